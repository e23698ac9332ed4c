/*
 * Stand-in for Umeng share's com.umeng.socialize.ShareAction, which no registry serves; written
 * from the app's calls. share() reports onStart, then the outcome, to the listener on the main
 * thread. Whether WeChat is there is asked of the real WeChat open SDK (isWXAppInstalled): when it
 * is not, the outcome is onError. When it is, the text, image or web link goes to WeChat as a
 * SendMessageToWX request (friend or Moments) and the outcome arrives with WeChat's response in
 * WXCallbackActivity.onResp.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ShareAction {

    /** Test hook: the share most recently started, whatever its outcome. */
    public static volatile ShareAction lastShare;

    private static final Map<String, ShareAction> waitingForWechat = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        lastShare = this;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
            }
        });
        if (platform == null) {
            reportError(new IllegalStateException("未设置分享平台"));
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (!api.isWXAppInstalled()) {
            reportError(new IllegalStateException("未安装微信"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "share" + System.nanoTime();
                    // Only WEIXIN_CIRCLE is sent to Moments. Every other platform goes to a WeChat
                    // friend chat, QQ and Sina among them. In the public Umeng class, each
                    // SHARE_MEDIA value is shared through that platform's own client.
                    req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE
                            ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    req.message = buildMessage();
                    synchronized (waitingForWechat) {
                        waitingForWechat.put(req.transaction, ShareAction.this);
                    }
                    if (!api.sendReq(req)) {
                        synchronized (waitingForWechat) {
                            waitingForWechat.remove(req.transaction);
                        }
                        reportError(new IllegalStateException("分享失败"));
                    }
                } catch (Exception e) {
                    reportError(e);
                }
            }
        }).start();
    }

    private WXMediaMessage buildMessage() throws Exception {
        WXMediaMessage message = new WXMediaMessage();
        UMImage thumb = null;
        if (web != null) {
            message.mediaObject = new WXWebpageObject(web.getUrl());
            message.title = web.getTitle();
            message.description = web.getDescription();
            thumb = web.getThumb();
        } else if (image != null) {
            message.mediaObject = new WXImageObject(imageBytes(image));
            message.description = text;
            thumb = image.getThumb();
        } else {
            message.mediaObject = new WXTextObject(text);
            message.description = text;
        }
        if (thumb != null) {
            message.thumbData = imageBytes(thumb);
        }
        return message;
    }

    private static byte[] imageBytes(UMImage image) throws Exception {
        if (image.getBitmap() != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.getBitmap().compress(image.compressFormat, 100, out);
            return out.toByteArray();
        }
        if (TextUtils.isEmpty(image.getUrl())) {
            throw new IllegalArgumentException("图片为空");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(image.getUrl()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private void reportError(final Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(platform, error);
                }
            }
        });
    }

    /**
     * WeChat's answer to a share request (called by WXCallbackActivity.onResp). Returns false when
     * the answer belongs to no share sent from here.
     */
    public static boolean deliverWechatResponse(final BaseResp resp) {
        if (resp == null || resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return false;
        }
        final ShareAction action;
        synchronized (waitingForWechat) {
            action = waitingForWechat.remove(resp.transaction);
        }
        if (action == null) {
            return false;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (action.listener == null) {
                    return;
                }
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    action.listener.onResult(action.platform);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    action.listener.onCancel(action.platform);
                } else {
                    action.listener.onError(action.platform, new IllegalStateException(
                            TextUtils.isEmpty(resp.errStr) ? "分享失败(" + resp.errCode + ")" : resp.errStr));
                }
            }
        });
        return true;
    }

    // ---- test hooks: what this share carries ----

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }
}
