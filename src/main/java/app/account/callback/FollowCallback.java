/*
 * Receives follow and cancel-follow results, each paired with the int position given for the item.
 */
package app.account.callback;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface FollowCallback extends ErrorView {
    void cancelFollowResult(ObjModeBean<String> objModeBean,int position);
    void followResult(ObjModeBean<String> objModeBean,int position);
}
