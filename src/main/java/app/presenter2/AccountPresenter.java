/*
 * Requests getUserMoneyCount for an AccountInfoPresenter view. loadAccount wraps the caller's map
 * with the current token in a GkRequest, enqueues the Retrofit call asynchronously and forwards
 * the body, or the error code and message, to the view. The pending call is kept in a field so
 * that cancel can abort it.
 */
package app.presenter2;

import com.valviro.ljh.bean.AccountBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import app.account.presenter.AccountInfoPresenter;

import java.util.Map;

public class AccountPresenter {
    /**
     * Reset to null by cancel, so a second cancel does nothing.
     */
    private retrofit2.Call<ObjModeBean<AccountBean>> call;
    private AccountInfoPresenter view;

    public AccountPresenter(AccountInfoPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void loadAccount(Map<String, String> map) {
        // The token is read on each call, so a token changed between calls is picked up.
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        call = ServiceFactory.createApiService(ApiService.class).getUserMoneyCount(gkRequest);
        call.enqueue(new ResponseCallback<ObjModeBean<AccountBean>>() {
            @Override
            public void onError(int code, String msg) {
                // The reply arrives later on the callback, and the check guards against a null
                // view passed to the constructor.
                if (view != null) {
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<AccountBean>> response) {
                if (view != null) {
                    view.onAccountInfoSuccess(response.body());
                }
            }
        });
    }
}
