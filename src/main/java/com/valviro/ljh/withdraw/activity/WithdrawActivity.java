/*
 * Shows the user's withdrawable balance and lets them withdraw it, or first bind a WeChat account
 * when that withdrawal is off or unbound. onCreate binds the views and asks WithdrawPresenter for
 * withdraw info. getWithdrawInfoResult stores that info in withdrawBean, fills the header from
 * userInfo and builds the one-page ViewPager. A withdraw click reads the amount from fragment 0,
 * validates it and sends it, and a "true" result opens WithdrawResultActivity. A bind click starts
 * a bind-mode WechatPayTask. A WxLoginEvent code is sent through LoginPresenter, and loginResult
 * stores the returned user and swaps the buttons.
 */
package com.valviro.ljh.withdraw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SignBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.bean.WithdrawBean;
import com.valviro.ljh.bean.WxLoginEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.view.SlidingImgTabLayout;
import com.valviro.ljh.withdraw.fragment.WithdrawFragment;

import app.share.SharePlatform;
import app.share.ShareManager;
import app.shared.core.pay.wechat.WechatPayTask;
import app.withdraw.adapter.TabFragmentAdapter;
import app.withdraw.presenter.WithdrawPresenter;
import app.withdraw.view.WithdrawView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import presenter.LoginPresenter;
import view.LoginView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.litepal.crud.DataSupport;

public class WithdrawActivity extends BaseActivity implements WithdrawView, LoginView, View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_mobile)
    public TextView tvMobile;

    @BindView(R.id.tv_brokerage_tip)
    public TextView tvBrokerageTip;

    @BindView(R.id.tv_brokerage)
    public TextView tvBrokerage;

    @BindView(R.id.stb_withdraw)
    public SlidingImgTabLayout stbWithdraw;

    @BindView(R.id.vp_withdraw)
    public ViewPager vpWithdraw;

    @BindView(R.id.btn_withdraw)
    public Button btnWithdraw;

    @BindView(R.id.sdv_header)
    public SimpleDraweeView sdvHeader;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    /**
     * 绑定微信
     */
    @BindView(R.id.btn_bind_wechat)
    public Button btnBindWechat;

    /**
     * Null until getWithdrawInfoResult gets data. submitWithdraw checks it, while
     * validateWithdraw, refreshUserInfo and setupWithdrawView rely on it already being set.
     */
    public WithdrawBean withdrawBean;

    /**
     * Created lazily by loadUserInfo or submitWithdraw and shared by the info request and the
     * withdraw request.
     */
    public WithdrawPresenter presenter;

    /**
     * 当前的提现金额
     */
    public String amount = "";

    /**
     * 用户信息
     */
    public UserInfoBean userInfo;

    /**
     * 上次登录的微信code
     */
    public String lastCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        StatusBarUtils.setColor(this, R.color.color_111111);
        // Views must be bound before initView, which sets the title and starts the info request
        // whose reply touches llContent and the buttons.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after detaching, so the lazy checks in loadUserInfo and submitWithdraw would
        // build a fresh presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Subscribe
    public void onWechatLogin(WxLoginEvent wxLoginEvent) {
        // Events without a code are dropped here, so loginWithWechatCode never sees an empty code.
        if (wxLoginEvent == null || TextUtils.isEmpty(wxLoginEvent.getCode())) return;
        loginWithWechatCode(wxLoginEvent.getCode());
    }

    /**
     * Sends the code with the stored user's id through a new LoginPresenter; the loading it shows
     * is dismissed in loginResult or requestFailureWithCode. Without network or a stored user it
     * returns silently, and the dialog is shown only when a request actually goes out.
     */
    private void loginWithWechatCode(String code) {
        if (!NetworkUtils.isConnected(this)) return;
        if (userInfo == null) {
            userInfo = AppUtils.findUser();
        }

        if (userInfo == null) return;

        // lastCode starts empty and empty codes never get here, so the first code always passes
        // and a repeat of the same code is ignored. lastCode is updated before sending, so a code
        // whose request fails is not resent.
        if (!lastCode.equals(code)) {
            lastCode = code;
            LoginPresenter loginPresenter = new LoginPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            params.put("userId", userInfo.getUserId());
            loginPresenter.loginWithCode(AppUtils.addCommonParams(this, params));
            DialogHelper.getInstance().showLoading(this);
        }
    }

    /**
     * 创建Tab Fragment列表
     */
    private List<WithdrawFragment> createFragments() {
        // Only one page is built, with type 1 and the current withdrawBean, so withdrawBean must
        // be set first; the rest of the class reads this page back as getFragment(0).
        List<WithdrawFragment> withdrawFragments = new ArrayList<>();
        //创建提现Fragment
        withdrawFragments.add(WithdrawFragment.newInstance(1, withdrawBean));
        return withdrawFragments;
    }

    /**
     * Turns the menu resource into tab titles, skipping null entries and trimming the rest; a null
     * or empty array gives null rather than an empty list.
     */
    private List<String> buildTitles(String[] menus) {
        if (menus == null || menus.length <= 0) return null;

        List<String> titles = new ArrayList<>();
        for (String menu : menus) {
            if (menu == null) continue;
            titles.add(AppUtils.trimSafe(menu));
        }
        return titles;
    }

    @Override
    public void getWithdrawInfoResult(ObjModeBean<WithdrawBean> result) {
        // Dismissed first so the loading dialog from loadUserInfo closes even when the result is
        // empty.
        DialogHelper.getInstance().dismissLoading();
        if (result == null) return;
        if (result.getData() == null) return;

        withdrawBean = result.getData();

        if (withdrawBean == null) return;

        // llContent becomes visible only once data has arrived.
        llContent.setVisibility(View.VISIBLE);
        // refreshUserInfo runs first so userInfo is filled in before setupWithdrawView checks its
        // openid. If no user is stored, refreshUserInfo opens login and finishes, and
        // setupWithdrawView still runs afterwards.
        refreshUserInfo();
        setupWithdrawView();
    }

    /**
     * Left empty, so an auth code result changes nothing on this screen.
     */
    @Override
    public void getAuthCodeResult(ObjModeBean<String> result) {

    }

    /**
     * With no network it returns silently, with no dialog and llContent left as the layout sets
     * it. Otherwise the dialog shown here is dismissed in getWithdrawInfoResult.
     */
    private void loadUserInfo() {
        if (!NetworkUtils.isConnected(this)) return;
        DialogHelper.getInstance().showLoading(this);
        if (presenter == null) {
            presenter = new WithdrawPresenter(this);
        }
        presenter.getWithdrawInfo(AppUtils.addCommonParams(this, null));
    }

    private void setupWithdrawView() {
        //设置数据
        String[] menus = getResources().getStringArray(R.array.withdraw_type);
        List<WithdrawFragment> fragments = createFragments();
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),
                fragments, buildTitles(menus));
        // The page cache size below follows the number of menu entries, not the number of
        // fragments, which is one.
        vpWithdraw.setAdapter(tabFragmentAdapter);
        //设置缓存页数
        vpWithdraw.setOffscreenPageLimit(menus.length);
        vpWithdraw.setCurrentItem(0);
        //如果没有打开微信提现，则禁止微信提现
        if (AppUtils.trimSafe(withdrawBean.getWxWithdraw()).equalsIgnoreCase("false") ||
                (userInfo != null && TextUtils.isEmpty(userInfo.getWeixinOpenid()))) {
            // The bind button replaces withdraw when the server flag is "false" (trimmed, any
            // case) or the user has no openid. With userInfo null, only the flag decides.
            // validateWithdraw repeats this test.
            btnWithdraw.setVisibility(View.GONE);
            btnBindWechat.setVisibility(View.VISIBLE);
        } else {
            btnWithdraw.setVisibility(View.VISIBLE);
            btnBindWechat.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvTitle.setText(R.string.withdraw);
        loadUserInfo();
    }

    /**
     * Shows one toast and returns false at the first failed check, in this order: WeChat
     * withdrawal unavailable, empty amount, amount below 1, amount above balance. For example,
     * with balance "100", "0.5" fails the minimum, "120" fails the balance check and "50" passes.
     */
    private boolean validateWithdraw(WithdrawFragment withdrawFragment, String amount) {
        if (userInfo == null) {
            userInfo = AppUtils.findUser();
        }

        if (AppUtils.trimSafe(withdrawBean.getWxWithdraw()).equalsIgnoreCase("false") ||
                (userInfo != null && TextUtils.isEmpty(userInfo.getWeixinOpenid()))) {
            AppUtils.showToastRes(this, R.string.alipay_withdraw);
            return false;
        }

        if (TextUtils.isEmpty(amount)) {
            AppUtils.showToastRes(this, R.string.hint_withdraw_amount);
            return false;
        }

        //最低提现金额为1
        if (AppUtils.toFloat(amount) < 1.0F) {
            AppUtils.showToastRes(this, R.string.withdraw_amount_error);
            return false;
        }

        //提现金额不能大于余额
        if (AppUtils.toFloat(amount) > AppUtils.toFloat(withdrawBean.getBalance())) {
            AppUtils.showToastRes(this, R.string.withdraw_greater_than_balance);
            return false;
        }

        return true;
    }

    @Override
    public void withdrawResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        if (result == null) return;
        if (result.getData() == null) return;

        // Only a data string equal to "true", in any case, counts as success; anything else shows
        // the server message or the generic failure text.
        if (result.getData().equalsIgnoreCase("true")) {
            openResultPage();
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                AppUtils.showToast(this, result.getMsg());
            } else {
                AppUtils.showToastRes(this, R.string.withdraw_fail);
            }
        }
    }

    @Override
    public void loginResult(ObjModeBean<SignBean> result) {
        DialogHelper.getInstance().dismissLoading();
        if (result == null) return;
        // Only a code of "0" with data goes on; any other reply just closes the dialog.
        if (!result.getCode().equals("0") || result.getData() == null) return;
        SignBean signBean = result.getData();
        if (signBean == null) return;
        UserInfoBean userInfoBean = signBean.getUserInfo();
        if (userInfoBean != null) {
            try {
                // All stored users are deleted before saving, so the local store keeps just this
                // one; a delete failure is ignored so the save still runs.
                DataSupport.deleteAll(UserInfoBean.class);
            } catch (Exception e) {
                //ignore
            }
            //保存token
            userInfoBean.setToken(signBean.getToken());
            // Token and userId are copied from the sign response onto the nested user object
            // before it is saved.
            userInfoBean.setUserId(signBean.getUserId());
            userInfoBean.save();

        }

        // Assigned even when the response had no user; a null here sends later lookups back to
        // AppUtils.findUser.
        this.userInfo = userInfoBean;

        // The buttons swap on any accepted reply, and the first page is told to refresh its WeChat
        // state.
        btnBindWechat.setVisibility(View.GONE);
        btnWithdraw.setVisibility(View.VISIBLE);
        TabFragmentAdapter stbAdapter = (TabFragmentAdapter) vpWithdraw.getAdapter();
        if (stbAdapter != null && stbAdapter.getCount() > 0) {
            stbAdapter.getFragment(0).refreshWechatState();
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(this, msg);
        } else {
            AppUtils.showToastRes(this, R.string.withdraw_fail);
        }
    }

    /**
     * Fills the header from userInfo, loading it from storage if needed; with no stored user it
     * opens LoginActivity and finishes. Name preference is nickname, then mobile, then the openid
     * cut to its first 10 characters plus "...", so a 14-character id shows 10 characters and the
     * ellipsis.
     */
    private void refreshUserInfo() {
        //优先展示昵称
        if (userInfo == null) {
            userInfo = AppUtils.findUser();
        }

        if (userInfo == null) {
            LoginActivity.start(this);
            finish();
            return;
        }

        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            tvMobile.setText(AppUtils.trimSafe(userInfo.getNickname()));
        } else if (!TextUtils.isEmpty(userInfo.getMobile())) {
            tvMobile.setText(AppUtils.trimSafe(userInfo.getMobile()));
        } else {
            String wxOpenId = AppUtils.trimSafe(userInfo.getWeixinOpenid());
            if (wxOpenId.length() > 10) wxOpenId = wxOpenId.substring(0, 10) + "...";
            tvMobile.setText(wxOpenId);
        }


        // The avatar is requested at 41dp square with the default portrait as placeholder; with no
        // head URL the default is set directly.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getHead())) {
            ImageLoader.load(sdvHeader, AppUtils.trimSafe(userInfo.getHead()),
                    R.mipmap.ico_headportrait, ScreenUtils.getInstance().dp2px(this, 41.0F),
                    ScreenUtils.getInstance().dp2px(this, 41.0F));
        } else {
            sdvHeader.setImageResource(R.mipmap.ico_headportrait);
        }
        // Needs withdrawBean, which getWithdrawInfoResult sets before calling here.
        tvBrokerage.setText(getString(R.string.yuan, AppUtils.formatNumber(withdrawBean.getBalance())));
    }

    @OnClick({R.id.iv_back, R.id.btn_withdraw, R.id.btn_bind_wechat})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                submitWithdraw();
                break;
            case R.id.btn_bind_wechat:
                // Without WeChat installed only a toast is shown; otherwise a bind-mode
                // WechatPayTask is started.
                if (ShareManager.getInstance().isInstalled(this, SharePlatform.WEIXIN)) {
                    new WechatPayTask(this, WechatPayTask.TYPE_BIND).start();
                } else {
                    AppUtils.showToastRes(this, R.string.uninstall_wechat);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Steps: info loaded, the adapter is a TabFragmentAdapter, fragment 0 passes isAdded(), validation
     * passes, network is up. Channel "2" is sent with the amount. The amount is kept in the field
     * so the result page can show it.
     */
    private void submitWithdraw() {
        if (withdrawBean == null) return;
        if (vpWithdraw == null || vpWithdraw.getAdapter() == null ||
                !(vpWithdraw.getAdapter() instanceof TabFragmentAdapter))
            return;

        TabFragmentAdapter tabFragmentAdapter = (TabFragmentAdapter)
                vpWithdraw.getAdapter();
        // Only fragment 0 exists, and isAdded() keeps the amount from being read off a page that
        // is not attached.
        WithdrawFragment fragment = tabFragmentAdapter.getFragment(0);
        if (fragment == null || !fragment.isAdded()) return;
        amount = fragment.getAmount();
        if (!validateWithdraw(fragment, amount)) return;
        // Validation runs before the network check, so an invalid amount still shows its toast
        // offline, while a valid amount offline returns silently.
        if (!NetworkUtils.isConnected(this)) return;

        Map<String, String> params = new HashMap<>();
        params.put("channel", "2");
        //提现金额
        params.put("amount", amount);

        if (presenter == null) {
            presenter = new WithdrawPresenter(this);
        }
        DialogHelper.getInstance().showLoading(this);
        // The loading dialog is dismissed in withdrawResult or requestFailureWithCode.
        presenter.withdraw(AppUtils.addCommonParams(this, params));
    }

    /**
     * 打开提现结果页面
     */
    private void openResultPage() {
        Intent resultIntent = new Intent(this, WithdrawResultActivity.class);
        // Type 1 makes WithdrawResultActivity show the WeChat title, since it picks the Alipay
        // title only for 0.
        resultIntent.putExtra("type", 1);
        resultIntent.putExtra("amount", amount);
        // The account label is the nickname, or else the openid shortened as in refreshUserInfo,
        // with no mobile fallback. With no user, no account extra is set.
        if (userInfo == null) {
            userInfo = AppUtils.findUser();
        }

        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                resultIntent.putExtra("account", AppUtils.trimSafe(userInfo.getNickname()));
            } else {
                String weixinOpenId = AppUtils.trimSafe(userInfo.getWeixinOpenid());
                if (weixinOpenId.length() > 10)
                    weixinOpenId = weixinOpenId.substring(0, 10) + "...";
                resultIntent.putExtra("account", weixinOpenId);
            }
        }
        AppUtils.startActivitySafely(this, resultIntent);
        // Finishing here means going back from the result page does not return to the filled-in
        // form.
        finish();
    }

    /**
     * 设置支付宝提现信息
     * @param alipayName
     * @param alipayAccount
     */
    public void setAlipay(String alipayName, String alipayAccount) {
        // Does nothing until withdraw info has loaded.
        if (withdrawBean != null) {
            withdrawBean.setAlipayAccount(alipayAccount);
            withdrawBean.setAlipayName(alipayName);
        }
    }
}
