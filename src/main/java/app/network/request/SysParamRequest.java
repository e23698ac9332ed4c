package app.network.request;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.SysParamBean;

import app.mvp.SysParamPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import o.l_2;

/**
 * Same flow as the list request, but for a single SysParamBean; the two request methods differ
 * only in how the service is built.
 */
public class SysParamRequest {
    public o.b<ObjModeBean<SysParamBean>> call;
    public SysParamPresenter presenter;
    public SysParamRequest(SysParamPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only the latest call can be cancelled, because both request methods store into the same
     * field.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
    public void requestSysParam(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request request = new Request(token, map);
        // Built with createServiceWithTimeout and 5, while requestSysParamDefault uses the plain
        // createService.
        call = ServiceFactory.createServiceWithTimeout(ApiService.class,5).getSysParams(request);

        call.b(new ResponseCallback<ObjModeBean<SysParamBean>>() {
            @Override
            public void onSuccess(l_2<ObjModeBean<SysParamBean>> response) {
                // The presenter null check drops the result; the tag is whatever "code" maps to
                // when the response arrives, or null.
                if (presenter != null)
                    presenter.onSysParamSuccess(response.a(), map.get("code"));
            }

            @Override
            public void onError(int code, String message) {
                if (presenter != null)
                    presenter.onRequestFailure(code, message);
            }
        });
    }
    public void requestSysParamDefault(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request request = new Request(token, map);
        // Same request as requestSysParam, without the explicit timeout.
        call = ServiceFactory.createService(ApiService.class).getSysParams(request);

        call.b(new ResponseCallback<ObjModeBean<SysParamBean>>() {
            @Override
            public void onSuccess(l_2<ObjModeBean<SysParamBean>> response) {
                if (presenter != null)
                    presenter.onSysParamSuccess(response.a(), map.get("code"));
            }

            @Override
            public void onError(int code, String message) {
                if (presenter != null)
                    presenter.onRequestFailure(code, message);
            }
        });
    }
}
