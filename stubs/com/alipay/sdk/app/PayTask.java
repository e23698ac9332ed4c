/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which no registry serves; written from
 * the app's calls (app.shared.core.pay.alipay.AlipayPayer). Billing is not rebuilt: payV2 answers
 * that the payment was not made (resultStatus "6001", the user left the cashier). Only a test's own
 * call (answerWith) makes it answer another resultStatus, e.g. "9000" paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The user left the cashier without paying. */
    public static final String STATUS_CANCEL = "6001";

    private static volatile String testResultStatus;
    private static volatile String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the order described by orderInfo (the signed order string from the server). Blocking:
     * call it off the main thread. Returns resultStatus, memo and result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Unlike the Alipay SDK, which opens its cashier from the activity and honours
        // showLoading, this stub ignores both and answers at once.
        lastOrderInfo = orderInfo;
        String status = testResultStatus != null ? testResultStatus : STATUS_CANCEL;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : STATUS_CANCEL.equals(status) ? "用户中途取消" : "支付未完成");
        result.put("result", "");
        return result;
    }

    /** Test hook: the resultStatus payV2 answers from now on (null: unpaid again). */
    public static void answerWith(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /** Test hook: the order string of the last payV2 call. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
