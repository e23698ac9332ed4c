/*
 * Submits a check report for SaveCheckPresenter: saveCheck wraps the current token and the map in
 * a Request, calls saveCheckReport on a service from ServiceFactory.createAppService and enqueues
 * it asynchronously. The callback hands the String-typed body to onSaveCheckResult or the code and
 * message to onFailure, and cancel stops the stored Call and clears the field.
 */
package app.check.remote;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.check.presenter.SaveCheckPresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** 保存检测报告远程 */
public class SaveCheckRemote {
    private SaveCheckPresenter presenter;
    private Call<ObjModeBean<String>> call;

    public SaveCheckRemote(SaveCheckPresenter presenter) {
        this.presenter = presenter;
    }

    /** 取消请求 */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void saveCheck(Map<String, String> paramMap) {
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        // Only the latest save's Call is kept, so a second saveCheck before the first finishes
        // replaces the reference that cancel acts on.
        call = ServiceFactory.createAppService(ApiService.class).saveCheckReport(reqBean);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) presenter.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    ObjModeBean<String> objModeBean = response.body();
                    presenter.onSaveCheckResult(objModeBean);
                }
            }
        });
    }
}
