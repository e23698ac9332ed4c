/*
 * Handles sign-in by mobile number and SMS code, by WeChat, and by one-tap carrier verification
 * through FlyVerify, which onCreate starts right away. Each path checks its inputs, builds a
 * parameter map, lets AppUtils.addCommonParams add shared fields, passes the map to a lazily
 * created LoginPresenter and shows a loading dialog. The presenter answers through the LoginView
 * callbacks, which dismiss the dialog. A successful login replaces the stored user and posts a
 * LoginEvent, and onLogined closes the page on such an event. EventBus events also bring in the
 * WeChat code and a referee id; onDestroy detaches the presenter and stops the countdown.
 */
package com.valviro.ljh.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.VerifyCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;
import cn.fly.verify.datatype.VerifyResult;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.CountryBean;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RefereeEvent;
import com.valviro.ljh.bean.SignBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.bean.WxLoginEvent;
import com.valviro.ljh.common.activity.BaseActivity;

import app.share.ShareManager;
import app.share.SharePlatform;
import app.shared.core.pay.wechat.WechatPayTask;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.LinkTouchListener;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.StatusBarUtils;

import presenter.LoginPresenter;
import view.LoginView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.litepal.crud.DataSupport;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.tv_select_country)
    public TextView tvSelectCountry;       //选择国家
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;             //手机号输入框
    @BindView(R.id.edt_authcode)
    public EditText edtAuthcode;           //验证码输入框
    @BindView(R.id.tv_get_auth_code)
    public TextView tvGetAuthCode;         //获取验证码按钮
    @BindView(R.id.btn_login)
    public Button btnLogin;                //登录按钮
    @BindView(R.id.edt_referee)
    public EditText edtReferee;            //邀请人账号
    @BindView(R.id.tv_protocol)
    public TextView tvProtocol;            //用户协议
    /**
     * Request code for the country picker, matched in onActivityResult.
     */
    public final int REQUEST_COUNTRY = 1001;

    /**
     * Created on the first request by whichever login path runs first; detached and cleared in
     * onDestroy.
     */
    public LoginPresenter presenter;
    /**
     * Only ever set to true, by tapping the protocol text; submitLogin refuses to send until it is
     * set.
     */
    public boolean protocolChecked = false;
    /**
     * Null until a country is picked. While null, nation code "86" is sent and the 11-digit mobile
     * rule applies.
     */
    public CountryBean country;

    /**
     * Loaded from preferences in onCreate; both code requests and logins are refused for this
     * number.
     */
    public String logoffMobile;//已注销手机号

    @OnClick({R.id.btn_back, R.id.tv_wx_login, R.id.tv_select_country, R.id.tv_get_auth_code, R.id.btn_login, R.id.tv_protocol})
    public void onClick(View view) {
        // All six clickable views share this handler; their listeners pass the view, so its id
        // chooses the action.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_wx_login: //微信登录
                // The WeChat login task starts only if the client is installed; otherwise a toast
                // is shown.
                if(ShareManager.getInstance().isInstalled(this, SharePlatform.WEIXIN)) {
                    new WechatPayTask(LoginActivity.this, WechatPayTask.TYPE_LOGIN).start();
                } else {
                    AppUtils.showToastRes(this, R.string.uninstall_wechat);
                }
                break;
            case R.id.tv_select_country: //选择国家
                toggleKeyboard(false);
                Intent intent = new Intent(this, SelectCountryActivity.class);
                AppUtils.startActivityForResultSafe(this, intent, REQUEST_COUNTRY);
                break;
            case R.id.tv_get_auth_code: //获取验证码
                requestAuthCode();
                break;
            case R.id.btn_login: //登录
                submitLogin();
                break;
            case R.id.tv_protocol: //同意协议
                tvProtocol.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
                protocolChecked = true;
                break;
        }
    }

    /**
     * 请求登录验证码
     */
    private void requestAuthCode() {
        String mobile = edtMobile.getText().toString().trim();
        // The 11-digit rule holds only when no country is picked or its code is "86". For other
        // codes any non-empty number passes, so "12345" is accepted with code "1" but refused with
        // no country picked.
        if(TextUtils.isEmpty(mobile) || ((country == null || country.getCode().equals("86")) && mobile.length() != 11)){
            AppUtils.showToastRes(LoginActivity.this, R.string.hint_mobile);
            return;
        }
        if(mobile.equals(logoffMobile)) {
            AppUtils.showToast(LoginActivity.this, "该账户已注销");
            return;
        }
        // Without a network the method returns here, and any message is left to NetworkUtils.
        if(!NetworkUtils.isNetworkAvailable(this)) return;

        toggleKeyboard(false);
        if(presenter == null) {
            presenter = new LoginPresenter(this);
        }
        HashMap<String, String> map = new HashMap();
        map.put("mobileno", mobile);
        if(country != null) {
            map.put("nationcode", country.getCode());
        } else {
            map.put("nationcode", "86");
        }
        // The countdown is not started here but in getAuthCodeResult, once the reply carries code
        // "0".
        presenter.requestAuthCode(AppUtils.addCommonParams(this, map));
        DialogHelper.getInstance().showLoading(this);
    }

    /**
     * 提交登录
     */
    private void submitLogin() {
        String mobile = edtMobile.getText().toString().trim();
        String authCode = edtAuthcode.getText().toString().trim();
        String referee = edtReferee.getText().toString().trim();
        if(TextUtils.isEmpty(mobile) || ((country == null || country.getCode().equals("86")) && mobile.length() != 11)){
            AppUtils.showToastRes(LoginActivity.this, R.string.hint_correct_mobile);
            return;
        }
        if(mobile.equals(logoffMobile)) {
            AppUtils.showToast(LoginActivity.this, "该账户已注销");
            return;
        }
        // Codes shorter than four characters are refused, so "123" stops here and "1234" goes on.
        if(TextUtils.isEmpty(authCode) || authCode.length() < 4) {
            AppUtils.showToastRes(LoginActivity.this, R.string.hint_auth_code);
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(this)) return;

        toggleKeyboard(false);
        // The agreement check comes last, after the keyboard is hidden; the protocol text is
        // shaken to point the user to it.
        if(!protocolChecked) {
            AppUtils.showToastRes(LoginActivity.this, R.string.hint_secure_tip);
            AppUtils.shakeView(tvProtocol);
            return;
        }
        if(presenter == null) {
            presenter = new LoginPresenter(this);
        }
        HashMap<String, String> map = new HashMap();
        map.put("mobileno", mobile);
        map.put("checkcode", authCode);
        if(country != null) {
            map.put("nationcode", country.getCode());
        } else {
            map.put("nationcode", "86");
        }
        if(!TextUtils.isEmpty(referee)) {
            map.put("referralsId", referee);
        }
        // Sends the mobile number, SMS code, nation code and optional referee. The reply comes
        // back through loginResult or requestFailureWithCode.
        presenter.loginWithPassword(AppUtils.addCommonParams(this, map));
        DialogHelper.getInstance().showLoading(this);
    }

    /**
     * 微信登录
     * @param code
     */
    private void wechatLogin(String code) {
        // Unlike the SMS path, no mobile or agreement check is made here; only the code and an
        // optional referee are sent.
        String referee = edtReferee.getText().toString().trim();
        if(!NetworkUtils.isNetworkAvailable(this)) return;

        toggleKeyboard(false);
        if(presenter == null) {
            presenter = new LoginPresenter(this);
        }
        HashMap<String, String> map = new HashMap();
        map.put("code", code);
        if(!TextUtils.isEmpty(referee)) {
            map.put("referralsId", referee);
        }
        presenter.loginWithCode(AppUtils.addCommonParams(this, map));
        DialogHelper.getInstance().showLoading(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.initStatusBar(this);
        ButterKnife.bind(this);

        // A referee code stored in preferences pre-fills the field, so every login path can send
        // it as referralsId.
        String referee = PreferenceUtils.getString(this, "referee_code");
        logoffMobile = PreferenceUtils.getString(this, "logoff_mobile");
        if(!TextUtils.isEmpty(referee)) {
            edtReferee.setText(referee);
        }

        tvProtocol.setText(AppUtils.createUnderlineSpannable(this, getString(R.string.secure_tip)));
        tvProtocol.setOnTouchListener(new LinkTouchListener());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);

        // One-tap verification starts as soon as the page opens. If it fails or is cancelled, the
        // manual form stays available.
        setupOneClickLogin();
    }


    /**
     * 闪验登录方法处理
     */
    private static void handleVerifyResult(LoginActivity activity, VerifyResult verifyResult) {
        activity.loginWithVerifyToken(verifyResult);
    }

    /**
     * 一键登录UI配置
     */
    private void setupOneClickLogin() {
        try {
            UiSettings uSettings = new UiSettings.Builder()
                    .setNumberOffsetY(15)                       //手机号y偏移
                    .setSloganOffsetY(50)                       //标语y偏移
                    .setLoginBtnOffsetY(90)                     //登录按钮y偏移
                    .setLoginBtnWidth(250)                      //登录按钮宽
                    .setLoginBtnImgId(R.drawable.btn_red_selector)//登录按钮背景
                    .setLoginBtnTextId(getString(R.string.simple_mobile_login))//登录按钮文字
                    .setLoginBtnTextSize(15)                    //登录按钮字体大小
                    .setLogoHidden(true)                        //隐藏logo图标
                    .setAgreementHidden(false)                  //是否隐藏协议
                    .setCheckboxDefaultState(false)             //协议多选框默认状态
                    .setSwitchAccHidden(true)                   //隐藏其他登录
                    .setBottomTranslateAnim(false)              //底部滑出动画
                    .setDialogMaskBackgroundClickClose(false)   //点击蒙层不关闭弹框
                    .setDialogTheme(true)                       //弹框模式
                    .setDialogAlignBottom(false)                //是否底部对齐
                    .setDialogWidth(350)                        //dialog宽度
                    .setDialogHeight(280)                       //dialog高度
                    .setDialogOffsetX(60)                       //dialog偏移x
                    .setNavCloseImgOffsetRightX(1)              //关闭图标偏移
                    .setCheckboxHidden(false)                   //是否隐藏多选框
                    .setCheckboxImgId(R.drawable.choose_selector) //多选框图标
                    .setAgreementOffsetY(150)                   //协议偏移y
                    .setAgreementColorId(0xfffe0000)            //协议高亮颜色
                    .setAgreementBaseTextColorId(0xff333333)    //协议字体颜色
                    .setAgreementTextSize(14)                   //协议字体大小
                    .setAgreementCmccText("《中国移动服务条款》")
                    .setAgreementCuccText("《中国联通服务条款》")
                    .setAgreementCtccText("《中国电信服务条款》")
                    .setCusAgreementNameId1("《用户协议》")      //自定义协议1的名称
                    .setCusAgreementUrl1(AppUtils.getUserProtocolUrl()) //自定义协议1的链接
                    .setCusAgreementNameId2("《隐私政策》")      //自定义协议2的名称
                    .setCusAgreementUrl2(AppUtils.getPrivacyPolicyUrl()) //自定义协议2的链接
                    .setCusAgreementColor1(0xfffe0000)          //自定义协议1字体颜色
                    .setCusAgreementColor2(0xfffe0000)          //自定义协议2字体颜色
                    .setAgreementGravityLeft(true)              //协议是否左对齐
                    .build();
            // Any exception while building or applying the settings, or while starting
            // verification, is printed and swallowed, leaving manual login as the way in.
            FlyVerify.setUiSettings(uSettings);
            verifyMobile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机号验证登录
     */
    private void verifyMobile() {
        FlyVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
            }

            @Override
            public void onUserCanceled() {
            }

            @Override
            public void onComplete(VerifyResult verifyResult) {
                // The callback can arrive after the page has closed; returning here keeps a login
                // request from being sent for a finished page.
                if(isFinishing()) return; //页面已关闭时不再处理
                handleVerifyResult(LoginActivity.this, verifyResult);
            }

            @Override
            public void onFailure(VerifyException e) {
                // Failures are only logged; no message is shown to the user.
                LogUtils.getInstance().log("impleMobileLogin", "onFailure e=" + e.toString());
            }
        });
    }

    private void loginWithVerifyToken(VerifyResult result) {
        // A null result is ignored. Otherwise the token, operator token and operator are sent,
        // with the operator repeated as phoneOperator.
        if(result == null) return;
        if(presenter == null) {
            presenter = new LoginPresenter(this);
        }
        String referee = edtReferee.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", result.getToken());
        map.put("opToken", result.getOpToken());
        map.put("operator", result.getOperator());
        //phoneOperator与operator取值相同
        map.put("phoneOperator", result.getOperator());

        if(!TextUtils.isEmpty(referee)) {
            map.put("referralsId", referee);
        }
        presenter.loginQuick(AppUtils.addCommonParams(this, map));
        DialogHelper.getInstance().showLoading(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null) {
            if(requestCode == REQUEST_COUNTRY) {
                // The result is read only for RESULT_OK with data. If the "country" extra is
                // missing, country becomes null and the default "86" applies again, while the
                // label keeps its previous text.
                country = data.getParcelableExtra("country");
                if(country != null) {
                    tvSelectCountry.setText(getString(R.string.select_country, country.getChinesename(), country.getCode()));
                }
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // If an instance already exists, CLEAR_TOP removes the activities above it, and SINGLE_TOP
        // delivers the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void getAuthCodeResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        // Only a reply with code "0" counts as success; any other reply just closes the dialog.
        if(result == null || !result.getCode().equals("0")) return;
        AppUtils.showToastRes(LoginActivity.this, R.string.get_authcode_success);
        // The running timer keeps the button disabled and shows the seconds left until it
        // finishes.
        authCodeTimer.start(); //开始倒计时
    }

    @Override
    public void loginResult(ObjModeBean<SignBean> result) {
        DialogHelper.getInstance().dismissLoading();
        // Both code "0" and data are required; otherwise nothing is stored.
        if(result == null || !result.getCode().equals("0") || result.getData() == null) return;
        SignBean signBean = result.getData();
        if(signBean != null) {
            UserInfoBean userInfo = signBean.getUserInfo();
            if(userInfo != null) {
                // The delete runs first so the local table keeps only the new user. If it throws,
                // the error is printed and the new user is still saved.
                try {
                    //保存用户信息之前先把原来用户信息清除
                    DataSupport.deleteAll(UserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The token and user id come from the sign result, not from the user info, and are
                // copied in before saving.
                userInfo.setToken(signBean.getToken()); //把token保存到用户信息中
                userInfo.setUserId(signBean.getUserId());
                userInfo.save();
                LoginEvent login = new LoginEvent(); //发送用户信息保存成功通知
                login.setLogin(true);
                // This is the event onLogined reacts to by closing the page.
                EventBus.getDefault().post(login);
            }
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoading();
        // An empty message gives no toast; only the dialog is closed.
        if(!TextUtils.isEmpty(message)) {
            AppUtils.showToast(this, message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            // Detaching and dropping the presenter, and cancelling the timer below, stop later
            // callbacks and ticks from reaching this destroyed page.
            presenter.detachView();
            presenter = null;
        }
        if(authCodeTimer != null) {
            authCodeTimer.cancel();
        }
    }

    /**
     * Counts down 60 seconds in one-second ticks. As a field initializer, it exists before any
     * code request is made.
     */
    public CountDownTimer authCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetAuthCode.setEnabled(false);
            // Integer division truncates, so 59,400 ms left shows "59s".
            tvGetAuthCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() { //计时完毕时触发
            // Restores the label and re-enables the button so a new code can be requested.
            tvGetAuthCode.setText(R.string.get_auth_code);
            tvGetAuthCode.setEnabled(true);
        }
    };

    @Subscribe
    public void onLogined(LoginEvent loginEvent) { //退出该页面
        // Only events with the login flag set close the page, with a slide transition.
        if(loginEvent.isLogin()) {
            finish();
            AppUtils.slideLeftTransition(this);
        }
    }

    @Subscribe
    public void onWechatLogin(WxLoginEvent loginEvent) { //微信登录操作
        // A missing or empty code is ignored; otherwise the code goes to wechatLogin.
        if(loginEvent != null && !TextUtils.isEmpty(loginEvent.getCode())) {
            wechatLogin(loginEvent.getCode());
        }
    }

    @Subscribe
    public void onReferee(RefereeEvent event) {
        if(event != null && !TextUtils.isEmpty(event.getReferee())) {
            // edtReferee is null once the view bindings are cleared, and the event is then
            // dropped. Otherwise the referee is filled in and the cursor moves to the end of the
            // mobile field.
            if(edtReferee != null) {
                edtReferee.setText(event.getReferee());
                AppUtils.focusEditTextEnd(edtMobile);
            }
        }
    }
}
