/*
 * Drives the home tab. Once the view exists it lays out the header, restores the cached banner,
 * builds a four-page report pager and sends requests for banner items, recycle and audit
 * parameters, bubble flags, the notice and the guarantee entry. Each presenter answers through one
 * of the implemented view callbacks, which update bound views and shared AppUtils fields. The
 * audit result starts the location flow, which ends in a store-info request and the store card.
 * onViewClicked routes taps to feature pages and marks bubbles as seen in preferences, while
 * lifecycle methods and EventBus events restart the banner and reload parts.
 */
package com.valviro.ljh.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.BubblesBean;
import com.valviro.ljh.bean.CommunicationGroupBean;
import com.valviro.ljh.bean.FuncBean;
import com.valviro.ljh.bean.HomeBubblesBean;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.NoticeBean;
import com.valviro.ljh.bean.NoticeReadEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.PayStatusInfo;
import com.valviro.ljh.bean.StoreInfoBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.check.activity.CheckRecordListActivity;
import com.valviro.ljh.check.activity.CheckResultActivity;
import com.valviro.ljh.check.activity.ManualCheckActivity;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.guaranteetrade.activity.GoodsListActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.ApplyAgentActivity;
import com.valviro.ljh.main.activity.CommunicationGroupActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.notice.activity.NoticeListActivity;
import com.valviro.ljh.query.activity.QueryActivity;
import com.valviro.ljh.resource.activity.ResourceActivity;
import com.valviro.ljh.view.Banner.ConvenientBanner;
import com.valviro.ljh.view.MyRefreshLayout;
import com.valviro.ljh.view.NoScrollViewPager;
import com.valviro.ljh.vipright.activity.RightTradeGroupActivity;
import com.valviro.ljh.vipright.activity.VipRightActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import androidx.annotation.Nullable;

import app.check.presenter.ResultlessPresenter;
import app.shared.core.common.adapter.FragmentListAdapter;
import app.mvp.SysParamListPresenter;
import app.mvp.SysParamPresenter;
import app.ui.view.SysParamListView;
import app.ui.view.SysParamView;
import app.check.callback2.HomeAppBarCallback;
import app.mvp.presenter.CommunicationGroupPresenter;
import app.mvp.presenter.FuncPresenter;
import app.mvp.presenter.StoreInfoPresenter;
import app.net.callback.CommunicationGroupCallback;
import app.net.callback.FuncListCallback;
import app.net.callback.StoreInfoCallback;
import app.notice.presenter.NoticeActionPresenter;
import app.notice.view.NoticeActionView;
import app.util.AppUtils;
import app.shared.core.util.BadgeUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.mvp.presenter2.PayStatusPresenter;
import app.mvp.view.PayStatusView;
import app.shared.core.widget.BannerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home tab with the banner, feature entries with red-dot bubbles, the notice row, the
 * nearest-store card and a four-page report pager. The result callbacks work on the bound views
 * directly, and those views are null once onDestroyView has unbound them.
 */
public class HomeFragment extends Fragment implements SysParamView, FuncListCallback, StoreInfoCallback, NoticeActionView, CommunicationGroupCallback,
        PayStatusView, SysParamListView, AppBarLayout.OnOffsetChangedListener {

    /**
     * The banner's tag keeps the last unfiltered list passed to setupBanner. restoreBannerFromTag
     * reads it back after login or logout.
     */
    @BindView(R.id.cb_banner)
    public ConvenientBanner cbBanner;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    /**
     * The null check in onDestroyView covers the case where no view was ever inflated for this
     * fragment.
     */
    public Unbinder unbinder;
    @BindView(R.id.tv_query)
    public TextView tvQuery;
    @BindView(R.id.sfl_fresh)
    public MyRefreshLayout sflFresh;
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    /**
     * Holds four pages in this order: ep recycle, second recycle, new recycle, new wholesale.
     * updateTabSelection and the tab clicks use the same indexes 0 to 3.
     */
    @BindView(R.id.vp_report)
    public NoScrollViewPager vpReport;
    @BindView(R.id.cl_root)
    public CoordinatorLayout clRoot;
    @BindView(R.id.ll_tab)
    public LinearLayout llTab;
    /**
     * Its vertical offset is copied into appBarOffset by onOffsetChanged, which also switches
     * pull-to-refresh on or off.
     */
    @BindView(R.id.ab_top)
    public AppBarLayout abTop;
    @BindView(R.id.tv_store)
    public TextView tvStore;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_navigate)
    public TextView tvNavigate;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_call)
    public TextView tvCall;
    @BindView(R.id.tv_addr)
    public TextView tvAddr;
    @BindView(R.id.tv_copy)
    public TextView tvCopy;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.ll_notice)
    public LinearLayout llNotice;
    @BindView(R.id.tv_ep_recycle)
    public TextView tvEpRecycle;
    @BindView(R.id.tv_second_recycle)
    public TextView tvSecondRecycle;
    @BindView(R.id.tv_new_recycle)
    public TextView tvNewRecycle;
    @BindView(R.id.tv_new_wholesale)
    public TextView tvNewWholesale;
    @BindView(R.id.ll_store)
    public LinearLayout llStore;
    @BindView(R.id.tv_buying_bubbles)
    public TextView tvBuyingBubbles;

    /**
     * The only presenter kept in a field. Every other request creates a fresh presenter for each
     * call.
     */
    public FuncPresenter homePresenter;
    /**
     * Copy of the latest non-empty banner response. An empty response leaves the previous list
     * here unchanged.
     */
    public List<FuncBean> funcList;
    /**
     * Passed with the banner request. requestFailureWithCode stops the refresh spinner only for
     * failures that carry this code.
     */
    public final int loadRequestCode = 1001; //加载请求代号
    /**
     * onRequestPermissionsResult acts only on results carrying this code. The explanation dialog is dismissed there
     * whether or not access was granted.
     */
    public final int locationRequestCode = 1002; //定位权限请求代码
    public AlertDialog permissionDialog;
    public String wxQrcode;
    /**
     * Zero when the bar is fully expanded and negative as it collapses, following AppBarLayout's
     * offset convention. onPageSelected compares its magnitude with llTab's top.
     */
    public int appBarOffset; //AppBarLayout的偏移量

    @BindView(R.id.tv_query_bubbles)
    public TextView tvQueryBubbles;
    @BindView(R.id.tv_manual_check_bubbles)
    public TextView tvManualCheckBubbles;
    @BindView(R.id.tv_resource_bubbles)
    public TextView tvResourceBubbles;
    @BindView(R.id.tv_communication_bubbles)
    public TextView tvCommunicationBubbles;
    @BindView(R.id.tv_trade_group_bubbles)
    public TextView tvTradeGroupBubbles;
    @BindView(R.id.tv_apply_agent_bubbles)
    public TextView tvApplyAgentBubbles;
    @BindView(R.id.tv_right_bubbles)
    public TextView tvRightBubbles;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.tv_unread_count)
    public TextView tvUnreadCount;
    @BindView(R.id.vw_line)
    public View vwLine;
    @BindView(R.id.sdv_guarantee)
    public SimpleDraweeView sdvGuarantee;

    /**
     * Mirrors the JSON stored under the home_bubbles preference. Index i of its bubble list drives
     * one red dot, in the order used by updateBubbles.
     */
    public HomeBubblesBean homeBubbles; //首页红点状态信息实体

    /**
     * Latitude and longitude stay 0.0 until a fix with positive values for both arrives.
     * loadStoreInfo treats 0.0 in either one as having no location.
     */
    public double latitude; //纬度
    public double longitude; //经度
    /**
     * Cached from getPayStatusResult. onViewClicked skips the request once is_pay is anything
     * other than false, and onLogout resets it to null.
     */
    public PayStatusInfo payStatus; //支付状态信息

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * 更新TAB的选中状态
     *
     * @param pos 选中的TAB位置
     */
    private void updateTabSelection(int pos) {
        tvEpRecycle.setSelected(false);
        tvEpRecycle.getPaint().setFakeBoldText(false);
        tvSecondRecycle.setSelected(false);
        tvSecondRecycle.getPaint().setFakeBoldText(false);
        tvNewRecycle.setSelected(false);
        tvNewRecycle.getPaint().setFakeBoldText(false);
        tvNewWholesale.setSelected(false);
        tvNewWholesale.getPaint().setFakeBoldText(false);
        switch (pos) {
            case 0:
                tvEpRecycle.setSelected(true);
                tvEpRecycle.getPaint().setFakeBoldText(true);
                break;

            case 1:
                tvSecondRecycle.setSelected(true);
                tvSecondRecycle.getPaint().setFakeBoldText(true);
                break;

            case 2:
                tvNewRecycle.setSelected(true);
                tvNewRecycle.getPaint().setFakeBoldText(true);
                break;

            case 3:
                tvNewWholesale.setSelected(true);
                tvNewWholesale.getPaint().setFakeBoldText(true);
                break;
        }
    }

    // load方法集合

    /**
     * 上报手机型号
     */
    private void reportPhoneType() {
        // Nothing is sent while offline. The presenter is created without a callback, so no result
        // comes back to this fragment.
        if (NetworkUtils.isConnected(getActivity())) {
            ResultlessPresenter presenter = new ResultlessPresenter();
            Map<String, String> params = new HashMap<>();
            params.put("phoneType", Build.MODEL);
            presenter.query(AppUtils.addCommonParams(getActivity(), params));
        }
    }

    /**
     * 加载通信群信息
     */
    private void loadCommunicationGroup() {
        frLoading.setVisibility(View.VISIBLE);
        CommunicationGroupPresenter presenter = new CommunicationGroupPresenter(this);
        presenter.requestCommunicationGroup();
    }

    /**
     * 加载支付状态
     */
    private void loadPayStatus() {
        // Needs a signed-in user with a non-empty mobile number. Otherwise nothing is requested
        // and the overlay is not shown.
        UserInfoBean user = AppUtils.findUser();
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            // The overlay is hidden again by getPayStatusResult or by requestFailureWithCode.
            frLoading.setVisibility(View.VISIBLE);
            new PayStatusPresenter(this).fetchPayStatus();
        }
    }

    /**
     * 加载店铺信息
     */
    private void loadStoreInfo() {
        // Sends coordinates only when both are non-zero, formatted by string concatenation. For
        // example, 31.2 and 121.5 go out as "31.2" and "121.5". Latitude 31.2 with longitude 0.0
        // sends both parameters as empty strings.
        StoreInfoPresenter presenter = new StoreInfoPresenter(this);
        Map<String, String> params = new HashMap<>();
        if(longitude!=0.0&&latitude!=0.0){
            params.put("longitude",longitude+"");
            params.put("latitude",latitude+"");
        }else{
            params.put("longitude","");
            params.put("latitude","");
        }
        presenter.requestStoreInfo(params);
    }

    private void loadGuaranteeEntrance() {
        // getGkSysParamResult shows sdvGuarantee only when the first returned item has a full
        // icon. Otherwise the image keeps the visibility it has in the layout.
        SysParamListPresenter presenter = new SysParamListPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("code", "guarantee_entrance");
        presenter.requestSysParamList(AppUtils.addCommonParams(getActivity(), params));
    }

    /**
     * 加载首页banner数据
     */
    private void loadHomeStatus() {
        // Reused across refreshes. onDestroyView detaches and nulls it, so a recreated view gets a fresh
        // presenter.
        if (homePresenter == null) {
            homePresenter = new FuncPresenter(this);
        }

        // The banner request is sent with showLocation fixed at "0". The common parameters are
        // added to this map before sending.
        Map<String, String> params = new HashMap<>();
        params.put("showLocation", "0");
        homePresenter.requestFuncList(AppUtils.addCommonParams(getActivity(), params), loadRequestCode);
    }

    /**
     * 加载通知公告
     */
    public void loadNotice() {
        // Called on creation, on refresh, on login and on every NoticeReadEvent, so the unread
        // count and launcher badge follow reads made on other pages.
        new NoticeActionPresenter(this).requestNoticeAction(AppUtils.addCommonParams(getActivity(), null));
    }

    /**
     * 加载小红点状态
     */
    private void loadHomeBubbles() {
        // home_bubbles, recycle_param and the audit code are all answered through
        // getSysParamResult, which branches on the code the request was sent with.
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("code", "home_bubbles");
        presenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), params));
    }

    /**
     * 加载回收参数
     */
    private void loadRecycleParam() {
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("code", "recycle_param");
        presenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), params));
    }

    /**
     * 加载审核配置
     */
    private void loadAuditConfig() {
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        // The device check picks one of two audit codes. getSysParamResult accepts either one and
        // handles them the same way.
        if (AppUtils.isHuaweiDevice()) {
            params.put("code", "hw_android_audit");
        } else {
            params.put("code", "android_audit");
        }

        presenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), params));
    }

    // JSON解析集合

    /**
     * 解析banner数据
     *
     * @param bean 请求结果数据的抽象数据类
     */
    private void handleBannerData(ObjModeBean bean) {
        // The spinner stops before parsing, so it stops even when the data cannot be read.
        sflFresh.setRefreshing(false);
        try {
            // Unchecked cast. A payload that is not an ArrayList throws ClassCastException, which
            // is caught below before anything is cached or shown.
            ArrayList<FuncBean> banner = (ArrayList<FuncBean>) bean.getData();
            // The response is cached before the empty check. A null list is stored as the JSON
            // "null", which restoreBanner later parses to null and skips, while the banner
            // currently shown stays as it is.
            PreferenceUtils.put(getActivity(), "home_banner", new Gson().toJson(banner));
            if (banner != null && banner.size() > 0) {
                funcList = new ArrayList<>();
                funcList.addAll(banner);
                setupBanner(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析首页小红点数据
     *
     * @param bean 请求结果数据的抽象数据类
     */
    private void handleHomeBubbles(ObjModeBean bean) {
        // The server's val acts as a version stamp. Stored click marks survive only while val
        // equals the stored code. A different val rebuilds the whole list from des, which resets
        // every click mark.
        if (bean.getData() instanceof SysParamBean) {
            SysParamBean sysParamBean = (SysParamBean) bean.getData();
            if (sysParamBean != null) {
                // The stored JSON replaces any in-memory homeBubbles, so preferences hold the
                // click state between refreshes and app runs.
                String bubbles = PreferenceUtils.getString(getActivity(), "home_bubbles");
                if (!TextUtils.isEmpty(bubbles)) {
                    homeBubbles = new Gson().fromJson(bubbles, HomeBubblesBean.class);
                }

                if (homeBubbles == null || !AppUtils.trimSafe(sysParamBean.getVal()).equals(homeBubbles.getCode())) {
                    if (homeBubbles == null) {
                        homeBubbles = new HomeBubblesBean();
                    }

                    homeBubbles.setCode(sysParamBean.getVal());
                    List<BubblesBean> bubblesList = new ArrayList<>();
                    // des is a comma-separated list of statuses, one per index. For example,
                    // "1,0,1" gives three bubbles, and entries 0 and 2 show a dot until clicked.
                    String[] values = AppUtils.trimSafe(sysParamBean.getDes()).split(",");
                    for (String value : values) {
                        BubblesBean bubblesBean = new BubblesBean();
                        bubblesBean.setStatus(value);
                        bubblesList.add(bubblesBean);
                    }

                    homeBubbles.setBubbles(bubblesList);
                    PreferenceUtils.put(getActivity(), "home_bubbles", new Gson().toJson(homeBubbles));

                }

                updateBubbles();
            }
        }
    }

    // 设置首页部件的集合

    /**
     * 恢复首页banner信息
     */
    private void restoreBanner() {
        // This colour is replaced by setupRefresh, which initViews calls afterwards.
        sflFresh.setColorSchemeResources(R.color.color_fc4f3a);
        sflFresh.setProgressViewOffset(true, -20, 100);
        // Shows the banner cached by handleBannerData, so the header is filled before the network
        // answers. Unreadable JSON is caught and the banner area is left as it is.
        String banner = PreferenceUtils.getString(getActivity(), "home_banner");
        if (!TextUtils.isEmpty(banner)) {
            try {
                List<FuncBean> beans = new Gson().fromJson(banner, new TypeToken<List<FuncBean>>() {
                }.getType());
                if (beans != null && beans.size() > 0) {
                    setupBanner(beans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置刷新
     */
    private void setupRefresh() {
        sflFresh.setColorSchemeResources(R.color.color_ff0000);
        // A pull reloads the banner, bubbles and notice. The spinner stops in handleBannerData, in
        // the home_bubbles branch of getSysParamResult, or on a failure carrying loadRequestCode.
        sflFresh.setOnRefreshListener(() -> {
            loadHomeStatus();
            loadHomeBubbles();
            loadNotice();
            // Same condition as the first branch in getSysParamResult: only then does a refresh
            // retry the permission flow and location.
            if (!AppUtils.isVersionMatch(getActivity()) && !AppUtils.isHuaweiDevice()) {
                checkLocationPermission();
            }

            // A refresh also returns the pager to page 1, the page setupViewPager starts on.
            if (vpReport != null && vpReport.getCurrentItem() != 1) {
                vpReport.setCurrentItem(1);
            }
        });
    }

    /**
     * 初始化部件
     */
    private void initViews() {
        // setupLayout, restoreBanner, setupViewPager and setupRefresh all use bound views, so this
        // must run after binding. onViewCreated calls it right after EventBus registration.
        setupLayout();
        restoreBanner();
        setupViewPager();
        setupRefresh();
        loadHomeStatus();
        loadRecycleParam();
        loadAuditConfig();
        loadHomeBubbles();
        loadNotice();
        loadGuaranteeEntrance();
    }

    /**
     * 设置页面顶部距离
     */
    private void setupLayout() {
        // 设置布局高度
        int top = AppUtils.getStatusBarHeight(getActivity());
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        rlRoot.setPadding(0, top, 0, 0);

        //设置banner高度
        int screenWidth = ScreenUtils.getInstance().getActivityWidth(getActivity());
        ViewGroup.LayoutParams params = cbBanner.getLayoutParams();
        params.width = screenWidth;
        int margin = ScreenUtils.getInstance().dp2px(getActivity(), 24f);
        // Height keeps a 115:351 ratio against the width minus 24 dp, using integer division. For
        // example, a 1080 px screen where 24 dp is 72 px gives (1080 - 72) * 115 / 351 = 330 px.
        params.height = (screenWidth - margin) * 115 / 351;
        cbBanner.setLayoutParams(params);

        // 设置下划线
        tvNavigate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNavigate.getPaint().setAntiAlias(true);
        tvCall.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCall.getPaint().setAntiAlias(true);
        tvCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCopy.getPaint().setAntiAlias(true);
    }

    /**
     * 设置ViewPage
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViewPager() {
        // The offset listener is registered before the page listener, so appBarOffset is kept
        // current for onPageSelected.
        abTop.addOnOffsetChangedListener(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(EpRecycleFragment.newInstance());
        fragments.add(SecondRecycleFragment.newInstance());
        fragments.add(NewRecycleFragment.newInstance());
        fragments.add(NewWholesaleFragment.newInstance());
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        vpReport.setAdapter(adapter);
        // A limit of 4 exceeds the three neighbours any page can have, so every page stays alive
        // and switching tabs never recreates one.
        vpReport.setOffscreenPageLimit(4);
        // No page listener exists yet, so this jump does not reach onPageSelected. That is why the
        // tab highlight is set by hand on the next line.
        vpReport.setCurrentItem(1);
        updateTabSelection(1);
        vpReport.setNoScroll(true);
        vpReport.setScrollAnim(false);
        vpReport.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
                // When the app bar has scrolled at least down to the tab row, the new page keeps
                // its scroll position. For example, offset -600 with llTab top 500 returns here,
                // while offset -200 scrolls the page to its top.
                if (Math.abs(appBarOffset) >= llTab.getTop()) {
                    return;
                }

                if (vpReport != null && vpReport.getAdapter() != null) {
                    if (vpReport.getAdapter() instanceof FragmentListAdapter) {
                        FragmentListAdapter fragmentListAdapter = (FragmentListAdapter) vpReport.getAdapter();
                        // The bounds check against the adapter count guards getFragment from an
                        // index outside the list.
                        if (position < fragmentListAdapter.getCount()) {
                            Fragment fragment = fragmentListAdapter.getFragment(position);
                            if (fragment != null && fragment.isAdded()) {
                                if (fragment instanceof EpRecycleFragment) {
                                    ((EpRecycleFragment) fragment).scrollToTop();
                                } else if (fragment instanceof SecondRecycleFragment) {
                                    ((SecondRecycleFragment) fragment).scrollToTop();
                                } else if (fragment instanceof NewRecycleFragment) {
                                    ((NewRecycleFragment) fragment).scrollToTop();
                                } else if (fragment instanceof NewWholesaleFragment) {
                                    ((NewWholesaleFragment) fragment).scrollToTop();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The drag callback is attached only after a 2000 ms delay. The null check covers a view
        // that was destroyed during the wait, since unbinding nulls abTop.
        new Handler().postDelayed(() -> {
            if (abTop != null && abTop.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) abTop.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    ((AppBarLayout.Behavior) behavior).setDragCallback(new HomeAppBarCallback(this));
                }
            }
        }, 2000);
    }

    // 定位服务相关方法

    /**
     * 请求定位
     */
    private void requestLocation() {
        // The manager is obtained with the application context, not the activity. The listener
        // reaches the fragment only through a weak reference.
        TencentLocationManager mLocationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        HomeFragment.HomeLocationListener mLocationListener = new HomeLocationListener(new WeakReference<>(this));
        TencentLocationRequest request = TencentLocationRequest.create();
        // The Tencent location SDK 7.2.8 on the class path has no setAllowCache/setLocMode setters.
        request.setRequestLevel(3)
                .setAllowGPS(true)
                .setIndoorLocationMode(true);
        // The request is started on a new thread, but the main Looper passed here delivers the
        // result on the main thread. HomeLocationListener relies on that, because it goes on to
        // touch views through loadStoreInfo.
        new Thread(() -> mLocationManager.requestSingleFreshLocation(
                request,
                mLocationListener, Looper.getMainLooper())).start();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * 恢复首页BANNER
     */
    private void restoreBannerFromTag() {
        // Rebuilds the banner from the list stored in the tag. setupBanner's login-dependent
        // filtering is applied again without a network call.
        if (cbBanner != null && cbBanner.getTag() != null) {
            try {
                List<FuncBean> beans = (List<FuncBean>) cbBanner.getTag();
                setupBanner(beans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测定位权限
     */
    private void checkLocationPermission() {
        final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // With permission already granted it locates at once. Otherwise the "location" preference,
        // true until the user declines, decides between showing the explanation dialog and loading
        // the store straight away without coordinates.
        if (AppUtils.hasPermissions(getActivity(), locationPermissions)) {
            requestLocation();
        } else {
            boolean isRefuse = PreferenceUtils.getBoolean(getActivity(), "location", Boolean.TRUE);
            if (isRefuse) {
                DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.location_tips), getString(R.string
                                .unauthorized),
                        getString(R.string.authorize), view -> {
                            // Declining stores false. Later checks then skip the dialog and load
                            // the store without location until that preference changes.
                            PreferenceUtils.put(getActivity(), "location", Boolean.FALSE);
                            loadStoreInfo();
                        }, view -> {
                            // Kept so onRequestPermissionsResult can dismiss it when the permission result arrives.
                            permissionDialog = DialogHelper.getInstance().showPermissionsDialog(getActivity(), getString(R.string.location_title),
                                    getString(R.string.store_location_des));
                            // The answer arrives in onRequestPermissionsResult under
                            // locationRequestCode. Either outcome there ends in requestLocation or
                            // loadStoreInfo.
                            requestPermissions(locationPermissions, locationRequestCode);
                        });
            } else {
                loadStoreInfo();
            }
        }
    }

    /**
     * 解析并处理查询记录请求结果
     */
    private void handleCheckRecords(ObjModeBean bean) {
        frLoading.setVisibility(View.GONE);
        try {
            ArrayList<CheckRecordBean> recordList = (ArrayList<CheckRecordBean>) bean.getData();
            if (recordList != null && recordList.size() > 0) {
                if (recordList.size() == 1) {
                    Intent intent = new Intent(getActivity(), CheckResultActivity.class);
                    intent.putExtra("check_record", (Parcelable) recordList.get(0));
                    AppUtils.startActivitySafely(getActivity(), intent);
                } else {
                    Intent intent = new Intent(getActivity(), CheckRecordListActivity.class);
                    intent.putParcelableArrayListExtra("records", recordList);
                    AppUtils.startActivitySafely(getActivity(), intent);
                }
            } else {
                AppUtils.showToast(getActivity(), "未查到记录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析检测记录数据
     */
    private void handleCheckRecord(ObjModeBean bean) {
        frLoading.setVisibility(View.GONE);
        if (bean.getData() instanceof CheckRecordBean) {
            CheckRecordBean recordBean = (CheckRecordBean) bean.getData();
            if (recordBean != null) {
                Intent intent = new Intent(getActivity(), CheckResultActivity.class);
                intent.putExtra("check_record", recordBean);
                AppUtils.startActivitySafely(getActivity(), intent);
            } else {
                AppUtils.showToast(getActivity(), "未查到记录");
            }
        }
    }

    /**
     * 设置BANNER
     *
     * @param list banner数据
     */
    private void setupBanner(List<FuncBean> list) {
        // Returns early once the view has been unbound. An empty or null list hides the banner.
        if (cbBanner == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            cbBanner.setVisibility(View.GONE);
            return;
        }
        cbBanner.setVisibility(View.VISIBLE);
        //设置手动翻页
        cbBanner.setManualPageable(true);
        //设置圆点
        cbBanner.setPageIndicator(new int[]{R.drawable.white_point, R.drawable.blue_point});
        // The tag keeps the full list, not the filtered one, so restoreBannerFromTag can filter
        // again after the login state changes.
        cbBanner.setTag(list);

        List<FuncBean> banners = new ArrayList<>();
        // For a signed-in user with more than one item, entries titled 登录领会员 are dropped. A single
        // item is kept whatever its title. For example, three items with one such title give two
        // pages for a signed-in user and three pages otherwise.
        if (list.size() > 1 && AppUtils.findUser() != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!AppUtils.trimSafe(list.get(i).getTitle()).equals("登录领会员")) {
                    banners.add(list.get(i));
                }
            }
        } else {
            banners.addAll(list);
        }

        //设置循环
        if (banners.size() > 1) {
            cbBanner.setPointViewVisible(true); //显示指示器
            cbBanner.setCanLoop(true);
            cbBanner.startTurning(4000);
        } else {
            cbBanner.setPointViewVisible(false); //隐藏指示器
            cbBanner.setCanLoop(false);
        }

        cbBanner.setPages(BannerHolder::new, banners).setPageIndicatorAlign(ConvenientBanner
                .PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * 更新首页小红点
     */
    private void updateBubbles() {
        // Index i maps to one dot: 0 buying, 1 query, 2 manual check, 3 resource, 4 communication,
        // 5 trade group, 6 apply agent, 7 right. Entries after index 7 are ignored. A dot shows
        // only for status "1" that has not been clicked.
        if (homeBubbles != null && homeBubbles.getBubbles() != null && homeBubbles.getBubbles().size() > 0) {
            for (int i = 0; i < homeBubbles.getBubbles().size(); i++) {
                BubblesBean bubblesBean = homeBubbles.getBubbles().get(i);
                switch (i) {
                    case 0:
                        if (bubblesBean.getStatus().equals("1") && !bubblesBean.isClick()) {
                            tvBuyingBubbles.setVisibility(View.VISIBLE);
                        } else {
                            tvBuyingBubbles.setVisibility(View.GONE);
                        }
                        break;

                    case 1:
                        if (bubblesBean.getStatus().equals("1") && !bubblesBean.isClick()) {
                            tvQueryBubbles.setVisibility(View.VISIBLE);
                        } else {
                            tvQueryBubbles.setVisibility(View.GONE);
                        }
                        break;

                    case 2:
                        if (bubblesBean.getStatus().equals("1") && !bubblesBean.isClick()) {
                            tvManualCheckBubbles.setVisibility(View.VISIBLE);
                        } else {
                            tvManualCheckBubbles.setVisibility(View.GONE);
                        }
                        break;

                    case 3:
                        if (bubblesBean.getStatus().equals("1") && !bubblesBean.isClick()) {
                            tvResourceBubbles.setVisibility(View.VISIBLE);
                        } else {
                            tvResourceBubbles.setVisibility(View.GONE);
                        }
                        break;

                    case 4:
                        if (bubblesBean.getStatus().equals("1") && !bubblesBean.isClick()) {
                            tvCommunicationBubbles.setVisibility(View.VISIBLE);
                        } else {
                            tvCommunicationBubbles.setVisibility(View.GONE);
                        }
                        break;

                    case 5:
                        if (bubblesBean.getStatus().equals("1") && !bubblesBean.isClick()) {
                            tvTradeGroupBubbles.setVisibility(View.VISIBLE);
                        } else {
                            tvTradeGroupBubbles.setVisibility(View.GONE);
                        }
                        break;

                    case 6:
                        if (bubblesBean.getStatus().equals("1") && !bubblesBean.isClick()) {
                            tvApplyAgentBubbles.setVisibility(View.VISIBLE);
                        } else {
                            tvApplyAgentBubbles.setVisibility(View.GONE);
                        }
                        break;

                    case 7:
                        if (bubblesBean.getStatus().equals("1") && !bubblesBean.isClick()) {
                            tvRightBubbles.setVisibility(View.VISIBLE);
                        } else {
                            tvRightBubbles.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 小红点设置点击
     *
     * @param pos 位置索引
     */
    private void markBubbleClicked(int pos) {
        // Hides the dot at once, then records the click in homeBubbles and preferences when that
        // index exists. The dot then stays hidden across restarts until a new server code resets
        // the marks. Uses the same index order as updateBubbles.
        switch (pos) {
            case 0:
                tvBuyingBubbles.setVisibility(View.GONE);
                break;
            case 1:
                tvQueryBubbles.setVisibility(View.GONE);
                break;
            case 2:
                tvManualCheckBubbles.setVisibility(View.GONE);
                break;
            case 3:
                tvResourceBubbles.setVisibility(View.GONE);
                break;
            case 4:
                tvCommunicationBubbles.setVisibility(View.GONE);
                break;
            case 5:
                tvTradeGroupBubbles.setVisibility(View.GONE);
                break;
            case 6:
                tvApplyAgentBubbles.setVisibility(View.GONE);
                break;
            case 7:
                tvRightBubbles.setVisibility(View.GONE);
                break;


        }
        if (homeBubbles != null && homeBubbles.getBubbles() != null && homeBubbles.getBubbles().size() > pos) {
            homeBubbles.getBubbles().get(pos).setClick(true);
            PreferenceUtils.put(getActivity(), "home_bubbles", new Gson().toJson(homeBubbles));
        }
    }

    // 展示工具类方法集合

    /**
     * 显示门店信息
     */
    private void showStoreInfo() {
        // Reads the shared AppUtils.storeInfo, so the card shows whatever store was stored last.
        // When storeInfo is null nothing changes, and any card shown earlier stays.
        if (AppUtils.storeInfo != null) {
            llStore.setVisibility(View.VISIBLE);
            tvStore.setText(AppUtils.trimSafe(AppUtils.storeInfo.getName()));
            // An empty distance clears the text instead of formatting R.string.distance around
            // nothing.
            if (TextUtils.isEmpty(AppUtils.storeInfo.getDistance())) {
                tvDistance.setText("");
            } else {
                tvDistance.setText(getString(R.string.distance, AppUtils.trimSafe(AppUtils.storeInfo.getDistance())));
            }
            tvName.setText(AppUtils.trimSafe(AppUtils.storeInfo.getConsignee()));
            tvMobile.setText(AppUtils.trimSafe(AppUtils.storeInfo.getMobile()));
            tvAddr.setText(AppUtils.trimSafe(AppUtils.storeInfo.getAddress()));
        }
    }

    // 获取数据回调方法集合

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        // Null-checked, so calling it after the view has been destroyed does nothing.
        if (sflFresh != null) {
            sflFresh.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    //获取AppBar偏移量
    public int getAppBarOffset(){
        return appBarOffset;
    }

    /**
     * Releases the bindings from onCreateView and detaches homePresenter. Nulling it makes loadHomeStatus
     * create a new presenter for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated. The event handlers use bound views, which are
        // about to be nulled.
        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (homePresenter != null) {
            homePresenter.detachView();
            homePresenter = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Auto-turn runs only while the tab is visible and the banner can loop. The isTurning
        // checks avoid restarting a turn that is already running or stopping one that is not.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (cbBanner != null) {
                if (cbBanner.isCanLoop()) {
                    if (!cbBanner.isTurning()) {
                        cbBanner.startTurning(4000);
                    }
                }
            }

        } else {
            if (cbBanner != null) {
                if (cbBanner.isCanLoop()) {
                    if (cbBanner.isTurning()) {
                        cbBanner.stopTurning();
                    }
                }
            }
        }
    }

    /**
     * Stops the banner's auto-turn. onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cbBanner != null) {
            if (cbBanner.isCanLoop()) {
                if (cbBanner.isTurning()) {
                    cbBanner.stopTurning();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The granted path needs a non-empty result array. An empty one, which Android delivers
        // for an interrupted request, follows the denied path and loads the store without
        // coordinates.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == locationRequestCode) {
                requestLocation();
                if (permissionDialog != null) {
                    try {
                        permissionDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (requestCode == locationRequestCode) {
                loadStoreInfo();
                if (permissionDialog != null) {
                    try {
                        permissionDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void getGkSysParamResult(ObjModeBean<List<SysParamBean>> bean, String code) {
        // Uses only the first item's full icon. The width passed to ImageLoader is the activity
        // width minus 24 dp, the same margin used for the banner height.
        if (bean.getData() != null && bean.getData().size() > 0) {
            if (!TextUtils.isEmpty(bean.getData().get(0).getFullIcon())) {
                String imgUrl = bean.getData().get(0).getFullIcon();
                sdvGuarantee.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(sdvGuarantee, imgUrl, ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 24f));
            }
        }
    }

    @Override
    public void getPayStatusResult(ObjModeBean<PayStatusInfo> bean) {
        // The result is cached in payStatus, so the next tap on the communication entry skips the
        // request when is_pay is not false.
        frLoading.setVisibility(View.GONE);
        payStatus = bean.getData();
        // Any is_pay other than "false", compared case-insensitively, opens the trade group page;
        // a null payStatus or "false" shows the dialog. The dialog's first button gets no action
        // from here, and the second opens the VIP page.
        if (payStatus != null && !AppUtils.trimSafe(payStatus.getIs_pay()).equalsIgnoreCase("false")) {
            RightTradeGroupActivity.start(getActivity());
        } else {
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.communication_group_tips), getString(R.string.cancel),
                    getString(R.string.open_vip), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OpenVipActivity.start(getActivity());
                        }
                    });
        }
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> bean, String code) {
        if (TextUtils.equals(code, "recycle_param")) {
            SysParamBean sysParamBean = bean.getData();
            AppUtils.wechatMiniProgramId = sysParamBean.getVal();
            // des must contain a comma, and both parts must be non-empty. For example, "A,B" sets
            // servicePhone to A and serviceWechat to B, while ",B" leaves both unchanged.
            if (!TextUtils.isEmpty(sysParamBean.getDes()) && sysParamBean.getDes().contains(",")) {
                String[] data = sysParamBean.getDes().split(",");
                if (data.length > 1 && !TextUtils.isEmpty(data[0]) && !TextUtils.isEmpty(data[1])) {
                    AppUtils.servicePhone = data[0];
                    AppUtils.serviceWechat = data[1];
                }
            }
        } else if (TextUtils.equals(code, "hw_android_audit") || TextUtils.equals(code, "android_audit")) {
            // The audit parameter is stored globally before the location decision that follows.
            AppUtils.sysParam = bean.getData();
            // In this case the user may be prompted for permission. In the else branch location is
            // used only if permission was already granted, with no prompt and no dialog.
            if (!AppUtils.isVersionMatch(getActivity()) && !AppUtils.isHuaweiDevice()) {
                checkLocationPermission();
            } else {
                final String[] GPS_PERMISSION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (AppUtils.hasPermissions(getActivity(), GPS_PERMISSION)) {
                    requestLocation();
                } else {
                    loadStoreInfo();
                }
            }
        } else if (TextUtils.equals(code, "home_bubbles")) {
            sflFresh.setRefreshing(false);
            handleHomeBubbles(bean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the turn restarts only for a banner that can loop and is not already
        // turning.
        if (cbBanner != null) {
            if (cbBanner.isCanLoop()) {
                if (!cbBanner.isTurning()) {
                    cbBanner.startTurning(4000);
                }
            }
        }
    }

    @Override
    public void onStoreInfoResult(ObjModeBean<StoreInfoBean> bean) {
        frLoading.setVisibility(View.GONE);
        // A missing payload keeps the previous AppUtils.storeInfo and card. The call, copy and
        // navigate clicks read that shared value.
        if (bean != null && bean.getData() != null) {
            AppUtils.storeInfo = bean.getData();
            showStoreInfo();
        }
    }

    @Override
    public void onFuncListResult(ObjModeBean<List<FuncBean>> bean) {
        handleBannerData(bean);
    }

    public void resetScroll() {
        // Expands the app bar by setting the behavior offset back to 0 directly, then scrolls each
        // created page back to its top.
        if (abTop != null && abTop.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) abTop.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }
        }

        if (vpReport != null && vpReport.getAdapter() != null && vpReport.getAdapter() instanceof FragmentListAdapter) {
            FragmentListAdapter fragmentListAdapter = (FragmentListAdapter) vpReport.getAdapter();
            for (int i = 0; i < vpReport.getChildCount(); i++) {

                Fragment fragment = fragmentListAdapter.getFragment(i);
                if (fragment != null && fragment.isAdded()) {
                    if (fragment instanceof EpRecycleFragment) {
                        ((EpRecycleFragment) fragment).scrollToTop();
                    } else if (fragment instanceof SecondRecycleFragment) {
                        ((SecondRecycleFragment) fragment).scrollToTop();
                    } else if (fragment instanceof NewRecycleFragment) {
                        ((NewRecycleFragment) fragment).scrollToTop();
                    } else if (fragment instanceof NewWholesaleFragment) {
                        ((NewWholesaleFragment) fragment).scrollToTop();
                    }
                }
            }
        }
    }

    @Override
    public void onNoticeActionResult(ObjModeBean<NoticeBean> bean) {
        if (bean != null && bean.getData() != null) {
            llNotice.setVisibility(View.VISIBLE);
            vwLine.setVisibility(View.VISIBLE);
            tvNotice.setText(AppUtils.trimSafe(bean.getData().getNoticeTitle()));
            // The unread count is capped at 9 in both the text and the launcher badge; 15 unread
            // shows 9. With none unread, the more link replaces the count.
            int count = AppUtils.toInt(bean.getData().getNoReadNum());
            if (count > 0) {
                tvUnreadCount.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
                if (count > 9) {
                    count = 9;
                    tvUnreadCount.setText("9");
                } else {
                    tvUnreadCount.setText(count + "");
                }
            } else {
                tvUnreadCount.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
            }

            BadgeUtils.setBadgeCount(getActivity(), count);
        } else {
            // With no notice, the row and its divider are hidden and the launcher badge is cleared
            // to 0.
            llNotice.setVisibility(View.GONE);
            vwLine.setVisibility(View.GONE);
            BadgeUtils.setBadgeCount(getActivity(), 0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before initViews, so events posted while the first loads run are received.
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);

        initViews();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Reloads the notice for the new user and filters the banner again, which now drops the
        // 登录领会员 entries.
        if (event.isLogin()) {
            loadNotice();
            restoreBannerFromTag();
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // Resets the notice row to the more link and forgets the pay status, so the next
        // communication tap asks the server again. The banner is rebuilt without the signed-in
        // filter.
        if (event.isLogout()) {
            tvMore.setVisibility(View.VISIBLE);
            tvUnreadCount.setVisibility(View.GONE);
            payStatus = null;
            restoreBannerFromTag();
        }
    }

    @Subscribe
    public void onNoticeRead(NoticeReadEvent event) {
        // Refreshes the unread count after a notice is read on another page.
        loadNotice();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarOffset = verticalOffset;
        // Pull-to-refresh is enabled only while the bar is fully expanded, at offset 0. Any
        // collapse, even -1, disables it.
        if (verticalOffset >= 0) {
            sflFresh.setEnabled(true);
        } else {
            sflFresh.setEnabled(false);
        }
    }

    @OnClick({R.id.tv_query, R.id.sdv_guarantee, R.id.tv_guarantee, R.id.tv_ep_recycle, R.id.tv_second_recycle, R.id.tv_new_recycle,
            R.id.tv_new_wholesale, R.id.tv_communication, R.id.ll_copy, R.id.ll_notice, R.id.tv_resource, R.id.tv_manual_check,
            R.id.tv_buying, R.id.ll_call, R.id.ll_distance, R.id.tv_apply_agent, R.id.tv_right})
    public void onViewClicked(View view) {
        // Every bound clickable view arrives here and is identified by its id. Entries that carry
        // a red dot pass their index to markBubbleClicked after their page is started.
        switch (view.getId()) {
            case R.id.tv_query:
                // Without a user the login page opens instead. The early return also leaves bubble
                // 1 unmarked.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                QueryActivity.start(getActivity());
                markBubbleClicked(1);
                break;

            case R.id.ll_call:
                if (AppUtils.storeInfo != null) {
                    AppUtils.dial(getActivity(), AppUtils.storeInfo.getMobile());
                }
                break;

            case R.id.ll_copy:
                if (AppUtils.storeInfo != null) {
                    try {
                        // Builds consignee, mobile and address separated by spaces, adding
                        // province and city only when the address does not already contain them.
                        // An address that already names the city but not the province gets only
                        // the province prefixed. Any exception shows the failure toast.
                        ClipboardManager copyManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (copyManager != null) {
                            StringBuffer content = new StringBuffer();
                            content.append(AppUtils.storeInfo.getConsignee());
                            content.append(" ");
                            content.append(AppUtils.storeInfo.getMobile());
                            content.append(" ");
                            if (!AppUtils.trimSafe(AppUtils.storeInfo.getAddress()).contains(AppUtils.storeInfo.getProvince())) {
                                content.append(AppUtils.storeInfo.getProvince());
                            }
                            if (!AppUtils.trimSafe(AppUtils.storeInfo.getAddress()).contains(AppUtils.storeInfo.getCity())) {
                                content.append(AppUtils.storeInfo.getCity());
                            }
                            content.append(AppUtils.storeInfo.getAddress());
                            ClipData copyData = ClipData.newPlainText(null, content.toString());
                            copyManager.setPrimaryClip(copyData);
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                }
                break;

            case R.id.ll_distance:
                if (AppUtils.storeInfo != null) {
                    AppUtils.showNavigateDialog(getActivity(), AppUtils.storeInfo.getLatitude(), AppUtils.storeInfo.getLongitude());
                }
                break;
            case R.id.ll_notice:
                NoticeListActivity.start(getActivity());
                break;

            case R.id.tv_ep_recycle:
                // Tab clicks only change the page. updateTabSelection and the scroll-to-top then
                // run from onPageSelected.
                vpReport.setCurrentItem(0);
                break;

            case R.id.tv_second_recycle:
                vpReport.setCurrentItem(1);
                break;

            case R.id.tv_new_recycle:
                vpReport.setCurrentItem(2);
                break;

            case R.id.tv_new_wholesale:
                vpReport.setCurrentItem(3);
                break;

            case R.id.tv_manual_check:
                reportPhoneType();
                ManualCheckActivity.start(getActivity());
                markBubbleClicked(2);
                break;

            case R.id.tv_resource:
                ResourceActivity.start(getActivity(), 2);
                markBubbleClicked(3);
                break;

            case R.id.tv_buying:
                AppUtils.showWechatMiniProgram(getActivity(), "YOUR_MINI_PROGRAM_ID", "pages/preferred/goodsList");
                markBubbleClicked(0);
                break;

            case R.id.tv_communication:
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    return;
                }
                // Pay status is fetched only when it is unknown or false. getPayStatusResult then
                // opens the page or shows the VIP dialog.
                if (payStatus == null || AppUtils.trimSafe(payStatus.getIs_pay()).equalsIgnoreCase("false")) {
                    loadPayStatus();
                } else {
                    RightTradeGroupActivity.start(getActivity());
                }
                markBubbleClicked(4);
                break;
            case R.id.tv_guarantee:
            // The text and image guarantee entries share one branch and bubble index 5.
            case R.id.sdv_guarantee:
                GoodsListActivity.start(getActivity());
                markBubbleClicked(5);
                break;
            case R.id.tv_apply_agent:
                ApplyAgentActivity.start(getActivity());
                markBubbleClicked(6);
                break;
            case R.id.tv_right:
                VipRightActivity.start(getActivity());
                markBubbleClicked(7);
                break;
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // Any failure hides the overlay. Only a failure carrying the banner request's code also
        // stops the refresh spinner.
        frLoading.setVisibility(View.GONE);

        if (code == loadRequestCode) {
            sflFresh.setRefreshing(false);
        }
    }

    @Override
    public void onCommunicationGroupResult(ObjModeBean<CommunicationGroupBean> bean) {
        frLoading.setVisibility(View.GONE);
        // Nothing opens unless the payload carries a non-empty QR code.
        if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getWx_qrcode())) {
            // The group page opens only when getActivity() is a MainActivity. wxQrcode keeps the last code
            // received.
            if (getActivity() instanceof MainActivity) {
                wxQrcode = bean.getData().getWx_qrcode();
                CommunicationGroupActivity.start(getActivity(), wxQrcode);
            }
        }
    }

    //定位监听
    public static class HomeLocationListener implements TencentLocationListener {
        /**
         * Static, holding the fragment only weakly, so a pending location fix does not keep a
         * destroyed fragment alive. Once the reference is cleared, the result is dropped.
         */
        public WeakReference<HomeFragment> fragmentWeakReference;

        public HomeLocationListener(WeakReference<HomeFragment> fragmentWeakReference) {
            this.fragmentWeakReference = fragmentWeakReference;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
            if (fragmentWeakReference != null) {
                HomeFragment reference = fragmentWeakReference.get();
                if (reference != null) {
                    if (tencentLocation != null) {
                        double latitude = tencentLocation.getLatitude(); // 获取纬度
                        double longitude = tencentLocation.getLongitude(); // 获取经度

                        // Only positive coordinates are stored; a fix with longitude -0.1 keeps
                        // the previous values. loadStoreInfo runs even when the fix is null or
                        // rejected, so the store still loads, with whatever coordinates are
                        // already held.
                        if (latitude > 0 && longitude > 0) {
                            reference.latitude = tencentLocation.getLatitude();
                            reference.longitude = tencentLocation.getLongitude();
                            AppUtils.locationProvince = tencentLocation.getProvince();
                            AppUtils.locationCity = tencentLocation.getCity();
                            AppUtils.locationDistrict = tencentLocation.getDistrict();
                        }
                    }

                    reference.loadStoreInfo();

                }
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }
}
