/*
 * Callback receiving a list of FuncBean entries wrapped in ObjModeBean; it extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.FuncBean;
import com.valviro.ljh.bean.ObjModeBean;

import java.util.List;

public interface FuncListCallback extends ErrorView {
    void onFuncListResult(ObjModeBean<List<FuncBean>> objModeBean);
}
