/*
 * Payment outcome shared by both payment routes; Alipay statuses that are not recognized become
 * FAIL.
 */
package app.shared.core.pay.model;

/**
 * 支付结果：成功、失败、取消（微信支付经 PayResultEvent 送达，支付宝经 AlipayPayer.AliPayCallback 送达）
 */
public enum PayResultCode {
    PAY_RESULT_CODE_SUCCESS,
    PAY_RESULT_CODE_FAIL,
    PAY_RESULT_CODE_CANCEL
}
