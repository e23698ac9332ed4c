/*
 * Loads the user's top-order list (getMyTopOrderList) for an app.account.presenter.SetTopPresenter
 * view, using the service from ServiceFactory.createAppService rather than the api or Guapi
 * services. The token and the caller's map are wrapped in a Request and the call is enqueued. The
 * BaseResultBean of SetTopBean body, or the error code and message, is then forwarded to the view,
 * and cancel aborts and clears the pending call.
 */
package app.presenter2;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.SetTopBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;

import java.util.Map;

public class SetTopPresenter {
    private app.account.presenter.SetTopPresenter view;
    private retrofit2.Call<ObjModeBean<BaseResultBean<SetTopBean>>> call;

    public SetTopPresenter(app.account.presenter.SetTopPresenter view) {
        this.view = view;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    /**
     * Uses Request, not GkRequest, as the /ljh endpoints behind createAppService do; the local
     * name gkRequest does not match its type.
     */
    public void loadSetTop(Map<String, String> map){
        String token = AppUtils.getToken();
        Request<Map<String, String>> gkRequest = new Request<>(token, map);

        // Stored before enqueue so that a cancel issued while the request is in flight can reach
        // it.
        call = ServiceFactory.createAppService(ApiService.class).getMyTopOrderList(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<SetTopBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view != null){
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<BaseResultBean<SetTopBean>>> response) {
                if(view != null){
                    view.onSetTopSuccess(response.body());
                }
            }
        });
    }
}
