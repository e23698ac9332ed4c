/*
 * Shows one merchant's profile, read from the "merchant" Parcelable extra, and closes at once if
 * that extra is missing. After ButterKnife binds the layout, initData fills the header fields,
 * builds a thumbnail strip and a full-screen photo viewer, and sets up a four-page ViewPager of
 * resource, buying, guarantee and comment fragments. The fragments push their totals back through
 * setCount and reduceCount, which rewrite all four tab labels. The follow button goes through a
 * lazily created FollowPresenter, and that presenter reports back through the FollowCallback
 * methods. Saving an image from the viewer first checks storage permissions and keeps the bitmap
 * in pendingBitmap until the permission result arrives.
 */
package com.valviro.ljh.merchant.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.FollowEvent;
import com.valviro.ljh.bean.MerchantBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OrderPaySuccessEvent;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.merchant.fragment.CommentFragment;
import com.valviro.ljh.merchant.fragment.GuaranteeFragment;
import com.valviro.ljh.merchant.fragment.MerchantResourceFragment;
import com.valviro.ljh.view.RecyclerViewPager;

import app.shared.core.common.adapter.FragmentListAdapter;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.account.presenter.FollowPresenter;
import app.account.callback.FollowCallback;
import app.merchant.appbar.AppBarScrollBehavior;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.ImageUploader;
import app.util.PhotoViewer;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家详情
 */
public class MerchantDetailActivity extends BaseActivity implements PhotoPagerAdapter2.PhotoPagerListener, AppBarLayout.OnOffsetChangedListener, FollowCallback {
    /**
     * Its visibility is how onBackPressed tells whether the full-screen viewer is open.
     */
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;//查看大图的容器
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;//查看大图的pager-指示器
    @BindView(R.id.view_bg)
    public View viewBg;//查看大图的背景
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;//查看大图的页码指示器
    /**
     * Created in initPhotoPager. Every show/hide helper checks it for null, so calls made before
     * that point do nothing.
     */
    public PhotoViewer photoViewer;

    /**
     * A final int field set to a constant counts as a constant expression, which is why it can be
     * used as a case label in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1001;//请求权限的标识
    /**
     * Holds the bitmap from the latest save request so it can still be saved after the
     * asynchronous permission dialog returns. Each new request overwrites it.
     */
    public Bitmap pendingBitmap;

    /**
     * Created on first use. It maps type codes to count strings, and the tab labels read keys 2
     * (resource), 1 (buying), 3 (guarantee) and 4 (comment).
     */
    public ConcurrentHashMap<Integer, String> resourceCounts;
    /**
     * Holds the latest AppBarLayout offset, which is 0 when fully expanded and negative as the bar
     * collapses. onPageSelected compares it with the tab row's top.
     */
    public int appBarOffset = 0;//appBar滚动距离
    public MerchantBean merchant;
    /**
     * The tab page to open first, taken from the "index" extra. It defaults to 0 (resource) when
     * the extra is absent.
     */
    public int initialIndex = 0;


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.sdv_head)
    public SimpleDraweeView sdvHead;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.tv_wechat)
    public TextView tvWechat;
    @BindView(R.id.hsv_img)
    public HorizontalScrollView hsvImg;
    @BindView(R.id.ll_img)
    public LinearLayout llImg;
    @BindView(R.id.ll_no_img)
    public LinearLayout llNoImg;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.tv_resource)
    public TextView tvResource;
    @BindView(R.id.tv_buying)
    public TextView tvBuying;
    @BindView(R.id.tv_guarantee)
    public TextView tvGuarantee;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.ll_tab)
    public LinearLayout llTab;
    @BindView(R.id.ab_top)
    public AppBarLayout abTop;
    @BindView(R.id.vp_resource)
    public ViewPager vpResource;
    @BindView(R.id.cl_root)
    public CoordinatorLayout clRoot;
    @BindView(R.id.vw_line)
    public View vwLine;
    @BindView(R.id.ll_operate)
    public LinearLayout llOperate;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.ll_call)
    public LinearLayout llCall;
    @BindView(R.id.ll_guarantee)
    public LinearLayout llGuarantee;
    @BindView(R.id.tv_guarantee_amount)
    public TextView tvGuaranteeAmount;

    /**
     * The order matters. setContentView must come before ButterKnife.bind so the ids can be found,
     * and bind must come before initData because initData writes to the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);
        StatusBarUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);
        initData();
    }

    public FollowPresenter followPresenter;

    public PhotoPagerAdapter2 photoAdapter;

    /**
     * Detaches the presenter so its pending follow requests no longer call back into this
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (followPresenter != null) {
            followPresenter.detachView();
            followPresenter = null;
        }
    }

    /**
     * 查看大图
     *
     * @param url
     * @param position
     * @param rects
     * @param type         组件类型
     * @param requiredSize
     */
    public void showPhotoView(List<String> url, int position, List<Rect> rects, int type, int requiredSize, int mWhat) {
        // Opens the viewer at position, using rects as the on-screen bounds of the source
        // thumbnails. The type, requiredSize and mWhat values are passed straight through to
        // PhotoViewer.
        if (photoViewer != null) {
            photoViewer.showPhoto(url, position, rects, type, requiredSize, mWhat);
        }
    }


    /**
     * 隐藏查看大图布局
     *
     * @param position
     */
    @Override
    public void hidePhotoView(int position) {
        if (photoViewer != null) {
            photoViewer.hidePhoto(position);
        }
    }

    /**
     * Called by the photo adapter when the user asks to save an image. Both storage permissions
     * must be granted to save at once; if either is missing, the method asks for both together.
     */
    @Override
    public void requestSaveImg(Bitmap bitmap) {
        pendingBitmap = bitmap;
        boolean hasPermission = true;
        if (androidx.core.content.ContextCompat.checkSelfPermission(MerchantDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(MerchantDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        if (!hasPermission) {
            // The flag defaults to true, so the explanation dialog shows until the user taps "不授权"
            // once. After that, later requests only show the settings toast.
            boolean isRead = PreferenceUtils.getBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(MerchantDetailActivity.class.getSimpleName()), true);
            if (isRead) {
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip),
                        "需要您授权存储权限才能保存图片",
                        "不授权", "授权",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceUtils.putBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(MerchantDetailActivity.class.getSimpleName()), false);
                                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常保存图片");
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The result comes back in onRequestPermissionsResult with
                                // permissionRequestCode, and that callback saves pendingBitmap.
                                androidx.core.app.ActivityCompat.requestPermissions(MerchantDetailActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        });
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常保存图片");
            }
        } else {
            saveImageToGallery(bitmap);
        }
    }

    /**
     * A null bitmap is ignored. The target path is read on the calling thread, the bitmap is
     * written on a new thread under a random UUID file name with a .jpg ending, and the success or
     * failure toast is posted back to the UI thread.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String fPath = AppUtils.getCameraPath(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean result = ImageSaver.getInstance().saveBitmap(getActivity(), bitmap, fPath,
                        UUID.randomUUID().toString() + ".jpg");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            AppUtils.showToast(getActivity(), getString(R.string.save_success));
                        } else {
                            AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                        }
                    }
                });
            }
        }).start();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so an all-zero array means every requested permission was
        // granted. An empty array, as when the request is cancelled, goes to the failure branch
        // and its permission dialog.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            //授权成功
            switch (requestCode) {
                case permissionRequestCode:
                    saveImageToGallery(pendingBitmap);
                    break;
            }
            return;
        }
        //授权失败
        switch (requestCode) {
            case permissionRequestCode:
                AppUtils.showPermissionDialog(this);
                break;
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initPhotoPager() {
        // The adapter starts with an empty list. PhotoViewer is given the adapter, the pager, the
        // container, the counter and the background, and fills them when a photo is shown.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(horizontalLayoutManagaer);
        List<String> imgUrl = new ArrayList<>();
        photoAdapter = new PhotoPagerAdapter2(this, imgUrl);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        photoViewer = new PhotoViewer();
        photoViewer.init(getActivity(), photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        vpPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (photoViewer != null) {
                    photoViewer.onPageChanged(newPosition);
                }
                //设置当前第几张
                if (photoAdapter != null && tvImgCount != null) {
                    // Shows a 1-based position. For example, newPosition 2 with five items
                    // displays "3/5".
                    tvImgCount.setText((newPosition + 1) + "/" + photoAdapter.getItemCount());
                }
            }
        });
    }

    /**
     * If the extra is missing, the activity goes back at once and skips all setup.
     * bindMerchantInfo runs before initPhotoPager, which still works because its thumbnail click
     * handlers only reach photoViewer on a later click, after initPhotoPager has created it.
     */
    private void initData() {
        Intent intent = getIntent();
        merchant = intent.getParcelableExtra("merchant");
        initialIndex = intent.getIntExtra("index", 0);
        if (merchant == null) {
            onBackPressed();
            return;
        }
        tvTitle.setText(R.string.merchant_detail);
        bindMerchantInfo();
        initPhotoPager();
        initTabPager();
    }

    /**
     * Page order is fixed at resource (type 2), buying (type 1), guarantee and comment.
     * updateTabState and the rl_* click cases depend on these indices 0 to 3. An offscreen limit
     * of 4 keeps all four fragments alive.
     */
    private void initTabPager() {
        abTop.addOnOffsetChangedListener(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MerchantResourceFragment.newInstance(merchant.getUserId(), 2));
        fragments.add(MerchantResourceFragment.newInstance(merchant.getUserId(), 1));
        fragments.add(GuaranteeFragment.newInstance(merchant.getUserId()));
        fragments.add(CommentFragment.newInstance(merchant.getUserId()));
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        vpResource.setAdapter(adapter);
        vpResource.setOffscreenPageLimit(4);
        vpResource.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabState(position);
                // Scrolls the new page's list to top only while the tab row is not yet pushed off.
                // For example, an offset of -100 with the tab row's top at 300 gives 100 < 300, so
                // the list resets; an offset of -400 leaves it where it is.
                if (Math.abs(appBarOffset) < llTab.getTop()) {
                    if (vpResource != null && vpResource.getAdapter() != null && vpResource.getAdapter() instanceof FragmentListAdapter) {
                        FragmentListAdapter adapter = (FragmentListAdapter) vpResource.getAdapter();
                        // Guards getFragment against a position beyond the adapter's list. Only
                        // fragments already attached to the activity are scrolled.
                        if (position < adapter.getCount()) {
                            Fragment fragment = adapter.getFragment(position);
                            if (fragment != null && fragment.isAdded()) {
                                if (fragment instanceof MerchantResourceFragment) {
                                    ((MerchantResourceFragment) fragment).scrollToTop();
                                } else if (fragment instanceof GuaranteeFragment) {
                                    ((GuaranteeFragment) fragment).scrollToTop();
                                } else if (fragment instanceof CommentFragment) {
                                    ((CommentFragment) fragment).scrollToTop();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tabs are highlighted directly as well, because setting the page that is already current
        // (index 0 on a new pager) does not fire onPageSelected.
        vpResource.setCurrentItem(initialIndex);
        updateTabState(initialIndex);

        // After a 2000 ms delay, installs AppBarScrollBehavior as the drag callback. This happens
        // only if the app bar's layout params are CoordinatorLayout params and their behavior is
        // an AppBarLayout.Behavior.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (abTop != null && abTop.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) abTop.getLayoutParams()).getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        ((AppBarLayout.Behavior) behavior).setDragCallback(new AppBarScrollBehavior(MerchantDetailActivity.this));
                    }
                }
            }
        }, 2000);
    }

    /**
     * Only called when the merchant has at least one image. Each thumbnail gets its list index as
     * a tag, so a click opens the viewer at that index, with the bounds of every thumbnail as
     * return targets.
     */
    private void addIconImages() {
        hsvImg.setVisibility(View.VISIBLE);
        // Fits three thumbnails across after 61dp of padding, each 3:4 in height. For example, a
        // 1080px-wide screen at density 3 gives (1080 - 183) / 3 = 299px wide and 299 * 3 / 4 =
        // 224px high.
        final int requiredWidth = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 61)) / 3;
        int radius = ScreenUtils.getInstance().dp2px(getActivity(), 5);
        int margin = ScreenUtils.getInstance().dp2px(getActivity(), 10);
        final List<View> views = new ArrayList<>();
        final List<String> icons = new ArrayList<>();
        for (int i = 0; i < merchant.getIconImages().size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(requiredWidth, requiredWidth * 3 / 4);
            params.setMargins(0, 0, margin, 0);
            SimpleDraweeView sdv = new SimpleDraweeView(getActivity());
            sdv.setTag(i);
            ImageLoader.loadRounded(getActivity(), sdv, AppUtils.getResizeUrl(merchant.getIconImages().get(i), requiredWidth), R.mipmap.loading2, radius);
            views.add(sdv);
            icons.add(merchant.getIconImages().get(i));
            llImg.addView(sdv, params);
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhotoView(icons, (int) v.getTag(), AppUtils.getVisibleRects(views), 3, requiredWidth, 1);
                }
            });
            // Returning true consumes the long press, so it is not handled anywhere else.
            sdv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //消费长按事件
                    return true;
                }
            });
        }
    }

    /**
     * 绑定信息
     */
    private void bindMerchantInfo() {
        // Empty text fields fall back to a "no info" string resource. The image strip and the "no
        // image" panel are shown as alternatives, depending on whether the merchant has any
        // images.
        if (merchant == null) {
            return;
        }
        llContent.setVisibility(View.VISIBLE);
        tvMobile.setText(AppUtils.trimSafe(merchant.getMobileno()));
        if (!TextUtils.isEmpty(merchant.getHead())) {
            ImageLoader.load(sdvHead, AppUtils.getResizeUrl(ImageUploader.getInstance().resolveUrl(merchant.getHead()), ScreenUtils.getInstance().dp2px(this, 80)), R.mipmap.ico_headportrait);
        }
        tvId.setText(getString(R.string.user_id, merchant.getUserId()));
        tvRegion.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_certification, 0, 0, 0);
        if (!TextUtils.isEmpty(merchant.getResidence())) {
            tvRegion.setText(AppUtils.simplifyRange(merchant.getResidence()));
        } else {
            tvRegion.setText(R.string.no_info);
        }
        if (!TextUtils.isEmpty(merchant.getCompany())) {
            tvCompany.setText(AppUtils.trimSafe(merchant.getCompany()));
        } else {
            tvCompany.setText(R.string.no_company);
        }

        if (!TextUtils.isEmpty(merchant.getAddr())) {
            tvAddress.setText(AppUtils.trimSafe(merchant.getAddr()));
        } else {
            tvAddress.setText(R.string.no_addr);
        }

        if (!TextUtils.isEmpty(merchant.getWeixinNickname())) {
            tvWechat.setText(AppUtils.trimSafe(merchant.getWeixinNickname()));
        } else {
            tvWechat.setText(R.string.no_wechat);
        }

        if (merchant.getIconImages() != null && merchant.getIconImages().size() > 0) {
            addIconImages();
            llNoImg.setVisibility(View.GONE);
        } else {
            hsvImg.setVisibility(View.GONE);
            llNoImg.setVisibility(View.VISIBLE);
        }

        //审核状态
        boolean isInReview = false;
        int versionCode = AppUtils.getVersionCode(getActivity());
        UserInfoBean user = AppUtils.findUser();
        // Review mode applies if the trimmed user id appears as a substring of sysParam's des
        // text, or if sysParam's val, read as an int, equals this app's version code. In that mode
        // the mobile, WeChat, separator and operate rows are hidden and llCall is shown instead.
        if (user != null && AppUtils.sysParam != null && AppUtils.trimSafe(AppUtils.sysParam.getDes()).contains(AppUtils.trimSafe(user.getUserId()))) {
            isInReview = true;
        } else if (AppUtils.sysParam != null && AppUtils.toInt(AppUtils.sysParam.getVal()) == versionCode) {
            isInReview = true;
        }
        if (isInReview) {
            tvMobile.setVisibility(View.GONE);
            tvWechat.setVisibility(View.GONE);
            vwLine.setVisibility(View.GONE);
            llOperate.setVisibility(View.GONE);
            llCall.setVisibility(View.VISIBLE);
        }
        // Hides the follow button when the logged-in user's mobile equals the merchant's own
        // number.
        if (user != null && AppUtils.trimSafe(user.getMobile()).equals(merchant.getMobileno())) {
            tvFollow.setVisibility(View.GONE);
        }
        // "1" in isCollect means already followed. The same check decides in toggleFollow whether
        // to follow or cancel.
        if (AppUtils.trimSafe(merchant.getIsCollect()).equals("1")) {
            tvFollow.setText(R.string.followed);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_follow_hl, 0, 0);
        } else {
            tvFollow.setText(R.string.follow);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_follow, 0, 0);
        }

        // The guarantee row shows for an agent or a secured merchant. When both are "1", the agent
        // amount wins. The amount is divided by 10000 before formatting, so "50000" becomes 5.
        if (AppUtils.trimSafe(merchant.getIsAgent()).equals("1") || AppUtils.trimSafe(merchant.getIsSecured()).equals("1")) {
            llGuarantee.setVisibility(View.VISIBLE);
            if (AppUtils.trimSafe(merchant.getIsAgent()).equals("1")) {
                tvGuaranteeAmount.setText(getString(R.string.guarantee_amount,
                        AppUtils.formatFloat(AppUtils.toFloat(merchant.getAgentamount()) / 10000)));
            } else {
                tvGuaranteeAmount.setText(getString(R.string.guarantee_amount,
                        AppUtils.formatFloat(AppUtils.toFloat(merchant.getSecuredamount()) / 10000)));
            }
        } else {
            llGuarantee.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every clickable id and tells them apart by view id. The click methods
     * read merchant, which initData has ensured is non-null before any view can be clicked.
     */
    @OnClick({R.id.iv_back, R.id.rl_resource, R.id.rl_buying, R.id.rl_guarantee,
            R.id.rl_comment, R.id.btn_call_mobile, R.id.btn_copy_address,
            R.id.sdv_head, R.id.iv_call, R.id.tv_follow, R.id.btn_copy_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy_wechat:
                if (!TextUtils.isEmpty(merchant.getWeixinNickname())) {
                    try {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            // The nickname goes through Html.fromHtml, so the clipboard gets plain
                            // text with any markup removed. Any exception while copying shows the
                            // copy-fail toast instead.
                            cm.setPrimaryClip(ClipData.newPlainText(null, Html.fromHtml(AppUtils.trimSafe(merchant.getWeixinNickname()))));
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                } else {
                    AppUtils.showToastRes(getActivity(), R.string.no_wechat);
                }
                break;
            case R.id.tv_follow:
                toggleFollow();
                break;
            case R.id.sdv_head:
                if (merchant != null && !TextUtils.isEmpty(merchant.getHead())) {
                    showHeadPhoto();
                }
                break;
            case R.id.btn_copy_address:
                if (!TextUtils.isEmpty(merchant.getAddr())) {
                    try {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            cm.setPrimaryClip(ClipData.newPlainText(null, merchant.getAddr()));
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                } else {
                    AppUtils.showToastRes(getActivity(), R.string.no_addr);
                }
                break;
            case R.id.btn_call_mobile:
            case R.id.iv_call:
                AppUtils.dial(getActivity(), AppUtils.trimSafe(merchant.getMobileno()));
                break;
            case R.id.rl_resource:
                // Changing the page fires onPageSelected, which updates the tab highlight and may
                // scroll the list to top.
                vpResource.setCurrentItem(0);
                break;
            case R.id.rl_buying:
                vpResource.setCurrentItem(1);
                break;
            case R.id.rl_guarantee:
                vpResource.setCurrentItem(2);
                break;
            case R.id.rl_comment:
                vpResource.setCurrentItem(3);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
        }
    }

    /**
     * Clears all four tabs first, so any page outside 0 to 3 leaves no tab selected.
     */
    private void updateTabState(int page) {
        tvBuying.setSelected(false);
        tvResource.setSelected(false);
        tvGuarantee.setSelected(false);
        tvComment.setSelected(false);
        switch (page) {
            case 0:
                tvResource.setSelected(true);
                break;
            case 1:
                tvBuying.setSelected(true);
                break;
            case 2:
                tvGuarantee.setSelected(true);
                break;
            case 3:
                tvComment.setSelected(true);
                break;
        }
    }

    /**
     * 查看头像
     */
    private void showHeadPhoto() {
        List<String> head = new ArrayList<>();
        head.add(merchant.getHead());
        List<View> views = new ArrayList<>();
        views.add(sdvHead);
        showHeadView(head, 0, AppUtils.getVisibleRects(views), 1);
    }

    public void showHeadView(List<String> url, int position, List<Rect> rects, int type) {
        if (photoViewer != null) {
            photoViewer.showHead(url, position, rects, type);
        }
    }

    /**
     * 重置对应类型的数据
     *
     * @param type
     * @param count
     */
    public void setCount(int type, String count) {
        if (resourceCounts == null) {
            resourceCounts = new ConcurrentHashMap<>();
        }
        resourceCounts.put(type, count);
        tvResource.setText(getString(R.string.resource_count, "" + AppUtils.toInt(resourceCounts.get(2))));
        tvBuying.setText(getString(R.string.buying_count, "" + AppUtils.toInt(resourceCounts.get(1))));
        tvGuarantee.setText(getString(R.string.guarantee_count, "" + AppUtils.toInt(resourceCounts.get(3))));
        tvComment.setText(getString(R.string.comment_count, "" + AppUtils.toInt(resourceCounts.get(4))));
    }

    /**
     * 模块对应的数据减1
     *
     * @param type
     */
    public void reduceCount(int type) {
        if (resourceCounts == null) {
            resourceCounts = new ConcurrentHashMap<>();
        }
        int count = AppUtils.toInt(resourceCounts.get(type)) - 1;
        if (count < 0) {
            count = 0;
        }
        resourceCounts.put(type, "" + count);

        tvResource.setText(getString(R.string.resource_count, "" + AppUtils.toInt(resourceCounts.get(2))));
        tvBuying.setText(getString(R.string.buying_count, "" + AppUtils.toInt(resourceCounts.get(1))));
        tvGuarantee.setText(getString(R.string.guarantee_count, "" + AppUtils.toInt(resourceCounts.get(3))));
        tvComment.setText(getString(R.string.comment_count, "" + AppUtils.toInt(resourceCounts.get(4))));
    }

    /**
     * Back first closes the full-screen viewer if it is open. Only when the viewer is closed does
     * back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (flyLayout.getVisibility() == View.VISIBLE) {
            //处于查看大图，则退出
            if (photoViewer != null) {
                photoViewer.close(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Omits the index extra, so initialIndex falls back to 0 and the resource tab opens.
     */
    public static void start(Context context, MerchantBean merchant) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtra("merchant", merchant);
        AppUtils.startActivitySafely(context, intent);
    }

    public static void start(Context context, MerchantBean merchant, int index) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtra("merchant", merchant);
        intent.putExtra("index", index);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarOffset = verticalOffset;
    }

    /**
     * Clears the loading dialog shown in toggleFollow and marks the merchant as followed. It also
     * posts a FollowEvent with the merchant's id so other listeners can update their state.
     */
    @Override
    public void followResult(ObjModeBean<String> result, int type) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.follow_success);
        if (merchant != null) {
            merchant.setIsCollect("1");
            FollowEvent event = new FollowEvent();
            event.setUserId(merchant.getUserId());
            event.setIsFollow("1");
            EventBus.getDefault().post(event);
        }
        tvFollow.setText(R.string.followed);
        tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_follow_hl, 0, 0);
    }

    /**
     * The mirror of followResult. It sets isCollect to "0" and posts a FollowEvent with isFollow
     * "0".
     */
    @Override
    public void cancelFollowResult(ObjModeBean<String> result, int type) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.cancel_follow_success);
        if (merchant != null) {
            merchant.setIsCollect("0");
            FollowEvent event = new FollowEvent();
            event.setUserId(merchant.getUserId());
            event.setIsFollow("0");
            EventBus.getDefault().post(event);
        }
        tvFollow.setText(R.string.follow);
        tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ico_follow, 0, 0);
    }

    /**
     * 关注、取消关注
     */
    private void toggleFollow() {
        if (merchant == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", merchant.getUserId());
        if (followPresenter == null) {
            followPresenter = new FollowPresenter(this);
        }
        //显示对应的菊花
        DialogHelper.getInstance().showLoading(getActivity());
        if (AppUtils.trimSafe(merchant.getIsCollect()).equals("1")) {
            followPresenter.requestCancelFollow(AppUtils.addCommonParams(getActivity(), params), 0);
        } else {
            followPresenter.requestFollow(AppUtils.addCommonParams(getActivity(), params), 0);
        }
    }

    /**
     * Also ends a follow request. It dismisses the loading dialog and shows the failure text it
     * was given.
     */
    @Override
    public void requestFailureWithCode(int failureType, String info) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), info);
    }

    /**
     * Closes this screen whenever a non-null order-paid event is delivered through EventBus.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onOrderPaySuccess(OrderPaySuccessEvent event) {
        if (event != null) {
            finish();
        }
    }
}
