/*
 * Runs one Alipay payment for an Activity. pay blocks a fresh thread for each call until the
 * Alipay flow ends, maps the returned resultStatus to a PayResultCode and hands it back through
 * runOnUiThread, so the callback runs on the UI thread.
 */
package app.shared.core.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.shared.core.pay.model.PayResultCode;

/**
 * 支付宝支付：用服务端返回的订单串调起支付宝（PayTask 须在子线程调用），
 * 结果按 resultStatus 换成 PayResultCode，回到主线程交给 AliPayCallback。
 */
public class AlipayPayer {

    public interface AliPayCallback {
        void onAliPayResult(PayResultCode resultCode);
    }

    /**
     * 支付成功
     */
    private static final String STATUS_SUCCESS = "9000";
    /**
     * 用户中途取消
     */
    private static final String STATUS_CANCEL = "6001";

    private final Activity activity;
    private final AliPayCallback callback;

    public AlipayPayer(Activity activity, AliPayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(final String orderInfo) {
        new Thread(() -> {
            PayTask payTask = new PayTask(activity);
            Map<String, String> result = payTask.payV2(orderInfo, true);
            // A null result map, or any status other than the success and cancel codes, becomes
            // PAY_RESULT_CODE_FAIL, so the callback always receives a non-null code.
            final PayResultCode resultCode = toResultCode(result == null ? null : result.get("resultStatus"));
            activity.runOnUiThread(() -> {
                if (callback != null) {
                    // The callback is optional; without one the payment still runs, but its
                    // outcome is dropped.
                    callback.onAliPayResult(resultCode);
                }
            });
        }).start();
    }

    private static PayResultCode toResultCode(String resultStatus) {
        if (STATUS_SUCCESS.equals(resultStatus)) {
            return PayResultCode.PAY_RESULT_CODE_SUCCESS;
        }
        if (STATUS_CANCEL.equals(resultStatus)) {
            return PayResultCode.PAY_RESULT_CODE_CANCEL;
        }
        return PayResultCode.PAY_RESULT_CODE_FAIL;
    }
}
