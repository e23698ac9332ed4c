/*
 * Runs the app's main screen: bottom tabs that swap a home fragment and a mine fragment inside
 * fr_content, a pop-up release menu, and a full-screen photo viewer built on a RecyclerViewPager.
 * onCreate binds the views and starts a batch of requests (system params, temporary user or
 * account refresh, update check, user info). Their answers return through the many callback
 * interfaces this class implements and are stored either in the local database or in static
 * AppUtils fields. Release and guarantee-trade taps pass through chained server checks whose
 * answers are kept in fields reused by later taps. Notice, ad and VIP dialogs are built by hand,
 * and @Subscribe methods react to login, logout, push, payment and profile events.
 */
package com.valviro.ljh.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.account.presenter.UserInfoPresenter;
import app.account.presenter.VipInfoPresenter;
import app.account.presenter.VipPayPresenter;
import app.account.callback.UserInfoCallback;
import app.account.callback.VipInfoCallback;
import app.account.callback.VipPayCallback;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.mvp.SysParamPresenter;
import app.network.request.MallRequest;
import app.ui.view.SysParamView;
import app.net.HostConfig;
import adapter.VipConfigAdapter;
import app.mvp.presenter.AdPresenter;
import app.mvp.presenter.CertPresenter;
import app.mvp.presenter.GkUserInfoPresenter;
import app.mvp.presenter.ReleaseRightPresenter;
import app.mvp.presenter.TempUserPresenter;
import app.mvp.presenter.TimestampPresenter;
import app.net.callback.CertApplyCallback;
import app.net.callback.GkUserInfoCallback;
import app.net.callback.LjhAdCallback;
import app.net.callback.LjhUserInfoCallback;
import app.net.callback.ReleaseRightCallback;
import app.net.callback.TempSignTkCallback;
import app.net.callback.TimestampCallback;
import app.mvp.presenter2.GiftAddressPresenter;
import app.mvp.presenter2.PayStatusPresenter;
import app.mvp.view.GiftAddressView;
import app.mvp.view.PayStatusView;
import app.shared.core.pay.alipay.AlipayPayer;
import app.shared.core.pay.model.PayResultCode;
import app.shared.core.pay.model.PayType;
import app.shared.core.pay.wechat.WechatPayTask;
import app.util.AnimationFactory;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.LinkTouchListener;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.PhotoViewHelper;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.PreVerifyCallback;
import cn.fly.verify.common.exception.VerifyException;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AddressBean;
import com.valviro.ljh.bean.AuthEvent;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.GkUserInfoChangeEvent;
import com.valviro.ljh.bean.LjhAdBean;
import com.valviro.ljh.bean.LjhUserInfoBean;
import com.valviro.ljh.bean.LjhUserInfoChangeEvent;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayInfoBean;
import com.valviro.ljh.bean.PayResultEvent;
import com.valviro.ljh.bean.PayStatusInfo;
import com.valviro.ljh.bean.PushMsgBean;
import com.valviro.ljh.bean.ReleaseGoodsRightBean;
import com.valviro.ljh.bean.RightReportBean;
import com.valviro.ljh.bean.SecondQuoteBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.bean.TempSignBean;
import com.valviro.ljh.bean.TempUserInfoBean;
import com.valviro.ljh.bean.TimestampBean;
import com.valviro.ljh.bean.TkInfoBean;
import com.valviro.ljh.bean.UpdateUserInfoEvent;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.bean.UserInfoResultBean;
import com.valviro.ljh.bean.VipInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.common.activity.H5Activity;
import com.valviro.ljh.guaranteetrade.activity.AuthActivity;
import com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.fragment.HomeFragment;
import com.valviro.ljh.mine.activity.AddressManageActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.mine.fragment.MineFragment;
import com.valviro.ljh.notice.activity.NoticeDetailActivity;
import com.valviro.ljh.resource.activity.ReleaseCommonActivity;
import com.valviro.ljh.update.UpdateAgent;
import com.valviro.ljh.view.RecyclerViewPager;
import com.microquation.linkedme.android.LinkedME;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.litepal.crud.DataSupport;

public class MainActivity extends BaseActivity implements SysParamView, TempSignTkCallback, UserInfoCallback, PhotoPagerAdapter2.PhotoPagerListener, CertApplyCallback, PayStatusView, ReleaseRightCallback, LjhUserInfoCallback, GkUserInfoCallback, TimestampCallback, VipPayCallback, VipInfoCallback, AlipayPayer.AliPayCallback, LjhAdCallback, GiftAddressView {

    @BindView(R.id.fr_content)
    public FrameLayout frContent;
    @BindView(R.id.iv_home)
    public ImageView ivHome;
    @BindView(R.id.tv_home)
    public TextView tvHome;
    @BindView(R.id.ll_home_page)
    public LinearLayout llHomePage;
    @BindView(R.id.iv_mine)
    public ImageView ivMine;
    @BindView(R.id.tv_mine)
    public TextView tvMine;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.ll_release_top)
    public LinearLayout llReleaseTop;
    @BindView(R.id.iv_release)
    public ImageView ivRelease;
    /**
     * currentTab holds TAB_HOME or TAB_MINE. The show*Tab methods compare against it to skip
     * redundant fragment transactions, and refreshTabState reads it to pick the highlighted tab.
     */
    public static final int TAB_HOME = 1;
    public static final int TAB_MINE = 2;
    public int currentTab = TAB_HOME;
    /**
     * Both fragments are created on first use and then kept. Switching tabs hides the other
     * fragment instead of removing it, so each keeps its state.
     */
    public HomeFragment homeFragment;
    public MineFragment mineFragment;
    /**
     * Shared by the temporary-user request and requestAppUpdateInfo. It is created on demand by
     * whichever runs first and is detached in onDestroy.
     */
    public TempUserPresenter userPresenter;
    /**
     * A single ScaleAnimation, created on the first tab tap, is reused by both tab icons.
     */
    public Animation scaleAnimation;
    /**
     * These final int fields are initialised with constants, which makes them constant variables
     * that may serve as case labels. The first two are matched in onRequestPermissionsResult, and
     * addressRequest is matched in onActivityResult.
     */
    public final int updatePermissionRequest = 1001;
    public final int saveImgRequest = 1002;
    public final int addressRequest = 1003;
    public UpdateAgent updateAgent;
    public PhotoPagerAdapter2 bannerAdapter;
    public PhotoViewHelper photoViewHelper;
    /**
     * Holds the image to save while the storage permission is being requested, so saving can
     * resume in onRequestPermissionsResult.
     */
    public Bitmap pendingBitmap;
    /**
     * While this is "0", tapping either release entry asks the server for the status before
     * continuing. startReleaseFlow lets the user proceed only when the stored value is "1".
     * onLogout resets it to "0".
     */
    public String releaseRightStatus = "0";
    /**
     * Holds the last goods-release-right answer. When its seStatus is "2", a guarantee-trade tap
     * skips the server call and goes straight to the certify check.
     */
    public ReleaseGoodsRightBean releaseRight;
    /**
     * When this is null or its is_pay is "false", a guarantee-trade tap fetches the pay status
     * first instead of continuing.
     */
    public PayStatusInfo payStatus;
    public PayType payType = PayType.WECHAT;
    /**
     * Set by the two release entries before any status request: 0 for tv_release_resource and 1
     * for tv_release_buying. startReleaseFlow maps 0 to ReleaseCommonActivity type 2 and any other
     * value to type 1.
     */
    public int releaseType = 0;
    /**
     * The message view last passed to getTimestamp. showQuotePhoto uses its on-screen rectangle as
     * the starting bounds of the photo viewer.
     */
    public View timestampView;
    /**
     * Cached after the first successful VIP info fetch, so later locked quotes can show the VIP
     * dialog without another request.
     */
    public List<VipInfoBean.VipConfig> vipConfigs;
    /**
     * Reset each time the VIP dialog opens. The pay button refuses to continue until the protocol
     * text has been tapped.
     */
    public boolean vipProtocolChecked = false;
    /**
     * One presenter serves three system-param requests; getSysParamResult tells their answers
     * apart by the code string.
     */
    public SysParamPresenter sysParamPresenter;
    public CertPresenter mobileVerifyPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before
        // initStartupTasks, which uses vpPager, flyLayout and the tab views.
        setContentView(R.layout.activity_main_new);
        //设置状态栏
        StatusBarUtils.setStatusBar(this);
        //启动友盟推送
        PushAgent.getInstance(this).onAppStart();
        ButterKnife.bind(this);
        initStartupTasks();
        //请求开屏页图片
        requestIndexImage();
        //请求会议背景
        requestMeetingBg();
        //请求培训背景
        requestTrainingBg();
        //友盟推送初始化
        initPushAgent();
        //初始用户或则登录
        initUserOrLogin();
        //检查版本是否需要升级
        checkAppUpdate();
        // This call and the next one do nothing unless a logged-in user is stored locally.
        requestPlatformConfig();
        refreshUserInfo();
    }

    private void initStartupTasks() {
        // The launch intent is handled before the home fragment is added, so a detail screen it
        // opens starts on top of the main screen. The result of the number pre-fetch below is only
        // logged.
        initPlaceholder();
        // Handle launch intent extras
        handlePushIntent();
        //显示首页内容
        showHomeFragment();
        //图片滑动浏览
        initBannerPager();
        //预取本机号码
        FlyVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                LogUtils.getInstance().log("impleMobileLogin", "success");
            }

            @Override
            public void onFailure(VerifyException e) {
                LogUtils.getInstance().log("impleMobileLogin", "onFailure e=" + e.toString());
            }
        });
    }

    private void initPlaceholder() {
    }

    /**
     * 服务器切换
     */
    private boolean showServerSwitchDialog(View v) {
        // Offers three host keys; choosing one passes that key and true to HostConfig.switchHost.
        // The method returns true unconditionally.
        ActionSheetDialog switchServerDialog = new ActionSheetDialog(this);
        switchServerDialog.setTitle("服务器");
        switchServerDialog.addItem("内网", () -> HostConfig.switchHost(MainActivity.this, "inner_net", true));
        switchServerDialog.addItem("外网测试", () -> HostConfig.switchHost(MainActivity.this, "outside_test", true));
        switchServerDialog.addItem("正式", () -> HostConfig.switchHost(MainActivity.this, "release_net", true));

        switchServerDialog.show();
        return true;
    }

    /**
     * Initialize user info using temp user API
     * 初始用户或则登录
     */
    private void initUserOrLogin() {
        // There are three cases: with neither a user nor a temporary user, a temporary user is
        // requested and handled in getTempUserResult; with a logged-in user, the account is
        // refreshed; with only a temporary user, nothing is done.
        if (AppUtils.findUser() == null && AppUtils.findTempUser() == null) {
            if (userPresenter == null) {
                userPresenter = new TempUserPresenter(this);
            }
            userPresenter.requestTempUser(AppUtils.addCommonParams(MainActivity.this, null));
        } else if (AppUtils.findUser() != null) {
            //请求用户化信息，刷新本地缓存
            requestUserAccount();
        }
    }

    /**
     * 初始化注册推送服务
     */
    private void initPushAgent() {
        // Any exception from push setup is caught and printed so the rest of onCreate still runs.
        // The push alias is enabled only when a logged-in user exists.
        try {
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.onAppStart();
            UserInfoBean userInfo = AppUtils.findUser();
            if (userInfo != null) {
                AppUtils.enablePush(mPushAgent, userInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Show home fragment using FragmentTransaction
     * 显示首页Fragment
     */
    private void showHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // At startup fr_content holds nothing, so the home fragment is added directly without the
        // hide and show steps used by showHomeTab. currentTab is set before refreshTabState so the
        // home tab is highlighted.
        FragmentTransaction transaction = fm.beginTransaction().disallowAddToBackStack();
        if (null == homeFragment) {
            homeFragment = HomeFragment.newInstance();
        }
        transaction.add(R.id.fr_content, homeFragment, HomeFragment.class.getName());
        currentTab = TAB_HOME;
        transaction.commit();
        refreshTabState();
    }

    /**
     * Handle launch intent extras
     */
    private void handlePushIntent() {
        // Only type "4" is acted on, and only with a non-empty id, which opens
        // NoticeDetailActivity for that id. A missing type or any other type is ignored.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "4": {
                String id = getIntent().getStringExtra("id");
                if (!TextUtils.isEmpty(id)) {
                    NoticeDetailActivity.start(getActivity(), id);
                }
                break;
            }
        }
    }

    private void showHomeTab() {
        if (null == scaleAnimation) {
            // The animation scales the icon by 10% over 250 ms around its top-left corner, since
            // no pivot is given. With no fill-after set, the icon snaps back to normal size
            // afterwards.
            scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f);
            scaleAnimation.setDuration(250);
        }
        // The pulse plays on every tap, even when Home is already the current tab. Only the
        // fragment transaction is skipped in that case.
        ivHome.startAnimation(scaleAnimation);
        if (currentTab != TAB_HOME) {
            currentTab = TAB_HOME;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (null == homeFragment) {
                homeFragment = HomeFragment.newInstance();
                transaction.add(R.id.fr_content, homeFragment, HomeFragment.class.getName());
            }
            // hideFragments also hides the fragment about to be shown. The show op later in the
            // same transaction undoes that, so only the target fragment ends up visible.
            hideFragments(transaction);
            transaction.show(homeFragment);
            transaction.commit();
            refreshTabState();
        }
    }

    private void showMineTab() {
        if (null == scaleAnimation) {
            scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f);
            scaleAnimation.setDuration(250);
        }
        // This mirrors showHomeTab for the mine fragment, which is first created and added the
        // first time the Mine tab is chosen.
        ivMine.startAnimation(scaleAnimation);
        if (currentTab != TAB_MINE) {
            currentTab = TAB_MINE;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (null == mineFragment) {
                mineFragment = MineFragment.newInstance();
                transaction.add(R.id.fr_content, mineFragment, MineFragment.class.getName());
            }
            hideFragments(transaction);
            transaction.show(mineFragment);
            transaction.commit();
            refreshTabState();
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    private void refreshTabState() {
        // All four selected states are cleared before the pair matching currentTab is set, so icon
        // and label always change together. A currentTab outside the two constants leaves both
        // tabs unselected.
        ivHome.setSelected(false);
        tvHome.setSelected(false);
        ivMine.setSelected(false);
        tvMine.setSelected(false);
        switch (currentTab) {
            case TAB_HOME:
                ivHome.setSelected(true);
                tvHome.setSelected(true);
                break;
            case TAB_MINE:
                tvMine.setSelected(true);
                ivMine.setSelected(true);
                break;
        }
    }

    private void initBannerPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(layoutManager);
        ArrayList<String> urls = new ArrayList<>();
        // The adapter starts with an empty URL list. Images arrive later through showPhotoView,
        // which passes them to photoViewHelper.
        bannerAdapter = new PhotoPagerAdapter2(MainActivity.this, urls);
        vpPager.setAdapter(bannerAdapter);
        bannerAdapter.setListener(MainActivity.this);
        photoViewHelper = new PhotoViewHelper();
        // photoViewHelper receives the pager, the overlay, the counter text and the dimming
        // background, and runs the full-screen viewer on top of them.
        photoViewHelper.init(this, bannerAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        // After each page change the helper is told the new position, and the counter shows a
        // one-based index over the adapter count; for example, moving to index 2 of 5 images shows
        // "3/5".
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewHelper != null) {
                photoViewHelper.setCurrentPosition(newPosition);
            }
            if (bannerAdapter != null && tvImgCount != null) {
                tvImgCount.setText((newPosition + 1) + "/" + bannerAdapter.getCount());
            }
        });
    }

    /**
     * Check and download version update
     * 升级检查
     */
    private void checkAppUpdate() {
        updateAgent = new UpdateAgent();
        // Status 0 leads to the storage permission check and then startUpdate. Statuses 1 to 4
        // lead to requestAppUpdateInfo. Any other status is ignored.
        updateAgent.setUpdateListener(status -> {
            switch (status) {
                case 0:
                    requestPermission();
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    requestAppUpdateInfo();
                    break;
            }
        });
        updateAgent.update(MainActivity.this);  //检查更新
    }

    private void requestUserAccount() {
        // The account is looked up by the local userId. getUserInfoResult then replaces the cached
        // record with the server's copy.
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean == null) return;
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfoBean.getUserId());
        userInfoPresenter.requestUserInfo(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void getUserInfoResult(ObjModeBean<UserInfoResultBean> result) {
        // The server record is given the local userId and token before saving, since the stored
        // user must keep these. deleteAll followed by save leaves a single UserInfoBean row. If
        // either side is null, the cache is left unchanged.
        if (result.getData() != null) {
            UserInfoBean localUser = AppUtils.findUser();
            UserInfoBean userInfoBean = result.getData().getUserInfo();
            if (userInfoBean != null && localUser != null) {
                userInfoBean.setUserId(localUser.getUserId());
                userInfoBean.setToken(localUser.getToken());
                try {
                    DataSupport.deleteAll(UserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userInfoBean.save();
            }
        }
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> result, String code) {
        // The code parameter picks the destination: IndexImage is saved to preferences, meeting_bg
        // fills bannerImageUrl and bannerImageUrlAlt from val and des, and training_bg fills
        // splashImageUrl and splashImageUrlAlt. An unknown code is ignored.
        if (AppUtils.trimSafe(code).equals("IndexImage")) {
            saveStartupImage(result);
        } else if (AppUtils.trimSafe(code).equals("meeting_bg")) {
            if (result.getData() != null) {
                SysParamBean sysParam = result.getData();
                AppUtils.bannerImageUrl = sysParam.getVal();
                AppUtils.bannerImageUrlAlt = sysParam.getDes();
            }
        } else if (AppUtils.trimSafe(code).equals("training_bg")) {
            if (result.getData() != null) {
                SysParamBean sysParam = result.getData();
                AppUtils.splashImageUrl = sysParam.getVal();
                AppUtils.splashImageUrlAlt = sysParam.getDes();
            }
        }
    }

    /**
     * Save startup image URL
     */
    private void saveStartupImage(ObjModeBean<SysParamBean> result) {
        try {
            SysParamBean obj = result.getData();
            // The value is written only when the trimmed val is non-empty, so a blank answer keeps
            // the previously stored startup image URL. Any exception is printed and swallowed.
            if (null != obj && !TextUtils.isEmpty(AppUtils.trimSafe(obj.getVal()))) {
                PreferenceUtils.putString(MainActivity.this, "startup_img_url", AppUtils.trimSafe(obj.getVal()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request tk notice
     */
    private void requestAppUpdateInfo() {
        // This sends a tk notice request through TempUserPresenter, and only while the network is
        // available; the answer is handled by getTkNoticeResult.
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            if (userPresenter == null) {
                userPresenter = new TempUserPresenter(MainActivity.this);
            }
            Map<String, String> params = new HashMap<>();
            userPresenter.requestTkNotice(AppUtils.addCommonParams(MainActivity.this, params));
        }
    }

    /**
     * Request ljh user info with platform param
     */
    private void requestPlatformConfig() {
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getMobile())) {
            // The fully qualified name is needed because app.account.presenter.UserInfoPresenter
            // is also imported under the same simple name. Unlike most requests here, its params
            // do not go through addCommonParams.
            app.mvp.presenter.UserInfoPresenter ljhUserInfoPresenter = new app.mvp.presenter.UserInfoPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("platform", "app_android");
            ljhUserInfoPresenter.requestUserInfo(params);
        }
    }

    @Override
    public void getLjhUserInfoResult(ObjModeBean<LjhUserInfoBean> result) {
        // The answer is kept in the static AppUtils.ljhUserInfo, which onLogout clears.
        if (result != null && result.getData() != null) {
            AppUtils.ljhUserInfo = result.getData();
        }
    }

    @Override
    public void getTkNoticeResult(ObjModeBean<TkInfoBean> result) {
        handleTkNotice(result);
    }

    /**
     * Process tk notice result
     */
    private void handleTkNotice(ObjModeBean<TkInfoBean> result) {
        // When no tk notice is returned, the flow falls back to requestTkNotice, which asks for ad
        // info instead.
        TkInfoBean bean = result.getData();
        if (bean != null) {
            showTkDialog(bean);
        } else {
            requestTkNotice();
        }
    }

    /**
     * Show tk notice dialog with image and click action
     */
    private void showTkDialog(TkInfoBean bean) {
        // A missing image URL or a finishing activity returns at once, without the ad-info
        // fallback. showRule "1" shows a given id only once, since a stored id match skips to
        // requestTkNotice. showRule "2" shows it at most once a day: with last_tk_id "7" and
        // last_tk_date equal to today, id "7" is skipped, but it is shown again the next day. Any
        // other combination, including rule "1" with a new id, reaches the final else branch.
        if (bean == null || TextUtils.isEmpty(bean.getImgUrl()) || isFinishing()) return;
        String dialogShowedId = PreferenceUtils.getString(MainActivity.this, "last_tk_id");
        if (AppUtils.trimSafe(bean.getShowRule()).equals("1") && AppUtils.trimSafe(bean.getId()).equals(dialogShowedId)) {
            requestTkNotice();
        } else if (AppUtils.trimSafe(bean.getShowRule()).equals("2")) {
            String lastShowDateId = PreferenceUtils.getString(MainActivity.this, "last_tk_date");
            String currentDate = DateUtils.getInstance().getDateString("yyyy-MM-dd");
            if (AppUtils.trimSafe(bean.getId()).equals(dialogShowedId) && AppUtils.trimSafe(currentDate).equals(lastShowDateId)) {
                requestTkNotice();
            } else {
                // The id and date are recorded before the dialog is built, so the checks above see
                // this showing on the next call.
                PreferenceUtils.putString(MainActivity.this, "last_tk_id", AppUtils.trimSafe(bean.getId()));
                PreferenceUtils.putString(MainActivity.this, "last_tk_date", DateUtils.getInstance().getDateString("yyyy-MM-dd"));
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_msg, null);
                SimpleDraweeView sdvImg = view.findViewById(R.id.sdv_img);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                //判断是否显示右上角封闭按钮
                if (AppUtils.trimSafe(bean.getDes()).equals("0")) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                // The image is loaded at the screen width minus 50 dp, and the loader is handed
                // the dialog as well.
                ImageLoader.loadDialogImage(sdvImg, bean.getImgUrl(), ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50), dialog);
                // Tapping the image dismisses the dialog first, then acts on jumpWay: "1" opens an
                // in-app class, "2" opens jumpUrl in H5Activity, and "3" opens a WeChat mini
                // program. Other values only dismiss.
                sdvImg.setOnClickListener(v -> {
                    dialog.dismiss();
                    switch (AppUtils.trimSafe(bean.getJumpWay())) {
                        case "1": {
                            //跳转到本地页面
                            if (!TextUtils.isEmpty(bean.getAndroidUrl())) {
                                try {
                                    // androidUrl has the form "ClassName?k1=v1&k2=v2": the part
                                    // before '?' is loaded as the activity class, and each pair
                                    // becomes a String extra. Pairs without '=' are skipped, and
                                    // "a=b=c" gives the extra a="b". An unknown class name shows
                                    // an upgrade toast.
                                    String[] urlItem = AppUtils.trimSafe(bean.getAndroidUrl()).split("\\?");
                                    if (urlItem.length > 0) {
                                        Intent intent = new Intent(getActivity(), Class.forName(urlItem[0]));
                                        if (urlItem.length > 1) {
                                            String[] paramItem = AppUtils.trimSafe(urlItem[1]).split("&");
                                            for (String param : paramItem) {
                                                String[] item = AppUtils.trimSafe(param).split("=");
                                                if (item.length > 1) {
                                                    intent.putExtra(item[0], item[1]);
                                                }
                                            }
                                        }
                                        AppUtils.startActivitySafely(getActivity(), intent);
                                    }
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    AppUtils.showToast(getActivity(), "请升级到最新版App");
                                }
                            }
                            break;
                        }
                        case "2": {
                            //跳转到外部链接H5页面
                            if (!TextUtils.isEmpty(bean.getJumpUrl())) {
                                H5Activity.start(getActivity(), "", bean.getJumpUrl());
                            }
                            break;
                        }
                        case "3": {
                            //跳转到第三方小程序
                            AppUtils.showWechatMiniProgram(getActivity(), AppUtils.trimSafe(bean.getWapplet()), AppUtils.trimSafe(bean.getJumpUrl()));
                            break;
                        }
                    }
                });
                ivClose.setOnClickListener(v -> dialog.dismiss());
                // setContentView comes after show because an AlertDialog installs its own layout
                // when first shown, which would otherwise replace this view. The dialog cannot be
                // cancelled by back or by an outside tap, so only the close button or the image
                // dismisses it.
                dialog.show();
                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // The window is stretched to full width with a transparent background, so only the
                // image and the close button are visible.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        } else {
            // This is the same dialog as in the rule "2" branch. It is reached for any rule other
            // than "2" except a rule "1" id that has already been shown.
            PreferenceUtils.putString(MainActivity.this, "last_tk_id", AppUtils.trimSafe(bean.getId()));
            PreferenceUtils.putString(MainActivity.this, "last_tk_date", DateUtils.getInstance().getDateString("yyyy-MM-dd"));
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_msg, null);
            SimpleDraweeView sdvImg = view.findViewById(R.id.sdv_img);
            ImageView ivClose = view.findViewById(R.id.iv_close);
            //判断是否显示右上角封闭按钮
            if (AppUtils.trimSafe(bean.getDes()).equals("0")) {
                ivClose.setVisibility(View.GONE);
            } else {
                ivClose.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadDialogImage(sdvImg, bean.getImgUrl(), ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50), dialog);
            sdvImg.setOnClickListener(v -> {
                dialog.dismiss();
                switch (AppUtils.trimSafe(bean.getJumpWay())) {
                    case "1": {
                        //跳转到本地页面
                        if (!TextUtils.isEmpty(bean.getAndroidUrl())) {
                            try {
                                String[] urlItem = AppUtils.trimSafe(bean.getAndroidUrl()).split("\\?");
                                if (urlItem.length > 0) {
                                    Intent intent = new Intent(getActivity(), Class.forName(urlItem[0]));
                                    if (urlItem.length > 1) {
                                        String[] paramItem = AppUtils.trimSafe(urlItem[1]).split("&");
                                        for (String param : paramItem) {
                                            String[] item = AppUtils.trimSafe(param).split("=");
                                            if (item.length > 1) {
                                                intent.putExtra(item[0], item[1]);
                                            }
                                        }
                                    }
                                    AppUtils.startActivitySafely(getActivity(), intent);
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                AppUtils.showToast(getActivity(), "请升级到最新版App");
                            }
                        }
                        break;
                    }
                    case "2": {
                        //跳转到外部链接H5页面
                        if (!TextUtils.isEmpty(bean.getJumpUrl())) {
                            H5Activity.start(getActivity(), "", bean.getJumpUrl());
                        }
                        break;
                    }
                    case "3": {
                        //跳转到第三方小程序
                        AppUtils.showWechatMiniProgram(getActivity(), AppUtils.trimSafe(bean.getWapplet()), AppUtils.trimSafe(bean.getJumpUrl()));
                        break;
                    }
                }
            });
            ivClose.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void getTempUserResult(ObjModeBean<TempSignBean> result) {
        // The token and userId come from the outer TempSignBean, not from the nested user info.
        // The previous temporary user is deleted, so only one row remains.
        if (result != null && result.getCode().equals("0") && result.getData() != null) {
            TempSignBean bean = result.getData();
            if (bean != null) {
                TempUserInfoBean userInfoBean = bean.getUserInfo();
                if (userInfoBean != null) {
                    try {
                        DataSupport.deleteAll(TempUserInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userInfoBean.setToken(bean.getToken());
                    userInfoBean.setUserId(bean.getUserId());
                    userInfoBean.save();
                }
            }
        }
        // The home fragment reloads its notices whether or not the request succeeded.
        if (homeFragment != null && homeFragment.isAdded()) {
            homeFragment.loadNotice();
        }
    }

    @OnClick({R.id.ll_home_page, R.id.ll_mine, R.id.tv_release_buying, R.id.tv_release_resource, R.id.tv_guarantee_trade, R.id.ll_release_top, R.id.iv_release})
    public void onViewClicked(View view) {
        // Each case finishes by hiding the release menu, except where an asynchronous check
        // returns early; the result handler of that check then continues the flow.
        switch (view.getId()) {
            case R.id.ll_home_page:
                showHomeTab();
                hideReleaseMenu();
                break;
            case R.id.ll_mine:
                showMineTab();
                hideReleaseMenu();
                break;
            case R.id.ll_release:
            case R.id.iv_release:
                // Opening the release menu requires a logged-in user. The plus icon rotates to -45
                // degrees when the menu opens, and hideReleaseMenu rotates it back.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (llReleaseTop.getVisibility() == View.GONE) {
                    llReleaseTop.setVisibility(View.VISIBLE);
                    try {
                        ivRelease.startAnimation(AnimationFactory.createRotateAnimation(0, -45f, 200));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    hideReleaseMenu();
                }
                break;
            case R.id.ll_release_top:
                //关闭发布
                hideReleaseMenu();
                break;
            case R.id.tv_release_buying:
                //发布求购
                releaseType = 1;
                if (AppUtils.trimSafe(releaseRightStatus).equals("0")) {
                    requestReleaseRightStatus();
                    return;
                }
                ReleaseCommonActivity.start(getActivity(), 1);
                hideReleaseMenu();
                break;
            case R.id.tv_release_resource:
                //发布资源
                releaseType = 0;
                if (AppUtils.trimSafe(releaseRightStatus).equals("0")) {
                    requestReleaseRightStatus();
                    return;
                }
                ReleaseCommonActivity.start(getActivity(), 2);
                hideReleaseMenu();
                break;
            case R.id.tv_guarantee_trade:
                // This is a three-stage gate. First, an unknown or unpaid pay status fetches the
                // pay status. Next, a goods release right whose seStatus is not "2" is fetched
                // again. Finally, certify "2" on the cached Gk user info opens
                // ReleaseGoodsActivity, and any other value offers real-name authentication.
                if (payStatus != null && !AppUtils.trimSafe(payStatus.getIs_pay()).equalsIgnoreCase("false")) {
                    if (releaseRight == null || !AppUtils.trimSafe(releaseRight.getSeStatus()).equalsIgnoreCase("2")) {
                        requestReleaseRight();
                    } else {
                        if (AppUtils.getGkUserInfo() != null && AppUtils.getGkUserInfo().getCertify().equals("2")) {
                            ReleaseGoodsActivity.start(getActivity());
                        } else {
                            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.real_name_auth), getString(R.string.auth_tips_des), getString(R.string.cancel), getString(R.string.real_name_auth_now), null, v -> {
                                AuthActivity.start(getActivity());
                            });
                        }
                        hideReleaseMenu();
                    }
                } else {
                    requestRealNameCheck();
                }
                break;
        }
    }

    private void hideReleaseMenu() {
        // The check keeps the reverse rotation from playing when the menu is already hidden.
        if (llReleaseTop.getVisibility() == View.VISIBLE) {
            llReleaseTop.setVisibility(View.GONE);
            try {
                ivRelease.startAnimation(AnimationFactory.createRotateAnimation(-45f, 0, 200));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the photo viewer first, then the release menu. Otherwise the task moves to
        // the background instead of finishing, so this activity stays alive; super.onBackPressed
        // is never called.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewHelper != null) {
                photoViewHelper.close(null);
            }
        } else {
            if (llReleaseTop.getVisibility() == View.VISIBLE) {
                hideReleaseMenu();
            } else {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // This is the shared failure callback for the presenters. It dismisses any loading dialog
        // and shows the server message.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // userPresenter is detached and dropped here; the other presenters are created per request
        // as locals.
        if (userPresenter != null) {
            userPresenter.detachView();
            userPresenter = null;
        }
    }

    @Subscribe
    public void onLogin(LoginEvent loginEvent) {
        // The push alias is enabled for the user who just logged in, and both user-info sources
        // are refreshed.
        if (loginEvent.isLogin()) {
            AppUtils.enablePush(PushAgent.getInstance(MainActivity.this), AppUtils.findUser());
            requestPlatformConfig();
            refreshUserInfo();
        }
    }

    /**
     * Request and update user info from server
     * 更新保存用户信息
     */
    private void refreshUserInfo() {
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean == null) return;
        // The Gk user info is requested by mobile number. getGkUserInfoResult replaces the cached
        // copy.
        GkUserInfoPresenter userInfoPresenter = new GkUserInfoPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobileno", userInfoBean.getMobile());
        userInfoPresenter.requestGkUserInfo(AppUtils.addCommonParams(this, params));
    }

    @Override
    public void getGkUserInfoResult(ObjModeBean<GkUserInfoBean> result) {
        // A new presenter is used per call; only a code of "0" with data is stored. deleteAll then
        // save keeps a single GkUserInfoBean row, and the change event lets other screens reload
        // it.
        if (result != null && result.getCode().equals("0") && result.getData() != null) {
            GkUserInfoBean bean = result.getData();
            if (bean != null) {
                try {
                    DataSupport.deleteAll(GkUserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.save();
                GkUserInfoChangeEvent userInfoChangeEvent = new GkUserInfoChangeEvent();
                EventBus.getDefault().post(userInfoChangeEvent);
            }
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent logoutEvent) {
        if (logoutEvent.isLogout()) {
            try {
                PushAgent mPushAgent = PushAgent.getInstance(MainActivity.this);
                // deleteAlias reads the stored user, so it must run before the user rows are
                // deleted. All three steps share one try block, so an exception skips the
                // remaining deletes.
                AppUtils.deleteAlias(mPushAgent, AppUtils.findUser());
                DataSupport.deleteAll(UserInfoBean.class);
                DataSupport.deleteAll(GkUserInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cached release and payment answers belong to the user who logged out. Resetting
            // them makes the next user's taps query the server again.
            releaseRightStatus = "0";
            releaseRight = null;
            payStatus = null;
            AppUtils.ljhUserInfo = null;
            hideReleaseMenu();
            LoginActivity.start(MainActivity.this);
        }
    }

    @Subscribe
    public void onPushMsg(PushMsgBean pushMsgBean) {
        // Work is moved to the UI thread, since the subscriber may be called on the posting thread
        // and it shows dialogs and starts activities. Type "1" shows the notice dialog; type "4"
        // opens the notice detail when an id is present and otherwise reloads the home fragment's
        // notices.
        runOnUiThread(() -> {
            if (pushMsgBean != null) {
                switch (pushMsgBean.getType()) {
                    case "1":
                        showNoticeDialog(pushMsgBean);
                        break;
                    case "4":
                        if (!TextUtils.isEmpty(pushMsgBean.getId())) {
                            NoticeDetailActivity.start(getActivity(), pushMsgBean.getId());
                        } else if (homeFragment != null && homeFragment.isAdded()) {
                            homeFragment.loadNotice();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Show push notice dialog
     * @param pushMsgBean push message
     */
    private void showNoticeDialog(PushMsgBean pushMsgBean) {
        if (pushMsgBean == null || isFinishing()) return;
        // A notice needs an icon URL and an id that differs from last_notice_id. The id must also
        // parse to a value that is either not positive or greater than the stored one. With stored
        // "12", id "15" is shown and stored when parseNumber reads them as 15 and 12, while "9" is
        // skipped.
        String lastNoticeId = PreferenceUtils.getString(MainActivity.this, "last_notice_id");
        // only show notices newer than the last shown one
        if (!TextUtils.isEmpty(pushMsgBean.getIcon())
                && (AppUtils.parseNumber(pushMsgBean.getId()) <= 0 || AppUtils.parseNumber(pushMsgBean.getId()) > AppUtils.parseNumber(lastNoticeId))
                && !AppUtils.trimSafe(pushMsgBean.getId()).equals(lastNoticeId)) {
            PreferenceUtils.putString(MainActivity.this, "last_notice_id", AppUtils.trimSafe(pushMsgBean.getId()));
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_msg, null);
            SimpleDraweeView sdvImg = view.findViewById(R.id.sdv_img);
            // This dialog's image uses the screen width minus 120 dp, which is narrower than the
            // tk and ad dialogs.
            ImageLoader.loadDialogImage(sdvImg, pushMsgBean.getIcon(), ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 120), dialog);
            sdvImg.setOnClickListener(v -> {
                dialog.dismiss();
                // The image tap always dismisses the dialog, but it opens H5Activity only when the
                // trimmed URL is non-empty.
                if (!TextUtils.isEmpty(AppUtils.trimSafe(pushMsgBean.getUrl()))) {
                    H5Activity.start(getActivity(), AppUtils.trimSafe(pushMsgBean.getTitle()), AppUtils.trimSafe(pushMsgBean.getUrl()));
                }
            });
            view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Subscribe
    public void onUpdateUserInfo(UpdateUserInfoEvent updateUserInfoEvent) {
        // A successful profile update reloads the Gk user info so the cached copy and the
        // listeners of the change event see the new data.
        if (updateUserInfoEvent != null && updateUserInfoEvent.isSuccess()) {
            //请求用户信息
            refreshUserInfo();
        }
    }

    @Subscribe
    public void onAuth(AuthEvent authEvent) {
        // Certify is read from the cached Gk user info by the release gate, so a successful
        // authentication must refresh that cache.
        if (authEvent != null && authEvent.isSuccess()) {
            //请求用户信息
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // 设置为立刻拉取
            LinkedME.getInstance().setImmediate(true);
            // The daily report fires at most once per calendar day. The stored "yyyy-MM-dd" string
            // is compared with today's, and it is written before reporting, so a failed report is
            // not retried that day. Without a logged-in user, neither the date is written nor the
            // report sent.
            String lastRefreshTime = PreferenceUtils.getString(MainActivity.this, "last_refresh_time");
            String currentRefreshTime = DateUtils.getInstance().getTodayString("yyyy-MM-dd");
            UserInfoBean userInfoBean = AppUtils.findUser();
            if ((TextUtils.isEmpty(lastRefreshTime) || !lastRefreshTime.equals(currentRefreshTime)) && userInfoBean != null) {
                PreferenceUtils.putString(MainActivity.this, "last_refresh_time", currentRefreshTime);
                reportDailyRefresh(userInfoBean);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Report daily refresh event
     * @param userInfoBean user info bean
     */
    private void reportDailyRefresh(UserInfoBean userInfoBean) {
        // A one-way request of type "2" carrying the current time in milliseconds. Its response is
        // not handled here.
        if (userInfoBean == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfoBean.getUserId());
        params.put("type", "2");
        params.put("timestamp", System.currentTimeMillis() + "");
        new MallRequest().getRequest(AppUtils.addCommonParams(this, params));
    }

    /**
     * Show photo view for image preview
     */
    public void showPhotoView(List<String> imgUrls, int position, List<Rect> sourceRects, int widthSpan, int heightSpan) {
        // This public entry lets fragments open the full-screen viewer. The URLs, start position,
        // source rectangles and spans are passed to photoViewHelper unchanged, and nothing happens
        // before initBannerPager has run.
        if (photoViewHelper != null) {
            photoViewHelper.showPhotoView(imgUrls, position, sourceRects, widthSpan, heightSpan);
        }
    }

    @Override
    public void hidePhotoView(int position) {
        // This is the pager adapter's callback when the viewer should close at the given position.
        if (photoViewHelper != null) {
            photoViewHelper.hidePhotoView(position);
        }
    }

    public void requestPermission() {
        // Both storage permissions must be granted for the update to start at once. Otherwise they
        // are requested, and onRequestPermissionsResult starts the update once both are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (updateAgent != null) {
                updateAgent.startUpdate(this);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, updatePermissionRequest);
        }
    }

    @Override
    public void requestSaveImg(Bitmap resource) {
        // The bitmap is kept before the permission check because the permission result callback
        // does not carry it.
        pendingBitmap = resource;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveBitmapToGallery(resource);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, saveImgRequest);
        }
    }

    /**
     * Save bitmap to gallery
     * @param resource bitmap resource
     */
    private void saveBitmapToGallery(Bitmap resource) {
        if (resource == null) return;
        // The path is computed on the calling thread, then the file is written on a new thread
        // under a random UUID name so repeated saves do not overwrite each other. The result toast
        // is posted back to the UI thread.
        String cameraPath = AppUtils.getCameraPath(this);
        new Thread(() -> {
            boolean saveSuccess = ImageSaver.getInstance().saveBitmap(getActivity(), resource, cameraPath, UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> {
                if (saveSuccess) {
                    AppUtils.showToast(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so an all-zero array means every requested permission was
        // granted. An empty array, as happens when the request is interrupted, falls into the
        // denied branch and shows the explanation dialog.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case updatePermissionRequest:
                    if (updateAgent != null) {
                        updateAgent.startUpdate(MainActivity.this);
                    }
                    break;
                case saveImgRequest:
                    saveBitmapToGallery(pendingBitmap);
                    break;
            }
        } else {
            switch (requestCode) {
                case updatePermissionRequest:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.update_permission));
                    break;
                case saveImgRequest:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the address picker opened by showAdDialog is handled; the chosen
        // address comes back as the "address" extra.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case addressRequest:
                    AddressBean addressBean = data.getParcelableExtra("address");
                    submitDeliveryAddress(addressBean);
                    break;
            }
        }
    }

    /**
     * Submit delivery address
     * @param addressBean delivery address bean
     */
    private void submitDeliveryAddress(AddressBean addressBean) {
        if (addressBean == null || AppUtils.findUser() == null) return;
        GiftAddressPresenter giftAddressPresenter = new GiftAddressPresenter(this);
        Map<String, String> params = new HashMap<>();
        String recipients = AppUtils.trimSafe(addressBean.getRecipients());
        String mobileno = AppUtils.trimSafe(addressBean.getMobileno());
        // The address is sent as one string of recipient, mobile and residence joined to the
        // street address, with '-' removed from residence. For example, "Li", "123", "A-B-C" and
        // "No.1" become "Li 123 ABCNo.1". Nothing is sent without both an address and a logged-in
        // user.
        String residence = AppUtils.trimSafe(addressBean.getResidence()).replace("-","");
        String address = AppUtils.trimSafe(addressBean.getAddr());
        String saveAddress = recipients + " " + mobileno + " " + residence + address;
        params.put("delivery_address", saveAddress);
        DialogHelper.getInstance().showLoading(getActivity());
        giftAddressPresenter.saveGiftAddress(params);
    }

    @Override
    public void saveGiftAddressResult(ObjModeBean<String> result) {
        // This clears the loading dialog and shows a success toast without looking at the result.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), "保存地址成功");
    }

    /**
     * Request cert apply
     */
    private void startMobileVerify() {
        // Offline, or with no stored mobile, this returns silently without a loading dialog. It is
        // reached from the button of the no-permission dialog in startReleaseFlow, and
        // applyCertResult reports the submission.
        if (!NetworkUtils.isNetworkConnected(this)) return;
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getMobile())) {
            return;
        }
        DialogHelper.getInstance().showLoading(getActivity());
        if (mobileVerifyPresenter == null) {
            mobileVerifyPresenter = new CertPresenter(this);
        }
        mobileVerifyPresenter.requestCert();
    }

    @Override
    public void applyCertResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        DialogHelper.getInstance().showSingleButtonDialog(getActivity(), getString(R.string.submit_success), getString(R.string.submit_success_tips), getString(R.string.confirm), null, null);
    }

    /**
     * Apply for release goods right
     */
    private void requestCertifyInfo() {
        // This applies for the goods release right. It is reached from the "0" and "3" dialogs in
        // getReleaseGoodsRightResult, and applyReleaseGoodsRightResult confirms with a toast.
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean == null) return;
        ReleaseRightPresenter releaseRightPresenter = new ReleaseRightPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobileno", userInfoBean.getMobile());
        DialogHelper.getInstance().showLoading(this);
        releaseRightPresenter.requestReleaseRightApply(AppUtils.addCommonParams(this, params));
    }

    @Override
    public void applyReleaseGoodsRightResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.apply_right_success);
    }

    @Override
    public void getPayStatusResult(ObjModeBean<PayStatusInfo> result) {
        DialogHelper.getInstance().dismissLoading();
        // The answer is stored, so a later guarantee-trade tap with a paid status skips this
        // request. An unpaid or missing status leads to the open-VIP prompt; a paid one continues
        // with the same right and certify checks as onViewClicked.
        payStatus = result.getData();
        if (payStatus == null || AppUtils.trimSafe(payStatus.getIs_pay()).equalsIgnoreCase("false")) {
            //提示开通会员
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.communication_group_tips), getString(R.string.cancel), getString(R.string.open_vip), null, v -> {
                OpenVipActivity.start(getActivity());
            });
        } else {
            if (releaseRight == null || !AppUtils.trimSafe(releaseRight.getSeStatus()).equalsIgnoreCase("2")) {
                requestReleaseRight();
            } else {
                if (AppUtils.getGkUserInfo() != null && AppUtils.getGkUserInfo().getCertify().equals("2")) {
                    //跳转发布商品界面
                    ReleaseGoodsActivity.start(getActivity());
                } else {
                    DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.real_name_auth), getString(R.string.auth_tips_des), getString(R.string.cancel), getString(R.string.real_name_auth_now), null, v -> {
                        AuthActivity.start(getActivity());
                    });
                }
            }
        }
        // The release menu is closed on every outcome, including while a follow-up request is
        // still loading.
        hideReleaseMenu();
    }

    /**
     * Request releasing goods right
     */
    private void requestReleaseRight() {
        UserInfoBean userInfoBean = AppUtils.findUser();
        // The user's mobile number is sent, and getReleaseGoodsRightResult continues the flow.
        if (userInfoBean == null) return;
        ReleaseRightPresenter releaseRightPresenter = new ReleaseRightPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobileno", userInfoBean.getMobile());
        DialogHelper.getInstance().showLoading(this);
        releaseRightPresenter.requestReleaseGoodsRight(AppUtils.addCommonParams(this, params));
    }

    @Override
    public void getReleaseGoodsRightResult(ObjModeBean<ReleaseGoodsRightBean> result) {
        DialogHelper.getInstance().dismissLoading();
        releaseRight = result.getData();
        // Missing data is treated like seStatus "2" and goes to the certify check, but it also
        // leaves releaseRight null, so the next tap asks again. seStatus "0" offers to apply, "1"
        // shows an in-review notice, and "3" shows the rejection reason with a reapply button. Any
        // other value only closes the menu.
        if (releaseRight == null || AppUtils.trimSafe(releaseRight.getSeStatus()).equalsIgnoreCase("2")) {
            if (AppUtils.getGkUserInfo() != null && AppUtils.getGkUserInfo().getCertify().equals("2")) {
                //跳转发布商品界面
                ReleaseGoodsActivity.start(getActivity());
            } else {
                DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.real_name_auth), getString(R.string.auth_tips_des), getString(R.string.cancel), getString(R.string.real_name_auth_now), null, v -> {
                    AuthActivity.start(getActivity());
                });
            }
        } else {
            switch (AppUtils.trimSafe(releaseRight.getSeStatus())) {
                case "0":
                    DialogHelper.getInstance().showTwoButtonColoredDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.no_release_goods_right_tips), getString(R.string.cancel), getString(R.string.apply_right_now), R.color.color_fe0000, null, v -> {
                        requestCertifyInfo();
                    });
                    break;
                case "1":
                    DialogHelper.getInstance().showSingleNoticeDialog(getActivity(), getString(R.string.audit_process), getString(R.string.apply_right_auditing), getString(R.string.know), null);
                    break;
                case "3":
                    DialogHelper.getInstance().showTwoButtonColoredDialog(getActivity(), getString(R.string.not_pass), AppUtils.trimSafe(releaseRight.getReason()), getString(R.string.cancel), getString(R.string.reapply), R.color.color_fe0000, null, v -> {
                        requestCertifyInfo();
                    });
                    break;
            }
        }
        hideReleaseMenu();
    }

    /**
     * Request releasing right status
     */
    private void requestReleaseRightStatus() {
        // This fetches the release status for the two release entries. getReleaseRightResult
        // stores it and continues through startReleaseFlow.
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean == null) return;
        ReleaseRightPresenter releaseRightPresenter = new ReleaseRightPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobileno", userInfoBean.getMobile());
        DialogHelper.getInstance().showLoading(this);
        releaseRightPresenter.requestReleaseRight(AppUtils.addCommonParams(this, params));
    }

    @Override
    public void getReleaseRightResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        // The stored value decides future taps: anything other than "0" skips this request next
        // time, including a value that denies permission.
        releaseRightStatus = result.getData();
        startReleaseFlow();
    }

    /**
     * Start release process based on release type
     */
    private void startReleaseFlow() {
        // Only "1" opens the release screen and closes the menu. Any other value leaves the menu
        // open and offers to apply, which starts startMobileVerify.
        if (!AppUtils.trimSafe(releaseRightStatus).equals("1")) {
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), "没有发布权限，点击申请发布按钮申请发布权限", getString(R.string.cancel), "申请发布", null, v -> {
                startMobileVerify();
            });
        } else {
            if (releaseType == 0) {
                ReleaseCommonActivity.start(getActivity(), 2);
            } else {
                ReleaseCommonActivity.start(getActivity(), 1);
            }
            hideReleaseMenu();
        }
    }

    @Override
    public void getRightTimestampResult(ObjModeBean<String> result, RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean quote) {
        // This callback only dismisses the loading dialog.
        DialogHelper.getInstance().dismissLoading();
    }

    public void getTimestamp(SecondQuoteBean quote, View messageView) {
        // A user who is not logged in goes to LoginActivity. Otherwise the message view is kept as
        // the zoom origin, and the quote object is passed to the presenter so that
        // getTimestampResult receives it back.
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }
        DialogHelper.getInstance().showLoading(this);
        timestampView = messageView;
        Map<String, String> params = new HashMap<>();
        params.put("platform", "app_android");
        params.put("quote_key", quote.getUrlIndex());
        new TimestampPresenter(this).requestTimestamp(quote, params);
    }

    @Override
    public void getTimestampResult(ObjModeBean<TimestampBean> result, SecondQuoteBean urlBean) {
        DialogHelper.getInstance().dismissLoading();
        if (result != null && result.getData() != null && urlBean != null) {
            // A visible quote ("true" is_see) with a URL is copied into the quote bean and shown
            // full screen. Otherwise the VIP dialog opens from the cached configs, or the configs
            // are fetched first; false skips a second loading dialog.
            if (AppUtils.trimSafe(result.getData().getIs_see()).equalsIgnoreCase("true") && !TextUtils.isEmpty(result.getData().getQuotation_url())) {
                urlBean.setQuotation_url(result.getData().getQuotation_url());
                showQuotePhoto(urlBean);
            } else {
                if (vipConfigs != null && vipConfigs.size() > 0) {
                    showVipDialog(vipConfigs);
                } else {
                    getVipConfig(false);
                }
            }
        }
    }

    public void getVipConfig(boolean needShowDialog) {
        // Only a true argument shows a loading dialog; getVipInfoResult dismisses any loading
        // dialog either way.
        if (needShowDialog) {
            DialogHelper.getInstance().showLoading(getActivity());
        }
        VipInfoPresenter vipInfoPresenter = new VipInfoPresenter(this);
        vipInfoPresenter.requestVipInfo();
    }

    @Override
    public void getVipInfoResult(ObjModeBean<VipInfoBean> result) {
        DialogHelper.getInstance().dismissLoading();
        // When the configs are missing, no dialog is shown and vipConfigs keeps any earlier value.
        if (result == null || result.getData() == null || result.getData().getConfigs() == null) {
            return;
        }
        vipConfigs = result.getData().getConfigs();
        showVipDialog(vipConfigs);
    }

    /**
     * Show open vip dialog
     * @param vipConfigs vip config list
     */
    private void showVipDialog(List<VipInfoBean.VipConfig> vipConfigs) {
        // The protocol flag and payType are reset each time the dialog opens, so an earlier
        // acceptance or payment choice does not carry over.
        vipProtocolChecked = false;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_open_vip, null);
        SuperRecyclerView srvVip = dialogView.findViewById(R.id.srv_vip);
        ImageView ivWechat = dialogView.findViewById(R.id.iv_wechat_selected);
        ImageView ivAlipay = dialogView.findViewById(R.id.iv_alipay_selected);
        TextView tvAmount = dialogView.findViewById(R.id.tv_amount);
        TextView tvPrivacy = dialogView.findViewById(R.id.tv_vip_service_protocol);
        String highLightPrivacyText = getString(R.string.vip_service_protocol_tips);
        tvPrivacy.setText(AppUtils.createColoredSpannable(this, highLightPrivacyText));
        tvPrivacy.setOnTouchListener(new LinkTouchListener());
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);

        srvVip.setLayoutManager(new GridLayoutManager(this, 3));
        srvVip.setRefreshEnabled(false);
        srvVip.setLoadMoreEnabled(false);
        VipConfigAdapter vipConfigAdapter = new VipConfigAdapter(this, vipConfigs);
        srvVip.setAdapter(vipConfigAdapter);
        // The initial amount comes from the first config whose is_activity is "1". If none
        // qualifies, tvAmount keeps the layout's text until a config is picked. The null check in
        // the loop condition also covers a null list.
        for (int i = 0; vipConfigs != null && i < vipConfigs.size(); i++) {
            VipInfoBean.VipConfig config = vipConfigs.get(i);
            if (config != null) {
                if (AppUtils.trimSafe(config.getIs_activity()).equals("1")) {
                    tvAmount.setText(getActivity().getString(R.string.rmb, AppUtils.trimSafe(config.getPrice())));
                    break;
                }
            }
        }
        vipConfigAdapter.setOnVipSelectListener(config -> {
            tvAmount.setText(getActivity().getString(R.string.rmb, AppUtils.trimSafe(config.getPrice())));
        });
        payType = PayType.WECHAT;
        dialogView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
            //微信支付
            payType = PayType.WECHAT;
            ivWechat.setImageResource(R.mipmap.ico_choose);
            ivAlipay.setImageResource(R.mipmap.ico_nochoose);
        });
        dialogView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
            //支付宝支付
            payType = PayType.ALIPAY;
            ivWechat.setImageResource(R.mipmap.ico_nochoose);
            ivAlipay.setImageResource(R.mipmap.ico_choose);
        });
        // Paying needs a selected config and then an accepted protocol; each missing step shows a
        // toast, and the protocol also shakes its text. Only after both checks pass is the dialog
        // dismissed and the order created.
        dialogView.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            VipInfoBean.VipConfig config = vipConfigAdapter.getSelectedConfig();
            if (config == null) {
                AppUtils.showToastRes(getActivity(), R.string.select_vip_config);
                return;
            }
            if (!vipProtocolChecked) {
                AppUtils.showToastRes(MainActivity.this, R.string.hint_vip_tip);
                AppUtils.shakeView(tvPrivacy);
                return;
            }
            dialog.dismiss();
            createVipOrder(config);
        });
        // Tapping the protocol text marks it accepted and shows the ticked icon; no tap in this
        // dialog clears the flag again.
        dialogView.findViewById(R.id.tv_vip_service_protocol).setOnClickListener(v -> {
            tvPrivacy.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
            vipProtocolChecked = true;
        });
        dialog.show();
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is the screen width minus 45 dp wide.
        params.width = ScreenUtils.getInstance().getScreenWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 45);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Create vip order
     * @param config selected vip config
     */
    private void createVipOrder(VipInfoBean.VipConfig config) {
        VipPayPresenter vipPayPresenter = new VipPayPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("id", config.getId());
        params.put("terminal_type", "app_android");
        // payType chooses the order endpoint. The WeChat order returns pay parameters, and the
        // Alipay order returns an order string.
        if (payType == PayType.ALIPAY) {
            vipPayPresenter.requestCreateAlipayOrder(params);
        } else {
            vipPayPresenter.requestCreateWechatOrder(params);
        }
    }

    @Override
    public void createVipWechatOrderResult(ObjModeBean<PayInfoBean> result) {
        DialogHelper.getInstance().dismissLoading();
        if (result != null && result.getData() != null) {
            PayInfoBean bean = result.getData();
            // The WeChat task uses the appid returned with the order. The payment outcome arrives
            // later as a PayResultEvent, handled by onWechatPayResult.
            WechatPayTask wechatPayTask = new WechatPayTask(this, AppUtils.trimSafe(bean.getAppid()));
            wechatPayTask.pay(bean);
        }
    }

    @Subscribe
    public void onWechatPayResult(PayResultEvent payResultEvent) {
        showPayResult(payResultEvent.getStatus());
    }

    @Override
    public void createVipAlipayOrderResult(ObjModeBean<String> result) {
        DialogHelper.getInstance().dismissLoading();
        if (result == null || TextUtils.isEmpty(result.getData())) return;
        // This activity is passed as the payment callback, so the outcome arrives in
        // onAliPayResult.
        AlipayPayer alipayPayer = new AlipayPayer(this, this);
        alipayPayer.pay(result.getData());
    }

    @Override
    public void onAliPayResult(PayResultCode status) {
        showPayResult(status);
    }

    /**
     * Show pay result
     * @param status pay result code
     */
    private void showPayResult(PayResultCode status) {
        // Both payment routes end here. Success posts LjhUserInfoChangeEvent so listeners can
        // reload membership data, failure shows a toast, and any other code shows nothing.
        if (status == PayResultCode.PAY_RESULT_CODE_SUCCESS) {
            AppUtils.showToastRes(this, R.string.pay_success);
            LjhUserInfoChangeEvent ljhUserInfoChangeEvent = new LjhUserInfoChangeEvent();
            EventBus.getDefault().post(ljhUserInfoChangeEvent);
        } else if (status == PayResultCode.PAY_RESULT_CODE_FAIL) {
            AppUtils.showToastRes(this, R.string.pay_fail);
        }
    }

    /**
     * Request pay status
     */
    private void requestRealNameCheck() {
        // This fetches the pay status, not a real-name check, and only for a user with a stored
        // mobile number; getPayStatusResult continues the guarantee-trade flow.
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getMobile())) {
            //先验证是否支付
            DialogHelper.getInstance().showLoading(this);
            PayStatusPresenter payStatusPresenter = new PayStatusPresenter(this);
            payStatusPresenter.fetchPayStatus();
        }
    }

    /**
     * Show quote photo
     * @param urlBean second quote bean
     */
    private void showQuotePhoto(SecondQuoteBean urlBean) {
        // The single quote image opens at position 0. Its start bounds are the visible rectangle
        // of the message view saved by getTimestamp, so the zoom begins from that message.
        List<String> urls = new ArrayList<>();
        urls.add(urlBean.getQuotation_url());
        List<View> views = new ArrayList<>();
        views.add(timestampView);
        List<Rect> startBounds = AppUtils.getVisibleRects(views);
        showPhotoView(urls, 0, startBounds, 1, 1);
    }

    @Override
    public void getLjhAdInfoResult(ObjModeBean<LjhAdBean> result) {
        if (result != null && result.getData() != null) {
            // A popup is shown only when is_pop is "true" and type is "1"; its type is then
            // reported.
            if (AppUtils.trimSafe(result.getData().getIs_pop()).equals("true")) {
                if (AppUtils.trimSafe(result.getData().getType()).equals("1")) {
                    showAdDialog(result.getData());
                    reportPopType(result.getData().getType());
                }
            }
        }
    }

    /**
     * Report ad type
     * @param type ad type
     */
    private void reportPopType(String type) {
        // This sends the shown popup's type to requestAdRecord, and only for a logged-in user.
        if (AppUtils.findUser() != null) {
            AdPresenter adPresenter = new AdPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            adPresenter.requestAdRecord(params);
        }
    }

    /**
     * Show Ad dialog
     * @param ljhAdBean ljh ad bean
     */
    private void showAdDialog(LjhAdBean ljhAdBean) {
        // Tapping the image opens the address manager for addressRequest, so the chosen address
        // returns through onActivityResult to submitDeliveryAddress. A missing popup URL or a
        // finishing activity returns without a dialog.
        if (ljhAdBean == null || TextUtils.isEmpty(ljhAdBean.getPop_url()) || isFinishing()) return;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_msg, null);
        SimpleDraweeView sdvImg = view.findViewById(R.id.sdv_img);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageLoader.loadDialogImage(sdvImg, ljhAdBean.getPop_url(), ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50), dialog);
        sdvImg.setOnClickListener(v -> {
            dialog.dismiss();
            AddressManageActivity.start(MainActivity.this, addressRequest);
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Request index image param
     */
    private void requestIndexImage() {
        // This and the next two methods differ only in the code they send, which getSysParamResult
        // uses to route the shared presenter's answers. Each one does nothing while the network is
        // unavailable.
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            if (sysParamPresenter == null) {
                sysParamPresenter = new SysParamPresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("code", "IndexImage");
            sysParamPresenter.requestSysParamDefault(AppUtils.addCommonParams(this, params));
        }
    }

    /**
     * Request meeting bg param
     */
    private void requestMeetingBg() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (sysParamPresenter == null) {
                sysParamPresenter = new SysParamPresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("code", "meeting_bg");
            sysParamPresenter.requestSysParamDefault(AppUtils.addCommonParams(this, params));
        }
    }

    /**
     * Request training background parameter
     */
    private void requestTrainingBg() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (sysParamPresenter == null) {
                sysParamPresenter = new SysParamPresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("code", "training_bg");
            sysParamPresenter.requestSysParamDefault(AppUtils.addCommonParams(this, params));
        }
    }

    /**
     * Request ad info
     */
    private void requestTkNotice() {
        // This requests ad info rather than a tk notice, and only for a logged-in user. It is the
        // fallback whenever no tk dialog is shown; its answer is handled by getLjhAdInfoResult.
        if (AppUtils.findUser() != null) {
            AdPresenter adPresenter = new AdPresenter(this);
            adPresenter.requestAdInfo();
        }
    }

}
