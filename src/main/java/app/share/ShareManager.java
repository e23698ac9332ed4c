/*
 * Singleton that answers whether a share platform's client app is installed; ShareHandler asks it
 * before sharing to WeChat. WeChat is checked through an SDK API object created with
 * WechatPayTask.APP_ID, and any other platform reports false.
 */
package app.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.shared.core.pay.wechat.WechatPayTask;

/**
 * 分享平台管理：判断平台客户端是否已安装（微信由微信开放 SDK 判断）。
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled(Context context, SharePlatform platform) {
        switch (platform) {
            case WEIXIN:
                return WXAPIFactory.createWXAPI(context, WechatPayTask.APP_ID).isWXAppInstalled();
            default:
                return false;
        }
    }
}
