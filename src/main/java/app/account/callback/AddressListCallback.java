/*
 * Receives the address list, delete and set-default results; only the delete result is paired with
 * an int position for the affected item.
 */
package app.account.callback;

import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.ObjModeBean;

import java.util.List;

import app.net.ErrorView;

public interface AddressListCallback extends ErrorView {
    void getAddressListResult(ObjModeBean<List<AddressBean>> objModeBean);
    void deleteAddressResult(ObjModeBean<String> objModeBean,int position);
    void setDefaultAddressResult(ObjModeBean<String> objModeBean);

}
