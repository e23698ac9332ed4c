/*
 * Fetches the withdrawable commission data and submits a commission withdrawal, each as one
 * enqueued Retrofit Call carrying the current token and the caller's map. Both methods store their
 * Call in the single call field, so detachView cancels only the most recent one. Both route
 * replies to the view only while AppUtils.isActivityAlive accepts it, checked when the reply
 * arrives.
 */
package app.withdraw.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.WithdrawBean;

import app.mvp.BasePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;
import app.withdraw.view.WithdrawView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 佣金提现：可提现信息、提现
 * 只保留最近一次发出的请求，detachView 时取消。
 */
public class WithdrawPresenter implements BasePresenter<WithdrawView> {
    /**
     * Cleared by detachView; callbacks read this field at reply time, so a reply after detach
     * finds null and is dropped.
     */
    private WithdrawView view;
    private Call<?> call;

    public WithdrawPresenter(WithdrawView view) {
        attachView(view);
    }

    @Override
    public void attachView(WithdrawView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The view is cleared first, then the pending request is cancelled.
        this.view = null;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void getWithdrawInfo(Map<String, String> paramMap) {
        // A service is created per request through ServiceFactory, and the token is read at send
        // time via AppUtils.getToken.
        Call<ObjModeBean<WithdrawBean>> request = ServiceFactory.createAppService(ApiService.class).loadCommissionData(new Request<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<WithdrawBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<WithdrawBean>> response) {
                if (AppUtils.isActivityAlive(view)) view.getWithdrawInfoResult(response.body());
            }
        });
    }

    public void withdraw(Map<String, String> paramMap) {
        // Replaces any Call stored by getWithdrawInfo; both may be in flight at once, but only
        // this one stays reachable for cancel.
        Call<ObjModeBean<String>> request = ServiceFactory.createAppService(ApiService.class).withdrawCommission(new Request<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (AppUtils.isActivityAlive(view)) view.withdrawResult(response.body());
            }
        });
    }
}
