/*
 * Fetches a list of FuncBean items for a FuncListCallback view through the app.net.presenter model
 * of the same simple name; the view is attached before the model is created, and results or errors
 * come back through onFuncListResult and onRequestFailed, guarded by AppUtils.isActivityAlive.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.FuncBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.callback.FuncListCallback;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class FuncPresenter implements BasePresenter<FuncListCallback> {

    public FuncListCallback view;
    public app.net.presenter.FuncPresenter model;

    public FuncPresenter(FuncListCallback view) {
        attachView(view);
        model = new app.net.presenter.FuncPresenter(FuncPresenter.this);
    }

    @Override
    public void detachView() {
        view = null;
        model.cancelRequest();
    }

    /**
     * The tag goes to the model alongside params; this class does not use it itself.
     */
    public void requestFuncList(Map<String, String> params, int tag) {
        model.requestFuncs(params, tag);
    }

    public void onFuncListResult(ObjModeBean<List<FuncBean>> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.onFuncListResult(result);
        }
    }

    @Override
    public void attachView(FuncListCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
