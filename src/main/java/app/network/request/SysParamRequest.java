/*
 * Performs single system-parameter calls for SysParamPresenter through getSysParams, with the
 * token and map wrapped in a Request. Its two request methods differ only in how the service is
 * built. They share the call field, the success and failure routes, and the tag taken from the
 * map's "code" entry.
 */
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

import retrofit2.Response;

public class SysParamRequest {
    public retrofit2.Call<ObjModeBean<SysParamBean>> call;
    public SysParamPresenter presenter;
    public SysParamRequest(SysParamPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Cancels whichever of the two request methods ran last, since each one overwrites call.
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
        // Built with createAppServiceWithTimeout and 5, while requestSysParamDefault uses the plain
        // createAppService.
        call = ServiceFactory.createAppServiceWithTimeout(ApiService.class,5).getSysParams(request);

        call.enqueue(new ResponseCallback<ObjModeBean<SysParamBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SysParamBean>> response) {
                // A map without a "code" key gives a null tag; the response body goes to the
                // presenter unchanged.
                if (presenter != null)
                    presenter.onSysParamSuccess(response.body(), map.get("code"));
            }

            @Override
            public void onError(int code, String message) {
                if (presenter != null)
                    presenter.onRequestFailure(code, message);
            }
        });
    }
    /**
     * Results and failures take the same path as requestSysParam, so callers can tell the two
     * apart only by the tag.
     */
    public void requestSysParamDefault(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request request = new Request(token, map);
        call = ServiceFactory.createAppService(ApiService.class).getSysParams(request);

        call.enqueue(new ResponseCallback<ObjModeBean<SysParamBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<SysParamBean>> response) {
                if (presenter != null)
                    presenter.onSysParamSuccess(response.body(), map.get("code"));
            }

            @Override
            public void onError(int code, String message) {
                if (presenter != null)
                    presenter.onRequestFailure(code, message);
            }
        });
    }
}
