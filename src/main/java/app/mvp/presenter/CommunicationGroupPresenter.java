/*
 * Loads communication group data for a CommunicationGroupCallback view through a GroupPresenter
 * model: requestCommunicationGroup starts the load without parameters, and
 * onCommunicationGroupResult or onRequestFailed deliver the CommunicationGroupBean or an error
 * code and message, each guarded by AppUtils.isActivityAlive.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.CommunicationGroupBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.mvp.BasePresenter;
import app.net.presenter.GroupPresenter;
import app.net.callback.CommunicationGroupCallback;
import app.util.AppUtils;

public class CommunicationGroupPresenter implements BasePresenter<CommunicationGroupCallback> {

    public CommunicationGroupCallback view;
    public GroupPresenter model;

    public CommunicationGroupPresenter(CommunicationGroupCallback view) {
        attachView(view);
        model = new GroupPresenter(CommunicationGroupPresenter.this);
    }

    @Override
    public void detachView() {
        // Release the view reference first, then cancel the model's pending request, so this
        // presenter no longer holds the view.
        view = null;
        model.cancelRequest();
    }

    @Override
    public void attachView(CommunicationGroupCallback view) {
        this.view = view;
    }

    public void requestCommunicationGroup() {
        model.requestGroups();
    }

    public void onCommunicationGroupResult(ObjModeBean<CommunicationGroupBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.onCommunicationGroupResult(result);
        }
    }


    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
