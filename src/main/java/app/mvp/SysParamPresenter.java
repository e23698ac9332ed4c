/*
 * Relays single system-parameter requests to SysParamRequest and returns results or failures to a
 * SysParamView. requestSysParam and requestSysParamDefault both report through onSysParamSuccess,
 * so the view can tell their results apart only by tag.
 */
package app.mvp;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;

import app.network.request.SysParamRequest;
import app.ui.view.SysParamView;
import app.util.AppUtils;

import java.util.Map;

public class SysParamPresenter implements BasePresenter<SysParamView> {

    public SysParamView view;
    public SysParamRequest request;
    public SysParamPresenter(SysParamView view) {
        attachView(view);
        request = new SysParamRequest(this);
    }
    @Override
    public void attachView(SysParamView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        request.cancel();
    }

    public void requestSysParam(Map<String, String> map) {
        request.requestSysParam(map);
    }

    public void onSysParamSuccess(ObjModeBean<SysParamBean> response, String tag) {

        if (AppUtils.isActivityAlive(view)) {
            view.getSysParamResult(response, tag);
        }
    }

    /**
     * Same request as requestSysParam but built through createAppService. Both share the request's
     * one stored call, so detachView cancels whichever started last.
     */
    public void requestSysParamDefault(Map<String, String> map) {
        request.requestSysParamDefault(map);
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }
}
