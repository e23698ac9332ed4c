/*
 * Shows a WebView that loads the trimmed "url" extra. The title bar shows the "title" extra or,
 * when that extra is empty, the page's own title as reported by the WebChromeClient. start adds
 * FLAG_ACTIVITY_NEW_TASK whenever the Context is not an Activity, which Android needs to launch
 * from such a Context. http and https links stay inside the WebView, while other schemes go to the
 * system as ACTION_VIEW. Back first walks the WebView's history, and onDestroy destroys the
 * WebView before the superclass cleanup runs.
 */
package com.valviro.ljh.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valviro.ljh.R;

import app.util.AppUtils;
import app.util.StatusBarUtils;

/**
 * 类名称：网页页面
 * 类描述：用 WebView 打开一个网址。extras："title" 标题（为空时用网页自己的标题），"url" 网址
 */
public class H5Activity extends BaseActivity implements View.OnClickListener {

    public TextView tvTitle;
    public WebView wbView;

    /**
     * 标题由调用方给定时不再被网页标题覆盖
     */
    public boolean hasTitle = false;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // 从非 Activity 的 Context（如文字链接）打开时需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        StatusBarUtils.setLightStatusBarIcons(this);
        tvTitle = findViewById(R.id.tv_title);
        wbView = findViewById(R.id.wb_view);
        findViewById(R.id.iv_back).setOnClickListener(this);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        hasTitle = !TextUtils.isEmpty(title);
        tvTitle.setText(AppUtils.trimSafe(title));

        // Settings and both clients are installed before loadUrl, so the first page loads with
        // JavaScript on and its title reaches the callback.
        initWebView();
        // A missing or empty url leaves the WebView blank, with only the given title shown.
        if (!TextUtils.isEmpty(url)) {
            wbView.loadUrl(url.trim());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = wbView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // https页面只按兼容模式加载部分http资源（不加载http脚本）
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页里的 http/https 链接在本页打开，电话等其他链接交给系统
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                AppUtils.startActivitySafely(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        wbView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so a page without one does not blank the bar.
                if (!hasTitle && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // 网页内有上一页时先返回上一页
        if (wbView != null && wbView.canGoBack()) {
            wbView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (wbView != null) {
            // The WebView must not be used once destroyed, so this runs on the way out, before the
            // superclass's onDestroy.
            wbView.destroy();
        }
        super.onDestroy();
    }
}
