/*
 * Sends list, hide, refresh and report requests for posts and passes each outcome to
 * MessagePresenter: failures go to showError, successes go to the matching show method with the
 * response body. Every request wraps the parameters and the current token in a GkRequest and is
 * sent through a service obtained from ServiceFactory. Each send replaces the call field, so
 * cancelRequest cancels only the most recently sent request while earlier ones still deliver.
 * presenter is a public field, and the callbacks deliver only while it is non-null.
 */
package app.message.model;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ResourceBean;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;
import comment.presenter.MessagePresenter;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 资源/求购信息的列表、删除(隐藏)、刷新、举报请求，结果交给 MessagePresenter。
 * 列表按参数选择接口：带 userseq 为某商家的信息，带 status 为我的发布，其余为全部信息。
 * 只保留最近一次发出的请求。
 */
public class MessageModel {
    public MessagePresenter presenter;
    /**
     * Holds only the latest request of any kind; a list load followed by a delete leaves only the
     * delete cancellable.
     */
    public Call<?> call;

    public MessageModel(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            // Cleared after cancelling, so a second cancelRequest does nothing.
            call = null;
        }
    }

    private GkRequest<Map<String, String>> buildRequest(Map<String, String> paramMap) {
        // The token is read each time, so every request carries the token current when it is
        // built.
        return new GkRequest<>(AppUtils.getToken(), paramMap);
    }

    private ApiService service() {
        return ServiceFactory.createApiService(ApiService.class);
    }

    public void loadMsgList(Map<String, String> paramMap) {
        Call<ObjModeBean<BaseResultBean<ResourceBean>>> listCall;
        // userseq is checked before status, so a map containing both keys goes to getUserBlogList;
        // a null map reaches getBlogList and is wrapped as null parameters.
        if (paramMap != null && paramMap.containsKey("userseq")) {
            listCall = service().getUserBlogList(buildRequest(paramMap));
        } else if (paramMap != null && paramMap.containsKey("status")) {
            listCall = service().getMyBlogList(buildRequest(paramMap));
        } else {
            listCall = service().getBlogList(buildRequest(paramMap));
        }
        call = listCall;
        listCall.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<ResourceBean>>>() {
            @Override
            public void onError(int code, String message) {
                if (presenter != null) presenter.showError(code, message);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<BaseResultBean<ResourceBean>>> response) {
                if (presenter != null) presenter.showMsgList(response.body());
            }
        });
    }

    /**
     * 删除(隐藏)一条信息
     */
    public void deleteMsg(Map<String, String> paramMap, final int position, int flag) {
        Call<ObjModeBean<String>> deleteCall = service().hideBlog(buildRequest(paramMap));
        call = deleteCall;
        deleteCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                if (presenter != null) presenter.showError(code, message);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // The row position is echoed back so the presenter knows which list entry the hide
                // result belongs to.
                if (presenter != null) presenter.showDeleteMsgResult(response.body(), position);
            }
        });
    }

    /**
     * 刷新一条信息(更新时间，排到前面)
     */
    public void refreshMsg(Map<String, String> paramMap, final int position, int type) {
        Call<ObjModeBean<String>> refreshCall = service().updateBlog(buildRequest(paramMap));
        call = refreshCall;
        refreshCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                if (presenter != null) presenter.showError(code, message);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // As with delete, the position is passed back so the presenter can update that row
                // after the refresh.
                if (presenter != null) presenter.showRefreshResult(response.body(), position);
            }
        });
    }

    /**
     * 举报一条信息
     */
    public void reportMsg(Map<String, String> paramMap, int type) {
        Call<ObjModeBean<String>> reportCall = service().reportBlog(buildRequest(paramMap));
        call = reportCall;
        reportCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                if (presenter != null) presenter.showError(code, message);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // A report result refers to no list row, so no position is passed.
                if (presenter != null) presenter.showReportResult(response.body());
            }
        });
    }
}
