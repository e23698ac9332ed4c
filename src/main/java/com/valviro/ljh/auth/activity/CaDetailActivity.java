/*
 * Shows one image from a URL passed in the launching Intent and lets the user save it under the
 * camera path. start puts the URL in the "url" extra. onCreate binds the views, and initView then
 * reads that extra, pushes the title bar below the status bar and loads the image sized to the
 * screen width. A download click goes to requestDownload. It saves at once when storage
 * permissions are granted. Otherwise it asks for them, and onRequestPermissionsResult saves after
 * a grant under code 1001. saveImage shows a loading dialog that either save callback dismisses.
 */
package com.valviro.ljh.auth.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.UUID;

/**
 * CA大图
 */
public class CaDetailActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.sdv_ca)
    public SimpleDraweeView sdvCa;
    @BindView(R.id.btn_download)
    public Button btnDownload;

    /**
     * Null when the activity was started without a "url" extra; saveImage then does nothing.
     */
    public String imageUrl;

    /**
     * Must equal the literal 1001 matched in onRequestPermissionsResult, or a granted request
     * never leads to a save.
     */
    public final int requestCode = 1001;



    /*
     *
     * @描述: 保存图片
     *
     **/
    private void saveImage() {
        String path = AppUtils.getCameraPath(this);
        // A null or empty URL skips the save silently, with no dialog and no toast.
        if (!TextUtils.isEmpty(imageUrl)) {
            DialogHelper.getInstance().showLoading(this);
            // A random UUID name makes each save a new file, so repeated downloads never overwrite
            // earlier ones.
            ImageLoader.downloadImage(this, imageUrl, path, UUID.randomUUID().toString() + ".jpg", new ImageLoader.SaveImageCallback() {
                @Override
                public void onSaveSuccess() {
                    DialogHelper.getInstance().dismissLoading();
                    AppUtils.showLongToast(CaDetailActivity.this, getString(R.string.save_success));
                }

                @Override
                public void onSaveFail() {
                    DialogHelper.getInstance().dismissLoading();
                    AppUtils.showToastRes(CaDetailActivity.this, R.string.save_fail);
                }
            });
        }
    }


    /*
     *
     * @描述: 调整标题
     *
     **/
    private void initView() {
        // The cast requires rl_title to sit directly inside a LinearLayout in activity_ca_detail.
        int statusHeight = AppUtils.getStatusBarHeight(this);
        ((LinearLayout.LayoutParams) rlTitle.getLayoutParams()).topMargin = statusHeight;
        imageUrl = getIntent().getStringExtra("url");
        // Target size is activity width minus 20dp, e.g. 1080px width at density 3 gives 1080 - 60
        // = 1020.
        int size = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 20);
        ImageLoader.loadImage(sdvCa, imageUrl, R.mipmap.loading5, size);
    }

    /**
     * Callers must launch through here so the "url" extra that initView reads is set.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, CaDetailActivity.class);
        starter.putExtra("url", url);
        AppUtils.startActivitySafely(context, starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and an empty result array counts as a denial, so the
        // permission dialog shows for any request code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                // A granted result under any other request code does nothing.
                case 1001:
                    saveImage();
                    break;
            }
        } else {
            AppUtils.showPermissionDialog(this);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                requestDownload();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 授权检测
     */
    public void requestDownload() {
        // If either storage permission result differs from PERMISSION_GRANTED, both permissions
        // and requestCode go to ActivityCompat.requestPermissions. Saving then continues from onRequestPermissionsResult.
        // Otherwise the image is saved at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Both storage permissions are requested together even if only one is missing.
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            androidx.core.app.ActivityCompat.requestPermissions(this, perms, requestCode);
        } else {
            saveImage();
        }
    }
}
