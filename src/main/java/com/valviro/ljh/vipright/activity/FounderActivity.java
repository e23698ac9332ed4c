/*
 * Shows two images built from founder data, with a full-screen pager that opens when either image
 * is tapped and can save the shown image to storage. onCreate binds the views; setupFeedbackLayout
 * then sizes the feedback image, builds the pager and PhotoViewer, and only after that asks
 * FounderPresenter for data. getFounderInfoResult stores each image URL both as the view's tag and
 * as its loaded image, and onViewClicked opens the viewer only when a tag is a String. Saving runs
 * through requestSaveImg, a permission request when needed, and saveImage on a background thread,
 * with pendingBitmap carrying the image across the permission dialog.
 */
package com.valviro.ljh.vipright.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.FounderBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.RecyclerViewPager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.util.ImageSaver;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PhotoViewer;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.mvp.presenter2.FounderPresenter;
import app.mvp.view.FounderView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 创始人信息
 */
public class FounderActivity extends BaseActivity implements FounderView,
        PhotoPagerAdapter2.PhotoPagerListener {

    @BindView(R.id.sdv_info)
    public SimpleDraweeView sdvInfo;
    @BindView(R.id.sdv_qr)
    public SimpleDraweeView sdvQr;
    @BindView(R.id.iv_feedback)
    public ImageView ivFeedback;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    public PhotoPagerAdapter2 adapter;
    public PhotoViewer photoViewer;
    public FounderBean founder;

    /**
     * Identifies this screen's storage permission request in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1001;
    /**
     * The last bitmap asked to be saved, kept so it can still be saved after the user grants
     * permission.
     */
    public Bitmap pendingBitmap;

    /**
     * 跳转界面
     */
    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context,
                FounderActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_founder);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setupFeedbackLayout();
    }

    /**
     * 加载创始人信息
     */
    private void loadFounder() {
        // The presenter lives only in this call; getFounderInfoResult and requestFailureWithCode
        // both dismiss the dialog shown here.
        FounderPresenter presenter = new FounderPresenter(this);
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.fetchFounderInfo();
    }

    /**
     * 初始化pager
     */
    private void initPager() {
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(manager);
        // The pager starts empty; PhotoViewer receives the adapter together with the overlay views
        // it controls.
        ArrayList<String> usePicList = new ArrayList<>();
        adapter = new PhotoPagerAdapter2(this, usePicList);
        vpPager.setAdapter(adapter);
        adapter.setListener(this);
        photoViewer = new PhotoViewer();
        photoViewer.init(getActivity(), adapter, vpPager, flyLayout,
                tvImgCount, viewBg);
        // Keeps the counter one-based: moving to position 1 of 5 items shows 2/5.
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewer != null) {
                photoViewer.onPageChanged(newPosition);
            }
            if (adapter != null && tvImgCount != null) {
                tvImgCount.setText((newPosition + 1) + "/" + adapter.getItemCount());
            }
        });
    }

    /**
     * 动态修改图片比例
     */
    private void setupFeedbackLayout() {
        ViewGroup.LayoutParams layoutParams = ivFeedback.getLayoutParams();
        // The width is the activity width less 127 dp, and the height keeps a 2470:1035 ratio, so
        // a 1000 px width gives 1000 * 1035 / 2470 = 419 px after integer division.
        int layoutWidth = ScreenUtils.getInstance().getActivityWidth(getActivity())
                - ScreenUtils.getInstance().dp2px(getActivity(), 127.0F);
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutWidth * 1035 / 2470;
        ivFeedback.setLayoutParams(layoutParams);
        // Pager setup comes before loadFounder so photoViewer is ready by the time the images
        // become tappable.
        initPager();
        loadFounder();
    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, back closes the viewer instead of leaving the screen.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewer != null) {
                photoViewer.close(null);
            }
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.sdv_info, R.id.sdv_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.sdv_info:
            case R.id.sdv_qr:
                // The tag is set only after founder data arrives, so earlier taps do nothing; the
                // single URL is passed along with the view's visible rect from
                // AppUtils.getVisibleRects.
                if (view.getTag() instanceof String) {
                    List<String> pics = new ArrayList<>();
                    pics.add(view.getTag().toString());
                    List<View> views = new ArrayList<>();
                    views.add(view);
                    List<Rect> showBounds = AppUtils.getVisibleRects(views);
                    showPhotoView(pics, showBounds);
                }
                break;
        }
    }

    /**
     * 保存图片
     */
    @Override
    public void requestSaveImg(Bitmap bitmap) {
        // Stored before the permission check so the bitmap is still available if the system dialog
        // has to be shown first.
        pendingBitmap = bitmap;
        // Saving happens at once only when both the read and write storage permissions are already
        // granted; otherwise both are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            saveImage(bitmap);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, permissionRequestCode);
        }
    }

    private void saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The save itself runs on a new thread, and its result toast is posted back with
        // runOnUiThread because it touches the UI.
        final String path = AppUtils.getCameraPath(getActivity());
        new Thread(() -> {
            boolean result = ImageSaver.getInstance().saveBitmap(getActivity(), bitmap,
                    path,
                    UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> {
                if (result) {
                    AppUtils.showToast(getActivity(),
                            getString(R.string.save_success));
                } else {
                    AppUtils.showToast(getActivity(),
                            getString(R.string.save_fail));
                }
            });
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which the platform returns when the request is cancelled, counts
        // as denied; other request codes are ignored in both branches.
        if (grantResults.length > 0 && AppUtils.allGranted(grantResults)) {
            // Permission Granted
            if (requestCode == permissionRequestCode) {
                saveImage(pendingBitmap);
            }
        } else {
            // Permission Denied
            if (requestCode == permissionRequestCode) {
                AppUtils.showToastRes(getActivity(), R.string.save_img_permission);
            }
        }
    }

    @Override
    public void hidePhotoView(int pos) {
        if (photoViewer != null) {
            photoViewer.hide(pos);
        }
    }

    /**
     * 显示pager图片列表
     */
    public void showPhotoView(List<String> usePicList, List<Rect> bounds) {
        // Does nothing if initPager has not yet created the viewer.
        if (photoViewer != null) {
            photoViewer.show(usePicList, 0,
                    bounds, 1);
        }
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMessage) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), errorMessage);
    }

    @Override
    public void getFounderInfoResult(ObjModeBean<FounderBean> bean) {
        DialogHelper.getInstance().dismissLoading();
        if (bean != null && bean.getData() != null) {
            founder = bean.getData();
            // The URL goes into the tag as well as into the loader because onViewClicked reads the
            // tag; if the getter returns null, the tag is not a String and that image stays
            // untappable.
            sdvInfo.setTag(founder.getBoss_qrcode());
            ImageLoader.loadImage(getActivity(), sdvInfo,
                    founder.getBoss_qrcode(),
                    ScalingUtils.ScaleType.FIT_XY, R.mipmap.loading2);
            sdvQr.setTag(founder.getCompany_qrcode());
            ImageLoader.loadImage(getActivity(), sdvQr,
                    founder.getCompany_qrcode(),
                    ScalingUtils.ScaleType.FIT_XY, R.mipmap.loading2);
        }
    }
}
