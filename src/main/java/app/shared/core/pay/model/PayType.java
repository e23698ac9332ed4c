/*
 * Payment channels the app can choose between: WeChat Pay or Alipay.
 */
package app.shared.core.pay.model;

/**
 * 支付方式
 */
public enum PayType {
    WECHAT,
    ALIPAY
}
