/*
 * Sends a clickCheck request with the current token and the caller's map and discards the outcome.
 * Both callbacks are empty, so the presenter is never told of success or failure. The request runs
 * asynchronously through Retrofit's enqueue, so query returns at once.
 */
package app.check.remote;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.check.presenter.ResultlessPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ResultlessRemote {
    private ResultlessPresenter presenter;
    private Call<ObjModeBean<Object>> call;

    public ResultlessRemote(ResultlessPresenter presenter) {
        this.presenter = presenter;
    }

    public void query(Map<String, String> paramMap) {
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        // The body is typed Object, and nothing here reads it.
        call = ServiceFactory.createAppService(ApiService.class).clickCheck(reqBean);
        // the response is ignored either way
        call.enqueue(new ResponseCallback<ObjModeBean<Object>>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(Response<ObjModeBean<Object>> response) {
            }
        });
    }
}
