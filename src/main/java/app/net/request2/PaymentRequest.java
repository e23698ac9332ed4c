/*
 * Drives follow-up order actions for the order presenter through payOrderAgain, deleteBuyOrder,
 * getOrderGoods, cancelPayAgain, updateRefundGoodsLogist and sendRefundGoods. Each load method
 * builds a GkRequest from the current token and the caller's variables, enqueues one ApiService
 * call, and reports the body to a matching presenter method, with every failure sent to
 * onRequestFailure. The pay-again request uses payCall because its response type differs, and the
 * other five share call. cancel stops and clears both.
 */
package app.net.request2;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.presenter.OrderPresenter;
import app.util.AppUtils;

import com.valviro.ljh.bean.GkRequest;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class PaymentRequest {

    public OrderPresenter view;
    /**
     * Kept apart from call, so a pay-again request stays cancelable while another action is
     * pending.
     */
    public Call<ObjModeBean<PayInfoBean>> payCall;
    /**
     * Shared by five load methods; each new one replaces the reference, so if two are pending only
     * the later can be canceled here, and the earlier one still reports to the presenter.
     */
    public Call<ObjModeBean<String>> call;

    public PaymentRequest(OrderPresenter view) {
        this.view = view;
    }

    /**
     * The result goes to onPayAgainResult as a PayInfoBean; calling this twice overwrites payCall
     * in the same way.
     */
    public void loadPayInfo(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        payCall = ServiceFactory.createApiService(ApiService.class).payOrderAgain(request);
        payCall.enqueue(new ResponseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<PayInfoBean>> response) {
                if (view != null) view.onPayAgainResult(response.body());
            }
        });
    }

    public void loadDetails(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).deleteBuyOrder(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // The id is read from the caller's map when the response arrives and passed
                // alongside the body, so the presenter gets whatever the map then holds under id,
                // or null if it is absent.
                if (view != null) view.onDeleteOrderResult(response.body(), variables.get("id"));
            }
        });
    }

    public void loadRecharge(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).getOrderGoods(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                // Unlike the delete path, no variable is passed back, so the presenter gets only
                // the body.
                if (view != null) view.onConfirmReceiveResult(response.body());
            }
        });
    }

    public void loadStatus(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        // cancelPayAgain goes through call, not payCall, so it can replace a pending request in
        // that field but never a pay-again request.
        call = ServiceFactory.createApiService(ApiService.class).cancelPayAgain(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onCloseTradeResult(response.body());
            }
        });
    }

    public void loadHistory(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).updateRefundGoodsLogist(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onUpdatePostResult(response.body());
            }
        });
    }

    public void loadNotice(Map<String, String> variables) {
        String token = AppUtils.getToken();
        GkRequest<Map<String, String>> request = new GkRequest<>(token, variables);
        call = ServiceFactory.createApiService(ApiService.class).sendRefundGoods(request);
        call.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) view.onRequestFailure(code, errorInfo);
            }

            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (view != null) view.onSendResult(response.body());
            }
        });
    }

    /**
     * Both fields are checked separately, and clearing them leaves view set, so calls no longer
     * referenced still deliver to the presenter.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (payCall != null) {
            payCall.cancel();
            payCall = null;
        }
    }
}
