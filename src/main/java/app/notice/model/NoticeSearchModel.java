/*
 * Fetches via ApiService.getNewNotice using the caller's parameter map and the current token, and
 * reports to a NoticeActionPresenter. Errors go to onRequestFailure, and successes pass the
 * response body to onNoticeActionSuccess. The in-flight Call is stored for cancelRequests, and
 * delivery is skipped when presenter is null.
 */
package app.notice.model;

import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.notice.presenter.NoticeActionPresenter;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeSearchModel {
    public Call<ObjModeBean< NoticeBean>> call;
    public NoticeActionPresenter presenter;

    public NoticeSearchModel(NoticeActionPresenter presenter) {
        this.presenter = presenter;
    }
    /**
     * The handle is nulled after cancel, so repeated calls do nothing further.
     */
    public void cancelRequests() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void searchNotices(Map<String, String> map) {

        Request request = new Request(AppUtils.getToken(), map);
        // A new search replaces the stored Call, and an earlier search still running is then
        // outside the reach of cancelRequests.
        call = ServiceFactory.createAppService(ApiService.class).getNewNotice(request);
        call.enqueue(new ResponseCallback<ObjModeBean<NoticeBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(Response<ObjModeBean<NoticeBean>> response) {
                if (presenter != null) {
                    presenter.onNoticeActionSuccess(response.body());
                }
            }
        });
    }
}
