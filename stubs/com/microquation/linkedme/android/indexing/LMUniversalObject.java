/*
 * Stand-in for LinkedME's com.microquation.linkedme.android.indexing.LMUniversalObject, which no
 * registry serves; written from the app's calls. generateShortUrl builds the short link from the
 * title and the link properties: the H5 page's scheme and host, then a code made from all of them
 * (the same properties give the same link); LinkedME keeps which properties a link stands for.
 * The listener is called once, on the main thread; without an H5 page it reports an error.
 */
package com.microquation.linkedme.android.indexing;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.callback.LMLinkCreateListener;
import com.microquation.linkedme.android.util.LMErrorCode;
import com.microquation.linkedme.android.util.LinkProperties;

import java.security.MessageDigest;
import java.util.Map;

public class LMUniversalObject {

    private String title = "";

    public LMUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public void generateShortUrl(Activity activity, final LinkProperties properties, final LMLinkCreateListener listener) {
        String url = null;
        LMErrorCode error = null;
        Uri h5 = TextUtils.isEmpty(properties.getH5Url()) ? null : Uri.parse(properties.getH5Url());
        if (h5 == null || TextUtils.isEmpty(h5.getScheme()) || TextUtils.isEmpty(h5.getHost())) {
            error = new LMErrorCode("创建深度链接失败：未设置 H5 链接");
        } else {
            StringBuilder canonical = new StringBuilder()
                    .append("title=").append(title)
                    .append("&channel=").append(properties.getChannel())
                    .append("&feature=").append(properties.getFeature())
                    .append("&stage=").append(properties.getStage())
                    .append("&tags=").append(TextUtils.join(",", properties.getTags()))
                    .append("&h5=").append(properties.getH5Url());
            for (Map.Entry<String, String> parameter : properties.getControlParameters().entrySet()) {
                canonical.append('&').append(parameter.getKey()).append('=').append(parameter.getValue());
            }
            try {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(canonical.toString().getBytes("UTF-8"));
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    code.append(String.format("%02x", digest[i]));
                }
                url = h5.getScheme() + "://" + h5.getHost() + "/" + code;
                LinkedME.getInstance().remember(url, properties);
            } catch (Exception e) {
                error = new LMErrorCode("创建深度链接失败：" + e.getMessage());
            }
        }
        final String resultUrl = url;
        final LMErrorCode resultError = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLinkCreate(resultUrl, resultError);
            }
        });
    }
}
