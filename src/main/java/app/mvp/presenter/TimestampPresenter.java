/*
 * Requests timestamps for quote beans on behalf of a TimestampCallback view through a
 * RightReportPresenter model. Each request carries its quote bean along with params, and the
 * matching result method takes a quote bean alongside the result and passes both to the view.
 * onRequestFailed carries no quote bean, and all forwarding waits on AppUtils.isActivityAlive.
 */
package app.mvp.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightReportBean;
import com.valviro.ljh.bean.SecondQuoteBean;
import com.valviro.ljh.bean.TimestampBean;

import app.mvp.BasePresenter;
import app.net.presenter.RightReportPresenter;
import app.net.callback.TimestampCallback;
import app.util.AppUtils;

import java.util.Map;

public class TimestampPresenter implements BasePresenter<TimestampCallback> {

    public TimestampCallback view;
    public RightReportPresenter model;

    public TimestampPresenter(TimestampCallback view) {
        attachView(view);
        model = new RightReportPresenter(TimestampPresenter.this);
    }

    @Override
    public void detachView() {
        view = null;
        model.cancelRequest();
    }

    /**
     * The right-recycle variant uses the nested RightRecycleSecondQuoteBean and is answered with a
     * plain string, unlike requestTimestamp, whose answer is a TimestampBean.
     */
    public void requestRightTimestamp(RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean quoteBean, Map<String, String> params) {
        model.submitRecycleQuote(quoteBean, params);
    }

    public void onRightTimestampResult(ObjModeBean<String> result, RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean quoteBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getRightTimestampResult(result, quoteBean);
        }
    }

    public void requestTimestamp(SecondQuoteBean quoteBean, Map<String, String> params) {
        model.loadSecondQuote(quoteBean, params);
    }

    /**
     * The quote bean is handed on unchanged with the result so the view can match the answer to
     * its quote.
     */
    public void onTimestampResult(ObjModeBean<TimestampBean> result, SecondQuoteBean quoteBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getTimestampResult(result, quoteBean);
        }
    }

    @Override
    public void attachView(TimestampCallback view) {
        this.view = view;
    }

    public void onRequestFailed(int errorCode, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(errorCode, msg);
    }
}
