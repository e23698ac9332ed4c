/*
 * Callbacks that the query screen implements to receive each request's result, wrapped in
 * ObjModeBean. Failures arrive through requestFailureWithCode, which the model calls on this type
 * and which comes from ErrorView.
 */
package app.query.view;

import com.valviro.ljh.bean.CommandBean;
import com.valviro.ljh.bean.MenuBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.QueryResultBean;

import app.net.ErrorView;

import java.util.List;

public interface QueryView extends ErrorView {
    void getMenuListResult(ObjModeBean<List<MenuBean>> response);

    void queryResult(ObjModeBean<List<QueryResultBean>> response);

    void requestCommandResult(ObjModeBean<List<QueryResultBean>> response);

    void queryResultResult(ObjModeBean<List<QueryResultBean>> response);

    void getAllCodesResult(ObjModeBean<List<CommandBean>> response);
}
