/*
 * Sends the AI query for AiQueryPresenter: queryAi wraps the current token and the parameter map
 * in a Request, starts queryAiSn asynchronously with Retrofit's enqueue and keeps the Call so
 * cancel can stop it. The callback forwards the parsed body to onQuerySucceeded, or only the error
 * message to onQueryFailed.
 */
package app.check.remote;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.check.presenter.AiQueryPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** AI 检测远程 数据请求 */
public class AiQueryRemote {
    private AiQueryPresenter presenter;
    private Call<ObjModeBean<String>> call;

    public AiQueryRemote(AiQueryPresenter presenter) {
        this.presenter = presenter;
    }

    public void queryAi(Map<String, String> paramMap) {
        // The token is read on every call, so a changed token applies from the next query on.
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        // Uses the timeout variant with 120, unlike the other remotes, which call
        // createAppService.
        call = ServiceFactory.createAppServiceWithTimeout(ApiService.class, 120).queryAiSn(reqBean);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) presenter.onQueryFailed(msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    // The body is passed on unchanged; Retrofit's body() returns null for an
                    // unsuccessful response.
                    ObjModeBean<String> objModeBean = response.body();
                    presenter.onQuerySucceeded(objModeBean);
                }
            }
        });
    }

    /** 取消请求 */
    public void cancel() {
        // Nulling the field after cancelling turns a second cancel into a no-op.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
