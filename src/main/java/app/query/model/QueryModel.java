/*
 * Sits between a QueryView and a QueryPresenter. Each load method hands its parameter map to the
 * presenter, which runs the network call and later calls back the matching show method. Each show
 * method passes the result to the view only while AppUtils.isActivityAlive(view) holds, so
 * responses that arrive after the screen is gone are dropped. The view field is the shared state:
 * detachView clears it and cancels the presenter's pending calls, so it belongs at the point where
 * the screen closes.
 */
package app.query.model;

import com.valviro.ljh.bean.CommandBean;
import com.valviro.ljh.bean.MenuBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.QueryResultBean;

import app.mvp.BasePresenter;
import app.query.presenter.QueryPresenter;
import app.query.view.QueryView;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class QueryModel implements BasePresenter<QueryView> {
    public QueryView view;
    public QueryPresenter presenter;

    /**
     * The view is attached before the presenter is created, so it is already in place before any
     * request can finish.
     */
    public QueryModel(QueryView view) {
        attachView(view);
        this.presenter = new QueryPresenter(this);
    }

    @Override
    public void attachView(QueryView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // Pending calls are cancelled so they do not keep running for a screen that has been
        // detached.
        presenter.cancelRequests();
    }

    public void loadAllCodes(Map<String, String> parmas) {
        presenter.loadAllCodes(parmas);
    }

    public void showAllCodes(ObjModeBean<List<CommandBean>> objModeBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getAllCodesResult(objModeBean);
        }
    }

    public void loadMenuList(Map<String, String> param) {
        presenter.loadMenuList(param);
    }

    public void showMenuList(ObjModeBean<List<MenuBean>> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.getMenuListResult(response);
        }
    }

    public void loadQuery(Map<String, String> params, int errorCode) {
        presenter.loadQuery(params, errorCode);
    }

    public void showQueryResult(ObjModeBean<List<QueryResultBean>> msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.queryResult(msg);
        }
    }

    public void loadQueryDetail(Map<String, String> param) {
        presenter.loadQueryDetail(param);
    }

    public void showQueryDetail(ObjModeBean<List<QueryResultBean>> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.queryResultResult(response);
        }
    }

    public void loadQueryList(Map<String, String> param) {
        presenter.loadQueryList(param);
    }

    public void showRequestCommand(ObjModeBean<List<QueryResultBean>> response) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestCommandResult(response);
        }
    }

    public void showRequestFailure(int errorCode, String errorMsg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(errorCode, errorMsg);
        }
    }
}
