/*
 * Marker subclass with no extra data. ShareHandler's pick prefers it for WeChat while
 * FallbackShareHandler prefers plain ShareContent, so one list can carry different text for each
 * route.
 */
package app.share;

import android.content.Context;

/**
 * 专供微信的分享内容（微信分享优先使用它）
 */
public class WechatShareContent extends ShareContent {

    protected WechatShareContent(Type type, String title, String description, String url, ImageOptions.Builder imageOptions) {
        super(type, title, description, url, imageOptions);
    }

    public static WechatShareContent create(Context context, Type type, String title, String description, String url,
                                            ImageOptions.Builder imageOptions) {
        return new WechatShareContent(type, title, description, url, imageOptions);
    }
}
