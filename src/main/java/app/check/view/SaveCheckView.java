/*
 * Delivers the save-check result; failures are handled through ErrorView.
 */
package app.check.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * 保存检测结果
 */
public interface SaveCheckView extends ErrorView {
    void saveCheckResult(ObjModeBean<String> result);
}
