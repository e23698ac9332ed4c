/*
 * Fetches the buyer's order list through getBuyOrderList for the order-list presenter. loadOrder
 * builds the request from the token read at call time plus the caller's variables, and routes the
 * body to onOrderListResult or failures to onRequestFailure; cancel stops and forgets the stored
 * call.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.OrderListPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class OrderRequest {

    public OrderListPresenter view;
    public Call<ObjModeBean<BaseResultBean<OrderBean>>> call;

    public OrderRequest(OrderListPresenter view) {
        this.view = view;
    }

    public void loadOrder(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).getBuyOrderList(request);
        // The presenter is looked up when the callback runs, not when the call is enqueued, so
        // clearing view in between discards the result.
        call.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<OrderBean>>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<BaseResultBean<OrderBean>>> response) {
                if (view != null) view.onOrderListResult(response.body());
            }
        });
    }

    /**
     * A repeated cancel is a no-op because the field is nulled.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
