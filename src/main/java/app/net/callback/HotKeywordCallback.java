/*
 * Callback receiving hot keywords as a HotKeywordBean list wrapped in ObjModeBean; extends
 * ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.HotKeywordBean;
import com.valviro.ljh.bean.ObjModeBean;

import java.util.List;

public interface HotKeywordCallback extends ErrorView {
    void onHotKeywordResult(ObjModeBean<List<HotKeywordBean>> objModeBean);
}
