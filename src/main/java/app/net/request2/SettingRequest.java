/*
 * Checks an order's payment status through checkSecuOrderPayStatus for the check-pay presenter.
 * loadSetting sends the token and the given variables as a GkRequest and reports the body to
 * onCheckOrderPayResult. Failures go to onCheckOrderPayFail instead of the onRequestFailure used
 * by the other request classes.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.CheckPayPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class SettingRequest {

    public CheckPayPresenter view;
    /**
     * Each loadSetting replaces this reference, so after repeated status checks only the newest
     * one can be canceled.
     */
    public Call<ObjModeBean<String>> call;

    public SettingRequest(CheckPayPresenter view) {
        this.view = view;
    }

    public void loadSetting(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).checkSecuOrderPayStatus(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                // only the message is passed on
                if (view != null) view.onCheckOrderPayFail(errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // The body is passed on unchanged, and reading the status from it is left to the
                // presenter.
                if (view != null) view.onCheckOrderPayResult(response.body());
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
