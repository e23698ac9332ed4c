package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Size;
import androidx.biometric.BiometricManager;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.CountryBean;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.HotKeywordBean;
import com.valviro.ljh.bean.LjhUserInfoBean;
import com.valviro.ljh.bean.ProvinceBean;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.RightReportBean;
import com.valviro.ljh.bean.SetTopBean;
import com.valviro.ljh.bean.StoreInfoBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.bean.TempUserInfoBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import androidx.annotation.NonNull;

import app.shared.core.pay.wechat.WechatPayTask;
import app.net.ErrorView;
import app.net.HostConfig;
import app.share.FallbackShareHandler;
import app.share.ImageOptions;
import app.share.ShareManager;
import app.share.ShareChain;
import app.share.ShareContent;
import app.share.ShareHandler;
import app.share.SharePlatform;
import app.share.WechatShareContent;
import app.common.core.widget.dialog.ActionSheetDialog;
import app.util.toast.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * 通用工具类
 */
public class AppUtils {

    /** 号码 模糊段  */
    public static final String codePattern = "^[0-9a-zA-Z]{10,12}$";
    /** 号码 模糊段  */
    public static final String imeiPattern = "^[0-9]{15,17}$";

    public final static String CONTENT_TYPE_JSON = "application/json";
    /**
     * Shared country list; as a static reference it stays null until other code assigns it, so
     * readers must check for null.
     */
    public static List<CountryBean> countries;
    public static int defaultPageSize=100;
    /**
     * Server parameter read by isVersionMatch; while it is null, isVersionMatch reports a match.
     */
    public static SysParamBean sysParam;
    public static String wechatMiniProgramId="YOUR_MINI_PROGRAM_ID";
    /**
     * 180 * 24 evaluates to 4320; the unit named in the field is minutes.
     */
    public static int cacheTimeoutMinutes = 180 * 24;
    public static String bannerImageUrl = "https://img.example/poster_a.png";
    public static String bannerImageUrlAlt = "https://img.example/poster_b.png";

    /**
     * Copied from bannerImageUrl once, at class initialization, so reassigning bannerImageUrl
     * later does not change this field; the same holds for the alternate pair on the next line.
     */
    public static String splashImageUrl = bannerImageUrl;
    public static String splashImageUrlAlt = bannerImageUrlAlt;

    /**
     * The fields from here down to rightReports are process-wide mutable state with no
     * synchronization; each is null until other code assigns it, and every reader sees the latest
     * assignment.
     */
    public static LjhUserInfoBean ljhUserInfo;
    public static String locationProvince;
    public static String locationCity;
    public static String locationDistrict;


    public static AuthInfoBean authInfo;
    public static AuthInfoBean authInfoBackup;
    public static StoreInfoBean storeInfo;
    public static List<HotKeywordBean> hotKeywords;
    public static List<RightReportBean> rightReports;

    /**创建高亮文本*/
    public static SpannableString createHighlightSpannable(Context context,String origin) {
        // trimSafe turns null into an empty string, so the span is never built on null; TextLinker
        // then adds its spans to this same object in place before it is returned.
        String content =trimSafe(origin);
        SpannableString span = new SpannableString(content);
        TextLinker.getInstance().linkUrlsPhonesAndRecharge(
                context,
                span
        );
        return span;
    }
    public static String formatDate(Date date){
        // A new SimpleDateFormat is made per call, since that class is not thread-safe; a null
        // date makes format throw, which is caught, so the method returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//实例化模板对象
        try {
            return sdf.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算两个毫秒时间之间相隔多久
     */
    public static String getTimeAgo(String startTime, String endTime) {
        // Both arguments are millisecond timestamps as text, and toLong turns unparsable text into
        // 0. Example: start "1000" and end "7201000" give 7200 seconds, which is under 86400, so
        // the result is "2小时前". A negative gap is under 60 and yields "1分钟内".
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            long seconds = (toLong(endTime) - toLong(startTime)) / 1000L;
            if (seconds < 60L) {
                return "1分钟内";
            }
            if (seconds < 3600L) {
                return seconds / 60L + "分钟前";
            }
            if (seconds < 86400L) {
                return seconds / 3600L + "小时前";
            }
            return seconds / 86400L + "天前";
        }
        return "";
    }

    /**
     * 秒数格式化为 mm:ss 或 hh:mm:ss
     */
    public static String formatSeconds(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        // Below one hour the result is mm:ss, e.g. 125 gives "02:05". From one hour on it is
        // hh:mm:ss: 3725 gives minutes 62, hours 1, minute 2 and 3725 - 3600 - 120 = 5 seconds, so
        // "01:02:05". At 100 hours (360000 seconds) and above, the result is pinned to "99:59:59".
        int minutes = seconds / 60;
        String result;
        if (minutes < 60) {
            int second = seconds % 60;
            result = padZero(minutes) + ":" + padZero(second);
        } else {
            int hours = minutes / 60;
            if (hours > 99) {
                return "99:59:59";
            }
            int minute = minutes % 60;
            result = padZero(hours) + ":" + padZero(minute) + ":" + padZero(seconds - hours * 3600 - minute * 60);
        }
        return result;
    }

    /**
     * 获取链接中的参数值
     */
    public static String getUrlParam(String url, String key) {
        // Returns "" when either argument is empty. Uri.getQueryParameter returns null when the
        // key is absent and throws for non-hierarchical URIs such as mailto:. The exception is
        // caught, so callers may receive either null or the initial empty string.
        boolean empty = TextUtils.isEmpty(url);
        String value = "";
        if (!empty && !TextUtils.isEmpty(key)) {
            try {
                value = Uri.parse(url).getQueryParameter(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**保留两位小数*/
    public static String formatDecimal(float value) {
        // Up to two fraction digits, with trailing zeros dropped: 3.14159f gives "3.14" and 2.0f
        // gives "2". DecimalFormat rounds half-even by default.
        return new DecimalFormat("#.##").format(value);
    }

    /**空字符串安全去空格*/
    public static String trimSafe(String value) {
        // Used throughout this class so callers can pass null: null becomes "", so the result is
        // never null.
        if (value == null) {
            return "";
        }
        return value.trim();
    }

    /**
     * 毫秒数格式化为时长
     */
    public static String formatMillis(int millis) {
        // The sub-second part is dropped first, so anything under 1000 ms returns "00:00". Hours
        // appear only when nonzero: 3725000 gives "01:02:05", 65000 gives "01:05" and 36000000
        // gives "10:00:00".
        int totalSeconds = millis / 1000;
        if (totalSeconds <= 0) {
            return "00:00";
        }
        int second = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        String hourText = "";
        if (hours > 9) {
            hourText = hours + ":";
        } else if (hours > 0) {
            hourText = "0" + hours + ":";
        }
        int minute = minutes % 60;
        String minuteText;
        if (minute > 9) {
            minuteText = hourText + minute + ":";
        } else if (minute > 0) {
            minuteText = hourText + "0" + minute + ":";
        } else {
            minuteText = hourText + "00:";
        }
        // Seconds get the same two-digit padding as minutes: 0 becomes "00", and 1 to 9 get a
        // leading zero.
        return second > 9 ? minuteText + second : second > 0 ? minuteText + "0" + second : minuteText + "00";
    }

    /**
     * 秒数文本格式化为时长
     */
    public static String formatDuration(String secondsText) {
        // Same layout as formatMillis, but the input is whole seconds as text. toInt gives 0 for
        // text that is not an integer, including "12.5", and that yields "00:00". Example: "3725"
        // gives "01:02:05".
        int totalSeconds = toInt(secondsText);
        if (totalSeconds <= 0) {
            return "00:00";
        }
        int totalMinutes = totalSeconds / 60;
        int hours = totalMinutes / 60;
        int second = totalSeconds % 60;
        String hourText = "";
        if (hours > 9) {
            hourText = hours + ":";
        } else if (hours > 0) {
            hourText = "0" + hours + ":";
        }
        int minute = totalMinutes % 60;
        String minuteText;
        if (minute > 9) {
            minuteText = hourText + minute + ":";
        } else if (minute > 0) {
            minuteText = hourText + "0" + minute + ":";
        } else {
            minuteText = hourText + "00:";
        }
        return second > 9 ? minuteText + second : second > 0 ? minuteText + "0" + second : minuteText + "00";
    }

    /**获取控件在屏幕上的可见区域*/
    public static Rect getVisibleRect(View view) {
        // getGlobalVisibleRect fills the rect in root-window coordinates; for a null view the
        // returned Rect stays 0,0,0,0.
        Rect rect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    /**获取多个控件在屏幕上的可见区域*/
    public static List<Rect> getVisibleRects(List<View> views) {
        // Null views are skipped rather than given an empty Rect, so the result can be shorter
        // than the input and its indexes may not line up with it; a null list throws.
        List<Rect> rects = new ArrayList<>();
        for (View view : views) {
            Rect rect = new Rect();
            if (view != null) {
                view.getGlobalVisibleRect(rect);
                rects.add(rect);
            }
        }
        return rects;
    }

    /**计算矩形的比例宽度*/
    public static float calcRectRatioWidth(int column,Rect rect,float margin){
        // Float division of the width by column * margin: a 300-px-wide rect with column 3 and
        // margin 2.0 gives 300 / 6 = 50. A zero product gives Infinity or NaN instead of throwing.
        float width=rect.width()/(column*margin);
        return width;
    }
    /**计算矩形的比例高度*/
    public static float calcRectRatioHeight(int column,Rect rect,float margin){
        // Same computation applied to the height.
        float width=rect.height()/(column*margin);
        return width;
    }

    /**计算目标矩形适配到当前矩形的缩放比例*/
    public static float calcFitScale(Rect rect, Rect target) {
        float base;
        int size;
        // Compares the two aspect ratios as floats, then divides the chosen side of rect by the
        // matching side of target. Example: rect 400x300 (1.33) and target 200x100 (2.0): 2.0 >
        // 1.33, so the heights are used and the result is 300 / 100 = 3.0. Otherwise the widths
        // are used.
        if ((float) target.width() / target.height() > (float) rect.width() / rect.height()) {
            base = rect.height();
            size = target.height();
        } else {
            base = rect.width();
            size = target.width();
        }
        return base / size;
    }

    /**是否最后单元*/
    public static boolean isLastInRow(int i,int column){
        // True for the last index of each row: with column 3, indexes 2, 5 and 8 give true. A
        // column of 0 throws ArithmeticException.
        return i%column == (column-1);
    }


    /**主界面是否在任务栈中*/
    public static boolean isMainActivityRunning(Context context) {
        try {
            // Checks the base activity of up to 30 tasks for a class name containing
            // "MainActivity". Since API 21, getRunningTasks returns only the caller's own tasks.
            // Any exception yields false.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(30);
            for (ActivityManager.RunningTaskInfo info : infos) {
                String name= info.baseActivity.getClassName();
                if (name.contains("MainActivity")) {
                    return true;
                }
            }
        }catch (Exception e){

        }
        return false;
    }

    /** 判断应用进程是否在运行 */
    public static boolean isAppForeground(Context ctx) {
        if(ctx==null){
            return false;
        }
        try {
            ActivityManager activityManager = (ActivityManager) ctx
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // 获取正在运行的进程信息
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            // True as soon as any running process has exactly the app's package name. Process
            // importance is not checked, so a background process also counts. A null list throws
            // inside the try and gives false.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // 判断进程是否是自己的应用
                if (appProcess.processName.equals(ctx.getPackageName())) {
                    return true;
                }
            }
        }catch (Exception e){

        }

        return false;
    }


    /**
     * 设置textView 颜色
     */
    public static void setTextColorCompat(Context context, TextView textView, int colorRes) {
        // From API 23 the two-argument getColor is used with no theme; older levels use the
        // one-argument form.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            textView.setTextColor(context.getResources().getColor(colorRes,null));
        }else{
            textView.setTextColor(context.getResources().getColor(colorRes));
        }
    }

    /** String to Double */
    public static Double toDouble(Object value) {
        // Parses the value's string form. Null becomes the text "null", and any parse failure
        // leaves 0.0. Text in exponent form, such as "1e3", parses to 1000.0.
        double result = 0;
        try {
            result = Double.valueOf("" + value);
        } catch (Exception ignored) {
        }

        return result;
    }

    /** String to Int */
    public static int toInt(Object value) {
        // Only whole-number text parses: "42" gives 42. "42.0", " 42" with spaces, null, or a
        // value beyond int range all fall back to 0.
        int result = 0;
        try {
            result = Integer.valueOf("" + value);
        } catch (Exception ignored) {
        }

        return result;
    }

    /** String to Integer */
    public static int toIntOrMinusOne(String value) {
        // Same parse as toInt, but failures give -1, so a failure cannot be told apart from a real
        // "-1". A String argument picks this overload and other objects pick the next one; both
        // behave the same.
        int result = -1;
        try {
            result = Integer.valueOf("" + value);
        } catch (Exception ignored) {
        }
        return result;
    }

    /** String to Int */
    public static int toIntOrMinusOne(Object value) {
        int result = -1;
        try {
            result = Integer.valueOf("" + value);
        } catch (Exception ignored) {
        }

        return result;
    }

    /** String to Long */
    public static Long toLong(Object value) {
        // Returns 0 on failure. The result is boxed; getTimeAgo unboxes two of these to subtract
        // them.
        long result = 0;
        try {
            result = Long.valueOf("" + value);
        } catch (Exception ignored) {
        }

        return result;
    }
    /** String to Float */
    public static Float toFloat(Object value) {
        // Returns 0 on failure; parsing to float keeps only about seven significant digits.
        float result = 0;
        try {
            result = Float.valueOf("" + value);
        } catch (Exception ignored) {
        }

        return result;
    }

    /** 数值乘以100后取整 */
    public static int toPercentInt(Object value) {
        int result = 0;
        try {
            // Multiplies by 100, then truncates toward zero through Float.intValue: "0.125"
            // becomes 12.5 and then 12, and "-0.019" becomes about -1.9 and then -1. The product
            // is parsed again by toFloat through its string form.
            result = toFloat(toFloat(value) * 100).intValue();
        } catch (Exception ignored) {
        }

        return result;
    }




    /** share web page */
    public static void shareWebPage(FragmentActivity context,String picUrl, String title, String desc, String leaderText, String weChatUrl){
        // The thumbnail is picUrl with a 150-wide JPEG resize query, or the launcher icon when
        // picUrl is empty. The same builder object is handed to both contents.
        ImageOptions.Builder imageOptionsBuilder=null;
        if(!TextUtils.isEmpty(picUrl)){
            imageOptionsBuilder =
                    new ImageOptions.Builder()
                            .setImageUrl(buildResizeUrl(picUrl, 150));
        }
        if(imageOptionsBuilder==null){
            imageOptionsBuilder =
                    new ImageOptions.Builder()
                            .setImageRes(R.mipmap.ic_launcher);
        }
        // The generic content carries title and desc. The WeChat content built next uses
        // leaderText as both its title and its description. Both contents point at weChatUrl.
        final ShareContent shareContent =
                //借助ShareContent.Type.WEBPAGE指定分享产生任务的类型为“网页分享”
                ShareContent.create(
                        context,
                        ShareContent.Type.WEBPAGE,
                        title,
                        desc,
                        weChatUrl,
                        imageOptionsBuilder
                );
        final WechatShareContent weChatContent =
                //借助WechatShareContent.Type.WEBPAGE指定分享产生任务的类型为“网页分享”
                WechatShareContent.create(
                        context,
                        WechatShareContent.Type.WEBPAGE,
                        leaderText,
                        leaderText,
                        weChatUrl,
                        imageOptionsBuilder
                );
        // Both handlers and both contents go into one ShareChain started from this activity;
        // ShareChain decides which handler serves which content.
        new ShareChain.Builder(context)
                .addHandlers(
                        new ShareHandler(context,null),
                        new FallbackShareHandler(context,null)
                )
                .addContents(shareContent,weChatContent)
                .start(context);

    }

    /** 分享网页到微信 */
    public static void shareWechatWebPage(FragmentActivity context, String picUrl, String title, String url) {
        // Same thumbnail rule as shareWebPage, but only one WeChat content, with title used as
        // both title and description, and FallbackShareHandler as the only handler.
        ImageOptions.Builder imageOptionsBuilder = null;
        if (!TextUtils.isEmpty(picUrl)) {
            imageOptionsBuilder =
                    new ImageOptions.Builder()
                            .setImageUrl(buildResizeUrl(picUrl, 150));
        }
        if (imageOptionsBuilder == null) {
            imageOptionsBuilder =
                    new ImageOptions.Builder()
                            .setImageRes(R.mipmap.ic_launcher);
        }
        final WechatShareContent weChatContent =
                WechatShareContent.create(
                        context,
                        WechatShareContent.Type.WEBPAGE,
                        title,
                        title,
                        url,
                        imageOptionsBuilder
                );
        new ShareChain.Builder(context)
                .addHandlers(new FallbackShareHandler(context, null))
                .addContents(weChatContent)
                .start(context);
    }

    /**
     * 分享图片
     *@param usePlatform 分享的平台
     *@param src 要分享的图片
     *@param cb 回调接口
     */
    public static void shareBitmap(Activity activity, Bitmap src, SHARE_MEDIA usePlatform, UMShareListener cb){
        // The compressed copy from ImageSaver becomes the thumbnail and the original bitmap is
        // shared. Both use PNG with quality-style compression and a fixed caption, and cb receives
        // the share result.
        Bitmap smallBitmap= ImageSaver.getInstance().compressBitmap(src, 100);
        UMImage thumb=new  UMImage(activity,smallBitmap);
        UMImage umImage = new UMImage(activity,src);
        umImage.setThumb(thumb);
        //压缩格式设置
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
        umImage.compressFormat= Bitmap.CompressFormat.PNG;
        shareWithListener(activity,usePlatform,"示例平台，全国500万商家的选择",umImage,cb);
    }
    /**
     * 分享图片
     *@param usePlatform 分享的平台
     *@param src 分享的信息,是本地文件或网络图片网址
     */
    public static void shareUrlImage(Activity activity, String src, SHARE_MEDIA usePlatform){
        // The empty check uses the trimmed text, but the file: test and the parsing use src as
        // given. For a file: URI, ImageSaver loads the full bitmap and a thumbnail. Otherwise the
        // remote URL is shared, with an 80-wide resized URL as its thumbnail. With empty src,
        // umImage stays null and shareImage sends the caption alone.
        String srcTrim=trimSafe(src);
        UMImage umImage=null;
        if(!TextUtils.isEmpty(srcTrim)) {
            if(src.startsWith("file:")){
                Bitmap srcBitmap = ImageSaver.getInstance().loadUriBitmap(activity, Uri.parse(src));
                Bitmap thumb = ImageSaver.getInstance().loadUriThumb(activity, Uri.parse(src));
                UMImage thumbImg = new UMImage(activity, thumb);
                umImage = new UMImage(activity, srcBitmap);
                umImage.setThumb(thumbImg);
            }else {
                umImage = new UMImage(activity, src);//网络图片
                umImage.setThumb(new UMImage(activity, buildResizeUrl(src, 80)));//网络图片
            }
            //压缩格式设置
            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
        }
        shareImage(activity,usePlatform,"示例平台，全国500万商家的选择",umImage);
    }
    /**
     * 分享图片
     *@param usePlatform 分享的平台
     *@param src 分享的信息,是本地文件或网络图片网址
     */
    public static void shareUrlImageWithListener(Activity activity, String src, SHARE_MEDIA usePlatform, UMShareListener cb){
        // Same image rules as shareUrlImage; the only difference is that cb is attached through
        // shareWithListener.
        String srcTrim=trimSafe(src);
        UMImage umImage=null;
        if(!TextUtils.isEmpty(srcTrim)) {
            if(src.startsWith("file:")){
                Bitmap srcBitmap = ImageSaver.getInstance().loadUriBitmap(activity, Uri.parse(src));
                Bitmap thumb = ImageSaver.getInstance().loadUriThumb(activity, Uri.parse(src));
                UMImage thumbImg = new UMImage(activity, thumb);
                umImage = new UMImage(activity, srcBitmap);
                umImage.setThumb(thumbImg);
            }else {
                umImage = new UMImage(activity, src);//网络图片
                umImage.setThumb(new UMImage(activity, buildResizeUrl(src, 80)));//网络图片
            }
            //压缩格式设置
            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
        }
        shareWithListener(activity,usePlatform,"示例平台，全国500万商家的选择",umImage,cb);
    }

    public static void showWechatMiniProgram(Context context,String id,String path){
        // Asks the user first; only the listener passed last opens the mini program. The WeChat
        // API object is created and registered each time, and id is sent as the mini program
        // userName. path is set only when non-empty, and the release build is requested. Without
        // WeChat installed, a toast is shown instead.
        DialogHelper.getInstance().showTwoButtonDialog(
                context,context.getString(R.string.warning_tip),
                context.getString(R.string.jump_wxamp),
                context.getString(R.string.cancel),
                context.getString(R.string.ok),
                null,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ShareManager.getInstance().isInstalled(context, SharePlatform.WEIXIN)){
                            IWXAPI api = WXAPIFactory.createWXAPI(context,WechatPayTask.APP_ID,true);
                            // The app is registered with WechatPayTask.APP_ID before sendReq.
                            api.registerApp(WechatPayTask.APP_ID);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = id;
                            if(!TextUtils.isEmpty(path)) {
                                req.path=path;
                            }
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        }else{
                            showToastRes(context, R.string.uninstall_wechat);
                        }
                    }
                }
        );

    }


    public static void showNavigateDialog(final Context context, final String latitude, final String longitude) {
        // Offers two entries. Each dismisses the sheet before launching, and the coordinates pass
        // through as text without validation. navigateBaidu is not offered here.
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context);
        actionSheetDialog.setTitle(R.string.navigate);
        actionSheetDialog.addItem(R.string.tx_map,
                () -> {
                    actionSheetDialog.dismiss();
                    navigateTencent(context, latitude, longitude);

                });
        actionSheetDialog.addItem(R.string.gd_map,
                () -> {
                    actionSheetDialog.dismiss();
                    navigateAmap(context, latitude, longitude);
                });

        actionSheetDialog.show();
    }

    public static void navigateTencent(Context context, String latitude, String longitude) {
        if (isAppInstalled(context, "com.tencent.map")) {
            try {
                Intent tencentIntent = new Intent();
                tencentIntent.setAction(Intent.ACTION_VIEW);
                tencentIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // Builds a driving-route URI with a fixed destination label and tocoord set to
                // "latitude,longitude". When the install check fails, a toast is shown instead of
                // a launch.
                StringBuffer url = new StringBuffer()
                        .append("qqmap://map/routeplan?type=drive")
                        .append("&to=")
                        .append("我的终点")
                        .append("&tocoord=")
                        .append(latitude)
                        .append(",")
                        .append(longitude);
                tencentIntent.setData(Uri.parse(url.toString()));
                startActivitySafely(context, tencentIntent);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        } else {
            //手机未安装指定版本地图软件.
            showToastRes(context, R.string.tx_map_uninstall);
        }
    }

    public static void dial(Context ctx, String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. An empty number does nothing.
                StringBuffer url = new StringBuffer().append("tel:").append(mobile);
                startActivitySafely(ctx, new Intent(Intent.ACTION_DIAL, Uri.parse(url.toString())));
            } catch (Exception exp) {
                showToast(ctx,"该设备不支持拨号功能");
            }
        }
    }

    public static void navigateAmap(Context context, String latitude, String longitude) {
        // Same flow as navigateTencent with a different URI: latitude and longitude go into
        // separate lat and lon parameters, and the other parameters are fixed.
        if (isAppInstalled(context, "com.autonavi.minimap")) {
            try {
                Intent amapIntent = new Intent();
                amapIntent.setAction(Intent.ACTION_VIEW);
                amapIntent.addCategory(Intent.CATEGORY_DEFAULT);
                StringBuffer url = new StringBuffer()
                        .append("androidamap://navi?")
                        .append("sourceApplication=appname&")
                        .append("poiname=")
                        .append("destination&")
                        .append("lat=")
                        .append(latitude)
                        .append("&")
                        .append("lon=")
                        .append(longitude)
                        .append("&dev=0&style=2");
                amapIntent.setData(Uri.parse(url.toString()));
                startActivitySafely(context, amapIntent);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        } else {
            //手机未安装指定版本地图软件.
            showToastRes(context, R.string.gd_map_uninstall);
        }
    }


    public static void navigateBaidu(Context context, String latitude, String longitude) {
        if (isAppInstalled(context, "com.baidu.BaiduMap")) {
            try {
                // Intent.parseUri builds an Intent from the intent: string, taking the scheme and
                // package from its #Intent;...;end section. A malformed string throws
                // URISyntaxException, which is caught and printed.
                startActivitySafely(context,Intent.parseUri("intent://map/direction?"
                        + "destination=latlng:" + latitude + "," + longitude + "|name:我的终点&"
                        + "mode=driving&"
                        + "&src=appname"
                        + "#Intent;"
                        + "scheme=bdapp;package=com.baidu.BaiduMap;end", 0));

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        } else {
            //手机未安装指定版本地图软件.
            showToastRes(context, R.string.bd_map_uninstall);
        }

    }

    public static void shareWeb(Activity activity, SHARE_MEDIA platform, UMWeb web) {

        // With a null web, the action is shared with no media attached.
        ShareAction action = new ShareAction(activity);
        action.setPlatform(platform);
        if (web != null) {
            action.withMedia(web);
        }
        action.share();
    }



    public static void shareWebLink(Activity activity, String url, String picUrl, SHARE_MEDIA platform, String title, String desc) {
        // picUrl is used as the thumbnail exactly as given, with no resize query added.
        UMImage thumb = new UMImage(activity, picUrl);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(desc);
        shareWeb(activity, platform, web);
    }


    /**
     * 分享图片
     *@param usePlatform 分享的平台
     *@param context 分享的信息
     *@param img  分享的图片
     */
    public static void shareImage(Activity activity, SHARE_MEDIA usePlatform, String context, UMImage img){
        // Empty text and a null image are each left out, so the action may carry only one of them
        // or neither.
        ShareAction shareAction=new ShareAction(activity);
        shareAction.setPlatform(usePlatform);
        if(!TextUtils.isEmpty(context)){
            shareAction.withText(context);
        }
        if(img!=null){
            shareAction.withMedia(img);
        }
        shareAction.share();
    }
    /**
     * 分享图片
     *@param usePlatform 分享的平台
     *@param context 分享的信息
     *@param img  分享的图片
     */
    public static void shareWithListener(Activity activity, SHARE_MEDIA usePlatform, String context, UMImage img, UMShareListener cb){
        // Same as shareImage, except cb is set as the callback before share so it receives the
        // result.
        ShareAction shareAction=new ShareAction(activity);
        shareAction.setPlatform(usePlatform);
        if(!TextUtils.isEmpty(context)){
            shareAction.withText(context);
        }
        if(img!=null){
            shareAction.withMedia(img);
        }
        shareAction.setCallback(cb);
        shareAction.share();
    }

    /**
     * 判断手机是否安装了指定包名的应用
     * @param context 应用对象
     * @param packageName 包名
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Linear scan over every package the PackageManager returns; on API 30 and later that list
        // is limited by package visibility rules. trimSafe keeps a null packageName from throwing,
        // and a null argument never matches.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (trimSafe(installedPackages.get(i).packageName).equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 是否安装支付宝 */
    public static boolean isAlipayInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        // Checks by URI scheme rather than by package name: the result is true when at least one
        // activity resolves a VIEW intent for that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        return pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).size() > 0;
    }


    public static void enablePush(final PushAgent mPushAgent, final UserInfoBean userInfoBean){
        // Both arguments must be non-null, otherwise nothing happens. The alias is bound in both
        // the success and the failure callback, so a failed enable still attempts binding.
        if(userInfoBean==null||mPushAgent==null){
            return;
        }
        mPushAgent.enable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {
                if(userInfoBean!=null){
                    bindPushAlias(mPushAgent,userInfoBean);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if(userInfoBean!=null){
                    bindPushAlias(mPushAgent,userInfoBean);
                }
            }
        });
    }
    public static void bindPushAlias(PushAgent pushAgent, UserInfoBean userInfoBean){
        // Delegates to addPushAlias, which does no null checks of its own; callers must pass
        // non-null values, as enablePush does.
        addPushAlias(pushAgent, userInfoBean);
    }


    /**
     * 在子线程中设置别名
     */
    public static void addPushAlias(final PushAgent mPushAgent,final UserInfoBean userInfoBean){
        // Starts a new raw thread on each call so addAlias does not block the caller. The alias is
        // the user id with type "android", the result callback is ignored, and exceptions are only
        // printed.
        new Thread(){
            @Override
            public void run() {
                try {
                    mPushAgent.addAlias(userInfoBean.getUserId(), "android", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 不阻塞主线程 解绑别名
     */
    public static void deleteAlias(final PushAgent mPushAgent,final UserInfoBean userInfoBean){
        // Removes the same alias and type that addPushAlias sets; does nothing when either
        // argument is null.
        if(userInfoBean!=null&&mPushAgent!=null){
            new Thread(){
                @Override
                public void run() {
                    try {
                        mPushAgent.deleteAlias(userInfoBean.getUserId(), "android", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 得到应用的版本名字
     * @param ctx
     * @return String
     */
    public static String getAppVersionName(Context ctx) {
        // Any exception gives "". A package with no versionName set returns null rather than "".
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception ex) {

        }
        return "";
    }


    /**
     * 按空白和冒号拆分文本
     */
    public static List<String> splitToList(String word) {
        // Splits on whitespace, the ASCII colon and the full-width colon. Adjacent separators
        // produce empty entries: "a: b" gives ["a", "", "b"]. Input made only of separators splits
        // into an empty array and returns null, as empty input does.
        if (TextUtils.isEmpty(word)) {
            return null;
        }
        String[] wordArr = word.split("[\\s\\n:\uff1a]");
        if (wordArr.length == 0) {
            return null;
        }
        List<String> bodyList = new ArrayList<>();
        for (String body : wordArr) {
            bodyList.add(body);
        }
        return bodyList;
    }

    public static SpannableString createSpannable(Context context,String content) {
        // Trims null-safely, then TextLinker adds its spans with false as the third argument;
        // createSpannableWithFlag differs only in passing true.
        String trimContent = trimSafe(content);
        SpannableString span = new SpannableString(trimContent);
        TextLinker.getInstance().linkUrlsAndPhones(context, span, false);
        return span;
    }


    /**
     * 尺寸文本
     */
    public static SpannedString createSizedText(String text, int sizePixel) {
        // AbsoluteSizeSpan with dip set to true treats sizePixel as dp. The span covers the whole
        // text, and the result is an immutable SpannedString copy.
        SpannableString sp = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(sizePixel, true);
        sp.setSpan(absoluteSizeSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(sp);
    }


    public static SpannableString createSpannableWithFlag(Context context,String content) {
        String trimContent = trimSafe(content);
        SpannableString span = new SpannableString(trimContent);
        TextLinker.getInstance().linkUrlsAndPhones(context, span, true);
        return span;
    }

    public static SpannableString createColoredSpannable(Context context,String content) {
        String trimContent = trimSafe(content);
        SpannableString span = new SpannableString(trimContent);
        TextLinker.getInstance().linkNumericValues(
                context,
                span
        );
        return span;
    }

    public static SpannableString createTaggedSpannable(Context context,String origin,String tag) {
        String content =trimSafe(origin);
        SpannableString span = new SpannableString(content);
        TextLinker.getInstance().linkDial(
                context,
                span,
                tag
        );
        return span;
    }



    public static SpannableString createLinkSpannable(Context context,String content) {
        String trimContent = trimSafe(content);
        SpannableString span = new SpannableString(trimContent);
        TextLinker.getInstance().linkAuthProtocol(context, span);
        return span;
    }

    public static SpannableString createItalicSpannable(Context context,String content) {
        String trimContent = trimSafe(content);
        SpannableString span = new SpannableString(trimContent);
        TextLinker.getInstance().linkUserAndPrivacy(context, span);
        return span;
    }

    public static SpannableString createUnderlineSpannable(Context context,String content) {
        String trimContent = trimSafe(content);
        SpannableString span = new SpannableString(trimContent);
        TextLinker.getInstance().linkVipProtocol(context, span);
        return span;
    }


    /**
     * 精简范围
     */
    public static String simplifyRange(String value) {
        // Equality is checked on the untrimmed parts. Examples: "5-5" gives "5"; "a-a-b" gives "a"
        // + "b" = "ab"; "1-3" gives "1 3". "5 - 5" splits into "5 " and " 5", which differ, so the
        // dash becomes a space. Text without a dash is only trimmed.
        if (trimSafe(value).contains("-")) {
            String[] arr = trimSafe(value).split("-");
            if (arr.length == 2 && arr[0].equals(arr[1])) {
                return trimSafe(arr[0]);
            }
            if (arr.length == 3 && arr[0].equals(arr[1])) {
                return trimSafe(arr[0]) + trimSafe(arr[2]);
            }
            return trimSafe(value).replace("-", " ");
        } else {
            return trimSafe(value);
        }
    }

    /**
     * 左右抖动控件
     */
    public static void shakeView(View view) {
        try {
            // Moves the view 10 px left and back. Each pass takes 100 ms, and 3 repeats in REVERSE
            // mode make 4 passes (left, back, left, back), so the view ends where it started after
            // about 400 ms. A null view throws inside the try and is only printed.
            TranslateAnimation shake = new TranslateAnimation(0, -10, 0, 0);
            shake.setInterpolator(new OvershootInterpolator());
            shake.setDuration(100);
            shake.setRepeatCount(3); // 重复次数
            shake.setRepeatMode(Animation.REVERSE); // 动画结束后反向播放
            view.startAnimation(shake);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 是否能整除
     */
    public static boolean isDivisible(int index, int col) {
        // True at indexes 0, col, 2 * col and so on, e.g. index 6 with col 3. A col of 0 throws
        // ArithmeticException.
        return (index % col) == 0;
    }


    /**
     * 创建圆角虚线背景
     */
    public static GradientDrawable createRoundRectDrawable(@ColorInt int bgColor,
                                                           @ColorInt int borderColor,
                                                           int borderWidth,
                                                           float dashWidth,
                                                           float dashGap,
                                                           float cornerRadius) {
        // A rectangle with one corner radius for all corners and a dashed border; GradientDrawable
        // draws a solid border when dashWidth is 0.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setColor(bgColor);
            drawable.setStroke(borderWidth, borderColor, dashWidth, dashGap);
        } else {
            ColorStateList bgColorStateList = ColorStateList.valueOf(bgColor);
            drawable.setColor(bgColorStateList.getDefaultColor());
            ColorStateList borderColorStateList = ColorStateList.valueOf(borderColor);
            drawable.setStroke(borderWidth, borderColorStateList.getDefaultColor(), dashWidth, dashGap);
        }
        return drawable;
    }


    /**列表中是否没有包含该号码*/
    public static boolean isUniqueKeyword(List<String> matcheList,String item){
        // Rejects a null list, an empty item, and a list that already holds 20 entries, which caps
        // extractKeywords at 20 results. The check is substring containment, not equality: with
        // "0123456789" in the list, "23456" is rejected.
        if(matcheList==null||TextUtils.isEmpty(item)||
                matcheList.size()>=20){
            return false;
        }
        for(int i = 0; i< matcheList.size(); i++){
            if(matcheList.get(i).contains(item)){
                return false;
            }
        }
        return true;

    }

    /**提取关键词*/
    public static List<String> extractKeywords(String word){
         // Splits the same way as splitToList, then tests each token on its own. Both patterns are
         // anchored with ^ and $, so a token matches only as a whole and find succeeds at most
         // once per token. The 15 to 17 digit pattern is tried first; only tokens that fail it are
         // tried against the 10 to 12 character alphanumeric pattern. Example: "sn:AB12345678
         // id:123456789012345" yields ["AB12345678", "123456789012345"].
         if(TextUtils.isEmpty(word)){
             return null;
         }
        String[] words=word.split("[\\s\\n:\uff1a]");
        if(words.length==0){
            return null;
        }
        List<String> matcheList=new ArrayList<>();
        for(String str:words){
            Pattern p3 = Pattern.compile(imeiPattern);
            Matcher m3 = p3.matcher(new SpannableString(str).toString());
            boolean isMatched=false;
            while (m3.find()) {
                 String match = m3.group();
                 if(isUniqueKeyword(matcheList,match)){
                     matcheList.add(match);
                 }
                // isMatched is set even when the match is rejected as a duplicate, so such a token
                // is not tried again against the shorter pattern.
                isMatched=true;
            }
            if (!isMatched) {
                Pattern p2 = Pattern.compile(codePattern);
                Matcher m2 = p2.matcher(new SpannableString(str).toString());
                while (m2.find()) {
                    String match = m2.group();
                    if(isUniqueKeyword(matcheList,match)){
                        matcheList.add(match);
                    }
                }
            }
        }
        return matcheList;
    }


    /**
     * 得到应用的版本
     * @param ctx
     * @return int
     */
    public static int getVersionCode(Context ctx) {
        // Reads the int versionCode field; returns -1 when the package lookup fails.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean isVersionMatch(Context context){
        // False only when sysParam is set and its value, parsed by toInt, differs from the
        // installed version code. An unparsable value parses to 0. While sysParam is null, the
        // method returns true.
        int buildVersion=getVersionCode(context);
        if(sysParam!=null&&
                toInt(sysParam.getVal())!=buildVersion){
          return false;
        }
        return true;
    }

    /**
     * 得到应用的版本名字
     * @param ctx
     * @return String
     */
    public static String getVersionName(Context ctx) {
        // Same lookup as getAppVersionName, but only NameNotFoundException is caught.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**计算字符串md5*/
    public static String md5(String string) {
        byte[] hash;
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android. A null string
            // throws NullPointerException, which is not caught.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        StringBuilder hex = new StringBuilder(hash.length * 4);
        for (byte b : hash) {
            // Each byte is masked to 0-255, and bytes below 0x10 get a leading zero, so the
            // 16-byte digest becomes 32 lowercase hex digits; e.g. byte 0x0A becomes "0a".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static void focusEditTextEnd(EditText editText){
        try {
            // Puts the cursor after the last character; a null EditText throws inside the try and
            // is printed.
            editText.requestFocus();
            editText.setSelection(editText.getText().toString().length());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示土司,弹出提示
     * @param ctx
     * @param infoId 土司提示的信息
     */
    public static void showToastRes(Context ctx, int infoId) {
        // Does nothing for a null context; infoId must be a valid string resource, or getString
        // throws.
        if(ctx!=null) {
            ToastUtils.show(ctx,ctx.getString(infoId));
        }
    }


    /**
     * 显示土司,弹出提示
     * @param ctx
     * @param infoId 土司提示的信息
     */
    public static void showLongToastRes(Context ctx, int infoId) {
        if(ctx!=null) {
            ToastUtils.showLong(ctx,ctx.getString(infoId));
        }
    }

    /**
     * 显示土司,弹出提示
     * @param ctx
     * @param info 土司提示的信息
     */
    public static void showToast(Context ctx, String info) {
         // Skips both a null context and empty text.
         if(ctx!=null&&!TextUtils.isEmpty(info)) {
             ToastUtils.show(ctx,info);
         }
    }

    /**
     * 显示土司,弹出提示
     * @param ctx
     * @param info 土司提示的信息
     */
    public static void showLongToast(Context ctx, String info) {
        // Unlike showToast, the text is not checked, so ToastUtils may receive null or "".
        if(ctx!=null) {
            ToastUtils.showLong(ctx,info);
        }
    }


    /**
     * 获取状态栏高度
     * @param
     */
    public static int getStatusBarHeight(Context ctx) {
        int statusBarHeight = 0;
        try{
            // Three fallbacks, in order: the platform dimen looked up by name; the same dimen's id
            // read by reflection from the internal R$dimen class; and 25 dp converted by
            // ScreenUtils. Exceptions from the first two steps are printed, and the 25 dp default
            // still applies.
            int resourceId =ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId>0) {
                statusBarHeight =ctx.getResources().getDimensionPixelSize(resourceId);
            }
            if(statusBarHeight==0){
                String content = "com.android.internal.R$dimen";
                Class<?> cl = Class.forName(content);
                Object instanceValue = cl.newInstance();
                String fieldValue = "status_bar_height";
                Field f = cl.getField(fieldValue);
                int status_bar_height = (int) f.get(instanceValue);
                statusBarHeight =ctx.getResources().getDimensionPixelSize(status_bar_height);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        if(statusBarHeight==0){
            statusBarHeight= ScreenUtils.getInstance().dp2px(ctx,25.0F);
        }
        return statusBarHeight;
    }

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(Context context, View token) {
        // Any view in the target window works, since only its window token is used.
        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null && token != null) {
            im.hideSoftInputFromWindow(token.getWindowToken(),
                    0);
        }
    }

    /**
     * 隐藏当前页面的输入法
     */
    public static void hideActivityKeyboard(Activity activity) {
        InputMethodManager im = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and then nothing is hidden.
        View decorView = activity.getWindow().peekDecorView();
        if (im != null && decorView != null) {
            im.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    public static void startActivitySafely(Context ctx,Intent intent) {
        try {
            // The slide transition is applied only after a successful start, because
            // overridePendingTransition acts on the transition that was just started. Launch
            // failures, such as no matching activity, are printed and not rethrown, so callers
            // cannot tell whether the launch happened.
            ctx.startActivity(intent);
            slideRightTransitionContext(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityForResultSafe(Activity ctx,Intent intent,int reqCode) {
        try {
            // Same as startActivitySafely but for a result; failures are dropped without printing.
            ctx.startActivityForResult(intent,reqCode);
            slideRightTransition(ctx);
        } catch (Exception e) {
        }
    }

    public static void startFragmentForResult(Fragment fragment,Intent intent,int reqCode) {
        try {
            // The transition uses fragment.getActivity(); if that is null, the
            // NullPointerException is swallowed after the start has already happened.
            fragment.startActivityForResult(intent,reqCode);
            slideRightTransition(fragment.getActivity());
        } catch (Exception e) {
        }
    }



    public static void slideRightTransition(Activity ctx){
        // Forward animation pair: the new screen enters from the right and the old one leaves to
        // the left; slideLeftTransition is the reverse pair. The Context variants apply the pair
        // only when the context is an Activity.
        ctx.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void slideRightTransitionContext(Context ctx){
        if(ctx instanceof Activity){
            ((Activity) ctx).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
    public static void slideLeftTransition(Activity ctx){
        ctx.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
    public static void slideLeftTransitionContext(Context ctx){
        if(ctx instanceof Activity){
            ((Activity) ctx).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    /**
     *判断Activity是否存活
     */
    public static boolean isActivityAlive(ErrorView paramContext) {
        // The parameter type is ErrorView, but the result depends on the runtime class. A Fragment
        // counts as alive when attached to a non-finishing activity, and an Activity when it is
        // not finishing. Anything else is reported as not alive.
        if (paramContext == null) {
            return false;
        }
        if (paramContext instanceof Fragment) {
            Fragment fragment = (Fragment) paramContext;
            return fragment.getActivity() != null && !fragment.getActivity().isFinishing();
        }
        if (paramContext instanceof Activity) {
            return !((Activity) paramContext).isFinishing();
        }
        return false;
    }

    /**
     * 展示权限窗
     */
    public static void showPermissionDialog(Context ctx) {
        // The dialog cannot be cancelled. Its button opens this app's details page in system
        // settings through a package: URI, where the user can grant permissions.
        DialogHelper.getInstance().showNonCancelableTipDialog(
                ctx,
                ctx.getString(R.string.warning_tip),
                ctx.getString(R.string.all_permission),
                ctx.getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Uri packageURI = Uri.parse("package:" + ctx.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            ctx.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 展示权限窗
     */
    public static void showPermissionDialogWithMessage(Context ctx,String message) {
        // Same as showPermissionDialog, with the message supplied by the caller.
        DialogHelper.getInstance().showNonCancelableTipDialog(
                ctx,
                ctx.getString(R.string.warning_tip),
                message,
                ctx.getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Uri packageURI = Uri.parse("package:" + ctx.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            ctx.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 判断是否已授予全部权限
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1L) String... permissions) {
        // Below API 23 permissions are granted at install time, so true is returned without
        // checking. 0 is PackageManager.PERMISSION_GRANTED, and the loop stops at the first
        // permission not granted. An empty array yields true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置参数
     */
    public static Map<String,String> addBasicParams(Context ctx,Map<String,String> params){
        // Writes into the caller's map and returns it, creating a new map only for null. mobileno
        // is added only when a stored user row exists, and its value may still be null. Existing
        // keys with the same names are overwritten.
        if(params==null){
            params=new HashMap<>();
        }
        UserInfoBean userData = findUser();
        if (userData != null) {
            params.put("mobileno",userData.getMobile());
        }
        params.put("platform", "Android");
        params.put("device",  getDeviceId(ctx));
       return params;
    }

    /**
     * 设置参数
     */
    public static Map<String,String> addCommonParams(Context ctx,Map<String,String> params){
        // Same as addBasicParams, except platform carries app and device data, with no separators
        // between brand, model and OS release. Example: version "2.1", brand "acme", model "X1"
        // and release "13" give "Android V2.1 acmeX113".
        if(params==null){
            params=new HashMap<>();
        }
        UserInfoBean userData = findUser();
        if (userData != null) {
            params.put("mobileno",userData.getMobile());
        }
        params.put("platform", "Android V"+getAppVersionName(ctx)+" "+getBrand()+getDeviceModel()+getOsVersion());
        params.put("device",  getDeviceId(ctx));
        return params;
    }

    public static String getToken() {
        // Prefers the stored user's token, then the temporary user's token, and returns "0" when
        // neither is non-empty.
        UserInfoBean userData = findUser();
        if (userData != null&&!TextUtils.isEmpty(userData.getToken())) {
            return userData.getToken();
        }else{
            TempUserInfoBean tempUserInfoBean=findTempUser();
            if (tempUserInfoBean != null&&!TextUtils.isEmpty(tempUserInfoBean.getToken())) {
                return tempUserInfoBean.getToken();
            }
        }
        return  "0";
    }

    /**
     * 生成基于当前时间的Base64令牌
     */
    public static String getTimeToken() {
        try {
            // Current Unix seconds s become (s * 3 + 888) * 120 as decimal text, then Base64
            // without line breaks. Example: s = 1000 gives (3000 + 888) * 120 = 466560, encoded as
            // "NDY2NTYw". The value changes every second.
            return encodeBase64("" + (toLong("" + System.currentTimeMillis() / 1000L) * 3L + 888L) * 120L);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否有麦克风
     */
    public static boolean hasMicrophone(Activity activity) {
        PackageManager pmanager = activity.getApplication().getPackageManager();
        return pmanager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }


    public static boolean isKeyboardVisible(Activity activity){
        // Takes the gap between the decor view's height and the bottom of the visible display
        // frame; any nonzero gap counts as visible. Example: a decor height of 2000 px and a frame
        // bottom of 1200 give 800, so true.
        float currentHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int keyboardHeight = (int)(currentHeight -rect.bottom);

        return keyboardHeight !=0;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取Android 版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备序列号
     */
    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * 判断手机是否含有SIM卡
     */
    public static boolean hasSimCard(Context ctx) {
        // A SIM is treated as present when the SIM operator code is non-empty; the platform
        // reports that code only once the SIM is ready. A null TelephonyManager throws.
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return !TextUtils.isEmpty(telephonyManager.getSimOperator()) ;
    }


    /**
     * 根据网络运营商编码返回类型, 无SIM卡时返回-1
     */
    public static int getNetworkType(Context ctx) {
        // Maps the operator of the registered network, not the SIM's, to 1, 2 or 3 through fixed
        // code lists. Any other code gives 0, and no SIM gives -1. Unlike getSimType, "46008" is
        // not listed here and gives 0.
        if (!hasSimCard(ctx)) {
            return -1;
        }
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operType = telephonyManager.getNetworkOperator();
        if ("46001".equals(operType)||"46006".equals(operType)||"46009".equals(operType)) {
            return 2;
        } else if ("46000".equals(operType)||"46002".equals(operType)||"46004".equals(operType)||"46007".equals(operType)) {
            return 1;
        } else if ("46003".equals(operType)||"46005".equals(operType)||"46011".equals(operType)) {
            return 3;
        } else {
            return 0;
        }
    }

    public static GkUserInfoBean getGkUserInfo() {
        GkUserInfoBean gkUserInfoBean;
        try {
            // Returns the first stored row of that table through LitePal, or null when the table
            // is empty or the query throws.
            gkUserInfoBean = DataSupport.findFirst(GkUserInfoBean.class);
            return gkUserInfoBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static String getDeviceId(Context ctx) {
        try {
            // Not a hardware id: a random UUID with its dashes removed (32 hex characters), made
            // once and cached under "local_imei" in preferences, so it stays the same until app
            // data is cleared. If reading preferences throws, a fresh id is made and stored again
            // outside any try.
            String cacheImei = PreferenceUtils.getString(ctx, "local_imei");
            if (!TextUtils.isEmpty(cacheImei)) {
                return cacheImei;
            }
            String uniimei = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.putString(ctx, "local_imei", uniimei);
            return uniimei;
        } catch (Exception e) {
            String uniimei = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.putString(ctx, "local_imei", uniimei);
            return uniimei;
        }

    }

    /**
     * 是否华为系设备
     */
    public static boolean isHuaweiDevice() {
        // Lowercases the manufacturer and checks it against three substrings, then falls back to
        // RomUtils.isHuaweiRom. An exception in these checks gives false.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        try {
            return trimSafe(manufacturer).contains("huawei") || trimSafe(manufacturer).contains("honor")
                    || trimSafe(manufacturer).contains("nova") || RomUtils.isHuaweiRom();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件是否为可解析的图片
     */
    public static boolean isValidImage(String path) {
        // Decodes the whole file to test it, so the check costs a full image load. A null path, or
        // a file that does not decode, gives false.
        return Drawable.createFromPath(path) != null;
    }

    /**
     * 应用数据目录是否存在
     */
    public static boolean isPackageDataExists(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 小于10的非负数补0
     */
    public static String padZero(int value) {
        // Pads 0 to 9 to two digits: 7 gives "07". Negatives and numbers from 10 up are unchanged,
        // e.g. -3 stays "-3" and 123 stays "123".
        return value >= 0 && value < 10 ? "0" + Integer.toString(value) : "" + value;
    }

    /**
     * 输入框金额转为分
     */
    public static int getAmountInCents(EditText editText) {
        // Removes the U+00A5 currency sign that trimAmountInput inserts, then scales to cents and
        // truncates: "¥12.5" gives 1250. Unparsable text gives 0.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return (int) (toFloat(text.replace("\u00a5", "")) * 100.0F);
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        try {
            // The clip has no label and holds the trimmed text. The success toast shows even when
            // no clipboard service was returned.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, trimSafe(text)));
            }
            showToastRes(context, R.string.copy_success);
        } catch (Exception e) {
            e.printStackTrace();
            showToastRes(context, R.string.copy_fail);
        }
    }

    /**
     * 文本不含前缀时拼接前缀
     */
    public static String joinNonDuplicate(String prefix, String text, String suffix) {
        StringBuffer sb = new StringBuffer();
        // The prefix is skipped when the trimmed text contains it anywhere, not only at the start.
        // The prefix is appended untrimmed, while text and suffix are trimmed. Example: ("#", "
        // a#b ", "!") gives "a#b!". An empty prefix is always contained, so it is never added.
        if (!trimSafe(text).contains(trimSafe(prefix))) {
            sb.append(prefix);
        }
        return sb.append(trimSafe(text)).append(trimSafe(suffix)).toString();
    }

    /**
     * Base64编码
     */
    public static String encodeBase64(String text) {
        try {
            // NO_WRAP keeps the output on one line. Any failure, including null input, returns the
            // input unchanged.
            return new String(Base64.encode(text.getBytes(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * get File path
     */
    public static String getCameraPath(Context ctx){
        // The storage root from getStoragePrefix plus "/DCIM/Camera/"; the trailing separator lets
        // a file name be appended directly.
        String basePath=buildStoragePath(ctx,"/DCIM/Camera/");

        return basePath;
    }
    /**
     * 相机写入照片的Uri：7.0及以上由FileProvider共享getCameraPath下的文件
     */
    public static Uri getCameraUri(Context ctx, File file){
        // The authority is the package name plus ".fileprovider". It must match a FileProvider
        // declared with that authority whose paths cover the file, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
    }
    public static String getStoragePrefix(Context ctx){
        // Up to API 29 this is the shared external storage root. Above that, it is the
        // app-specific external files directory; getExternalFilesDir returns null when storage is
        // unavailable, and then toString throws.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }else{
            File sdcardDir = ctx.getExternalFilesDir("");
            return sdcardDir.toString();
        }
    }
    public static String buildStoragePath(Context ctx,String suffix){
        String basename=getStoragePrefix(ctx);
        return basename + suffix;
    }

    public static int getScreenBrightness(Activity activity){
        ContentResolver localContentResolver = activity.getContentResolver();
        int screenBrightness = 0;
        try {
            // Reads the system brightness setting, usually in the range 0-255; returns 0 when the
            // setting cannot be read.
            screenBrightness=Settings.System.getInt(
                    localContentResolver,"screen_brightness");
        }catch (Exception e){
            e.printStackTrace();
        }

        return screenBrightness;
    }

    public static void setScreenBrightness(Activity activity,int screenBrightness,int maxBrightness){
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Window brightness is a fraction from 0 to 1, so the value is divided by maxBrightness:
        // 128 of 255 gives about 0.502. Only this window changes, not the system setting. A
        // maxBrightness of 0 gives Infinity.
        float f = (Float.valueOf(screenBrightness)) *(1f / Float.valueOf(maxBrightness));
        localLayoutParams.screenBrightness = f;
        localWindow.setAttributes(localLayoutParams);
    }

    public static void setLinearScrollOffset(SuperRecyclerView view,int scrollOffset){
        // scrollOffset is used as the adapter position, with a pixel offset of 0, so that item's
        // top aligns with the list top. A layout manager that is not a LinearLayoutManager makes
        // the cast throw.
        LinearLayoutManager layoutManager=(LinearLayoutManager)view.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(scrollOffset, 0);
    }


    /**
     * 隐私政策
     */
    public static String getPrivacyPolicyUrl(){
        // Both policy URLs are built from HostConfig.appUrl on every call, so they follow any
        // change to that value.
        String teamsServiceUrl=HostConfig.appUrl+"/ai_privacy_policies.html";
        return teamsServiceUrl;
    }
    /**
     * 用户服务协议
     */
    public static String getUserProtocolUrl(){
        String teamsServiceUrl=HostConfig.appUrl+"/ai_user_protocol.html";
        return teamsServiceUrl;
    }
    /**
     * 读取本地保存的用户信息
     */
    public static UserInfoBean findUser() {
        UserInfoBean userInfo;
        try {
            // Reads the first UserInfoBean row through LitePal; returns null when there is none or
            // the query throws. getToken, getMobile and both parameter builders depend on this.
            userInfo = DataSupport.findFirst(UserInfoBean.class);
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     *  获取手机号码
     */
    public static String getMobile() {
        UserInfoBean userInfo=findUser();
        if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getMobile())){
            return userInfo.getMobile();
        }else{
            return "";
        }
    }

    public static String maskPhone(String mobile) {
      // Requires at least 11 characters, then masks every run of 11 digits as the first three,
      // four stars and the last four: "12345678901" gives "123****8901". Shorter input is returned
      // as is, and null as "".
      if(!TextUtils.isEmpty(mobile)&&mobile.length()>=11) {
          String regex = "(\\d{3})\\d{4}(\\d{4})";
          return mobile.replaceAll(regex, "$1****$2");
      }else{
          return mobile!=null?mobile:"";
      }

    }

    public static String maskMiddle(String content) {
        // Keeps the first and last four characters around six stars: "ABCDEFGHIJ" gives
        // "ABCD******GHIJ". With 4 to 7 characters the two ends overlap, e.g. "abcd" gives
        // "abcd******abcd". Under 4 characters gives "".
        if (TextUtils.isEmpty(content)||content.length()<4) {
            return "";
        }
        StringBuffer sb=new StringBuffer();
        sb.append(content.substring(0,4));
        sb.append("******");
        sb.append(content.substring(content.length() - 4));
        String forKey=sb.toString();
        return forKey;
    }


    public static void toggleKeyboard(Context mContext, final View editor, boolean toggle) {
        try {
            // When toggle is true, the input method's visibility is flipped regardless of editor.
            // Otherwise it is hidden only when editor is attached to a window. Errors, including a
            // null manager, are printed.
            InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (toggle) {
                imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                if (editor != null && editor.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void cancelNotifications(Context context) {
        try {
            // Cancels every notification this app has posted; failures are ignored.
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
        } catch (Exception e) {

        }
    }


    public static String toDetailBatch(SetTopBean setTopBean){
        StringBuffer sb = new StringBuffer();
        // Joins category, product name, val, content, count and price with spaces. The category is
        // left out when empty, or when the product name already contains it, ignoring case.
        // Example: category "Phone", product "PhonePro", val "128G", content "used", num "3" and
        // price "19900" give "PhonePro 128G used 3台 199元".
        if (!TextUtils.isEmpty(trimSafe(setTopBean.getCategoryName()))
                && !trimSafe(setTopBean.getProName()).toLowerCase().contains(trimSafe(setTopBean.getCategoryName()).toLowerCase())) {
            sb.append(trimSafe(setTopBean.getCategoryName()));
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(trimSafe(setTopBean.getProName()))) {
            sb.append(trimSafe(setTopBean.getProName()));
            sb.append(" ");
            sb.append(trimSafe(setTopBean.getVal()));
            sb.append(" ");
        }
        sb.append(trimSafe(setTopBean.getContent()));
        if (toInt(setTopBean.getNum()) > 0) {
            sb.append(" ");
            sb.append(trimSafe(setTopBean.getNum()));
            sb.append("台");
        }
        // The price counts as cents: it must parse as an integer above 0, so "0.5" is dropped, and
        // formatPrice then divides it by 100.
        if (toInt(setTopBean.getPrice()) > 0) {
            sb.append(" ");
            sb.append(formatPrice(setTopBean.getPrice()));
            sb.append("元");
        }
        return sb.toString();
    }

    /**
     * Same rules as the SetTopBean overload, applied to ResourceBean's getters.
     */
    public static String toDetailBatch(ResourceBean resourceBean){
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(trimSafe(resourceBean.getCategoryName()))
                && !trimSafe(resourceBean.getProName()).toLowerCase().contains(trimSafe(resourceBean.getCategoryName()).toLowerCase())) {
            sb.append(trimSafe(resourceBean.getCategoryName()));
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(trimSafe(resourceBean.getProName()))) {
            sb.append(trimSafe(resourceBean.getProName()));
            sb.append(" ");
            sb.append(trimSafe(resourceBean.getVal()));
            sb.append(" ");
        }
        sb.append(trimSafe(resourceBean.getContent()));
        if (toInt(resourceBean.getNum()) > 0) {
            sb.append(" ");
            sb.append(trimSafe(resourceBean.getNum()));
            sb.append("台");
        }
        if (toInt(resourceBean.getPrice()) > 0) {
            sb.append(" ");
            sb.append(formatPrice(resourceBean.getPrice()));
            sb.append("元");
        }
        return sb.toString();
    }

    public static int getFingerprintState(Context context){
        try {
            // Maps the BiometricManager result: 0 stays 0, 11 becomes 2, and any other code or an
            // exception becomes 1.
            int code = BiometricManager.from(context).canAuthenticate(32783);
            if(code == 0){
                return 0;
            }
            if(code == 11){
                return 2;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 省份列表
     */
    public static List<ProvinceBean> provinces = new ArrayList<>();

    public static TempUserInfoBean findTempUser() {
        TempUserInfoBean userInfo;
        try {
            // Same pattern as findUser, for the temporary user table; getToken falls back to this.
            userInfo = DataSupport.findFirst(TempUserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = null;
        }
        return userInfo;
    }

    public static boolean hasFingerprintHardware(Context ctx) {
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.M) {
            return false;
        }
        boolean hasFingerprintHardware;
        try {
            // getSystemService can return null on devices without fingerprint support; the
            // resulting exception is caught and reported as no hardware.
            FingerprintManager fingerprintManager = ctx.getSystemService(FingerprintManager.class);
            hasFingerprintHardware = fingerprintManager.isHardwareDetected();
        } catch (Exception e) {
            return false;
        }
        if (!hasFingerprintHardware) {
            return false;
        } else {
            return true;

        }

    }

    public static boolean checkFingerprint(Context ctx,boolean needOpen) {
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.M) {
            return false;
        }
        try {
            FingerprintManager fingerprintManager = ctx.getSystemService(FingerprintManager.class);
            KeyguardManager keyguardManager = ctx.getSystemService(KeyguardManager.class);

            // Checks for a secure lock screen before enrolled fingerprints, since fingerprints
            // cannot be enrolled without one. Each failure shows a toast, opens fingerprint
            // settings when needOpen is true, and returns false. Any exception is reported the
            // same way as no enrolled fingerprint.
            boolean isSecure = keyguardManager.isKeyguardSecure();
            if (!isSecure) {
                //没有设置锁屏
                AppUtils.showToast(ctx,"您还未设置锁屏，请先设置锁屏并添加一个指纹");
                if (needOpen) {
                    openFingerprintSettings(ctx);
                }
                return false;
            }
            //没有指纹录入
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                AppUtils.showToast(ctx,"您至少需要在系统设置中添加一个指纹");
                if (needOpen) {
                    openFingerprintSettings(ctx);
                }
                return false;
            }
        } catch (Exception e) {
            AppUtils.showToast(ctx,"您至少需要在系统设置中添加一个指纹");
            if (needOpen) {
                openFingerprintSettings(ctx);
            }
            return false;
        }
        return true;
    }
    /**
     * 按品牌打开指纹设置页, 失败时打开系统设置
     */
    public static void openFingerprintSettings(Context ctx){
        // The brand picks an explicit settings component: two brands have their own activity, two
        // more keep the default fingerprint activity, and every other brand opens the main
        // Settings activity. If starting that component throws, the main Settings activity is
        // tried once more, and a second failure is only printed.
        String brand = Build.BRAND;
        String packageName = "com.android.settings";
        String fpActivity = "com.android.settings.fingerprint.FingerprintSettingsActivity";

        if(trimSafe(brand).equalsIgnoreCase("sony") ){
            fpActivity = "com.android.settings.Settings$FingerprintEnrollSuggestionActivity";

        }
        else if(trimSafe(brand).equalsIgnoreCase("oppo") ){
            packageName = "com.coloros.fingerprint";
            fpActivity ="com.coloros.fingerprint.FingerLockActivity";
        }else if(!trimSafe(brand).equalsIgnoreCase("huawei") && !trimSafe(brand).equalsIgnoreCase("honor")){
            fpActivity = "com.android.settings.Settings";
        }
        try{
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(packageName, fpActivity);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(comp);
            ctx.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setComponent(comp);
                ctx.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**构造网络图片*/
    public static String buildWatermarkUrl(String id,String signature){
        // When signature is empty, dx is the current time as yyyyMMddHH, so the URL changes once
        // an hour; otherwise signature is used as is. The result is the base URL + id + ".png?dx="
        // + that value.
        String timestamp=TextUtils.isEmpty(signature)? DateUtils.getInstance().formatNow("yyyyMMddHH"):signature;
        StringBuffer sb=new StringBuffer();
        sb.append(watermarkBaseUrl);
        sb.append(id);
        sb.append(".png?dx=");
        sb.append(timestamp);
        return sb.toString();
    }

    public static String buildBannerUrl(String id,String signature){
        // Same as buildWatermarkUrl, but built on privilegeWatermarkUrl.
        String timestamp=TextUtils.isEmpty(signature)? DateUtils.getInstance().formatNow("yyyyMMddHH"):signature;
        StringBuffer sb=new StringBuffer();
        sb.append(privilegeWatermarkUrl);
        sb.append(id);
        sb.append(".png?dx=");
        sb.append(timestamp);
        return sb.toString();
    }

    /**
     * Read by the two builders above. Static initializers run when the class loads, so these
     * fields are set before any method here can be called.
     */
    public static String watermarkBaseUrl="https://files.example/watermark/";
    public static String privilegeWatermarkUrl="https://files.example/privilege/watermark/";
    public static String servicePhone = "13000000000";
    public static String serviceWechat ="example_wechat_id";
    public static String buildWatermarkUrlDefault(String src){
        if(TextUtils.isEmpty(src)){
            return "";
        }
        // Appends an image-processing query to src: resize with w 1200 and h 3000, convert to
        // JPEG, then overlay the watermark image named by the encoded parameter. The remaining
        // fixed parameters place the overlay.
        String url=src+"?x-oss-process=image/resize,w_1200,h_3000/format,jpg/watermark,image_d2F0ZXJtYXJrL3RpdGxlX2xvZ28ucG5nP3gtb3NzLXByb2Nlc3M9aW1hZ2UvcmVzaXplLFBfMjA,t_80,g_se,x_20,y_20";
        return url;
    }
    public static String buildFillWatermarkUrl(String url,int x,int y){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        // Like buildWatermarkUrlDefault, but with fill-mode resizing to the given size, height
        // before width: x 300 and y 200 give
        // "...resize,m_fill,h_200,w_300/format,jpg/watermark,...".
        String urlStr=new StringBuilder()
                .append(url)
                .append("?x-oss-process=image/resize,m_fill,h_")
                .append(y)
                .append(",w_")
                .append(x)
                .append("/format,jpg/watermark,image_")
                .append("d2F0ZXJtYXJrL3RpdGxlX2xvZ28ucG5nP3gtb3NzLXByb2Nlc3M9aW1hZ2UvcmVzaXplLFBfMjA")
                .append(",t_80,g_se,x_20,y_20").toString();
        return urlStr;

    }

    public static String buildResizePngUrl(String src,int widthDp){
        if(TextUtils.isEmpty(src)){
            return "";
        }
        // widthDp is inserted as given, with no dp-to-px conversion: ("a.png", 150) gives
        // "a.png?x-oss-process=image/resize,w_150/format,png".
        String url=src+"?x-oss-process=image/resize,w_"+widthDp+"/format,png";
        return url;
    }

    public static String buildResizeUrl(String src,int widthDp){
        if(TextUtils.isEmpty(src)){
            return "";
        }
        // Same as buildResizePngUrl, but the output format is JPEG; shareWebPage uses width 150
        // and shareUrlImage uses 80.
        String url=src+"?x-oss-process=image/resize,w_"+widthDp+"/format,jpg";
        return url;
    }

    public static String truncate(String text,int length){
        if(TextUtils.isEmpty(text)){
            return "";
        }
        // Cuts by UTF-16 chars: ("abcdef", 3) gives "abc". A negative length throws.
        if(text.length()<=length){
            return text;
        }
        return text.substring(0,length);
    }

    public static Bitmap createQrCode(String text, int width, int height) {
        QRCodeWriter writer =new QRCodeWriter();
        Bitmap bitmap = null;
        if(TextUtils.isEmpty(text)){
            return null;
        }
        try {
            // The first encode only supplies the bitmap's width and height. The second encode,
            // with UTF-8, the highest error-correction level and a one-module margin, supplies the
            // bits. Set bits become opaque black and all others opaque white, stored row by row at
            // index ny * x + nx. Empty text or any encoding failure gives null.
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height);
            int x = matrix.getWidth();
            int y = matrix.getHeight();
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");

            //二维码的纠错级别
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            //设置空白边距的宽度
            hashtable.put(EncodeHintType.MARGIN,1);
            QRCodeWriter bar=new QRCodeWriter();
            BitMatrix bitMatrix = bar.encode(
                    text,
                    BarcodeFormat.QR_CODE,  width,  height, hashtable);
            int[] pixels = new int[x * y];
            for (int ny = 0; ny < y; ny++) {
                for (int nx = 0; nx < x; nx++) {
                    if (bitMatrix.get(nx, ny)) {
                        pixels[ny * x + nx] = 0xff000000;//colorBlack --黑色
                    } else {
                        pixels[ny * x + nx] = 0xffffffff;//colorWhite --白色
                    }
                }
            }
            bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, x, 0, 0, x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /** 获取状态栏图标id */
    public static int getStatusIconResId(Context context) {
        // Uses the app icon from the manifest, or the platform default icon when that id is 0.
        int iconResId = context.getApplicationInfo().icon;
        if (iconResId == 0) {
            iconResId = android.R.drawable.sym_def_app_icon;
        }
        return iconResId;
    }

    /**去除多余的零*/
    public static String removeTrailingZeros(String storeNumer){
        // Only text with a dot after the first character changes: "12.500" gives "12.5", and
        // "12.000" gives "12." and then "12". "100" and ".50" are returned unchanged, and null
        // throws.
        if(storeNumer.indexOf(".")>0){
            storeNumer = storeNumer.replaceAll("0+?$", "");//去掉多余的0
            storeNumer = storeNumer.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return storeNumer;
    }

    /**
     * 价格格式化
     */
    public static String formatPrice(final String priceStr) {
        if(TextUtils.isEmpty(priceStr)){
            return "0";
        }
        // The input is in cents: "1999" gives "19.99" and "5" gives "0.05". Empty input gives "0",
        // and unparsable text parses to 0, which also gives "0".
        float priceF = toFloat(priceStr);
        DecimalFormat df = new DecimalFormat("#.##");
        priceF = priceF / 100f;
        return df.format(priceF);
    }


    /**
     * 数字格式化, 保留两位小数
     */
    public static String formatNumber(final String numStr) {
        if(TextUtils.isEmpty(numStr)){
            return "0";
        }
        // No scaling here: "3.14159" gives "3.14" and "2.50" gives "2.5".
        float numF = toFloat(numStr);
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(numF);
    }


    /**
     * 数字格式化, 保留一位小数
     */
    public static String formatOneDecimal(final String numStr) {
        if(TextUtils.isEmpty(numStr)){
            return "0";
        }
        // One fraction digit at most: "3.14159" gives "3.1" and "2.0" gives "2".
        float numF = toFloat(numStr);
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(numF);
    }


    public static void trimAmountInput(Editable s) {

        // Edits the text in place into "¥" + digits, with at most one dot and two decimals; each
        // rule removes or inserts one character. Typing "5" into an empty field gives "¥5". "."
        // becomes "0." and then "¥0.". "¥05" loses its zero to become "¥5", and "¥0.125" loses its
        // third decimal to become "¥0.12".
        int afterDotIntLength = 2;

        // A lone "¥" left after the digits are deleted is cleared, so the field can become empty.
        if (s.length() == 1 && s.charAt(0) == '\u00a5') {
            s.clear();
        }
        if (s.length() > 0) {
            //情况1,如果起始位置首个字符为.,则自动补0
            if (s.charAt(0) == '.') {
                s.insert(0, "0");
            } else if (s.charAt(0) == '\u00a5' && s.length() > 1 && s.charAt(1) == '.') {
                s.insert(1, "0");
            }
        }
        if (s.length() > 2) {
            if (s.charAt(0) == '\u00a5' && s.charAt(1) == '0' && s.charAt(2) != '.') {
                s.delete(1, 2);
            }
        }
        //情况2,如果含有两个.则删除末尾重输入的.
        if(s.length() > 0){
            // A second dot is taken as the last character typed, so the last character is removed.
            if(s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
                s.delete(s.length() - 1, s.length());
            }
            String temp = s.toString();
            int posDot = temp.indexOf(".");
            //情况3,如果小数超过两位，删除多出的一位
            if (posDot > 0) {
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot+afterDotIntLength+1, posDot+afterDotIntLength+2);
                }
            }

            // If the sign sits anywhere but the front, it is removed and the method returns
            // without adding one at the front.
            if(s.length() > 0&&s.charAt(0)!='\u00a5'){
                int posRmb=s.toString().indexOf("\u00a5");
                if(posRmb!=-1){
                    s.delete(posRmb,posRmb+1);
                    return;
                }
                s.insert(0,"\u00a5");
            }
        }
    }

    public static void trimDecimalInput(Editable s) {

        // Same rules without the currency sign: "." gives "0.", "05" gives "5", "0.5" is kept, and
        // "1.234" becomes "1.23". Only one leading zero is removed per call, so "007" becomes
        // "07".
        int afterDotIntLength = 2;

        if (s.length() > 0) {
            //情况1,如果起始位置首个字符为.,则自动补0
            if (s.charAt(0) == '.') {
                s.insert(0, "0");
            }
        }
        if (s.length() >= 2) {
            if (s.charAt(0) == '0' && s.charAt(1) != '.') {
                s.delete(0, 1);
            }
        }
        if (s.length() > 0) {
            //情况2,如果含有两个.则删除末尾重输入的.
            if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
                s.delete(s.length() - 1, s.length());
            }
            String temp = s.toString();
            int posDot = temp.indexOf(".");
            //情况3,如果小数超过两位，删除多出的一位
            if (posDot > 0) {
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + afterDotIntLength + 1, posDot + afterDotIntLength + 2);
                }
            }
        }
    }

    public static int getCappedDimension(Context context, int baseDp) {
        // Converts dp to px and caps the result at twice the dp value: at 3x density, 20 dp gives
        // 60 px, capped to 40; at 1.5x, 30 px stays.
        int computedPx = ScreenUtils.getInstance().dp2px(context, baseDp);
        int maxPx = baseDp * 2;
        return computedPx > maxPx ? maxPx : computedPx;
    }
    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }
    public static boolean allZero(int[] ints){
        // A null or empty array gives false; otherwise true only when every element is 0.
        if(ints==null||ints.length==0){
            return false;
        }
        for (int i = 0; i < ints.length; i++) {
            if(ints[i]!=0){
                return false;
            }
        }
        return true;
    }

    /**
     * 按比例在两个颜色之间取渐变色
     */
    public static int blendColor(float fraction, int startColor, int endColor) {
        // Interpolates each ARGB channel separately and truncates toward zero. + binds tighter
        // than << and << tighter than |, so each channel is summed before it is shifted. Example:
        // fraction 0.5 from 0xFF000000 to 0xFFFFFFFF keeps alpha at 255 and gives each color 0 +
        // (int)(255 * 0.5) = 127, so the result is 0xFF7F7F7F.
        int startA = startColor >> 24 & 0xff;
        int startR = startColor >> 16 & 0xff;
        int startG = startColor >> 8 & 0xff;
        int startB = startColor & 0xff;
        return startA + (int) (((endColor >> 24 & 0xff) - startA) * fraction) << 24
                | startR + (int) (((endColor >> 16 & 0xff) - startR) * fraction) << 16
                | startG + (int) (((endColor >> 8 & 0xff) - startG) * fraction) << 8
                | startB + (int) (fraction * ((endColor & 0xff) - startB));
    }

    /** 权限请求结果是否全部通过 */
    public static boolean allGranted(int[] grantResults) {
        // Stops at the first result that is not granted; an empty array yields true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** SIM卡运营商：-1 未插卡，1 移动，2 联通，3 电信，0 其它 */
    public static int getSimType(Context ctx) {
        // Reads the SIM's operator code and matches the whole code against each pattern: "46002"
        // matches the first pattern and gives 1, "46011" gives 3, and any code not listed gives 0.
        if (!hasSimCard(ctx)) return -1;
        String operator = trimSafe(((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
        if (operator.matches("4600[0247]|46008")) return 1;
        if (operator.matches("4600[169]")) return 2;
        if (operator.matches("4600[35]|46011")) return 3;
        return 0;
    }

    /** 是否设置了安全锁屏，未设置且 needOpen 时打开设置 */
    public static boolean isLockScreenSet(Context ctx, boolean needOpen) {
        // A null KeyguardManager counts as no secure lock. When the lock is not secure and
        // needOpen is true, openFingerprintSettings runs, the same settings routine that
        // checkFingerprint uses.
        KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        boolean secure = keyguardManager != null && keyguardManager.isKeyguardSecure();
        if (!secure && needOpen) openFingerprintSettings(ctx);
        return secure;
    }

    public static String nullToEmpty(String value) {
        // Unlike trimSafe, keeps surrounding whitespace.
        return value == null ? "" : value;
    }

    /** 地区 "省-市-区" 去掉分隔符 */
    public static String formatArea(String residence) {
        // Removes every dash: "A-B-C" gives "ABC".
        return trimSafe(residence).replace("-", "");
    }

    /**
     * The one-line methods from here to the end only forward to methods above with the same
     * arguments, so they share those methods' fallbacks.
     */
    public static void applyOpenTransition(Activity activity) { slideRightTransition(activity); }

    public static SpannableString buildLinkText(Context context, String content) { return createLinkSpannable(context, content); }

    /**
     * buildParams and getCommonParams both use addCommonParams, with its detailed platform string,
     * not addBasicParams.
     */
    public static Map<String, String> buildParams(Context ctx, Map<String, String> params) { return addCommonParams(ctx, params); }

    public static Map<String, String> getCommonParams(Context ctx, Map<String, String> params) { return addCommonParams(ctx, params); }

    /**
     * Three names for the two toDetailBatch overloads; the bean type decides which overload runs.
     */
    public static String buildResourceDesc(ResourceBean bean) { return toDetailBatch(bean); }

    public static String getResourceContent(ResourceBean bean) { return toDetailBatch(bean); }

    public static String getSetTopContent(SetTopBean bean) { return toDetailBatch(bean); }

    /**
     * formatAmount divides by 100 through formatPrice, while formatCount keeps the value unscaled.
     */
    public static String formatAmount(String amount) { return formatPrice(amount); }

    public static String formatCount(String count) { return formatNumber(count); }

    public static String formatFloat(float value) { return formatDecimal(value); }

    /**
     * Three names for maskPhone, all with the same 11-character rule.
     */
    public static String formatMobile(String mobile) { return maskPhone(mobile); }

    public static String maskMobile(String mobile) { return maskPhone(mobile); }

    public static String maskPhoneNumber(String mobile) { return maskPhone(mobile); }

    /**
     * Returns the Base64 text from getTimeToken.
     */
    public static String generateEncryptedTimestamp() { return getTimeToken(); }

    /**
     * Both return the camera directory path from getCameraPath.
     */
    public static String getImageDir(Context ctx) { return getCameraPath(ctx); }

    public static String getPhotoDir(Context ctx) { return getCameraPath(ctx); }

    /**
     * All three return buildResizeUrl's JPEG resize URL.
     */
    public static String getResizeUrl(String src, int width) { return buildResizeUrl(src, width); }

    public static String resizeImageUrl(String src, int width) { return buildResizeUrl(src, width); }

    public static String getThumbnailUrl(String src, int width) { return buildResizeUrl(src, width); }

    public static String getUrlQueryParam(String url, String key) { return getUrlParam(url, key); }

    public static List<Rect> getViewBounds(List<View> views) { return getVisibleRects(views); }

    public static List<Rect> getViewLocations(List<View> views) { return getVisibleRects(views); }

    public static void hideKeyboardActivity(Activity activity) { hideActivityKeyboard(activity); }

    /**
     * parseInt, parseLong and parseNumber return 0 for unparsable text, through toInt, toLong and
     * toFloat.
     */
    public static int parseInt(String value) { return toInt(value); }

    public static Long parseLong(String value) { return toLong(value); }

    public static Float parseNumber(String value) { return toFloat(value); }

    /**
     * Failures are swallowed, as in startActivitySafely.
     */
    public static void startIntent(Context ctx, Intent intent) { startActivitySafely(ctx, intent); }

    /**
     * An int argument selects this overload, which treats it as a string resource id; a String
     * argument selects the text overload.
     */
    public static void showToast(Context ctx, int infoId) { showToastRes(ctx, infoId); }

    /**
     * Checks only the hardware, not enrolled fingerprints or a lock screen; checkFingerprint
     * covers those.
     */
    public static boolean supportsFingerprint(Context ctx) { return hasFingerprintHardware(ctx); }
}
