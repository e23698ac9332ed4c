/*
 * Shows a paged, searchable list of guarantee-trade goods, with a full-screen photo pager and a
 * chain of checks before a user may release goods. onCreate binds views and calls initGoodsList,
 * which configures the list, the listeners and the photo pager and fires the first page request.
 * Results return through the view-interface callbacks, which merge pages into the adapter's
 * dataList and switch the empty layout. Releasing goods walks through login, a cached pay status,
 * a cached release right and a real-name certification check, fetching whichever piece is missing
 * and resuming from that fetch's callback. EventBus subscriber methods refresh or trim the list on
 * order, release, edit, off-shelf and login events, and image saving parks the bitmap in
 * pendingBitmap until a storage permission grant.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.BaseResultBean;
import com.valviro.ljh.bean.EditGoodsEvent;
import com.valviro.ljh.bean.GoodsBean;
import com.valviro.ljh.bean.LoginEvent;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OffShelfGoodsEvent;
import com.valviro.ljh.bean.OrderPaySuccessEvent;
import com.valviro.ljh.bean.OrderSuccessEvent;
import com.valviro.ljh.bean.PayStatusInfo;
import com.valviro.ljh.bean.ReleaseGoodsEvent;
import com.valviro.ljh.bean.ReleaseGoodsRightBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.merchant.activity.MerchantDetailActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.view.ClearableEditTextWithIcon;
import com.valviro.ljh.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.mvp.SysParamListPresenter;
import app.mvp.SysParamPresenter;
import app.ui.view.SysParamListView;
import app.ui.view.SysParamView;
import app.goods.adapter.GoodsListAdapter;
import app.presenter.GoodsListPresenter;
import app.presenter.OffShelfPresenter;
import app.trade.view.GoodsListView;
import app.trade.view.OffShelfView;
import app.main.core.merchant.presenter.MerchantContactPresenter;
import app.main.core.resource.view.ContactView;
import app.mvp.presenter2.PayStatusPresenter;
import app.mvp.view.PayStatusView;
import app.mvp.presenter.ReleaseRightPresenter;
import app.net.callback.ReleaseRightCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.NetworkUtils;
import app.util.PhotoViewer;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 担保交易商品列表界面
 */
public class GoodsListActivity extends BaseActivity implements SuperRecyclerView.LoadingListener, GoodsListView,
        ContactView, OffShelfView, PhotoPagerAdapter2.PhotoPagerListener, SysParamListView, SysParamView,
        PayStatusView, ReleaseRightCallback
{

    /**
     * Its text is read on every loadGoodsList call as the search key, so editing it changes the
     * next page request too.
     */
    @BindView(R.id.cdt_key)
    public ClearableEditTextWithIcon cdtKey;
    @BindView(R.id.srv_goods)
    public SuperRecyclerView srvGoods;
    @BindView(R.id.tip_pic)
    public ImageView tipPic;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;
    /**
     * The activity changes goodsAdapter.dataList directly and then calls notifyDataChanged, so the
     * list contents live in the adapter.
     */
    public GoodsListAdapter goodsAdapter;
    /**
     * Created lazily by loadGoodsList and detached and nulled in onDestroy; a load after onDestroy
     * would create a new one.
     */
    public GoodsListPresenter goodsPresenter;
    /**
     * Next page to request: reset to 1 for a new search or refresh and raised only after a
     * non-empty page arrives, e.g. 1 becomes 2 after a first page of 10 items.
     */
    public int pageNumber = 1;
    /**
     * Sent as the limit; a returned page shorter than this marks the list as having no more pages.
     */
    public final int pageSize = 10;
    /**
     * Customer-service parameter cached by getSysParamResult; once set, the service button dials
     * at once without another request.
     */
    public SysParamBean csSysParam;
    public PhotoViewer photoViewer;
    public PhotoPagerAdapter2 photoAdapter;
    /**
     * Cached by getPayStatusResult; null means not yet fetched, which makes the release button
     * fetch it first.
     */
    public PayStatusInfo payStatus;
    /**
     * Cached by getReleaseGoodsRightResult; a trimmed seStatus of "2" is treated as the right
     * being granted.
     */
    public ReleaseGoodsRightBean releaseRight;
    /**
     * Image URL for the guarantee dialog, cached after the first fetch that returns a non-empty
     * icon.
     */
    public String fullIconUrl;

    /**
     * 初始化监听
     */
    private void initListeners()
    {
        cdtKey.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action starts a new search; other actions return
                // false below and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // Scrolling to the top first matters because page 1 clears the adapter list
                    // before the new results are added.
                    srvGoods.scrollToPosition(0);
                    pageNumber = 1;
                    loadGoodsList(true);
                    AppUtils.toggleKeyboard(getActivity(), cdtKey, false);
                    return true;
                }
                return false;
            }
        });

        // Drives image loading, the side operate bar and the keyboard from the list's scroll
        // state.
        srvGoods.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                //根据滚动状态暂停或恢复图片请求: 静止或拖动时恢复, 其余状态暂停
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    ImageLoader.resumeRequests();
                } else
                    {
                        ImageLoader.pauseRequests();
                    }
                // The operate bar returns only when scrolling stops; dragging and settling both
                // slide it out.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    animateOperateIn();
                } else
                    {
                        animateOperateOut();
                    }


                // The keyboard is hidden on every scroll state change, so any touch scroll of the
                // list dismisses it.
                AppUtils.toggleKeyboard(getActivity(), cdtKey, false);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {

                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Entry point for other screens; opens this activity through AppUtils.startActivitySafely.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, GoodsListActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 申请权限
     */
    public final int REQUEST_PERMISSION_CODE = 1001;

    /**
     * Handles the storage request made by requestSaveImg: if every result equals
     * PERMISSION_GRANTED (zero), it saves pendingBitmap, otherwise it explains the need for
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] prevailing, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, prevailing, grantResults);

        // 判断请求码来分别处理权限请求的响应结果
        if (grantResults.length > 0 && AppUtils.allZero(grantResults))
        {
            switch (requestCode)
            {
                case REQUEST_PERMISSION_CODE:
                {
                    // 执行需要读写外部存储器权限的操作
                    saveBitmap(pendingBitmap);
                    break;
                }
            }
        } else
            {
                // 权限请求被拒绝
                switch (requestCode)
                {
                    case REQUEST_PERMISSION_CODE:
                    {
                        // 显示提示消息
                        AppUtils.showPermissionDialog(this);
                        break;
                    }
                }
            }
    }

    /**
     * 操作区域是否已隐藏
     */
    public boolean operateHidden = false;
    /**
     * Both animations are built on first use and reused afterwards, so the 35dp distance is
     * computed once.
     */
    public TranslateAnimation hideOperateAnimation;
    public TranslateAnimation showOperateAnimation;

    /**
     * 隐藏布局的动画
     */
    private void animateOperateOut()
    {
        // Builds a 400ms slide of 35dp to the right; fillAfter keeps the bar in its slid-out spot
        // after the animation ends.
        if (hideOperateAnimation == null)
        {
            hideOperateAnimation = new TranslateAnimation(0.0f, ScreenUtils.getInstance().dp2px(getActivity(), 35.0f),
                    0.0f, 0.0f);
            hideOperateAnimation.setDuration(400);
            hideOperateAnimation.setFillEnabled(true);//使其可以控制
            hideOperateAnimation.setFillAfter(true);
            hideOperateAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    // The flag is set at start, not at end, so scroll states arriving during the
                    // 400ms do not restart the hide.
                    operateHidden = true;
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }
            });
        }
        // Without this check each non-idle scroll state would restart the slide from its origin
        // and make the bar jump.
        if (!operateHidden)
        {
            llOperate.startAnimation(hideOperateAnimation);
        }
    }

    /**
     * 恢复布局的动画
     */
    private void animateOperateIn()
    {
        // Mirror of the hide animation: moves from 35dp right back to 0 over 400ms and stays
        // there.
        if (showOperateAnimation == null)
        {
            showOperateAnimation = new TranslateAnimation(ScreenUtils.getInstance().dp2px(getActivity(), 35.0f),
                    0.0f, 0.0f, 0.0f);
            showOperateAnimation.setDuration(400);
            showOperateAnimation.setFillEnabled(true);//使其可以控制
            showOperateAnimation.setFillAfter(true);
            showOperateAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    // Clearing the flag here re-enables the hide animation for the next scroll.
                    operateHidden = false;
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }
            });
        }
        // Unlike the hide path this starts on every idle state, whether or not the bar was hidden
        // before.
        llOperate.startAnimation(showOperateAnimation);
    }

    /**
     * 请求客服电话
     */
    private void requestCustomerService()
    {
        // A new presenter per request; its answer arrives in getSysParamResult, which caches
        // csSysParam and dials.
        SysParamPresenter sysParamPresenter = new SysParamPresenter(this);
        Map<String, String> fieldMap = new HashMap<>();
        // The code value selects which system parameter is fetched; requestGuaranteeTips uses the
        // same shape with another code.
        fieldMap.put("code", "guarantee_cs");
        DialogHelper.getInstance().showLoading(getActivity());
        sysParamPresenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), fieldMap));

    }

    /**
     * 请求担保交易列表
     */
    private void requestGuaranteeTips()
    {
        // The list result arrives in getGkSysParamResult, which caches fullIconUrl and shows the
        // guarantee dialog.
        SysParamListPresenter sysParamListPresenter = new SysParamListPresenter(this);
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("code", "guarantee_trade");
        DialogHelper.getInstance().showLoading(getActivity());
        sysParamListPresenter.requestSysParamList(AppUtils.addCommonParams(getActivity(), fieldMap));
    }

    /**
     * 加载商品列表
     *
     * @param needLoading 是否需要显示加载提示
     */
    private void loadGoodsList(boolean needLoading)
    {
        // The presenter is kept between calls so onDestroy can detach it.
        if (goodsPresenter == null)
        {
            goodsPresenter = new GoodsListPresenter(this);
        }
        Map<String, String> map = new HashMap<>();
        // Both values go as strings; for pageNumber 3 this sends limit "10" and page "3".
        map.put("limit", pageSize + "");
        map.put("page", pageNumber + "");
        // The key is only added when the box has text, so an empty box requests the unfiltered
        // list.
        if (!TextUtils.isEmpty(cdtKey.getText().toString()))
        {
            map.put("key", cdtKey.getText().toString());
        }
        // Pull-to-refresh and load-more pass false because the list draws its own progress
        // indicator.
        if (needLoading)
        {
            DialogHelper.getInstance().showLoading(getActivity());
        }
        // The result comes back through getGoodsListResult on success or requestFailureWithCode on
        // failure.
        goodsPresenter.loadGoodsList(AppUtils.addCommonParams(getActivity(), map));
    }

    /**
     * 申请发布的会员权限
     */
    private void applyReleaseGoodsRight()
    {
        // Without a logged-in user nothing is sent; the mobile number is the only identity this
        // request carries.
        UserInfoBean mUserInfo = AppUtils.findUser();
        if (mUserInfo == null)
        {
            return;
        }
        // Submits a request for the release right; applyReleaseGoodsRightResult only shows a toast
        // and does not update releaseRight.
        ReleaseRightPresenter releaseRightPresenter = new ReleaseRightPresenter(this);
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("mobileno", mUserInfo.getMobile());
        DialogHelper.getInstance().showLoading(this);
        releaseRightPresenter.requestReleaseRightApply(AppUtils.addCommonParams(this, fieldMap));
    }

    /**
     * 请求发布的会员权限
     */
    private void requestReleaseGoodsRight()
    {
        // Same guard and parameters as applyReleaseGoodsRight, but queries the current right
        // rather than applying for it.
        UserInfoBean mUserInfo = AppUtils.findUser();
        if (mUserInfo == null)
        {
            return;
        }
        ReleaseRightPresenter releaseRightPresenter = new ReleaseRightPresenter(this);
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("mobileno", mUserInfo.getMobile());
        DialogHelper.getInstance().showLoading(this);
        // getReleaseGoodsRightResult caches releaseRight and continues the release flow from where
        // onViewClicked or getPayStatusResult left it.
        releaseRightPresenter.requestReleaseGoodsRight(AppUtils.addCommonParams(this, fieldMap));
    }

    /**
     * 请求支付状态
     */
    private void requestPayStatus()
    {
        UserInfoBean mUserInfo = AppUtils.findUser();
        // A user without a mobile number is also skipped, so the release click then does nothing
        // visible.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getMobile()))
        {
            return;
        }
        DialogHelper.getInstance().showLoading(this);
        // getPayStatusResult caches payStatus and resumes the release checks.
        new PayStatusPresenter(this).fetchPayStatus();
    }

    /**
     * 初始化大图查看viewpager
     */
    private void initPhotoViewer()
    {
        // The pager scrolls horizontally and starts with an empty list; PhotoViewer fills it when
        // showPhotoView is called.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false);
        vpPager.setLayoutManager(linearLayoutManager);
        List<String> datas = new ArrayList<>();
        photoAdapter = new PhotoPagerAdapter2(this, datas);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        photoViewer = new PhotoViewer();
        // PhotoViewer takes over the pager, the overlay layout, the counter text and the
        // background view; onBackPressed relies on flyLayout's visibility set by it.
        photoViewer.attach(getActivity(), photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        vpPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener()
        {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition)
            {
                if (photoViewer != null)
                {
                    photoViewer.updatePage(newPosition);
                }
                if (photoAdapter != null && tvImgCount != null)
                {
                    // The counter is 1-based against the adapter size, e.g. new position 0 of 5
                    // photos shows "1/5".
                    tvImgCount.setText(newPosition + 1 + "/" +
                            photoAdapter.getCount());
                }
            }
        });
    }

    /**
     * Order matters: the adapter must be set before the first load fills dataList, and the photo
     * viewer must exist before items can open it.
     */
    private void initGoodsList()
    {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvGoods.setLayoutManager(manager);
        srvGoods.setRefreshEnabled(true);
        srvGoods.setLoadMoreEnabled(true);
        // This activity is the loading listener, so pull-down calls onRefresh and reaching the end
        // calls onLoadMore.
        srvGoods.setLoadingListener(this);
        srvGoods.setRefreshProgressStyle(28);
        srvGoods.setLoadingMoreProgressStyle(23);
        goodsAdapter = new GoodsListAdapter(this, null);
        srvGoods.setAdapter(goodsAdapter);
        initListeners();
        initPhotoViewer();
        // The first load shows the blocking loading dialog because the list is still empty.
        loadGoodsList(true);
    }

    /**
     * One handler for all clickable views; the adjacent binder attaches a listener to each of the
     * listed views that calls it.
     */
    @OnClick({R.id.iv_back, R.id.iv_release_goods, R.id.tv_search,
            R.id.ll_tips, R.id.rl_empty, R.id.iv_guarantee_cs})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Searching and tapping the empty layout both restart from page 1, so the empty screen
            // doubles as a retry.
            case R.id.tv_search:
            case R.id.rl_empty:
                pageNumber = 1;
                loadGoodsList(true);
                AppUtils.toggleKeyboard(getActivity(), cdtKey, false);
                break;
            // Release runs a chain of checks: login, paid status, release right, then real-name
            // certification; each missing piece is fetched and its callback resumes the chain.
            case R.id.iv_release_goods:
                if (AppUtils.findUser() == null)
                {
                    LoginActivity.start(getActivity());
                    return;
                }
                // Any trimmed is_pay other than "false", ignoring case, counts as paid; a missing
                // payStatus is fetched first.
                if (payStatus != null && !(AppUtils.trimSafe(payStatus.getIs_pay()).equalsIgnoreCase("false")))
                {// 已根据支付状态判断是否为会员
                    if (releaseRight != null && AppUtils.trimSafe(releaseRight.getSeStatus()).equalsIgnoreCase
                            ("2"))
                    {// 已根据会员发布货物权限判断是否可以发布货物
                        // Only a certify value of "2" opens the release screen; otherwise the user
                        // is offered the authentication screen.
                        if (AppUtils.getGkUserInfo() != null && AppUtils.getGkUserInfo().getCertify().equals("2"))
                        {
                            ReleaseGoodsActivity.start(getActivity());
                        } else
                            {
                                DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                                        getString(R.string.real_name_auth), getString(R.string.auth_tips_des),
                                        getString(R.string.cancel), getString(R.string.real_name_auth_now), null,
                                        new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                AuthActivity.start(getActivity());
                                            }
                                        });
                            }
                    } else
                        {
                            requestReleaseGoodsRight();
                        }
                } else
                    {
                        requestPayStatus();
                    }
                break;
            case R.id.ll_tips:
                // The tips image is fetched only once; later taps reuse the cached URL.
                if (!TextUtils.isEmpty(fullIconUrl))
                {
                    DialogHelper.getInstance().showGuaranteeDialog(getActivity(), fullIconUrl);
                } else
                    {
                        requestGuaranteeTips();
                    }

                break;
            case R.id.iv_guarantee_cs:
                // With a cached parameter the number is dialed directly; otherwise it is requested
                // and dialed on arrival.
                if (csSysParam != null)
                {
                    AppUtils.dial(getActivity(), csSysParam.getVal());
                } else
                    {
                        requestCustomerService();
                    }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and the binding before initGoodsList
        // touches any view field.
        setContentView(R.layout.activity_goods_list);
        StatusBarUtils.makeStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ButterKnife.bind(this);
        initGoodsList();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detaching stops the presenter calling back into this destroyed activity.
        if (goodsPresenter != null)
        {
            goodsPresenter.detachView();
            goodsPresenter = null;
        }
    }

    @Override
    public void onLoadMore()
    {
        // Uses pageNumber as left by the last result, which already points at the next page.
        loadGoodsList(false);
    }

    @Override
    public void onRefresh()
    {
        // Reset to page 1 so the result clears the list before adding the new items.
        pageNumber = 1;
        loadGoodsList(false);
    }

    @Override
    public void requestFailureWithCode(int code, String msg)
    {
        // Both list spinners are ended because the failing request may have been a refresh or a
        // load-more.
        DialogHelper.getInstance().dismissLoading();
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        AppUtils.showToast(getActivity(), msg);
        // With type 2 an empty list shows the no-data tip; items already loaded stay visible.
        updateEmptyView(2);
    }

    @Override
    public void getGoodsListResult(ObjModeBean<BaseResultBean<GoodsBean>> response)
    {
        DialogHelper.getInstance().dismissLoading();
        srvGoods.completeLoadMore();
        srvGoods.completeRefresh();
        // A response without data only stops the spinners; the list and empty layout stay
        // unchanged.
        if (response.getData() != null)
        {
            try
            {
                //获得item list
                List<GoodsBean> goodsList = response.getData().getList();
                // A page-1 result replaces the whole list, which is how search and refresh discard
                // old items.
                if (pageNumber == 1)
                {
                    goodsAdapter.dataList.clear();
                }
                if (goodsList != null && goodsList.size() > 0)
                {
                    if (goodsAdapter.dataList.size() == 0)
                    {  //当前列表为空时,直接添加
                        goodsAdapter.dataList.addAll(goodsList);
                    } else
                        {
                            // Later pages skip items already present, using GoodsBean equality
                            // through contains, so shifted server pages do not show duplicates.
                            for (GoodsBean goodsBean : goodsList)
                            {
                                //不包含当前元素,则添加该元素
                                if (goodsAdapter.dataList != null && !goodsAdapter.dataList.contains(goodsBean))
                                {
                                    goodsAdapter.dataList.add(goodsBean);
                                }
                            }
                        }
                    // The page only advances when items arrived, so an empty page is requested
                    // again on the next load-more.
                    pageNumber++;
                }
                // The no-more state needs more than 3 items in the list and a short page, e.g. 12
                // items after a page of 2 sets it, while a first page of 3 does not.
                if (goodsAdapter.dataList != null && goodsAdapter.dataList.size() > 3)
                {
                    if (goodsList == null || goodsList.size() < pageSize)
                    {
                        srvGoods.setNoMore(true);
                    }
                }
                // Runs for every page, including an empty one, so a cleared page-1 result shows
                // the empty layout.
                goodsAdapter.notifyDataChanged();
                updateEmptyView(2);
            } catch (Exception e)
            {
                //请求出错把状态恢复
                updateEmptyView(2);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // While the photo overlay is visible, back closes the viewer instead of leaving the
        // screen.
        if (flyLayout.getVisibility() == View.VISIBLE)
        {
            if (photoViewer != null)
            {
                photoViewer.close(null);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void offShelfGoodsResult(ObjModeBean<String> result, String goodsId)
    {
        // The list is not changed here; onOffShelfGoods removes the item when the posted event is
        // delivered.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.off_shelf_success);
        OffShelfGoodsEvent event = new OffShelfGoodsEvent();
        event.setGoodsId(goodsId);
        EventBus.getDefault().post(event);
    }

    @Override
    public void getGkSysParamResult(ObjModeBean<List<SysParamBean>> result, String groupId)
    {
        DialogHelper.getInstance().dismissLoading();
        // Only the first entry is used, and only when its full icon URL is non-empty; otherwise
        // the dialog is simply not shown.
        if (result.getData() != null && result.getData().size() > 0 &&
                !TextUtils.isEmpty(result.getData().get(0).getFullIcon()))
        {
            fullIconUrl = result.getData().get(0).getFullIcon();
            DialogHelper.getInstance().showGuaranteeDialog(getActivity(), fullIconUrl);
        }
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> result, String groupId)
    {
        DialogHelper.getInstance().dismissLoading();
        if (result.getData() != null)
        {
            // Caching lets later taps on the service button dial without a request.
            csSysParam = result.getData();
            if (csSysParam != null)
            {
                AppUtils.dial(getActivity(), csSysParam.getVal());
            }
        }
    }

    @Subscribe
    public void onOrderSuccess(OrderSuccessEvent event)
    {
        // A placed order reloads from page 1.
        if (event != null)
        {
            onRefresh();
        }
    }

    @Override
    public void requestSaveImg(Bitmap bitmap)
    {
        // Stored first so onRequestPermissionsResult can save the same bitmap after the user
        // grants access.
        pendingBitmap = bitmap;
        // 判断是否已经有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // 如果没有权限，则申请权限
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_CODE
            );
        } else
            {
                // 如果已经有权限，则执行保存图片的操作
                saveBitmap(bitmap);
            }
    }

    /**
     * 根据列表数据切换空布局, errorType为1时显示网络错误
     */
    private void updateEmptyView(int errorType)
    {
        // Visibility depends only on whether dataList is empty; errorType only picks the tip text
        // and image.
        List<GoodsBean> dataList = goodsAdapter.dataList;
        if (dataList == null || dataList.size() == 0)
        {
            srvGoods.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            if (errorType == 1)
            {
                tvTip.setText(R.string.network_error);
                tipPic.setImageResource(R.mipmap.ico_nonetwork);
            } else
                {
                    tvTip.setText(R.string.common_no_data);
                    tipPic.setImageResource(R.mipmap.ico_no_order_list);
                }
        } else
            {
                srvGoods.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
            }
    }

    /**
     * 下架商品
     */
    public void offShelfGoods(String goodsId)
    {
        // The off-shelf request is sent only when the user confirms; goodsId is captured for
        // offShelfGoodsResult.
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                getString(R.string.off_shelf_tips), getString(R.string.cancel), getString(R.string.ok),
                null, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        OffShelfPresenter offShelfPresenter = new OffShelfPresenter(GoodsListActivity
                                .this);
                        Map<String, String> fieldMap = new HashMap<>();
                        fieldMap.put("goodsId", goodsId);
                        DialogHelper.getInstance().showLoading(getActivity());
                        offShelfPresenter.submitOffShelf(AppUtils.addCommonParams(getActivity(), fieldMap));
                    }
                });
    }

    @Subscribe
    public void onOrderPaySuccess(OrderPaySuccessEvent event)
    {
        // A paid order closes this screen instead of refreshing it.
        if (event != null)
        {
            finish();
        }
    }

    @Subscribe
    public void onOffShelfGoods(OffShelfGoodsEvent event)
    {
        // Removes the first item whose trimmed id equals the event's id, then stops; items without
        // a match leave the list unchanged.
        if (goodsAdapter != null && goodsAdapter.dataList != null && event != null &&
                !TextUtils.isEmpty(event.getGoodsId()))
        {
            for (int i = 0; i < goodsAdapter.dataList.size(); i++)
            {
                if (AppUtils.trimSafe(goodsAdapter.dataList.get(i).getId()).equals(event.getGoodsId()))
                {
                    // Removing by index inside the loop is fine only because the method returns
                    // right after.
                    goodsAdapter.dataList.remove(i);
                    goodsAdapter.notifyDataChanged();
                    updateEmptyView(2);
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onReleaseGoodsSuccess(ReleaseGoodsEvent event)
    {
        // A newly released item is shown by reloading from page 1.
        if (event != null)
        {
            onRefresh();
        }
    }

    @Subscribe
    public void onEditGoodsSuccess(EditGoodsEvent event)
    {
        if (event != null)
        {
            onRefresh();
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event)
    {
        // Login and logout both ask the adapter to refresh, since the item rows may depend on the
        // current user.
        if (event != null && event.isLogin())
        {
            if (goodsAdapter != null)
            {
                goodsAdapter.refreshData();
            }
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent event)
    {
        if (event != null && event.isLogout())
        {
            if (goodsAdapter != null)
            {
                goodsAdapter.refreshData();
            }
        }
    }

    @Override
    public void getPayStatusResult(ObjModeBean<PayStatusInfo> result)
    {
        DialogHelper.getInstance().dismissLoading();
        // Cached before the check, so a later release click can skip this request if the user has
        // paid.
        payStatus = result.getData();
        // A missing pay status or is_pay of "false" offers the VIP screen; otherwise the same
        // right and certification checks as the click path run.
        if (payStatus == null || AppUtils.trimSafe(payStatus.getIs_pay()).equalsIgnoreCase("false"))
        {
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R
                            .string.warning_tip), getString(R.string.communication_group_tips),
                    getString(R.string.cancel), getString(R.string.open_vip), null, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            OpenVipActivity.start(getActivity());
                        }
                    });
        } else
            {
                if (releaseRight != null && AppUtils.trimSafe(releaseRight.getSeStatus()).equalsIgnoreCase("2"))
                {
                    if (AppUtils.getGkUserInfo() != null && AppUtils.getGkUserInfo().getCertify().equals("2"))
                    {
                        ReleaseGoodsActivity.start(getActivity());
                    } else
                        {
                            DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                                    getString(R.string.real_name_auth), getString(R.string.auth_tips_des),
                                    getString(R.string.cancel), getString(R.string.real_name_auth_now), null,
                                    new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            AuthActivity.start(getActivity());
                                        }
                                    });
                        }
                } else
                    {
                        requestReleaseGoodsRight();
                    }
            }
    }

    /**
     * 查看联系方式
     *
     * @param goodsBean 商品, 取其卖家id
     */
    public void viewContact(GoodsBean goodsBean)
    {
        // Viewing a contact requires login; without one the login screen opens and nothing is
        // requested.
        if (AppUtils.findUser() == null)
        {
            LoginActivity.start(getActivity());
            return;
        }
        // With no network no request is made and no message is shown.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            Map<String, String> fieldMap = new HashMap<>();
            // The seller's user id is the only lookup key sent; getMerchantContactResult opens the
            // merchant detail screen.
            fieldMap.put("userId", goodsBean.getSellUserId());
            new MerchantContactPresenter(this).requestMerchantContact(AppUtils.addCommonParams(getActivity(), fieldMap));
            DialogHelper.getInstance().showLoading(getActivity());
        }
    }

    @Override
    public void getMerchantContactResult(ObjModeBean<MerchantBean> result)
    {
        DialogHelper.getInstance().dismissLoading();
        // A null result or empty data only dismisses the loading dialog.
        if (result != null && result.getData() != null)
        {
            MerchantDetailActivity.start(getActivity(), result.getData(),
                    2);
        }
    }

    /**
     * 显示查看大图
     */
    public void showPhotoView(List<String> photoUrls, int current, List<Rect> srcRects, int length,
                              int margin, int marginTop)
    {
        // Does nothing if initPhotoViewer has not run yet; the rects and margins let the viewer
        // animate from the tapped thumbnails.
        if (photoViewer != null)
        {
            photoViewer.show(photoUrls, current, srcRects, length, margin, marginTop);
        }
    }

    @Override
    public void hidePhotoView(int currentIndex)
    {
        // Called from the photo adapter's listener to close the viewer at the page currently
        // shown.
        if (photoViewer != null)
        {
            photoViewer.hideAt(currentIndex);
        }
    }

    @Override
    public void applyReleaseGoodsRightResult(ObjModeBean<String> result)
    {
        DialogHelper.getInstance().dismissLoading();
        // The new right is not fetched here, so the next release click queries it again.
        AppUtils.showToastRes(getActivity(), R.string.apply_right_success);
    }

    @Override
    public void getReleaseRightResult(ObjModeBean<String> result)
    {
        // Only the loading dialog is closed; the result content is not used.
        DialogHelper.getInstance().dismissLoading();
    }

    /**
     * Set by requestSaveImg and read after a permission grant; it holds the last bitmap requested.
     */
    public Bitmap pendingBitmap;

    /**
     * 保存Bitmap为本地图片
     */
    private void saveBitmap(Bitmap bitmap)
    {
        // A null bitmap, such as after a denied-then-granted request with nothing pending, saves
        // nothing.
        if (bitmap == null)
        {
            return;
        }
        String savePath = AppUtils.getCameraPath(getActivity());
        // The file write runs on a new thread so the UI is not blocked; a random UUID name keeps
        // each save from overwriting the last.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                boolean saveImag = ImageSaver.getInstance().saveImage(getActivity(), bitmap, savePath,
                        UUID.randomUUID().toString() + ".jpg");
                // Toasts must be shown on the UI thread, so the result is posted back there.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (saveImag)
                        {
                            AppUtils.showToast(getActivity(), getString(R.string.save_success));
                        } else
                            {
                                AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                            }
                    }
                });
            }
        }).start();
    }

    @Override
    public void getReleaseGoodsRightResult(ObjModeBean<ReleaseGoodsRightBean> response)
    {
        DialogHelper.getInstance().dismissLoading();
        // Cached even when null, so the next release click repeats this request.
        releaseRight = response.getData();
        // A status other than "2" picks a dialog: "0" offers to apply, "1" says review is pending,
        // "3" shows the reason and offers to reapply, and others show nothing.
        if (response.getData() != null && !AppUtils.trimSafe(response.getData().getSeStatus()).equalsIgnoreCase
                ("2"))
        {
            switch (AppUtils.trimSafe(releaseRight.getSeStatus()))
            {
                case "0":
                    DialogHelper.getInstance().showTwoButtonColoredDialog(getActivity(), getString(R
                                    .string.warning_tip), getString(R.string
                                    .no_release_goods_right_tips), getString(R.string.cancel),
                            getString(R.string.apply_right_now), R.color.color_fe0000, null, new View
                                    .OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    applyReleaseGoodsRight();
                                }
                            });
                    break;
                case "1":
                    DialogHelper.getInstance().showSingleNoticeDialog(getActivity(), getString(R.string
                                    .audit_process),
                            getString(R.string.apply_right_auditing), getString(R.string.know), null);
                    break;
                case "3":// 审核未通过
                    // 弹框提示审核未通过, 可重新申请
                    DialogHelper.getInstance().showTwoButtonColoredDialog(getActivity(), getString(R
                                    .string.not_pass),
                            AppUtils.trimSafe(releaseRight.getReason()), getString(R.string.cancel), getString(R
                                    .string.reapply), R.color.color_fe0000, null,
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    applyReleaseGoodsRight();
                                }
                            });
                    break;
                default:
                    break;
            }
        } else
            {
                // Reached when data is null or the status is "2"; the user then still needs
                // certify "2" to open the release screen.
                if (AppUtils.getGkUserInfo() != null && AppUtils.getGkUserInfo().getCertify().equals("2"))
                {
                    ReleaseGoodsActivity.start(getActivity());
                } else
                    {
                        DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                                getString(R.string.real_name_auth), getString(R.string.auth_tips_des),
                                getString(R.string.cancel), getString(R.string.real_name_auth_now), null,
                                new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        AuthActivity.start(getActivity());
                                    }
                                });
                    }
            }
    }
}
