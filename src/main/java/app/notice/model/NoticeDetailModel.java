/*
 * Requests the notice list through ApiService.getNoticeList and forwards the outcome to a
 * NoticeListPresenter. Failures go to onRequestFailure, and successes pass the response body to
 * onNoticeListSuccess. The pending Call is kept so that cancelRequests can cancel it, and both
 * callbacks skip delivery when presenter is null.
 */
package app.notice.model;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.notice.presenter.NoticeListPresenter;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeDetailModel {
    public Call<ObjModeBean<BaseResultBean<NoticeBean>>> call;
    public NoticeListPresenter presenter;

    public NoticeDetailModel(NoticeListPresenter presenter) {
        this.presenter = presenter;
    }
    public void cancelRequests() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Each call overwrites the stored handle, so cancelRequests reaches only the most recent
     * request.
     */
    public void loadNotice(Map<String, String> map) {

        // The request pairs the current AppUtils token with the caller's parameter map.
        Request request = new Request(AppUtils.getToken(), map);
        call = ServiceFactory.createAppService(ApiService.class).getNoticeList(request);
        call.enqueue(new ResponseCallback<ObjModeBean<BaseResultBean<NoticeBean>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<BaseResultBean<NoticeBean>>> response) {
                if (presenter != null) {
                    presenter.onNoticeListSuccess(response.body());
                }
            }
        });
    }
}
