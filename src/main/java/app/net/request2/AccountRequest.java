/*
 * Sends a refund application for the after-sale presenter and reports the outcome back to it. load
 * wraps the current token and the caller's variables in a GkRequest, enqueues applyRefund, and
 * sends a failure to onRequestFailure or the body to onAfterSaleResult; cancel stops the stored
 * call and clears the field.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.AfterSalePresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class AccountRequest {

    /**
     * Both callbacks check this field when they fire, not when the call is enqueued, so setting it
     * to null stops delivery to the presenter even if the call still completes.
     */
    public AfterSalePresenter view;
    public Call<ObjModeBean<String>> call;

    public AccountRequest(AfterSalePresenter view) {
        this.view = view;
    }

    public void load(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).applyRefund(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {

            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onAfterSaleResult(response.body());
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
