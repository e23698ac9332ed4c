/*
 * Posts an order comment through addOrderMoment for the comment presenter. loadAddress builds a
 * GkRequest from the current token and the given variables, enqueues the call, and hands the body
 * to onCommentResult or the code and message to onRequestFailure; cancel stops the stored call and
 * clears it, so a repeated cancel does nothing.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.CommentPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class AddressRequest {

    /**
     * A null view suppresses both callbacks, so responses that arrive after it is cleared are
     * dropped.
     */
    public CommentPresenter view;
    public Call<ObjModeBean<String>> call;

    public AddressRequest(CommentPresenter view) {
        this.view = view;
    }

    public void loadAddress(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).addOrderMoment(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onCommentResult(response.body());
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
