/*
 * Relays system-parameter list requests to SysParamListRequest and hands the results back to a
 * SysParamListView. The constructor attaches the view first and then builds the request with
 * itself as the callback target. detachView clears the view and cancels the pending call.
 */
package app.mvp;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;

import app.network.request.SysParamListRequest;
import app.ui.view.SysParamListView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class SysParamListPresenter implements BasePresenter<SysParamListView> {

    public SysParamListView view;
    public SysParamListRequest request;
    public SysParamListPresenter(SysParamListView view) {
        attachView(view);
        request = new SysParamListRequest(this);
    }
    @Override
    public void attachView(SysParamListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        request.cancel();
    }

    public void requestSysParamList(Map<String, String> map) {
        request.requestSysParamList(map);
    }

    /**
     * tag is the request map's "code" value, so a view that asks for several codes can tell the
     * responses apart. A result is dropped unless isActivityAlive accepts the current view.
     */
    public void onSysParamListSuccess(ObjModeBean<List<SysParamBean>> response, String tag) {

        if (AppUtils.isActivityAlive(view)) {
            view.getGkSysParamResult(response, tag);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }
}
