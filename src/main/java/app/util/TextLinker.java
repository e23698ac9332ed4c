/*
 * Finds parts of a SpannableString with regular expressions and covers each match with a clickable
 * span. The spans open a browser, a call-or-copy sheet, the recharge or login screen, the dialer,
 * or an in-app web page through H5Activity. Each link method compiles its pattern, runs a Matcher
 * over toString() of the text, and calls setSpan from start to end of every match. Setting spans
 * leaves the characters unchanged, so each later pass sees the same text as the first.
 * WebLinkSpan, PhoneNumberSpan and RechargeSpan are inner classes and need a TextLinker instance,
 * which getInstance shares.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.recharge.activity.RechargeActivity;

import app.net.HostConfig;
import app.common.core.widget.dialog.ActionSheetDialog;
import org.jetbrains.annotations.NotNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 文本处理类--文本中加链接处理url,tel
 */
public class TextLinker {

    /**
     * Three alternatives: 400 plus 7 or 8 digits; 1 plus 10 digits; or 0 plus 2 or 3 digits, an
     * optional hyphen and 5 to 9 digits. The pattern has no word boundaries, so within the digit
     * run 123456789012 the second form matches 12345678901.
     */
    public final String phonePattern = "(400\\d{7,8})|(1\\d{10})|(0\\d{2,3}(-|)\\d{5,9})";
    /**
     * The scheme is optional, so bare host names match too. The host is either dotted labels
     * ending in 2 to 6 letters or four dot-separated groups of 1 to 3 digits, followed by optional
     * port and path parts.
     */
    public final String urlPattern = "(((http|ftp|https)://)|)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
    // 以下文字以正则转义形式保存，直接用作匹配模式
    public final String rechargeText = "\\u70b9\\u51fb\\u5145\\u503c";
    /**
     * Pattern reads each backslash-u sequence as one character, so these patterns match the
     * literal characters rather than backslashes; they hold no other metacharacters, so each
     * matches only its exact text.
     */
    public final String userProtocolText = "\\u300a\\u7528\\u6237\\u534f\\u8bae\\u300b";
    public final String privacyPolicyText = "\\u300a\\u9690\\u79c1\\u653f\\u7b56\\u300b";
    public final String authProtocolText = "\\u300a\\u6837\\u4f8b\\u7528\\u6237\\u8ba4\\u8bc1\\u534f\\u8bae\\u300b";
    public final String vipProtocolText = "\\u300a\\u4f1a\\u5458\\u670d\\u52a1\\u534f\\u8bae\\u300b";
    public final String dialText = "\\u62e8\\u53f7";
    /**
     * Optional minus, an integer part and an optional fraction; in the text cost -12.50 or 3 it
     * matches -12.50 and 3.
     */
    public final String numberPattern = "(-?\\d+)(\\.\\d+)?";

    public static TextLinker instance;

    /**
     * Creates the shared instance on the first call; the constructor is public, so separate
     * instances can still be made.
     */
    public static TextLinker getInstance() {
        if (null == instance) {
            instance = new TextLinker();
        }
        return instance;
    }

    public TextLinker() {

    }

    /********************************
     * Web链接
     ********************************/
    public class WebLinkSpan extends ClickableSpan {
        public Context context;
        public String url;

        public WebLinkSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(url)) {
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                AppUtils.startActivitySafely(context, intent);
            }
        }

        /**
         * super applies the default link styling first; the color set next overrides it and the
         * underline is turned off.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_4268ae));
            ds.setUnderlineText(false);
        }

        public WebLinkSpan(Context context, String url, boolean underlined) {
            this.context = context;
            this.url = url;
        }
    }

    /********************************
     * 电话链接
     ********************************/
    public class PhoneNumberSpan extends ClickableSpan {
        public Context context;
        public String phone;
        /**
         * Stays false with the two-argument constructor, so phone links from
         * linkUrlsPhonesAndRecharge are not underlined.
         */
        public boolean underlined;

        public PhoneNumberSpan(Context context, String phone) {
            this.context = context;
            this.phone = phone;
        }

        public PhoneNumberSpan(Context context, String phone, boolean underlined) {
            this.context = context;
            this.phone = phone;
            this.underlined = underlined;
        }

        /**
         * Shows an action sheet with two items instead of acting at once. Call builds a tel: URI
         * for ACTION_DIAL, which opens the dialer with the number filled in without placing the
         * call; any exception shows a fixed toast. Copy puts the number on the clipboard with a
         * null label and shows a success toast, and does nothing when the clipboard service is
         * null.
         */
        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(phone)) {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context);
                actionSheetDialog.addItem(context.getString(R.string.call), () -> {
                    try {
                        StringBuffer telNum = new StringBuffer("tel:");
                        telNum.append(phone);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telNum.toString()));
                        AppUtils.startActivitySafely(context, intent);
                    } catch (Exception e) {
                        AppUtils.showToast(context, "\u8be5\u8bbe\u5907\u4e0d\u652f\u6301\u62e8\u53f7\u529f\u80fd");
                    }
                });
                actionSheetDialog.addItem(context.getString(R.string.copy), () -> {
                    try {
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, phone));
                            AppUtils.showToastRes(context, R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(context, R.string.copy_fail);
                    }
                });
                actionSheetDialog.show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_4268ae));
            ds.setUnderlineText(underlined);
        }
    }

    /*******************************
     * 充值链接
     ********************************/
    public class RechargeSpan extends ClickableSpan {
        public Context context;

        public RechargeSpan(Context context) {
            this.context = context;
        }

        /**
         * A null result from AppUtils.findUser() sends the user to LoginActivity; otherwise
         * RechargeActivity opens.
         */
        @Override
        public void onClick(View widget) {
            if (AppUtils.findUser() == null) {
                LoginActivity.start(context);
            } else {
                Intent intent = new Intent(context, RechargeActivity.class);
                AppUtils.startActivitySafely(context, intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_4268ae));
            ds.setUnderlineText(false);
        }
    }

    /*****************************
     * 拨号
     *****************************/
    public static class DialSpan extends ClickableSpan {
        public Context context;
        public String phone;

        /**
         * Static, unlike the three spans above, so it can be built without a TextLinker. phone
         * comes from the caller, not from the matched text.
         */
        public DialSpan(Context context, String phone) {
            this.context = context;
            this.phone = phone;
        }

        @Override
        public void onClick(@NotNull View widget) {
            AppUtils.dial(context, phone);
        }

        /**
         * Uses a different color resource from the web and phone links and is always underlined.
         */
        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_db4730));
            ds.setUnderlineText(true);
        }
    }

    /**********************************
     * 用户协议
     ************************************/
    public static class UserProtocolSpan extends ClickableSpan {

        public Context context;

        public UserProtocolSpan(Context context) {
            this.context = context;
        }

        /**
         * Opens H5Activity with a localized title and the URL returned by
         * AppUtils.getUserProtocolUrl().
         */
        @Override
        public void onClick(@NotNull View widget) {
            H5Activity.start(context,
                    context.getString(R.string.user_protocol),
                    AppUtils.getUserProtocolUrl());
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_db4730));
            ds.setUnderlineText(false);
        }
    }

    /*******************************
     * 隐私政策
     ********************************/
    public static class PrivacyPolicySpan extends ClickableSpan {
        public Context context;

        public PrivacyPolicySpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(@NotNull View widget) {
            H5Activity.start(context,
                    context.getString(R.string.privacy_policies),
                    AppUtils.getPrivacyPolicyUrl());

        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_db4730));
            ds.setUnderlineText(false);
        }
    }

    /******************************
     * 用户认证协议
     *****************************/
    public static class AuthProtocolSpan extends ClickableSpan {
        public Context context;

        public AuthProtocolSpan(Context context) {
            this.context = context;
        }

        /**
         * The URL is HostConfig.appUrl with a fixed page name appended, whereas the user and
         * privacy spans take their URLs from AppUtils.
         */
        @Override
        public void onClick(@NotNull View widget) {
            H5Activity.start(context,
                    context.getString(R.string.auth_protocol),
                    HostConfig.appUrl + "/auth_protocol.html");
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_db4730));
            ds.setUnderlineText(false);
        }
    }

    /************************************
     * 《会员服务协议》
     *******************************/
    public static class VipProtocolSpan extends ClickableSpan {
        public Context context;

        public VipProtocolSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(@NotNull View widget) {
            H5Activity.start(context,
                    context.getString(R.string.vip_service_protocol),
                    HostConfig.appUrl + "/vip_service_protocol.html");
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_db4730));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Used by linkNumericValues to color each matched number with its own color resource and no
     * underline.
     */
    public static class DeepRedSpan extends ClickableSpan{

        public Context context;

        public DeepRedSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(@NotNull View widget) {

        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.deepRed));
            ds.setUnderlineText(false);
        }
    }

    /**********************************链接处理**********************************/

    /**
     * 数值链接
     *
     * @param context
     * @param spannableString 文本
     */
    public void linkNumericValues(Context context,SpannableString spannableString){
        // Every match of numberPattern gets its own span; in the text a-3b4.5 the spans cover -3
        // and 4.5.
        Pattern pattern = Pattern.compile(numberPattern);
        Matcher matcher = pattern.matcher(spannableString.toString());
        while (matcher.find()) {
            spannableString.setSpan(new DeepRedSpan(context), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 充值
     *
     * @param context
     * @param spannableString 文本
     */
    public void linkUrlsPhonesAndRecharge(Context context, SpannableString spannableString) {
        // All three passes match against the same characters, so ranges can overlap. An 11-digit
        // number starting with 1 inside a URL path gets a PhoneNumberSpan on top of the
        // WebLinkSpan.
        Pattern urlPattern = Pattern.compile(this.urlPattern);
        Matcher urlMatcher = urlPattern.matcher(spannableString.toString());
        // 网址
        while (urlMatcher.find()) {
            String url = urlMatcher.group();
            spannableString.setSpan(new WebLinkSpan(context, url), urlMatcher.start(),
                    urlMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 电话号编号
        Pattern phonePattern = Pattern.compile(this.phonePattern);
        Matcher phoneMatcher = phonePattern.matcher(spannableString.toString());
        while (phoneMatcher.find()) {
            String phone = phoneMatcher.group();
            spannableString.setSpan(new PhoneNumberSpan(context, phone), phoneMatcher.start(),
                    phoneMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Pattern rechargePattern = Pattern.compile(rechargeText);
        Matcher rechargeMatcher = rechargePattern.matcher(spannableString.toString());
        while (rechargeMatcher.find()) {
            rechargeMatcher.group();
            spannableString.setSpan(new RechargeSpan(context), rechargeMatcher.start(), rechargeMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * 拨号
     *
     * @param context
     * @param phone           手机号
     * @param spannableString
     */
    public void linkDial(Context context, SpannableString spannableString, String phone) {
        // Every occurrence of dialText gets a DialSpan for the same caller-supplied phone, so the
        // number does not need to appear in the text.
        Pattern dialPattern = Pattern.compile(dialText);
        Matcher dialMatcher = dialPattern.matcher(spannableString.toString());
        while (dialMatcher.find()) {
            dialMatcher.group();
            spannableString.setSpan(new DialSpan(context, phone), dialMatcher.start(), dialMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 处理用户协议、隐私政策
     *
     * @param context
     * @param spannableString 文本
     */
    public void linkUserAndPrivacy(Context context, SpannableString spannableString) {
        Pattern userPattern = Pattern.compile(userProtocolText);
        Pattern privacyPattern = Pattern.compile(privacyPolicyText);
        // Both matchers are created before any span is set; setting spans does not change the
        // characters, so the second loop finds the same matches it would find alone.
        Matcher userMatcher = userPattern.matcher(spannableString.toString());
        Matcher privacyMatcher = privacyPattern.matcher(spannableString.toString());
        while (userMatcher.find()) {
            userMatcher.group();
            spannableString.setSpan(new UserProtocolSpan(context), userMatcher.start(), userMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        while (privacyMatcher.find()) {
            privacyMatcher.group();
            spannableString.setSpan(new PrivacyPolicySpan(context), privacyMatcher.start(), privacyMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 用户认证协议
     *
     * @param context
     * @param spannableString 文本
     */
    public void linkAuthProtocol(Context context, SpannableString spannableString) {
        Pattern pattern = Pattern.compile(authProtocolText);
        Matcher matcher = pattern.matcher(spannableString.toString());
        while (matcher.find()) {
            matcher.group();
            spannableString.setSpan(new AuthProtocolSpan(context), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 会员服务协议
     *
     * @param context
     * @param spannableString 文本
     */
    public void linkVipProtocol(Context context, SpannableString spannableString) {
        Pattern pattern = Pattern.compile(vipProtocolText);
        Matcher matcher = pattern.matcher(spannableString.toString());
        while (matcher.find()) {
            matcher.group();
            spannableString.setSpan(new VipProtocolSpan(context), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 处理url和电话号
     *
     * @param context
     * @param spannableString 文本
     */
    public void linkUrlsAndPhones(Context context, SpannableString spannableString, boolean underlined) {
        // 网址
        Pattern urlPattern = Pattern.compile(this.urlPattern);
        // Same two passes as linkUrlsPhonesAndRecharge, without the recharge pass. underlined
        // reaches only the phone spans, because web spans are built with the two-argument
        // constructor.
        Matcher urlMatcher = urlPattern.matcher(spannableString.toString());
        while (urlMatcher.find()) {
            String url = urlMatcher.group();
            spannableString.setSpan(new WebLinkSpan(context, url), urlMatcher.start(),
                    urlMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 电话号编号
        Pattern phonePattern = Pattern.compile(this.phonePattern);
        Matcher phoneMatcher = phonePattern.matcher(spannableString.toString());
        while (phoneMatcher.find()) {
            String phone = phoneMatcher.group();
            spannableString.setSpan(new PhoneNumberSpan(context, phone, underlined), phoneMatcher.start(),
                    phoneMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
