/*
 * Holds two result callbacks, for the invite QR string and the recommend info, which share
 * ErrorView's error callback.
 */
package app.mvp.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RecommendInfoBean;

import app.net.ErrorView;

/***
 * 我的邀请
 */
public interface InviteView extends ErrorView {
    void getInviteQrResult(ObjModeBean<String> data);

    void getRecommendInfoResult(ObjModeBean<RecommendInfoBean> data);

}
