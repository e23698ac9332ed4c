/*
 * Runs the identity-verification form: a name, a mobile number, the two sides of an ID card, two
 * WeChat images and an Alipay image. The form is filled from the server record in
 * AppUtils.authInfo when present, otherwise from a locally stored AuthInfoHistoryBean draft. ID
 * card photos pass through OCR before they are accepted. The other images are taken as picked.
 * onViewClicked drives the flow: tiles preview or pick images, delete icons clear them, and next
 * validates the form. It then either moves on to StoreAuthActivity, starts face liveness, or first
 * asks the server to certify name, mobile and ID number. The certified flag, the per-slot Uris and
 * the OCR'd name and number are shared state that edits and deletions reset. The draft is written
 * back when leaving or destroying the screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.AuthInfoHistoryBean;
import com.valviro.ljh.bean.AuthSubmitEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.QualityConfig;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.RecyclerViewPager;

import androidx.core.content.ContextCompat;

import app.auth.presenter.UserCertifyPresenter;
import app.auth.view.UserCertifyView;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.common.core.widget.dialog.ActionSheetDialog;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.FaceQualityManager;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.NetworkUtils;
import app.util.PhotoViewer;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.UriPathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

import org.litepal.crud.DataSupport;

public class AuthInfoActivity extends BaseActivity implements UserCertifyView, PhotoPagerAdapter2.PhotoPagerListener {
    /**
     * Created lazily on the first certify request and detached in onDestroy. The same instance is
     * reused for later requests.
     */
    public UserCertifyPresenter authPresenter;
    /**
     * Loaded only when there is no server record. When its face data is non-empty, next skips
     * certification and goes straight on.
     */
    public AuthInfoHistoryBean authHistory;
    // 请求码：相机与相册各一个，同时用作权限请求码
    public final int cameraRequestObverse = 1001;
    /**
     * Each camera/album pair differs by one. Both values of a pair are passed together to
     * chooseImg, and each value is matched again in onActivityResult and
     * onRequestPermissionsResult, so renumbering must keep all three switches in step.
     */
    public final int albumRequestObverse = 1002;
    public final int cameraRequestReverse = 1003;
    public final int albumRequestReverse = 1004;
    public final int cameraRequestWechatQr = 1005;
    public final int albumRequestWechatQr = 1006;
    public final int cameraRequestWechatPc = 1007;
    public final int albumRequestWechatPc = 1008;
    public final int cameraRequestAlipay = 1009;
    public final int albumRequestAlipay = 1010;
    public final int facePermissionRequest = 1011;
    public final int savePermissionRequest = 1015;
    /**
     * A non-null Uri means a local image chosen in this session or restored from a draft. A null
     * Uri still counts as filled when the server record holds a URL for that slot, as validateForm
     * and the tile clicks check both.
     */
    public Uri obverseUri;
    public Uri reverseUri;
    public Uri wechatQrUri;
    public Uri wechatPcUri;
    public Uri alipayUri;
    /**
     * Name and number read by OCR from the front of the ID card. validateForm requires the typed
     * name to equal idCardName exactly, and idCardNumber is the idno sent to the server.
     */
    public String idCardName;
    public String idCardNumber;
    /**
     * Target Uri for the camera app's output. It is read back in onActivityResult because the
     * camera result intent is not used for the image.
     */
    public Uri captureUri;
    /**
     * Written only on the UI thread by the face SDK init callbacks. It stays false until
     * initialization succeeds.
     */
    public boolean faceSdkReady = false;
    /**
     * True once the server has certified name, mobile and ID number, or as restored from the draft
     * or the server record. Any edit to the name or mobile, or deleting the front ID image, sets
     * it back to false.
     */
    public boolean certified = false;
    /**
     * Holds the bitmap from requestSaveImg while a storage permission request is pending, so the
     * permission result can still save it.
     */
    public Bitmap savedBitmap;
    public PhotoPagerAdapter2 photoAdapter;
    public PhotoViewer photoPreview;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_name)
    public EditText edtName;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.iv_idcard_obverse)
    public SimpleDraweeView ivIdcardObverse;
    @BindView(R.id.iv_delete_obverse)
    public ImageView ivDeleteObverse;
    @BindView(R.id.ll_idcard_obverse)
    public LinearLayout llIdcardObverse;
    @BindView(R.id.iv_idcard_reverse)
    public SimpleDraweeView ivIdcardReverse;
    @BindView(R.id.iv_delete_reverse)
    public ImageView ivDeleteReverse;
    @BindView(R.id.ll_idcard_reverse)
    public LinearLayout llIdcardReverse;
    @BindView(R.id.iv_wechat_qr)
    public SimpleDraweeView ivWechatQr;
    @BindView(R.id.iv_delete_wechat_qr)
    public ImageView ivDeleteWechatQr;
    @BindView(R.id.ll_wechat_qr)
    public LinearLayout llWechatQr;
    @BindView(R.id.iv_wechat_pc)
    public SimpleDraweeView ivWechatPc;
    @BindView(R.id.iv_delete_wechat_pc)
    public ImageView ivDeleteWechatPc;
    @BindView(R.id.ll_wechat_pc)
    public LinearLayout llWechatPc;
    @BindView(R.id.iv_alipay)
    public SimpleDraweeView ivAlipay;
    @BindView(R.id.iv_delete_alipay)
    public ImageView ivDeleteAlipay;
    @BindView(R.id.ll_alipay)
    public LinearLayout llAlipay;
    @BindView(R.id.tv_name_reason)
    public TextView tvNameReason;
    @BindView(R.id.tv_mobile_reason)
    public TextView tvMobileReason;
    @BindView(R.id.tv_idcard_obverse_reason)
    public TextView tvIdcardObverseReason;
    @BindView(R.id.tv_idcard_reverse_reason)
    public TextView tvIdcardReverseReason;
    @BindView(R.id.tv_wechat_qr_reason)
    public TextView tvWechatQrReason;
    @BindView(R.id.tv_wechat_pc_reason)
    public TextView tvWechatPcReason;
    @BindView(R.id.tv_alipay_reason)
    public TextView tvAlipayReason;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * Goes through AppUtils.startActivitySafely instead of calling context.startActivity directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuthInfoActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target Uri if the activity was recreated while the camera app was in
        // front. Without it, a camera result would read a null captureUri.
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("captureUri");
        }
        setContentView(R.layout.activity_auth_info);
        StatusBarUtils.setStatusBarColor(this, R.color.color_db4730);
        // Binding must precede initViews, because every step there uses the bound view fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", captureUri);
    }

    private void initViews() {
        tvTitle.setText(R.string.auth_info);
        // Two tiles share the screen width after 40 dp of spacing, and ID card tiles keep a
        // 167:143 width-to-height ratio. For example, at 1080 px wide and 3x density: (1080 - 120)
        // / 2 = 480 px wide, and 480 * 143 / 167 = 411 px high after integer division. The other
        // three tiles are square.
        int itemWidth = (ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 40.0F)) / 2;
        int obverseHeight = itemWidth * 143 / 167;
        llIdcardObverse.getLayoutParams().height = obverseHeight;
        llIdcardReverse.getLayoutParams().height = obverseHeight;
        llWechatQr.getLayoutParams().height = itemWidth;
        llWechatPc.getLayoutParams().height = itemWidth;
        llAlipay.getLayoutParams().height = itemWidth;
        ivIdcardObverse.setImageResource(R.mipmap.ico_idcard_obverse_e);
        ivIdcardReverse.setImageResource(R.mipmap.ico_idcard_reverse_e);
        // OCR and the face SDK start initializing here so they are ready by the time an image is
        // picked or next is pressed.
        initOcr();
        initFaceSdk();
        // The server record, when present, takes priority, and the local draft is then not loaded
        // at all.
        if (AppUtils.authInfo != null) {
            fillFromAuthInfo();
        } else {
            fillFromHistory();
        }
        // Watchers are added only after the fields have been filled. Otherwise the setText calls
        // above would fire them, clear certified and wipe stored face data on every open.
        bindTextWatchers();
        setupPhotoPager();
    }

    @OnClick({R.id.iv_back, R.id.rl_idcard_obverse, R.id.rl_idcard_reverse, R.id.rl_wechat_qr, R.id.rl_wechat_pc, R.id.rl_alipay,
            R.id.iv_delete_obverse, R.id.iv_delete_reverse, R.id.iv_delete_wechat_qr, R.id.iv_delete_wechat_pc, R.id.iv_delete_alipay,
            R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_idcard_obverse:
                // A tile with an image, local or from the server, opens the previewer. An empty
                // tile opens the camera/album chooser, unless the record's status is "1", in which
                // case nothing happens.
                if (obverseUri != null || (AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getIdnoFroImg()))) {
                    // The local Uri is preferred over the server URL, so a freshly picked image is
                    // what gets previewed.
                    Uri displayUri = obverseUri != null ? obverseUri : Uri.parse(AppUtils.authInfo.getIdnoFroImg());
                    previewPhoto(ivIdcardObverse, displayUri.toString());
                } else if (AppUtils.authInfo == null || !AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    if (obverseUri == null) {
                        chooseImg(albumRequestObverse, cameraRequestObverse);
                    }
                }
                break;
            case R.id.rl_idcard_reverse:
                if (reverseUri != null || (AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getIdnoRevImg()))) {
                    Uri displayUri = reverseUri != null ? reverseUri : Uri.parse(AppUtils.authInfo.getIdnoRevImg());
                    previewPhoto(ivIdcardReverse, displayUri.toString());
                } else if (AppUtils.authInfo == null || !AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    if (reverseUri == null) {
                        chooseImg(albumRequestReverse, cameraRequestReverse);
                    }
                }
                break;
            case R.id.rl_wechat_qr:
                if (wechatQrUri != null || (AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getWxQrcode()))) {
                    Uri displayUri = wechatQrUri != null ? wechatQrUri : Uri.parse(AppUtils.authInfo.getWxQrcode());
                    previewPhoto(ivWechatQr, displayUri.toString());
                } else if (AppUtils.authInfo == null || !AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    if (wechatQrUri == null) {
                        chooseImg(albumRequestWechatQr, cameraRequestWechatQr);
                    }
                }
                break;
            case R.id.rl_wechat_pc:
                if (wechatPcUri != null || (AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getWxUserImg()))) {
                    Uri displayUri = wechatPcUri != null ? wechatPcUri : Uri.parse(AppUtils.authInfo.getWxUserImg());
                    previewPhoto(ivWechatPc, displayUri.toString());
                } else if (AppUtils.authInfo == null || !AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    if (wechatPcUri == null) {
                        chooseImg(albumRequestWechatPc, cameraRequestWechatPc);
                    }
                }
                break;
            case R.id.rl_alipay:
                if (alipayUri != null || (AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getAliUserImg()))) {
                    Uri displayUri = alipayUri != null ? alipayUri : Uri.parse(AppUtils.authInfo.getAliUserImg());
                    previewPhoto(ivAlipay, displayUri.toString());
                } else if (AppUtils.authInfo == null || !AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    if (alipayUri == null) {
                        chooseImg(albumRequestAlipay, cameraRequestAlipay);
                    }
                }
                break;
            case R.id.iv_delete_obverse:
                // 状态为 1 时禁止删除图片
                if (AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    return;
                }
                // Removing the front image also drops the OCR result and certification, because
                // both were derived from this image.
                obverseUri = null;
                ivIdcardObverse.setImageResource(R.mipmap.ico_idcard_obverse_e);
                ivDeleteObverse.setVisibility(View.GONE);
                idCardName = "";
                idCardNumber = "";
                certified = false;
                // Face data is cleared in the draft (and persisted) when the draft has some.
                // Otherwise the server record's ID number, real image, face data and both
                // front-image fields are emptied, so next can no longer skip ahead.
                if (authHistory != null && !TextUtils.isEmpty(authHistory.getFaceData())) {
                    authHistory.setFaceData("");
                    try {
                        authHistory.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setIdno("");
                    AppUtils.authInfo.setRealImg("");
                    AppUtils.authInfo.setFaceData("");
                    AppUtils.authInfo.setIdnoFroImg("");
                    AppUtils.authInfo.setLocalIdCardObverse("");
                }
                break;
            case R.id.iv_delete_reverse:
                if (AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    return;
                }
                reverseUri = null;
                ivIdcardReverse.setImageResource(R.mipmap.ico_idcard_reverse_e);
                ivDeleteReverse.setVisibility(View.GONE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setIdnoRevImg("");
                    AppUtils.authInfo.setLocalIdCardReverse("");
                }
                break;
            case R.id.iv_delete_wechat_qr:
                if (AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    return;
                }
                wechatQrUri = null;
                // Unlike the ID card tiles, which fall back to a placeholder image, these image
                // views are hidden entirely when emptied.
                ivWechatQr.setVisibility(View.GONE);
                ivDeleteWechatQr.setVisibility(View.GONE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setWxQrcode("");
                    AppUtils.authInfo.setLocalWechatQrUrl("");
                }
                break;
            case R.id.iv_delete_wechat_pc:
                if (AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    return;
                }
                wechatPcUri = null;
                ivWechatPc.setVisibility(View.GONE);
                ivDeleteWechatPc.setVisibility(View.GONE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setWxUserImg("");
                    AppUtils.authInfo.setLocalWechatPcUrl("");
                }
                break;
            case R.id.iv_delete_alipay:
                if (AppUtils.authInfo != null && AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                    return;
                }
                alipayUri = null;
                ivAlipay.setVisibility(View.GONE);
                ivDeleteAlipay.setVisibility(View.GONE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setAliUserImg("");
                    AppUtils.authInfo.setLocalAlipayUrl("");
                }
                break;
            case R.id.btn_next:
                // validateForm shows its own toast on failure, so nothing more is done here in
                // that case.
                if (validateForm()) {
                    // 已有人脸数据时直接进入下一步
                    if (authHistory != null && !TextUtils.isEmpty(authHistory.getFaceData())) {
                        saveAuthHistory();
                        StoreAuthActivity.start(this);
                    } else if (AppUtils.authInfo != null && (!TextUtils.isEmpty(AppUtils.authInfo.getRealImg())
                            || !TextUtils.isEmpty(AppUtils.authInfo.getFaceData()))) {
                        StoreAuthActivity.start(this);
                    } else if (certified) {
                        startFaceVerification();
                    } else {
                        // Not yet certified: ask the server first. userCertifyResult continues to
                        // liveness on success.
                        submitCertify();
                    }
                }
                break;
        }
    }

    /**
     * Hides the keyboard before the full-screen preview opens over the form. It does nothing until
     * setupPhotoPager has created photoPreview.
     */
    public void showPhotoView(List<String> photos, int position, List<Rect> rects, int screenWidth, int screenHeight, int statusBarHeight) {
        toggleKeyboard(false);
        if (photoPreview != null) {
            photoPreview.show(photos, position, rects, screenWidth, screenHeight, statusBarHeight);
        }
    }

    @Override
    public void hidePhotoView(int position) {
        if (photoPreview != null) {
            photoPreview.hidePhoto(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the current image and all state untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case cameraRequestObverse:
                // Camera results carry no image path. The file written to captureUri is used, and
                // captureUri + "" turns a null Uri into the text "null" rather than throwing here.
                recognizeIdCard(captureUri + "", true);
                break;
            case albumRequestObverse:
                if (data != null) {
                    // SelectPhotoActivity returns the chosen image location in the "drr" extra.
                    recognizeIdCard(data.getStringExtra("drr"), true);
                }
                break;
            case cameraRequestReverse:
                recognizeIdCard(captureUri + "", false);
                break;
            case albumRequestReverse:
                if (data != null) {
                    recognizeIdCard(data.getStringExtra("drr") + "", false);
                }
                break;
            case cameraRequestWechatQr:
                // Non-ID images are accepted without recognition. The server URL for the slot is
                // blanked and the local field set, so the new local image replaces the server one
                // in later checks and saves.
                wechatQrUri = captureUri;
                ImageLoader.load(this, ivWechatQr, wechatQrUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                ivWechatQr.setVisibility(View.VISIBLE);
                ivDeleteWechatQr.setVisibility(View.VISIBLE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setWxQrcode("");
                    AppUtils.authInfo.setLocalWechatQrUrl(wechatQrUri.toString());
                }
                break;
            case albumRequestWechatQr:
                if (data != null) {
                    wechatQrUri = Uri.parse(data.getStringExtra("drr"));
                    ImageLoader.load(this, ivWechatQr, wechatQrUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                    ivWechatQr.setVisibility(View.VISIBLE);
                    ivDeleteWechatQr.setVisibility(View.VISIBLE);
                    if (AppUtils.authInfo != null) {
                        AppUtils.authInfo.setWxQrcode("");
                        AppUtils.authInfo.setLocalWechatQrUrl(wechatQrUri.toString());
                    }
                }
                break;
            case cameraRequestWechatPc:
                wechatPcUri = captureUri;
                ImageLoader.load(this, ivWechatPc, wechatPcUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                ivWechatPc.setVisibility(View.VISIBLE);
                ivDeleteWechatPc.setVisibility(View.VISIBLE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setWxUserImg("");
                    AppUtils.authInfo.setLocalWechatPcUrl(wechatPcUri.toString());
                }
                break;
            case albumRequestWechatPc:
                if (data != null) {
                    wechatPcUri = Uri.parse(data.getStringExtra("drr"));
                    ImageLoader.load(this, ivWechatPc, wechatPcUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                    ivWechatPc.setVisibility(View.VISIBLE);
                    ivDeleteWechatPc.setVisibility(View.VISIBLE);
                    if (AppUtils.authInfo != null) {
                        AppUtils.authInfo.setWxUserImg("");
                        AppUtils.authInfo.setLocalWechatPcUrl(wechatPcUri.toString());
                    }
                }
                break;
            case cameraRequestAlipay:
                alipayUri = captureUri;
                ImageLoader.load(this, ivAlipay, alipayUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                ivAlipay.setVisibility(View.VISIBLE);
                ivDeleteAlipay.setVisibility(View.VISIBLE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setAliUserImg("");
                    AppUtils.authInfo.setLocalAlipayUrl(alipayUri.toString());
                }
                break;
            case albumRequestAlipay:
                if (data != null) {
                    alipayUri = Uri.parse(data.getStringExtra("drr"));
                    ImageLoader.load(this, ivAlipay, alipayUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                    ivAlipay.setVisibility(View.VISIBLE);
                    ivDeleteAlipay.setVisibility(View.VISIBLE);
                    if (AppUtils.authInfo != null) {
                        AppUtils.authInfo.setAliUserImg("");
                        AppUtils.authInfo.setLocalAlipayUrl(alipayUri.toString());
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onAuthSubmitEvent(AuthSubmitEvent event) {
        if (event != null) {
            // Any submit event closes this screen through the same path as the back key, which
            // first closes an open preview.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // flyLayout is the preview overlay. While it is visible, back dismisses the preview and
        // the activity stays open.
        if (flyLayout.getVisibility() == View.VISIBLE) {
            if (photoPreview != null) {
                photoPreview.dismiss(null);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the face SDK each time this screen is destroyed. A failure is only logged
            // so the rest of the teardown still runs.
            FaceSDKManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The draft is saved on destroy so entries survive leaving the screen. saveAuthHistory
        // does nothing when a server record exists.
        saveAuthHistory();
        if (authPresenter != null) {
            authPresenter.detachView();
            authPresenter = null;
        }
    }

    private void fillFromAuthInfo() {
        AuthInfoBean info = AppUtils.authInfo;
        if (info == null) {
            return;
        }
        // Rejection reasons from the record are shown only when its status is "2" and the reason
        // is non-blank. The same pair of checks repeats for each field below.
        if (!TextUtils.isEmpty(AppUtils.trimSafe(info.getReason())) && AppUtils.trimSafe(info.getStatus()).equals("2")) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(getString(R.string.remark, AppUtils.trimSafe(info.getReason())));
        }
        edtName.setText(AppUtils.trimSafe(info.getName()));
        if (!TextUtils.isEmpty(AppUtils.trimSafe(info.getNameRs())) && AppUtils.trimSafe(info.getStatus()).equals("2")) {
            tvNameReason.setVisibility(View.VISIBLE);
            tvNameReason.setText(AppUtils.trimSafe(info.getNameRs()));
        }
        // An empty mobile in the record falls back to the mobile of the stored user, if any.
        if (!TextUtils.isEmpty(info.getMobile())) {
            edtMobile.setText(AppUtils.trimSafe(info.getMobile()));
        } else {
            UserInfoBean user = AppUtils.findUser();
            if (user != null) {
                edtMobile.setText(AppUtils.trimSafe(user.getMobile()));
            }
        }
        if (!TextUtils.isEmpty(AppUtils.trimSafe(info.getMobileRs())) && AppUtils.trimSafe(info.getStatus()).equals("2")) {
            tvMobileReason.setVisibility(View.VISIBLE);
            tvMobileReason.setText(AppUtils.trimSafe(info.getMobileRs()));
        }
        AppUtils.focusEditTextEnd(edtName);
        // The local image is loaded first and then the server URL, so when both are set the server
        // image is requested last. The delete icon shows if either is present.
        if (!TextUtils.isEmpty(info.getLocalIdCardObverse())) {
            obverseUri = Uri.parse(info.getLocalIdCardObverse());
            ImageLoader.load(this, ivIdcardObverse, obverseUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivDeleteObverse.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getIdnoFroImg())) {
            ImageLoader.load(this, ivIdcardObverse, info.getIdnoFroImg(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivDeleteObverse.setVisibility(View.VISIBLE);
        }
        // The record is treated as already OCR'd and certified: the record's name and ID number
        // become the recognized values, and certified is set even when no image is present.
        idCardName = AppUtils.trimSafe(info.getName());
        idCardNumber = AppUtils.trimSafe(info.getIdno());
        certified = true;
        if (!TextUtils.isEmpty(AppUtils.trimSafe(info.getIdnoFroImgRs())) && AppUtils.trimSafe(info.getStatus()).equals("2")) {
            tvIdcardObverseReason.setVisibility(View.VISIBLE);
            tvIdcardObverseReason.setText(AppUtils.trimSafe(info.getIdnoFroImgRs()));
        }
        if (!TextUtils.isEmpty(info.getLocalIdCardReverse())) {
            reverseUri = Uri.parse(info.getLocalIdCardReverse());
            ImageLoader.load(this, ivIdcardReverse, reverseUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivDeleteReverse.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getIdnoRevImg())) {
            ImageLoader.load(this, ivIdcardReverse, info.getIdnoRevImg(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivDeleteReverse.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(AppUtils.trimSafe(info.getIdnoRevImgRs())) && AppUtils.trimSafe(info.getStatus()).equals("2")) {
            tvIdcardReverseReason.setVisibility(View.VISIBLE);
            tvIdcardReverseReason.setText(AppUtils.trimSafe(info.getIdnoRevImgRs()));
        }
        if (!TextUtils.isEmpty(info.getLocalWechatQrUrl())) {
            wechatQrUri = Uri.parse(info.getLocalWechatQrUrl());
            ImageLoader.load(this, ivWechatQr, wechatQrUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivWechatQr.setVisibility(View.VISIBLE);
            ivDeleteWechatQr.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getWxQrcode())) {
            ImageLoader.load(this, ivWechatQr, info.getWxQrcode(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivWechatQr.setVisibility(View.VISIBLE);
            ivDeleteWechatQr.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(AppUtils.trimSafe(info.getWxQrcodeRs())) && AppUtils.trimSafe(info.getStatus()).equals("2")) {
            tvWechatQrReason.setVisibility(View.VISIBLE);
            tvWechatQrReason.setText(AppUtils.trimSafe(info.getWxQrcodeRs()));
        }
        if (!TextUtils.isEmpty(info.getLocalWechatPcUrl())) {
            wechatPcUri = Uri.parse(info.getLocalWechatPcUrl());
            ImageLoader.load(this, ivWechatPc, wechatPcUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivWechatPc.setVisibility(View.VISIBLE);
            ivDeleteWechatPc.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getWxUserImg())) {
            ImageLoader.load(this, ivWechatPc, info.getWxUserImg(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivWechatPc.setVisibility(View.VISIBLE);
            ivDeleteWechatPc.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(AppUtils.trimSafe(info.getWxUserImgRs())) && AppUtils.trimSafe(info.getStatus()).equals("2")) {
            tvWechatPcReason.setVisibility(View.VISIBLE);
            tvWechatPcReason.setText(AppUtils.trimSafe(info.getWxUserImgRs()));
        }
        if (!TextUtils.isEmpty(info.getLocalAlipayUrl())) {
            alipayUri = Uri.parse(info.getLocalAlipayUrl());
            ImageLoader.load(this, ivAlipay, alipayUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivAlipay.setVisibility(View.VISIBLE);
            ivDeleteAlipay.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getAliUserImg())) {
            ImageLoader.load(this, ivAlipay, info.getAliUserImg(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivAlipay.setVisibility(View.VISIBLE);
            ivDeleteAlipay.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(AppUtils.trimSafe(info.getAliUserImgRs())) && AppUtils.trimSafe(info.getStatus()).equals("2")) {
            tvAlipayReason.setVisibility(View.VISIBLE);
            tvAlipayReason.setText(AppUtils.trimSafe(info.getAliUserImgRs()));
        }
        // Status "1" locks the form. Both text fields are disabled and every delete icon is
        // hidden, even ones shown above, and the tile clicks in onViewClicked stop offering the
        // picker.
        if (AppUtils.trimSafe(info.getStatus()).equals("1")) {
            edtName.setEnabled(false);
            edtMobile.setEnabled(false);
            ivDeleteObverse.setVisibility(View.GONE);
            ivDeleteReverse.setVisibility(View.GONE);
            ivDeleteWechatQr.setVisibility(View.GONE);
            ivDeleteWechatPc.setVisibility(View.GONE);
            ivDeleteAlipay.setVisibility(View.GONE);
            btnNext.setText(R.string.next_item);
        }
    }

    private void fillFromHistory() {
        try {
            // Only the first stored row is used. saveAuthHistory updates that same row, so one
            // draft is kept. A database error is logged and treated as no draft.
            authHistory = DataSupport.findFirst(AuthInfoHistoryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (authHistory != null) {
            edtName.setText(AppUtils.trimSafe(authHistory.getName()));
            if (!TextUtils.isEmpty(authHistory.getMobile())) {
                edtMobile.setText(AppUtils.trimSafe(authHistory.getMobile()));
            } else {
                UserInfoBean user = AppUtils.findUser();
                if (user != null) {
                    edtMobile.setText(AppUtils.trimSafe(user.getMobile()));
                }
            }
            AppUtils.focusEditTextEnd(edtName);
            // The OCR'd name and number are restored only together with the front image they came
            // from. A draft without that image leaves them null, so validateForm's name check
            // fails until a front image is recognized again.
            if (!TextUtils.isEmpty(authHistory.getIdCardObverse())) {
                obverseUri = Uri.parse(authHistory.getIdCardObverse());
                ImageLoader.load(this, ivIdcardObverse, obverseUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                ivDeleteObverse.setVisibility(View.VISIBLE);
                idCardName = AppUtils.trimSafe(authHistory.getIdCardName());
                idCardNumber = AppUtils.trimSafe(authHistory.getIdCardNumber());
            }
            // Certification is restored even if the name or mobile no longer match. Later edits
            // reset it through the text watchers.
            certified = authHistory.isCertify();
            if (!TextUtils.isEmpty(authHistory.getIdCardReverse())) {
                reverseUri = Uri.parse(authHistory.getIdCardReverse());
                ImageLoader.load(this, ivIdcardReverse, reverseUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                ivDeleteReverse.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(authHistory.getWechatQrUrl())) {
                wechatQrUri = Uri.parse(authHistory.getWechatQrUrl());
                ImageLoader.load(this, ivWechatQr, wechatQrUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                ivWechatQr.setVisibility(View.VISIBLE);
                ivDeleteWechatQr.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(authHistory.getWechatPcUrl())) {
                wechatPcUri = Uri.parse(authHistory.getWechatPcUrl());
                ImageLoader.load(this, ivWechatPc, wechatPcUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                ivWechatPc.setVisibility(View.VISIBLE);
                ivDeleteWechatPc.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(authHistory.getAlipayUrl())) {
                alipayUri = Uri.parse(authHistory.getAlipayUrl());
                ImageLoader.load(this, ivAlipay, alipayUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                ivAlipay.setVisibility(View.VISIBLE);
                ivDeleteAlipay.setVisibility(View.VISIBLE);
            }
        } else {
            UserInfoBean user = AppUtils.findUser();
            if (user != null) {
                edtMobile.setText(AppUtils.trimSafe(user.getMobile()));
            }
        }
    }

    private void initFaceSdk() {
        configureFaceSdk();
        // Initialization completes asynchronously. startFaceVerification checks faceSdkReady and
        // calls this again on failure, so it can run more than once per screen.
        FaceSDKManager.getInstance().initialize(this, "your-face-license-id",
                "idl-license.face-android", new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        // Both callbacks hop to the UI thread so faceSdkReady is only ever written
                        // there.
                        runOnUiThread(() -> faceSdkReady = true);
                    }

                    @Override
                    public void initFailure(int errorCode, String msg) {
                        runOnUiThread(() -> faceSdkReady = false);
                    }
                });
    }

    private void bindTextWatchers() {
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the name invalidates certification and stored face data. The draft
                // is changed when it has face data, otherwise the server record, which also takes
                // the trimmed new name.
                certified = false;
                if (authHistory != null && !TextUtils.isEmpty(authHistory.getFaceData())) {
                    authHistory.setFaceData("");
                    try {
                        authHistory.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setRealImg("");
                    AppUtils.authInfo.setFaceData("");
                    AppUtils.authInfo.setName(edtName.getText().toString().trim());
                }
            }
        });
        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The mobile watcher resets certification but leaves face data alone. On the
                // server record it stores the untrimmed text.
                certified = false;
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setMobile(edtMobile.getText().toString());
                }
            }
        });
    }

    private void initOcr() {
        // The OCR access token is requested once per screen. Success needs no handling and errors
        // are only logged, so a missing token shows up later as a recognition error toast.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {

            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    private boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure with its own toast. For
        // example, a 10-digit mobile "1380013800" fails the length check before any image is
        // looked at.
        if (edtName.getText().toString().length() == 0) {
            AppUtils.showToastRes(this, R.string.hint_name);
            return false;
        } else if (edtMobile.getText().toString().length() < 11) {
            AppUtils.showToastRes(this, R.string.hint_mobile);
            return false;
        } else {
            if (obverseUri == null && !(AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getIdnoFroImg()))) {
                AppUtils.showToastRes(this, R.string.select_id_card_obverse);
                return false;
            } else if (!edtName.getText().toString().equals(idCardName)) {
                AppUtils.showToastRes(this, R.string.id_card_name_not_same);
                return false;
            } else if (reverseUri == null && !(AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getIdnoRevImg()))) {
                AppUtils.showToastRes(this, R.string.select_id_card_reverse);
                return false;
            } else if (wechatQrUri == null && !(AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getWxQrcode()))) {
                AppUtils.showToastRes(this, R.string.select_wechat_qr);
                return false;
            } else if (wechatPcUri == null && !(AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getWxUserImg()))) {
                AppUtils.showToastRes(this, R.string.select_wechat_pc);
                return false;
            } else if (alipayUri == null && !(AppUtils.authInfo != null && !TextUtils.isEmpty(AppUtils.authInfo.getAliUserImg()))) {
                AppUtils.showToastRes(this, R.string.select_alipay);
                return false;
            }
            return true;
        }
    }

    private void recognizeIdCard(String path, final boolean isFront) {
        IDCardParams param = new IDCardParams();
        // Direction detection lets rotated photos of the card still be read.
        param.setDetectDirection(true);
        if (isFront) {
            param.setIdCardSide("front");
        } else {
            param.setIdCardSide("back");
        }
        // The OCR SDK needs a file, so the content or file Uri is resolved to a filesystem path
        // first.
        String filePath = UriPathResolver.getInstance().resolvePath(this, Uri.parse(path));
        param.setImageFile(new File(filePath));
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (isFront) {
                    // The front is accepted only when both name and ID number were read. Otherwise
                    // the image is not kept and the user is asked to pick the front again.
                    if (result != null && result.getName() != null && result.getIdNumber() != null) {
                        String recognizedName = result.getName().getWords();
                        String currentName = edtName.getText().toString();
                        // With a name already typed, a card showing a different name is rejected
                        // and the previous image and OCR values stay. With no name typed, the
                        // card's name is stored as idCardName but not copied into the field, so
                        // validateForm still needs the user to type that name exactly.
                        if (!TextUtils.isEmpty(currentName) && !currentName.equals(recognizedName)) {
                            AppUtils.showToastRes(AuthInfoActivity.this, R.string.select_id_card_name_not_same);
                        } else {
                            idCardName = recognizedName;
                            idCardNumber = result.getIdNumber().getWords();
                            obverseUri = Uri.parse(path);
                            ImageLoader.load(AuthInfoActivity.this, ivIdcardObverse, obverseUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                            ivDeleteObverse.setVisibility(View.VISIBLE);
                            if (AppUtils.authInfo != null) {
                                AppUtils.authInfo.setIdno(idCardNumber);
                                // Blanking the server front URL makes the new local image the one
                                // shown, previewed and validated. The ID number is updated to the
                                // freshly read one.
                                AppUtils.authInfo.setIdnoFroImg("");
                                AppUtils.authInfo.setLocalIdCardObverse(obverseUri.toString());
                            }
                        }
                    } else {
                        AppUtils.showToastRes(AuthInfoActivity.this, R.string.select_id_card_obverse);
                    }
                } else {
                    // The back counts as valid only when both the issue and expiry dates were
                    // read.
                    if (result != null && result.getExpiryDate() != null && result.getSignDate() != null) {
                        reverseUri = Uri.parse(path);
                        ImageLoader.load(AuthInfoActivity.this, ivIdcardReverse, reverseUri.toString(), ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
                        ivDeleteReverse.setVisibility(View.VISIBLE);
                        if (AppUtils.authInfo != null) {
                            AppUtils.authInfo.setIdnoRevImg("");
                            AppUtils.authInfo.setLocalIdCardReverse(reverseUri.toString());
                        }
                    } else {
                        AppUtils.showToastRes(AuthInfoActivity.this, R.string.select_id_card_reverse);
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Any OCR failure, including a missing token or an unreadable file, leaves the
                // previous image in place.
                AppUtils.showToastRes(AuthInfoActivity.this, R.string.select_valid_id_card);
            }
        });
    }

    public void chooseImg(int albumRequestCode, int cameraRequestCode) {
        ActionSheetDialog dialog = new ActionSheetDialog(AuthInfoActivity.this);
        // Each choice checks its own permissions first. If they are missing, the request code is
        // reused as the permission request code, so onRequestPermissionsResult can resume the same
        // action for the same slot.
        dialog.addItem(getString(R.string.camera), () -> checkCameraPermission(cameraRequestCode));
        dialog.addItem(getString(R.string.open_album), () -> checkAlbumPermission(albumRequestCode));
        dialog.show();
    }

    private void checkCameraPermission(final int requestCode) {
        // The camera path needs both camera and storage write permission, because the photo is
        // written to a file on storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            launchCamera(requestCode);
        } else {
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            androidx.core.app.ActivityCompat.requestPermissions(this, perms, requestCode);
        }
    }

    private void checkAlbumPermission(final int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickImageFromAlbum(requestCode);
        } else {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            androidx.core.app.ActivityCompat.requestPermissions(this, perms, requestCode);
        }
    }

    private void launchCamera(int requestCode) {
        String dir = AppUtils.getCameraPath(this);
        // A random UUID without dashes gives a 32-character hex name, e.g. 36 characters minus 4
        // dashes, plus ".jpg", so captures never overwrite each other.
        String fileName = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        // The directory and name are joined by plain concatenation, so getCameraPath must return a
        // path ending in a separator for the file to be placed inside it.
        File out = new File(dir + fileName);
        if (!out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            captureUri = Uri.fromFile(out);
        } else {
            captureUri = AppUtils.getCameraUri(this, out);
        }
        // The camera writes the full image to captureUri and returns no data to rely on, which is
        // why onActivityResult reads captureUri.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(cameraIntent, requestCode);
    }

    private void saveImageToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String dir = AppUtils.getCameraPath(this);
        String fileName = UUID.randomUUID().toString() + ".jpg";
        // The save runs on a background thread so file writing does not block the UI. The toast is
        // posted back to the UI thread.
        new Thread(() -> {
            boolean success = ImageSaver.getInstance().saveImage(AuthInfoActivity.this, bitmap, dir, fileName);
            runOnUiThread(() -> {
                if (success) {
                    AppUtils.showLongToastRes(AuthInfoActivity.this, R.string.save_success);
                } else {
                    AppUtils.showToastRes(AuthInfoActivity.this, R.string.save_fail);
                }
            });
        }).start();
    }

    private void startFaceVerification() {
        // If the SDK is not ready, initialization is retried and this call ends with a toast. The
        // user must press next again once it has succeeded.
        if (!faceSdkReady) {
            initFaceSdk();
            AppUtils.showToastRes(AuthInfoActivity.this, R.string.face_init_fail);
            return;
        }
        if (ContextCompat.checkSelfPermission(AuthInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.CAMERA};
            androidx.core.app.ActivityCompat.requestPermissions(AuthInfoActivity.this, perms, facePermissionRequest);
        } else {
            // The draft is saved before leaving for liveness so the form state survives if this
            // screen is destroyed meanwhile.
            saveAuthHistory();
            FaceLivenessActivity.start(AuthInfoActivity.this);
        }
    }

    private void pickImageFromAlbum(int requestCode) {
        Intent albumIntent = new Intent(this, SelectPhotoActivity.class);
        AppUtils.startActivityForResultSafe(this, albumIntent, requestCode);
    }

    private void saveAuthHistory() {
        // With a server record present, nothing is saved locally. Edits then live only in
        // AppUtils.authInfo.
        if (AppUtils.authInfo != null) {
            return;
        }
        AuthInfoHistoryBean save = null;
        try {
            save = DataSupport.findFirst(AuthInfoHistoryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (save == null) {
            save = new AuthInfoHistoryBean();
        }
        save.setName(edtName.getText().toString().trim());
        save.setMobile(edtMobile.getText().toString().trim());
        // Null Uris are stored as empty strings, which fillFromHistory's isEmpty checks read back
        // as "no image".
        save.setCertify(certified);
        save.setIdCardObverse(obverseUri == null ? "" : obverseUri.toString());
        save.setIdCardName(idCardName);
        save.setIdCardNumber(idCardNumber);
        save.setIdCardReverse(reverseUri == null ? "" : reverseUri.toString());
        save.setWechatQrUrl(wechatQrUri == null ? "" : wechatQrUri.toString());
        save.setWechatPcUrl(wechatPcUri == null ? "" : wechatPcUri.toString());
        save.setAlipayUrl(alipayUri == null ? "" : alipayUri.toString());
        try {
            save.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array happens when the request was interrupted, and it is treated as a
        // denial. Otherwise every entry must equal zero, the value of
        // PackageManager.PERMISSION_GRANTED.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case cameraRequestObverse:
                case cameraRequestReverse:
                case cameraRequestWechatQr:
                case cameraRequestWechatPc:
                case cameraRequestAlipay:
                    // The same request code that asked for the permission now starts the camera,
                    // so onActivityResult still knows which slot the image belongs to.
                    launchCamera(requestCode);
                    break;
                case albumRequestObverse:
                case albumRequestReverse:
                case albumRequestWechatQr:
                case albumRequestWechatPc:
                case albumRequestAlipay:
                    pickImageFromAlbum(requestCode);
                    break;
                case facePermissionRequest:
                    saveAuthHistory();
                    FaceLivenessActivity.start(AuthInfoActivity.this);
                    break;
                case savePermissionRequest:
                    saveImageToGallery(savedBitmap);
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case cameraRequestObverse:
                case cameraRequestReverse:
                case cameraRequestWechatQr:
                case cameraRequestWechatPc:
                case cameraRequestAlipay:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.camera_permission));
                    break;
                case albumRequestObverse:
                case albumRequestReverse:
                case albumRequestWechatQr:
                case albumRequestWechatPc:
                case albumRequestAlipay:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_alum_permission));
                    break;
                case facePermissionRequest:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.face_permission));
                    break;
                case savePermissionRequest:
                    AppUtils.showPermissionDialogWithMessage(this, getString(R.string.save_img_permission));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void requestSaveImg(Bitmap bitmap) {
        // The bitmap is kept in a field because saving may have to wait for the permission dialog,
        // after which savePermissionRequest saves savedBitmap.
        savedBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            androidx.core.app.ActivityCompat.requestPermissions(AuthInfoActivity.this, perms, savePermissionRequest);
        } else {
            saveImageToGallery(bitmap);
        }
    }

    private void configureFaceSdk() {
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // These four liveness actions are shuffled per attempt because setLivenessRandom is true
        // further down.
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadLeft);
        livenessList.add(LivenessTypeEnum.HeadUp);
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        FaceQualityManager qualityManager = FaceQualityManager.getInstance();
        // The image-quality thresholds come from FaceQualityManager's config, initialized here
        // with level 0. The remaining limits below are fixed values.
        qualityManager.init(getApplicationContext(), 0);
        QualityConfig qc = qualityManager.getConfig();
        config.setBlurnessValue(qc.getBlur());
        config.setBrightnessValue(qc.getMinIllum());
        config.setBrightnessMaxValue(qc.getMaxIllum());
        config.setOcclusionLeftEyeValue(qc.getLeftEyeOcclusion());
        config.setOcclusionRightEyeValue(qc.getRightEyeOcclusion());
        config.setOcclusionNoseValue(qc.getNoseOcclusion());
        config.setOcclusionMouthValue(qc.getMouseOcclusion());
        config.setOcclusionLeftContourValue(qc.getLeftContourOcclusion());
        config.setOcclusionRightContourValue(qc.getRightContourOcclusion());
        config.setOcclusionChinValue(qc.getChinOcclusion());
        config.setHeadPitchValue(qc.getPitch());
        config.setHeadYawValue(qc.getYaw());
        config.setHeadRollValue(qc.getRoll());
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setEyeClosedValue(0.7f);
        config.setCacheImageNum(3);
        config.setLivenessTypeList(livenessList);
        config.setLivenessRandom(true);
        config.setSound(true);
        config.setScale(1.0f);
        config.setCropHeight(640);
        config.setCropWidth(480);
        config.setEnlargeRatio(1.5f);
        config.setTimeDetectModule(15000L);
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1.0f);
        // The modified config is written back so the SDK uses it. This runs before initialize in
        // initFaceSdk.
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    private void setupPhotoPager() {
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(layout);
        // The adapter starts empty. The previewer gets the adapter along with the pager, overlay,
        // counter and background, and is handed the photos to show later.
        ArrayList<String> photos = new ArrayList<>();
        photoAdapter = new PhotoPagerAdapter2(this, photos);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        photoPreview = new PhotoViewer();
        photoPreview.init(this, photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);
        vpPager.addOnPageChangedListener((oldPos, newPos) -> {
            if (photoPreview != null) {
                photoPreview.onPageSelected(newPos);
            }
            if (photoAdapter != null && tvImgCount != null) {
                // The counter is 1-based, e.g. newPos 0 with one photo shows "1/1".
                tvImgCount.setText((newPos + 1) + "/" + photoAdapter.getCount());
            }
        });
    }

    private void previewPhoto(View source, String url) {
        List<View> views = new ArrayList<>();
        views.add(source);
        List<String> urls = new ArrayList<>();
        urls.add(url);
        if (urls.size() == 0) {
            return;
        }
        // The on-screen bounds of the tapped tile are passed so the previewer can place the photo
        // relative to where it was tapped.
        List<Rect> rects = AppUtils.getVisibleRects(views);
        showPhotoView(urls, 0, rects, 1, 0, 1);
    }

    private void submitCertify() {
        // Offline, nothing happens: no loading dialog and no request.
        if (NetworkUtils.isNetworkAvailable(AuthInfoActivity.this)) {
            DialogHelper.getInstance().showLoading(AuthInfoActivity.this);
            if (authPresenter == null) {
                authPresenter = new UserCertifyPresenter(AuthInfoActivity.this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("name", edtName.getText().toString().trim());
            params.put("mobile", edtMobile.getText().toString().trim());
            // idno is the OCR'd number from the front of the card, not anything typed by the user.
            params.put("idno", idCardNumber);
            // Shared request parameters are merged in by AppUtils.addCommonParams, and its result
            // replaces the map.
            params = AppUtils.addCommonParams(AuthInfoActivity.this, params);
            authPresenter.requestUserCertify(params);
        }
    }

    @Override
    public void userCertifyResult(ObjModeBean bean) {
        DialogHelper.getInstance().dismissLoading();
        // A code of "0" means success. Certification is recorded and liveness starts at once. Any
        // other code shows the server's message.
        if (bean != null && bean.getCode().equals("0")) {
            certified = true;
            startFaceVerification();
        } else {
            AppUtils.showLongToast(AuthInfoActivity.this, bean.getMsg());
        }
    }

    @Override
    public void requestFailureWithCode(int code, String reason) {
        // Network or server failures close the loading dialog and leave certified unchanged, so
        // pressing next again retries the request.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showLongToast(AuthInfoActivity.this, reason);
    }
}
