/*
 * Makes two token-carrying requests for the TempUserPresenter view: loadTempSign fetches a
 * TempSignBean and loadTkInfo a TkInfoBean. Each wraps the caller's map, with the token read from
 * AppUtils at call time, in a Request and enqueues it on the service from createAppService. It
 * then forwards the body to its own view callback, and failures from either go to onRequestFailed.
 * The two calls sit in separate fields, so both can be pending at once and cancelRequest stops
 * both.
 */
package app.net.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.TempSignBean;
import com.valviro.ljh.bean.TkInfoBean;

import app.mvp.presenter.TempUserPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class SignPresenter {
    public TempUserPresenter view;
    public Call<ObjModeBean<TempSignBean>>tempSignCall;
    public Call<ObjModeBean<TkInfoBean>>tkInfoCall;

    public SignPresenter(TempUserPresenter tempUserPresenter) {
        this.view=tempUserPresenter;
    }

    /**
     * Each field is nulled after cancelling, so a repeat call, or one with nothing pending, does
     * nothing.
     */
    public void cancelRequest(){
        if (tempSignCall!=null){
            tempSignCall.cancel();
            tempSignCall=null;
        }
        if (tkInfoCall!=null){
            tkInfoCall.cancel();
            tkInfoCall=null;
        }
    }
    public void loadTempSign(Map<String, String> map){
        String token = AppUtils.getToken();
        Request<Map<String,String>>request;
        request = new Request<>(token, map);
        // getUserId receives the whole wrapped request, token included, not the bare map.
        tempSignCall = ServiceFactory.createAppService(ApiService.class)
                .getUserId(request);
        tempSignCall.enqueue(new ResponseCallback<ObjModeBean<TempSignBean>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<TempSignBean>> response) {
                if (view!=null)
                    view.onTempUserResult(response.body());
            }
        });
    }
    public void loadTkInfo(Map<String, String> map){
        String token = AppUtils.getToken();
        Request<Map<String,String>>request;
        request = new Request<>(token, map);
        // Stored in tkInfoCall, apart from tempSignCall, so starting this keeps the handle on a
        // pending temp-sign request.
        tkInfoCall = ServiceFactory.createAppService(ApiService.class)
                .getHomeAdLast(request);
        tkInfoCall.enqueue(new ResponseCallback<ObjModeBean<TkInfoBean>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<TkInfoBean>> response) {
                if (view!=null)
                    view.onTkNoticeResult(response.body());
            }
        });
    }
}
