/*
 * Holds two callbacks, for the PmCsBean result and the has-gift string, plus ErrorView's error
 * callback.
 */
package app.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PmCsBean;

import app.net.ErrorView;

public interface PmCsView extends ErrorView {
    void getPmCsResult(ObjModeBean<PmCsBean> bean);

    void hasGiftResult(ObjModeBean<String> bean);
}
