/*
 * Callback for the founder result, with errors arriving through ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.FounderBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/***
 * 查询创始人结果
 */
public interface FounderView extends ErrorView {
    void getFounderInfoResult(ObjModeBean<FounderBean> bean);
}
