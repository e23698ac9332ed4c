/*
 * Loads the hot keyword list. The params and current token are wrapped in a GkRequest and sent
 * with getBlogKeywords on the createApiService service. The body or error reaches the view when it
 * is non-null.
 */
package app.net.presenter;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.HotKeywordBean;
import com.valviro.ljh.bean.ObjModeBean;

import java.util.List;
import java.util.Map;

public class HotKeywordPresenter {
    /**
     * The interface has the same simple name as this class, so it is fully qualified.
     */
    public app.mvp.presenter.HotKeywordPresenter view;
    public retrofit2.Call<ObjModeBean<List<HotKeywordBean>>> call;

    public HotKeywordPresenter(app.mvp.presenter.HotKeywordPresenter view) {
        this.view = view;
    }


    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }


    public void requestHotKeywords(Map<String, String> params) {
        String token = AppUtils.getToken();
        // Uses the same GkRequest wrapper as the user-info call on this service, not the Request
        // used with the app service.
        GkRequest<Map<String, String>> request = new GkRequest<>(token, params);
        call = ServiceFactory.createApiService(ApiService.class).getBlogKeywords(request);
        call.enqueue(new ResponseCallback<ObjModeBean<List<HotKeywordBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onRequestFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(retrofit2.Response<ObjModeBean<List<HotKeywordBean>>> response) {
                if (null != view) {
                    view.onHotKeywordsResult(response.body());
                }
            }
        });
    }

}
