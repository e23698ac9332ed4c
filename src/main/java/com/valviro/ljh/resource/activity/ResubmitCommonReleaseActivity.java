/*
 * Edits an existing buying or resource post and sends it again, either resubmitting the same id or
 * releasing a new post based on it. initData reads the extras and fills in the text and the
 * original images. New images come from the camera or SelectPhotoActivity and are kept as local
 * Uris. On release, after validation, new images are uploaded one at a time; each upload callback
 * either starts the next upload or calls submit. submit merges the original and uploaded paths and
 * sends them through ResubmitPresenter or ReleasePresenter2, whose results restore the button and
 * post a ReleaseEvent.
 */
package com.valviro.ljh.resource.activity;

import android.Manifest;
import android.app.Activity;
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

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.GkUserInfoBean;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.ReleaseEvent;
import com.valviro.ljh.bean.ResourceBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.mine.activity.UpdateInfoActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.FlowLayout;

import app.mvp.SysParamPresenter;
import app.ui.view.SysParamView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageUploader;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.main.core.resource.presenter.ReleasePresenter2;
import app.trade.client.resource.presenter.ResubmitPresenter;
import app.trade.client.resource.view.ReleaseView;
import app.common.core.widget.dialog.ActionSheetDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 修改并重新提交（或再次发布）普通发布的资源/求购信息（ftype 为 "2"：文字加图片）
 * "resource" 为要修改的信息，"type" 为 BUYING/RESOURCE，"is_resubmit" 为 true（缺省）时修改原信息，
 * 为 false 时以原信息为底稿再次发布一条新信息。
 */
public class ResubmitCommonReleaseActivity extends BaseActivity implements ReleaseView, SysParamView, View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.fl_img)
    FlowLayout flImg;
    @BindView(R.id.btn_release)
    Button btnRelease;

    /**
     * Values of the "type" extra; the chosen value is also passed on in ReleaseEvent and to
     * MyReleaseActivity.
     */
    public final static int BUYING = 1;
    public final static int RESOURCE = 2;
    private int type = BUYING;
    /**
     * Chooses between resubmitting with the original id and releasing a new post in submit.
     */
    private boolean isResubmit = true;
    private ResourceBean resource;
    // 动态权限相关
    final int cameraRequestCode = 1001;// 相机
    /**
     * Both codes serve as permission request codes and as activity request codes, so
     * onRequestPermissionsResult and onActivityResult switch on the same values.
     */
    final int albumRequestCode = 1002;// 相册
    /**
     * The output Uri handed to the camera app; it is saved in onSaveInstanceState because the
     * activity can be recreated while the camera app is in front.
     */
    private Uri photoUri;
    /**
     * Caps original plus new images together; it is also sent to SelectPhotoActivity as max_count.
     */
    private final int maxImageCount = 12;
    /**
     * Side length in pixels of each thumbnail and of the add button, computed once in initData.
     */
    private int imageSize;
    /**
     * 原信息已有的图片（服务器相对路径），提交时排在新图片之前
     */
    private List<String> existingImagePaths = new ArrayList<>();
    /**
     * 新选的图片，按顺序逐张上传；uploadedPaths.size() 即下一张要上传的下标
     */
    private List<Uri> imageUris = new ArrayList<>();
    /**
     * Passed to ImageUploader.upload; the delete handler looks up a local Uri string in it to find
     * the uploaded path to drop.
     */
    private Map<String, String> uriToPathMap = new HashMap<>();
    /**
     * Server paths returned by onSuccess, in upload order.
     */
    private List<String> uploadedPaths = new ArrayList<>();
    private ImageUploader imageUploader;
    /**
     * Both presenters are created on first use in submit, reused afterwards and detached in
     * onDestroy.
     */
    private ResubmitPresenter resubmitPresenter;
    private ReleasePresenter2 releasePresenter;

    public static void start(Context context, ResourceBean resource, int type, boolean isResubmit) {
        Intent intent = new Intent(context, ResubmitCommonReleaseActivity.class);
        intent.putExtra("resource", resource);
        intent.putExtra("type", type);
        intent.putExtra("is_resubmit", isResubmit);
        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * 不带 "is_resubmit"，即修改原信息
     */
    public static void start(Context context, ResourceBean resource, int type) {
        Intent intent = new Intent(context, ResubmitCommonReleaseActivity.class);
        intent.putExtra("resource", resource);
        intent.putExtra("type", type);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before anything else, so a camera result delivered after recreation still
            // finds its Uri.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.activity_resubmit_common_release);
        StatusBarUtils.setStatusBar(this);
        // The @BindView fields are filled here, so views are usable only after this call.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    private void initData() {
        resource = getIntent().getParcelableExtra("resource");
        type = getIntent().getIntExtra("type", BUYING);
        isResubmit = getIntent().getBooleanExtra("is_resubmit", true);
        // 求购不带图片
        if (type == BUYING) {
            tvTitle.setText(isResubmit ? R.string.update_buy : R.string.release_buy_again);
            // Buying posts hide the image area entirely; fillFromResource also skips their
            // attachments.
            flImg.setVisibility(View.GONE);
        } else {
            tvTitle.setText(isResubmit ? R.string.update_resource : R.string.release_resource_again);
        }
        // Example: a 1080 px wide activity at density 3 has 73dp = 219 px, giving (1080 - 219) / 5
        // = 172 px after integer division.
        imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;
        ViewGroup.LayoutParams lp = ivAdd.getLayoutParams();
        lp.width = lp.height = imageSize;
        ivAdd.setLayoutParams(lp);

        imageUploader = new ImageUploader(getActivity());
        // uploadListener drives the upload chain and the final call to submit.
        imageUploader.setUploadCallback(uploadListener);

        // Must come after imageSize is set, because addRemoteImage sizes the thumbnails from it.
        fillFromResource();
        loadReleaseTips();
    }

    /**
     * 用原信息填充内容和图片，路径为空的附件跳过
     */
    private void fillFromResource() {
        if (resource == null) {
            return;
        }
        edtContent.setText(AppUtils.trimSafe(resource.getContent()));
        AppUtils.focusEditTextEnd(edtContent);
        if (type == RESOURCE && resource.getAttachments() != null) {
            for (int i = 0; i < resource.getAttachments().size(); i++) {
                String path = resource.getAttachments().get(i).getFilepath();
                if (!TextUtils.isEmpty(path)) {
                    existingImagePaths.add(path);
                    addRemoteImage(path);
                }
            }
        }
    }

    private void loadReleaseTips() {
        // Without a connection no request is made, and tvTips keeps its layout state.
        if (NetworkUtils.isConnected(getActivity())) {
            SysParamPresenter sysParamPresenter = new SysParamPresenter(this);
            Map<String, String> map = new HashMap<>();
            map.put("code", "release_tips");
            sysParamPresenter.requestSysParam(AppUtils.addCommonParams(getActivity(), map));
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_add, R.id.btn_release})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_release:
                // A logged-out user is sent to LoginActivity before any validation; checkInput
                // repeats the check.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    break;
                }
                // checkInput runs before the network check, so input prompts appear even when
                // offline.
                if (checkInput() && NetworkUtils.checkConnected(getActivity())) {
                    DialogHelper.getInstance().showLoading(getActivity());
                    // 没有待上传的新图片时直接提交，否则从第一张未上传的图片继续上传
                    if (imageUris.size() == uploadedPaths.size()) {
                        submit();
                    } else {
                        // Example: with 3 new images of which 1 was uploaded before a failure,
                        // upload resumes with imageUris.get(1).
                        uploadImage(imageUris.get(uploadedPaths.size()));
                    }
                }
                break;
            case R.id.iv_add:
                showImageSourceDialog();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 依次检查：内容、货源至少一张图片（原有或新选）、登录、企业名称，遇到第一个不满足的即提示
     */
    private boolean checkInput() {
        // Whitespace-only text counts as empty.
        if (edtContent.getText().toString().trim().length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_des);
            return false;
        }
        // Buying posts skip the image requirement.
        if (type == RESOURCE && existingImagePaths.size() == 0 && imageUris.size() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_product_img);
            return false;
        }
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return false;
        }
        GkUserInfoBean gkUserInfoBean = AppUtils.getGkUserInfo();
        //企业字段为空
        if (gkUserInfoBean != null && TextUtils.isEmpty(gkUserInfoBean.getCompany())) {
            // Only a present user record with an empty company blocks release, and a null record
            // passes; the confirm button opens UpdateInfoActivity.
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                    getString(R.string.release_merchant_tips), getString(R.string.cancel), getString(R.string.ok), null,
                    v -> UpdateInfoActivity.start(getActivity()));
            return false;
        }
        return true;
    }

    /**
     * 修改时带上原信息 id 走重新发布，再次发布时作为新信息发布
     */
    private void submit() {
        // With no original post there is nothing to copy btype from, so only the loading dialog is
        // closed.
        if (resource == null) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (isResubmit) {
            // Only resubmission sends the original id.
            map.put("id", resource.getId());
        }
        // btype is copied from the original post in both modes.
        map.put("btype", resource.getBtype());
        map.put("content", edtContent.getText().toString().trim());
        // 原有图片在前，新上传的在后，逗号分隔
        List<String> images = new ArrayList<>(existingImagePaths);
        images.addAll(uploadedPaths);
        // Example: original ["a.jpg"] plus uploaded ["b.jpg", "c.jpg"] give filepath
        // "a.jpg,b.jpg,c.jpg"; with no images, neither filetype nor filepath is sent.
        if (images.size() > 0) {
            map.put("filetype", "1");//1图片
            map.put("filepath", TextUtils.join(",", images));
        }
        // 请求期间去掉按钮的点击，防止重复提交；结果和失败回调中恢复
        btnRelease.setOnClickListener(null);
        // The two modes use different presenters but the same params and the same callbacks on
        // this view.
        if (isResubmit) {
            if (resubmitPresenter == null) {
                resubmitPresenter = new ResubmitPresenter(this);
            }
            resubmitPresenter.resubmit(AppUtils.addCommonParams(getActivity(), map));
        } else {
            if (releasePresenter == null) {
                releasePresenter = new ReleasePresenter2(this);
            }
            releasePresenter.release(AppUtils.addCommonParams(getActivity(), map));
        }
    }

    /**
     * 新选的本地图片，删除时同时去掉已上传的路径
     */
    private void addImageView(Uri imgUri) {
        if (imgUri == null)
            return;
        final View imgAdd = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        SimpleDraweeView simpleDraweeView = imgAdd.findViewById(R.id.iv_img);
        simpleDraweeView.setLayoutParams(imageParams());
        // Loaded straight from the local Uri at thumbnail size.
        ImageLoader.loadImage(simpleDraweeView, imgUri.toString(), imageSize, imageSize);
        ImageView ivDel = imgAdd.findViewById(R.id.iv_del);
        // The tag holds the Uri string that identifies this image in imageUris and uriToPathMap.
        ivDel.setTag(imgUri.toString());
        ivDel.setOnClickListener(v -> {
            String path = v.getTag().toString();
            flImg.removeView(imgAdd);
            // Only the first matching Uri is removed, so if the same Uri was added twice, one
            // entry remains.
            for (int i = 0; i < imageUris.size(); i++) {
                if (path.equals(imageUris.get(i).toString())) {
                    imageUris.remove(i);
                    break;
                }
            }
            // If this image was already uploaded, its server path is dropped as well, so submit
            // does not send it.
            if (uriToPathMap.get(path) != null) {
                uploadedPaths.remove(uriToPathMap.get(path));
            }
        });
        // Inserted before flImg's current last child, so that child stays at the end and new cells
        // keep the order they were picked in.
        flImg.addView(imgAdd, flImg.getChildCount() - 1, cellParams());
    }

    /**
     * 原信息已有的图片，删除时从 existingImagePaths 中去掉
     */
    private void addRemoteImage(final String path) {
        final View imgAdd = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        SimpleDraweeView simpleDraweeView = imgAdd.findViewById(R.id.iv_img);
        simpleDraweeView.setLayoutParams(imageParams());
        // Original images are stored as server paths; the full URL is built and resized to
        // imageSize before loading.
        String url = AppUtils.buildResizeUrl(ImageUploader.getInstance().getFullUrl(path), imageSize);
        ImageLoader.displayWithPlaceholder(getActivity(), simpleDraweeView, url, R.mipmap.loading2);
        ImageView ivDel = imgAdd.findViewById(R.id.iv_del);
        ivDel.setOnClickListener(v -> {
            flImg.removeView(imgAdd);
            // Removes the first equal path; if an identical path was listed twice, the other copy
            // stays.
            existingImagePaths.remove(path);
        });
        flImg.addView(imgAdd, flImg.getChildCount() - 1, cellParams());
    }

    // 格子比图片宽3dp、高4dp，图片贴左下角，右上留给删除按钮
    private FrameLayout.LayoutParams cellParams() {
        // Example: imageSize 172 at density 3 gives a 181 x 184 px cell with an 18 px top margin
        // and a 21 px right margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 3), imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 4));
        params.setMargins(0, ScreenUtils.getInstance().dp2px(getActivity(), 6), ScreenUtils.getInstance().dp2px(getActivity(), 7), 0);
        return params;
    }

    private RelativeLayout.LayoutParams imageParams() {
        RelativeLayout.LayoutParams lm = new RelativeLayout.LayoutParams(imageSize, imageSize);
        lm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        return lm;
    }

    /**
     * 展示图片来源Dialog，原有图片和新图片一起计入12张上限
     */
    private void showImageSourceDialog() {
        // Example: 10 original images plus 2 new ones reach 12, and the sheet is not shown.
        if (existingImagePaths.size() + imageUris.size() >= maxImageCount) {
            AppUtils.showToast(getActivity(), getString(R.string.max_img_count, String.valueOf(maxImageCount)));
            return;
        }
        AppUtils.hideKeyboardActivity(getActivity());
        ActionSheetDialog sheetDialog = new ActionSheetDialog(getActivity());
        sheetDialog.addItem(getString(R.string.camera), () -> checkCameraPermission(cameraRequestCode));
        sheetDialog.addItem(getString(R.string.open_album), () -> checkAlbumPermission(albumRequestCode));
        sheetDialog.show();
    }

    private void checkCameraPermission(int requestCode) {
        // Camera capture needs both CAMERA and storage write permission; if either is missing,
        // both are requested, and the flow continues in onRequestPermissionsResult.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {
            openCamera(requestCode);
        }
    }

    private void checkAlbumPermission(int requestCode) {
        // The album path needs both storage permissions and is handled the same way.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        } else {
            openAlbum(requestCode);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera(int requestCode) {
        // A unique name from a UUID with the dashes removed, under the camera path; missing parent
        // folders are created first.
        File file = new File(AppUtils.getCameraPath(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(file);
        } else {
            photoUri = AppUtils.getCameraUri(getActivity(), file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册
     */
    private void openAlbum(int requestCode) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        // Type 1 is SelectPhotoActivity.TYPE_MULTIPLE, so "drr" comes back as a list; count and
        // max_count leave only the free slots, for example 3 original plus 2 new images leave 7.
        intent.putExtra("type", 1);
        intent.putExtra("count", existingImagePaths.size() + imageUris.size());
        intent.putExtra("max_count", maxImageCount);
        startActivityForResult(intent, requestCode);
        AppUtils.slideRightTransition(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // allZero matches PERMISSION_GRANTED, which is 0; an empty result falls to the denial
        // branch.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case cameraRequestCode:
                    openCamera(cameraRequestCode);
                    break;
                case albumRequestCode:
                    openAlbum(albumRequestCode);
                    break;
            }
        } else {
            switch (requestCode) {
                case cameraRequestCode:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.camera_permission));
                    break;
                case albumRequestCode:
                    AppUtils.showPermissionDialogWithMessage(getActivity(), getString(R.string.save_alum_permission));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or album results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode://相机
                    // Guards against a result arriving with no stored output Uri.
                    if (photoUri == null) {
                        return;
                    }
                    // The camera app writes into photoUri, so that Uri itself is the new image.
                    imageUris.add(photoUri);
                    addImageView(photoUri);
                    break;
                case albumRequestCode:// 相册，返回 "drr" 中的 Uri 字符串
                    // A null Intent or a missing list adds nothing; each string is parsed back
                    // into a Uri and handled like a camera image.
                    List<String> dataList = data == null ? null : data.getStringArrayListExtra("drr");
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            Uri uri = Uri.parse(dataList.get(i));
                            imageUris.add(uri);
                            addImageView(uri);
                        }
                    }
                    break;
            }
        }
    }

    private void showUploadProgress() {
        int totalCount = imageUris.size();
        // Example: with 3 new images and 1 already uploaded, this shows 2/3; once all are
        // uploaded, the submitting text is shown instead.
        int uploadingIndex = uploadedPaths.size() + 1;
        if (totalCount > 0 && totalCount >= uploadingIndex) {
            DialogHelper.getInstance().setLoadingText("上传图片" + uploadingIndex + "/" + totalCount);
        } else {
            DialogHelper.getInstance().setLoadingText("正在提交数据");
        }
    }

    private void uploadImage(Uri path) {
        showUploadProgress();
        // The index is 1-based and matches the progress text.
        imageUploader.upload(path, uploadedPaths.size() + 1, uriToPathMap);
    }

    private ImageUploader.ImageUploadCallback uploadListener = new ImageUploader.ImageUploadCallback() {
        @Override
        public void onSuccess(String url) {
            // Each success appends its path and starts the next upload from this callback, so
            // images go up one after another in imageUris order.
            uploadedPaths.add(url);
            if (uploadedPaths.size() < imageUris.size()) {
                uploadImage(imageUris.get(uploadedPaths.size()));
            } else {
                submit();//提交数据
            }
        }

        @Override
        public void onFailure() {
            // The chain stops, but uploaded paths are kept, so the next release tap resumes at the
            // first image not yet uploaded.
            DialogHelper.getInstance().dismissLoading();
            btnRelease.setOnClickListener(ResubmitCommonReleaseActivity.this);
        }
    };

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> item, String con) {
        // con must match the code requested in loadReleaseTips; tvTips is made visible only for
        // non-empty text.
        if (item != null && item.getData() != null && TextUtils.equals(con, "release_tips")) {
            SysParamBean sysParamBean = item.getData();
            if (!TextUtils.isEmpty(sysParamBean.getDes())) {
                tvTips.setText(AppUtils.trimSafe(sysParamBean.getDes()));
                tvTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resubmitPresenter != null) {
            // Presenters are detached from this view and dropped.
            resubmitPresenter.detachView();
            resubmitPresenter = null;
        }
        if (releasePresenter != null) {
            releasePresenter.detachView();
            releasePresenter = null;
        }
    }

    /**
     * 再次发布的结果：状态 "1" 打开我的发布第0页，否则提示待审核并打开第1页
     */
    @Override
    public void releaseResult(ObjModeBean<ResourceBean> result) {
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(ResubmitCommonReleaseActivity.this);
        // With no data the page stays open and the button works again.
        if (result != null && result.getData() != null) {
            ReleaseEvent releaseEvent = new ReleaseEvent();
            releaseEvent.setSuccess(true);
            // Carries type, the new post and its status to subscribers.
            releaseEvent.setType(type);
            releaseEvent.setResource(result.getData());
            releaseEvent.setStatus(AppUtils.trimSafe(result.getData().getStatus()));
            EventBus.getDefault().post(releaseEvent);
            if (AppUtils.trimSafe(result.getData().getStatus()).equals("1")) {
                AppUtils.showToastRes(getActivity(), R.string.release_success);
                MyReleaseActivity.start(getActivity(), type, 0);
            } else {
                AppUtils.showToastRes(getActivity(), R.string.release_success_pending);
                MyReleaseActivity.start(getActivity(), type, 1);
            }
            finish();
        }
    }

    /**
     * 修改后重新提交的结果：提示待审核，通知列表刷新后返回
     */
    @Override
    public void resubmitResult(ObjModeBean<ResourceBean> result) {
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(ResubmitCommonReleaseActivity.this);
        AppUtils.showToastRes(getActivity(), R.string.release_success_pending);
        // This event carries only the success flag, unlike the one posted by releaseResult.
        ReleaseEvent event = new ReleaseEvent();
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        onBackPressed();
    }

    @Override
    public void requestFailureWithCode(int errorCode, String msg) {
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(ResubmitCommonReleaseActivity.this);
        // Falls back to a generic failure text when the server sends none.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.release_fail);
        }
        AppUtils.showToast(getActivity(), msg);
    }
}
