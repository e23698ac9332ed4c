/*
 * Runs two verification requests for the auth presenter over one shared call field. loadDetail
 * enqueues sendUserCheckCode and reports through onAuthCodeResult; loadSummary enqueues
 * queryNetCertify and reports through onAuthResult; both send failures to onRequestFailure. Each
 * load builds its GkRequest from a token fetched at that moment, so a token changed between calls
 * is picked up.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.AuthPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class CartRequest {

    public AuthPresenter view;
    /**
     * Both load methods assign here, so starting one while the other is pending replaces the
     * reference, and cancel then reaches only the most recent call.
     */
    public Call<ObjModeBean<String>> call;

    public CartRequest(AuthPresenter view) {
        this.view = view;
    }

    /**
     * Nulling the field after cancel makes repeated calls harmless; view is left set, so any call
     * no longer referenced here still delivers its result to the presenter.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void loadDetail(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).sendUserCheckCode(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onAuthCodeResult(response.body());
            }
        });
    }

    public void loadSummary(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).queryNetCertify(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onAuthResult(response.body());
            }
        });
    }

}
