/*
 * Handles logistics tracking for an ExpressTraceView through a TraceRequest. loadExpressList
 * forwards to loadTraces and loadExpressDetail forwards to loadRecentTraces. onExpressListResult
 * hands the TraceBean list to getExpressListResult, and onRequestFailure passes on the code and
 * message, each only while AppUtils.isActivityAlive accepts the view.
 */
package app.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.TraceBean;

import app.mvp.BasePresenter;
import app.net.request2.TraceRequest;
import app.trade.view.ExpressTraceView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 物流公司相关控制器
 * 根据物流单号获取物流公司
 * 获取物流公司跟踪列表
 */

public class ExpressPresenter implements BasePresenter<ExpressTraceView> {
    public ExpressTraceView view;
    public TraceRequest remote;

    public ExpressPresenter(ExpressTraceView view) {
        attachView(view);
        remote = new TraceRequest(this);
    }

    @Override
    public void attachView(ExpressTraceView view) {
        this.view = view;
    }

    /**
     * Nulls the view before cancelling through the TraceRequest.
     */
    @Override
    public void detachView() {
        view = null;
        remote.cancel();
    }

    /**
     * 根据物流单号获取物流公司
     */
    public void loadExpressList(Map<String, String> params) {
        remote.loadTraces(params);
    }

    /**
     * Forwards the trace list unchanged, and only while AppUtils.isActivityAlive accepts the view.
     */
    public void onExpressListResult(ObjModeBean<List<TraceBean>> bean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getExpressListResult(bean);
        }
    }

    /**
     * 获取物流公司跟踪列表
     */
    public void loadExpressDetail(Map<String, String> params) {
        remote.loadRecentTraces(params);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
