/*
 * Serves two requests for a TempSignTkCallback view through a SignPresenter model: a temporary
 * user sign answered with TempSignBean, and a Tk notice answered with TkInfoBean. Each has its own
 * result method, both guarded by AppUtils.isActivityAlive, while onRequestFailed reports errors of
 * either kind to the same view method.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.TempSignBean;
import com.valviro.ljh.bean.TkInfoBean;

import app.mvp.BasePresenter;
import app.net.presenter.SignPresenter;
import app.net.callback.TempSignTkCallback;
import app.util.AppUtils;

import java.util.Map;

public class TempUserPresenter implements BasePresenter<TempSignTkCallback> {
    public TempSignTkCallback view;
    public SignPresenter model;

    public TempUserPresenter(TempSignTkCallback view) {
        attachView(view);
        model = new SignPresenter(TempUserPresenter.this);
    }

    @Override
    public void detachView() {
        // A single cancelRequest call is made for both request kinds.
        view = null;
        model.cancelRequest();
    }

    public void requestTempUser(Map<String, String> params) {
        model.loadTempSign(params);
    }

    public void onTempUserResult(ObjModeBean<TempSignBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getTempUserResult(result);
        }
    }

    public void requestTkNotice(Map<String, String> params) {
        model.loadTkInfo(params);
    }

    /**
     * Tk notice replies go to getTkNoticeResult, separate from the temporary user path above.
     */
    public void onTkNoticeResult(ObjModeBean<TkInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getTkNoticeResult(result);
        }
    }

    @Override
    public void attachView(TempSignTkCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
