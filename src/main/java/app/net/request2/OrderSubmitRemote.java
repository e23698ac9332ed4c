/*
 * Sends the caller's map with the current token as a GkRequest to the getSellOrderList endpoint.
 * The BaseResultBean of OrderBean reply goes to an OrderListPresenter2 through onOrderListResult,
 * and any failure goes through onRequestFailure. The pending call is kept so cancel can stop it.
 */
package app.net.request2;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import app.presenter.OrderListPresenter2;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class OrderSubmitRemote {
    public OrderListPresenter2 presenter;
    public Call<ObjModeBean<BaseResultBean<OrderBean>>> call;

    public OrderSubmitRemote(OrderListPresenter2 presenter) {
        this.presenter = presenter;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Each call replaces the stored call field, so only the latest list request can be cancelled.
     */
    public void submitOrder(Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .getSellOrderList(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<OrderBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<BaseResultBean<OrderBean>>> response) {
                if (presenter != null) {
                    presenter.onOrderListResult(response.body());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }
        });
    }
}
