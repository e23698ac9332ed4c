/*
 * Shows a customer-service screen. On create it binds views, sets the title and asks a presenter
 * for the "right_cs" system parameter, showing a loading dialog that either the result callback or
 * the failure callback dismisses. The result is stored in sysParam, fills the number text from des
 * and loads the QR image from val. Long-pressing the QR offers a save action, which checks storage
 * permissions, requests them if needed, and then downloads val into the camera path. Tapping the
 * number row dials whatever number is shown.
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

public class RightCSActivity extends BaseActivity implements View.OnClickListener, SysParamView {

    /**
     * Request code that links the permission callback back to the QR save flow.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 1001;

    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.sdv_qr)
    public SimpleDraweeView sdvQr;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Null until a parameter result with data arrives; the long-press handler checks it, and
     * saveQrCode reads it without a check.
     */
    public SysParamBean sysParam;

    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, RightCSActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_cs);
        StatusBarUtils.setTransparent(this);
        // Binding must follow setContentView so the ids resolve, and initView must follow binding
        // because it uses tvTitle and sdvQr.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.right_cs);
        // Returning true consumes the long press in both cases, so before the parameter arrives a
        // long press does nothing at all.
        sdvQr.setOnLongClickListener(v -> {
            if (sysParam != null) {
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
                dialog.addItem(getString(R.string.save_to_device), () -> {
                    dialog.dismiss();
                    checkStoragePermissionAndSave();
                });
                dialog.show();
            }
            return true;
        });
        loadSysParam();
    }

    private void checkStoragePermissionAndSave() {
        // Both permissions must be granted to save at once; if either is missing, both are
        // requested together and saving resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveQrCode();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Reached only after sysParam is set. If val is empty the method returns silently, with no
     * loading dialog and no toast.
     */
    private void saveQrCode() {
        String cameraPath = AppUtils.getCameraPath(this);
        if (!TextUtils.isEmpty(sysParam.getVal())) {
            DialogHelper.getInstance().showLoading(getActivity());
            // A fresh UUID name such as "<uuid>.png" keeps repeated saves from overwriting one
            // another. Each callback dismisses the loading dialog shown just above.
            ImageLoader.saveImage(getActivity(), sysParam.getVal(), cameraPath, UUID.randomUUID().toString() + ".png", new ImageLoader.SaveImageCallback() {
                @Override
                public void onFailure() {
                    DialogHelper.getInstance().dismissLoading();
                    AppUtils.showToast(RightCSActivity.this.getActivity(), RightCSActivity.this.getString(R.string.save_fail));
                }

                @Override
                public void onSuccess() {
                    DialogHelper.getInstance().dismissLoading();
                    AppUtils.showToast(RightCSActivity.this.getActivity(), RightCSActivity.this.getString(R.string.save_success));
                }
            });
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_call_number})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_call_number:
                // Dials the text currently shown, so before the result arrives this is the
                // layout's initial text.
                AppUtils.dial(getActivity(), tvNumber.getText().toString());
                break;
        }
    }


    private void loadSysParam() {
        SysParamPresenter presenter = new SysParamPresenter(this);
        Map<String, String> params = new HashMap<>();
        params.put("code", "right_cs");
        // Dismissed in getSysParamResult or requestFailureWithCode, whichever the presenter calls.
        DialogHelper.getInstance().showLoading(getActivity());
        presenter.requestSysParamDefault(AppUtils.addCommonParams(getActivity(), params));
    }

    @Override
    public void getSysParamResult(ObjModeBean<SysParamBean> result, String sign) {
        DialogHelper.getInstance().dismissLoading();
        // With a null result or null data, only the loading dialog closes, and sysParam keeps its
        // previous value.
        if (result != null && result.getData() != null) {
            SysParamBean bean = result.getData();
            sysParam = bean;
            if (sysParam != null) {
                // des holds the service number, val the QR image url
                if (!TextUtils.isEmpty(sysParam.getDes())) {
                    tvNumber.setText(sysParam.getDes());
                }
                // Runs even when des is empty, in which case the number keeps its earlier text
                // while the QR still loads.
                ImageLoader.loadImage(sdvQr, sysParam.getVal());
            }
        }
    }

    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Saving proceeds only when grantResults is non-empty and allZero holds for it
        // (PERMISSION_GRANTED is 0). An empty array, as when the request is interrupted, falls to
        // the else branch.
        if (grantResults.length > 0
                && AppUtils.allZero(grantResults)) {
            switch (requestCode) {
                case REQUEST_STORAGE_PERMISSION:
                    saveQrCode();
                    break;
            }
        } else {
            // A refusal shows the tips toast instead of re-requesting, so the user must long-press
            // again to retry.
            switch (requestCode) {
                case REQUEST_STORAGE_PERMISSION:
                    AppUtils.showToastRes(getActivity(), R.string.save_img_common_tips);
                    break;
            }
        }
    }
}
