/*
 * Fetches one order's details for an OrderDetailPresenter through the getOrderInfoById endpoint.
 * The caller's map and the token from AppUtils.getToken become a GkRequest, the asynchronous call
 * is stored so cancel can stop it, and the reply goes to onOrderDetailResult or onRequestFailure.
 */
package app.net.request2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import app.presenter.OrderDetailPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class OrderDetailRemote {
    public OrderDetailPresenter presenter;
    public Call<ObjModeBean<OrderBean>> call;

    public OrderDetailRemote(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Calling this twice, or before any load, does nothing because the field is checked for null
     * and cleared after cancelling.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void loadOrderDetail(final Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .getOrderInfoById(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<OrderBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<OrderBean>> response) {
                if (presenter != null) {
                    presenter.onOrderDetailResult(response.body());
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
