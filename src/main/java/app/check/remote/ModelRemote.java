/*
 * Fetches model information for ModelPresenter: queryModel wraps the current token and the map in
 * a Request, calls getPhoneInfo through ServiceFactory.createAppService and enqueues it
 * asynchronously with Retrofit. The callback forwards the parsed body to onModelInfo or the code
 * and message to onFailure, and cancel stops the stored Call.
 */
package app.check.remote;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.check.bean.ModelBean;

import app.check.presenter.ModelPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** 型号远程 数据请求 */
public class ModelRemote {
    private ModelPresenter presenter;
    private Call<ObjModeBean<ModelBean>> call;

    public ModelRemote(ModelPresenter presenter) {
        this.presenter = presenter;
    }

    /** 取消请求 */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void queryModel(Map<String, String> paramMap) {
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        // Only the latest Call is stored; a repeated queryModel replaces the reference that cancel
        // uses.
        call = ServiceFactory.createAppService(ApiService.class).getPhoneInfo(reqBean);
        call.enqueue(new ResponseCallback<ObjModeBean<ModelBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) presenter.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<ModelBean>> response) {
                if (presenter != null) {
                    // Forwarded as is; Retrofit's body() is null for an unsuccessful response.
                    ObjModeBean<ModelBean> objModeBean = response.body();
                    presenter.onModelInfo(objModeBean);
                }
            }
        });
    }
}
