/*
 * Last-resort share step that ignores WeChat and opens the system share chooser with plain text.
 * It picks a non-WeChat content when one exists, joins that item's non-empty title, description
 * and URL with newlines, and accepts the share as soon as the chooser is launched, so any handler
 * after it is never asked.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;

import java.util.List;

/**
 * 兜底分享：用系统分享面板分享标题、描述和链接（优先取普通内容，没有则取第一条）。
 */
public class FallbackShareHandler extends ShareHandler {

    public FallbackShareHandler(Context context, UMShareListener listener) {
        super(context, listener);
    }

    @Override
    public boolean handle(Activity activity, List<ShareContent> contents) {
        if (contents.isEmpty()) {
            return false;
        }
        // A list holding only WechatShareContent items still works here, because pick then falls
        // back to the first item.
        ShareContent content = pick(contents, false);
        StringBuilder text = new StringBuilder();
        append(text, content.getTitle());
        append(text, content.getDescription());
        append(text, content.getUrl());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
        return true;
    }

    private static void append(StringBuilder text, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        // The separator goes only between parts, so title "A", an empty description and URL "u"
        // give "A\nu", with no leading or trailing newline.
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(part);
    }
}
