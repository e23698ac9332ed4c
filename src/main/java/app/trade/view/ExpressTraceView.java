/*
 * Receives express tracking entries as a List of TraceBean, with failures coming through
 * ErrorView.
 */
package app.trade.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.TraceBean;

import java.util.List;

import app.net.ErrorView;

public interface ExpressTraceView extends ErrorView {
    void getExpressListResult(ObjModeBean<List<TraceBean>> result);
}
