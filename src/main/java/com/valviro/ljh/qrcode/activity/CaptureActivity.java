/*
 * Opens the back camera while the page is in front, shows its preview on svPreview and passes
 * every preview frame to the ZXing reader until one decodes. The decoded text goes back to the
 * caller as the "result" extra with RESULT_OK. The camera is opened in onResume and released in
 * onPause. The preview starts from openCamera or from surfaceCreated, whichever finds both the
 * camera and a valid surface. The previewing flag stops a second start or stop, and the finished
 * flag stops work on frames that arrive after a result.
 */
package com.valviro.ljh.qrcode.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valviro.ljh.R;
import com.valviro.ljh.common.activity.BaseActivity;

import app.util.AppUtils;
import app.util.StatusBarUtils;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 类名称：扫一扫
 * 类描述：打开相机预览，用 ZXing 识别预览帧里的二维码/条形码，识别到后以 RESULT_OK 返回，"result" 为识别出的文字。
 * extras："tip" 扫码框下方的提示（可选）
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public TextView tvTitle;
    public TextView tvTip;
    public SurfaceView svPreview;

    /**
     * Null while closed; only openCamera and closeCamera set it.
     */
    public Camera camera;
    public boolean previewing = false;
    /**
     * 已识别出结果，后面的帧不再处理
     */
    public boolean finished = false;

    /**
     * Built once and configured with hints in onCreate; decode reuses it for every frame and
     * resets it after each attempt.
     */
    public final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        StatusBarUtils.setLightStatusBarIcons(this);
        tvTitle = findViewById(R.id.tv_title);
        tvTip = findViewById(R.id.tv_tip);
        svPreview = findViewById(R.id.sv_preview);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        tvTitle.setText(R.string.scan);
        String tip = getIntent().getStringExtra("tip");
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setText(tip);
        }

        // TRY_HARDER makes each frame's search more thorough at the cost of speed; CHARACTER_SET
        // sets the encoding used for text bytes.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        svPreview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with closeCamera in onPause, so the camera is held only while this page is
        // resumed.
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    /**
     * 打开后置相机，预览帧交给 onPreviewFrame；打不开（无相机、无权限）时提示并关闭页面
     */
    private void openCamera() {
        // Skips reopening when onResume runs while a camera is still held.
        if (camera != null) return;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
        }
        if (camera == null) {
            AppUtils.showToastRes(getActivity(), R.string.camera_open_fail);
            finish();
            return;
        }
        // Rotates only the on-screen preview for portrait; the frame bytes keep the sensor layout,
        // which is why decodeFrame also tries a rotated copy.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (svPreview.getHolder().getSurface() != null && svPreview.getHolder().getSurface().isValid()) {
            startPreview(svPreview.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null || previewing) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            // Runs one focus pass right after the start; the null callback means the result is not
            // awaited.
            camera.autoFocus(null);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera == null) return;
        // Detached first, so no frame reaches onPreviewFrame while the camera is being released.
        camera.setPreviewCallback(null);
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview but keeps the camera; clearing previewing lets surfaceCreated start it
        // again on the next surface.
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 相机的一帧（NV21，前 width*height 字节是亮度）
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames keep arriving until onPause releases the camera, so finished makes setResult and
        // finish happen only once.
        if (finished || data == null || camera == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decodeFrame(data, size.width, size.height);
        if (!TextUtils.isEmpty(text)) {
            finished = true;
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 识别一帧亮度数据；竖屏时条形码在帧里是竖的，原方向识别不到再转 90 度识别
     */
    public String decodeFrame(byte[] data, int width, int height) {
        // The first width*height bytes are the luminance plane; a shorter buffer is rejected
        // before any indexing.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) return null;
        String text = decode(data, width, height);
        if (text == null) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates 90 degrees clockwise: source pixel (x, y) lands at row x, column
                    // height-1-y of an image that is height pixels wide. For a 4x2 frame, (0,0)
                    // goes to index 1 and (3,1) goes to index 6.
                    rotated[x * height + height - y - 1] = data[y * width + x];
                }
            }
            // Width and height are swapped to match the rotated layout.
            text = decode(rotated, height, width);
        }
        return text;
    }

    private String decode(byte[] luminance, int width, int height) {
        // The window is the whole image from (0,0), and false means no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            // No code was found in this image; null makes decodeFrame try the rotated copy, or
            // makes onPreviewFrame wait for the next frame.
            return null;
        } finally {
            // Runs on both paths, so each frame starts from fresh reader state.
            reader.reset();
        }
    }
}
