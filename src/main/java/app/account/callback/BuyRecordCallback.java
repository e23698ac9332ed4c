/*
 * Receives the buy-record list as an ObjModeBean wrapping a List of BuyRecordBean.
 */
package app.account.callback;

import com.valviro.ljh.bean.BuyRecordBean;
import com.valviro.ljh.bean.ObjModeBean;

import java.util.List;

import app.net.ErrorView;

public interface BuyRecordCallback extends ErrorView {
    void getRecordListResult(ObjModeBean<List<BuyRecordBean>> objModeBean);
}
