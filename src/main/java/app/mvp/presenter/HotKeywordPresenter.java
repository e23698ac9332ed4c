/*
 * Loads a list of hot keywords for a HotKeywordCallback view through the app.net.presenter model
 * of the same simple name, which is why that type is written fully qualified. requestHotKeywords
 * sends params, and onHotKeywordsResult or onRequestFailed forward the list or error only while
 * AppUtils.isActivityAlive accepts the view.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.HotKeywordBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.callback.HotKeywordCallback;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class HotKeywordPresenter implements BasePresenter<HotKeywordCallback> {

    public HotKeywordCallback view;
    public app.net.presenter.HotKeywordPresenter model;

    public HotKeywordPresenter(HotKeywordCallback view) {
        attachView(view);
        model = new app.net.presenter.HotKeywordPresenter(HotKeywordPresenter.this);
    }

    @Override
    public void detachView() {
        // The view is dropped before cancellation, so nothing is forwarded to the old view
        // afterwards.
        view = null;
        model.cancelRequest();
    }

    public void requestHotKeywords(Map<String, String> params) {
        model.requestHotKeywords(params);
    }

    public void onHotKeywordsResult(ObjModeBean<List<HotKeywordBean>> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.onHotKeywordResult(result);
        }
    }

    @Override
    public void attachView(HotKeywordCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
