/*
 * Runs two independent requests for a NoticeDetailPresenter: fetching one notice via getNoticeById
 * and submitting a like via setNoticeLike. Each request keeps its own Call, so cancelRequests can
 * stop either or both. Failures of both requests go to onRequestFailure, while successes pass the
 * response body to onNoticeDetailSuccess or onPraiseSuccess. Nothing is delivered when presenter
 * is null.
 */
package app.notice.model;

import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.notice.presenter.NoticeDetailPresenter;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeModel {
    public Call<ObjModeBean< NoticeBean>> noticeCall;
    public Call<ObjModeBean<String>> submitCall;
    public NoticeDetailPresenter presenter;

    public NoticeModel(NoticeDetailPresenter presenter) {
        this.presenter = presenter;
    }
    /**
     * Checks and clears each handle separately, so it works whether neither, one or both requests
     * were started, and a second call does nothing.
     */
    public void cancelRequests() {
        if (noticeCall != null) {
            noticeCall.cancel();
            noticeCall = null;
        }
        if (submitCall != null) {
            submitCall.cancel();
            submitCall = null;
        }
    }

    public void loadNotices(Map<String, String> map) {

        // Requests carry the current AppUtils token plus the caller's parameter map.
        Request request = new Request(AppUtils.getToken(), map);
        noticeCall = ServiceFactory.createAppService(ApiService.class).getNoticeById(request);
        noticeCall.enqueue(new ResponseCallback<ObjModeBean<NoticeBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<NoticeBean>> response) {
                if (presenter != null) {
                    presenter.onNoticeDetailSuccess(response.body());
                }
            }
        });
    }

    public void submitNotice(Map<String, String> map) {
        Request request = new Request(AppUtils.getToken(), map);
        // Only the latest submit is tracked; an earlier submit still in flight is no longer
        // reachable by cancelRequests.
        submitCall = ServiceFactory.createAppService(ApiService.class).setNoticeLike(request);
        submitCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorMsg) {
                // The same onRequestFailure is used for load failures, so only the code and
                // message distinguish which request failed.
                if (presenter != null) {
                    presenter.onRequestFailure(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onPraiseSuccess(response.body());
                }
            }
        });
    }
}
