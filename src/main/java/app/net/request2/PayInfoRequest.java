/*
 * Requests payment details for a new order through payOrder and reports them to the create-order
 * presenter. loadPayInfo wraps the current token and the variables in a GkRequest, enqueues the
 * call, and passes the PayInfoBean body to onCreateOrderResult or the code and message to
 * onRequestFailure.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.CreateOrderPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class PayInfoRequest {

    public CreateOrderPresenter view;
    public Call<ObjModeBean<PayInfoBean>> call;

    public PayInfoRequest(CreateOrderPresenter view) {
        this.view = view;
    }

    public void loadPayInfo(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        // ServiceFactory is asked for an ApiService on every load rather than once per instance.
        call = ServiceFactory.createApiService(ApiService.class).payOrder(request);
        call.enqueue(new ResponseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<PayInfoBean>> response) {
                if (view != null) view.onCreateOrderResult(response.body());
            }
        });
    }

    /**
     * Nulling after cancel lets cancel run any number of times, including before any load has
     * started.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
