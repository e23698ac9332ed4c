/*
 * Shows the signed-in user's QR code image and lets the user save it to storage or share it. On
 * create it binds the views, then either loads the stored QR image URL or, when the user has none,
 * builds a short referral link through LinkedME. It sends that link with the user id to
 * UserQrPresenter, and on the result stores the returned URL on the user and shows it. Saving and
 * sharing both read the URL from the stored user, so they do nothing until that URL exists. Each
 * link request, share or download opens a loading dialog, and its matching result or failure
 * callback closes it.
 */
package com.valviro.ljh.check.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.UserInfoBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.util.LinkProperties;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import androidx.core.content.ContextCompat;

import app.check.presenter.UserQrPresenter;
import app.check.view.QrView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MyQrActivity extends BaseActivity implements QrView {
    @BindView(R.id.iv_title)
    public TextView tvTitle;
    @BindView(R.id.sdv_qr)
    public SimpleDraweeView sdvQr;
    public UserQrPresenter presenter;

    /**
     * Request code for the storage permission request; onRequestPermissionsResult matches it as
     * the literal 1001, so both must change together.
     */
    public final int requestCode = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        StatusBarUtils.initStatusBar(this);
        // Binding must come before loadQrCode, which writes to tvTitle and sdvQr.
        ButterKnife.bind(this);
        loadQrCode();
    }

    /**
     * Builds a short link that carries the user id as the referee_code control parameter and
     * passes the final URL on to submitQrLink. The loading dialog opened here stays up until
     * getUserQrResult or requestFailureWithCode closes it.
     */
    private void createShareLink(final UserInfoBean infoBean) {
        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setChannel("");
        linkProperties.setFeature("Share");
        linkProperties.addTag("LinkedME");
        linkProperties.addTag("AI_Assistant");
        linkProperties.setStage("Live");
        linkProperties.setH5Url("https://linkedme.cc/h5/feature");
        linkProperties.addControlParameter("referee_code", infoBean.getUserId());

        LMUniversalObject universalObject = new LMUniversalObject();
        universalObject.setTitle("测试");

        DialogHelper.getInstance().showLoading(MyQrActivity.this);
        // The callback appends the user id to the short URL, so short URL S and user id 42 give
        // S?referee_code=42. If link creation fails, the fixed download page URL is used with the
        // same parameter, so submitQrLink runs in both cases.
        universalObject.generateShortUrl(MyQrActivity.this, linkProperties, (url, error) -> {
            String longUrl = "";
            if (error == null) {
                longUrl = url + "?referee_code=" + infoBean.getUserId();
            } else {
                //链接创建失败时使用备用链接
                longUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.app&referee_code=" + infoBean.getUserId();
            }
            submitQrLink(infoBean.getUserId(), longUrl);
        });
    }

    /**
     * Creates the presenter on first use only. The app's common parameters are added to the userId
     * and linkedUrl map before queryUserQr sends it, and the reply arrives in getUserQrResult or
     * requestFailureWithCode.
     */
    private void submitQrLink(String userId, String linkedUrl) {
        if (presenter == null) {
            presenter = new UserQrPresenter(this);
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("linkedUrl", linkedUrl);
        presenter.queryUserQr(AppUtils.addCommonParams(getActivity(), map));
    }

    /**
     * With no stored user, the screen opens login, closes itself and returns before any view or
     * network work. A stored QR URL is shown directly, sized to the screen width; only an empty
     * one starts link creation.
     */
    private void loadQrCode() {
        tvTitle.setText(R.string.qr_code);
        UserInfoBean infoBean = AppUtils.findUser();
        if (infoBean == null) {
            LoginActivity.start(this);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(infoBean.getQrcode())) {
            ImageLoader.loadImage(sdvQr, infoBean.getQrcode(), R.mipmap.loading5, ScreenUtils.getInstance().getScreenWidth(this));
        } else {
            createShareLink(infoBean);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_save, R.id.btn_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                checkStoragePermission();
                break;
            // Sharing needs the stored QR URL; without a user or a URL the click is ignored
            // silently.
            case R.id.btn_share:
                UserInfoBean infoBean = AppUtils.findUser();
                if (infoBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(infoBean.getQrcode())) {
                    return;
                }
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                // Each item closes the sheet first, then shares the QR image URL to its target. An
                // exception thrown while starting the share shows the share-failed toast, while
                // later errors arrive through shareListener.
                dialog.addItem(getString(R.string.share_to_wechat), () -> {
                    dialog.dismiss();
                    try {
                        AppUtils.shareUrlImageWithListener(getActivity(), infoBean.getQrcode(), SHARE_MEDIA.WEIXIN, shareListener);
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.share_fail);
                    }
                });
                dialog.addItem(getString(R.string.share_to_wechat_circle), () -> {
                    dialog.dismiss();
                    try {
                        AppUtils.shareUrlImageWithListener(getActivity(), infoBean.getQrcode(), SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
                    } catch (Exception e) {
                        AppUtils.showToastRes(getActivity(), R.string.share_fail);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Opens the loading dialog when sharing starts and closes it on a result, an error or a cancel;
     * onRestart closes any dialog still open when this screen returns.
     */
    public UMShareListener shareListener = new UMShareListener() {
        public void onStart(SHARE_MEDIA share_media) {
            DialogHelper.getInstance().showLoading(getActivity());
        }

        public void onResult(SHARE_MEDIA share_media) {
            DialogHelper.getInstance().dismissLoading();
        }

        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            DialogHelper.getInstance().dismissLoading();
            AppUtils.showToastRes(getActivity(), R.string.share_fail);
        }

        public void onCancel(SHARE_MEDIA share_media) {
            DialogHelper.getInstance().dismissLoading();
        }
    };

    /**
     * Saves at once when both read and write storage are granted; otherwise a per-screen
     * preference flag, true by default, decides what happens. While the flag is true, a confirm
     * dialog appears: its first action sets the flag to false and tells the user to enable storage
     * in settings, and its second asks the system for both permissions with requestCode. Once the
     * flag is false, later taps only show the settings toast.
     */
    private void checkStoragePermission() {
        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int write = ContextCompat.checkSelfPermission(getActivity(), permission[0]);
        int read = ContextCompat.checkSelfPermission(getActivity(), permission[1]);
        if (write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED) {
            saveQrImage();
        } else {
            //没有授权，判断是否被永久拒绝了
            if (PreferenceUtils.getBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(MyQrActivity.class.getSimpleName()), true)) {
                //没有被拒绝，询问是不是打开选择框
                DialogHelper.getInstance().showConfirmDialog(getActivity(), getString(R.string.warning_tip), "需要您授权存储权限才能保存图片", "不授权", "授权", v -> {
                    PreferenceUtils.putBoolean(getActivity(), "read_phone" + AppUtils.trimSafe(MyQrActivity.class.getSimpleName()), false);
                    AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常保存图片");
                }, v -> {
                    androidx.core.app.ActivityCompat.requestPermissions(getActivity(), permission, requestCode);
                });
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启存储权限才能正常保存图片");
            }
        }
    }

    /**
     * Reads the QR URL from the stored user again, since the permission callback can call this
     * later. Each save gets a new random file name ending in .png, so earlier saved images are not
     * overwritten, and both download callbacks close the loading dialog.
     */
    private void saveQrImage() {
        String cameraPath = AppUtils.getCameraPath(MyQrActivity.this);
        UserInfoBean infoBean = AppUtils.findUser();
        if (infoBean == null) {
            return;
        }
        String qrcodeUrl = infoBean.getQrcode();
        if (TextUtils.isEmpty(qrcodeUrl)) {
            return;
        }
        DialogHelper.getInstance().showLoading(getActivity());
        ImageLoader.downloadImage(getActivity(), qrcodeUrl, cameraPath,
                UUID.randomUUID().toString() + ".png", new ImageLoader.SaveImageCallback() {
                    @Override
                    public void onFail() {
                        DialogHelper.getInstance().dismissLoading();
                        AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                    }

                    @Override
                    public void onSuccess() {
                        DialogHelper.getInstance().dismissLoading();
                        AppUtils.showToast(getActivity(), getString(R.string.save_success));
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] tmp) {
        super.onRequestPermissionsResult(requestCode, permissions, tmp);
        int len = tmp.length;
        int[] grantResults = new int[len];
        for (int ix = 0; ix < len; ix++) {
            grantResults[ix] = tmp[ix];
        }
        // Only a non-empty result that passes AppUtils.allZero leads to saving (PERMISSION_GRANTED
        // is 0 on Android). The system sends an empty array when the request is interrupted, which
        // falls to the else branch and shows the settings toast for code 1001.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case 1001:
                    //存储权限
                    saveQrImage();
                    break;
            }
        } else {
            if (requestCode == 1001) {
                AppUtils.showToast(getActivity(), "请在设置中给示例应用存储的权限");
            }
        }
    }

    /**
     * Stores the returned URL on the user so that later visits, saves and shares use it without a
     * new link request, then shows the image. When no user is stored, the image still shows but
     * nothing is saved, so saving and sharing stay inactive.
     */
    @Override
    public void getUserQrResult(ObjModeBean<String> bean) {
        DialogHelper.getInstance().dismissLoading();
        UserInfoBean infoBean = AppUtils.findUser();
        if (infoBean != null) {
            infoBean.setQrcode(bean.getData());
            infoBean.save();
        }
        ImageLoader.loadImage(sdvQr, bean.getData(), R.mipmap.loading2, ScreenUtils.getInstance().getScreenWidth(this));
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        // Closes the loading dialog opened in createShareLink and shows the server's message.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(this, msg);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        DialogHelper.getInstance().dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if a link request was made during this visit, so it can be
        // null here.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
