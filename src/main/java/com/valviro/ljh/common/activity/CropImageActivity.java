/*
 * Crops an image for a calling screen. The screen reads the source path, output size and output
 * Uri from its launch extras, crops the image once in onCreate and shows it, then writes it as
 * JPEG when the right-hand title button is tapped. startForFile writes the extras under the same
 * keys onCreate reads back, so the two must change together. cropImage decodes the bounds first
 * and picks a power-of-two sample size. It then decodes, reads the EXIF rotation, takes the
 * centred rectangle with the output's aspect ratio, and scales and rotates it in one createBitmap
 * call. croppedBitmap is the only state passed from onCreate to saveAndReturn.
 */
package com.valviro.ljh.common.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valviro.ljh.R;

import app.util.AppUtils;
import app.util.StatusBarUtils;
import app.util.UriPathResolver;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 类名称：裁剪图片
 * 类描述：把 "path" 指向的图片按 "output_x":"output_y" 的比例取中间部分，缩放成 output_x × output_y，
 * 以 jpg 写到 "output"（Uri），成功后返回 RESULT_OK，"file_path" 为输出文件的路径。
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvTitle;
    public ImageView ivCrop;

    public String path;
    /**
     * Set from "output_x" and "output_y". A missing extra leaves them 0, which makes cropImage
     * return null.
     */
    public int outputX;
    public int outputY;
    public Uri output;

    /**
     * 裁剪好的图片，确定时写出
     */
    public Bitmap croppedBitmap;

    /**
     * 裁剪本地图片
     *
     * @param activity    发起页面，结果回到它的 onActivityResult
     * @param path        图片文件路径
     * @param outputX     输出宽度
     * @param outputY     输出高度
     * @param output      输出文件的 Uri
     * @param requestCode 请求码
     */
    public static void startForFile(Activity activity, String path, int outputX, int outputY, Uri output, int requestCode) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("output_x", outputX);
        intent.putExtra("output_y", outputY);
        intent.putExtra("output", output);
        AppUtils.startActivityForResultSafe(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        StatusBarUtils.setLightStatusBarIcons(this);
        tvTitle = findViewById(R.id.tv_title);
        ivCrop = findViewById(R.id.iv_crop);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        tvTitle.setText(R.string.crop_image);

        path = getIntent().getStringExtra("path");
        outputX = getIntent().getIntExtra("output_x", 0);
        outputY = getIntent().getIntExtra("output_y", 0);
        output = getIntent().getParcelableExtra("output");

        // The crop runs on the main thread inside onCreate, so a large source delays the screen's
        // first frame.
        croppedBitmap = cropImage(path, outputX, outputY);
        if (croppedBitmap == null) {
            AppUtils.showToastRes(getActivity(), R.string.crop_image_fail);
            // The caller receives RESULT_CANCELED with no data, and the screen closes before
            // either button can be used.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ivCrop.setImageBitmap(croppedBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                saveAndReturn();
                break;
        }
    }

    /**
     * 读入图片（按需缩小采样、按 EXIF 方向转正），取中间符合输出比例的部分并缩放到输出尺寸
     */
    private Bitmap cropImage(String path, int outputX, int outputY) {
        // A null or empty path, or a non-positive width or height, returns null, which onCreate
        // treats as failure.
        if (TextUtils.isEmpty(path) || outputX <= 0 || outputY <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight without allocating pixels. A missing
        // or unreadable file leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 采样后短边仍不小于输出的长边
        int sampleSize = 1;
        int maxOutput = Math.max(outputX, outputY);
        // The sample size doubles while the short side, divided by the next size, still reaches
        // the longer output edge. Example: a 4000×3000 source with output 400×300 gives
        // 3000/2=1500 and 3000/4=750, both at least 400, but 3000/8=375 falls short, so the loop
        // stops at 4 and the decode is about 1000×750.
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxOutput) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }

        // 转正后宽高互换的方向，在原图上按互换后的宽高取区域
        int degree = readDegree(path);
        // At 90 or 270 degrees the rotated result swaps width and height, so the crop on the
        // unrotated source uses the output's height as its width. Example: output 400×300 with a
        // 90° photo crops a 300:400 region, which becomes 400×300 after rotation.
        boolean swap = degree == 90 || degree == 270;
        int targetWidth = swap ? outputY : outputX;
        int targetHeight = swap ? outputX : outputY;

        int width = source.getWidth();
        int height = source.getHeight();
        // 中间部分：宽高比与输出相同的最大矩形
        int cropWidth = width;
        // The full width is tried first; the long cast keeps width×targetHeight from overflowing
        // int. Example: for a 1000×750 source and target 300×400, cropHeight is 1000×400/300=1333,
        // which exceeds 750. So cropHeight becomes 750, cropWidth becomes 750×300/400=562, left is
        // (1000-562)/2=219 and top is 0.
        int cropHeight = (int) ((long) width * targetHeight / targetWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * targetWidth / targetHeight);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;

        Matrix matrix = new Matrix();
        // The scale comes before the rotation, so it is applied along the unrotated axes using the
        // swapped target sizes. createBitmap then produces the final size and orientation in one
        // pass.
        matrix.postScale((float) targetWidth / cropWidth, (float) targetHeight / cropHeight);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        Bitmap result = Bitmap.createBitmap(source, left, top, cropWidth, cropHeight, matrix, true);
        // createBitmap can return the source itself when nothing changes, and recycling it then
        // would recycle the result too.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * 拍照得到的图片按 EXIF 记录的方向转正
     */
    private int readDegree(String path) {
        // Any orientation other than the three plain rotations counts as 0, including mirrored
        // ones and a file whose EXIF cannot be read.
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void saveAndReturn() {
        // croppedBitmap is non-null once onCreate has succeeded. output is null only when the
        // caller passed no Uri.
        if (croppedBitmap == null || output == null) {
            AppUtils.showToastRes(getActivity(), R.string.crop_image_fail);
            return;
        }
        boolean saved = false;
        // A null stream from openOutputStream leaves saved false. try-with-resources closes the
        // stream before saved is checked, at JPEG quality 90.
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out != null) {
                saved = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!saved) {
            AppUtils.showToastRes(getActivity(), R.string.crop_image_fail);
            return;
        }
        // A file: Uri gives its path directly. Any other scheme goes through UriPathResolver,
        // whose result is returned unchecked under "file_path".
        String filePath = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                ? output.getPath() : UriPathResolver.getInstance().resolvePath(this, output);
        Intent intent = new Intent();
        intent.putExtra("file_path", filePath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
