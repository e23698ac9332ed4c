/*
 * Bridge object exposed to a WebView's JavaScript. Its annotated method passes the page's image
 * list and the tapped image straight to the callback given at construction.
 */
package com.valviro.ljh.util;

import android.webkit.JavascriptInterface;

/**
 * 网页图片点击的JS接口：页面调用 window.imgUrlUtil.getImgUrl(全部图片地址, 当前图片地址)
 */
public class ImgUrlUtl {

    private final ImgUrlCallback callback;

    public ImgUrlUtl(ImgUrlCallback callback) {
        this.callback = callback;
    }

    /**
     * Only methods with this annotation are callable from page script.
     */
    @JavascriptInterface
    public void getImgUrl(String[] urls, String url) {
        // With no callback, calls from the page are silently ignored.
        if (callback != null) {
            callback.getImgUrl(urls, url);
        }
    }

    public interface ImgUrlCallback {
        void getImgUrl(String[] urls, String url);
    }
}
