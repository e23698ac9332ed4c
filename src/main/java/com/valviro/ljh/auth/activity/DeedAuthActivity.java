/*
 * Lets the user add, preview and submit a property deed image, either as a new entry or starting
 * from an OptionalInfoBean passed in the intent. A photo comes from the camera or an album screen
 * after permission checks, and its local Uri is held in selectedDeedUri while estateLicenseUrl
 * holds the server-side path. On submit, a local image is first uploaded through OssMediaUploader
 * when no server path exists, and the upload callback then calls submit, which sends the form
 * through OptionalInfoPresenter. On success the result is posted as an OptionalSubmitEvent and the
 * screen closes. While a request runs, the submit button's click listener is removed, and the
 * failure paths set it back.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements OptionalInfoView for presenter callbacks and PhotoPagerListener so the full-screen
 * photo pager can ask this screen to hide it or save an image.
 */
public class DeedAuthActivity extends BaseActivity implements OptionalInfoView, View.OnClickListener, PhotoPagerAdapter2.PhotoPagerListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_deed)
    public SimpleDraweeView ivDeed;
    @BindView(R.id.iv_delete_deed)
    public ImageView ivDeleteDeed;
    @BindView(R.id.ll_deed)
    public LinearLayout llDeed;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    /**
     * These codes are shared by startActivityForResult and requestPermissions, so onActivityResult
     * and onRequestPermissionsResult both switch on the same values.
     */
    public final int CAMERA_REQUEST_CODE = 1001;//相机
    public final int ALBUM_REQUEST_CODE = 1002;//相册
    public final int SAVE_IMAGE_REQUEST_CODE = 1003;//保存图片

    public Uri cameraImageUri;  //相机拍照生成的图片位置
    public PhotoViewer photoViewHelper;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    public PhotoPagerAdapter2 photoAdapter;
    /**
     * Local image picked in this session; when non-null it wins over the server image for preview,
     * and it is the image uploaded on submit.
     */
    public Uri selectedDeedUri;
    public OptionalInfoPresenter presenter;
    public OptionalInfoBean optionalInfo;
    public Bitmap pendingBitmap;
    public OssMediaUploader uploader;
    /**
     * Server path of the deed image; empty means a local image must be uploaded before submit. It
     * is set from the intent data or a successful upload and cleared by the delete icon.
     */
    public String estateLicenseUrl;

    /**
     * info may be null for a new entry, and every status check in onClick then allows editing.
     */
    public static void start(Context context, OptionalInfoBean info) {
        Intent intent = new Intent(context, DeedAuthActivity.class);
        if (info != null) {
            intent.putExtra("deed", info);
        }
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may run while this activity is recreated, so the target Uri is restored
        // here for onActivityResult to read.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setContentView(R.layout.activity_deed_auth);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    private void initView() {
        tvTitle.setText(R.string.optional_info);

        // Height of the deed area is half of the screen width minus 50dp, e.g. 1080px wide with
        // 50dp = 150px gives (1080 - 150) / 2 = 465px.
        int width = (ScreenUtils.getInstance().getActivityWidth(this) -
                ScreenUtils.getInstance().dp2px(this, 50.0f))/2;
        ViewGroup.LayoutParams lp = llDeed.getLayoutParams();
        lp.height = width;

        optionalInfo = getIntent().getParcelableExtra("deed");
        if (optionalInfo != null) {
            // Status "2" with a non-empty reason shows the rejection reason; any other status
            // leaves tvReason untouched.
            if (AppUtils.trimSafe(optionalInfo.getStatus()).equals("2") &&
                    !TextUtils.isEmpty(optionalInfo.getReason())) {
                //已拒绝
                tvReason.setText(getString(R.string.reason,
                        AppUtils.trimSafe(optionalInfo.getReason())));
                tvReason.setVisibility(View.VISIBLE);
            }
        }

        if (optionalInfo != null && !TextUtils.isEmpty(optionalInfo.getEstateLicense())) {
            ImageLoader.loadImage(this, ivDeed, optionalInfo.getEstateLicense(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            // Keeps the preloaded path with its prefix removed by stripUrlPrefix, so resubmitting
            // without changes sends that value and skips the upload.
            estateLicenseUrl = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(optionalInfo.getEstateLicense()));
            ivDeed.setVisibility(View.VISIBLE);
            ivDeleteDeed.setVisibility(View.VISIBLE);
        }

        // Status "1" hides the delete icon and submit button; separately, onClick ignores delete,
        // pick and submit for any status but "2" whenever info was passed in.
        if (optionalInfo != null && AppUtils.trimSafe(optionalInfo.getStatus()).equals("1")) {
            //审核中
            ivDeleteDeed.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }

        // The uploader must be wired to uploadCallback before any submit, since that callback
        // carries the uploaded URL into submit.
        uploader = new OssMediaUploader(this);
        uploader.setImageListener(uploadCallback);

        initPhotoPager();
    }

    /**
     * On success it stores the returned URL and continues into submit with the loading dialog
     * still open. On failure it closes the dialog and sets this activity as the submit button's
     * listener.
     */
    public OssMediaUploader.ImageUploadListener uploadCallback = new OssMediaUploader.ImageUploadListener() {
        @Override
        public void onProgress(long progress, long total) {
        }

        @Override
        public void onSuccess2(String url) {
            estateLicenseUrl = url;
            submit();
        }

        @Override
        public void onFailure2() {
            DialogHelper.getInstance().dismissLoading();
            btnSubmit.setOnClickListener(DeedAuthActivity.this);
        }
    };

    /**
     * The pager starts with an empty item list; PhotoViewer receives the adapter, pager and
     * overlay views, and showPhotoView, hidePhotoView and onBackPressed all act through it.
     */
    private void initPhotoPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false);
        vpPager.setLayoutManager(layoutManager);
        ArrayList<String> items = new ArrayList<>();
        photoAdapter = new PhotoPagerAdapter2(this, items);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);

        photoViewHelper = new PhotoViewer();
        photoViewHelper.init(this, photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        // The counter shows a one-based position, e.g. moving to index 0 of 3 items shows 1/3.
        vpPager.addOnPageChangedListener((prev, next) -> {
            if (photoViewHelper != null) {
                photoViewHelper.onPageChanged(next);
            }
            if (photoAdapter != null && tvImgCount != null) {
                tvImgCount.setText((next + 1) +
                        "/" + photoAdapter.getItemCount());
            }
        });
    }

    @Override
    @OnClick({R.id.back, R.id.rl_deed, R.id.iv_delete_deed, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.iv_delete_deed:
                // With info present only status "2" allows deleting; with no info the deletion
                // always goes ahead.
                if (optionalInfo != null &&
                        !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
                    break;
                }
                // Clearing both the local Uri and the server path makes the next submit ask for a
                // new image and makes the deed area open the chooser again.
                selectedDeedUri = null;
                estateLicenseUrl = "";
                ivDeed.setVisibility(View.GONE);
                ivDeleteDeed.setVisibility(View.GONE);
                if (optionalInfo != null) {
                    optionalInfo.setEstateLicense("");
                }
                break;

            case R.id.rl_deed:
                // With no local and no server image the click opens the chooser under the same
                // status rule; otherwise it previews the local image if one was picked, else the
                // server image, which this branch only reaches when optionalInfo is non-null with
                // a license.
                if (selectedDeedUri == null &&
                        (optionalInfo == null || TextUtils.isEmpty(optionalInfo.getEstateLicense()))) {
                    if (optionalInfo != null &&
                            !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
                        break;
                    }
                    chooseImg(ALBUM_REQUEST_CODE, CAMERA_REQUEST_CODE);
                } else {
                    showDeedPreview(ivDeed, selectedDeedUri != null?
                            selectedDeedUri.toString():optionalInfo.getEstateLicense());
                }
                break;

            case R.id.btn_submit:
                if (optionalInfo != null &&
                        !AppUtils.trimSafe(optionalInfo.getStatus()).equals("2")) {
                    break;
                }
                // A submit needs either a local image or a server path; an empty server path goes
                // through the upload, whose callback then calls submit.
                if (selectedDeedUri == null &&
                        TextUtils.isEmpty(estateLicenseUrl)) {
                    AppUtils.showToastRes(this, R.string.select_deed);
                    break;
                }
                // The loading dialog opened here is closed by whichever step ends the flow: an
                // empty Uri, an upload failure, no network, the submit result or a request
                // failure.
                DialogHelper.getInstance().showLoading(this);
                if (TextUtils.isEmpty(estateLicenseUrl)) {
                    uploadDeedImage(selectedDeedUri);
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * Opens the viewer on this single image at position 0 with spanCount 1, passing the visible
     * bounds of imageView from AppUtils.getVisibleRects.
     */
    private void showDeedPreview(View imageView, String uri) {
        List<View> viewList = new ArrayList<>();
        viewList.add(imageView);
        List<String> list = new ArrayList<>();
        list.add(uri);
        if (list.size() == 0) {
            return;
        }
        List<Rect> rectList = AppUtils.getVisibleRects(viewList);
        showPhotoView(list, 0, rectList, 1, 0, 1);
    }

    /**
     * 显示PhotoView
     */
    public void showPhotoView(List<String> list, int selectPos, List<Rect> rectList,
                              int spanCount, int spaceWidth, int space) {
        toggleKeyboard(false);
        if (photoViewHelper != null) {
            photoViewHelper.show(list, selectPos, rectList, spanCount, spaceWidth, space);
        }
    }

    /**
     * 隐藏PhotoView
     */
    @Override
    public void hidePhotoView(int id) {
        if (photoViewHelper != null) {
            photoViewHelper.hide(id);
        }
    }

    @Override
    public void onBackPressed() {
        // While the photo overlay is visible, back closes it instead of leaving; the back view and
        // a successful submit both route through here as well.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoViewHelper != null) {
                photoViewHelper.dismiss(null);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Taking a photo also needs write storage here; if either permission is missing, both are
     * requested with the same code, and a grant resumes launchCamera.
     */
    private void requestCameraPermission(final int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            launchCamera(requestCode);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    /**
     * Album access needs both read and write storage; a grant resumes openAlbum through
     * onRequestPermissionsResult.
     */
    private void requestAlbumPermission(final int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            openAlbum(requestCode);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // allZero checks that every result equals PERMISSION_GRANTED, which is 0; an empty result
        // array goes to the denial branch and its explanatory dialog.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    launchCamera(requestCode);
                    break;
                case ALBUM_REQUEST_CODE:
                    openAlbum(requestCode);
                    break;
                case SAVE_IMAGE_REQUEST_CODE:
                    saveBitmap(pendingBitmap);
                    break;
            }
        } else {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.camera_permission));
                    break;
                case ALBUM_REQUEST_CODE:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
                    break;
                case SAVE_IMAGE_REQUEST_CODE:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
                    break;
            }
        }
    }

    /**
     * Builds a uniquely named jpg under the camera path (a UUID without dashes), creates its
     * folder if needed, and passes its Uri as EXTRA_OUTPUT so the camera writes the image there.
     */
    private void launchCamera(int requestCode) {
        File cameraImg = new File(AppUtils.getCameraPath(this) +
                UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!cameraImg.getParentFile().exists()) {
            cameraImg.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT < 24) {
            cameraImageUri = Uri.fromFile(cameraImg);
        } else {
            cameraImageUri = AppUtils.getCameraUri(this, cameraImg);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, requestCode);
    }

    private void openAlbum(int requestCode) {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        AppUtils.startActivityForResultSafe(this, intent, requestCode);
    }

    /**
     * requestCode is used for the album and cameraRequestCode for the camera; each sheet item
     * starts its own permission check.
     */
    public void chooseImg(final int requestCode, final int cameraRequestCode) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.addItem(getString(R.string.camera), () -> requestCameraPermission(cameraRequestCode));
        dialog.addItem(getString(R.string.open_album), () -> requestAlbumPermission(requestCode));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing; a camera result relies on cameraImageUri set in
        // launchCamera or restored in onCreate.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    selectedDeedUri = cameraImageUri;
                    ivDeed.setImageURI(selectedDeedUri);
                    ivDeed.setVisibility(View.VISIBLE);
                    ivDeleteDeed.setVisibility(View.VISIBLE);
                    break;
                case ALBUM_REQUEST_CODE:
                    if (data != null) {
                        // The album screen returns the chosen image as a string extra named drr.
                        selectedDeedUri = Uri.parse(data.getStringExtra("drr"));
                        ivDeed.setImageURI(selectedDeedUri);
                        ivDeed.setVisibility(View.VISIBLE);
                        ivDeleteDeed.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * The bitmap is kept in pendingBitmap first so that, if permission has to be asked,
     * onRequestPermissionsResult can still save it.
     */
    @Override
    public void requestSaveImg(Bitmap bitmap) {
        pendingBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            saveBitmap(bitmap);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    SAVE_IMAGE_REQUEST_CODE);
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String cameraPath = AppUtils.getCameraPath(this);
        // The file is written on a new thread, and the result toast is posted back with
        // runOnUiThread.
        new Thread(() -> {
            boolean isSuccess = ImageSaver.getInstance().saveImage(DeedAuthActivity.this, bitmap,
                    cameraPath, UUID.randomUUID().toString() + ".jpg");

            runOnUiThread(() -> {
                if (isSuccess) {
                    AppUtils.showLongToastRes(DeedAuthActivity.this, R.string.save_success);
                } else {
                    AppUtils.showToastRes(DeedAuthActivity.this, R.string.save_fail);
                }
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created lazily in submit, so it may still be null here.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Picks the loading text by whether an upload is still pending (empty estateLicenseUrl) or
     * only the data submission remains.
     */
    private void showUploadProgress() {
        if (TextUtils.isEmpty(estateLicenseUrl)) {
            DialogHelper.getInstance().setLoadingText(getString(R.string.uploading_img));
        } else {
            DialogHelper.getInstance().setLoadingText(getString(R.string.submitting_data));
        }
    }

    private void uploadDeedImage(final Uri uri) {
        // Uri.EMPTY closes the dialog and stops; otherwise the upload result arrives later through
        // uploadCallback.
        if (uri == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        showUploadProgress();
        uploader.uploadImageUri(uri);
    }

    private void submit() {
        // Without a network the dialog closes and nothing is sent, with no message shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        if (presenter == null) {
            presenter = new OptionalInfoPresenter(this);
        }
        // id is sent only when editing existing info; type is fixed at 5, and estateLicense
        // carries the server path, possibly the stripped preloaded one.
        Map<String, String> params = new HashMap<>();
        if (optionalInfo != null) {
            params.put("id", optionalInfo.getId());
        }
        params.put("type", "5");
        params.put("estateLicense", estateLicenseUrl); //房产证照
        // Removing the listener makes taps during the request do nothing; the result and failure
        // callbacks set it back to this activity.
        btnSubmit.setOnClickListener(null);
        presenter.requestSubmitOptionalInfo(AppUtils.addCommonParams(this, params));
    }

    /**
     * Non-null data counts as success: it is posted as an OptionalSubmitEvent and the screen
     * closes; otherwise the server message is shown and submit is enabled again.
     */
    @Override
    public void submitOptionalInfoResult(ObjModeBean<OptionalInfoBean> objModeBean) {
        DialogHelper.getInstance().dismissLoading();
        if (objModeBean.getData() != null) {
            OptionalSubmitEvent event = new OptionalSubmitEvent();
            event.setOptionalInfo(objModeBean.getData());
            EventBus.getDefault().post(event);
            onBackPressed();
        } else {
            btnSubmit.setOnClickListener(this);
            AppUtils.showToast(this, objModeBean.getMsg());
        }
    }

    @Override
    public void getOptionalInfoResult(ObjModeBean<OptionalInfoBean> objModeBean) {

    }

    /**
     * Any request failure closes the dialog, enables submit again and shows the message.
     */
    @Override
    public void requestFailureWithCode(int code, String message) {
        DialogHelper.getInstance().dismissLoading();
        btnSubmit.setOnClickListener(this);
        AppUtils.showToast(this, message);
    }
}
