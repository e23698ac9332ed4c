/*
 * Performs the parameter-list network call for SysParamListPresenter. It wraps the map and the
 * current token in a GkRequest and sends getParamByCode through createApiService rather than the
 * app service. On success it reports the map's "code" entry as the tag; on failure it reports the
 * code and message. The newest call is kept so that cancel can stop it.
 */
package app.network.request;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;

import app.mvp.SysParamListPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SysParamListRequest{
    public retrofit2.Call<ObjModeBean<List<SysParamBean>>> call;
    public SysParamListPresenter presenter;
    public SysParamListRequest(SysParamListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Clearing call after cancelling makes a second cancel do nothing; only the most recent
     * request can be cancelled.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
    public void requestSysParamList(Map<String, String> map) {
        String token = AppUtils.getToken();
        GkRequest request = new GkRequest(token, map);
        call = ServiceFactory.createApiService(ApiService.class).getParamByCode(request);

        call.enqueue(new ResponseCallback<ObjModeBean<List<SysParamBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<SysParamBean>>> response) {
                if (presenter != null)
                    presenter.onSysParamListSuccess(response.body(), map.get("code"));
            }

            @Override
            public void onError(int code, String message) {
                if (presenter != null)
                    presenter.onRequestFailure(code, message);
            }
        });
    }
}
