/*
 * Wraps three requests for pinning a post to the top: creating the top order with its price,
 * paying for it, and checking the payment status. Each method builds a Request from the current
 * token and the caller's map, stores the Call in the shared call field, and enqueues it. Replies
 * reach the view only while AppUtils.isActivityAlive accepts it, checked when the reply arrives.
 * Because call holds one Call, detachView can cancel only the request started last.
 */
package app.lib.core.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.SetTopBean;

import app.lib.core.mvp.view.SetTopView;
import app.mvp.BasePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 信息置顶：获取置顶报价(创建置顶单)、支付下单、查询支付结果
 * 只保留最近一次发出的请求，detachView 时取消。
 */
public class SetTopPresenter implements BasePresenter<SetTopView> {
    /**
     * Set to null by detachView; every callback reads this field at reply time, not at send time,
     * so replies after detach are dropped.
     */
    private SetTopView view;
    /**
     * Wildcard type so any of the three Calls fits; each new request replaces the previous
     * reference.
     */
    private Call<?> call;

    public SetTopPresenter(SetTopView view) {
        attachView(view);
    }

    @Override
    public void attachView(SetTopView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The view is cleared first, then the pending request is cancelled.
        this.view = null;
        // Null when no request was made since construction or since the last detach.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void getSetTopInfo(Map<String, String> paramMap) {
        // AppUtils.getToken is read when the request is built, so each call carries whatever token
        // is current at that moment.
        Call<ObjModeBean<SetTopBean>> request = ServiceFactory.createAppService(ApiService.class).createBlogTopOrder(new Request<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<SetTopBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<SetTopBean>> response) {
                // The view gets response.body() directly, still wrapped in ObjModeBean.
                if (AppUtils.isActivityAlive(view)) view.getSetTopResult(response.body());
            }
        });
    }

    public void submitSetTopPay(Map<String, String> paramMap) {
        Call<ObjModeBean<PayInfoBean>> request = ServiceFactory.createAppService(ApiService.class).payBlogTopOrder(new Request<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<PayInfoBean>> response) {
                if (AppUtils.isActivityAlive(view)) view.setTopPayResult(response.body());
            }
        });
    }

    /**
     * 失败时以 requestCode 作为错误码回调
     */
    public void checkPayResult(final Map<String, String> paramMap, final int requestCode) {
        // Replaces any Call stored by getSetTopInfo or submitSetTopPay; earlier requests may still
        // be in flight but are no longer reachable for cancel.
        Call<ObjModeBean<String>> request = ServiceFactory.createAppService(ApiService.class).checkTopOrderPayStatus(new Request<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(requestCode, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (AppUtils.isActivityAlive(view)) view.checkSetTopResult(response.body());
            }
        });
    }
}
