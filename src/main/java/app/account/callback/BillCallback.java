/*
 * Receives the bill list, an ObjModeBean wrapping a BaseResultBean of BillBean, and the String
 * result of a bill operation.
 */
package app.account.callback;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.BillBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface BillCallback extends ErrorView {
    void getBillListResult(ObjModeBean<BaseResultBean<BillBean>> objModeBean);
    void billOperationResult(ObjModeBean<String> objModeBean);
}
