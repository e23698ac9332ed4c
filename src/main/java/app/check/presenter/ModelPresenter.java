/*
 * Looks up model information: queryModel sends the map through ModelRemote, and the answer returns
 * via onModelInfo or onFailure to the CheckView, only while AppUtils.isActivityAlive(view) returns
 * true. detachView clears the view and cancels the pending call.
 */
package app.check.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.bean.ModelBean;

import app.check.remote.ModelRemote;
import app.check.view.CheckView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

/** 型号 Presenter*/
public class ModelPresenter implements BasePresenter<CheckView> {
    private CheckView view;
    private ModelRemote remote;

    public ModelPresenter(CheckView view) {
        attachView(view);
        remote = new ModelRemote(this);
    }

    @Override
    public void attachView(CheckView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // Afterwards the remote's call field is null, so a further cancel does nothing and a new
        // queryModel starts a fresh call.
        remote.cancel();
    }

    public void queryModel(Map<String, String> map) {
        remote.queryModel(map);
    }

    public void onModelInfo(ObjModeBean<ModelBean> objModeBean) {
        if(AppUtils.isActivityAlive(view)) view.getModelInfoResult(objModeBean);
    }

    public void onFailure(int code, String msg) {
        if(AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
    }
}
