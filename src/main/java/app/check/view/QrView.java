/*
 * Delivers the user QR code request result, wrapped in ObjModeBean<String>.
 */
package app.check.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * 获取用户二维码结果
 */
public interface QrView extends ErrorView {
    void getUserQrResult(ObjModeBean<String> result);
}
