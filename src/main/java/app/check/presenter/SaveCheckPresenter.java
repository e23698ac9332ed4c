/*
 * Saves a check report: saveCheck hands the map to SaveCheckRemote, which reports back through
 * onSaveCheckResult with a String-typed result or through onFailure with code and message. Both
 * reach the SaveCheckView only while AppUtils.isActivityAlive(view) returns true, and detachView
 * clears the view and cancels the call.
 */
package app.check.presenter;

import com.valviro.ljh.bean.ObjModeBean;

import app.check.remote.SaveCheckRemote;
import app.check.view.SaveCheckView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.Map;

/** 保存检测报告 Presenter*/
public class SaveCheckPresenter implements BasePresenter<SaveCheckView> {
    private SaveCheckView view;
    private SaveCheckRemote remote;

    public SaveCheckPresenter(SaveCheckView view) {
        attachView(view);
        remote = new SaveCheckRemote(this);
    }

    @Override
    public void attachView(SaveCheckView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        remote.cancel();
    }

    public void onFailure(int code, String msg) {
        if(AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
    }

    public void saveCheck(Map<String, String> map) {
        // Each call replaces the remote's stored call, so detachView cancels only the most recent
        // save.
        remote.saveCheck(map);
    }

    public void onSaveCheckResult(ObjModeBean<String> objModeBean) {
        if(AppUtils.isActivityAlive(view)) view.saveCheckResult(objModeBean);
    }
}
