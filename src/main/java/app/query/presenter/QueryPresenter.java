/*
 * Runs the query screen's network requests and reports their outcome back to the QueryModel that
 * created it. Each load method wraps the current token and the caller's parameter map in a
 * Request, builds an ApiService through ServiceFactory, stores the resulting Call in a field and
 * enqueues it. The callbacks pass the response body or the error to the model's show or failure
 * method. The three Call fields are the shared state that cancelRequests works on, and three load
 * methods share queryCall.
 */
package app.query.presenter;

import com.valviro.ljh.bean.CommandBean;
import com.valviro.ljh.bean.MenuBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.QueryResultBean;
import com.valviro.ljh.bean.Request;

import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.net.ApiService;
import app.query.model.QueryModel;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class QueryPresenter {

    public QueryModel model;

    /**
     * Only the latest call of each kind is kept: starting a new request overwrites the field
     * without cancelling the call that was stored before.
     */
    public Call<ObjModeBean<List<MenuBean>>> menuCall;
    public Call<ObjModeBean<List<QueryResultBean>>> queryCall;
    public Call<ObjModeBean<List<CommandBean>>> commandCall;

    public QueryPresenter(QueryModel model) {
        this.model = model;
    }

    /**
     * The anonymous callbacks use this to reach the model of the enclosing instance.
     */
    public static QueryModel getModel(QueryPresenter presenter) {
        return presenter.model;
    }

    /**
     * Cancels and forgets each stored call and skips fields that are already null, so a second
     * call does nothing.
     */
    public void cancelRequests() {
        if (menuCall != null) {
            menuCall.cancel();
            menuCall = null;
        }
        if (commandCall != null) {
            commandCall.cancel();
            commandCall = null;
        }
        if (queryCall != null) {
            queryCall.cancel();
            queryCall = null;
        }
    }

    public void loadAllCodes(Map<String, String> parmas) {
        String token = AppUtils.getToken();
        Request request = new Request(token, parmas);
        // The call is stored before it is enqueued, so cancelRequests can stop it while it is in
        // flight.
        commandCall = ServiceFactory.createAppService(ApiService.class).getAllSnCommands(request);
        commandCall.enqueue(new ResponseCallback<ObjModeBean<List<CommandBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<CommandBean>>> response) {
                // onSuccess forwards the body to showAllCodes, and onError reports through the
                // same showRequestFailure path that every request here uses.
                if (getModel(QueryPresenter.this) != null) {
                    getModel(QueryPresenter.this).showAllCodes(response.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getModel(QueryPresenter.this) != null) {
                    getModel(QueryPresenter.this).showRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    public void loadMenuList(Map<String, String> param) {
        String token = AppUtils.getToken();
        Request request = new Request(token, param);
        menuCall = ServiceFactory.createAppService(ApiService.class).getMenuList(request);
        menuCall.enqueue(new ResponseCallback<ObjModeBean<List<MenuBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<MenuBean>>> response) {
                if (getModel(QueryPresenter.this) != null) {
                    getModel(QueryPresenter.this).showMenuList(response.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getModel(QueryPresenter.this) != null) {
                    getModel(QueryPresenter.this).showRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * errorCode is chosen by the caller: on failure, this value is what reaches
     * showRequestFailure, not the code the callback receives.
     */
    public void loadQuery(Map<String, String> params, final int errorCode) {
        String token = AppUtils.getToken();
        Request request = new Request(token, params);
        // Unlike the other requests, this service is built with an explicit timeout of 120 instead
        // of the one createAppService uses.
        queryCall = ServiceFactory.createAppServiceWithTimeout(ApiService.class, 120).queryRequest(request);
        queryCall.enqueue(new ResponseCallback<ObjModeBean<List<QueryResultBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<QueryResultBean>>> response) {
                if (getModel(QueryPresenter.this) != null) {
                    // When the parameters carry a queryCode, it overwrites the body's msg before
                    // delivery, so the view sees which code produced this result; for example,
                    // params with queryCode A1 yield a body whose msg is A1.
                    if (params != null && params.get("queryCode") != null) {
                        response.body().setMsg(params.get("queryCode"));
                    }
                    getModel(QueryPresenter.this).showQueryResult(response.body());
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (getModel(QueryPresenter.this) != null) {
                    // the query code, when given, replaces the server message
                    if (params != null && params.get("queryCode") != null) {
                        errorMsg = params.get("queryCode");
                    }
                    // errorCode here is the loadQuery argument, not the code parameter of this
                    // callback.
                    getModel(QueryPresenter.this).showRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    public void loadQueryDetail(Map<String, String> param) {
        String token = AppUtils.getToken();
        Request request = new Request(token, param);
        // Shares queryCall with loadQuery and loadQueryList, so starting this request replaces
        // whichever of them was stored, and cancelRequests can then cancel only this one.
        queryCall = ServiceFactory.createAppService(ApiService.class).queryOrder(request);
        queryCall.enqueue(new ResponseCallback<ObjModeBean<List<QueryResultBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<QueryResultBean>>> response) {
                if (getModel(QueryPresenter.this) != null) {
                    getModel(QueryPresenter.this).showQueryDetail(response.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getModel(QueryPresenter.this) != null) {
                    getModel(QueryPresenter.this).showRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }

    public void loadQueryList(Map<String, String> param) {
        String token = AppUtils.getToken();
        Request request = new Request(token, param);
        // Results go to showRequestCommand rather than showQueryResult, so they reach the view's
        // requestCommandResult.
        queryCall = ServiceFactory.createAppService(ApiService.class).clickMenu(request);
        queryCall.enqueue(new ResponseCallback<ObjModeBean<List<QueryResultBean>>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<List<QueryResultBean>>> response) {
                if (getModel(QueryPresenter.this) != null) {
                    getModel(QueryPresenter.this).showRequestCommand(response.body());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (getModel(QueryPresenter.this) != null) {
                    getModel(QueryPresenter.this).showRequestFailure(errorCode, errorMsg);
                }
            }
        });
    }
}
