/*
 * One ConvenientBanner page: it shows a FuncBean's image and routes clicks by the bean's string
 * fields. The login gate runs before any routing; after it, a click opens an activity named in
 * androidUrl with string extras, an H5 page, or a WeChat mini program. A jumpWay that trims to
 * anything other than "1", "2" or "3" does nothing.
 */
package app.shared.core.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.bean.FuncBean;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.view.Banner.ConvenientBanner;

import app.util.AppUtils;

/**
 * 首页广告条的一页：显示广告图片，点击按 jumpWay 跳转
 * （1 本地页面，2 外部链接H5页面，3 微信小程序；needLogin 为 1 时未登录先去登录）。
 */
public class BannerHolder implements ConvenientBanner.Holder<FuncBean> {

    /**
     * Holds the view made by createView; updateUI binds into it, so createView must run on this
     * holder before updateUI.
     */
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(final Context context, int position, final FuncBean data) {
        String url = AppUtils.trimSafe(data.getImgUrl());
        imageView.setImageURI(TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url));
        imageView.setOnClickListener(v -> onBannerClick(context, data));
    }

    private void onBannerClick(Context context, FuncBean bean) {
        // The login gate applies only when needLogin trims to exactly "1"; the click then ends
        // after LoginActivity is started.
        if (AppUtils.trimSafe(bean.getNeedLogin()).equals("1") && AppUtils.findUser() == null) {
            LoginActivity.start(context);
            return;
        }
        switch (AppUtils.trimSafe(bean.getJumpWay())) {
            case "1": {
                //跳转到本地页面，androidUrl 形如 "类名?key=value&key2=value2"
                if (!TextUtils.isEmpty(bean.getAndroidUrl())) {
                    try {
                        // Example: "x.DetailActivity?id=5&tab=2" gives class "x.DetailActivity"
                        // with extras id="5" and tab="2"; every extra is a String, so the target
                        // must read it as one.
                        String[] urlItem = AppUtils.trimSafe(bean.getAndroidUrl()).split("\\?");
                        Intent intent = new Intent(context, Class.forName(urlItem[0]));
                        if (urlItem.length > 1) {
                            for (String param : AppUtils.trimSafe(urlItem[1]).split("&")) {
                                String[] item = AppUtils.trimSafe(param).split("=");
                                // A pair without a value, such as "flag" or "flag=", is skipped
                                // because split leaves one piece; for "k=a=b" only "a" is kept.
                                if (item.length > 1) {
                                    intent.putExtra(item[0], item[1]);
                                }
                            }
                        }
                        AppUtils.startActivitySafely(context, intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        AppUtils.showToast(context, "请升级到最新版App");
                    }
                }
                break;
            }
            case "2": {
                //跳转到外部链接H5页面
                if (!TextUtils.isEmpty(bean.getJumpUrl())) {
                    H5Activity.start(context, AppUtils.trimSafe(bean.getTitle()), bean.getJumpUrl());
                }
                break;
            }
            // Unlike the other routes, this one runs without an emptiness check; both fields are
            // trimmed before being handed to AppUtils.showWechatMiniProgram.
            case "3": {
                //跳转到第三方小程序
                AppUtils.showWechatMiniProgram(context, AppUtils.trimSafe(bean.getWapplet()), AppUtils.trimSafe(bean.getJumpUrl()));
                break;
            }
        }
    }
}
