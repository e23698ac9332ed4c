/*
 * First link of the share chain and base class for other handlers: it shares a web page to WeChat
 * friends through the Umeng social SDK and reports the outcome to the UMShareListener given at
 * construction. It declines when the list is empty or WeChat is not installed, which lets the next
 * handler try. Subclasses reuse the static pick helper to choose their content.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * 分享到微信（友盟分享）：微信已安装时，取专供微信的内容（没有则取第一条）以网页形式分享给微信好友。
 */
public class ShareHandler {

    protected final Context context;
    protected final UMShareListener listener;

    public ShareHandler(Context context, UMShareListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 处理分享；能处理时返回 true，否则交给下一个 handler
     */
    public boolean handle(Activity activity, List<ShareContent> contents) {
        // Checking for an empty list first also protects pick, whose fallback reads index 0.
        if (contents.isEmpty() || !ShareManager.getInstance().isInstalled(activity, SharePlatform.WEIXIN)) {
            return false;
        }
        ShareContent content = pick(contents, true);
        UMWeb web = new UMWeb(content.getUrl());
        web.setTitle(content.getTitle());
        web.setDescription(content.getDescription());
        UMImage thumb = createThumb(activity, content.getImageOptions());
        if (thumb != null) {
            web.setThumb(thumb);
        }
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(listener)
                .share();
        return true;
    }

    /**
     * wechat 为 true 时优先取 WechatShareContent，否则优先取普通内容；没有合适的取第一条
     */
    protected static ShareContent pick(List<ShareContent> contents, boolean wechat) {
        // Example: for [plain A, WeChat B], wechat=true returns B and wechat=false returns A; for
        // [WeChat B] alone, wechat=false finds no match and returns B.
        for (ShareContent content : contents) {
            if ((content instanceof WechatShareContent) == wechat) {
                return content;
            }
        }
        return contents.get(0);
    }

    private static UMImage createThumb(Activity activity, ImageOptions options) {
        if (options == null) {
            return null;
        }
        // The URL wins over the resource; options with neither set give no thumbnail, and the web
        // page is shared without one.
        if (!TextUtils.isEmpty(options.getImageUrl())) {
            return new UMImage(activity, options.getImageUrl());
        }
        if (options.getImageRes() != 0) {
            return new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), options.getImageRes()));
        }
        return null;
    }
}
