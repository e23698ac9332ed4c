/*
 * Shows the user's released buying or resource entries in three tabs (passed, pending, not
 * passed), plus an overlay for viewing photos full size. onCreate binds the views, then reads the
 * intent's type and status, which pick the title and the tab shown first. setCount and reduceCount
 * rebuild the tab titles with counts kept in tabCounts, and showPhotoView opens the overlay, whose
 * paging and dismissal go through a PhotoViewer that back handling also uses. Saving an image goes
 * through requestSaveImg, which keeps the bitmap in pendingBitmap until storage permission is
 * settled and then writes it on a worker thread.
 */
package com.valviro.ljh.resource.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.resource.fragment.PassedFragment;
import com.valviro.ljh.resource.fragment.PendingOrNotPassFragment;
import com.valviro.ljh.view.RecyclerViewPager;
import com.valviro.ljh.view.SlidingImgTabLayout;

import androidx.core.content.ContextCompat;

import app.shared.core.common.adapter.FragmentListAdapter;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.util.ImageSaver;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PreferenceUtils;
import app.util.PhotoViewer;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 我的求购 / 我的资源
 */
public class MyReleaseActivity extends BaseActivity implements PhotoPagerAdapter2.PhotoPagerListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.stb_release)
    public SlidingImgTabLayout stbRelease;
    @BindView(R.id.vp_release)
    public ViewPager vpRelease;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    /* 文件读写权限 */
    public final int requestCode = 1001;


    /**
     * 已通过
     */
    public final static int PASSED = 0;

    /**
     * 审核中
     */
    public final static int PENDING = 1;

    /**
     * 未通过
     */
    public final static int NOT_PASS = 2;


    /**
     * 我的求购
     */
    public final static int BUYING = 1;

    /**
     * 我的资源
     */
    public final static int RESOURCE = 2;


    /**
     * 1--我的求购
     * 2--我的资源
     */
    public int type = BUYING;

    /**
     * status--
     * 0--已通过
     * 1--审核中
     * 2--未通过
     */
    public int status = PASSED;


    /**
     * Adapter for the full-size overlay pager; it starts with an empty list and reports back to
     * this activity through setListener.
     */
    public PhotoPagerAdapter2 adapter;

    public PhotoViewer photoViewHelper;

    /**
     * Bitmap that is waiting for storage permission; onRequestPermissionsResult saves it after a
     * grant, and each requestSaveImg call replaces it.
     */
    public Bitmap pendingBitmap;


    /**
     * Tab counts stored as strings and keyed by tab index 0 to 2. It is created lazily by setCount
     * or reduceCount, and all three titles are rebuilt from it on every change.
     */
    public ConcurrentHashMap<Integer, String> tabCounts;


    /**
     * The status extra is left out, so initData falls back to PASSED and the first tab opens.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MyReleaseActivity.class);
        intent.putExtra("type", type);
        AppUtils.startActivitySafely(context, intent);
    }

    public static void start(Context context, int type, int status) {
        Intent intent = new Intent(context, MyReleaseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        AppUtils.startActivitySafely(context, intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release);
        StatusBarUtils.initStatusBar(this);
        // Binding must follow setContentView so the views exist, and it must come before initData,
        // which writes to tvTitle and both pagers.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Missing extras default to BUYING and PASSED.
        type = getIntent().getIntExtra("type", BUYING);
        status = getIntent().getIntExtra("status", PASSED);
        // Any type other than RESOURCE, including the default, gets the buying title.
        if (type == RESOURCE) {
            tvTitle.setText(R.string.my_resource);
        } else {
            tvTitle.setText(R.string.my_buying);
        }
        initTabs();
        // 初始化列表
        initPager();
    }


    /**
     * 创建页签数据源
     *
     * @param titles 标签数据
     * @return 页签数据
     */
    private List<SlidingImgTabLayout.TabItem> createTabItems(String[] titles) {
        List<SlidingImgTabLayout.TabItem> items = new ArrayList<>(titles.length);
        for (String title : titles) {
            // Each tab starts as plain title text; the empty string and zeros are the same
            // arguments that setCount passes.
            items.add(new SlidingImgTabLayout.TabItem(title, "", 0, 0));
        }

        return items;
    }

    /**
     * 创建 ViewPager 切换数据
     *
     * @param titles 页签标题
     * @return 页面列表，标题为空时返回 null
     */
    private List<Fragment> createFragments(String[] titles) {

        // Null or empty titles give null, so no fragments are built.
        if (titles == null || titles.length <= 0) {
            return null;
        }

        // The order must match PASSED, PENDING and NOT_PASS (0, 1, 2), because initTabs selects
        // the tab by the status value. Three pages are built whatever the number of titles.
        List<Fragment> fragments = new ArrayList<>();

        // 已通过
        PassedFragment f1 = PassedFragment.newInstance(type);
        fragments.add(f1);

        // 审核中
        PendingOrNotPassFragment f2 = PendingOrNotPassFragment.newInstance(0, type);
        // The first argument is 0 for the pending page and 1 for the not-passed page below; both
        // pages also get the release type.
        fragments.add(f2);

        // 未通过
        PendingOrNotPassFragment f3 = PendingOrNotPassFragment.newInstance(1, type);
        fragments.add(f3);

        return fragments;
    }

    /**
     * 整理页签标题，忽略空标题
     *
     * @param titles 页签标题
     * @return 整理后的页签标题，标题为空时返回 null
     */
    private List<String> localizeTitles(String[] titles) {
        if (titles == null || titles.length <= 0) {
            return null;
        }

        List<String> localTitles = new ArrayList<>();
        // Null entries are skipped and the others go through AppUtils.trimSafe, so the result can
        // be shorter than the input array.
        for (String title : titles) {
            if (title == null) {
                continue;
            }
            String localT = AppUtils.trimSafe(title);
            localTitles.add(localT);
        }

        return localTitles;
    }


    private void initTabs() {

        String[] titles = getResources().getStringArray(R.array.release_array);

        List<Fragment> fragments = createFragments(titles);

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        vpRelease.setAdapter(adapter);
        // A limit equal to the title count keeps every tab's page in memory instead of letting the
        // pager destroy and recreate off-screen pages.
        vpRelease.setOffscreenPageLimit(titles.length);

        stbRelease.setViewPager(vpRelease, createTabItems(titles));

        // Status doubles as the tab index; for example, status NOT_PASS (2) opens the third,
        // not-passed tab.
        vpRelease.setCurrentItem(status);
    }

    /**
     * 初始化大图预览
     */
    private void initPager() {
        LinearLayoutManager llManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(llManager);


        // The adapter starts empty; the photos arrive later through showPhotoView and the
        // PhotoViewer.
        List<String> photos = new ArrayList<>();
        adapter = new PhotoPagerAdapter2(this, photos);
        vpPager.setAdapter(adapter);
        adapter.setListener(this);

        photoViewHelper = new PhotoViewer();

        // PhotoViewer receives the adapter, the pager, the overlay container, the counter and the
        // background view, so showing, hiding and dismissing the overlay all go through it.
        photoViewHelper.attach(getActivity(), adapter, vpPager, flyLayout, tvImgCount, viewBg);

        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewHelper != null) {
                photoViewHelper.onPageSelected(newPosition);
            }

            if (adapter != null && tvImgCount != null) {
                // newPosition + 1 is added as integers before the string is joined, so page 0 of 5
                // shows "1/5".
                tvImgCount.setText(newPosition + 1 + "/" + adapter.getCount());
            }
        });
    }


    /**
     * 查看大图
     *
     * @param photos     预览图集
     * @param position   指定显示第几张
     * @param clickRects 图片集被点击的视图区域
     */
    public void showPhotoView(List<String> photos, int position, List<Rect> clickRects,
                              int draggableContainerIdx, int primaryIdx, int pagerIdx) {
        // Does nothing if initPager has not created the viewer yet.
        if (photoViewHelper != null) {
            photoViewHelper.showPhotoView(photos,
                    position,
                    clickRects,
                    draggableContainerIdx,
                    primaryIdx, pagerIdx);
        }
    }

    @Override
    public void hidePhotoView(int idx) {
        if (photoViewHelper != null) {
            photoViewHelper.hidePhotoView(idx);
        }
    }

    @Override
    public void onBackPressed() {
        // While the photo overlay is visible, back closes it instead of leaving the activity; the
        // back arrow reaches this method too, through onViewClicked.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewHelper != null) {
                photoViewHelper.dismiss(null);
            }
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts as granted only when the result array is non-empty and AppUtils.allZero accepts
        // it (PERMISSION_GRANTED is 0). An empty array, which Android passes when the request is
        // interrupted, takes the denied branch.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == this.requestCode) {
                // pendingBitmap may be null here, in which case saveBitmap returns without saving.
                saveBitmap(pendingBitmap);
            }
        } else {
            if (requestCode == this.requestCode) {
                AppUtils.showPermissionDialog(this);
            }
        }
    }


    /**
     * 设置页签角标数
     *
     * @param index 页签索引
     * @param count 角标数
     */
    public void setCount(int index, String count) {
        // The map is created on first use, so either count method can be called first.
        if (tabCounts == null) {
            tabCounts = new ConcurrentHashMap<>();
        }

        // The count is stored as given, and then all three titles are rebuilt; for example, count
        // "5" for index 1 makes the second tab read its title followed by (5).
        tabCounts.put(index, count);
        String[] titles = getResources().getStringArray(R.array.release_array);
        List<SlidingImgTabLayout.TabItem> items = new ArrayList<>(titles.length);


        // Only the first three titles are read, matching the three fragments built in
        // createFragments.
        items.add(new SlidingImgTabLayout.TabItem(titles[0] + "(" + AppUtils.toInt(tabCounts.get(0)) + ")", "", 0, 0));
        items.add(new SlidingImgTabLayout.TabItem(titles[1] + "(" + AppUtils.toInt(tabCounts.get(1)) + ")", "", 0, 0));
        items.add(new SlidingImgTabLayout.TabItem(titles[2] + "(" + AppUtils.toInt(tabCounts.get(2)) + ")", "", 0, 0));

        stbRelease.setItems(items);
    }

    /**
     * 减少页签角标数
     *
     * @param index 页签索引
     */
    public void reduceCount(int index) {
        if (tabCounts == null) {
            tabCounts = new ConcurrentHashMap<>();
        }
        // Decrements the stored value and floors it at 0, so "3" becomes "2" and "0" stays "0".
        // The result is stored back as a string, the same format setCount uses.
        int current = AppUtils.toInt(tabCounts.get(index));
        current = current - 1;
        if (current < 0) {
            current = 0;
        }
        tabCounts.put(index, current + "");

        String[] titles = getResources().getStringArray(R.array.release_array);
        List<SlidingImgTabLayout.TabItem> items = new ArrayList<>(titles.length);


        items.add(new SlidingImgTabLayout.TabItem(titles[0] + "(" + AppUtils.toInt(tabCounts.get(0)) + ")", "", 0, 0));
        items.add(new SlidingImgTabLayout.TabItem(titles[1] + "(" + AppUtils.toInt(tabCounts.get(1)) + ")", "", 0, 0));
        items.add(new SlidingImgTabLayout.TabItem(titles[2] + "(" + AppUtils.toInt(tabCounts.get(2)) + ")", "", 0, 0));

        stbRelease.setItems(items);
    }


    @Override
    public void requestSaveImg(final Bitmap bitmap) {
        // The bitmap is kept before the check so the permission callback can save it after an
        // asynchronous grant.
        pendingBitmap = bitmap;

        // Saving starts at once only if both storage permissions are granted; if either is
        // missing, the user is asked once with a dialog and afterwards only told to use settings.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 未授权读写权限

            if (PreferenceUtils.getBoolean(getActivity(), "read_phone" +
                            AppUtils.trimSafe(MyReleaseActivity.class.getSimpleName()),
                    true)) {
                // 第一次申请
                // 引导用户授权
                DialogHelper.getInstance().showConfirmDialog(getActivity(),
                        getString(R.string.warning_tip),
                        "需要您授权存储权限才能保存图片",
                        "不授权", "授权",
                        v -> {
                            // Declining clears the first-time flag under this preference key, so
                            // later saves skip the dialog and only show the settings hint.
                            PreferenceUtils.putBoolean(getActivity(),
                                    "read_phone" + AppUtils.trimSafe(MyReleaseActivity.class.getSimpleName()), false);
                            AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常保存图片");
                        },
                        v -> androidx.core.app.ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                requestCode));
            } else {
                // 第2,3...次申请：
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常保存图片");
            }

        } else {
            // 已授权读写权限
            saveBitmap(bitmap);

        }

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Sends the back arrow through onBackPressed so it also closes an open photo overlay
        // first.
        onBackPressed();
    }


    /**
     * 保存图片到手机
     *
     * @param mBitmap 图片资源
     */
    private void saveBitmap(final Bitmap mBitmap) {

        // A null bitmap, for example after a grant with nothing pending, is ignored.
        if (mBitmap == null) {
            return;
        }

        // The save directory is found on the main thread before the worker thread starts.
        final String pathName = AppUtils.getCameraPath(getActivity());

        // 在子线程保存本地
        new Thread(() -> {
            // A random UUID file name keeps each save from overwriting an earlier image in the
            // same directory.
            final boolean isSuccess = ImageSaver.getInstance().saveImage(getActivity(), mBitmap, pathName,
                    UUID.randomUUID().toString() + ".jpg");

            // 回调主线程
            runOnUiThread(() -> {
                // The result toast runs inside runOnUiThread, back on the UI thread rather than
                // the worker.
                if (isSuccess) {
                    AppUtils.showToast(getActivity(), getString(R.string.save_success));
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                }
            });
        }).start();
    }
}
