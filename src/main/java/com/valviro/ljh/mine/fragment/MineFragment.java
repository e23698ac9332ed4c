/*
 * Shows the user's profile screen: avatar, name, masked phone, verification state, referral count,
 * VIP state, the customer service phone, and entries to other screens. onViewCreated runs
 * initData, which renders from locally stored user data and starts requests through several
 * presenters. Each reply comes back through one of the implemented callback methods, which store
 * the result with LitePal or in AppUtils statics and redraw. EventBus events for login, logout and
 * profile changes trigger further requests or redraws, and onResume and onHiddenChanged repeat
 * some requests at most once per 20 seconds.
 */
package com.valviro.ljh.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.auth.activity.TradeAuthActivity;
import com.valviro.ljh.bean.AdminBean;
import com.valviro.ljh.bean.BalanceBean;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.GkUserInfoChangeEvent;
import com.valviro.ljh.bean.LjhUserInfoBean;
import com.valviro.ljh.bean.LjhUserInfoChangeEvent;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.bean.UserInfoResultBean;
import com.valviro.ljh.check.activity.CheckReportActivity;
import com.valviro.ljh.check.activity.MyQrActivity;
import com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity;
import com.valviro.ljh.guaranteetrade.activity.MyReleaseGoodsActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.AddVipActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;
import com.valviro.ljh.mine.activity.MyFollowActivity;
import com.valviro.ljh.mine.activity.MySetTopActivity;
import com.valviro.ljh.mine.activity.MyWalletActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.mine.activity.SetActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;
import com.valviro.ljh.resource.activity.MyReleaseActivity;

import app.mvp.presenter.GkUserInfoPresenter;
import app.net.callback.GkUserInfoCallback;
import app.net.callback.LjhUserInfoCallback;
import app.mvp.SysParamListPresenter;
import app.mvp.SysParamPresenter;
import app.ui.view.SysParamListView;
import app.ui.view.SysParamView;
import app.account.presenter.AdminPresenter;
import app.account.presenter.UserInfoPresenter;
import app.account.callback.AdminCallback;
import app.account.callback.UserInfoCallback;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.check.presenter.BalancePresenter;
import app.check.view.BalanceView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

/**
 * Implements the callback interfaces so each presenter created below can report to this fragment;
 * the balance, failure, system-parameter and user-info callbacks all hide the shared frLoading
 * overlay.
 */
public class MineFragment extends Fragment implements SysParamView, BalanceView, UserInfoCallback
        , GkUserInfoCallback, LjhUserInfoCallback, AdminCallback
        , SysParamListView {

    /**
     * Filled by ButterKnife in onCreateView and set to null again by unbind in onDestroyView, so
     * these fields are usable only between those two calls.
     */
    @BindView(R.id.tv_vip_title)
    public TextView tvVipTitle;
    @BindView(R.id.ll_auth)
    public LinearLayout llAuth;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_auth)
    public TextView tvAuth;
    @BindView(R.id.tv_recommend)
    public TextView tvRecommend;
    @BindView(R.id.ll_recommend)
    public LinearLayout llRecommend;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    @BindView(R.id.sdv_header)
    public SimpleDraweeView sdvHeader;
    @BindView(R.id.tv_invalid)
    public TextView tvInvalid;
    @BindView(R.id.btn_open_vip)
    public Button btnOpenVip;
    @BindView(R.id.ll_add_vip)
    public LinearLayout llAddVip;
    @BindView(R.id.tv_tel)
    public TextView tvTel;

    //解绑View
    public Unbinder unbinder;
    //查询余额P层
    public BalancePresenter presenter;
    /**
     * Zero means the view has not been created yet, and onResume and onHiddenChanged skip their refresh while it is
     * zero. onViewCreated sets it, and each throttled refresh resets it.
     */
    public long lastRefreshTime = 0L;

    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        return mineFragment;
    }

    /**
     * 根据用户ID查询余额信息
     */
    private void requestBalance(UserInfoBean userInfoBean) {
        // With no network the balance request is skipped silently and the overlay is not shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        } else {
            // The presenter is kept in a field and reused, so that onDestroyView can detach it. The other
            // request methods create local presenters.
            if (presenter == null) {
                presenter = new BalancePresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", userInfoBean.getUserId());
            // getBalanceResult or requestFailureWithCode hides this overlay again.
            frLoading.setVisibility(View.VISIBLE);
            presenter.queryBalance(
                    AppUtils.addCommonParams(getActivity(), params));
        }
    }

    /**
     * 获取客服电话
     */
    private void requestCustomServiceTel() {
        // A new presenter is made on each call; the reply reaches getSysParamResult with code
        // CustomServiceTel, which fills tvTel.
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> param = new HashMap<>();
        param.put("code", "CustomServiceTel");
        presenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), param));
    }

    /**
     * 通过手机号请求用户信息
     */
    private void requestUserInfoByMobile() {
        UserInfoBean user = AppUtils.findUser();
        // Skipped when there is no stored user or its mobile is empty, since the lookup is keyed
        // on the phone number; the reply reaches getGkUserInfoResult.
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            GkUserInfoPresenter presenter = new GkUserInfoPresenter(this);
            Map<String, String> param = new HashMap<>();
            param.put("mobileno", user.getMobile());
            presenter.requestGkUserInfo(AppUtils.addCommonParams(getActivity(), param));
        }
    }

    /**
     * 请求会员状态信息
     */
    private void requestPlatformConfig() {
        UserInfoBean userInfoBean = AppUtils.findUser();
        // The stored mobile is only checked, not sent; only the platform parameter goes out, and
        // without addCommonParams, unlike the other requests.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getMobile())) {
            app.mvp.presenter.UserInfoPresenter presenter = new app.mvp.presenter.UserInfoPresenter(this);
            Map<String, String> param = new HashMap<>();
            param.put("platform", "app_android");
            presenter.requestUserInfo(param);
        }
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo(boolean isLoading) {
        // Uses isNetworkConnected, whereas requestBalance uses isNetworkAvailable.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            return;
        } else {
            UserInfoBean userInfoBean = AppUtils.findUser();
            if (userInfoBean == null) {
                return;
            } else {
                // isLoading is true only from initData; the throttled refreshes pass false, so the
                // overlay does not appear on them.
                if (isLoading) {
                    frLoading.setVisibility(View.VISIBLE);
                }
                UserInfoPresenter presenter = new UserInfoPresenter(this);
                Map<String, String> params = new HashMap<>();
                params.put("userId", userInfoBean.getUserId());
                presenter.requestUserInfo(
                        AppUtils.addCommonParams(getActivity(), params));
            }
        }
    }

    private void initData() {
        int statusHeight = AppUtils.getStatusBarHeight(getActivity());
        // Top padding equal to the status bar height keeps the content below the status bar.
        rlRoot.setPadding(0, statusHeight, 0, 0);

        UserInfoBean userInfoBean = AppUtils.findUser();

        // Requests that need a user run only when one is stored locally; the two refresh calls
        // below run either way, so a signed-out user sees the default texts.
        if (userInfoBean != null) {
            requestUserInfo(true);
            requestUserInfoByMobile();
            requestBalance(userInfoBean);
            requestPlatformConfig();
            requestAdminStatus();
        }
        refreshUserInfoView();
        refreshVipStatus();
        // These two requests need no user and run for everyone.
        requestCustomServiceTel();
        requestSecuritySellTime();
    }

    //请求是否是管理员
    private void requestAdminStatus() {
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getMobile())) {
            // The admin request sends no parameters; the stored mobile serves only as a signed-in
            // check.
            AdminPresenter presenter = new AdminPresenter(this);
            presenter.requestAdmin();
        }
    }

    private void refreshVipStatus() {
        // Reads the static AppUtils.ljhUserInfo, filled by getLjhUserInfoResult; is_member must
        // equal true ignoring case, and a null holder or any other value shows the non-member
        // texts.
        if (AppUtils.ljhUserInfo != null && AppUtils.trimSafe(AppUtils.ljhUserInfo.getIs_member()).equalsIgnoreCase("true")) {
            // An end-time title containing 永久会员 becomes the title with the expiry line hidden; any
            // other member gets a generic title, with the end-time title shown in tvInvalid.
            if (AppUtils.trimSafe(AppUtils.ljhUserInfo.getEnd_time_title()).contains("永久会员")) {
                tvVipTitle.setText(AppUtils.trimSafe(AppUtils.ljhUserInfo.getEnd_time_title()));
                tvInvalid.setVisibility(View.GONE);
            } else {
                tvVipTitle.setText(R.string.report_member);
                tvInvalid.setVisibility(View.VISIBLE);
                tvInvalid.setText(AppUtils.trimSafe(AppUtils.ljhUserInfo.getEnd_time_title()));
            }
            btnOpenVip.setText(R.string.view_right);
        } else {
            tvVipTitle.setText(R.string.open_super_vip);
            tvInvalid.setVisibility(View.VISIBLE);
            tvInvalid.setText(R.string.super_right);
            btnOpenVip.setText(R.string.open_now);
        }
    }

    private void refreshUserInfoView() {
        // Draws from two local stores: the login record from findUser and the profile from
        // getGkUserInfo. When the profile is missing, only the masked login mobile is shown.
        UserInfoBean userInfoBean = AppUtils.findUser();
        if (userInfoBean == null) {
            llAuth.setVisibility(View.GONE);
            tvNickname.setText(R.string.login_first);
            tvMobile.setVisibility(View.GONE);
            sdvHeader.setImageResource(R.mipmap.ico_headportrait);
        } else {
            GkUserInfoBean userInfo = AppUtils.getGkUserInfo();
            if (userInfo != null) {
                ImageLoader.display(sdvHeader, AppUtils.trimSafe(userInfo.getHead()), R.mipmap.ico_headportrait,
                        ScreenUtils.getInstance().dp2px(getActivity(), 41.0F),
                        ScreenUtils.getInstance().dp2px(getActivity(), 41.0F));
                tvMobile.setText(AppUtils.maskMobile(userInfo.getMobileno()));
                // With a company name, it takes the main line and the masked mobile shows below;
                // without one, the masked mobile takes the main line and the second line is hidden
                // so it is not shown twice.
                if (!TextUtils.isEmpty(userInfo.getCompany())) {
                    tvNickname.setText(AppUtils.trimSafe(userInfo.getCompany()));
                    tvMobile.setVisibility(View.VISIBLE);
                } else {
                    tvNickname.setText(AppUtils.maskMobile(userInfo.getMobileno()));
                    tvMobile.setVisibility(View.GONE);
                }
            } else {
                tvNickname.setText(AppUtils.maskMobile(userInfoBean.getMobile()));
                tvMobile.setVisibility(View.GONE);
            }
            // llAuth, the entry to TradeAuthActivity, appears only when white equals 1.
            if (AppUtils.trimSafe(userInfoBean.getWhite()).equals("1")) {
                llAuth.setVisibility(View.VISIBLE);
            } else {
                llAuth.setVisibility(View.GONE);
            }
            // Only a certify value of 1 shows the verified text; any other value shows the
            // not-verified text.
            if (AppUtils.trimSafe(userInfoBean.getCertify()).equals("1")) {
                tvAuth.setText(R.string.auth);
            } else {
                tvAuth.setText(R.string.not_auth);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            // The field is cleared, so requestBalance builds a new presenter for the next view.
            presenter.detachView();
            presenter = null;
        }
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getBalanceResult(ObjModeBean<BalanceBean> data) {
        // Hides the overlay before the code check, so a non-zero code still clears it.
        frLoading.setVisibility(View.GONE);
        // Only code 0 with data shows the count: for example, a totalRecomend of 12 shows 12人;
        // otherwise llRecommend keeps its previous visibility.
        if (data.getCode().equals("0")) {
            if (data.getData() != null) {
                BalanceBean bean = data.getData();
                llRecommend.setVisibility(View.VISIBLE);
                tvRecommend.setText(AppUtils.toInt(bean.getTotalRecomend()) + "人");
            }
        }
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMsg) {
        // Shared failure callback; it only hides the overlay, keeps whatever data is on screen and
        // does not retry.
        frLoading.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Android passes true when the fragment becomes hidden, so this refresh runs when it is
        // shown again, under the same 20-second throttle as onResume.
        if (!isVisibleToUser) {
            if (lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime >= 20 * 1000) {
                lastRefreshTime = System.currentTimeMillis();
                requestUserInfo(false);
                requestPlatformConfig();
                requestAdminStatus();
                requestSecuritySellTime();
            }
        }
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> data, String code) {
        frLoading.setVisibility(View.GONE);
        // Only CustomServiceTel is handled; an empty value keeps what tvTel already shows, which
        // the ll_cs_tel click later dials.
        if (TextUtils.equals(code, "CustomServiceTel")) {
            SysParamBean bean = data.getData();
            if (!TextUtils.isEmpty(bean.getVal())) {
                tvTel.setText(bean.getVal());
            }
        }
    }

    @Override
    public void getUserInfoResult(ObjModeBean<UserInfoResultBean> data) {
        frLoading.setVisibility(View.GONE);
        if (data.getData() != null) {
            UserInfoBean userInfoBean = AppUtils.findUser();
            UserInfoBean infoBean = data.getData().getUserInfo();
            // userId and token are copied from the stored login onto the server record before it
            // replaces the stored row, so the session stays usable after the swap.
            if (infoBean != null && userInfoBean != null) {
                infoBean.setUserId(userInfoBean.getUserId());
                infoBean.setToken(userInfoBean.getToken());
                try {
                    // A failed delete is ignored, and the save still runs.
                    DataSupport.deleteAll(UserInfoBean.class);
                } catch (Exception e) {

                }
                infoBean.save();
                refreshUserInfoView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The zero check skips the time before onViewCreated. For example, with the last refresh
        // at 100000 ms, a resume at 115000 gives 15000 < 20000 and nothing runs; at 121000 the
        // four requests run and the stamp becomes 121000. Balance and profile-by-mobile are not
        // repeated here.
        if (lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime >= 20 * 1000) {
            lastRefreshTime = System.currentTimeMillis();
            requestUserInfo(false);
            requestPlatformConfig();
            requestAdminStatus();
            requestSecuritySellTime();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData uses the views bound in onCreateView.
        initData();

        //注册eventbus
        EventBus.getDefault().register(this);

        // Stamped after the first requests, so the onResume that follows right after onViewCreated
        // skips its refresh.
        lastRefreshTime = System.currentTimeMillis();
    }

    @OnClick({R.id.ll_vip, R.id.ll_auth, R.id.tv_check_report, R.id.tv_my_resource, R.id.tv_my_address, R.id.tv_my_qr, R.id.btn_open_vip, R.id.ll_cs_tel
            , R.id.tv_my_set_top, R.id.tv_set, R.id.tv_my_follow, R.id.tv_my_buying, R.id.ll_add_vip, R.id.tv_my_release
            , R.id.tv_my_bought, R.id.ll_user_info, R.id.tv_my_wallet})
    public void onClick(View view) {
        // Most entries first check for a stored user and open LoginActivity instead; settings,
        // check report, auth and dialing open without that check.
        switch (view.getId()) {
            case R.id.ll_add_vip://添加会员
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                AddVipActivity.start(getActivity());
                break;
            case R.id.ll_vip://开通会员
            // ll_vip and btn_open_vip fall through to the same action.
            case R.id.btn_open_vip:
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                OpenVipActivity.start(getActivity());
                break;
            case R.id.tv_set://设置
                SetActivity.start(getActivity());
                break;
            case R.id.tv_my_follow://我的关注
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                MyFollowActivity.start(getActivity());
                break;
            case R.id.tv_my_address://收货地址
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                AddressManageActivity.start(getActivity());
                break;
            case R.id.tv_my_set_top://我的置顶
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                MySetTopActivity.start(getActivity());
                break;
            case R.id.tv_check_report://检测报告
                CheckReportActivity.start(getActivity());
                break;
            case R.id.tv_my_qr://我的二维码
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                Intent intent = new Intent(getActivity(), MyQrActivity.class);
                // Started with an explicit intent through startActivitySafely, unlike the other
                // entries' start helpers.
                AppUtils.startActivitySafely(getActivity(), intent);
                break;
            case R.id.tv_my_resource://我的资源
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                // The same screen serves two entries: 2 is passed here and 1 for tv_my_buying.
                MyReleaseActivity.start(getActivity(), 2);
                break;
            case R.id.tv_my_buying://我的求购
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                MyReleaseActivity.start(getActivity(), 1);
                break;
            case R.id.tv_my_release://我发布的
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                MyReleaseGoodsActivity.start(getActivity());
                break;
            case R.id.tv_my_bought://我买到的
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                MyBoughtActivity.start(getActivity());
                break;
            case R.id.tv_my_wallet://我的钱包
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                MyWalletActivity.start(getActivity());
                break;
            case R.id.ll_auth://身份认证
                TradeAuthActivity.start(getActivity());
                break;
            case R.id.ll_cs_tel://点击拨号
                // Dials whatever text tvTel holds, which is the layout's text until
                // getSysParamResult fills it.
                AppUtils.dial(getActivity(), tvTel.getText().toString());
                break;
            case R.id.ll_user_info:
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                UpdateInfoActivity.start(getActivity());
                break;
        }
    }

    /* eventbus */
    @Subscribe
    public void onGkUserInfoChange(GkUserInfoChangeEvent event) {
        // Only redraws from the local stores; no request is made.
        refreshUserInfoView();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Repeats the user-bound requests of initData except requestUserInfo, and redraws the
        // profile at once.
        if (event.isLogin()) {
            UserInfoBean userInfoBean = AppUtils.findUser();
            if (userInfoBean != null) {
                requestBalance(userInfoBean);
                requestUserInfoByMobile();
                requestPlatformConfig();
                refreshUserInfoView();
                requestAdminStatus();
            }
        }
    }

    @Subscribe
    public void onLjhUserInfoChange(LjhUserInfoChangeEvent event) {
        // Asks for member data again instead of redrawing from the static.
        requestPlatformConfig();
    }

    @Override
    public void getGkSysParamResult(ObjModeBean<List<SysParamBean>> listObjModeBean, String code) {
        // Null or empty lists are ignored, and only the first item is read.
        if (listObjModeBean != null && listObjModeBean.getData() != null && listObjModeBean.getData().size() > 0) {
            switch (code) {
                case "security_sell_time":
                    // The minutes come from the item's icon field: for example, 30 sets
                    // cacheTimeoutMinutes to 30, while a result of zero or less keeps the previous
                    // value.
                    int minutes = AppUtils.toInt(listObjModeBean.getData().get(0).getIcon());
                    if (minutes > 0) {
                        AppUtils.cacheTimeoutMinutes = minutes;
                    }
                    break;

            }
        }
    }

    @Override
    public void getGkUserInfoResult(ObjModeBean<GkUserInfoBean> data) {
        // Replaces the stored GkUserInfoBean and redraws; unlike getUserInfoResult, it leaves the
        // loading overlay alone.
        if (data != null && data.getData() != null) {
            GkUserInfoBean userInfoBean = data.getData();
            if (userInfoBean != null) {
                try {
                    DataSupport.deleteAll(GkUserInfoBean.class);
                } catch (Exception e) {

                }
                userInfoBean.save();
                refreshUserInfoView();
            }
        }
    }

    @Override
    public void getLjhUserInfoResult(ObjModeBean<LjhUserInfoBean> data) {
        if (data != null && data.getData() != null) {
            // Stored in the static that refreshVipStatus reads.
            AppUtils.ljhUserInfo = data.getData();
            refreshVipStatus();
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // Resets the views by hand and clears the static member data, so refreshVipStatus takes
        // its non-member branch; the admin-only entry is hidden again.
        if (event.isLogout()) {
            tvNickname.setText(R.string.login_first);
            tvMobile.setVisibility(View.GONE);
            llAuth.setVisibility(View.GONE);
            llRecommend.setVisibility(View.GONE);
            tvVipTitle.setText(R.string.open_super_vip);
            tvInvalid.setVisibility(View.VISIBLE);
            tvInvalid.setText(R.string.super_right);
            btnOpenVip.setText(R.string.open_now);
            sdvHeader.setImageResource(R.mipmap.ico_headportrait);
            AppUtils.ljhUserInfo = null;
            refreshVipStatus();
            llAddVip.setVisibility(View.GONE);
        }
    }

    private void requestSecuritySellTime() {
        // The reply reaches getGkSysParamResult under code security_sell_time.
        SysParamListPresenter presenter = new SysParamListPresenter(this);
        Map<String, String> param = new HashMap<>();
        param.put("code", "security_sell_time");
        presenter.requestSysParamList(AppUtils.addCommonParams(getActivity(), param));
    }


    @Override
    public void getAdminInfoResult(ObjModeBean<AdminBean> data) {
        if (data != null && data.getData() != null) {
            // The admin entry is shown only when is_admin equals true, case-sensitive here;
            // onLogout is the only place that hides it again.
            if (AppUtils.trimSafe(data.getData().getIs_admin()).equals("true")) {
                llAddVip.setVisibility(View.VISIBLE);
            }
        }
    }
}
