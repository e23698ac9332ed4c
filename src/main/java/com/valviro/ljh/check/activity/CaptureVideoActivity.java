/*
 * Records one timed video from the camera while showing a live preview, and keeps a status record
 * in preferences under "restart_test_result" as the session moves on. onCreate binds the views,
 * fills the preview size lists, sizes the preview and registers for surface callbacks. Once the
 * surface exists, surfaceCreated opens the camera, starts the preview and begins recording, which
 * reopens the camera and drives a MediaRecorder into an MP4 file. A once-per-second timer updates
 * the countdown, the blinking indicator and the progress bar, and at the time limit marks the
 * record as type 3, stops and finishes. Back and the record button mark type 1, and pausing while
 * recording stops and finishes.
 */
package com.valviro.ljh.check.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.RestartTestResultBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.VideoProgress;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.UriPathResolver;
import app.util.PreferenceUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义视频录制
 *
 */
@SuppressWarnings("deprecation")
public class CaptureVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String VIDEO_DIR = "video";
    public static final String DATA_FILE_NAME_EXTRA = "EXTRA_DATA_FILE_NAME";
    /**
     * Length of one recording: 3600 s. The timer's stop check, the progress percentage and the
     * recorder's own max duration (3,600,000 ms) all derive from it, and startRecording's initial
     * "60:00" text matches it.
     */
    public static final int MAX_DURATION_SECONDS = 60 * 60;   //一次循环测试60分钟
    /**
     * Fallback frame size, used when no 720P profile is available and when the recorder has to be
     * set up without any profile.
     */
    public static final int DEFAULT_PREVIEW_WIDTH = 720;
    public static final int DEFAULT_PREVIEW_HEIGHT = 480;

    /**
     * Runs timerTask. It is created during construction, so it posts to the thread that builds the
     * activity.
     */
    private Handler handler = new Handler();
    private SurfaceHolder surfaceHolder;

    private MediaRecorder recorder;

    private Camera camera;

    /**
     * Selects the back list (0) or the front list (other values) in adjustPreviewLayout, and
     * front-camera orientation handling when it is 1. Nothing in this class reassigns it, so the
     * back camera's sizes and profiles are used.
     */
    private int cameraId = 0;

    /**
     * True only between a successful startPreview and releaseCamera, so that stopPreview is only
     * called on a running preview.
     */
    private boolean previewing = false;

    /**
     * Set by checkMultiCamera. It decides whether openCamera asks for cameraId explicitly or takes
     * the default camera.
     */
    private boolean multiCamera = false;
    /**
     * True from startRecording until stopRecording. While it is set, the orientation listener
     * ignores changes and surfaceCreated does not start a second recording.
     */
    private boolean recording = false;
    private long elapsedMillis = 0;

    private int cameraAngle = 0;

    private SurfaceView previewSurfaceView;

    private TextView timeText;  //剩余录制时间
    private ImageView recordIndicator;     //录制中指示灯
    private VideoProgress progressBar;   //录制进度条
    private ImageView recordButton;  //录制按钮

    /**
     * Each list holds at most one size. The back list always gets exactly one entry from
     * resetPreviewSizes, and adjustPreviewLayout reads it with getFirst, so an empty list would
     * throw there.
     */
    private LinkedList<Point> backPreviewSizes = new LinkedList<Point>();
    private LinkedList<Point> frontPreviewSizes = new LinkedList<Point>();

    /** 设备方向 */
    private int deviceRotation = 90;
    /**
     * Rotation passed to the recorder for the back camera. The listener keeps it paired with
     * deviceRotation: device 0 gives 90, device 90 gives 0, device 270 gives 180. Both fields
     * start at 90 until the first change is seen.
     */
    private int orientationHint = 90;
    /** 方向监听器 */
    private OrientationEventListener orientationListener;
    /**
     * Sensor mounting angle of the open camera, stored by setCameraDisplayOrientation and used
     * only for front-camera recorder orientation.
     */
    private int cameraOrientation;

    private long startTime;
    private long lastTickTime;
    /**
     * Elapsed time comes from the wall clock against startTime rather than from counting ticks, so
     * late ticks cause no drift. For example, a tick at startTime + 61,250 ms gives elapsedSeconds
     * 61, and the text shows formatSeconds(3539). The progress update is posted on progressBar 10
     * ms later.
     */
    private Runnable timerTask = new Runnable() {
        public void run() {
            lastTickTime = new Date().getTime();
            elapsedMillis = lastTickTime - startTime;
            elapsedSeconds = (int) (elapsedMillis / 1000);
            progressBar.postDelayed(progressTask, 10);
            timeText.setText(AppUtils.formatSeconds(MAX_DURATION_SECONDS - elapsedSeconds));

            // Switching image on every second makes the indicator blink: even seconds show
            // record_start and odd seconds show record_video.
            if (elapsedSeconds % 2 == 0) {
                recordIndicator.setBackgroundResource(R.mipmap.record_start);
            } else {
                recordIndicator.setBackgroundResource(R.mipmap.record_video);
            }

            // The existing record is kept if it parses, and is replaced by a new bean if it is
            // missing or unparsable. It then gets type 3 and the pass time. The return skips the
            // re-post below, so the timer ends here.
            if (elapsedSeconds >= MAX_DURATION_SECONDS) {
                String json = PreferenceUtils.getString(CaptureVideoActivity.this, "restart_test_result");
                RestartTestResultBean resultBean = null;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        resultBean = new Gson().fromJson(json, RestartTestResultBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (resultBean == null) {
                    resultBean = new RestartTestResultBean();
                }
                resultBean.setType(3);
                resultBean.setPassTime(DateUtils.getInstance().formatCurrentTime("HH:mm:ss"));
                PreferenceUtils.putString(CaptureVideoActivity.this, "restart_test_result", new Gson().toJson(resultBean));
                stopRecording();
                finishWithResult();
                return;
            }

            /* go on */
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Shared between timerTask, which writes it, and progressTask, which reads it.
     */
    private int elapsedSeconds = 0;
    private Runnable progressTask = new Runnable() {
        public void run() {
            if (progressBar != null) {
                // Integer percent that rounds down: 35 s gives 3500 / 3600 = 0, and 1800 s gives
                // 50. The largest product, 360,000, fits easily in an int.
                int progress = elapsedSeconds * 100 / MAX_DURATION_SECONDS;
                progressBar.setProgress(progress);
            }
        }
    };


    /**
     * 初始化视图
     */
    private void bindViews() {
        // Must run after setContentView. The timer and updateRecordUI dereference these fields
        // without null checks.
        timeText = (TextView) findViewById(R.id.record_times);
        recordIndicator = (ImageView) findViewById(R.id.recording_id);
        progressBar = (VideoProgress) findViewById(R.id.cb_progress);
        recordButton = (ImageView) findViewById(R.id.record_btn);
    }

    /**
     * Every exit path reports RESULT_OK with no data. The outcome travels only through the
     * preferences record.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @SuppressLint("NewApi")
    private void resetPreviewSizes() {
        // The lists are cleared first, so calling this again cannot stack duplicate sizes. The
        // front list is filled only on API 9+ with at least two cameras.
        backPreviewSizes.clear();
        frontPreviewSizes.clear();

        addPreviewSize(false);
        if (Build.VERSION.SDK_INT >= 9 && Camera.getNumberOfCameras() >= 2) {
            addPreviewSize(true);
        }
    }

    @SuppressLint("NewApi")
    private void addPreviewSize(boolean front) {
        // Local id that shadows the field: 1 for a front query on API 9+, otherwise 0.
        int cameraId = (AppUtils.isSdkAtLeast(9)) && front ? 1 : 0;
        CamcorderProfile profile = null;
        Point previewSize = null;

        if (AppUtils.isSdkAtLeast(9)) {
            try {
                // CamcorderProfile.get can throw for an unsupported quality. A thrown exception is
                // treated the same as a null profile and falls back to 720x480.
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
            } catch (Exception e) {
                //nothing here
            }

            if (profile == null) {
                previewSize = new Point();
                previewSize.x = DEFAULT_PREVIEW_WIDTH;
                previewSize.y = DEFAULT_PREVIEW_HEIGHT;
                if (front) {
                    frontPreviewSizes.addLast(previewSize);
                } else {
                    backPreviewSizes.addLast(previewSize);
                }
            } else {
                previewSize = new Point();
                previewSize.x = profile.videoFrameWidth;
                previewSize.y = profile.videoFrameHeight;
                if (front) {
                    frontPreviewSizes.addLast(previewSize);
                } else {
                    backPreviewSizes.addLast(previewSize);
                }
            }
        } else {
            // Before API 9 only the back list is filled, from the low-quality profile, or at
            // 320x240 if there is none. A front request adds nothing.
            if (!front) {
                try {
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
                } catch (Exception e) {
                    //nothing here
                }

                if (profile == null) {
                    previewSize = new Point();
                    previewSize.x = 320;
                    previewSize.y = 240;
                    backPreviewSizes.addLast(previewSize);
                } else {
                    previewSize = new Point();
                    previewSize.x = profile.videoFrameWidth;
                    previewSize.y = profile.videoFrameHeight;
                    backPreviewSizes.addLast(previewSize);
                }
            }
        }
    }

    /* Camera */
    @SuppressLint("NewApi")
    private boolean openCamera() {
        // Returns false only when opening throws. That case shows a toast. Parameter setup runs
        // next, and its failures are only logged, so a camera with default settings still counts
        // as opened.
        try {
            if (multiCamera) {
                camera = Camera.open(cameraId);
            } else {
                camera = Camera.open();
            }
        } catch (RuntimeException e) {
            AppUtils.showToastRes(this, R.string.connect_video_device_fail);
            return false;
        }

        if (camera != null) {
            try {
                configureCameraParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return camera != null;
    }

    /**
     * Set by adjustPreviewLayout and read by configureCameraParameters and
     * configureRecorderProfile. It must be non-null before the camera opens, which onCreate
     * ensures by sizing the layout before any surface callback.
     */
    private Point lastPreviewSize = null;  //上次的分辨率

    private void adjustPreviewLayout() {

        Point previewSize = null;

        if (cameraId == 0) {
            previewSize = backPreviewSizes.getFirst();
        } else {
            previewSize = frontPreviewSizes.getFirst();
        }

        // An unchanged size keeps the current layout. Point.equals compares both coordinates.
        if (lastPreviewSize != null && previewSize.equals(lastPreviewSize)) {
            /*
             * 分辨率没变化不需要调整界面大小
             */

            return;
        }

        lastPreviewSize = previewSize;

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Stored sizes are landscape, width by height, while the view is portrait, so the ratio is
        // flipped. For example, a 720 px wide screen and a 720x480 size give 720 * 720 / 480 =
        // 1080 px of height.
        int screenHeight = screenWidth * previewSize.x / previewSize.y;

        if (previewSurfaceView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewSurfaceView.getLayoutParams();
            lp.width = screenWidth;
            lp.height = screenHeight;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewSurfaceView.setLayoutParams(lp);
        }
    }

    private void startOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Frozen while recording, so the hint chosen at the start stays for the whole
                // file. Readings of 95–229, 311–329 and ORIENTATION_UNKNOWN (-1) match no branch
                // and leave both values unchanged.
                if (!recording) {
                    // 判断设备的方向
                    if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)) {
                        if (deviceRotation != 0) {
                            orientationHint = 90;
                            deviceRotation = 0;
                        }
                    } else if (orientation >= 230 && orientation <= 310) {
                        if (deviceRotation != 90) {
                            orientationHint = 0;
                            deviceRotation = 90;
                        }
                    } else if (orientation > 30 && orientation < 95) {
                        if (deviceRotation != 270) {
                            orientationHint = 180;
                            deviceRotation = 270;
                        }
                    }
                }
            }
        };

        orientationListener.enable();
    }

    @SuppressLint("NewApi")
    private void configureRecorderProfile() {
        //按画质查找Profile
        CamcorderProfile profile = null;
        // Takes the first quality the camera reports, in the order 1080P, HIGH, LOW. If none is
        // reported, the branch below sets each field by hand.
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_LOW)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
        }


        if (profile != null) {

            // The frame size is forced to match the preview size set on the camera in
            // configureCameraParameters.
            if (lastPreviewSize != null) {
                profile.videoFrameWidth = lastPreviewSize.x;
                profile.videoFrameHeight = lastPreviewSize.y;
            }
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;

            if (Build.MODEL.equalsIgnoreCase("MB525") || Build.MODEL.equalsIgnoreCase("C8812")
                    || Build.MODEL.equalsIgnoreCase("C8650")) {
                profile.videoCodec = MediaRecorder.VideoEncoder.H263;
            } else {
                profile.videoCodec = MediaRecorder.VideoEncoder.H264;
            }

            // On API below 11, H263 is forced regardless of the model check above.
            if (Build.VERSION.SDK_INT < 11) {
                profile.videoCodec = MediaRecorder.VideoEncoder.H263;
            }

            if (Build.VERSION.SDK_INT >= 14) {
                profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
            } else {
                boolean aacEnabled = false;

                String display = Build.DISPLAY;
                if (display != null && display.indexOf("MIUI") >= 0) {
                    aacEnabled = true;
                }

                if (aacEnabled) {
                    profile.audioCodec = 3;
                } else {
                    profile.audioCodec = MediaRecorder.AudioEncoder.AMR_NB;
                }
            }
            // 4 * 512 * 1024 = 2,097,152 bits per second, the same rate the no-profile branch
            // uses.
            profile.videoBitRate = 4 * 512 * 1024;

            recorder.setProfile(profile);
        } else {

            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setVideoSize(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT);
            recorder.setVideoEncodingBitRate(4 * 512 * 1024);
        }
    }

    @SuppressLint("NewApi")
    private void configureCameraParameters() {
        Camera.Parameters params = camera.getParameters();

        // Stabilization is only queried on API 15+, where the call exists.
        if (Build.VERSION.SDK_INT >= 15) {
            if (params.isVideoStabilizationSupported()) {
                params.setVideoStabilization(true);
            }
        }

        List<String> focusModes = params.getSupportedFocusModes();


        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

            camera.cancelAutoFocus();
        }

        if (params != null) {
            // setCameraDisplayOrientation applies the rotation to the camera directly. It also
            // fills cameraOrientation, which setRecorderOrientation reads later.
            cameraAngle = this.setCameraDisplayOrientation(this, cameraId, camera);
            String angleMsg = "camera angle = " + cameraAngle;
        }

        // Requires lastPreviewSize, which adjustPreviewLayout sets. A size the camera rejects
        // makes setParameters throw. That is only logged, so every earlier setting in params is
        // lost with it.
        params.setPreviewSize(lastPreviewSize.x, lastPreviewSize.y);

        try {
            camera.setParameters(params);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void setRecorderOrientation() {
        int orientationToSetInRecorder = 0;
        // Front camera only. For example, with hint 0 and a sensor angle of 270, 270 - 270 gives
        // 0. With hint 90, the sensor angle is used as is.
        if (orientationHint == 180) {
            orientationToSetInRecorder = 180;
        } else if (orientationHint == 0) {
            orientationToSetInRecorder = 270 - cameraOrientation;
        } else {
            orientationToSetInRecorder = cameraOrientation;
        }

        // Must be called before prepare, as MediaRecorder requires.
        recorder.setOrientationHint(cameraId != 1 ? orientationHint : orientationToSetInRecorder);
    }

    private void setupRecordButton() {
        // The button does not stop recording itself. It marks the run as cancelled and finishes,
        // and onPause, which runs as the activity finishes, sees recording still set and stops it.
        recordButton.setOnClickListener((View.OnClickListener) view -> {
            saveCancelledResult();
            finishWithResult();
        });
    }

    private void releaseCamera() {
        // Does nothing when no camera is held. The flash is switched off before release, which
        // undoes the torch that prepareRecorder turns on.
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
            }

            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    private void startCameraPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            AppUtils.showToastRes(this, R.string.connect_video_device_fail);
            releaseCamera();
            e.printStackTrace();
        }
    }

    /* Capture and Preview */
    private void startRecording() {
        // If prepareRecorder throws, the recorder and camera are released and dropped, and no
        // timer or record update happens.
        try {
            prepareRecorder();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastRes(this, R.string.start_camera_to_record_failed);
            recorder.release();
            recorder = null;
            camera.release();
            camera = null;
            return;
        }

        // A new bean, not the stored one, so each start replaces the earlier record with type 2
        // and the start time.
        RestartTestResultBean resultBean = new RestartTestResultBean();
        resultBean.setType(2);
        resultBean.setStartTime(DateUtils.getInstance().formatCurrentTime("HH:mm:ss"));
        PreferenceUtils.putString(CaptureVideoActivity.this, "restart_test_result", new Gson().toJson(resultBean));

        recording = true;
        startTime = new Date().getTime();
        // The first tick comes one second after startTime, and the countdown text starts at the
        // full hour.
        handler.postDelayed(timerTask, 1000);
        timeText.setText("60:00");
        updateRecordUI();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Reopens the camera instead of reusing the preview one, so its parameters are reset and the
     * torch can be applied. The camera must be unlocked before setCamera. After that, the calls
     * follow MediaRecorder's required order: sources, then format and encoders (via
     * configureRecorderProfile), then output and orientation, then prepare and start. Returns
     * false only when the camera cannot be opened; any other failure throws.
     */
    private boolean prepareRecorder() throws Exception {

        releaseCamera();
        if (!openCamera()) {
            return false;
        }

        recorder = new MediaRecorder();

        // Checks the device-wide flash feature, not whether this particular camera has a flash.
        if (isSurportFlashlight()) {
            //开启闪光灯
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        configureRecorderProfile();

        recorder.setPreviewDisplay(surfaceHolder.getSurface());
        recorder.setMaxDuration(1000 * MAX_DURATION_SECONDS);

        // The path is the storage path for the video folder with ".mp4" appended. It is registered
        // with UriPathResolver before the recorder starts writing to it.
        String videoFilePath = AppUtils.buildStoragePath(this, "/ljh/video/") + ".mp4";
        UriPathResolver.getInstance().registerFile(videoFilePath);
        recorder.setOutputFile(videoFilePath);

        setRecorderOrientation();

        recorder.prepare();
        recorder.start();

        return true;
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                // stop throws if no valid data was recorded yet. The exception is only logged, and
                // the recorder is released anyway.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }

        // Released directly, without the preview stop and flash reset that releaseCamera performs.
        if (camera != null) {
            camera.release();
            camera = null;
        }

        progressBar.removeCallbacks(progressTask);
        progressBar.setProgress(0);

        handler.removeCallbacks(timerTask);
        recordIndicator.setBackgroundResource(R.mipmap.record_start);

        recording = false;
        updateRecordUI();
    }

    @SuppressLint("NewApi")
    public int setCameraDisplayOrientation(Context context, int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = null;

        int degrees = 90;
        int result = 0;
        boolean frontCam = (cameraId == 1);
        if (Build.VERSION.SDK_INT >= 9) {
            info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(cameraId, info);
            degrees = info.orientation; //degree is used for calculating front cam's own rotation
            frontCam = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            cameraOrientation = info.orientation;
        }

        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees0 = rotationToDegrees(rotation);  //degrees0 is the base angle

        if (frontCam) {
            result = (degrees + degrees0) % 360;
            result = (360 - result) % 360;
        } else {
            result = ((degrees - degrees0) + 360) % 360;
            String specialModel = "Xiaomi_MI-ONE Plus";
            if (specialModel.equalsIgnoreCase(Build.MANUFACTURER + "_" + Build.MODEL)) {
                result = 90;
            }
        }

        camera.setDisplayOrientation(result);

        return result;
    }

    /**
     * Rotation constants outside 90, 180 and 270 map to 0.
     */
    private int rotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder;

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        releaseCamera();

        if (!openCamera()) {
            return;
        }
        startCameraPreview();

        if (!recording) {
            startRecording();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, stopRecording finds no recorder and only releases the camera and resets the
        // UI.
        this.surfaceHolder = null;
        recorder = null;
    }

    public void updateRecordUI() {
        if (recording) {
            recordButton.setBackgroundResource(R.mipmap.video_capture_stop_btn);
        } else {
            recordButton.setBackgroundResource(R.mipmap.video_capture_start_btn);
        }
    }

    @SuppressLint("NewApi")
    public void checkMultiCamera() {
        // Can only set the field to true, never back to false. The local variable shadows the
        // field.
        boolean multiCamera = Build.VERSION.SDK_INT >= 9 && Camera.getNumberOfCameras() > 1;

        if (multiCamera) {
            this.multiCamera = true;
        }
    }

    /**
     * 判断是否有闪光灯
     *
     * @return
     */
    public boolean isSurportFlashlight() {
        // Returns true as soon as the system feature list contains the flash feature.
        PackageManager pm = getPackageManager();
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        boolean hasFlash = false;
        for (FeatureInfo f : features) {
            if ("android.hardware.camera.flash".equals(f.name)) {// 判断设备是否支持闪光灯
                hasFlash = true;
                break;
            }
        }
        return hasFlash;
    }

    @Override
    public void onBackPressed() {
        // Unlike the record button, back stops the recording before the result is saved and the
        // activity finishes. super is not called, so finishWithResult is the only exit.
        if (recording) {
            stopRecording();
        }

        saveCancelledResult();
        releaseCamera();
        finishWithResult();
    }

    /**
     * Keeps the stored start time when the record parses, and changes only the type to 1.
     */
    private void saveCancelledResult() {
        String json = PreferenceUtils.getString(CaptureVideoActivity.this, "restart_test_result");
        RestartTestResultBean resultBean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                resultBean = new Gson().fromJson(json, RestartTestResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultBean == null) {
            resultBean = new RestartTestResultBean();
        }
        resultBean.setType(1);
        PreferenceUtils.putString(CaptureVideoActivity.this, "restart_test_result", new Gson().toJson(resultBean));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window format and fullscreen flags are set before setContentView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_capture_video);

        bindViews();
        checkMultiCamera();
        setupRecordButton();
        updateRecordUI();

        // Must come before adjustPreviewLayout, which reads the first back size.
        resetPreviewSizes();

        previewSurfaceView = (SurfaceView) findViewById(R.id.videoView);
        SurfaceHolder holder = previewSurfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering the callback is what starts the camera and recording, through
        // surfaceCreated.
        holder.addCallback(this);
        adjustPreviewLayout();
        startOrientationListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The listener always exists here, because onCreate creates it.
        orientationListener.disable();
        releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears KEEP_SCREEN_ON by setting it with a zero value under its mask.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A recording never continues past pause: it is stopped and the activity finishes. Without
        // a recording, the camera is released so the next surfaceCreated can reopen it.
        if (recording) {
            stopRecording();
            finishWithResult();
        } else {
            releaseCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
