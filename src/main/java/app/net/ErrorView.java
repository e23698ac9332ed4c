/*
 * Callback that views implement to receive a failure code and message.
 */
package app.net;

/**
 * Retrofit请求失败错误显示统一接口View
 */
public interface ErrorView {
    void requestFailureWithCode(int errorCode, String errorMsg); //对应的错误码
}
