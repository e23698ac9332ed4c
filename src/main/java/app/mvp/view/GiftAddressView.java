/*
 * Receives the string reply to a gift address save, with errors coming via ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/***
 * 保存礼品地址结果
 */
public interface GiftAddressView extends ErrorView {

    void saveGiftAddressResult(ObjModeBean<String> bean);
}
