/*
 * Fetches a popup ad through an asynchronous Retrofit call and hands either the decoded result or
 * the error code and message to the view given at construction. It also posts a popup record,
 * whose reply is discarded. Every callback reads the public view field when the response arrives,
 * so setting that field to null stops late results from being delivered.
 */
package app.net.presenter;

import com.valviro.ljh.bean.LjhAdBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class AdPresenter {
    public app.mvp.presenter.AdPresenter view;
    public Call<ObjModeBean<LjhAdBean>> adCall;
    public Call<ObjModeBean<Object>> submitCall;

    public AdPresenter(app.mvp.presenter.AdPresenter adView) {
        this.view=adView;
    }
    /**
     * Cancels and clears adCall. The field is nulled, so calling this twice, or before loadAd,
     * does nothing. submitCall is not touched here.
     */
    public void cancelRequest(){
        if (adCall!=null){
            adCall.cancel();
            adCall=null;
        }
    }
    /**
     * Each call builds a new Call and replaces adCall, since a Retrofit Call can be enqueued only
     * once.
     */
    public void loadAd(){
        adCall = ServiceFactory.createGuapiService(ApiService.class)
                .getPopup();
        adCall.enqueue(new ResponseCallback<ObjModeBean<LjhAdBean>>() {
            @Override
            public void onError(int code, String error) {
                if (view!=null)
                    view.onRequestFailed(code,error);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<LjhAdBean>> response) {
                if (view!=null){
                    // The body is forwarded without a null check, so the view gets whatever body()
                    // returns.
                    ObjModeBean<LjhAdBean> bean = response.body();
                    view.onAdInfoResult(bean);
                }

            }
        });
    }
    public void submitData(Map<String, String> map){
        submitCall = ServiceFactory.createGuapiService(ApiService.class)
                .savePopupRecord(map);
        // the result of this request is ignored
        submitCall.enqueue(new ResponseCallback<ObjModeBean<Object>>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(Response<ObjModeBean<Object>> response) {

            }
        });
    }
}
