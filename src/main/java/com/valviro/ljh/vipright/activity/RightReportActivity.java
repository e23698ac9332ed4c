/*
 * Shows a three-tab rights report screen with a full-screen image preview layered over it. Report
 * data comes from the shared AppUtils.rightReports list when it already holds three entries, and
 * otherwise from RightReportPresenter, whose callback fills that list and builds one fragment page
 * per tab. Tab taps and page swipes both go through updateTabState, which highlights a tab and
 * resizes the pager to the chosen fragment's list height. Contact buttons fetch customer-service
 * info once through RightCsPresenter, then dial or copy to the clipboard, with contactType
 * remembering the pending action. Quote photos are fetched through TimestampPresenter and shown by
 * PhotoViewHelper, and saving a previewed image first goes through a storage-permission request.
 */
package com.valviro.ljh.vipright.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.LjhUserInfoChangeEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.RightCSBean;
import com.valviro.ljh.bean.RightReportBean;
import com.valviro.ljh.bean.SecondQuoteBean;
import com.valviro.ljh.bean.TimestampBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.view.RecyclerViewPager;
import com.valviro.ljh.vipright.fragment.RightNewRecycleReportFragment;
import com.valviro.ljh.vipright.fragment.RightNewWholesaleFragment;
import com.valviro.ljh.vipright.fragment.RightSecondReportFragment;

import androidx.core.content.ContextCompat;

import app.shared.core.common.adapter.FragmentListAdapter;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.mvp.presenter.TimestampPresenter;
import app.net.callback.TimestampCallback;
import app.util.ImageSaver;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PhotoViewHelper;
import app.util.StatusBarUtils;
import app.mvp.view.RightCsView;
import app.mvp.view.RightReportView;
import app.mvp.presenter2.RightCsPresenter;
import app.mvp.presenter2.RightReportPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each loading dialog shown before a presenter request is dismissed either in the matching result
 * callback or in requestFailureWithCode.
 */
public class RightReportActivity extends BaseActivity implements PhotoPagerAdapter2.PhotoPagerListener, TimestampCallback, RightCsView, RightReportView {

    /**
     * tv-title
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Tab for page 0. Its label comes from the first report entry's type name.
     */
    @BindView(R.id.tv_second)
    public TextView tvSecond;

    /**
     * 新回收报告
     */
    @BindView(R.id.tv_new_recycle)
    public TextView tvNewRecycle;

    /**
     * 新销售报告
     */
    @BindView(R.id.tv_new_wholesale)
    public TextView tvNewWholesale;

    /**
     * vp-报告
     */
    @BindView(R.id.vp_report)
    public ViewPager vpReport;

    /**
     * 图片预览 背景蒙层
     */
    @BindView(R.id.view_bg)
    public View viewBg;

    /**
     * 图片 页切换
     */
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;

    /**
     * 图片 总数 页码
     */
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;

    /**
     * 图片 预览
     */
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    /**
     * vw-top
     */
    @BindView(R.id.vw_top)
    public View vwTop;

    /**
     * Page to open, read from the "index" extra. setupReportPages passes it to setCurrentItem and
     * to the delayed updateTabState.
     */
    public int currentIndex = 0;

    /**
     * Replaced by a new presenter on every loadReport call.
     */
    public RightReportPresenter reportPresenter;

    public PhotoViewHelper photoViewHelper;

    /**
     * 适配器
     */
    public PhotoPagerAdapter2 imagePagerAdapter;

    /**
     * Customer-service info, null until the first fetch that returns data. Once it is set, contact
     * clicks act at once without another request.
     */
    public RightCSBean csInfo;

    /**
     * Selects what getRightCSInfoResult does after a fetch: 1 dials the mobile number and 2 copies
     * the getWx value. It is set by the click that started the fetch.
     */
    public int contactType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must exist before ButterKnife.bind resolves its required
        // views, and initData reads those bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_report);
        StatusBarUtils.setupStatusBar(this);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Static forwarder used by the pager listener, so swipes reuse the same tab update as the
     * initial selection.
     */
    private static void selectTabFromPager(RightReportActivity activity, int index) {
        activity.updateTabState(index);
    }

    /**
     * Refetches the report whenever this EventBus event arrives, rebuilding the pages through
     * getRightReportResult.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onLjhUserInfoChange(LjhUserInfoChangeEvent event) {
        loadReport();
    }

    /**
     * Shows a loading dialog that getRightReportResult or requestFailureWithCode dismisses.
     */
    private void loadReport() {
        DialogHelper.getInstance().showLoading(getActivity());
        reportPresenter = new RightReportPresenter(this);
        reportPresenter.fetchRightReport();
    }

    /**
     * 初始化适配器
     */
    private void initImagePager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(linearLayoutManager);
        // Starts empty. PhotoViewHelper supplies the images when showPhotoView is called.
        List<String> imagePathList = new ArrayList<>();
        imagePagerAdapter = new PhotoPagerAdapter2(this, imagePathList);
        vpPager.setAdapter(imagePagerAdapter);
        // 注册 图片点击回调 接口
        imagePagerAdapter.setListener(this);
        photoViewHelper = new PhotoViewHelper();
        // The helper receives the adapter, pager, overlay layout, counter text and backdrop so it
        // can drive the whole preview. Back presses and hidePhotoView reach it through
        // photoViewHelper.
        photoViewHelper.init(this, imagePagerAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        // 注册 切换监听
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            // 刷新页码
            if (photoViewHelper != null) {
                photoViewHelper.setCurrentPosition(newPosition);
            }
            if (imagePagerAdapter != null && tvImgCount != null) {
                // The counter is one-based: moving to position 0 of 3 images shows "1/3".
                tvImgCount.setText((newPosition + 1) + "/" + imagePagerAdapter.getCount());
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initData() {
        // Defaults to page 0 when the extra is absent.
        currentIndex = getIntent().getIntExtra("index", 0);

        // 自定义沉浸式状态栏
        int systemBarHeight = AppUtils.getStatusBarHeight(getActivity());
        // Sizes the top spacer to exactly the status bar height reported by AppUtils.
        ViewGroup.LayoutParams vwTopLp = vwTop.getLayoutParams();
        vwTopLp.height = systemBarHeight;
        vwTop.setLayoutParams(vwTopLp);

        tvTitle.setText(R.string.right_report);

        initImagePager();

        // A cached list of exactly three reports skips the network request. Any other size, or
        // null, calls loadReport.
        if (AppUtils.rightReports != null && AppUtils.rightReports.size() == 3) {
            setupReportPages();
        } else {
            loadReport();
        }
    }

    private void setupReportPages() {
        if (AppUtils.rightReports != null && AppUtils.rightReports.size() == 3) {
            // Entry 0 labels tvSecond, entry 1 tvNewRecycle and entry 2 tvNewWholesale. This is
            // the same order in which the fragments are added below, so tab i and page i refer to
            // the same report.
            tvSecond.setText(AppUtils.rightReports.get(0).getType_name());
            tvNewRecycle.setText(AppUtils.rightReports.get(1).getType_name());
            tvNewWholesale.setText(AppUtils.rightReports.get(2).getType_name());
        }
        List<Fragment> list = new ArrayList<>();
        list.add(RightSecondReportFragment.newInstance());
        list.add(RightNewRecycleReportFragment.newInstance());
        list.add(RightNewWholesaleFragment.newInstance());
        vpReport.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), list));
        // A limit of 3 covers every other page of the three, so all fragments stay created and
        // updateTabState can read each one's list height.
        vpReport.setOffscreenPageLimit(3);
        vpReport.setCurrentItem(currentIndex);
        // The page listener is attached only after setCurrentItem, so the initial tab highlight
        // and pager height come from this call, which runs 100 ms later.
        new Handler().postDelayed(() -> updateTabState(currentIndex), 100);
        vpReport.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTabFromPager(RightReportActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 保存图片到本地
     */
    private void saveBitmap(Bitmap bitmap) {
        // With nothing to save, the method returns without starting a thread or showing a toast.
        if (bitmap == null) {
            return;
        }
        String filePath = AppUtils.getCameraPath(getActivity());
        // The file write runs on a new thread, and only the toast is posted back to the UI thread.
        new Thread(() -> {
            // A random UUID name keeps each save from overwriting an earlier one.
            String fileNameExt = UUID.randomUUID().toString() + ".jpg";
            boolean flag = ImageSaver.getInstance().saveImage(getActivity(), bitmap, filePath, fileNameExt);
            runOnUiThread(() -> {
                if (flag) {
                    AppUtils.showToast(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }

    @Override
    public void onBackPressed() {
        // While the preview overlay is visible, back closes the preview and the activity stays
        // open.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            // 关闭 图片预览
            if (photoViewHelper != null) {
                photoViewHelper.dismiss(null);
            }
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_wechat, R.id.iv_phone, R.id.tv_second, R.id.tv_new_recycle, R.id.tv_new_wholesale})
    public void onViewClicked(View view) {
        // One handler serves all six bound clicks. The three tab ids only move the pager, and the
        // page listener then updates the tabs.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_wechat:
                // With cached info, the getWx value is copied straight away. Otherwise contactType
                // 2 tells getRightCSInfoResult to copy it once the fetch returns.
                if (csInfo != null) {
                    try {
                        // Any exception while copying shows copy_fail instead of propagating.
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//复制粘贴板服务
                        if (clipboardManager != null) {
                            ClipData clipData = ClipData.newPlainText(null, csInfo.getWx());//存放复制内容的对象
                            clipboardManager.setPrimaryClip(clipData);//将内容设置到粘贴板上
                            AppUtils.showToastRes(getActivity(), R.string.copy_success);//给用户提示
                        }
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                    }
                } else {
                    contactType = 2;
                    getCsInfo();
                }
                break;
            case R.id.iv_phone:
                // Same pattern as above, but contactType 1 makes the fetch result dial the mobile
                // number.
                if (csInfo != null) {
                    AppUtils.dial(getActivity(), csInfo.getMobile());
                } else {
                    contactType = 1;
                    getCsInfo();
                }
                break;
            case R.id.tv_second:
                vpReport.setCurrentItem(0);
                break;
            case R.id.tv_new_recycle:
                vpReport.setCurrentItem(1);
                break;
            case R.id.tv_new_wholesale:
                vpReport.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Pairs the request in requestSaveImg with its result in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1001;
    /**
     * Held across the permission dialog so the bitmap can still be saved once access is granted.
     */
    public Bitmap pendingSaveBitmap;

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        pendingSaveBitmap = bitmap;
        // 0 is PackageManager.PERMISSION_GRANTED, and both storage permissions must be held to
        // save directly.
        boolean hasWritePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        boolean hasReadPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        if (hasWritePermission && hasReadPermission) {
            saveBitmap(bitmap);
        } else {
            // Saving resumes in onRequestPermissionsResult, which reads pendingSaveBitmap.
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array takes the else branch, so it is handled like a denial.
        // Results for other request codes match neither inner check and are ignored.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == permissionRequestCode) {
                saveBitmap(pendingSaveBitmap);
            }
        } else {
            if (requestCode == permissionRequestCode) {
                AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
            }
        }
    }

    /**
     * @param index  从0开始，要跳转的index
     */
    public static void start(Context context, int index) {
        // index is zero-based and picks the starting tab. An index outside 0 to 2 leaves every tab
        // unhighlighted.
        Intent starter = new Intent(context, RightReportActivity.class);
        starter.putExtra("index", index);
        AppUtils.startActivitySafely(context, starter);
    }

    /**
     * tab 状态更新
     *
     * @param index
     */
    private void updateTabState(int index) {
        // All three tabs are reset first, so for indexes 0 to 2 exactly one ends up selected and
        // bold.
        tvSecond.setSelected(false);
        tvSecond.getPaint().setFakeBoldText(false);
        tvNewRecycle.setSelected(false);
        tvNewRecycle.getPaint().setFakeBoldText(false);
        tvNewWholesale.setSelected(false);
        tvNewWholesale.getPaint().setFakeBoldText(false);

        switch (index) {
            case 0:
                tvSecond.setSelected(true);
                tvSecond.getPaint().setFakeBoldText(true);
                break;
            case 1:
                tvNewRecycle.setSelected(true);
                tvNewRecycle.getPaint().setFakeBoldText(true);
                break;
            case 2:
                tvNewWholesale.setSelected(true);
                tvNewWholesale.getPaint().setFakeBoldText(true);
                break;
        }
        // The count check keeps getFragment in range: with three pages, index 2 passes and index 3
        // does not.
        if (vpReport.getAdapter().getCount() > index) {
            Fragment fragment = ((FragmentListAdapter) vpReport.getAdapter()).getFragment(index);
            ViewGroup.LayoutParams vpLp = vpReport.getLayoutParams();
            // The pager takes the height reported by the shown fragment's list. For index 1 that
            // is RightNewRecycleReportFragment.getListHeight().
            if (fragment instanceof RightSecondReportFragment) {
                vpLp.height = ((RightSecondReportFragment) fragment).getListHeight();
            } else if (fragment instanceof RightNewRecycleReportFragment) {
                vpLp.height = ((RightNewRecycleReportFragment) fragment).getListHeight();
            } else if (fragment instanceof RightNewWholesaleFragment) {
                vpLp.height = ((RightNewWholesaleFragment) fragment).getListHeight();
            }
            vpReport.setLayoutParams(vpLp);
        }
    }

    /**
     * Creates a new presenter for each request, and its result arrives in getRightCSInfoResult.
     */
    public void getCsInfo() {
        DialogHelper.getInstance().showLoading(this);
        RightCsPresenter csPresenter = new RightCsPresenter(this);
        csPresenter.fetchRightCsInfo();
    }

    @Override
    public void getRightCSInfoResult(ObjModeBean<RightCSBean> resultBean) {
        DialogHelper.getInstance().dismissLoading();
        // Stores the data even when it is null. A null result leaves csInfo unset, so nothing is
        // dialed or copied and the next click fetches again.
        this.csInfo = resultBean.getData();
        if (this.csInfo != null) {
            if (contactType == 1) {
                AppUtils.dial(getActivity(), csInfo.getMobile());
            } else if (contactType == 2) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//复制粘贴板服务
                    if (clipboardManager != null) {
                        ClipData clipData = ClipData.newPlainText(null, csInfo.getWx());//存放复制内容的对象
                        clipboardManager.setPrimaryClip(clipData);//将内容设置到粘贴板上
                        AppUtils.showToastRes(getActivity(), R.string.copy_success);//给用户提示
                    }
                } catch (Exception e) {
                    AppUtils.showToastRes(getActivity(), R.string.copy_fail);
                }
            }
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        // Code 402 offers the open-VIP dialog, whose confirm button starts OpenVipActivity. Any
        // other code shows msg as a toast.
        if (code == 402) {
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.open_vip_tips), getString(R.string.cancel), getString(R.string.open_vip), null, view -> {
                OpenVipActivity.start(getActivity());
            });
        } else {
            AppUtils.showToast(getActivity(), msg);
        }
    }

    public void getTimestamp(RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean rightQuote, View clickedView) {
        // Without a logged-in user, this opens login and sends no request, so no loading dialog is
        // left open.
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return;
        }

        DialogHelper.getInstance().showLoading(this);
        // Remembered so that showQuotePhoto can start the preview from this view's on-screen
        // rectangle.
        this.clickedView = clickedView;
        Map<String, String> map = new HashMap<>();
        map.put("platform", "app_android");
        map.put("quote_key", rightQuote.getQuote_key());
        TimestampPresenter presenter = new TimestampPresenter(this);
        // The quote travels with the request and comes back in getRightTimestampResult.
        presenter.requestRightTimestamp(rightQuote, map);
    }

    @Override
    public void getRightReportResult(ObjModeBean<List<RightReportBean>> resultBean) {
        DialogHelper.getInstance().dismissLoading();
        if (resultBean.getData() != null && resultBean.getData().size() > 1) {
            AppUtils.rightReports = resultBean.getData();
            setupReportPages();
        }
    }

    @Override
    public void getRightTimestampResult(ObjModeBean<String> timestamp, RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean rightQuote) {
        DialogHelper.getInstance().dismissLoading();
        // A missing or empty result, or a missing quote, offers the open-VIP dialog instead of a
        // preview.
        if (timestamp == null || timestamp.getData() == null || rightQuote == null || TextUtils.isEmpty(timestamp.getData())) {
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip), getString(R.string.open_vip_tips), getString(R.string.cancel), getString(R.string.open_vip), null, view -> {
                OpenVipActivity.start(getActivity());
            });
            return;
        }
        showQuotePhoto(rightQuote, timestamp.getData());
    }

    private void showQuotePhoto(RightReportBean.RightRecycleReportBean.RightRecycleSecondQuoteBean rightQuote, String timestamp) {
        // The returned string replaces the quote's quotation_url, and that URL is the single image
        // shown.
        rightQuote.setQuotation_url(timestamp);
        List<String> list = new ArrayList<>();
        list.add(rightQuote.getQuotation_url());
        List<View> clickedViews = new ArrayList<>();
        clickedViews.add(clickedView);
        // Opens a one-image preview at index 0, using the clicked view's visible rectangle.
        showPhotoView(list, 0, AppUtils.getVisibleRects(clickedViews), 1, 1);
    }

    /**
     * Set in getTimestamp and read in showQuotePhoto. A later getTimestamp call overwrites it.
     */
    public View clickedView;

    @Override
    public void getTimestampResult(ObjModeBean<TimestampBean> timestamp, SecondQuoteBean quoteBean) {
        // Only closes the loading dialog; this callback shows nothing.
        DialogHelper.getInstance().dismissLoading();
    }

    /**
     * The currentIndex parameter is the image position within pathList and shadows the page field
     * of the same name. The method does nothing before initImagePager has created the helper.
     */
    public void showPhotoView(List<String> pathList, int currentIndex, List<Rect> rectList, int from, int type) {
        if (photoViewHelper != null) {
            photoViewHelper.showPhotoView(pathList, currentIndex, rectList, from, type);
        }
    }

    @Override
    public void hidePhotoView(int index) {
        // Part of the PhotoPagerListener registered on the adapter in initImagePager; it forwards
        // index to the helper.
        if (photoViewHelper != null) {
            photoViewHelper.hidePhotoView(index);
        }
    }
}
