/*
 * Shows a QR image whose URL arrives in the "img_url" extra, and offers to save it to the device
 * on a long press. Saving first checks both storage permissions. If either is missing, it requests
 * them and resumes in onRequestPermissionsResult. Otherwise saveQrCode downloads the image into
 * the camera path, and a loading dialog shows until the save callback fires.
 */
package com.valviro.ljh.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.common.core.widget.dialog.ActionSheetDialog;

import java.util.UUID;

public class CommunicationGroupActivity extends BaseActivity{

    /**
     * Request code that ties the storage permission request to its result in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 1001;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.sdv_qrcode)
    public SimpleDraweeView sdvQrcode;
    /**
     * Read from the intent and possibly null or empty; saveQrCode then does nothing.
     */
    public String imgUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_group);
        StatusBarUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.communication);
        imgUrl = getIntent().getStringExtra("img_url");
        ImageLoader.loadQrImage(sdvQrcode, imgUrl, R.mipmap.loading5, ScreenUtils.getInstance().getActivityWidth(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        sdvQrcode.setOnLongClickListener(v -> {
            ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
            dialog.addItem(getString(R.string.save_to_device), () -> {
                dialog.dismiss();
                checkPermissionAndSave();
            });
            dialog.show();
            return true;
        });
    }

    private void checkPermissionAndSave(){
        // Saving goes ahead directly only when both read and write are granted; if either is
        // missing, both are requested.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }else {
            saveQrCode();
        }
    }

    private void saveQrCode(){
        String cameraPath = AppUtils.getCameraPath(this);
        // Without a URL no loading dialog opens and nothing is saved.
        if (!TextUtils.isEmpty(imgUrl)){
            DialogHelper.getInstance().showLoading(getActivity());
            // A random UUID file name means each save writes a new file rather than replacing an
            // earlier one.
            ImageLoader.saveImage(getActivity(), imgUrl, cameraPath, UUID.randomUUID().toString() + ".png", new ImageLoader.SaveImageCallback() {
                @Override
                public void onSaveFailed() {
                    DialogHelper.getInstance().dismissLoading();
                    AppUtils.showToast(getActivity(), getString(R.string.save_fail));
                }

                @Override
                public void onSaveSuccess() {
                    DialogHelper.getInstance().dismissLoading();
                    AppUtils.showToast(getActivity(), getString(R.string.save_success));
                }
            });
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * The URL travels as the "img_url" extra read in initView.
     */
    public static void start(Context context, String imgUrl) {
        Intent intent = new Intent(context, CommunicationGroupActivity.class);
        intent.putExtra("img_url", imgUrl);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so this branch runs only when every requested permission was
        // granted. An empty result array goes to the else branch and shows the tips toast.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == REQUEST_STORAGE_PERMISSION) {
                saveQrCode();
            }
        } else {
            if (requestCode == REQUEST_STORAGE_PERMISSION) {
                AppUtils.showToastRes(getActivity(), R.string.save_img_common_tips);
            }
        }
    }
}
