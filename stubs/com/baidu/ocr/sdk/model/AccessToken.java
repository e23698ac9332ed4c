/*
 * Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.AccessToken, which no registry serves; written from the app's calls. The token that
 * OCR.initAccessToken makes for this app.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;
    private final long expiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
