/*
 * Stand-in for Baidu face liveness's com.baidu.idl.face.platform.ui.FaceLivenessActivity, which no
 * registry serves; written from the app's calls. A plain stand-in for the camera screen: while it
 * is resumed it looks for the frames the camera has (FaceSDKManager.putCameraImage). When there
 * are some, it completes with them (status OK); when none come within the FaceConfig's detection
 * time, it reports DetectRemindCodeTimeout. Images are keyed "bestImage_<n>_<score>" and
 * "currentImage_<n>_<score>", the first frame given scoring highest.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FaceLivenessActivity extends Activity {

    private static final long FRAME_CHECK_INTERVAL_MS = 200L;

    protected FaceConfig mFaceConfig;
    /** Shown behind dialogs over the preview; hidden while detecting. */
    protected View mViewBg;
    protected boolean mIsCompletion;
    protected boolean mHasShownTimeoutDialog;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tipView;
    private long detectStart;
    private boolean detecting;

    private final Runnable detectFrames = new Runnable() {
        @Override
        public void run() {
            if (!detecting) {
                return;
            }
            List<byte[]> frames = FaceSDKManager.getInstance().takeCameraImages(Math.max(1, mFaceConfig.getCacheImageNum()));
            if (!frames.isEmpty()) {
                detecting = false;
                HashMap<String, ImageInfo> imageMap = new HashMap<>();
                HashMap<String, ImageInfo> currentMap = new HashMap<>();
                for (int i = 0; i < frames.size(); i++) {
                    // This score comes from the frame's position, not from image quality: with
                    // three frames, i = 0, 1, 2 give "1.00", "0.67" and "0.33", whereas the vendor
                    // grades each image it captures.
                    String score = String.format(Locale.US, "%.2f", (frames.size() - i) / (float) frames.size());
                    ImageInfo info = new ImageInfo(frames.get(i));
                    imageMap.put("bestImage_" + i + "_" + score, info);
                    currentMap.put("currentImage_" + i + "_" + score, info);
                }
                mIsCompletion = true;
                tipView.setText("采集完成");
                onLivenessCompletion(FaceStatusNewEnum.OK, "采集完成", currentMap, imageMap, 0);
            } else if (SystemClock.uptimeMillis() - detectStart >= mFaceConfig.getTimeDetectModule()) {
                detecting = false;
                tipView.setText("检测超时");
                onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "检测超时",
                        new HashMap<String, ImageInfo>(), new HashMap<String, ImageInfo>(), 0);
            } else {
                handler.postDelayed(this, FRAME_CHECK_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        tipView = new TextView(this);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(18);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText("请将脸移入取景框");
        root.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0x99000000);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This stub opens no camera and never prompts for or checks the config's liveness actions,
        // while the vendor's screen runs the camera and asks for each action.
        if (!mIsCompletion && !mHasShownTimeoutDialog && !detecting) {
            detecting = true;
            detectStart = SystemClock.uptimeMillis();
            tipView.setText("请将脸移入取景框");
            handler.post(detectFrames);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        detecting = false;
        handler.removeCallbacks(detectFrames);
    }

    @Override
    protected void onDestroy() {
        detecting = false;
        handler.removeCallbacks(detectFrames);
        super.onDestroy();
    }

    /**
     * The end of a check: OK with the captured images, or a timeout with none. Subclasses take the
     * images from here.
     */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> currentMap,
                                     HashMap<String, ImageInfo> imageMap, int completeCode) {
    }
}
