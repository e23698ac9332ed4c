/*
 * Callback that hands each timestamp result back together with the quote bean it belongs to,
 * letting the receiver match response and quote: one method pairs a TimestampBean with a
 * SecondQuoteBean, the other pairs a string with a right recycle quote.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightReportBean;
import com.valviro.ljh.bean.SecondQuoteBean;
import com.valviro.ljh.bean.TimestampBean;

public interface TimestampCallback extends ErrorView {
    void getTimestampResult(ObjModeBean<TimestampBean> objModeBean, SecondQuoteBean secondQuoteBean);
    void getRightTimestampResult(ObjModeBean<String> objModeBean, RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean quoteBean);
}
