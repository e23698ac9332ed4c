/*
 * Callback that delivers the model information lookup result to a view that also implements
 * ErrorView.
 */
package app.check.view;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.bean.ModelBean;

import app.net.ErrorView;

/**
 * 查询机型信息结果
 */
public interface CheckView extends ErrorView {
    void getModelInfoResult(ObjModeBean<ModelBean> result);
}
