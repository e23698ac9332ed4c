/*
 * Callback that receives the string result of an agent application, extending ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;

public interface AgentApplyCallback extends ErrorView {
    void applyAgentResult(ObjModeBean<String> objModeBean);
}
