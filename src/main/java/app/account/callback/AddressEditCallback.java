/*
 * Receives add-address and update-address results, both ObjModeBean values with a String payload.
 */
package app.account.callback;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface AddressEditCallback extends ErrorView {
    void addAddressResult(ObjModeBean<String> objModeBean);
    void updateAddressResult(ObjModeBean<String> objModeBean);

}
