/*
 * Fixed integer codes, 90 to 95, that ResponseCallback passes to onError when a call fails before
 * or while its body is read.
 */
package app.net;

/**
 * 请求失败，retrofit请求错误码
 */
public class ErrorCode {

    public static final int ERROR_CONNECT = 90;       //网络连接错误
    public static final int ERROR_TIMEOUT = 91;       //连接超时
    public static final int ERROR_UNREACHABLE = 92;   //无法访问，运行时错误
    public static final int ERROR_PARSE = 93;         //数据解析异常
    public static final int ERROR_NETWORK = 94;        //网络异常
    public static final int ERROR_UNCLASSIFIED = 95;
}
