/*
 * Callback with two results, a TempSignBean from getTempUser and a TkInfoBean from getTkNotice,
 * each in ObjModeBean; extends ErrorView.
 */
package app.net.callback;

import app.net.ErrorView;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.TempSignBean;
import com.valviro.ljh.bean.TkInfoBean;

public interface TempSignTkCallback extends ErrorView {
    void getTempUserResult(ObjModeBean<TempSignBean> objModeBean);

    void getTkNoticeResult(ObjModeBean<TkInfoBean> objModeBean);
}
