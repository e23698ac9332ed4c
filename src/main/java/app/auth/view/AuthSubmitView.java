/*
 * Callback through which the submit presenter delivers its AuthInfoBean result; failures arrive
 * through ErrorView.
 */
package app.auth.view;

import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * 提交实名认证数据UI接口
 */
public interface AuthSubmitView extends ErrorView {

    void authSubmitResult(ObjModeBean<AuthInfoBean> response);
}
