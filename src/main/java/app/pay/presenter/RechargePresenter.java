/*
 * Sends three recharge requests through the ApiService that ServiceFactory builds: pay info,
 * tiered recharge config and the payment status check. Each outcome is reported back to the
 * RechargeModel. Each request wraps the current token and the caller's map in a Request, enqueues
 * it asynchronously, and keeps the Call in a field so that cancelRequests can cancel it. On
 * success, response.body() goes to the matching model method. On error, the failure goes to
 * model.onRequestFailure.
 */
package app.pay.presenter;

import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.RechargeConfigBean;
import com.valviro.ljh.bean.Request;

import app.net.ApiService;
import app.net.ResponseCallback;
import app.net.ServiceFactory;
import app.pay.model.RechargeModel;
import app.util.AppUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RechargePresenter {

    public RechargeModel model;
    /**
     * Holds only the most recent call of its kind, because each new recharge replaces it, so
     * cancelRequests reaches only that latest call.
     */
    public Call<ObjModeBean<PayInfoBean>> payInfoCall; // 充值支付获取支付信息
    public Call<ObjModeBean<RechargeConfigBean>> rechargeConfigCall; // 获取充值梯度配置
    public Call<ObjModeBean<String>> stringCall; // 检测是否支付

    public RechargePresenter(RechargeModel model) {
        this.model = model;
    }

    /**
     * Cancels and forgets each call still held, and the nulled fields make a second invocation do
     * nothing. RechargeModel.detachView calls this.
     */
    public void cancelRequests() {
        if (payInfoCall != null) {
            payInfoCall.cancel();
            payInfoCall = null;
        }
        if (rechargeConfigCall != null) {
            rechargeConfigCall.cancel();
            rechargeConfigCall = null;
        }
        if (stringCall != null) {
            stringCall.cancel();
            stringCall = null;
        }
    }

    /**
     * 充值支付获取支付信息
     *
     * @param map 请求参数
     */
    public void recharge(Map<String, String> map) {
        // The token is read when the request is built, so each call carries the token current at
        // that moment.
        String token = AppUtils.getToken();
        Request request = new Request<>(token, map);
        payInfoCall = ServiceFactory.createAppService(ApiService.class).payRechargeOrder(request);
        payInfoCall.enqueue(new ResponseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<PayInfoBean>> response) {
                // Delivery is skipped when no model is set, and the model then applies its own
                // view check before touching the screen.
                if (model != null) {
                    model.onRechargeResult(response.body());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (model != null) {
                    model.onRequestFailure(code, error);
                }
            }
        });
    }

    /**
     * 获取充值梯度配置
     *
     * @param map 请求参数
     */
    public void getRechargeConfig(Map<String, String> map) {
        String token = AppUtils.getToken();
        Request request = new Request<>(token, map);
        rechargeConfigCall = ServiceFactory.createAppService(ApiService.class).getRechargeConfig(request);
        rechargeConfigCall.enqueue(new ResponseCallback<ObjModeBean<RechargeConfigBean>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<RechargeConfigBean>> response) {
                if (model != null) {
                    model.onRechargeConfigResult(response.body());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (model != null) {
                    model.onRequestFailure(code, error);
                }
            }
        });
    }

    /**
     * 检测是否支付
     *
     * @param map         请求参数
     * @param failureCode 请求失败时回传的错误码
     */
    public void checkPay(Map<String, String> map, int failureCode) {
        String token = AppUtils.getToken();
        Request request = new Request<>(token, map);
        // The call is stored before enqueue, so cancelRequests can reach it while it is in flight.
        stringCall = ServiceFactory.createAppService(ApiService.class).checkPayStatus(request);
        stringCall.enqueue(new ResponseCallback<ObjModeBean<String>>() {
            @Override
            public void onSuccess(Response<ObjModeBean<String>> response) {
                if (model != null) {
                    model.onCheckPayResult(response.body());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (model != null) {
                    // The server's code is discarded and the caller's failureCode is reported
                    // instead. For example, checkPay(map, 1001) ends in onRequestFailure(1001,
                    // error) whatever code arrived.
                    model.onRequestFailure(failureCode, error);
                }
            }
        });
    }
}
