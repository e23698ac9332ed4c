/*
 * Callback receiving a CommunicationGroupBean wrapped in ObjModeBean through its single method; it
 * extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.CommunicationGroupBean;
import com.valviro.ljh.bean.ObjModeBean;

public interface CommunicationGroupCallback extends ErrorView {
    void onCommunicationGroupResult(ObjModeBean<CommunicationGroupBean> objModeBean);
}
