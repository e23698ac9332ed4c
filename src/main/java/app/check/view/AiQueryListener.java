/*
 * Callbacks through which a view receives an AI query result or a failure message, in addition to
 * ErrorView.
 */
package app.check.view;

import com.valviro.ljh.bean.ObjModeBean;

import app.net.ErrorView;

/**
 * AI查询结果
 */
public interface AiQueryListener extends ErrorView {
    void aiQueryResult(ObjModeBean<String> result);

    void aiQueryFailResult(String msg);
}
