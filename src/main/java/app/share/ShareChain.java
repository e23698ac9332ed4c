/*
 * Chain of responsibility for sharing: the builder collects handlers and contents, and start
 * offers the whole content list to each handler in the order they were added until one returns
 * true. Every handler sees the same list and picks the item it prefers. When no handler accepts,
 * for example because the content list is empty, nothing is shared and false is returned.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享链：按加入的顺序把内容交给各个 handler，第一个能处理的 handler 完成分享。
 */
public class ShareChain {

    private final List<ShareHandler> handlers;
    private final List<ShareContent> contents;

    private ShareChain(Builder builder) {
        this.handlers = builder.handlers;
        this.contents = builder.contents;
    }

    /**
     * 开始分享，返回是否有 handler 处理了
     */
    public boolean start(Context context) {
        // Handlers need an Activity to launch screens, so any other Context ends the chain at once
        // with false.
        if (!(context instanceof Activity)) {
            return false;
        }
        for (ShareHandler handler : handlers) {
            if (handler.handle((Activity) context, contents)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final List<ShareHandler> handlers = new ArrayList<>();
        private final List<ShareContent> contents = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addHandlers(ShareHandler... shareHandlers) {
            handlers.addAll(Arrays.asList(shareHandlers));
            return this;
        }

        public Builder addContents(ShareContent... shareContents) {
            contents.addAll(Arrays.asList(shareContents));
            return this;
        }

        public boolean start(Context context) {
            return new ShareChain(this).start(context);
        }
    }
}
