/*
 * Serves an InviteView with two separate loads from one RecommendInfoPresenter built with this
 * object. fetchInviteQr yields a string result and fetchRecommendInfo a RecommendInfoBean. Each
 * result has its own callback, but both loads share onRequestFailure, so the view gets one error
 * path for either request. Every callback forwards only while AppUtils.isActivityAlive accepts the
 * view.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendInfoBean;

import app.mvp.BasePresenter;
import app.presenter3.RecommendInfoPresenter;
import app.mvp.view.InviteView;
import app.util.AppUtils;

public class InvitePresenter implements BasePresenter<InviteView> {

    public InviteView view;
    public RecommendInfoPresenter presenter;

    public InvitePresenter(InviteView view) {
        attachView(view);
        presenter = new RecommendInfoPresenter(this);
    }

    @Override
    public void detachView() {
        // This one detach covers both loads, since they run on the same inner presenter.
        this.view = null;
        presenter.cancelRequest();
    }

    @Override
    public void attachView(InviteView view) {
        this.view = view;
    }

    public void fetchInviteQr() {
        presenter.loadStringResult();
    }

    public void onInviteQrResult(ObjModeBean<String> data) {
        if (AppUtils.isActivityAlive(view)) {
            view.getInviteQrResult(data);
        }
    }


    public void fetchRecommendInfo() {
        presenter.loadRecommendInfo();
    }

    public void onRecommendInfoResult(ObjModeBean<RecommendInfoBean> data) {
        if (AppUtils.isActivityAlive(view)) {
            view.getRecommendInfoResult(data);
        }
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }


}
