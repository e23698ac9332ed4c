/*
 * Receives the RightCSBean result, with errors delivered through ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightCSBean;

import app.net.ErrorView;

/***
 * 客服信息
 */
public interface RightCsView extends ErrorView {

    void getRightCSInfoResult(ObjModeBean<RightCSBean> bean);
}
