/*
 * Immutable description of one item to share: type, title, description, URL and an optional
 * thumbnail. The constructor is protected so WechatShareContent can subclass it; that subclass
 * marks items meant for WeChat, and ShareHandler.pick looks for it with instanceof.
 */
package app.share;

import android.content.Context;

/**
 * 一条分享内容：类型、标题、描述、链接和缩略图
 */
public class ShareContent {

    public enum Type {
        /**
         * 网页分享
         */
        WEBPAGE
    }

    private final Type type;
    private final String title;
    private final String description;
    private final String url;
    private final ImageOptions imageOptions;

    protected ShareContent(Type type, String title, String description, String url, ImageOptions.Builder imageOptions) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.url = url;
        // The builder is built once here; a null builder leaves the content without a thumbnail,
        // and ShareHandler then shares without one.
        this.imageOptions = imageOptions == null ? null : imageOptions.build();
    }

    public static ShareContent create(Context context, Type type, String title, String description, String url,
                                      ImageOptions.Builder imageOptions) {
        return new ShareContent(type, title, description, url, imageOptions);
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public ImageOptions getImageOptions() {
        return imageOptions;
    }
}
