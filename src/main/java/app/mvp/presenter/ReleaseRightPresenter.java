/*
 * Handles release rights for a ReleaseRightCallback view through a ReleaseGoodsPresenter model
 * with three request-and-result pairs: applying for the right, fetching the goods right as a
 * ReleaseGoodsRightBean, and the release right request sent to the model's loadGoodsStatus. Each
 * on...Result method forwards to its own view method, while onRequestFailed serves all three,
 * guarded like the rest by AppUtils.isActivityAlive.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ReleaseGoodsRightBean;

import app.mvp.BasePresenter;
import app.net.presenter.ReleaseGoodsPresenter;
import app.net.callback.ReleaseRightCallback;
import app.util.AppUtils;

import java.util.Map;

public class ReleaseRightPresenter implements BasePresenter<ReleaseRightCallback> {

    public ReleaseRightCallback view;
    public ReleaseGoodsPresenter model;

    public ReleaseRightPresenter(ReleaseRightCallback view) {
        attachView(view);
        model = new ReleaseGoodsPresenter(this);
    }

    @Override
    public void detachView() {
        // Dropping the view first means replies to any of the three requests no longer reach it.
        view = null;
        model.cancelRequest();
    }

    public void requestReleaseRightApply(Map<String, String> params) {
        model.loadReleaseRight(params);
    }

    public void onReleaseRightApplyResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.applyReleaseGoodsRightResult(result);
        }
    }

    public void requestReleaseGoodsRight(Map<String, String> params) {
        model.loadGoodsRight(params);
    }

    public void onReleaseGoodsRightResult(ObjModeBean<ReleaseGoodsRightBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getReleaseGoodsRightResult(result);
        }
    }

    public void requestReleaseRight(Map<String, String> params) {
        model.loadGoodsStatus(params);
    }

    /**
     * Goes to getReleaseRightResult, while onReleaseRightApplyResult goes to
     * applyReleaseGoodsRightResult; keep the pairs matched when changing the callback.
     */
    public void onReleaseRightResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getReleaseRightResult(result);
        }
    }

    @Override
    public void attachView(ReleaseRightCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
