/*
 * Gets optional-info results on two methods, one for loading and one for submitting, and both
 * carry an OptionalInfoBean.
 */
package app.auth.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OptionalInfoBean;

import app.net.ErrorView;

public interface OptionalInfoView extends ErrorView {

    void getOptionalInfoResult(ObjModeBean<OptionalInfoBean> response);

    void submitOptionalInfoResult(ObjModeBean<OptionalInfoBean> response);
}
