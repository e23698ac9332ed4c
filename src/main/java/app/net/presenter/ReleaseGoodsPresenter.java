/*
 * Runs three token-carrying requests. Each method wraps the caller's map, with the token read from
 * AppUtils at call time, in a GkRequest and enqueues it asynchronously. The body then goes to a
 * different ReleaseRightPresenter callback per method, and failures all go to onRequestFailed.
 * loadReleaseRight and loadGoodsStatus share the goodsCall field, so starting one replaces the
 * stored handle of the other. cancelRequest cancels whichever of goodsCall and releaseCall is
 * still held.
 */
package app.net.presenter;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ReleaseGoodsRightBean;

import app.mvp.presenter.ReleaseRightPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class ReleaseGoodsPresenter {
    public ReleaseRightPresenter view;
    /**
     * Filled only by loadGoodsRight.
     */
    public Call<ObjModeBean<ReleaseGoodsRightBean>>releaseCall;
    /**
     * Filled by both loadReleaseRight and loadGoodsStatus, so it holds whichever of them started
     * last.
     */
    public Call<ObjModeBean<String>>goodsCall;

    public ReleaseGoodsPresenter(ReleaseRightPresenter releaseRightPresenter) {
        this.view=releaseRightPresenter;
    }
    public void loadReleaseRight(Map<String,String>map){
        // The token is read on each call rather than cached, so each request carries the token
        // current at that moment.
        String token = AppUtils.getToken();
        GkRequest<Map<String,String>> request;
        request = new GkRequest<>(token, map);
        goodsCall = ServiceFactory.createApiService(ApiService.class)
                .applyGoods(request);
        goodsCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view!=null){
                    ObjModeBean<String> bean = response.body();
                    view.onReleaseRightApplyResult(bean);
                }
            }
        });
    }
    /**
     * Both fields are nulled after cancelling, so a second call, or one with nothing pending, does
     * nothing.
     */
    public void cancelRequest(){
        if (goodsCall!=null){
            goodsCall.cancel();
            goodsCall=null;
        }
        if (releaseCall!=null){
            releaseCall.cancel();
            releaseCall=null;
        }
    }
    /**
     * Stores its call in releaseCall, not goodsCall, and posts to checkPublishGoods. The typed
     * ReleaseGoodsRightBean result goes to onReleaseGoodsRightResult.
     */
    public void loadGoodsRight(Map<String,String> map){
        String token = AppUtils.getToken();
        GkRequest<Map<String,String>> request;
        request = new GkRequest<>(token, map);
        releaseCall = ServiceFactory.createApiService(ApiService.class)
                .checkPublishGoods(request);
        releaseCall.enqueue(new ResponseCallback<ObjModeBean<ReleaseGoodsRightBean>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<ReleaseGoodsRightBean>> response) {
                if (view!=null){
                    ObjModeBean<ReleaseGoodsRightBean> bean = response.body();
                    view.onReleaseGoodsRightResult(bean);
                }
            }
        });
    }
    /**
     * Posts the token-wrapped map to checkCertUser. The string result goes to
     * onReleaseRightResult, not to the apply callback used by loadReleaseRight.
     */
    public void loadGoodsStatus(Map<String,String> map){
        String token = AppUtils.getToken();
        GkRequest<Map<String,String>> request;
        request = new GkRequest<>(token, map);
        goodsCall = ServiceFactory.createApiService(ApiService.class)
                .checkCertUser(request);
        goodsCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view!=null){
                    ObjModeBean<String> bean=response.body();
                    view.onReleaseRightResult(bean);
                }
            }
        });
    }
}
