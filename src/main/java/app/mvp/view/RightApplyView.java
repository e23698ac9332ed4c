/*
 * Receives the string reply to a right application, with errors coming through ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/***
 * 申请维权
 */
public interface RightApplyView extends ErrorView {
    void applyRightResult(ObjModeBean<String> data);
}
