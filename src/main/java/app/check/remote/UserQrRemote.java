/*
 * Requests the user QR data for UserQrPresenter: queryUserQr wraps the current token and the map
 * in a Request, calls getUserQrcode through ServiceFactory.createAppService and enqueues it
 * asynchronously. The callback forwards the String-typed body to onUserQrResult or the code and
 * message to onFailure, and cancel stops the stored Call.
 */
package app.check.remote;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.check.presenter.UserQrPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** 用户二维码 远程 数据请求 */
public class UserQrRemote {
    private UserQrPresenter presenter;
    private Call<ObjModeBean<String>> call;

    public UserQrRemote(UserQrPresenter presenter) {
        this.presenter = presenter;
    }

    /** 取消请求 */
    public void cancel() {
        // The null check makes cancel a no-op both before any query and on a second call.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void queryUserQr(Map<String, String> paramMap) {
        // The token is read per request, so the token current at call time is the one sent.
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        call = ServiceFactory.createAppService(ApiService.class).getUserQrcode(reqBean);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) presenter.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    ObjModeBean<String> objModeBean = response.body();
                    presenter.onUserQrResult(objModeBean);
                }
            }
        });
    }
}
