/*
 * Collects a bank card number, an account text and two collection images, then uploads pending
 * images one at a time and submits the whole form through AuthSubmitPresenter. Form data comes
 * from AppUtils.authInfo when it is set, where status "1" makes the screen read-only, or else from
 * the first stored AuthInfoHistoryBean row, which saveHistory rewrites on destroy. Images come
 * from the camera or SelectPhotoActivity after runtime permission checks; shared request codes
 * route each permission and activity result to its slot, and bank card images go through OCR. On
 * next, uploadCallback fills the first empty path and starts the next upload until submit runs.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.AuthInfoBean;
import com.valviro.ljh.bean.AuthInfoHistoryBean;
import com.valviro.ljh.bean.AuthSubmitEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.qrcode.activity.SelectPhotoActivity;
import com.valviro.ljh.view.RecyclerViewPager;

import androidx.core.content.ContextCompat;

import app.auth.presenter.AuthSubmitPresenter;
import app.auth.view.AuthSubmitView;
import app.shared.core.common.adapter.PhotoPagerAdapter2;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ImageSaver;
import app.util.LinkTouchListener;
import app.util.NetworkUtils;
import app.util.OssMediaUploader;
import app.util.PhotoViewer;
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

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class CollectionAuthActivity extends BaseActivity implements View.OnClickListener, AuthSubmitView,
        PhotoPagerAdapter2.PhotoPagerListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_bank_card)
    public EditText edtBankCard;
    @BindView(R.id.edt_alipay)
    public EditText edtAlipay;
    @BindView(R.id.iv_wechat_collection)
    public SimpleDraweeView ivWechatCollection;
    @BindView(R.id.iv_delete_wechat_collection)
    public ImageView ivDeleteWechatCollection;
    @BindView(R.id.ll_wechat_collection)
    public LinearLayout llWechatCollection;
    @BindView(R.id.iv_alipay_collection)
    public SimpleDraweeView ivAlipayCollection;
    @BindView(R.id.iv_delete_alipay_collection)
    public ImageView ivDeleteAlipayCollection;
    @BindView(R.id.ll_alipay_collection)
    public LinearLayout llAlipayCollection;
    @BindView(R.id.tv_protocol)
    public TextView tvProtocol;
    @BindView(R.id.tv_bank_card_reason)
    public TextView tvBankCardReason;
    @BindView(R.id.tv_alipay_reason)
    public TextView tvAlipayReason;
    @BindView(R.id.tv_wechat_collection_reason)
    public TextView tvWechatCollectionReason;
    @BindView(R.id.tv_alipay_collection_reason)
    public TextView tvAlipayCollectionReason;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.btn_last)
    public Button btnLast;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.vp_pager)
    public RecyclerViewPager vpPager;
    @BindView(R.id.tv_img_count)
    public TextView tvImgCount;
    @BindView(R.id.fly_layout)
    public FrameLayout flyLayout;

    /**
     * Full-screen viewer built in initPhotoPager over vpPager, flyLayout, tvImgCount and viewBg;
     * onBackPressed dismisses it while flyLayout is visible.
     */
    public PhotoViewer photoViewController;

    /**
     * Local images picked on this screen. Null means no new pick; in that case validateInputs
     * still accepts the slot if wxPayPath or aliPayPath holds a remote path.
     */
    public Uri wechatCollectionUri;
    public Uri alipayCollectionUri;
    /**
     * Starts from the is_agree_auth_protocol preference. A tap on tvProtocol sets it to true, and
     * nothing on this screen sets it back to false.
     */
    public boolean protocolAgreed;

    /**
     * Set only by fillFromHistory, which runs when AppUtils.authInfo is null; the upload chain and
     * submit read their sources from it in that case.
     */
    public AuthInfoHistoryBean authInfoHistory;

    /**
     * Output location handed to the camera. It is saved in onSaveInstanceState and restored in
     * onCreate so a capture result can still find its file if the activity is recreated while the
     * camera is open.
     */
    public Uri cameraUri;

    public PhotoPagerAdapter2 photoAdapter;

    /**
     * These values double as permission request codes, so onRequestPermissionsResult can resume
     * exactly the action that asked. Camera and album codes exist for the bank card, the wechat
     * slot and the alipay slot, plus one code for saving an image.
     */
    public final int requestCodeCamera = 1001;
    public final int requestCodeAlbum = 1002;
    public final int requestCodeWechatCamera = 1003;
    public final int requestCodeWechatAlbum = 1004;
    public final int requestCodeAlipayCamera = 1005;
    public final int requestCodeAlipayAlbum = 1006;
    public final int requestCodeSaveImage = 1007;


    public AuthSubmitPresenter submitPresenter;

    public OssMediaUploader uploader;
    /**
     * Bitmap waiting for storage permission; onRequestPermissionsResult saves it after a grant for
     * requestCodeSaveImage.
     */
    public Bitmap pendingBitmap;


    /**
     * Remote paths, one per image, in upload order; an empty value means that image still needs
     * uploading. fillFromServerData preloads them from authInfo, and submit sends them as the
     * image parameters.
     */
    public String idCardFrontPath;
    public String idCardBackPath;
    public String wechatQrPath;
    public String wechatUserImgPath;
    public String aliUserImgPath;
    public String shopHeadPath;
    public String shopInPath;
    public String wxPayPath;
    public String aliPayPath;

    // Stores each uploaded image path in order and uploads the next missing one; submits once all are present
    public OssMediaUploader.ImageUploadListener uploadCallback=new OssMediaUploader.ImageUploadListener(){

        @Override
        public void onProgress(long progress, long max) {

        }

        @Override
        public void onSuccess2(String url) {
            // With a server record, every later empty slot is checked, so slots already filled
            // from authInfo are skipped. For example, if only idCardFrontPath and wxPayPath are
            // empty, the front result is stored and wechatCollectionUri is uploaded next; its
            // result then fills wxPayPath and submit runs.
            if (AppUtils.authInfo != null) {
                // The first empty path in the fixed order is taken to be the upload that just
                // finished, so this order must match the order onClick uses to start uploads.
                if (TextUtils.isEmpty(idCardFrontPath)) {
                    idCardFrontPath=url;
                    if (TextUtils.isEmpty(idCardBackPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalIdCardReverse()));
                    } else if (TextUtils.isEmpty(wechatQrPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalWechatQrUrl()));
                    } else if (TextUtils.isEmpty(wechatUserImgPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalWechatPcUrl()));
                    } else if (TextUtils.isEmpty(aliUserImgPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalAlipayUrl()));
                    } else if (TextUtils.isEmpty(shopHeadPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreDoorPhoto()));
                    } else if (TextUtils.isEmpty(shopInPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreInnerPhoto()));
                    } else if (TextUtils.isEmpty(wxPayPath)) {
                        uploadImage(wechatCollectionUri);
                    } else if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(idCardBackPath)) {
                    idCardBackPath=url;
                    if (TextUtils.isEmpty(wechatQrPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalWechatQrUrl()));
                    } else if (TextUtils.isEmpty(wechatUserImgPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalWechatPcUrl()));
                    } else if (TextUtils.isEmpty(aliUserImgPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalAlipayUrl()));
                    } else if (TextUtils.isEmpty(shopHeadPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreDoorPhoto()));
                    } else if (TextUtils.isEmpty(shopInPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreInnerPhoto()));
                    } else if (TextUtils.isEmpty(wxPayPath)) {
                        uploadImage(wechatCollectionUri);
                    } else if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(wechatQrPath)) {
                    wechatQrPath=url;
                    if (TextUtils.isEmpty(wechatUserImgPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalWechatPcUrl()));
                    } else if (TextUtils.isEmpty(aliUserImgPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalAlipayUrl()));
                    } else if (TextUtils.isEmpty(shopHeadPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreDoorPhoto()));
                    } else if (TextUtils.isEmpty(shopInPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreInnerPhoto()));
                    } else if (TextUtils.isEmpty(wxPayPath)) {
                        uploadImage(wechatCollectionUri);
                    } else if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(wechatUserImgPath)) {
                    wechatUserImgPath=url;
                    if (TextUtils.isEmpty(aliUserImgPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalAlipayUrl()));
                    } else if (TextUtils.isEmpty(shopHeadPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreDoorPhoto()));
                    } else if (TextUtils.isEmpty(shopInPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreInnerPhoto()));
                    } else if (TextUtils.isEmpty(wxPayPath)) {
                        uploadImage(wechatCollectionUri);
                    } else if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(aliUserImgPath)) {
                    aliUserImgPath=url;
                    if (TextUtils.isEmpty(shopHeadPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreDoorPhoto()));
                    } else if (TextUtils.isEmpty(shopInPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreInnerPhoto()));
                    } else if (TextUtils.isEmpty(wxPayPath)) {
                        uploadImage(wechatCollectionUri);
                    } else if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(shopHeadPath)) {
                    shopHeadPath=url;
                    if (TextUtils.isEmpty(shopInPath)) {
                        uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreInnerPhoto()));
                    } else if (TextUtils.isEmpty(wxPayPath)) {
                        uploadImage(wechatCollectionUri);
                    } else if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(shopInPath)) {
                    shopInPath=url;
                    if (TextUtils.isEmpty(wxPayPath)) {
                        uploadImage(wechatCollectionUri);
                    } else if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(wxPayPath)) {
                    wxPayPath=url;
                    if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(aliPayPath)) {
                    aliPayPath=url;
                    submit();
                }
            } else if (authInfoHistory != null) {
                if (TextUtils.isEmpty(idCardFrontPath)) {
                    idCardFrontPath=url;
                    uploadImage(Uri.parse(authInfoHistory.getIdCardReverse()));
                } else if (TextUtils.isEmpty(idCardBackPath)) {
                    idCardBackPath=url;
                    uploadImage(Uri.parse(authInfoHistory.getWechatQrUrl()));
                } else if (TextUtils.isEmpty(wechatQrPath)) {
                    wechatQrPath=url;
                    uploadImage(Uri.parse(authInfoHistory.getWechatPcUrl()));
                } else if (TextUtils.isEmpty(wechatUserImgPath)) {
                    wechatUserImgPath=url;
                    uploadImage(Uri.parse(authInfoHistory.getAlipayUrl()));
                } else if (TextUtils.isEmpty(aliUserImgPath)) {
                    aliUserImgPath=url;
                    uploadImage(Uri.parse(authInfoHistory.getStoreDoorPhoto()));
                } else if (TextUtils.isEmpty(shopHeadPath)) {
                    shopHeadPath=url;
                    uploadImage(Uri.parse(authInfoHistory.getStoreInnerPhoto()));
                } else if (TextUtils.isEmpty(shopInPath)) {
                    shopInPath=url;
                    // The collection images come from the URIs picked or restored on this screen,
                    // not from the stored record's image getters.
                    uploadImage(wechatCollectionUri);
                } else if (TextUtils.isEmpty(wxPayPath)) {
                    wxPayPath=url;
                    if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                } else if (TextUtils.isEmpty(aliPayPath)) {
                    aliPayPath=url;
                    submit();
                }
            }
        }

        @Override
        public void onFailure2() {
            // Hides the dialog and attaches this activity again as btnNext's listener (submit
            // removes it). Paths stored so far are kept, so the next tap on btnNext resumes at the
            // first empty one.
            DialogHelper.getInstance().dismissLoading();
            btnNext.setOnClickListener(CollectionAuthActivity.this);

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored so that a camera result delivered after recreation can still read the file
            // that launchCamera prepared.
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        setContentView(R.layout.activity_collection_auth);
        StatusBarUtils.setStatusBarColor(this, R.color.color_db4730);
        // Binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The draft is written on every destroy; saveHistory returns at once when a server record
        // exists.
        saveHistory();
        if (submitPresenter != null) {
            submitPresenter.detachView();
            submitPresenter = null;
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.btn_last, R.id.iv_camera, R.id.rl_wechat_collection, R.id.iv_delete_wechat_collection,
            R.id.rl_alipay_collection, R.id.iv_delete_alipay_collection, R.id.tv_protocol, R.id.btn_next})
    public void onClick(View v) {
        // Editing actions return early when AppUtils.authInfo has status "1", matching the locked
        // state set in fillFromServerData.
        switch (v.getId()) {
            case R.id.btn_last:
            case R.id.iv_back:
                onBackPressed();
                break;
            // Bank card image: its album and camera codes send the result to OCR instead of to a
            // collection slot.
            case R.id.iv_camera: {
                if (AppUtils.authInfo != null) {
                    if (AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                        return;
                    }
                }
                chooseImg(requestCodeAlbum, requestCodeCamera);
            }
            break;
            case R.id.iv_delete_alipay_collection: {
                if (AppUtils.authInfo != null) {
                    if (AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                        return;
                    }
                }
                // Clearing both the URI and aliPayPath makes validateInputs require a new pick.
                // Clearing the record's image keeps rl_alipay_collection from previewing the old
                // one and sends the next tap to the picker.
                alipayCollectionUri = null;
                aliPayPath = "";
                ivAlipayCollection.setVisibility(View.GONE);
                ivDeleteAlipayCollection.setVisibility(View.GONE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setAliPayImg("");
                }
            }
            break;
            case R.id.iv_delete_wechat_collection: {
                if (AppUtils.authInfo != null) {
                    if (AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                        return;
                    }
                }
                wechatCollectionUri = null;
                wxPayPath = "";
                ivWechatCollection.setVisibility(View.GONE);
                ivDeleteWechatCollection.setVisibility(View.GONE);
                if (AppUtils.authInfo != null) {
                    AppUtils.authInfo.setWxPayImg("");
                }
            }
            break;
            case R.id.rl_alipay_collection: {
                // With an image present (a picked URI or a server image), a tap previews it.
                // Otherwise a tap opens the picker, unless the record has status "1".
                if (alipayCollectionUri == null) {
                    if (AppUtils.authInfo == null || TextUtils.isEmpty(AppUtils.authInfo.getAliPayImg())) {
                        if (AppUtils.authInfo != null) {
                            if (AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                                return;
                            }
                        }
                        chooseImg(requestCodeAlipayAlbum, requestCodeAlipayCamera);
                        break;
                    }
                }
                // When alipayCollectionUri is null, this line is reached only with a non-empty
                // server image, so authInfo is non-null here.
                previewImage(ivAlipayCollection, alipayCollectionUri != null ? alipayCollectionUri.toString() : AppUtils.authInfo.getAliPayImg());
            }
            break;
            case R.id.rl_wechat_collection: {
                if (wechatCollectionUri == null) {
                    if (AppUtils.authInfo == null || TextUtils.isEmpty(AppUtils.authInfo.getWxPayImg())) {
                        if (AppUtils.authInfo != null) {
                            if (AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                                return;
                            }
                        }
                        chooseImg(requestCodeWechatAlbum, requestCodeWechatCamera);
                        break;
                    }
                }
                previewImage(ivWechatCollection, wechatCollectionUri != null ? wechatCollectionUri.toString() : AppUtils.authInfo.getWxPayImg());
            }
            break;
            case R.id.tv_protocol: {
                if (AppUtils.authInfo != null) {
                    if (AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                        return;
                    }
                }
                tvProtocol.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose,
                        0, 0, 0);
                protocolAgreed = true;
                // The agreement is persisted, so initViews shows the box checked on later visits.
                PreferenceUtils.putBoolean(this, "is_agree_auth_protocol", Boolean.TRUE);
            }
            break;
            case R.id.btn_next:
                // For a status "1" record, next only posts an AuthSubmitEvent with no auth info
                // set and leaves; nothing is validated or uploaded.
                if (AppUtils.authInfo != null) {
                    if (AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
                        AuthSubmitEvent submitEvent = new AuthSubmitEvent();
                        EventBus.getDefault().post(submitEvent);
                        onBackPressed();
                        return;
                    }
                }
                if (validateInputs()) {
                    // The loading dialog stays up across the whole upload chain. uploadImage,
                    // submit, the two failure callbacks and authSubmitResult are what dismiss it.
                    DialogHelper.getInstance().showLoading(this);
                    // Starts the chain at the first empty path, in the same order uploadCallback
                    // uses. If every path is already filled, for example with an unchanged server
                    // record, submit runs at once.
                    if (TextUtils.isEmpty(idCardFrontPath)) {
                        if (AppUtils.authInfo != null) {
                            uploadImage(Uri.parse(AppUtils.authInfo.getLocalIdCardObverse()));
                        } else if (authInfoHistory != null) {
                            uploadImage(Uri.parse(authInfoHistory.getIdCardObverse()));
                        }
                    } else if (TextUtils.isEmpty(idCardBackPath)) {
                        if (AppUtils.authInfo != null) {
                            uploadImage(Uri.parse(AppUtils.authInfo.getLocalIdCardReverse()));
                        } else if (authInfoHistory != null) {
                            uploadImage(Uri.parse(authInfoHistory.getIdCardReverse()));
                        }
                    } else if (TextUtils.isEmpty(wechatQrPath)) {
                        if (AppUtils.authInfo != null) {
                            uploadImage(Uri.parse(AppUtils.authInfo.getLocalWechatQrUrl()));
                        } else if (authInfoHistory != null) {
                            uploadImage(Uri.parse(authInfoHistory.getWechatQrUrl()));
                        }
                    } else if (TextUtils.isEmpty(wechatUserImgPath)) {
                        if (AppUtils.authInfo != null) {
                            uploadImage(Uri.parse(AppUtils.authInfo.getLocalWechatPcUrl()));
                        } else if (authInfoHistory != null) {
                            uploadImage(Uri.parse(authInfoHistory.getWechatPcUrl()));
                        }
                    } else if (TextUtils.isEmpty(aliUserImgPath)) {
                        if (AppUtils.authInfo != null) {
                            uploadImage(Uri.parse(AppUtils.authInfo.getLocalAlipayUrl()));
                        } else if (authInfoHistory != null) {
                            uploadImage(Uri.parse(authInfoHistory.getAlipayUrl()));
                        }
                    } else if (TextUtils.isEmpty(shopHeadPath)) {
                        if (AppUtils.authInfo != null) {
                            uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreDoorPhoto()));
                        } else if (authInfoHistory != null) {
                            uploadImage(Uri.parse(authInfoHistory.getStoreDoorPhoto()));
                        }
                    } else if (TextUtils.isEmpty(shopInPath)) {
                        if (AppUtils.authInfo != null) {
                            uploadImage(Uri.parse(AppUtils.authInfo.getLocalStoreInnerPhoto()));
                        } else if (authInfoHistory != null) {
                            uploadImage(Uri.parse(authInfoHistory.getStoreInnerPhoto()));
                        }
                    } else if (TextUtils.isEmpty(wxPayPath)) {
                        uploadImage(wechatCollectionUri);
                    } else if (TextUtils.isEmpty(aliPayPath)) {
                        uploadImage(alipayCollectionUri);
                    } else {
                        submit();
                    }
                }
                break;
        }
    }
    /**
     * The screen takes no intent extras; it reads its state from AppUtils.authInfo or the stored
     * draft.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionAuthActivity.class);
        AppUtils.startActivitySafely(context,intent);
    }
    /**
     * Wraps one image path and the on-screen bounds of its thumbnail so the viewer opens at index
     * 0 from the thumbnail's position.
     */
    private void previewImage(View view, String imgPath) {
        List<View> views = new ArrayList<>();
        views.add(view);
        List<String> imgPaths = new ArrayList<>();
        imgPaths.add(imgPath);
        if (imgPaths.size() == 0) {
            return;
        }
        showPhotoView(imgPaths, 0, AppUtils.getVisibleRects(views),
                1,
                0, 1);
    }

    /**
     * Stores a draft only when there is no server record. The first stored row is updated in
     * place, which keeps its other fields used by the upload chain and submit; a new row is
     * created only if none is found. Lookup and save errors are only printed.
     */
    private void saveHistory() {
        if (AppUtils.authInfo != null) {
            return;
        }
        AuthInfoHistoryBean history = null;
        try {
            history = DataSupport.findFirst(AuthInfoHistoryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (history == null) {
            history = new AuthInfoHistoryBean();
        }
        history.setBankCardNumber(edtBankCard.getText().toString().trim());
        history.setAlipayAccount(edtAlipay.getText().toString().trim());
        // Stored as URI strings; fillFromHistory turns them back into URIs with Uri.parse.
        history.setWechatCollection(wechatCollectionUri == null ? "" : wechatCollectionUri.toString());
        history.setAlipayCollection(alipayCollectionUri == null ? "" : alipayCollectionUri.toString());
        try {
            history.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the image URI to a file path and sends it to the OCR SDK. A result with both a bank
     * name and a number fills edtBankCard with the number minus spaces, so "1234 5678" becomes
     * "12345678". An incomplete result or an error only shows the select_bank_card toast.
     */
    private void recognizeBankCard2(final String path) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(UriPathResolver.getInstance().resolvePath(this, Uri.parse(path))));
        OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                if (result != null && result.getBankName() != null && result.getBankCardNumber() != null) {
                    edtBankCard.setText(result.getBankCardNumber().replace(" ", ""));
                    AppUtils.focusEditTextEnd(edtBankCard);
                } else {
                    AppUtils.showToastRes(CollectionAuthActivity.this, R.string.select_bank_card);
                }
            }

            @Override
            public void onError(OCRError error) {
                AppUtils.showToastRes(CollectionAuthActivity.this, R.string.select_bank_card);
            }
        });
    }


    /**
     * The Uri.EMPTY constant ends the chain with the dialog hidden. Otherwise the dialog text is
     * updated and the URI goes to the uploader, whose result arrives in uploadCallback to continue
     * the chain.
     */
    private void uploadImage(final Uri uri) {
        if (uri == Uri.EMPTY) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        showUploadingTip();
        uploader.uploadImageUri(uri);
    }

    private void submit() {
        // With no network, the dialog is hidden and nothing is sent. The uploaded paths stay in
        // place, so the next tap on btnNext goes straight back to submit.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogHelper.getInstance().dismissLoading();
            return;
        }
        // Removing btnNext's listener blocks repeat submissions while the request runs;
        // requestFailureWithCode and onFailure2 attach it again.
        btnNext.setOnClickListener(null);
        if (submitPresenter == null) {
            submitPresenter = new AuthSubmitPresenter(this);
        }
        Map<String, String> param = new HashMap<>();
        // Identity fields come from the server record, including its id and the face image only
        // when it is present, or else from the stored draft. With neither source, only the fields
        // below are sent.
        if (AppUtils.authInfo != null) {
            param.put("id", AppUtils.authInfo.getId());
            param.put("mobile", AppUtils.authInfo.getMobile());
            param.put("name", AppUtils.authInfo.getName());
            param.put("idno", AppUtils.authInfo.getIdno());
            if (!TextUtils.isEmpty(AppUtils.authInfo.getFaceData())) {
                param.put("yrealImg", AppUtils.authInfo.getFaceData());
            }
            param.put("addr", AppUtils.authInfo.getAddr());
            param.put("pid", AppUtils.authInfo.getPid());
            param.put("cid", AppUtils.authInfo.getCid());
            param.put("did", AppUtils.authInfo.getDid());
        } else if (authInfoHistory != null) {
            param.put("mobile", authInfoHistory.getMobile());
            param.put("name", authInfoHistory.getName());
            param.put("idno", authInfoHistory.getIdCardNumber());
            param.put("yrealImg", authInfoHistory.getFaceData());
            param.put("addr", authInfoHistory.getDetailAddress());
            param.put("pid", authInfoHistory.getProvinceId());
            param.put("cid", authInfoHistory.getCityId());
            param.put("did", authInfoHistory.getDistrictId());
        }
        param.put("cardNo", edtBankCard.getText().toString().trim());
        param.put("aliAccount", edtAlipay.getText().toString().trim());
        param.put("idnoFroImg", idCardFrontPath);
        param.put("idnoRevImg", idCardBackPath);
        param.put("wxQrcode", wechatQrPath);
        param.put("wxUserImg", wechatUserImgPath);
        param.put("aliUserImg", aliUserImgPath);
        param.put("shopHeadImg", shopHeadPath);
        param.put("shopInImg", shopInPath);
        param.put("wxPayImg", wxPayPath);
        param.put("aliPayImg", aliPayPath);
        // The map passes through AppUtils.addCommonParams before the request; the outcome arrives
        // in authSubmitResult or requestFailureWithCode.
        submitPresenter.requestAuthSubmit(AppUtils.addCommonParams(this, param));
    }

    /**
     * A horizontal list serves as the full-screen pager. Its adapter starts with no paths and is
     * handed to PhotoViewer together with the overlay views.
     */
    private void initPhotoPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        vpPager.setLayoutManager(layoutManager);
        ArrayList<String> photoPaths = new ArrayList<>();
        photoAdapter = new PhotoPagerAdapter2(this, photoPaths);
        vpPager.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
        photoViewController = new PhotoViewer();
        photoViewController.init(this, photoAdapter, vpPager, flyLayout, tvImgCount, viewBg);

        // On each page change, the viewer index and the counter follow the new position. For
        // example, moving to position 2 of 5 images shows "3/5".
        vpPager.addOnPageChangedListener((oldPosition, newPosition) -> {
            if (photoViewController != null) {
                photoViewController.setCurrentIndex(newPosition);
            }
            if (photoAdapter == null || tvImgCount == null) {
                return;
            }
            tvImgCount.setText((newPosition + 1) + "/" + photoAdapter.getCount());
        });
    }

    private void initOcr() {
        // Requests the OCR access token when the screen is set up; a successful result is ignored
        // and errors are only printed.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    private void initViews() {

        tvTitle.setText(R.string.auth_info);
        // Each collection box is made square at half the activity width after 40dp of margins. For
        // example, 1080px wide at 3x density gives (1080 - 120) / 2 = 480px.
        int itemWidth = (ScreenUtils.getInstance().getActivityWidth(this) -
                ScreenUtils.getInstance().dp2px(this, 40.0F)) / 2;
        llWechatCollection.getLayoutParams().height = itemWidth;
        llAlipayCollection.getLayoutParams().height = itemWidth;
        protocolAgreed = PreferenceUtils.getBoolean(this, "is_agree_auth_protocol", Boolean.FALSE);
        if (protocolAgreed) {
            tvProtocol.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose,
                    0, 0, 0);
        }
        // createLinkSpannable builds the tip text and touches on it go through LinkTouchListener;
        // highlight color 0 leaves no colored background on a pressed link.
        tvProtocol.setText(AppUtils.createLinkSpannable(this,
                getString(R.string.auth_protocol_tips)));
        tvProtocol.setOnTouchListener(new LinkTouchListener());
        tvProtocol.setHighlightColor(0);
        // The uploader and its listener must exist before btnNext can start an upload chain.
        uploader=new OssMediaUploader(this);
        uploader.setImageListener(uploadCallback);
        initOcr();
        // A server record takes priority over the stored draft, and only one of the two fills the
        // form.
        if (AppUtils.authInfo != null) {
            fillFromServerData();
        } else {
            fillFromHistory();
        }
        initPhotoPager();
    }

    private void fillFromServerData() {
        if (AppUtils.authInfo == null) {
            return;
        }
        // Reason texts appear only when status is "2" and the matching reason is not blank after
        // trimming.
        if (!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getReason())) &&
                AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(getString(R.string.remark, AppUtils.trimSafe(AppUtils.authInfo.getReason())));
        }

        edtBankCard.setText(AppUtils.trimSafe(AppUtils.authInfo.getCardNo()));
        if (!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getCardNoRs())) &&
                AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")) {
            tvBankCardReason.setText(AppUtils.trimSafe(AppUtils.authInfo.getCardNoRs()));
            tvBankCardReason.setVisibility(View.VISIBLE);
        }
        edtAlipay.setText(AppUtils.trimSafe(AppUtils.authInfo.getAliAccount()));
        if (!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getAliAccountRs())) &&
                AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")) {
            tvAlipayReason.setText(AppUtils.trimSafe(AppUtils.authInfo.getAliAccountRs()));
            tvAlipayReason.setVisibility(View.VISIBLE);
        }
        AppUtils.focusEditTextEnd(edtBankCard);
        // Server images are shown from their URLs, but the URIs stay null, so validation and the
        // upload chain depend on the paths set below.
        if (!TextUtils.isEmpty(AppUtils.authInfo.getWxPayImg())) {
            ImageLoader.display(this, ivWechatCollection, AppUtils.authInfo.getWxPayImg(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivWechatCollection.setVisibility(View.VISIBLE);
            ivDeleteWechatCollection.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getWxPayImgRs())) &&
                AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")) {
            tvWechatCollectionReason.setText(AppUtils.trimSafe(AppUtils.authInfo.getWxPayImgRs()));
            tvWechatCollectionReason.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(AppUtils.authInfo.getAliPayImg())) {
            ImageLoader.display(this, ivAlipayCollection, AppUtils.authInfo.getAliPayImg(),
                    ScalingUtils.ScaleType.CENTER_INSIDE, R.mipmap.loading2);
            ivAlipayCollection.setVisibility(View.VISIBLE);
            ivDeleteAlipayCollection.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(AppUtils.trimSafe(AppUtils.authInfo.getAliPayImgRs())) &&
                AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("2")) {
            tvAlipayCollectionReason.setText(AppUtils.trimSafe(AppUtils.authInfo.getAliPayImgRs()));
            tvAlipayCollectionReason.setVisibility(View.VISIBLE);
        }
        // Each server image is kept in its stripUrlPrefix form. Any non-empty result counts as
        // already uploaded in onClick and uploadCallback, and submit sends it unchanged.
        idCardFrontPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getIdnoFroImg()));
        idCardBackPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getIdnoRevImg()));
        wechatQrPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getWxQrcode()));
        wechatUserImgPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getWxUserImg()));
        aliUserImgPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getAliUserImg()));
        shopHeadPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getShopHeadImg()));
        shopInPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getShopInImg()));
        wxPayPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getWxPayImg()));
        aliPayPath = OssMediaUploader.create().stripUrlPrefix(AppUtils.trimSafe(AppUtils.authInfo.getAliPayImg()));

        // Status "1" locks the form: the inputs are disabled, the delete icons hidden and the
        // buttons relabeled, and onClick returns early for edits in this state.
        if (AppUtils.trimSafe(AppUtils.authInfo.getStatus()).equals("1")) {
            edtBankCard.setEnabled(false);
            edtAlipay.setEnabled(false);
            ivDeleteWechatCollection.setVisibility(View.GONE);
            ivDeleteAlipayCollection.setVisibility(View.GONE);
            btnLast.setText(R.string.last_item);
            btnNext.setText(R.string.know);
        }
    }

    /**
     * A lookup error leaves authInfoHistory null and the form empty. Collection images are
     * restored only as URIs with empty remote paths, so they are uploaded again on submit.
     */
    private void fillFromHistory() {
        try {
            authInfoHistory = DataSupport.findFirst(AuthInfoHistoryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (authInfoHistory != null) {
            edtBankCard.setText(AppUtils.trimSafe(authInfoHistory.getBankCardNumber()));
            edtAlipay.setText(AppUtils.trimSafe(authInfoHistory.getAlipayAccount()));
            AppUtils.focusEditTextEnd(edtBankCard);
            if (!TextUtils.isEmpty(authInfoHistory.getWechatCollection())) {
                wechatCollectionUri = Uri.parse(authInfoHistory.getWechatCollection());
                ivWechatCollection.setImageURI(wechatCollectionUri);
                ivWechatCollection.setVisibility(View.VISIBLE);
                ivDeleteWechatCollection.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(authInfoHistory.getAlipayCollection())) {
                alipayCollectionUri = Uri.parse(authInfoHistory.getAlipayCollection());
                ivAlipayCollection.setImageURI(alipayCollectionUri);
                ivAlipayCollection.setVisibility(View.VISIBLE);
                ivDeleteAlipayCollection.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestCameraPermission(int requestCode) {
        // Camera and write-storage must both be granted. Otherwise both are requested under the
        // same code, and onRequestPermissionsResult launches the camera after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            launchCamera(requestCode);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    private void requestStoragePermission(int requestCode) {
        // Both storage permissions must be granted before the picker opens. Otherwise they are
        // requested under the album code, and the picker opens from onRequestPermissionsResult
        // after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            pickAlbumPhoto(requestCode);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCode);
        }
    }

    private void launchCamera(int requestCode) {
        // The file name is a random UUID with its dashes removed plus ".jpg", created under the
        // camera directory. onActivityResult later reads the capture from cameraUri, not from the
        // result intent.
        String filePath = AppUtils.getCameraPath(this) + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            cameraUri = Uri.fromFile(file);
        } else {
            cameraUri = AppUtils.getCameraUri(this, file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The image is written on a new thread and the toast is posted back to the UI thread; a null
     * bitmap is ignored.
     */
    private void saveBitmapToAlbum(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        final String savePath = AppUtils.getCameraPath(this);
        final String imgName = UUID.randomUUID().toString() + ".jpg";
        new Thread(() -> {
            boolean saveSuccess = ImageSaver.getInstance().saveImage(CollectionAuthActivity.this,
                    bitmap, savePath, imgName);
            runOnUiThread(() -> {
                if (saveSuccess) {
                    AppUtils.showLongToastRes(CollectionAuthActivity.this, R.string.save_success);
                } else {
                    AppUtils.showToastRes(CollectionAuthActivity.this, R.string.save_fail);
                }
            });
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The action resumes only when grantResults is non-empty and AppUtils.allZero accepts it
        // (PERMISSION_GRANTED is 0). An empty array, which the platform gives when the request is
        // interrupted, falls through to the denial dialogs below.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case requestCodeCamera:
                case requestCodeWechatCamera:
                case requestCodeAlipayCamera:
                    launchCamera(requestCode);
                    break;
                case requestCodeAlbum:
                case requestCodeWechatAlbum:
                case requestCodeAlipayAlbum:
                    pickAlbumPhoto(requestCode);
                    break;
                case requestCodeSaveImage:
                    saveBitmapToAlbum(pendingBitmap);
                    break;
            }
            // Returning here skips the denial dialogs.
            return;
        }
        switch (requestCode) {
            case requestCodeCamera:
            case requestCodeWechatCamera:
            case requestCodeAlipayCamera:
                AppUtils.showPermissionDialogWithMessage(CollectionAuthActivity.this,
                        getString(R.string.camera_permission));
                break;
            case requestCodeAlbum:
            case requestCodeWechatAlbum:
            case requestCodeAlipayAlbum:
                AppUtils.showPermissionDialogWithMessage(CollectionAuthActivity.this,
                        getString(R.string.save_alum_permission));
                break;
            case requestCodeSaveImage:
                AppUtils.showPermissionDialogWithMessage(CollectionAuthActivity.this,
                        getString(R.string.save_img_permission));
                break;
        }
    }

    /**
     * The picker returns the chosen path in the "drr" extra, which onActivityResult parses.
     */
    private void pickAlbumPhoto(int requestCode) {
        Intent intent = new Intent(this, SelectPhotoActivity.class);
        AppUtils.startActivityForResultSafe(this,intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous image in the slot stays.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case requestCodeCamera:
                    // Concatenating with "" turns cameraUri into its string form, which
                    // recognizeBankCard2 parses back into a URI.
                    recognizeBankCard2(cameraUri + "");
                    break;
                case requestCodeAlbum:
                    if (data != null) {
                        recognizeBankCard2(data.getStringExtra("drr"));
                    }
                    break;
                case requestCodeWechatCamera:
                    // Camera results take the file prepared in launchCamera; both collection slots
                    // and the bank card share cameraUri, so it holds only the latest capture.
                    wechatCollectionUri = cameraUri;
                    ivWechatCollection.setImageURI(wechatCollectionUri);
                    ivWechatCollection.setVisibility(View.VISIBLE);
                    ivDeleteWechatCollection.setVisibility(View.VISIBLE);
                    break;
                case requestCodeWechatAlbum:
                    if (data != null) {
                        uri = Uri.parse(data.getStringExtra("drr"));
                        wechatCollectionUri = uri;
                        ivWechatCollection.setImageURI(wechatCollectionUri);
                        ivWechatCollection.setVisibility(View.VISIBLE);
                        ivDeleteWechatCollection.setVisibility(View.VISIBLE);
                    }
                    break;
                case requestCodeAlipayCamera:
                    alipayCollectionUri = cameraUri;
                    ivAlipayCollection.setImageURI(alipayCollectionUri);
                    ivAlipayCollection.setVisibility(View.VISIBLE);
                    ivDeleteAlipayCollection.setVisibility(View.VISIBLE);
                    break;
                case requestCodeAlipayAlbum:
                    if (data != null) {
                        uri = Uri.parse(data.getStringExtra("drr"));
                        alipayCollectionUri = uri;
                        ivAlipayCollection.setImageURI(alipayCollectionUri);
                        ivAlipayCollection.setVisibility(View.VISIBLE);
                        ivDeleteAlipayCollection.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. A collection
     * image counts as present with either a picked URI or a remote path, so a server record with
     * wxPayImg set passes without a new pick. The text fields are checked by raw length before any
     * trimming.
     */
    private boolean validateInputs() {
        if (edtBankCard.getText().toString().length() == 0) {
            AppUtils.showToastRes(this, R.string.hint_bank_card);
            return false;
        }
        if (edtAlipay.getText().toString().length() == 0) {
            AppUtils.showToastRes(this, R.string.hint_alipay);
            return false;
        }

        if (wechatCollectionUri == null && TextUtils.isEmpty(wxPayPath)) {
            AppUtils.showToastRes(this, R.string.select_wechat_collection);
            return false;
        }
        if (alipayCollectionUri == null && TextUtils.isEmpty(aliPayPath)) {
            AppUtils.showToastRes(this, R.string.select_alipay_collection);
            return false;
        }
        if (!protocolAgreed) {
            AppUtils.showToastRes(this, R.string.read_auth_protocol);
            AppUtils.shakeView(tvProtocol);
            return false;
        }
        return true;
    }
    /**
     * Called from the photo pager. The bitmap is kept in pendingBitmap so that a later grant in
     * onRequestPermissionsResult can still save it.
     */
    @Override
    public void requestSaveImg(Bitmap bitmap) {
        pendingBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            saveBitmapToAlbum(bitmap);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    requestCodeSaveImage);
        }
    }
    @Override
    public void hidePhotoView(int position) {
        if (photoViewController != null) {
            photoViewController.hideAt(position);
        }
    }
    public void showPhotoView(List<String> urls, int photoIndex, List<Rect> visibleRects, int jumpType,
                              int showFragmentType, int showFragmentCode) {
        // The remaining arguments are passed unchanged to PhotoViewer.show.
        toggleKeyboard(false);
        if (photoViewController != null) {
            photoViewController.show(urls, photoIndex, visibleRects, jumpType,
                    showFragmentType, showFragmentCode);
        }
    }
    private void showUploadingTip() {
        // aliPayPath is the last slot in the chain: while it is empty, images are still being
        // uploaded; once it is set, only the submit remains.
        if (TextUtils.isEmpty(aliPayPath)) {
            DialogHelper.getInstance().setLoadingText(getString(R.string.uploading_img));
        } else {
            DialogHelper.getInstance().setLoadingText(getString(R.string.submitting_data));
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes the full-screen viewer first when its layout is shown, instead of leaving
        // the screen; btn_last, iv_back and a successful submit all go through here.
        if(flyLayout.getVisibility() == View.VISIBLE){
            if(photoViewController != null){
                photoViewController.dismiss(null);
            }
        } else{
            super.onBackPressed();
        }
    }
    /**
     * Offers camera or album. Each choice goes through its own permission check with its own
     * request code, so the result lands in the right slot.
     */
    public void chooseImg(final int choosePhotoType, final int takePhotoType) {
        //弹出选择框
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.addItem(getString(R.string.camera), () -> requestCameraPermission(takePhotoType));
        dialog.addItem(getString(R.string.open_album), () -> requestStoragePermission(choosePhotoType));
        dialog.show();
    }

    @Override
    public void requestFailureWithCode(int errorCode, String errorMessage) {
        // Attaches btnNext again after submit removed it. Uploaded paths are kept, so the next tap
        // submits again without uploading.
        DialogHelper.getInstance().dismissLoading();
        btnNext.setOnClickListener(this);
        AppUtils.showToast(this, errorMessage);
    }

    @Override
    public void authSubmitResult(ObjModeBean<AuthInfoBean> body) {
        DialogHelper.getInstance().dismissLoading();

        // The event carries the returned auth info; a response without data leaves the screen open
        // and posts nothing.
        if (body.getData() != null) {
            AuthSubmitEvent submitEvent = new AuthSubmitEvent();
            submitEvent.setAuthInfo(body.getData());
            EventBus.getDefault().post(submitEvent);
            onBackPressed();
        }

    }

}
