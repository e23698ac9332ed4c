/*
 * Serves three record requests through one CheckRecordRemote: a paged record list, one report by
 * record id and a report list by IMEI. Each query method forwards its map to the matching remote
 * method, and each request has its own result callback, but all three share onFailure. Every
 * callback reaches the view only while AppUtils.isActivityAlive(view) returns true, and detachView
 * cancels all three pending calls at once.
 */
package app.check.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.bean.BaseRecordBean;
import com.valviro.ljh.check.bean.CheckRecordBean;

import app.check.remote.CheckRecordRemote;
import app.check.view.CheckRecordView;
import app.mvp.BasePresenter;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

/** 检测记录 Presenter*/
public class CheckRecordPresenter implements BasePresenter<CheckRecordView> {
    private CheckRecordView view;
    private CheckRecordRemote remote;

    public CheckRecordPresenter(CheckRecordView view) {
        attachView(view);
        remote = new CheckRecordRemote(this);
    }

    @Override
    public void attachView(CheckRecordView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // The remote cancels each of its three stored calls here, not only the most recent one.
        remote.cancel();
    }

    /** 检测记录列表 */
    public void queryBaseRecord(Map<String, String> map) {
        remote.queryBaseRecord(map);
    }

    /** 根据记录id获取检测报告 */
    public void queryCheckRecord(Map<String, String> map) {
        remote.queryCheckRecord(map);
    }

    public void onCheckRecordById(ObjModeBean<CheckRecordBean> objModeBean) {
        if(AppUtils.isActivityAlive(view)) view.getCheckRecordByIdResult(objModeBean);
    }

    /** 根据imei获取检测报告 */
    public void queryCheckRecordList(Map<String, String> map) {
        remote.queryCheckRecordList(map);
    }

    public void onCheckRecordListByImei(ObjModeBean<List<CheckRecordBean>> objModeBean) {
        if(AppUtils.isActivityAlive(view)) view.getCheckRecordByImeiResult(objModeBean);
    }

    public void onBaseRecord(ObjModeBean<BaseRecordBean> objModeBean) {
        if(AppUtils.isActivityAlive(view)) view.getCheckRecordResult(objModeBean);
    }

    public void onFailure(int code, String msg) {
        // All three requests fail into this one method, so nothing here tells the view which
        // request failed beyond the code and message.
        if(AppUtils.isActivityAlive(view)) view.requestFailureWithCode(code, msg);
    }
}
