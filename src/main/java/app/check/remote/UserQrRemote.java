package app.check.remote;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.check.presenter.UserQrPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import o.b;
import o.l_2;

/** 用户二维码 远程 数据请求 */
public class UserQrRemote {
    private UserQrPresenter presenter;
    /**
     * A second queryUserQr overwrites this handle, so cancel() stops only the latest request.
     */
    private b<ObjModeBean<String>> call;

    public UserQrRemote(UserQrPresenter presenter) {
        this.presenter = presenter;
    }

    /** 取消请求 */
    public void cancel() {
        // Clearing the handle after cancelling makes a repeated cancel() do nothing.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void queryUserQr(Map<String, String> paramMap) {
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        // Backed by getUserQrcode, with the token read fresh on every call.
        call = ServiceFactory.createLjhService(ApiService.class).getUserQrcode(reqBean);
        call.b(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                // Code and msg are forwarded unchanged to the presenter.
                if (presenter != null) presenter.onFailure(code, msg);
            }

            @Override
            public void onSuccess(l_2<ObjModeBean<String>> response) {
                if (presenter != null) {
                    ObjModeBean<String> objModeBean = response.a();
                    presenter.onUserQrResult(objModeBean);
                }
            }
        });
    }
}
