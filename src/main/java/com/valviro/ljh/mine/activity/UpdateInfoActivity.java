/*
 * Lets the signed-in user edit profile data and post the changes: head portrait, WeChat nickname,
 * company, address and up to twelve business photos. fillUserInfo fills the form and
 * existingImageUrls from the cached user. New pictures come from the camera or the album after a
 * permission check; head pictures pass through a crop screen, and shop pictures are collected in
 * shopImageUris. On submit, pending pictures upload one at a time through ImageUploader, head
 * first, each success starting the next through uploadListener, and the last success calls submit,
 * which sends the form through UpdatePresenter.
 */
package com.valviro.ljh.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.UpdateUserInfoEvent;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.common.activity.CropImageActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.FlowLayout;

import androidx.core.content.ContextCompat;

import app.account.callback.UpdateCallback;
import app.account.presenter.UpdatePresenter;
import app.client.core.data.file.Config;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageUploader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.UriPathResolver;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UpdateInfoActivity extends BaseActivity implements UpdateCallback {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_head)
    public SimpleDraweeView sdvHead;
    @BindView(R.id.tv_mobile)
    public TextView tvMobile;
    @BindView(R.id.edt_wechat)
    public EditText edtWechat;
    @BindView(R.id.edt_company)
    public EditText edtCompany;
    @BindView(R.id.edt_address)
    public EditText edtAddress;
    @BindView(R.id.fl_img)
    public FlowLayout flImg;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    /**
     * These request codes are used both with startActivityForResult and with requestPermissions,
     * so onActivityResult and onRequestPermissionsResult switch on the same values.
     */
    public final int REQUEST_HEAD_ALBUM = 1001;
    public final int REQUEST_HEAD_CAMERA = 1002;
    public final int REQUEST_CROP = 1003;
    public final int REQUEST_SHOP_CAMERA = 1004;
    public final int REQUEST_SHOP_ALBUM = 1005;
    /**
     * headPath is a local cropped file and headUrl a remote path; a non-empty headPath with an
     * empty headUrl means the head still has to be uploaded.
     */
    public String headPath, headUrl;
    /**
     * Local shop pictures picked in this session, in pick order; uploads follow this order, and
     * uploadedUris.size() is the index of the next one to upload.
     */
    public List<Uri> shopImageUris = new ArrayList<>();
    /**
     * Looked up by local uri string when a new picture is deleted, to find its remote path; this
     * class only reads it and hands it to presenter.upload.
     */
    public Map<String, String> uploadedUrls = new HashMap<>();
    /**
     * Remote paths returned by the shop uploads, appended in the same order as shopImageUris.
     */
    public List<String> uploadedUris = new ArrayList<>();
    /**
     * Photos already on the profile; they count toward maxImageCount and come first in
     * businessphoto.
     */
    public List<String> existingImageUrls = new ArrayList<>();
    public int imageSize;
    public UpdatePresenter updatePresenter;
    /**
     * Target of the last camera capture, kept across recreation because this activity may be
     * destroyed while the camera app is in front.
     */
    public Uri captureUri;

    public final int maxImageCount = 12;

    /**
     * Launches this screen through AppUtils.startActivitySafely.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("captureUri");
        }
        setContentView(R.layout.activity_update_info);
        StatusBarUtils.setTranslucentStatusBar(this);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", captureUri);
    }

    private void initView() {
        tvTitle.setText(R.string.edit_info);

        // For a 1080px-wide activity at density 3, 73dp is 219px, so (1080 - 219) / 5 = 172px per
        // thumbnail; the add button is sized to match.
        imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;
        ViewGroup.LayoutParams params = ivAdd.getLayoutParams();
        params.width = params.height = imageSize;
        ivAdd.setLayoutParams(params);

        // The uploader gets uploadListener before any upload can start, so every result reaches
        // the chain.
        presenter = new ImageUploader(this);
        presenter.setCallback(uploadListener);

        fillUserInfo();
    }

    /**
     * Both choices pass a head request code, which later decides that the picture is cropped and
     * shown as the head.
     */
    public void changeHeadPortrait() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.addItem(getString(R.string.camera), () -> requestCameraPermission(REQUEST_HEAD_CAMERA));
        dialog.addItem(getString(R.string.open_album), () -> requestStoragePermission(REQUEST_HEAD_ALBUM));
        dialog.show();
    }

    private boolean validateCompany() {
        // A company name of only spaces counts as empty and blocks submit with a hint toast.
        if (TextUtils.isEmpty(edtCompany.getText().toString().trim().toString())) {
            AppUtils.showToastRes(this, R.string.hint_company);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so an aborted camera shot adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SHOP_ALBUM:
                    // The shop picker returns a list of uri strings under drr; each one is parsed,
                    // recorded and shown as a thumbnail.
                    List<String> paths = data.getStringArrayListExtra("drr");
                    if (shopImageUris == null) shopImageUris = new ArrayList<>();
                    if (paths != null && paths.size() > 0) {
                        for (int i = 0; i < paths.size(); i++) {
                            Uri uri = Uri.parse(paths.get(i));
                            if (uri != null) {
                                shopImageUris.add(uri);
                                addShopImage(uri);
                            }
                        }
                    }
                    break;
                case REQUEST_SHOP_CAMERA:
                    if (shopImageUris == null) shopImageUris = new ArrayList<>();
                    // Without a capture target there is nothing to add, so the method returns
                    // here.
                    if (captureUri == null) return;
                    shopImageUris.add(captureUri);
                    addShopImage(captureUri);
                    break;
                case REQUEST_HEAD_CAMERA:
                    // The shot is cropped to 720 by 720 into a new temporary file named by a UUID
                    // without dashes, and the crop result comes back under REQUEST_CROP.
                    CropImageActivity.startForFile(this, UriPathResolver.getInstance().resolvePath(this, captureUri), 720, 720, UriPathResolver.getInstance().createOutputUri(this, UUID.randomUUID().toString().replaceAll("-", "") + ".jpg", Config.TYPE_TEMP), REQUEST_CROP);
                    break;
                case REQUEST_HEAD_ALBUM:
                    if (data != null) {
                        String drr = data.getStringExtra("drr");
                        if (!TextUtils.isEmpty(drr)) {
                            // The head picker returns a single uri string under drr, unlike the
                            // shop list.
                            CropImageActivity.startForFile(this, UriPathResolver.getInstance().resolvePath(this, Uri.parse(drr)), 720, 720, UriPathResolver.getInstance().createOutputUri(this, UUID.randomUUID().toString().replaceAll("-", "") + ".jpg", Config.TYPE_TEMP), REQUEST_CROP);
                        }
                    }
                    break;
                case REQUEST_CROP:
                    headPath = data.getStringExtra("file_path");
                    // Clearing headUrl marks the new crop as not yet uploaded, so submit uploads
                    // it before posting.
                    headUrl = "";
                    ImageLoader.loadImageSized(sdvHead, "file://" + headPath, R.mipmap.ico_headportrait, ScreenUtils.getInstance().dp2px(this, 60), ScreenUtils.getInstance().dp2px(this, 60));
                    break;
            }
        }
    }

    /**
     * Shows a newly picked picture as a deletable thumbnail; deleting it removes the uri from
     * shopImageUris and, if that picture was already uploaded, its remote path from uploadedUris.
     */
    private void addShopImage(Uri uri) {
        if (uri == null) return;
        // If initView has not set the size yet, it is computed here with the same formula.
        if (imageSize == 0) {
            imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        // Each cell is 3dp wider and 4dp taller than its image, which is pinned to the cell's
        // bottom-left corner; the top and right margins space the cells apart.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 3), imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 4));
        params.setMargins(0, ScreenUtils.getInstance().dp2px(getActivity(), 6), ScreenUtils.getInstance().dp2px(getActivity(), 7), 0);
        SimpleDraweeView sdvImg = view.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        sdvImg.setLayoutParams(layoutParams);
        ImageLoader.loadResizedImage(sdvImg, uri.toString(), imageSize, imageSize);
        ImageView ivDel = view.findViewById(R.id.iv_del);
        // The tag holds the uri string that the delete handler matches against shopImageUris and
        // the keys of uploadedUrls.
        ivDel.setTag(uri.toString());
        ivDel.setOnClickListener(v -> {
            if (v.getTag() != null) {
                String p = v.getTag().toString();
                flImg.removeView(view);
                // Only the first matching entry is removed, one per deleted thumbnail.
                for (int i = 0; i < shopImageUris.size(); i++) {
                    if (p.equals(shopImageUris.get(i).toString())) {
                        shopImageUris.remove(i);
                        break;
                    }
                }
                // Also drop the already uploaded remote path of this image, if any
                if (uploadedUris != null && uploadedUrls != null && uploadedUrls.size() > 0) {
                    if (uploadedUrls.get(p) != null) {
                        for (int i = 0; i < uploadedUris.size(); i++) {
                            if (uploadedUris.get(i).equals(uploadedUrls.get(p))) {
                                uploadedUris.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
        // Inserting at childCount - 1 puts the thumbnail before the current last child, so that
        // child stays at the end of the flow.
        flImg.addView(view, flImg.getChildCount() - 1, params);
    }

    private void openCamera(int requestCode) {
        // The file gets a random name under the app camera path, and missing parent directories
        // are created first.
        File saveFile = new File(AppUtils.getCameraPath(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!saveFile.getParentFile().exists())
            saveFile.getParentFile().mkdirs();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file uri handed to another app raises FileUriExposedException, so the uri
        // comes from AppUtils.getCameraUri instead.
        if (Build.VERSION.SDK_INT < 24) {
            captureUri = Uri.fromFile(saveFile);
        } else {
            captureUri = AppUtils.getCameraUri(this, saveFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * Without camera permission, a dialog explains the request first. Declining stores false under
     * camera plus the class name, and after that only a toast points to the settings. requestCode
     * is passed on to requestPermissions so that the result reopens the same flow.
     */
    private void requestCameraPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (PreferenceUtils.getBoolean(this, "camera" + AppUtils.trimSafe(UpdateInfoActivity.class.getSimpleName()), true)) {
                String msg;
                if (requestCode == REQUEST_SHOP_CAMERA) {
                    msg = "需要您授权相机权限才能拍摄店铺照片";
                } else {
                    msg = "需要您授权相机权限才能拍摄头像照片";
                }
                DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip), msg, "不授权", "授权", v -> {
                    PreferenceUtils.putBoolean(UpdateInfoActivity.this, "camera" + AppUtils.trimSafe(UpdateInfoActivity.class.getSimpleName()), false);
                    AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
                }, v -> androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, requestCode));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
            }
        } else {
            openCamera(requestCode);
        }
    }

    private void showImageSourceDialog() {
        // New and existing pictures together may not reach more than maxImageCount, 12; for
        // example, 10 existing plus 2 new already blocks another pick.
        if (shopImageUris.size() + existingImageUrls.size() >= maxImageCount) {
            AppUtils.showToast(getActivity(), getString(R.string.max_img_count, maxImageCount + ""));
            return;
        }
        AppUtils.hideKeyboardActivity(getActivity());
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.addItem(getString(R.string.camera), () -> requestCameraPermission(REQUEST_SHOP_CAMERA));
        dialog.addItem(getString(R.string.open_album), () -> requestStoragePermission(REQUEST_SHOP_ALBUM));
        dialog.show();
    }

    /**
     * The picker opens directly only when both write and read storage are granted; otherwise the
     * camera's dialog-and-flag scheme is used under a read_phone key.
     */
    private void requestStoragePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openImageSelector(requestCode);
        } else {
            if (PreferenceUtils.getBoolean(this, "read_phone" + AppUtils.trimSafe(UpdateInfoActivity.class.getSimpleName()), true)) {
                String msg;
                if (requestCode == REQUEST_SHOP_ALBUM) {
                    msg = "需要您授权存储权限才能选择选择店铺图片";
                } else {
                    msg = "需要您授权存储权限才能选择选择头像图片";
                }
                DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.warning_tip), msg, "不授权", "授权", v -> {
                    PreferenceUtils.putBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(UpdateInfoActivity.class.getSimpleName()), false);
                    AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
                }, v -> androidx.core.app.ActivityCompat.requestPermissions(UpdateInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
            }
        }
    }

    private void openImageSelector(int requestCode) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        // Only the shop picker receives the current count and the limit so it can cap the
        // selection; the head picker gets no extras.
        if (requestCode == REQUEST_SHOP_ALBUM) {
            intent.putExtra("type", 1);
            intent.putExtra("count", shopImageUris.size() + existingImageUrls.size());
            intent.putExtra("max_count", maxImageCount);
        }
        startActivityForResult(intent, requestCode);
        AppUtils.slideRightTransition(getActivity());
    }

    /**
     * total is 1 for a pending head file plus all shop pictures; count is 1 + finished shop
     * uploads + 1 if a head path exists. With a head path and three shop pictures, none uploaded,
     * total is 4 and count is 2, shown as 2/4; once count exceeds total, the submitting text is
     * shown.
     */
    private void showUploadProgress() {
        int total = TextUtils.isEmpty(headPath) ? 0 : 1;
        total += shopImageUris.size();
        int count = 1 + uploadedUris.size() + (TextUtils.isEmpty(headPath) ? 0 : 1);
        if (count <= 0 || total < count) {
            DialogHelper.getInstance().setLoadingText("正在提交数据");
        } else {
            DialogHelper.getInstance().setLoadingText("上传图片" + count + "/" + total);
        }
    }

    /**
     * If there is no cached user, the screen closes. headUrl starts as the stored remote head, so
     * an unchanged head is sent again without an upload.
     */
    private void fillUserInfo() {
        GkUserInfoBean user = AppUtils.getGkUserInfo();
        if (user == null) {
            onBackPressed();
            return;
        }
        if (!TextUtils.isEmpty(user.getHead())) {
            ImageLoader.loadImage(sdvHead, AppUtils.buildResizeUrl(ImageUploader.getInstance().toDisplayUrl(user.getHead()), ScreenUtils.getInstance().dp2px(this, 60)), R.mipmap.ico_headportrait);
            headUrl = ImageUploader.getInstance().toRemoteUrl(user.getHead());
        }
        tvMobile.setText(AppUtils.formatMobile(user.getMobileno()));
        edtWechat.setText(AppUtils.trimSafe(user.getWeixinNickname()));
        edtCompany.setText(AppUtils.trimSafe(user.getCompany()));
        edtAddress.setText(AppUtils.trimSafe(user.getAddr()));
        AppUtils.focusEditTextEnd(edtWechat);
        String[] images = null;
        // businessphoto is a comma-separated list, and empty pieces are skipped, so a,,b yields
        // two thumbnails.
        if (!TextUtils.isEmpty(user.getBusinessphoto())) {
            try {
                images = user.getBusinessphoto().split(",");
            } catch (Exception e) {
            }
        }
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                if (!TextUtils.isEmpty(images[i])) {
                    existingImageUrls.add(images[i]);
                    addExistingImage(images[i]);
                }
            }
        }
    }

    /**
     * Uses the same cell layout as addShopImage, but for a remote photo; deleting it only removes
     * the url from existingImageUrls, so submit leaves it out of businessphoto.
     */
    private void addExistingImage(String url) {
        if (imageSize == 0) {
            imageSize = (ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 73)) / 5;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.image_del, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(this, 3), imageSize + ScreenUtils.getInstance().dp2px(this, 4));
        params.setMargins(0, ScreenUtils.getInstance().dp2px(this, 6), ScreenUtils.getInstance().dp2px(this, 7), 0);
        SimpleDraweeView sdvImg = view.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        sdvImg.setLayoutParams(layoutParams);
        ImageLoader.loadImageWithPlaceholder(this, sdvImg, AppUtils.buildResizeUrl(ImageUploader.getInstance().toDisplayUrl(url), imageSize), R.mipmap.loading2);
        ImageView ivDel = view.findViewById(R.id.iv_del);
        ivDel.setTag(url);
        ivDel.setOnClickListener(v -> {
            if (v.getTag() != null) {
                String p = v.getTag().toString();
                flImg.removeView(view);
                for (int i = 0; i < existingImageUrls.size(); i++) {
                    if (existingImageUrls.get(i).equals(p)) {
                        existingImageUrls.remove(i);
                        break;
                    }
                }
            }
        });
        flImg.addView(view, flImg.getChildCount() - 1, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updatePresenter != null) {
            updatePresenter.detachView();
            updatePresenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as after an interrupted request, is treated as a refusal;
        // PERMISSION_GRANTED is 0.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case REQUEST_HEAD_CAMERA:
                case REQUEST_SHOP_CAMERA:
                    openCamera(requestCode);
                    break;
                case REQUEST_HEAD_ALBUM:
                case REQUEST_SHOP_ALBUM:
                    openImageSelector(requestCode);
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_HEAD_CAMERA:
                case REQUEST_SHOP_CAMERA:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.camera_permission));
                    break;
                case REQUEST_HEAD_ALBUM:
                case REQUEST_SHOP_ALBUM:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.iv_add, R.id.ll_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                changeHeadPortrait();
                break;
            case R.id.btn_submit:
                if (validateCompany() && NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Posts at once when there is no new head file and either no new shop pictures
                    // or every one already has a remote path.
                    if (TextUtils.isEmpty(headPath) && (shopImageUris.size() == 0 || shopImageUris.size() == uploadedUris.size())) {
                        DialogHelper.getInstance().showLoading(UpdateInfoActivity.this);
                        submit();
                    } else {
                        DialogHelper.getInstance().showLoading(UpdateInfoActivity.this);
                        // Otherwise the chain starts at the first pending item: the head if it has
                        // no remote path yet, else the shop picture at index uploadedUris.size();
                        // onUploadSuccess continues from there.
                        if (!TextUtils.isEmpty(headPath) && TextUtils.isEmpty(headUrl)) {
                            uploadImage(Uri.parse("file://" + headPath));
                        } else if (shopImageUris.size() > 0 && shopImageUris.size() > uploadedUris.size()) {
                            uploadImage(shopImageUris.get(uploadedUris.size()));
                        } else {
                            submit();
                        }
                    }
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_add:
                showImageSourceDialog();
                break;
        }
    }

    public ImageUploader presenter;
    public ImageUploader.ImageUploadCallback uploadListener = new ImageUploader.ImageUploadCallback() {
        // The head image is uploaded first, then the pending shop images in order; the form is submitted after the last one
        @Override
        public void onUploadSuccess(String filepath) {
            // A success goes to the head while headUrl is still empty; otherwise it is appended to
            // uploadedUris.
            if (!TextUtils.isEmpty(headPath) && TextUtils.isEmpty(headUrl)) {
                headUrl = filepath;
            } else {
                uploadedUris.add(filepath);
            }
            // When the head succeeds with no shop pictures pending, 0 < 0 is false and the form is
            // submitted.
            if (uploadedUris.size() < shopImageUris.size()) {
                uploadImage(shopImageUris.get(uploadedUris.size()));
            } else {
                submit();
            }
        }

        @Override
        public void onUploadFailed() {
            // A failure stops the chain but keeps finished uploads, so pressing submit again
            // resumes at the next pending picture.
            DialogHelper.getInstance().dismissLoading();
        }

        @Override
        public void onProgress(long current, long total) {
        }
    };

    private void uploadImage(Uri uri) {
        // Uri.EMPTY is compared by reference and skips the upload without showing progress.
        if (uri == Uri.EMPTY)
            return;
        showUploadProgress();
        int total = TextUtils.isEmpty(headPath) ? 0 : 1;
        // The second argument is computed like count in showUploadProgress, and uploadedUrls is
        // passed along with it.
        presenter.upload(uri, 1 + uploadedUris.size() + total, uploadedUrls);
    }

    /**
     * Builds the request: head only when a remote path exists, the trimmed text fields, and
     * businessphoto with existing urls first and then new uploads, so [x] and [y, z] give x,y,z;
     * with no photos the key is left out.
     */
    private void submit() {
        GkUserInfoBean user = AppUtils.getGkUserInfo();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(headUrl))
            params.put("head", headUrl);
        params.put("mobileno", user.getMobileno());
        params.put("weixinNickname", edtWechat.getText().toString().trim());
        params.put("company", edtCompany.getText().toString().trim());
        params.put("addr", edtAddress.getText().toString().trim());
        List<String> companyImages = new ArrayList<>();
        if (existingImageUrls != null && existingImageUrls.size() > 0) {
            companyImages.addAll(existingImageUrls);
        }
        if (uploadedUris != null && uploadedUris.size() > 0) {
            companyImages.addAll(uploadedUris);
        }
        if (companyImages.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < companyImages.size(); i++) {
                buffer.append(companyImages.get(i));
                if (i < companyImages.size() - 1)
                    buffer.append(",");
            }
            params.put("businessphoto", buffer.toString());
        }
        // Created on the first submit and reused by later ones until onDestroy.
        if (updatePresenter == null) updatePresenter = new UpdatePresenter(this);
        updatePresenter.requestUpdate(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void updateResult(ObjModeBean<String> model) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToastRes(getActivity(), R.string.update_success);
        UpdateUserInfoEvent event = new UpdateUserInfoEvent();
        event.setSuccess(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        onBackPressed();
    }
}
