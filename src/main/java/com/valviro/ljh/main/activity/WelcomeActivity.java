/*
 * Launch screen that shows the last saved splash image, then branches on the protocol_agreed
 * preference. When the flag is set, startMain runs after SPLASH_DURATION; otherwise the protocol
 * dialog is shown. Agreeing stores the flag and requests the guid_params system parameter through
 * SysParamPresenter behind a loading dialog. Either the result or a failure leads to startGuide,
 * while refusing just finishes the screen. The delayed task is kept in a field so onDestroy can
 * cancel it, and no MainActivity opens after this screen is gone.
 */
package com.valviro.ljh.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.GuideActivity;

import app.mvp.SysParamPresenter;
import app.ui.view.SysParamView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：显示开屏图片；首次启动先同意《用户协议》和《隐私政策》，取服务端的引导页图片（系统参数 guid_params）
 * 后进入引导页，之后直接进入首页。
 * 推送冷启动时带的 "type"、"id" 原样传给 MainActivity。
 */
public class WelcomeActivity extends BaseActivity implements SysParamView {

    /**
     * 是否已同意用户协议和隐私政策，未同意即首次启动
     */
    public static final String PROTOCOL_AGREED_KEY = "protocol_agreed";
    /**
     * 开屏页停留时长（毫秒）
     */
    public static final long SPLASH_DURATION = 2000;

    public SimpleDraweeView sdvSplash;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance is kept so that removeCallbacks in onDestroy matches the one that
     * was posted.
     */
    private final Runnable startMainTask = this::startMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        sdvSplash = findViewById(R.id.sdv_splash);
        //显示上次保存的开屏图片
        String startupImgUrl = PreferenceUtils.getString(this, "startup_img_url");
        // With no stored URL, the view shows whatever the layout gives it.
        if (!TextUtils.isEmpty(startupImgUrl)) {
            ImageLoader.loadImage(sdvSplash, startupImgUrl);
        }
        if (PreferenceUtils.getBoolean(this, PROTOCOL_AGREED_KEY, false)) {
            handler.postDelayed(startMainTask, SPLASH_DURATION);
        } else {
            showProtocol();
        }
    }

    /**
     * 首次启动：用户协议和隐私政策，不同意则退出
     */
    private void showProtocol() {
        DialogHelper.getInstance().showProtocolDialog(this,
                AppUtils.createItalicSpannable(this, getString(R.string.welcome_protocol_content)),
                getString(R.string.welcome_protocol_refuse), getString(R.string.welcome_protocol_agree),
                v -> finish(),
                v -> {
                    // The flag is saved before the request starts, so a later launch skips the
                    // dialog even if this one is left while loading.
                    PreferenceUtils.putBoolean(WelcomeActivity.this, PROTOCOL_AGREED_KEY, true);
                    loadGuideParams();
                });
    }

    /**
     * 获取引导页图片，结果（或失败）之后进入引导页
     */
    private void loadGuideParams() {
        // This screen is the presenter's SysParamView, so the answer comes back through
        // getSysParamResult or requestFailureWithCode.
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("code", "guid_params");
        DialogHelper.getInstance().showLoading(this);
        presenter.requestSysParam(AppUtils.addCommonParams(this, params));
    }

    /**
     * 进入引导页，有服务端图片时带上，没有时引导页显示自带图片
     */
    private void startGuide(SysParamBean guideParams) {
        // Both the result path and the failure path arrive here, so the loading dialog is always
        // dismissed before leaving.
        DialogHelper.getInstance().dismissLoading();
        Intent intent = new Intent(this, GuideActivity.class);
        if (guideParams != null) {
            intent.putExtra("guid_params", guideParams);
        }
        AppUtils.startActivitySafely(this, intent);
        finish();
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> response, String tag) {
        // A null response or null data both fall back to the guide's own images.
        startGuide(response != null ? response.getData() : null);
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMsg) {
        startGuide(null);
    }

    /**
     * 进入首页，带上推送的类型和id
     */
    private void startMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Without a push, both extras are null and are passed on as null.
        intent.putExtra("type", getIntent().getStringExtra("type"));
        intent.putExtra("id", getIntent().getStringExtra("id"));
        AppUtils.startActivitySafely(this, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending jump when the screen goes away during the splash, such as when the
        // user backs out.
        handler.removeCallbacks(startMainTask);
        super.onDestroy();
    }
}
