/*
 * Lets the user attach one driver-license photo from the camera or the album, preview it
 * full-screen, and submit it with type "3". start passes an optional OptionalInfoBean extra, and
 * initViews reads its status. Status "1" hides delete and submit, status "2" allows editing and
 * shows the reason, and a missing bean allows everything. Picking a photo runs chooseImg, then a
 * permission check or request, then the camera or album, then onActivityResult, which sets
 * selectedUri. A submit click either sends an existing driveLicenseUrl or first uploads
 * selectedUri through OssMediaUploader, whose success callback stores the url and calls submit.
 * The presenter callbacks dismiss the loading dialog and restore the submit listener that submit
 * removed; on success they post an EventBus event and leave the page.
 */
package com.valviro.ljh.auth.activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import app.common.core.widget.dialog.ActionSheetDialog;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.NetworkUtils;
import app.util.OssMediaUploader;
import app.util.PhotoViewer;
import app.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 行驶证页
 *
 */
public class DriverLicenseAuthActivity extends BaseActivity implements OptionalInfoView, View.OnClickListener, PhotoPagerAdapter2.PhotoPagerListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_driver_license)
    SimpleDraweeView ivDriverLicense;
    @BindView(R.id.iv_delete_driver_license)
    ImageView ivDeleteDriverLicense;
    @BindView(R.id.ll_driver_license)
    LinearLayout llDriverLicense;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.vp_pager)
    RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.fly_layout)
    FrameLayout flyLayout;

    private PhotoViewer photoViewHelper;//看大图
    private PhotoPagerAdapter2 photoAdapter;

    /**
     * Each code is used both as an activity request code and as a permission request code. This
     * lets onRequestPermissionsResult continue the same action after a grant.
     */
    private final int requestCodeCamera = 1001, requestCodeAlbum = 1002,
            requestCodeSave = 1003; //对应不同操作的请求码

    /**
     * Holds a locally picked image that is not uploaded yet. When non-null, it takes priority over
     * the stored url for preview.
     */
    private Uri selectedUri; //照片的路径
    /**
     * Kept so that saveImage still has the bitmap once storage permission is granted
     * asynchronously.
     */
    private Bitmap pendingBitmap;  //待保存的位图
    private OptionalInfoPresenter presenter;
    private OptionalInfoBean optionalInfo;
    /**
     * A non-empty value is either the stored server url with its prefix stripped or a fresh upload
     * result. In that case submit is sent directly; an empty value together with selectedUri means
     * the image must be uploaded first.
     */
    private String driveLicenseUrl;

    /**
     * Set before the camera launches and read in onActivityResult. It is saved in instance state
     * so the value survives if the activity is recreated while the camera app is in front.
     */
    private Uri cameraUri; // 拍照输出的uri
    private OssMediaUploader uploader;

    public static void start(Context context, OptionalInfoBean optionalInfo) {
        Intent intent = new Intent(context, DriverLicenseAuthActivity.class);
        // Without an extra, initViews reads a null optionalInfo, which makes the page a new, fully
        // editable entry with no id sent.
        if (optionalInfo != null) {
            intent.putExtra("driver_license", optionalInfo);
        }
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before any view setup, so a camera result arriving after recreation still
            // finds the output uri.
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        setContentView(R.layout.activity_driver_license_auth);
        // initViews uses the bound fields, so binding must come first.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created lazily in submit, so it is null if nothing was ever submitted.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * 选择图片
     *
     * @param requestCodeAlbum
     * @param requestCodeCamera
     */
    public void chooseImg(final int requestCodeAlbum, final int requestCodeCamera) {
        // Each sheet item only triggers a permission check. The camera or album opens immediately
        // if permission is already held, or later from onRequestPermissionsResult under the same
        // request code.
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this);
        //"打开相机"
        sheetDialog.addItem(getString(R.string.camera), new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                requestCameraPermission(requestCodeCamera);
            }
        });
        //"打开相册"
        sheetDialog.addItem(getString(R.string.open_album), new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                requestAlbumPermission(requestCodeAlbum);
            }
        });
        sheetDialog.show();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete_driver_license, R.id.rl_driver_license, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete_driver_license:
                //状态不为2时不可删除
                if (optionalInfo != null && !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
                    return;
                }
                // Clearing both selectedUri and driveLicenseUrl makes the next submit ask for a
                // picture. Clearing the bean's url makes a row tap open the chooser instead of the
                // preview.
                selectedUri = null;
                driveLicenseUrl = "";
                ivDriverLicense.setVisibility(View.GONE);
                ivDeleteDriverLicense.setVisibility(View.GONE);
                if (optionalInfo != null) {
                    optionalInfo.setDriveLicense("");
                }
                break;
            case R.id.rl_driver_license:
                // With no local pick and no stored url, the row opens the chooser, but only if the
                // page is editable. Otherwise it shows the preview, preferring the local pick. In
                // that else branch, a null selectedUri implies the bean is non-null with a url.
                if (selectedUri == null && (optionalInfo == null || TextUtils.isEmpty(optionalInfo.getDriveLicense()))) {
                    if (optionalInfo != null && !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
                        return;
                    }
                    chooseImg(requestCodeAlbum, requestCodeCamera);
                } else {
                    showImagePreview(ivDriverLicense, selectedUri != null ? selectedUri.toString() : optionalInfo.getDriveLicense());
                }
                break;
            case R.id.btn_submit:
                if (optionalInfo != null && !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {//只有状态为2时才能提交
                    return;
                }
                // Submitting needs either a local image or an already known url.
                if (selectedUri == null && TextUtils.isEmpty(driveLicenseUrl)) {
                    AppUtils.showToastRes(this, R.string.select_driver_license);
                    return;
                }
                // The loading shown here must be dismissed on every later path: no network in
                // submit, upload failure, or either presenter callback.
                DialogHelper.getInstance().showLoading(this);
                // After a delete followed by a new pick, driveLicenseUrl is "" and the upload path
                // is taken.
                if (!TextUtils.isEmpty(driveLicenseUrl)) { //已有图片地址时直接提交，否则先上传图片
                    submit();
                } else {
                    uploadImage(selectedUri);
                }
                break;
        }
    }

    /**
     * 提交信息，行驶证
     */
    private void submit() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (presenter == null) {
                presenter = new OptionalInfoPresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            if (optionalInfo != null) {
                // The id is sent only when an existing record is being edited.
                params.put("id", optionalInfo.getId());
            }
            params.put("type", "3");
            params.put("driveLicense", driveLicenseUrl);
            //防止重复提交，请求完成后重新设置点击监听
            btnSubmit.setOnClickListener(null);
            presenter.requestSubmitOptionalInfo(AppUtils.addCommonParams(this, params));
        } else {
            // Without a network, the loading dialog closes silently. The listener was never
            // removed, so submit stays usable.
            DialogHelper.getInstance().dismissLoading();
        }
    }

    private void showLoading() {
        // In the shown flow this runs only from uploadImage, where driveLicenseUrl is empty, so
        // the uploading text is chosen.
        if (TextUtils.isEmpty(driveLicenseUrl)) {
            DialogHelper.getInstance().setLoadingText(getString(R.string.uploading_img));
        } else {
            DialogHelper.getInstance().setLoadingText(getString(R.string.submitting_data));
        }
    }

    /**
     * 显示大图
     *
     * @param imgView  图片View
     * @param imageUrl 图片地址
     */
    private void showImagePreview(View imgView, String imageUrl) {
        List<View> imageViews = new ArrayList<>();
        imageViews.add(imgView);
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        if (imageUrls.size() == 0) {
            return;
        }
        // Shows a single url at index 0, together with the on-screen rect of the thumbnail it was
        // opened from.
        showPhotoView(imageUrls, 0, AppUtils.getVisibleRects(imageViews), 1, 0, 1);
    }

    /**
     * 显示大图预览
     */
    public void showPhotoView(List<String> imageUrls, int index, List<Rect> imageViews, int dragSelect, int move, int dragType) {
        toggleKeyboard(false);
        if (photoViewHelper != null) {
            photoViewHelper.show(imageUrls, index, imageViews, dragSelect, move, dragType);
        }
    }

    @Override
    public void hidePhotoView(int lastViewPagerPosition) {
        if (photoViewHelper != null) {
            photoViewHelper.hide(lastViewPagerPosition);
        }
    }

    @Override
    public void onBackPressed() {
        //如果图片预览已经打开，则关闭预览
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (null != photoViewHelper) {
                photoViewHelper.dismiss(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        tvTitle.setText(R.string.optional_info);
        //图片的边长
        int imgHeight = (ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50.0F)) / 2;
        // The height is set on the existing layout params before the first layout pass, so no
        // explicit re-layout request is needed.
        llDriverLicense.getLayoutParams().height = imgHeight;

        optionalInfo = getIntent().getParcelableExtra("driver_license");

        //状态为2且有原因时，显示原因
        if (optionalInfo != null && AppUtils.trimSafe(optionalInfo.getStatus()).equals("2") && !TextUtils.isEmpty(optionalInfo.getReason())) {
            tvReason.setText(getString(R.string.reason, AppUtils.trimSafe(optionalInfo.getReason())));
            tvReason.setVisibility(View.VISIBLE);
        }
        if (optionalInfo != null && !TextUtils.isEmpty(optionalInfo.getDriveLicense())) {
            ImageLoader.load(this, ivDriverLicense, optionalInfo.getDriveLicense(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            // A non-empty value here lets submit skip the upload. The uploader is asked to strip
            // the url prefix before the value is stored.
            driveLicenseUrl = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(optionalInfo.getDriveLicense()));
            ivDriverLicense.setVisibility(View.VISIBLE);
            ivDeleteDriverLicense.setVisibility(View.VISIBLE);
        }
        //状态为1时不可编辑，隐藏删除和提交按钮
        if (optionalInfo != null && AppUtils.trimSafe(optionalInfo.getStatus()).equals("1")) {
            ivDeleteDriverLicense.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }

        // One uploader serves the whole page, and every upload reports to uploadCallback.
        uploader = new OssMediaUploader(this);
        uploader.setImageListener(uploadCallback);

        initPhotoPager();
    }

    /**
     * 初始化图片分页器
     */
    private void initPhotoPager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        vpPager.setLayoutManager(linearLayoutManager);

        //设置图片浏览器
        ArrayList<String> pathList = new ArrayList<>();
        // The adapter starts with an empty list. photoViewHelper receives the adapter, pager and
        // overlay views in setup.
        photoAdapter = new PhotoPagerAdapter2(this, pathList);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        photoViewHelper = new PhotoViewer();
        photoViewHelper.setup(this, photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        // 页面变更监听，同步指示器状态
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewHelper != null) photoViewHelper.onPageSelected(newPosition);
            if (photoAdapter != null && tvImgCount != null)
                tvImgCount.setText((newPosition + 1) + "/" + photoAdapter.getCount());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the current selection untouched.
        if (Activity.RESULT_OK != resultCode) return;
        switch (requestCode) {
            case requestCodeCamera: //打开相机
                // The camera writes to the uri passed as EXTRA_OUTPUT, so the result is read from
                // cameraUri rather than from data.
                selectedUri = cameraUri;
                ivDriverLicense.setImageURI(selectedUri);
                ivDriverLicense.setVisibility(View.VISIBLE);
                ivDeleteDriverLicense.setVisibility(View.VISIBLE);
                break;
            case requestCodeAlbum: //打开相册
                if (data != null) {
                    // SelectPhotoActivity returns the chosen image as a string extra, which is
                    // parsed into a uri here.
                    selectedUri = Uri.parse(data.getStringExtra("drr"));
                    ivDriverLicense.setImageURI(selectedUri);
                    ivDriverLicense.setVisibility(View.VISIBLE);
                    ivDeleteDriverLicense.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0. An empty result array, as produced by an interrupted request,
        // falls into the denial branch.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case requestCodeCamera:
                    launchCamera(requestCode);
                    break;
                case requestCodeAlbum:
                    openAlbum(requestCode);
                    break;
                case requestCodeSave:
                    saveImage(pendingBitmap);
                    break;
                default:
                    break;
            }
        } else {
            // Each denial shows an explanation dialog worded for the action that was refused.
            switch (requestCode) {
                case requestCodeCamera:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.camera_permission));
                    break;
                case requestCodeAlbum:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
                    break;
                case requestCodeSave:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求相机权限
     *
     * @param requestCode
     */
    private void requestCameraPermission(int requestCode) {
        // The camera path needs both camera and write-storage permission. A missing permission
        // requests both at once under the camera code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            launchCamera(requestCode);
        } else {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * 打开相机
     *
     * @param requestCode
     */
    private void launchCamera(int requestCode) {
        // A random UUID with dashes removed plus ".jpg" gives each shot its own file in the camera
        // directory.
        File photoFile = new File(AppUtils.getCameraPath(this) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        // The directory is created on first use so the camera app can write the file.
        if (!photoFile.getParentFile().exists()) photoFile.getParentFile().mkdirs();
        Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(photoFile);
        } else {
            cameraUri = AppUtils.getCameraUri(this, photoFile);
        }
        takePic.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(takePic, requestCode);
    }

    /**
     * 请求相册权限
     *
     * @param requestCode
     */
    private void requestAlbumPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum(requestCode);
        } else {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        // The bitmap is stored before the permission check so the grant branch in
        // onRequestPermissionsResult can save it.
        pendingBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImage(bitmap);
        } else {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, requestCodeSave);
        }
    }

    private void saveImage(Bitmap bitmap) {
        // A null bitmap, for example when no save was requested before a grant, is ignored.
        if (bitmap == null) {
            return;
        }
        String filePath = AppUtils.getCameraPath(this);
        // Writing happens on a background thread, and the result toast is posted back to the UI
        // thread. This file name keeps the UUID dashes.
        new Thread(() -> {
            boolean flag = ImageSaver.getInstance().saveBitmap(this, bitmap, filePath, UUID.randomUUID().toString() + ".jpg");
            runOnUiThread(() -> {
                if (flag) {
                    AppUtils.showLongToastRes(this, R.string.save_success);
                } else {
                    AppUtils.showToastRes(this, R.string.save_fail);
                }
            });
        }).start();
    }

    /**
     * 打开相册
     */
    private void openAlbum(int requestCode) {
        Intent intentAlbum = new Intent(this, SelectPhotoActivity.class);
        AppUtils.startActivityForResultSafe(this, intentAlbum, requestCode);
    }

    /**
     * Progress is ignored; the loading text set in showLoading stays fixed during the upload.
     */
    private OssMediaUploader.ImageUploadListener uploadCallback = new OssMediaUploader.ImageUploadListener() {
        @Override
        public void onProgress(long totalSent, long totalSize) {
        }

        @Override
        public void onSuccess2(String url) {
            // The loading dialog stays up because submit continues the same operation with the new
            // url.
            driveLicenseUrl = url;
            submit(); //上传图片成功后提交信息
        }

        @Override
        public void onFailure2() {
            DialogHelper.getInstance().dismissLoading();
            // Reassigning the submit listener keeps the button usable for a retry.
            btnSubmit.setOnClickListener(DriverLicenseAuthActivity.this);
        }
    };

    private void uploadImage(Uri uri) {
        // An empty uri ends the loading shown by onClick without starting an upload.
        if (uri == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        showLoading();
        uploader.uploadImageUri(uri);
    }

    @Override
    public void getOptionalInfoResult(ObjModeBean<OptionalInfoBean> objModeBean) {

    }

    @Override
    public void submitOptionalInfoResult(ObjModeBean<OptionalInfoBean> response) {
        DialogHelper.getInstance().dismissLoading();
        // Non-null data counts as success. The event carries the updated bean to other listeners
        // before the page closes; otherwise the button is re-enabled and the server message is
        // shown.
        if (response.getData() != null) {
            //发送更新事件
            OptionalSubmitEvent event = new OptionalSubmitEvent();
            event.setOptionalInfo(response.getData());
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            onBackPressed();
        } else {
            btnSubmit.setOnClickListener(this);
            AppUtils.showToast(this, response.getMsg());
        }
    }

    @Override
    public void requestFailureWithCode(int code, String message) {
        // On a request failure, the loading dialog closes, the submit listener is reattached, and
        // the message is shown so the user can retry.
        DialogHelper.getInstance().dismissLoading();
        btnSubmit.setOnClickListener(this);
        AppUtils.showToast(this, message);
    }

}
