/*
 * Runs the balance request for BalancePresenter: queryBalance wraps the current token and the map
 * in a Request, calls getPersonalCenter on a service from ServiceFactory.createAppService and
 * enqueues it asynchronously. The callback passes the parsed body to onBalanceResult or the code
 * and message to onFailure, and cancel stops the stored call.
 */
package app.check.remote;

import com.valviro.ljh.bean.BalanceBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.check.presenter.BalancePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** 余额远程 数据请求 */
public class BalanceRemote {
    private BalancePresenter presenter;
    private Call<ObjModeBean<BalanceBean>> call;

    public BalanceRemote(BalancePresenter presenter) {
        this.presenter = presenter;
    }

    /** 取消请求 */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void queryBalance(Map<String, String> paramMap) {
        String token = AppUtils.getToken();
        Request reqBean = new Request(token, paramMap);
        // Only the most recent Call is kept; starting a second query replaces the reference that
        // cancel uses.
        call = ServiceFactory.createAppService(ApiService.class).getPersonalCenter(reqBean);
        call.enqueue(new ResponseCallback<ObjModeBean<BalanceBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) presenter.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<BalanceBean>> response) {
                if (presenter != null) {
                    // body() may be null when Retrofit saw an unsuccessful response; it is
                    // forwarded as is.
                    ObjModeBean<BalanceBean> objModeBean = response.body();
                    presenter.onBalanceResult(objModeBean);
                }
            }
        });
    }
}
