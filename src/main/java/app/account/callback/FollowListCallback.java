/*
 * Receives the follow list, an ObjModeBean wrapping a BaseResultBean of MerchantBean entries.
 */
package app.account.callback;

import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

public interface FollowListCallback extends ErrorView {
    void getFollowListResult(ObjModeBean<BaseResultBean<MerchantBean>> objModeBean);
}
