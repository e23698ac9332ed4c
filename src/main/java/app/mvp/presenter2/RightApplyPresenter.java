/*
 * Submits a right application for a RightApplyView. applyRight passes the parameter map to a
 * SimpleDataPresenter created with this object. The string reply or a failure returns through
 * onApplyRightResult or onRequestFailure. Each forwards only when AppUtils.isActivityAlive accepts
 * the view, which detachView clears before cancelling the request.
 */
package app.mvp.presenter2;

import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.presenter3.SimpleDataPresenter;
import app.mvp.view.RightApplyView;
import app.util.AppUtils;

import java.util.Map;

/***
 * 申请维权 Presenter
 */
public class RightApplyPresenter implements BasePresenter<RightApplyView> {

    public SimpleDataPresenter presenter;
    public RightApplyView view;

    public RightApplyPresenter(RightApplyView view) {
        attachView(view);
        presenter = new SimpleDataPresenter(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        presenter.cancelRequest();
    }


    public void applyRight(Map<String, String> params) {
        // The map is passed on unchanged, and this class adds no entries to it.
        presenter.loadWithParams(params);
    }

    public void onApplyRightResult(ObjModeBean<String> data) {
        if (AppUtils.isActivityAlive(view))
            view.applyRightResult(data);
    }


    @Override
    public void attachView(RightApplyView view) {
        this.view = view;
    }

    public void onRequestFailure(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }

}
