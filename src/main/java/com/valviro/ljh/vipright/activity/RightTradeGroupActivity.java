/*
 * Shows the trade group contact. On creation it requests the system parameter with code
 * trade_group, and getSysParamResult writes its description into tvNumber and loads its value into
 * sdvQr as an image. Tapping ll_call_number dials whatever tvNumber currently shows. Long-pressing
 * the image, once the parameter has arrived, offers to save it. Saving passes through a storage
 * permission check and, if needed, a permission request whose answer comes back in
 * onRequestPermissionsResult before saveQrImage runs.
 */
package com.valviro.ljh.vipright.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.SysParamBean;
import com.valviro.ljh.common.activity.BaseActivity;

import app.mvp.SysParamPresenter;
import app.ui.view.SysParamView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.StatusBarUtils;

import app.common.core.widget.dialog.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RightTradeGroupActivity extends BaseActivity implements SysParamView, View.OnClickListener {

    /**
     * This request code ties onRequestPermissionsResult back to the save flow; results carrying
     * other codes are ignored.
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.sdv_qr)
    public SimpleDraweeView sdvQr;

    /**
     * The field stays null until a successful getSysParamResult, and the long-press handler checks
     * it so that saving cannot start before data exists.
     */
    public SysParamBean sysParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_trade_group);
        StatusBarUtils.setupStatusBar(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.trade_group);
        // Returning true consumes the long press even when sysParam is null, so no other handler
        // reacts to it.
        sdvQr.setOnLongClickListener(v -> {
            if (sysParam != null) {
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                dialog.addItem(getString(R.string.save_to_device), () -> {
                    dialog.dismiss();
                    checkPermissionAndSave();
                });
                dialog.show();
            }
            return true;
        });
        loadTradeGroup();
    }

    // 检查权限并保存图片
    private void checkPermissionAndSave() {
        // Both write and read storage permissions must be granted. If either is missing, both are
        // requested together and saving resumes in onRequestPermissionsResult.
        int hasPermission0 = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasPermission1 = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission0 == PackageManager.PERMISSION_GRANTED &&
                hasPermission1 == PackageManager.PERMISSION_GRANTED) {
            saveQrImage();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    private void saveQrImage() {
        String cacherDir = AppUtils.getCameraPath(this);
        // An empty value means there is nothing to save. The method then returns without any
        // message, not even the loading dialog.
        if (!TextUtils.isEmpty(sysParam.getVal())) {
            DialogHelper.getInstance().showLoading(getActivity());
            // The file name is a random UUID followed by .png, so each save creates a new file
            // instead of replacing an earlier one.
            ImageLoader.saveImage(getActivity(), sysParam.getVal(), cacherDir, UUID.randomUUID().toString() + ".png", new ImageLoader.SaveImageCallback() {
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

    private void loadTradeGroup() {
        // The presenter is only a local variable; its callbacks reach this activity through the
        // SysParamView interface.
        SysParamPresenter sysParamPresenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("code", "trade_group");
        // This loading dialog is closed by getSysParamResult on success or by
        // requestFailureWithCode on failure.
        DialogHelper.getInstance().showLoading(getActivity());
        sysParamPresenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> result, String key) {
        DialogHelper.getInstance().dismissLoading();
        if (null != result && null != result.getData()) {
            sysParam = result.getData();
            if (sysParam != null) {
                // An empty description leaves tvNumber unchanged, and that unchanged text is then
                // what ll_call_number dials.
                if (!TextUtils.isEmpty(sysParam.getDes())) {
                    tvNumber.setText(sysParam.getDes());
                }
                // The image is loaded even when the value is empty; only saveQrImage checks for
                // that.
                ImageLoader.loadImage(sdvQr, sysParam.getVal());
            }
        }
    }

    @OnClick({R.id.back_button, R.id.ll_call_number})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.ll_call_number:
                AppUtils.dial(getActivity(), tvNumber.getText().toString());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, falls into the else
        // branch and shows the tips toast. A non-empty array reaches saveQrImage only when
        // AppUtils.allZero accepts it.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            /** 请求存储权限 */
            if (requestCode == PERMISSION_REQUEST_CODE) {
                saveQrImage();
            }
        } else {
            /** 请求存储权限 */
            if (requestCode == PERMISSION_REQUEST_CODE) {
                AppUtils.showToastRes(getActivity(),
                        R.string.save_img_common_tips);
            }
        }
    }

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, RightTradeGroupActivity.class));
    }

    @Override
    public void requestFailureWithCode(int resultCode, String errorMsg) {
        // After a failure sysParam stays null, so long-pressing the image does nothing.
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), errorMsg);
    }
}
