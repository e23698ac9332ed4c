/*
 * Has no layout of its own. It forwards to the system image picker through ACTION_GET_CONTENT,
 * turns the returned Uris into strings and finishes with them. It finishes with RESULT_CANCELED
 * when the quota is already full, when no picker app exists, or when the pick is cancelled or
 * empty. remainCount is fixed in onCreate. It decides both whether multiple selection is offered
 * and how many picks are kept.
 */
package com.valviro.ljh.qrcode.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.util.AppUtils;

import java.util.ArrayList;

/**
 * 类名称：相册选图
 * 类描述：打开系统相册选图片，把所选图片的 Uri 字符串放在 "drr" 里返回。
 * 不带 "type" 时单选，"drr" 是一个 String；
 * "type" 为 1 时多选，"drr" 是 ArrayList&lt;String&gt;，最多选 "max_count" 减去已有的 "count" 张。
 */
public class SelectPhotoActivity extends BaseActivity {

    /**
     * 多选
     */
    public static final int TYPE_MULTIPLE = 1;

    /**
     * Matched in onActivityResult, so results for any other request are ignored.
     */
    public final int requestAlbum = 2001;

    public int type;
    /**
     * 还能选的张数
     */
    public int remainCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        if (type == TYPE_MULTIPLE) {
            int count = getIntent().getIntExtra("count", 0);
            int maxCount = getIntent().getIntExtra("max_count", 1);
            // For example, max_count 12 and count 10 give 2 remaining; a count of 12 or more gives
            // 0 or less, and the page closes at once.
            remainCount = maxCount - count;
            if (remainCount <= 0) {
                AppUtils.showToast(getActivity(), getString(R.string.max_img_count, String.valueOf(maxCount)));
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        // 重建时相册已经打开过，等它的结果即可
        if (savedInstanceState == null) {
            openAlbum();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With only one slot left the picker opens in single mode, for example count 11 of 12.
        if (type == TYPE_MULTIPLE && remainCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, requestAlbum);
        } catch (ActivityNotFoundException e) {
            // No app can handle the pick, so the page closes as cancelled.
            AppUtils.showToastRes(getActivity(), R.string.gallery_invalid);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != requestAlbum) {
            return;
        }
        ArrayList<String> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Multiple picks come back in ClipData, and a single pick may come only through
            // getData, so both are checked with ClipData first.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri.toString());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData().toString());
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        if (type == TYPE_MULTIPLE) {
            // 超出还能选的张数时只取前面的
            if (uris.size() > remainCount) {
                // With 2 slots left and 5 picked, the toast names the max_count limit and the
                // first 2 Uris are kept.
                AppUtils.showToast(getActivity(), getString(R.string.max_img_count, String.valueOf(getIntent().getIntExtra("max_count", 1))));
                uris = new ArrayList<>(uris.subList(0, remainCount));
            }
            result.putStringArrayListExtra("drr", uris);
        } else {
            // In single mode only the first Uri is returned, as a plain String.
            result.putExtra("drr", uris.get(0));
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
