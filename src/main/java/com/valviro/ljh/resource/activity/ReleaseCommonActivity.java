/*
 * Lets a signed-in user publish a text post, either a purchase request (BUYING) or a resource
 * offer (RESOURCE) with images from the camera or a photo picker, checked against a limit of
 * twelve before a picker opens. Picked images are kept as Uris in imageUris and shown as
 * thumbnails in flImg. On release they are uploaded one at a time in list order, each returned
 * path is appended to uploadedPaths, and the post is submitted through ReleasePresenter2 only when
 * the two lists are the same length. The release button loses its click listener during submission
 * and gets it back in the result and failure callbacks. A successful result is filled with local
 * data, posted as a ReleaseEvent, and the screen hands over to MyReleaseActivity.
 */
package com.valviro.ljh.resource.activity;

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
import com.valviro.ljh.bean.ImgBean;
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
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.main.core.resource.presenter.ReleasePresenter2;
import app.trade.client.resource.view.ReleaseView;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 发布资源/采购
 */

public class ReleaseCommonActivity extends BaseActivity implements ReleaseView, View.OnClickListener, SysParamView {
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
    @BindView(R.id.iv_right_release)
    ImageView ivRightRelease;

    private ReleasePresenter2 releasePresenter;
    //图片大小
    private int imageSize;
    //要发布的类型
    public final static int BUYING = 1;
    public final static int RESOURCE = 2;
    /**
     * Read from the "type" extra in initViews, defaulting to BUYING when the extra is absent.
     */
    private int type = BUYING;
    // 动态权限相关
    final int cameraRequestCode = 1001;// 相机
    /**
     * These codes route both onActivityResult and onRequestPermissionsResult to the camera or
     * album branch, so the two values must stay distinct.
     */
    final int albumRequestCode = 1002;// 相册
    /**
     * This is the file Uri the camera writes to. It is saved in onSaveInstanceState and restored
     * in onCreate, so a recreated activity can still add the photo in onActivityResult.
     */
    private Uri photoUri;
    /**
     * The upload chain uses uploadedPaths.size() as the index of the next imageUris entry to send.
     * For example, with 3 Uris and 1 path, imageUris[1] goes next.
     */
    private List<Uri> imageUris = new ArrayList<>();
    /**
     * Keyed by Uri string. It is handed to imageUploader.upload, and the delete handler reads it
     * to find the uploaded path that belongs to a removed thumbnail.
     */
    private Map<String, String> uriToPathMap = new HashMap<>();
    private List<String> uploadedPaths = new ArrayList<>();
    private final int maxImageCount = 12;
    /**
     * Created in initViews with uploadListener as its callback, so it exists before the release
     * button can start an upload.
     */
    private ImageUploader imageUploader;

    /**
     * Adds one thumbnail with a delete button to flImg. It does not change imageUris, and both
     * callers add the Uri to the list before calling it.
     */
    private void addImageView(Uri imgUri) {
        if (imgUri == null)
            return;
        // initViews normally sets imageSize already. Five thumbnails share the width left after
        // 73dp; for example, 1080px at 3x density gives (1080 - 219) / 5 = 172px.
        if (imageSize == 0) {
            //单个图片的宽高
            imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;
        }
        final View imgAdd = LayoutInflater.from(getActivity()).inflate(R.layout.image_del, null);
        // The wrapper is 3dp wider and 4dp taller than the image, which is pinned to its
        // bottom-left corner.
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 3), imageSize + ScreenUtils.getInstance().dp2px(getActivity(), 4));
        imageViewParams.setMargins(0, ScreenUtils.getInstance().dp2px(getActivity(), 6), ScreenUtils.getInstance().dp2px(getActivity(), 7), 0);
        SimpleDraweeView simpleDraweeView = imgAdd.findViewById(R.id.iv_img);
        RelativeLayout.LayoutParams lm = new RelativeLayout.LayoutParams(imageSize, imageSize);
        lm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        simpleDraweeView.setLayoutParams(lm);
        ImageLoader.loadImage(simpleDraweeView, imgUri.toString(), imageSize, imageSize);
        ImageView ivDel = imgAdd.findViewById(R.id.iv_del);
        // The Uri string stored in the tag is the key used to find this image in imageUris and
        // uriToPathMap when it is deleted.
        ivDel.setTag(imgUri.toString());
        ivDel.setOnClickListener(v -> {
            if (v.getTag() != null) {
                String path = v.getTag().toString();
                flImg.removeView(imgAdd);
                // Only the first matching entry is removed, so if the same Uri was added twice,
                // one copy stays in the list.
                for (int i = 0; i < imageUris.size(); i++) {
                    if (path.equals(imageUris.get(i).toString())) {
                        imageUris.remove(i);
                        break;
                    }
                }
                // When there is no uploaded path mapped to this Uri, there is nothing more to
                // undo.
                if (uploadedPaths == null || uriToPathMap == null || uriToPathMap.size() <= 0 || uriToPathMap.get(path) == null) {
                    return;
                }

                // Removes the first uploaded path equal to the mapped one, so a later release no
                // longer sends it.
                for (int i = 0; i < uploadedPaths.size(); i++) {
                    if (uploadedPaths.get(i).equals(uriToPathMap.get(path))) {
                        uploadedPaths.remove(i);
                        break;
                    }
                }
            }
        });
        // Inserting at childCount - 1 puts each thumbnail before the current last child, keeping
        // that child at the end. For example, with 3 children the new one goes to index 2.
        flImg.addView(imgAdd, flImg.getChildCount() - 1, imageViewParams);
    }

    /**
     * 打开相机
     */
    private void openCamera(final int requst) {
        // A random UUID with its dashes removed gives a unique .jpg name, so earlier shots are not
        // overwritten. Missing parent folders are created first.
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
        startActivityForResult(intent, requst);
    }

    /**
     * Only asks when the device is online. The reply arrives in getSysParamResult, which applies
     * only a result whose con equals release_tips.
     */
    private void loadReleaseTips() {
        if (NetworkUtils.isConnected(getActivity())) {
            SysParamPresenter sysParamPresenter = new SysParamPresenter(this);
            Map<String, String> map = new HashMap<>();
            map.put("code", "release_tips");
            sysParamPresenter.requestSysParam(AppUtils.addCommonParams(getActivity(), map));
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_add, R.id.btn_release, R.id.iv_right_release})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_release://发布
                // When no user is signed in, this opens login and stops; checkInput repeats the
                // same check.
                if (AppUtils.findUser() == null) {
                    LoginActivity.start(getActivity());
                    break;
                }
                if (checkInput()) {
                    if (NetworkUtils.checkConnected(getActivity())) {
                        DialogHelper.getInstance().showLoading(getActivity());
                        // There are three cases. With no images, the post is submitted at once. If
                        // every image already has a path from an earlier attempt, it is submitted
                        // without uploading again. Otherwise the chain resumes at the first image
                        // without a path.
                        if (imageUris.size() == 0) {
                            submitRelease();
                        } else if (imageUris.size() == uploadedPaths.size()) {
                            submitRelease();
                        } else {
                            uploadImage(imageUris.get(uploadedPaths.size()));
                        }
                    }
                }
                break;
            case R.id.iv_add:
                showImageSourceDialog();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_right_release:
                // Opens the dedicated screen for the current type, carries over the tips text and
                // closes this screen.
                if (type == BUYING) {
                    ReleaseBuyingActivity.start(getActivity(), tvTips.getText().toString());
                } else {
                    ReleaseResourceActivity.start(getActivity(), tvTips.getText().toString());
                }
                finish();
                break;
        }
    }

    private void initViews() {
        type = getIntent().getIntExtra("type", BUYING);
        // Tips from the intent are shown directly. The server is asked for them only when the
        // extra is absent or empty.
        String tips=getIntent().getStringExtra("tips");
        if(!TextUtils.isEmpty(tips)){
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips);
        }else{
            //加载发布提示
            loadReleaseTips();
        }
        // The image strip is hidden for BUYING, and checkInput requires images only for RESOURCE.
        if (type == BUYING) {
            tvTitle.setText(R.string.common_buying);
            flImg.setVisibility(View.GONE);
            ivRightRelease.setImageResource(R.mipmap.ico_right_buying);
        } else {
            tvTitle.setText(R.string.common_release);
            ivRightRelease.setImageResource(R.mipmap.ico_right_resource);
        }
        // Uses the same size formula as addImageView, and the add button is made a square of that
        // size so it lines up with the thumbnails.
        imageSize = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 73)) / 5;
        ViewGroup.LayoutParams lp = ivAdd.getLayoutParams();
        lp.width = lp.height = imageSize;
        ivAdd.setLayoutParams(lp);

        imageUploader = new ImageUploader(getActivity());
        imageUploader.setUploadCallback(uploadListener);

    }

    /**
     * Checks run in order and stop at the first failure, each with its own message: text present,
     * at least one image for RESOURCE, user signed in, and a company name when a profile exists. A
     * missing company opens a dialog whose confirm button leads to UpdateInfoActivity.
     */
    private boolean checkInput() {
        if (edtContent.getText().toString().trim().length() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.hint_des);
            return false;
        }
        if (type == RESOURCE) {
            if (imageUris == null || imageUris.size() == 0) {
                AppUtils.showToastRes(getActivity(), R.string.hint_product_img);
                return false;
            }
        }
        if (AppUtils.findUser() == null) {
            LoginActivity.start(getActivity());
            return false;
        }
        GkUserInfoBean gkUserInfoBean = AppUtils.getGkUserInfo();
        //企业字段为空
        if (gkUserInfoBean != null && TextUtils.isEmpty(gkUserInfoBean.getCompany())) {
            DialogHelper.getInstance().showTwoButtonDialog(getActivity(), getString(R.string.warning_tip),
                    getString(R.string.release_merchant_tips), getString(R.string.cancel), getString(R.string.ok), null,
                    v -> UpdateInfoActivity.start(getActivity()));
            return false;
        }

        return true;
    }

    private void submitRelease() {
        Map<String, String> map = new HashMap<>();
        if (type == RESOURCE) {//1.出售（资源）2.求购（采购）
            map.put("btype", "1");
        } else {
            map.put("btype", "2");
        }
        map.put("content", edtContent.getText().toString().trim());//内容
        // Paths are joined with commas and sent with filetype 1; with no uploads both keys are
        // left out. For example, paths a and b give filepath "a,b".
        if (uploadedPaths != null && uploadedPaths.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < uploadedPaths.size(); i++) {
                sb.append(uploadedPaths.get(i));
                if (i != uploadedPaths.size() - 1) {
                    sb.append(",");
                }
            }
            map.put("filetype", "1");//1图片
            map.put("filepath", sb.toString());
        }
        // The presenter is created on first submit and reused for retries; onDestroy detaches it.
        if (releasePresenter == null) {
            releasePresenter = new ReleasePresenter2(this);
        }
        // Removing the listener blocks repeated taps while the request runs. releaseResult and
        // requestFailureWithCode set the activity itself back as the listener.
        btnRelease.setOnClickListener(null);
        releasePresenter.release(AppUtils.addCommonParams(getActivity(), map));
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> item, String con) {
        // A result for another code, or one with no data or empty description, leaves the tips
        // unchanged.
        if (item != null && item.getData() != null && TextUtils.equals(con, "release_tips")) {
            SysParamBean sysParamBean = item.getData();
            if (sysParamBean != null && !TextUtils.isEmpty(sysParamBean.getDes())) {
                tvTips.setText(AppUtils.trimSafe(sysParamBean.getDes()));
                tvTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for both sources are ignored when the user cancels.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode://相机
                    if (imageUris == null) {
                        imageUris = new ArrayList<>();
                    }
                    // A null photoUri adds nothing.
                    if (photoUri == null) {
                        return;
                    }
                    // The photo's Uri was set in openCamera before the camera started, so the
                    // image is taken from photoUri and not from data.
                    imageUris.add(photoUri);
                    addImageView(photoUri);
                    break;
                case albumRequestCode:// 相册
                    // The picker returns Uri strings under "drr". Each one is parsed and appended,
                    // and a thumbnail is added, in the order given.
                    List<String> dataList = data.getStringArrayListExtra("drr");
                    if (imageUris == null) {
                        imageUris = new ArrayList<>();
                    }
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            Uri uri = Uri.parse(dataList.get(i));
                            if (uri != null) {
                                imageUris.add(uri);
                                addImageView(uri);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * When the camera permission is missing, an explanation dialog is shown until the user
     * declines it once. Declining stores false under "camera" plus the class name, and after that
     * only a toast appears. Accepting starts the system request, which is answered in
     * onRequestPermissionsResult. With the permission already granted, the camera opens at once.
     */
    private void requestCameraPermission(final int requestCode) {
        int hasManageDocPermission = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (hasManageDocPermission != PackageManager.PERMISSION_GRANTED) {
            if (PreferenceUtils.getBoolean(this, "camera" + AppUtils.trimSafe(ReleaseCommonActivity.class.getSimpleName()), true)) {
                DialogHelper.getInstance().showConfirmDialog(this,
                        getString(R.string.warning_tip), "需要您授权相机权限才能拍摄图片",
                        "不授权", "授权", v -> {
                            PreferenceUtils.put(getActivity(), "camera" + AppUtils.trimSafe(ReleaseCommonActivity.class.getSimpleName()), false);
                            AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
                        }, v -> androidx.core.app.ActivityCompat.requestPermissions(ReleaseCommonActivity.this, new String[]{Manifest.permission.CAMERA}, requestCode));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常拍照");
            }
            return;
        }
        openCamera(requestCode);
    }

    /**
     * 展示图片来源Dialog
     */
    private void showImageSourceDialog() {
        // No source dialog opens once imageUris holds twelve or more images.
        if (imageUris.size() >= maxImageCount) {
            AppUtils.showToast(getActivity(), getString(R.string.max_img_count, String.valueOf(maxImageCount)));
            return;
        }
        AppUtils.hideKeyboardActivity(getActivity());
        ActionSheetDialog sheetDialog = new ActionSheetDialog(getActivity());
        sheetDialog.addItem(getString(R.string.camera), () -> requestCameraPermission(cameraRequestCode));
        sheetDialog.addItem(getString(R.string.open_album), () -> requestAlbumPermission(albumRequestCode));
        sheetDialog.show();
    }

    /**
     * 权限处理
     */
    private void requestAlbumPermission(final int requestCode) {
        int hasManageDocPermission = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasManageDocPermission1 = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasManageDocPermission != PackageManager.PERMISSION_GRANTED || hasManageDocPermission1 != PackageManager.PERMISSION_GRANTED) {
            if (PreferenceUtils.getBoolean(this, "read_phone" + AppUtils.trimSafe(ReleaseCommonActivity.class.getSimpleName()), true)) {
                DialogHelper.getInstance().showConfirmDialog(this,
                        getString(R.string.warning_tip), "需要您授权存储权限才能选择选择图片",
                        "不授权", "授权", v -> {
                            PreferenceUtils.put(getActivity(), "read_phone" + AppUtils.trimSafe(ReleaseCommonActivity.class.getSimpleName()), false);
                            AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
                        }, v -> androidx.core.app.ActivityCompat.requestPermissions(ReleaseCommonActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常选择图片");
            }
            return;
        }
        openAlbum(requestCode);
    }

    /**
     * 打开相册
     */
    private void openAlbum(int requestCode) {
        Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
        // Passes the current count and the limit of twelve to the picker. The result comes back to
        // onActivityResult under albumRequestCode.
        intent.putExtra("type", 1);
        intent.putExtra("count", imageUris.size());
        intent.putExtra("max_count", maxImageCount);
        startActivityForResult(intent, requestCode);//请求码
        //跳转到相册选择页面动画
        AppUtils.slideRightTransition(getActivity());
    }

    /**
     * 权限返回处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens only when results are non-empty and AppUtils.allZero accepts them;
        // PERMISSION_GRANTED is 0. An empty array, as when the request is interrupted, goes to the
        // denial branch.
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

    private void showUploadProgress() {
        // Shows the 1-based position of the image about to be sent; for example, 1 of 3 uploaded
        // gives 上传图片2/3. When the position would pass the total, the submitting text is shown
        // instead.
        int totalCount = imageUris.size();
        int uploadingIndex = uploadedPaths.size() + 1;
        if (totalCount > 0 && uploadingIndex > 0 && totalCount >= uploadingIndex) {
            DialogHelper.getInstance().setLoadingText("上传图片" + uploadingIndex + "/" + totalCount);
        } else {
            DialogHelper.getInstance().setLoadingText("正在提交数据");
        }
    }

    private void uploadImage(Uri path) {
        // Uri.EMPTY stops the chain and closes the loading dialog without submitting.
        if (path == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        showUploadProgress();
        // The second argument is the 1-based position of this image in the chain.
        imageUploader.upload(path, uploadedPaths.size() + 1, uriToPathMap);
    }

    private ImageUploader.ImageUploadCallback uploadListener = new ImageUploader.ImageUploadCallback() {
        @Override
        public void onProgress(long count, long total) {

        }

        @Override
        public void onSuccess(String url) {
            // Each success appends one path, then either uploads the entry at the new size index
            // or, once every image has a path, submits. Images therefore go strictly one after
            // another.
            uploadedPaths.add(url);
            if (uploadedPaths.size() < imageUris.size()) {
                uploadImage(imageUris.get(uploadedPaths.size()));
            } else {
                submitRelease();//提交数据
            }
        }

        @Override
        public void onFailure() {
            DialogHelper.getInstance().dismissLoading();
            // Paths already received stay in uploadedPaths, so the next tap on release resumes at
            // the image that failed.
            btnRelease.setOnClickListener(ReleaseCommonActivity.this);
        }
    };

    /**
     * Both start methods pass the type. This one also passes tips, which initViews shows instead
     * of asking the server.
     */
    public static void start(Context activity, int type,String tips) {
        Intent intent = new Intent(activity, ReleaseCommonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tips", tips);
        AppUtils.startActivitySafely(activity, intent);
    }

    public static void start(Context activity, int type) {
        Intent intent = new Intent(activity, ReleaseCommonActivity.class);
        intent.putExtra("type", type);
        AppUtils.startActivitySafely(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoUri is restored first, so a camera result delivered to a recreated activity still
        // finds its file.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.activity_release_common);
        StatusBarUtils.setStatusBar(this);
        // Views must be bound before initViews, which reads and sizes them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only submitRelease creates the presenter, so it is still null if nothing was submitted.
        if (releasePresenter != null) {
            releasePresenter.detachView();
            releasePresenter = null;
        }
    }

    @Override
    public void releaseResult(ObjModeBean<ResourceBean> result) {
        // The loading dialog and the button listener are restored first, so a response without
        // data still leaves the screen usable.
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(ReleaseCommonActivity.this);
        // The returned item is filled with local profile fields, the uploaded images and fixed
        // display values, then posted on the default EventBus as a ReleaseEvent.
        if (result != null && result.getData() != null) {
            GkUserInfoBean gkUserInfoBean = AppUtils.getGkUserInfo();
            if (gkUserInfoBean != null) {
                result.getData().setHead(gkUserInfoBean.getHead());
                result.getData().setCompany(gkUserInfoBean.getCompany());
                result.getData().setMobileno(gkUserInfoBean.getMobileno());
            }
            result.getData().setIsSecured("1");
            if (uploadedPaths != null && uploadedPaths.size() > 0) {
                List<ImgBean> imgBeans = new ArrayList<>();
                for (int i = 0; i < uploadedPaths.size(); i++) {
                    ImgBean imgBean = new ImgBean();
                    imgBean.setFilepath(uploadedPaths.get(i));
                    // Each attachment keeps both the relative path sent to the server and the full
                    // path from ImageUploader.getFullPath.
                    imgBean.setFullFilepath(ImageUploader.getInstance().getFullPath(uploadedPaths.get(i)));
                    imgBeans.add(imgBean);
                }
                result.getData().setAttachments(imgBeans);
            }
            result.getData().setLastPublishTag("1分钟内");
            result.getData().setBrowsecount("1");
            //发送发布资源成功事件
            ReleaseEvent releaseEvent = new ReleaseEvent();
            releaseEvent.setSuccess(true);
            releaseEvent.setType(type);
            releaseEvent.setResource(result.getData());
            releaseEvent.setStatus(AppUtils.trimSafe(result.getData().getStatus()));
            org.greenrobot.eventbus.EventBus.getDefault().post(releaseEvent);
            // Status "1" shows the success message and opens MyReleaseActivity with 0 as its last
            // argument. Any other status shows the pending message and passes 1.
            if (AppUtils.trimSafe(result.getData().getStatus()).equals("1")) {
                AppUtils.showToastRes(getActivity(), R.string.release_success);
                if (type == RESOURCE) {
                    //跳转到资源列表
                    MyReleaseActivity.start(getActivity(), RESOURCE, 0);
                } else {
                    //跳转到采购列表
                    MyReleaseActivity.start(getActivity(), ReleaseCommonActivity.BUYING, 0);
                }
            } else {
                AppUtils.showToastRes(getActivity(), R.string.release_success_pending);
                if (type == RESOURCE) {
                    //跳转到资源列表
                    MyReleaseActivity.start(getActivity(), RESOURCE, 1);
                } else {
                    //跳转到采购列表
                    MyReleaseActivity.start(getActivity(), BUYING, 1);
                }
            }
            finish();
        }
    }

    @Override
    public void requestFailureWithCode(int errorCode, String msg) {
        // Re-enables the button and shows the message, falling back to the generic release failure
        // text when the message is empty.
        DialogHelper.getInstance().dismissLoading();
        btnRelease.setOnClickListener(ReleaseCommonActivity.this);
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.release_fail);
        }
        AppUtils.showToast(getActivity(), msg);
    }
}
