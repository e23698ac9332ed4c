/*
 * Lets the user attach a business license image from the camera or a photo picker, preview it
 * full-screen, and submit it. Pressing submit uploads the locally chosen image through
 * OssMediaUploader when no uploaded path exists yet; uploadListener stores the returned URL and
 * calls submit, which sends it through OptionalInfoPresenter, and submitOptionalInfoResult posts
 * an OptionalSubmitEvent and leaves the screen. Existing data arrives as an OptionalInfoBean extra
 * whose status string gates editing: with no bean or status "2" the image can be replaced and
 * submitted, while status "1" hides the delete and submit buttons. licenseUri (local pick) and
 * tradeLicenseUrl (uploaded or stored path) are the state shared across these steps.
 */
package com.valviro.ljh.auth.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.OptionalInfoBean;
import com.valviro.ljh.bean.OptionalSubmitEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.RecyclerViewPager;

import androidx.core.content.ContextCompat;

import app.auth.presenter.OptionalInfoPresenter;
import app.auth.view.OptionalInfoView;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.NetworkUtils;
import app.util.OssMediaUploader;
import app.util.PhotoViewer;
import app.util.ScreenUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @description 营业执照认证界面
 */

public class BusinessLicenseAuthActivity extends BaseActivity implements OptionalInfoView, View.OnClickListener, PhotoPagerAdapter2.PhotoPagerListener {

    /**
     * These fields are filled by the ViewBinder from the matching layout IDs and stay null after
     * it unbinds.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_business_license)
    public SimpleDraweeView ivBusinessLicense;
    @BindView(R.id.iv_delete_business_license)
    public ImageView ivDeleteBusinessLicense;
    @BindView(R.id.rl_business_license)
    public RelativeLayout rlBusinessLicense;
    @BindView(R.id.ll_business_license)
    public LinearLayout llBusinessLicense;
    @BindView(R.id.tv_reason)
    public TextView tvReason;

    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    /**
     * cameraImageUri is chosen before the camera app launches and is saved with the instance
     * state, because this activity may be recreated before the result arrives. licenseUri is the
     * locally picked image that has not been uploaded yet.
     */
    public Uri cameraImageUri, licenseUri;
    /**
     * Each code is used both for startActivityForResult and for the matching permission request,
     * so onRequestPermissionsResult can resume the same action.
     */
    public final int CAMERA_REQUEST_CODE = 1001;//相机请求码
    public final int ALBUM_REQUEST_CODE = 1002;//相册请求码
    public final int SAVE_REQUEST_CODE = 1003;//保存图片
    public OptionalInfoPresenter presenter;

    public OptionalInfoBean optionalInfo;
    public PhotoViewer photoPreviewHelper;
    public PhotoPagerAdapter2 photoAdapter;

    /**
     * Holds the bitmap while storage permission is requested, so the SAVE_REQUEST_CODE branch of
     * onRequestPermissionsResult can save it.
     */
    public Bitmap pendingBitmap;

    /**
     * Empty means no uploaded path yet. It is filled from the stored license in initView, replaced
     * by upload success and cleared by delete; when it is non-empty, submit skips the upload.
     */
    public String tradeLicenseUrl;
    public OssMediaUploader imageUploader;

    /**
     * Upload callbacks: success chains straight into submit, and onUploadFinished closes the
     * loading dialog and attaches the activity again as submit's click listener, which submit
     * removes while a request is pending.
     */
    public OssMediaUploader.ImageUploadListener uploadListener = new OssMediaUploader.ImageUploadListener() {
        @Override
        public void onUploadProgress(long current, long total) {
        }

        @Override
        public void onUploadSuccess(String imageUrl) {
            tradeLicenseUrl = imageUrl;
            submit();
        }

        @Override
        public void onUploadFinished() {
            DialogHelper.getInstance().dismissLoading();
            btnSubmit.setOnClickListener(BusinessLicenseAuthActivity.this);
        }
    };

    /**
     * 显示图片上传提示，分为上传图片，提交数据
     */
    private void showUploadingTip() {
        // The loading text depends on whether a remote path exists yet: with an empty path the
        // upload step is shown, otherwise the data-submit step.
        if (TextUtils.isEmpty(tradeLicenseUrl)) {
            DialogHelper.getInstance().setLoadingText(getString(R.string.uploading_img));
        } else {
            DialogHelper.getInstance().setLoadingText(getString(R.string.submitting_data));
        }
    }

    /**
     * 预览营业执照
     */
    private void showLicensePreview(View img, String url) {
        // The single thumbnail view and URL are wrapped in lists, and getVisibleRects supplies the
        // thumbnail's on-screen rectangle to the viewer; index 0 and the last three ints go
        // through to showPhotoView unchanged.
        List<View> views = new ArrayList<>();
        views.add(img);
        List<String> urls = new ArrayList<>();
        urls.add(url);
        if (urls.size() == 0) {
            return;
        }
        showPhotoView(urls, 0, AppUtils.getVisibleRects(views), 1, 0, 1);
    }

    /**
     * 上传营业执照图片
     */
    private void uploadImage(Uri path) {
        // Uri.EMPTY counts as nothing to upload, so the loading dialog that onClick opened is
        // closed instead.
        if (path != Uri.EMPTY) {
            showUploadingTip();
            imageUploader.uploadImageUri(path);
        } else {
            DialogHelper.getInstance().dismissLoading();
        }
    }

    /**
     * optionalInfo may be null; the screen then starts with no existing data, which onClick treats
     * as editable.
     */
    public static void start(Context context, OptionalInfoBean optionalInfo) {
        Intent intent = new Intent(context, BusinessLicenseAuthActivity.class);
        if (null != optionalInfo) {
            intent.putExtra("business_license", optionalInfo);
        }
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera URI before the layout is set, so a camera result delivered
        // after recreation still finds it.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setContentView(R.layout.activity_business_license_auth);
        // Binding must run before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so a late response has no view to call back into.
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    @OnClick({R.id.iv_delete_business_license, R.id.rl_business_license, R.id.btn_submit, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                BusinessLicenseAuthActivity.this.onBackPressed();
                break;
            case R.id.iv_delete_business_license:
                // Delete works only with no bean or status "2". It clears the local URI, the
                // remote path and the bean's license, so a later tap on the image area opens the
                // chooser instead of a preview.
                if (null == optionalInfo || AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
                    licenseUri = null;
                    tradeLicenseUrl = "";
                    ivBusinessLicense.setVisibility(View.GONE);
                    ivDeleteBusinessLicense.setVisibility(View.GONE);
                    if (null != optionalInfo) {
                        optionalInfo.setTradeLicense("");
                    }
                }
                break;
            case R.id.rl_business_license:
                // Tapping the image area previews a local pick first. With no local pick and no
                // stored license it opens the chooser, but only when editable; otherwise it
                // previews the stored license.
                if (null != licenseUri) {
                    showLicensePreview(ivBusinessLicense, licenseUri.toString());
                } else {
                    if (null == optionalInfo || TextUtils.isEmpty(optionalInfo.getTradeLicense())) {
                        if (null != optionalInfo) {
                            String status = AppUtils.trimSafe(optionalInfo.getStatus());
                            if (!status.equals("2")) {
                                break;
                            }
                        }
                        chooseImg(ALBUM_REQUEST_CODE, CAMERA_REQUEST_CODE);
                    } else {
                        showLicensePreview(ivBusinessLicense, optionalInfo.getTradeLicense());
                    }
                }
                break;
            case R.id.btn_submit:
                // Any bean whose status is not "2" blocks submission without feedback.
                if (null != optionalInfo) {
                    String status = AppUtils.trimSafe(optionalInfo.getStatus());
                    if (!status.equals("2")) {
                        return;
                    }
                }
                // At least one source is needed: a local image to upload or an existing remote
                // path.
                if (null == licenseUri && TextUtils.isEmpty(tradeLicenseUrl)) {
                    AppUtils.showToastRes(BusinessLicenseAuthActivity.this, R.string.select_business_license_auth);
                    return;
                }
                DialogHelper.getInstance().showLoading(BusinessLicenseAuthActivity.this);
                // For example, a bean with status "2" and an untouched stored license already has
                // tradeLicenseUrl set, so submit runs directly with that path and no upload
                // happens.
                if (TextUtils.isEmpty(tradeLicenseUrl)) {
                    uploadImage(licenseUri);
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * Offline, it only closes the dialog. Online, it builds id (when a bean exists), type "2" and
     * tradeLicense, creates the presenter on first use, and removes submit's click listener until
     * a result or failure restores it.
     */
    private void submit() {
        if (NetworkUtils.isConnected(BusinessLicenseAuthActivity.this)) {
            if (null == presenter) {
                presenter = new OptionalInfoPresenter(BusinessLicenseAuthActivity.this);
            }
            Map<String, String> params = new HashMap<>();
            if (null != optionalInfo) {
                params.put("id", optionalInfo.getId());
            }
            params.put("type", "2");
            params.put("tradeLicense", tradeLicenseUrl);
            btnSubmit.setOnClickListener(null);
            presenter.requestSubmitOptionalInfo(AppUtils.addCommonParams(BusinessLicenseAuthActivity.this, params));
        } else {
            DialogHelper.getInstance().dismissLoading();
        }
    }

    private void initView() {
        tvTitle.setText(R.string.optional_info);
        //动态设置照片尺寸大小
        int width = (ScreenUtils.getInstance().getActivityWidth(BusinessLicenseAuthActivity.this) - ScreenUtils.getInstance().dp2px(BusinessLicenseAuthActivity.this, 50.0F)) / 2;
        llBusinessLicense.getLayoutParams().height = width;
        // The extra is read here rather than in onCreate; every later status check relies on this
        // field.
        optionalInfo = getIntent().getParcelableExtra("business_license");
        if (null != optionalInfo) {
            String status = AppUtils.trimSafe(optionalInfo.getStatus());
            // The rejection reason text appears only for status "2" with a non-empty reason.
            if (status.equals("2") && !TextUtils.isEmpty(optionalInfo.getReason())) {
                tvReason.setText(getString(R.string.reason, AppUtils.trimSafe(optionalInfo.getReason())));
                tvReason.setVisibility(View.VISIBLE);
            }
        }
        if (null != optionalInfo && !TextUtils.isEmpty(optionalInfo.getTradeLicense())) {
            ImageLoader.load(BusinessLicenseAuthActivity.this, ivBusinessLicense, optionalInfo.getTradeLicense(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            // The full URL is used for display, but tradeLicenseUrl keeps it with stripUrlPrefix
            // applied, and that form is what submit sends.
            tradeLicenseUrl = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(optionalInfo.getTradeLicense()));
            ivBusinessLicense.setVisibility(View.VISIBLE);
            ivDeleteBusinessLicense.setVisibility(View.VISIBLE);
        }
        if (null != optionalInfo) {
            String status = AppUtils.trimSafe(optionalInfo.getStatus());
            // This runs after the block above, so status "1" overrides the delete button just made
            // visible and also hides submit.
            if (status.equals("1")) {
                ivDeleteBusinessLicense.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
            }
        }
        // The uploader and its listener are set up before any click can reach uploadImage.
        imageUploader = new OssMediaUploader(BusinessLicenseAuthActivity.this);
        imageUploader.setImageListener(uploadListener);
        initPager();
    }

    /**
     * On failure, the dialog closes and submit becomes clickable again, and the server's reason is
     * shown.
     */
    @Override
    public void requestFailureWithCode(int code, String reason) {
        DialogHelper.getInstance().dismissLoading();
        btnSubmit.setOnClickListener(this);
        AppUtils.showToast(BusinessLicenseAuthActivity.this, reason);
    }

    @Override
    public void getOptionalInfoResult(ObjModeBean<OptionalInfoBean> result) {

    }

    @Override
    public void submitOptionalInfoResult(ObjModeBean<OptionalInfoBean> result) {
        DialogHelper.getInstance().dismissLoading();
        // With data, subscribers get the new info through EventBus before the screen backs out;
        // without data, submit is reattached and the message shown.
        if (null != result.getData()) {
            OptionalSubmitEvent event = new OptionalSubmitEvent();
            event.setOptionalInfo(result.getData());
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            BusinessLicenseAuthActivity.this.onBackPressed();
        } else {
            btnSubmit.setOnClickListener(this);
            AppUtils.showToast(BusinessLicenseAuthActivity.this, result.getMsg());
        }
    }

    /**
     * Needs both storage permissions; the request code passed through lets the permission result
     * open the album afterwards.
     */
    private void openAlbumWithPermission(final int requestCode) {
        //检查是否有读写存储权限
        if (ContextCompat.checkSelfPermission(BusinessLicenseAuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(BusinessLicenseAuthActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum(requestCode);
        } else {
            //没有权限，申请权限(参数：上下文，需要申请的权限，申请权限的回调码)
            androidx.core.app.ActivityCompat.requestPermissions(BusinessLicenseAuthActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * Camera capture needs CAMERA and WRITE_EXTERNAL_STORAGE; whichever is missing, both are
     * requested under the same code.
     */
    private void takePhotoWithPermission(final int requestCode) {
        //检查是否有相机和存储权限
        if (ContextCompat.checkSelfPermission(BusinessLicenseAuthActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(BusinessLicenseAuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                takePhoto(requestCode);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(BusinessLicenseAuthActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }
        } else {
            //没有权限，申请权限(参数：上下文，需要申请的权限，申请权限的回调码)
            androidx.core.app.ActivityCompat.requestPermissions(BusinessLicenseAuthActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * Shows a two-item sheet; each item checks permissions itself before acting, using the request
     * code given for it.
     */
    public void chooseImg(final int openRequestCode, final int takeRequestCode) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.addItem(getString(R.string.camera), new Runnable() {
            @Override
            public void run() {
                takePhotoWithPermission(takeRequestCode);
            }
        });
        dialog.addItem(getString(R.string.open_album), new Runnable() {
            @Override
            public void run() {
                openAlbumWithPermission(openRequestCode);
            }
        });
        dialog.show();
    }

    private void takePhoto(int takeRequestCode) {
        // The file name is a random UUID without dashes plus ".jpg"; parent folders are created if
        // absent.
        File file = new File(AppUtils.getCameraPath(BusinessLicenseAuthActivity.this) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below API 24 a plain file uri is passed to the camera. From API 24 on, handing a file
        // uri to another app throws FileUriExposedException, so a FileProvider uri for the same file
        // is passed instead.
        if (Build.VERSION.SDK_INT < 24) {
            // 从文件中创建uri
            cameraImageUri = Uri.fromFile(file);
        } else {
            //兼容android7.0 使用共享文件的形式
            cameraImageUri = AppUtils.getCameraUri(this, file);
        }
        // The camera writes the full image to this URI, which is why onActivityResult reads
        // cameraImageUri rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, takeRequestCode);
    }

    /**
     * Hides the keyboard before showing the viewer; it does nothing if initPager has not yet
     * created the helper.
     */
    public void showPhotoView(List<String> urls, int curIndex, List<Rect> rect, int originX, int status, int taskType) {
        toggleKeyboard(false);
        if (null != photoPreviewHelper) {
            photoPreviewHelper.show(urls, curIndex, rect, originX, status, taskType);
        }
    }

    /**
     * Called by the pager adapter's listener; saves at once when both storage permissions are
     * granted, else keeps the bitmap and asks.
     */
    @Override
    public void requestSaveImg(Bitmap bitmap) {
        pendingBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(BusinessLicenseAuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(BusinessLicenseAuthActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImage(bitmap);
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(BusinessLicenseAuthActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, SAVE_REQUEST_CODE);
        }
    }

    @Override
    public void hidePhotoView(int curIndex) {
        if (null != photoPreviewHelper) {
            photoPreviewHelper.hide(curIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave licenseUri and the thumbnail unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case ALBUM_REQUEST_CODE:
                    if (null != data) {
                        // The photo picker returns the chosen image as a string extra that is
                        // parsed into the local URI.
                        licenseUri = Uri.parse(data.getStringExtra("drr"));
                        ivBusinessLicense.setImageURI(licenseUri);
                        ivBusinessLicense.setVisibility(View.VISIBLE);
                        ivDeleteBusinessLicense.setVisibility(View.VISIBLE);
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    licenseUri = cameraImageUri;
                    ivBusinessLicense.setImageURI(licenseUri);
                    ivBusinessLicense.setVisibility(View.VISIBLE);
                    ivDeleteBusinessLicense.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen preview when its overlay is visible and only then
        // leaves the screen; submitOptionalInfoResult goes through this same path.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (null != photoPreviewHelper) {
                photoPreviewHelper.dismiss(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initPager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(linearLayoutManager);
        List<String> list = new ArrayList<>();
        // The adapter starts with an empty list and is handed to PhotoViewer together with the
        // pager and overlay views it controls.
        photoAdapter = new PhotoPagerAdapter2(BusinessLicenseAuthActivity.this, list);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        photoPreviewHelper = new PhotoViewer();
        photoPreviewHelper.init(this, photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        vpPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (photoPreviewHelper != null) {
                    photoPreviewHelper.onPageSelected(newPosition);
                }
                if (photoAdapter != null && tvImgCount != null) {
                    // Java adds left to right, so newPosition 0 with one item gives 0 + 1 = 1,
                    // then "1/1".
                    tvImgCount.setText(newPosition + 1 + "/" + photoAdapter.getItemCount());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so all-zero results mean every permission was granted and the
        // stored action resumes; an empty array, as from an interrupted request, takes the denial
        // branch and shows the matching explanation.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    takePhoto(requestCode);
                    break;
                case ALBUM_REQUEST_CODE:
                    openAlbum(requestCode);
                    break;
                case SAVE_REQUEST_CODE:
                    saveImage(pendingBitmap);
                    break;
            }
        } else {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    AppUtils.showPermissionDialogWithMessage(BusinessLicenseAuthActivity.this, getString(R.string.camera_permission));
                    break;
                case ALBUM_REQUEST_CODE:
                    AppUtils.showPermissionDialogWithMessage(BusinessLicenseAuthActivity.this, getString(R.string.save_alum_permission));
                    break;
                case SAVE_REQUEST_CODE:
                    AppUtils.showPermissionDialogWithMessage(BusinessLicenseAuthActivity.this, getString(R.string.save_img_permission));
                    break;
            }
        }
    }

    /**
     * A null bitmap is ignored. Saving runs on a new thread and the result toast is posted back to
     * the UI thread; here the UUID keeps its dashes.
     */
    private void saveImage(Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        final String path = AppUtils.getCameraPath(BusinessLicenseAuthActivity.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //保存图片
                final boolean flag = ImageSaver.getInstance().saveBitmap(BusinessLicenseAuthActivity.this, bitmap, path, UUID.randomUUID().toString() + ".jpg");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flag) {
                            AppUtils.showLongToastRes(BusinessLicenseAuthActivity.this, R.string.save_success);
                        } else {
                            AppUtils.showToastRes(BusinessLicenseAuthActivity.this, R.string.save_fail);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The picker's result comes back through onActivityResult under the same request code.
     */
    private void openAlbum(int requestCode) {
        Intent intent = new Intent(BusinessLicenseAuthActivity.this, SelectPhotoActivity.class);
        AppUtils.startActivityForResultSafe(BusinessLicenseAuthActivity.this, intent, requestCode);
    }
}
