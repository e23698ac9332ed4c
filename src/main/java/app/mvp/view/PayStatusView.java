/*
 * Receives the PayStatusInfo result, with failures arriving through ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayStatusInfo;

import app.net.ErrorView;

/***
 * 付款状态
 */
public interface PayStatusView extends ErrorView{
    void getPayStatusResult(ObjModeBean<PayStatusInfo> bean);
}
