/*
 * Follows and unfollows items for a FollowPresenter view. loadSecondCode calls addUserCollect and
 * loadCodeByParam calls deleteUserCollect, both with the caller's map and the current token in a
 * GkRequest. Both methods store their call in the same field, so cancel acts on whichever was
 * started last. The list position each caller passes is not sent to the server; it is carried into
 * the callback so the view can tell which row the reply belongs to.
 */
package app.presenter2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.util.AppUtils;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import app.account.presenter.FollowPresenter;

import java.util.Map;

public class CodePresenter {
    private retrofit2.Call<ObjModeBean<String>> call;
    private FollowPresenter view;

    public CodePresenter(FollowPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Unfollow request. position must be final so that the anonymous callback can capture it.
     */
    public void loadCodeByParam(Map<String, String> map, final int position) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        call = ServiceFactory.createApiService(ApiService.class).deleteUserCollect(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.onCancelFollowSuccess(response.body(), position);
                }
            }
        });
    }

    /**
     * Follow request through addUserCollect; success is reported through onFollowSuccess with the
     * same position.
     */
    public void loadSecondCode(Map<String, String> map, final int position) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> gkRequest = new GkRequest<>(token, map);

        call = ServiceFactory.createApiService(ApiService.class).addUserCollect(gkRequest);

        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.onFollowSuccess(response.body(), position);
                }
            }
        });
    }

}
