/*
 * Runs five order operations for an OrderManagePresenter. Every method builds a GkRequest from
 * AppUtils.getToken and the given map, sends it through its own ApiService endpoint, stores the
 * asynchronous Retrofit call in the single call field, and routes the reply to a matching
 * presenter result method. Every failure goes to the shared onRequestFailure. Because all five
 * share one field, cancel stops only the request started last.
 */
package app.net.request2;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;

import app.presenter.OrderManagePresenter;
import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * Endpoint per method: cancelOrder uses closeOrder, confirmOrder uses getRefundGoods, deleteOrder
 * uses deleteSellOrder, payAgain uses sendGoods and updatePost uses updateGoodsLogist, so trace
 * behaviour by endpoint rather than by method name.
 */
public class OrderActionRemote {
    public OrderManagePresenter presenter;
    public Call<ObjModeBean<String>> call;

    public OrderActionRemote(OrderManagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Cancels and clears the stored call; requests whose call was replaced by a later one keep
     * running and still reach a non-null presenter.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void cancelOrder(Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .closeOrder(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // The null check lets the presenter field be cleared so a reply that arrives later
                // is dropped instead of throwing.
                if (presenter != null) {
                    presenter.onCloseTradeResult(response.body());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }
        });
    }

    public void confirmOrder(Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .getRefundGoods(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onConfirmReceiveResult(response.body());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }
        });
    }

    /**
     * The success callback reads the id entry from this map when the response arrives, so a change
     * to the map before then changes the id passed to onDeleteOrderResult; a missing key passes
     * null.
     */
    public void deleteOrder(final Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .deleteSellOrder(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onDeleteOrderResult(response.body(), params.get("id"));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }
        });
    }

    /**
     * The reply is routed to onSendResult.
     */
    public void payAgain(Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .sendGoods(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onSendResult(response.body());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }
        });
    }

    /**
     * The reply is routed to onUpdatePostResult.
     */
    public void updatePost(Map<String, String> params) {
        String token = AppUtils.getToken();
        GkRequest requestBody = new GkRequest(token, params);
        call = ServiceFactory.createApiService(ApiService.class)
                .updateGoodsLogist(requestBody);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onUpdatePostResult(response.body());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }
        });
    }
}
