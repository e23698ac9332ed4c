/*
 * A CommissionView implements this callback to receive a commission list, next to the error
 * callback inherited from ErrorView.
 */
package app.mvp.view;

import com.valviro.ljh.bean.CommissionBean;
import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

import java.util.List;

/***
 * 查询佣金结果
 */
public interface CommissionView extends ErrorView {
    void getCommissionResult(ObjModeBean<List<CommissionBean>> bean);
}
