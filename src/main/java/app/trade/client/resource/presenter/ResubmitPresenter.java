/*
 * Sends an edited resource or purchase listing back to the server through Retrofit and reports the
 * outcome to a ReleaseView. The constructor attaches the view. Each resubmit overload builds a
 * GkRequest from the stored token and the caller's map, stores the Call so detachView can cancel
 * it, and enqueues it. The callbacks read the view field when they run, so they see the null left
 * by detachView, and each one checks AppUtils.isActivityAlive before calling the view.
 */
package app.trade.client.resource.presenter;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ResourceBean;

import app.mvp.BasePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.trade.client.resource.view.ReleaseView;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 重新发布(修改后提交)资源/求购信息
 * 只保留最近一次发出的请求，detachView 时取消。
 */
public class ResubmitPresenter implements BasePresenter<ReleaseView> {
    private ReleaseView view;
    /**
     * Holds only the latest enqueued request, because each resubmit overwrites it; detachView
     * cancels whatever is stored here.
     */
    private Call<?> call;

    public ResubmitPresenter(ReleaseView view) {
        attachView(view);
    }

    @Override
    public void attachView(ReleaseView view) {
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

    /**
     * 失败时以 requestCode 作为错误码回调
     */
    public void resubmit(final Map<String, String> paramMap, final int requestCode) {
        // Posts to republishBlog. On error, the view receives the caller's requestCode instead of
        // the server code, so it can tell which request failed.
        Call<ObjModeBean<ResourceBean>> request = ServiceFactory.createApiService(ApiService.class).republishBlog(new GkRequest<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<ResourceBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(requestCode, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<ResourceBean>> response) {
                if (AppUtils.isActivityAlive(view)) view.resubmitResult(response.body());
            }
        });
    }

    /**
     * 重新发布普通发布(文字加图片)的信息，失败时回调服务端的错误码
     */
    public void resubmit(Map<String, String> paramMap) {
        // Posts to republishAllBlogs. Unlike the two-argument overload, errors pass the server's
        // own code to the view.
        Call<ObjModeBean<ResourceBean>> request = ServiceFactory.createApiService(ApiService.class).republishAllBlogs(new GkRequest<>(AppUtils.getToken(), paramMap));
        call = request;
        request.enqueue(new ResponseCallback<ObjModeBean<ResourceBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<ResourceBean>> response) {
                if (AppUtils.isActivityAlive(view)) view.resubmitResult(response.body());
            }
        });
    }
}
