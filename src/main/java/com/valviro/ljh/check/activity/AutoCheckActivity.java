/*
 * Runs a fixed chain of device-information and hardware checks, one list row at a time, and shows
 * each result in a recycler list beside a circular progress ring. Each check method selects the
 * row at currentIndex and gets a result, often through a delay posted on handler2 or through the
 * shared passed flag that sensor and location callbacks set. It then writes the result into the
 * row and calls updateProgress, which saves the list to preferences and advances currentIndex,
 * before calling the next check. A later launch reads the saved list and resumes at the first
 * unchecked row. After the camera row, the last 14 rows go into the record, CheckResultActivity is
 * started and the saved progress is cleared.
 */
package com.valviro.ljh.check.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valviro.ljh.R;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.check.bean.CheckReportBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.CircleProgressBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.check.adapter.ReportAdapter;
import app.check.callback.AutoCheckCallback;
import app.check.fragment.FingerprintDialogFragment;
import app.check.util.CameraStatus;
import app.check.permission.CheckCallback;
import app.check.device.DeviceInfo;
import app.check.util.Recorder;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AutoCheckActivity extends BaseActivity implements SensorEventListener {

    @BindView(R.id.rl_top)
    public RelativeLayout rlTop;
    @BindView(R.id.cpb_progress)
    public CircleProgressBar cpbProgress;
    @BindView(R.id.iv_progress)
    public ImageView ivProgress;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_progress_tip)
    public TextView tvProgressTip;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.srv_item)
    public SuperRecyclerView srvItem;

    /**
     * The one handler for every delayed check step. It is created in startCurrentCheck, and
     * onDestroy drops everything still pending on it.
     */
    public Handler handler2;
    public LocationManager locationManager;
    /**
     * For the location row, either a new fix or the chosen provider becoming enabled counts as a
     * pass. The checkGps timeout reads passed afterwards.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            passed = true;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            passed = true;
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    public ReportAdapter adapter;
    /**
     * These sensors are looked up once in initSensors; getDefaultSensor gives null for a type the
     * device lacks.
     */
    public Sensor gravitySensor = null;
    public Sensor proximitySensor = null;
    public Sensor lightSensor = null;
    public Sensor orientationSensor = null;
    public Sensor magneticSensor = null;
    /**
     * The dialog is kept in a field so that onAuthenticated can dismiss it once a result arrives.
     */
    public FingerprintDialogFragment fingerprintDialog;
    public SensorManager sensorManager;
    /**
     * This request code sends the location permission answer back through
     * onRequestPermissionsResult to checkGps or skipLocation.
     */
    public final int locationRequestCode = 1001;
    public PackageManager packageManager;
    /**
     * Index into adapter.items of the row being checked. During the run only updateProgress
     * advances it, so each step must write its row and call updateProgress before it starts the
     * next step.
     */
    public int currentIndex = 0;
    /**
     * One recorder is shared by the microphone step, which records, and the speaker step, which
     * plays the recording back; onDestroy stops it.
     */
    public Recorder audioRecorder;
    public CheckRecordBean checkRecord;
    /**
     * Shared result flag for the sensor and location steps. Each step clears it before it starts
     * listening, the callbacks set it, and the step's timeout reads it.
     */
    public boolean passed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_check);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The record passed in by the caller supplies brand, model, network and storage. Without
        // one, a record is built from this device with an empty network, so createReportItems
        // drops the network row.
        checkRecord = getIntent().getParcelableExtra("model");
        if (checkRecord == null) {
            checkRecord = new CheckRecordBean();
            checkRecord.setPhoneName("");
            checkRecord.setNetwork("");
            checkRecord.setBrand(Build.BRAND);
            checkRecord.setPhoneType(Build.MODEL);
            checkRecord.setRam(DeviceInfo.getRamInfo());
            checkRecord.setRom(DeviceInfo.getRomInfo());
        }
        // Moves the top bar 25 dp down from the top of its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.setMargins(0, ScreenUtils.getInstance().dp2px(this, 25.0F), 0, 0);
        rlTop.setLayoutParams(layoutParams);
        // The order matters here. The adapter must exist before startCurrentCheck reads
        // adapter.items, and the sensors must be looked up before any sensor step registers them.
        initAdapter();
        initSensors();
        startCurrentCheck();
    }

    /**
     * 初始化传感器
     */
    private void initSensors() {
        //设置页面常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // packageManager is kept for the hasSystemFeature checks that several steps use to decide
        // between listening and failing the row.
        Application app = getApplication();
        packageManager = app.getPackageManager();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srvItem.setLayoutManager(linearLayoutManager);
        //禁用下拉刷新
        srvItem.setRefreshEnabled(false);
        //禁用上拉加载更多
        srvItem.setLoadMoreEnabled(false);
        // This is the JSON list saved by an interrupted run. When it is present and parses, it
        // replaces a fresh list and sets the resume point.
        String itemStr = PreferenceUtils.getString(this, "auto_check_record");
        List<CheckReportBean> checkReportBeans = null;
        if (!TextUtils.isEmpty(itemStr)) {
            try {
                Gson gson = new Gson();
                checkReportBeans = gson.fromJson(itemStr, new TypeToken<List<CheckReportBean>>() {
                }.getType());
                //这是做断点续传，i变量最后为上一次测试的项的序号
                int i = findResumeIndex(checkReportBeans);
                // For example, if rows 0 to 4 are filled and row 5 is still unchecked, i is 4. The
                // first updateProgress in startCurrentCheck then moves currentIndex on to row 5.
                currentIndex = i;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (checkReportBeans == null || checkReportBeans.size() == 0) {
            checkReportBeans = createReportItems();
        }
        adapter = new ReportAdapter(this, checkReportBeans);
        srvItem.setAdapter(adapter);
    }

    /**
     * 创建检测项列表数据
     */
    private List<CheckReportBean> createReportItems() {
        List<CheckReportBean> checkReportBeans = new ArrayList<>();
        String[] items = {"品牌", "型号", "网络类型", "存储容量",
                "无线网络", "蓝牙", "重力感应器", "距离感应器",
                "光线感应器", "水平仪", "指南针", "定位",
                "指纹", "麦克风", "扬声器",
                "闪光灯", "振动器", "摄像头"};
        CheckReportBean reportBean;
        // This builds 18 rows, or 17 when the record has no network text. Only the brand row
        // starts filled; every other row is marked unchecked ("未检测"), which is the value
        // findResumeIndex searches for.
        for (int i = 0; i < items.length; i++) {
            // Skipping index 2 moves every later row down by one. checkPhoneType reads the name of
            // row 2 to tell which layout is in use.
            if (i==2&&TextUtils.isEmpty(checkRecord.getNetwork())){
                continue;
            }
            reportBean = new CheckReportBean();
            reportBean.setName(items[i]);
            if (i == 0) {
                reportBean.setValue(checkRecord.getBrand());
            } else {
                reportBean.setValue("未检测");
            }
            checkReportBeans.add(reportBean);
        }
        return checkReportBeans;
    }

    /**
     * 查找上一次检测完的item下标
     */
    private int findResumeIndex(List<CheckReportBean> checkReportBeans) {
        // Returns the index just before the first unchecked row. That is -1 when row 0 is
        // unchecked, and the last index when a non-empty list has no unchecked row; the caller's
        // updateProgress then steps forward by one.
        if (checkReportBeans != null && checkReportBeans.size() > 0) {
            for (int i = 0; i < checkReportBeans.size(); i++) {
                String value = AppUtils.trimSafe(checkReportBeans.get(i).getValue());
                if (value.equals("未检测")) {
                    return i - 1;
                }
            }
        }
        return checkReportBeans.size() - 1;
    }

    /**
     * 初始化Cipher并显示指纹对话框
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initCipher(KeyStore keyStore) {
        try {
            // Loads the key that generateKey has just stored under the same alias. Any failure
            // while loading the key or initialising the cipher marks the fingerprint row abnormal
            // and moves the chain on.
            SecretKey key = (SecretKey) keyStore.getKey("default_key", null);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            showFingerprintDialog(cipher);
        } catch (Exception e) {
            e.printStackTrace();
            skipFingerprint();
        }
    }

    /**
     * 生成安全key，用于生成Cipher
     */
    @TargetApi(23)
    public void generateKey() {
        // Creates the AES key under "default_key" in the Android keystore, replacing any key
        // already under that alias. The key requires user authentication, so the cipher can only
        // be used after the user authenticates. Exceptions are printed and skip the fingerprint
        // item, so the chain goes on.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder("default_key",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
            initCipher(keyStore);
        } catch (Exception e) {
            e.printStackTrace();
            skipFingerprint();
        }
    }

    /**
     * 显示指纹测试页面
     */
    private void showFingerprintDialog(Cipher cipher) {
        fingerprintDialog = new FingerprintDialogFragment();
        fingerprintDialog.setCipher(cipher);
        fingerprintDialog.show(getSupportFragmentManager(), "fingerprint");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled in this callback. A non-empty result that
        // AppUtils.allZero accepts (PERMISSION_GRANTED is 0) starts the GPS check. An empty array,
        // or any other answer to the location request, marks the row abnormal.
        if (grantResults.length > 0 && AppUtils.allZero(grantResults)) {
            if (requestCode == locationRequestCode) {
                checkGps();
            }
        } else {
            if (requestCode == locationRequestCode) {
                //拒绝授权了，让他显示异常
                skipLocation();
            }
        }
    }

    /**
     * 跳过定位检测
     */
    private void skipLocation() {
        // When currentIndex is outside the list, nothing is recorded and the chain stops here. The
        // same guard appears in every step that writes a row.
        if (adapter != null && adapter.items != null && adapter.items.size() > currentIndex) {
            CheckReportBean reportBean = adapter.items.get(currentIndex);
            reportBean.setValue("异常");
            adapter.refresh();
            updateProgress();
            // Fingerprint follows location whatever the location result was.
            checkFingerprint();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.sensor != null) {
            int type = event.sensor.getType();
            if (type == Sensor.TYPE_GRAVITY
                    || type == Sensor.TYPE_PROXIMITY
                    || type == Sensor.TYPE_LIGHT
                    || type == Sensor.TYPE_ORIENTATION
                    || type == Sensor.TYPE_MAGNETIC_FIELD) {
                // One event of any watched type is enough. Unregistering the whole listener stops
                // callbacks from every sensor it was registered on.
                sensorManager.unregisterListener(this);
                passed = true;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDestroy() {
        try {
            // The try block means that a failure in one cleanup step skips the steps after it,
            // while super.onDestroy still runs.
            handler2.removeCallbacksAndMessages(null);
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            // Turns the torch off in case the screen closes during the flashlight step.
            setFlashlight(false);
            if (audioRecorder != null) {
                audioRecorder.stopRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 设置是否关闭闪光灯,true为开启闪光灯
     */
    private boolean setFlashlight(boolean isOpen) {
        try {
            // Before API 23 the torch is switched through the older Camera parameters. The camera
            // is released in finally even when setting the parameters fails.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Camera camera = Camera.open();
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(isOpen ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } finally {
                    camera.release();
                }
            } else {
                CameraManager cameraManager = (CameraManager) getApplication().getSystemService(Context.CAMERA_SERVICE);
                String[] list = cameraManager.getCameraIdList();
                // From API 23 the torch mode is set on every back-facing camera that reports a
                // flash unit.
                for (String cameraId : list) {
                    CameraCharacteristics cTemp = cameraManager.getCameraCharacteristics(cameraId);
                    Boolean isFlashAvailable = cTemp.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer facing = cTemp.get(CameraCharacteristics.LENS_FACING);
                    if (isFlashAvailable && facing == CameraCharacteristics.LENS_FACING_BACK) {
                        cameraManager.setTorchMode(cameraId, isOpen);
                    }
                }
            }
            // True means only that no exception was thrown, even when no camera matched; a thrown
            // exception gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 媒体音量低于最大音量的一半时，调到最大音量的一半
     */
    private void raiseVolume() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // This uses integer halving. With a maximum of 15, the threshold and the new volume
            // are both 7, so a volume of 3 is raised to 7 and a volume of 9 is left alone.
            if (vol < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_SHOW_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动定位
     */
    @SuppressLint("MissingPermission")
    private void startGps() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String usePoint = "";
        // The network provider is preferred over GPS when both are enabled.
        if (providers != null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            usePoint = LocationManager.NETWORK_PROVIDER;
        } else if (providers != null && providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            usePoint = LocationManager.GPS_PROVIDER;
        } else {
            // With no enabled provider nothing is requested and passed stays false.
            // locationManager is already set, so the checkGps timeout can still call removeUpdates
            // before it marks the row abnormal.
            AppUtils.showToast(this, "请开启GPS或者定位服务");
            return;
        }
        // A cached fix passes the row at once. Otherwise updates are requested at intervals of at
        // least 1000 ms and 1 metre, and the listener sets passed.
        Location location = locationManager.getLastKnownLocation(usePoint);
        if (location != null) {
            passed = true;
        } else {
            locationManager.requestLocationUpdates(usePoint, 1000, 1, locationListener);
        }
    }

    /**
     * 开始定位检测，先检查定位功能和权限
     */
    private void checkLocation() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // A device without location hardware gets an abnormal row with no prompt.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            skipLocation();
        } else if (!AppUtils.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // The "location" preference remembers a refusal. Once the user taps the refuse button,
            // later runs skip this dialog and mark the row abnormal.
            if (PreferenceUtils.getBoolean(this, "location", true)) {
                DialogHelper.getInstance().showConfirmDialog(AutoCheckActivity.this, getString(R.string.warning_tip),
                        "需要您授权位置权限才能检测定位是否正常",
                        "不授权", "授权",
                        view -> {
                            PreferenceUtils.put(AutoCheckActivity.this, "location", false);
                            skipLocation();
                        },
                        view -> androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, locationRequestCode)
                );
            } else {
                skipLocation();
            }
        } else {
            checkGps();
        }
    }

    /**
     * 定位检测
     */
    private void checkGps() {
        // passed is cleared before startGps, because startGps can set it at once from a cached
        // fix. The verdict is read only when the 3 s timeout fires.
        passed = false;
        handler2.postDelayed(() -> {
            if (!isFinishing() && adapter != null && adapter.items != null && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                if (passed) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                checkFingerprint();
                // Updates are removed after the verdict. Setting locationManager to null makes
                // onDestroy skip removeUpdates.
                locationManager.removeUpdates(locationListener);
                locationManager = null;
            }
        }, 3000);
        startGps();
    }

    /**
     * 启动指纹检测
     */
    private void checkFingerprint() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // When AppUtils.checkFingerprint returns false, the row is marked abnormal after 3 s.
        // Otherwise the permission decides between generating a key and asking the user.
        if (AppUtils.checkFingerprint(this, false)) {
            int permission = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                //可以使用指纹
                generateKey();
            } else {
                //没有使用指纹权限
                if (PreferenceUtils.getBoolean(this, "use_fingerprint", true)) {
                    DialogHelper.getInstance().showConfirmDialog(AutoCheckActivity.this, getString(R.string.warning_tip),
                            "需要您授权指纹权限才能检测送话器是否正常",
                            "不授权", "授权",
                            view -> {
                                PreferenceUtils.put(AutoCheckActivity.this, "use_fingerprint", false);
                                skipFingerprint();
                            },
                            //增加权限申请回调
                            view -> CheckCallback.requestFingerprint(this, new AutoCheckCallback(this))
                    );
                } else {
                    skipFingerprint();
                }
            }
        } else {
            //几秒后跳过指纹检测
            handler2.postDelayed(() -> {
                if (!isFinishing()) {
                    skipFingerprint();
                }
            }, 3000);
        }
    }

    /**
     * 跳过指纹检测
     */
    public void skipFingerprint() {
        // Every fingerprint failure path ends here. The row is marked abnormal and the chain goes
        // on to the microphone.
        if (adapter != null && adapter.items != null && adapter.items.size() > currentIndex) {
            CheckReportBean reportBean = adapter.items.get(currentIndex);
            reportBean.setValue("异常");
            adapter.refresh();
            updateProgress();
            checkMicrophone();
        }
    }

    /**
     * Public entry that records a fingerprint verdict. It closes the dialog if it is still
     * attached, writes normal for true and abnormal for false, and then goes on to the microphone,
     * as skipFingerprint does.
     */
    public void onAuthenticated(Boolean result) {
        if (fingerprintDialog != null && fingerprintDialog.isAdded()) {
            fingerprintDialog.dismiss();
        }
        if (adapter != null && adapter.items != null && adapter.items.size() > currentIndex) {
            CheckReportBean reportBean = adapter.items.get(currentIndex);
            if (result) {
                reportBean.setValue("正常");
            } else {
                reportBean.setValue("异常");
            }
            adapter.refresh();
            updateProgress();
            checkMicrophone();
        }
    }

    /**
     * 保存检测记录，更新进度并移到下一项
     */
    private void updateProgress() {
        // The list is saved before currentIndex moves, so a restart resumes through
        // findResumeIndex at the first unchecked row.
        if (!isFinishing()) {
            Gson gson = new Gson();
            PreferenceUtils.put(this, "auto_check_record", gson.toJson(adapter.items));
        }
        // Progress counts the rows up to and including currentIndex. For row 8 of 18 it is 9 * 100
        // / 18 = 50 percent, which is drawn as 180 degrees on the ring.
        int progress = (currentIndex + 1) * 100 / adapter.items.size();
        cpbProgress.update(progress * 360 / 100);
        tvProgress.setText(progress + "");
        // currentIndex never passes the last row. On the final step this call does not advance it,
        // and the tip text keeps the last row's name.
        if (progress < 100 && currentIndex < adapter.items.size() - 1) {
            currentIndex += 1;
            tvProgressTip.setText("正在检测：" + adapter.items.get(currentIndex).getName());
        }
        scrollToCurrent();
    }

    /**
     * 滚动定位控件
     */
    private void scrollToCurrent() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) srvItem.getLayoutManager();
        // Places the row two above the current one at the top of the list, so that the current row
        // is the third one visible.
        int offset = currentIndex - 2;
        linearLayoutManager.scrollToPositionWithOffset(offset, 0);
    }

    /**
     * 手机类型
     */
    private void checkPhoneType() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // Fills the current row with the model name after 1 s. Row 2 is the network row only when
        // createReportItems kept it, so its name decides whether network type or storage comes
        // next.
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                reportBean.setValue(checkRecord.getPhoneType());
                adapter.refresh();
                updateProgress();
                if (adapter.items.get(2).getName().equalsIgnoreCase("网络类型")) {
                    checkNetworkType();
                } else {
                    checkStorage();
                }
            }
        }, 1000);
    }

    /**
     * 启动无线网络检测
     */
    private void checkWireless() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // Wi-Fi passes when DeviceInfo reports it enabled; the result is read after 2 s.
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                if (DeviceInfo.isWifiEnabled()) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                checkBluetooth();
            }
        }, 2000);
    }

    /**
     * 网络类型检测
     */
    private void checkNetworkType() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        handler2.postDelayed(() -> {
            if (!isFinishing() && adapter != null && adapter.items != null && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                // The network row shows the record's network text as it is, without testing
                // anything.
                reportBean.setValue(checkRecord.getNetwork());
                adapter.refresh();
                updateProgress();
                checkStorage();
            }
        }, 1000);
    }

    /**
     * 存储容量（ram+rom）查询
     */
    private void checkStorage() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        handler2.postDelayed(() -> {
            if (!isFinishing() && adapter != null && adapter.items != null && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                // Storage is shown as the record's RAM and ROM values joined by a plus sign.
                reportBean.setValue(checkRecord.getRam() + "+" + checkRecord.getRom());
                adapter.refresh();
                updateProgress();
                checkWireless();
            }
        }, 1000);
    }

    /**
     * 蓝牙检测
     */
    private void checkBluetooth() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                // Bluetooth passes when DeviceInfo reports it enabled; the result is read after 2
                // s.
                if (DeviceInfo.isBluetoothEnabled()) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                checkGravity();
            }
        }, 2000);
    }

    /**
     * 开始重力感应器检测
     */
    private void checkGravity() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // passed is cleared before the timeout is posted and the listener is registered, so only
        // an event from this step can set it.
        passed = false;
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                if (passed) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                checkProximity();
            }
        }, 2500);
        // The gravity sensor is registered with no feature check.
        sensorManager.registerListener(AutoCheckActivity.this,
                gravitySensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 启动近距离传感器检测
     */
    private void checkProximity() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        passed = false;
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                if (passed) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                checkLight();
            }
        }, 2500);
        // The sensor is registered only when the device reports a proximity feature. Without that
        // feature, passed stays false and the row is marked abnormal after 2.5 s.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)) {
            sensorManager.registerListener(AutoCheckActivity.this,
                    proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * 开始检测光线传感器
     */
    private void checkLight() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        passed = false;
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                if (passed) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                checkOrientation();
            }
        }, 3000);
        // The light sensor is registered only when the device reports a light-sensor feature.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)) {
            sensorManager.registerListener(AutoCheckActivity.this,
                    lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * 启动检测水平仪
     */
    private void checkOrientation() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        passed = false;
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                // The listener is also unregistered here, because onSensorChanged unregisters it
                // only after an event arrives.
                sensorManager.unregisterListener(AutoCheckActivity.this);
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                if (passed) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                checkCompass();
            }
        }, 2500);
        // The orientation sensor is registered with no feature check.
        sensorManager.registerListener(AutoCheckActivity.this,
                orientationSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 启动指南针
     */
    private void checkCompass() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        passed = false;
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                sensorManager.unregisterListener(AutoCheckActivity.this);
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                if (passed) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                // Location comes after the compass and may wait on a permission dialog before its
                // timeout starts.
                checkLocation();
            }
        }, 2500);
        // The magnetic sensor is registered only when the device reports a compass feature.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            sensorManager.registerListener(AutoCheckActivity.this,
                    magneticSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * 启动麦克风检测
     */
    private void checkMicrophone() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // Without a microphone the row is marked abnormal through setItemResult, which also starts
        // the speaker step.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            setItemResult("异常");
            return;
        }
        checkRecordAudio();
    }

    /**
     * 检查录音权限
     */
    private void checkRecordAudio() {
        int permission1 = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int permission2 = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Recording starts only when both the microphone and external-storage permissions are
        // already granted. Otherwise the user is asked, unless the "record_audio" preference
        // records an earlier refusal.
        if (permission1 == PackageManager.PERMISSION_GRANTED
                && permission2 == PackageManager.PERMISSION_GRANTED) {
            startAudioRecord();
        } else {
            if (PreferenceUtils.getBoolean(this, "record_audio", true)) {
                DialogHelper.getInstance().showConfirmDialog(AutoCheckActivity.this, getString(R.string.warning_tip),
                        "需要您授权麦克风权限才能检测麦克风是否正常",
                        "不授权", "授权",
                        view -> {
                            PreferenceUtils.put(AutoCheckActivity.this, "record_audio", false);
                            setItemResult("异常");
                        },
                        //增加权限申请回调
                        view -> CheckCallback.requestPermissions(this, new CheckCallback.Callback() {
                            @Override
                            public void onDenied(Context context) {
                                super.onDenied(context);
                                setItemResult("异常");
                            }

                            @Override
                            public void onGranted() {
                                super.onGranted();
                                startAudioRecord();
                            }
                        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            } else {
                setItemResult("异常");
            }
        }
    }

    /**
     * 录音
     */
    private void startAudioRecord() {
        AppUtils.showToast(this, "正在录音");
        // The recorder is created once and kept, so that checkSpeaker can play back what this step
        // recorded.
        if (audioRecorder == null) {
            audioRecorder = new Recorder(this);
        }
        try {
            audioRecorder.startRecording();
            // The 5 s stop is posted on a new Handler rather than on handler2, so onDestroy's
            // removeCallbacksAndMessages does not cancel it. The isFinishing check covers a closed
            // screen.
            new Handler().postDelayed(() -> {
                if (!isFinishing() && audioRecorder != null) {
                    audioRecorder.stopRecording();
                    setItemResult("正常");
                }
            }, 5000);
        } catch (Exception e) {
            // A failure to start recording marks the row abnormal, and the chain still goes on to
            // the speaker.
            e.printStackTrace();
            setItemResult("异常");
        }
    }

    /**
     * 启动扬声器检测
     */
    private void checkSpeaker() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // The media volume is raised to at least half before playback so that the recording can be
        // heard.
        raiseVolume();
        if (audioRecorder == null) {
            audioRecorder = new Recorder(this);
        }
        // The verdict is the return value of playRecording, written after 5 s of playback time.
        boolean success = audioRecorder.playRecording();
        AppUtils.showToast(this, "正在播放录音");
        handler2.postDelayed(() -> {
            if (!isFinishing()
                    && adapter != null
                    && adapter.items != null
                    && adapter.items.size() > currentIndex) {
                CheckReportBean reportBean = adapter.items.get(currentIndex);
                if (success) {
                    reportBean.setValue("正常");
                } else {
                    reportBean.setValue("异常");
                }
                adapter.refresh();
                updateProgress();
                checkFlashlight();
            }
        }, 5000);
    }

    /**
     * 启动闪光灯检测
     */
    private void checkFlashlight() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // success means only that setFlashlight did not throw. The torch stays on for 2 s and is
        // then turned off before the row is written.
        boolean success = setFlashlight(true);
        handler2.postDelayed(() -> {
            if (!isFinishing()) {
                setFlashlight(false);
                if (adapter != null
                        && adapter.items != null
                        && adapter.items.size() > currentIndex) {
                    CheckReportBean reportBean = adapter.items.get(currentIndex);
                    if (success) {
                        reportBean.setValue("正常");
                    } else {
                        reportBean.setValue("异常");
                    }
                    adapter.refresh();
                    updateProgress();
                    checkVibrator();
                }
            }
        }, 2000);
    }

    /**
     * 启动相机检测，完成后跳转到检测结果页面
     */
    private void checkCamera() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // The row passes unless either CameraStatus value equals 2.
        boolean success = CameraStatus.getFrontStatus() != 2 && CameraStatus.getBackStatus() != 2;
        handler2.postDelayed(() -> {
            if (!isFinishing()) {
                setFlashlight(false);
                if (adapter != null && adapter.items != null && adapter.items.size() > currentIndex) {
                    CheckReportBean reportBean = adapter.items.get(currentIndex);
                    if (success) {
                        reportBean.setValue("正常");
                    } else {
                        reportBean.setValue("异常");
                    }
                    adapter.refresh();
                    updateProgress();
                    // Stops the rotating progress icon that startCurrentCheck started.
                    ivProgress.clearAnimation();
                    // The last 14 rows run from wireless to camera in both layouts. With 18 rows
                    // they start at index 4, and with 17 rows (no network row) at index 3. Brand,
                    // model, network and storage are therefore left out.
                    checkRecord.setCheckReport(adapter.items.subList(adapter.items.size() - 14,adapter.items.size()));
                    Intent intent = new Intent(this, CheckResultActivity.class);
                    intent.putExtra("check_record", checkRecord);
                    intent.putExtra("save_report", true);
                    AppUtils.startActivitySafely(this, intent);
                    // Clearing the saved list after updateProgress has written it makes the next
                    // launch start fresh, because initAdapter treats an empty string as no saved
                    // run.
                    PreferenceUtils.put(this, "auto_check_record", "");
                    finish();
                }
            }
        }, 2000);
    }

    /**
     * 启动振动器检测
     */
    private void checkVibrator() {
        if (isFinishing()) return;
        adapter.select(currentIndex);
        // The device vibrates at once. The result is taken when the vibration starts, and it is
        // written after the 2.5 s wait.
        boolean success = vibrateDevice();
        handler2.postDelayed(() -> {
            if (!isFinishing()) {
                setFlashlight(false);
                if (adapter != null
                        && adapter.items != null
                        && adapter.items.size() > currentIndex) {
                    CheckReportBean reportBean = adapter.items.get(currentIndex);
                    if (success) {
                        reportBean.setValue("正常");
                    } else {
                        reportBean.setValue("异常");
                    }
                    adapter.refresh();
                    updateProgress();
                    checkCamera();
                }
            }
        }, 2500);
    }

    /**
     * 振动1.5秒，返回设备是否有振动器
     */
    private boolean vibrateDevice() {
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The argument is the vibration length in milliseconds. The return value reflects only
        // hasVibrator.
        vibrator.vibrate(1500);
        return vibrator.hasVibrator();
    }

    /**
     * 记录麦克风检测结果，然后开始扬声器检测
     */
    private void setItemResult(String result) {
        // Only the microphone step ends here, so the speaker step always follows a recorded
        // microphone result; with currentIndex out of range the chain stops.
        if (adapter != null
                && adapter.items != null
                && adapter.items.size() > currentIndex) {
            CheckReportBean reportBean = adapter.items.get(currentIndex);
            reportBean.setValue(result);
            adapter.refresh();
            updateProgress();
            checkSpeaker();
        }
    }

    /**
     * 开始当前检测项
     */
    private void startCurrentCheck() {
        // The rotating icon spins for the whole run; checkCamera stops it.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        ivProgress.startAnimation(animation);
        // handler2 must exist before any step posts to it, and onDestroy also uses it.
        handler2 = new Handler();
        // This first updateProgress turns the resume index into the row to check. On a fresh list,
        // currentIndex 0 (brand, already filled) advances to 1, the model row.
        updateProgress();
        String currentItem = adapter.items.get(currentIndex).getName();
        // The switch on the row name starts the chain at that row, and each step then calls the
        // next one. A name not listed here starts nothing.
        switch (currentItem) {
            case "品牌":
            // The brand row shares the model step, which writes the model name into whichever row
            // is current.
            case "型号":
                checkPhoneType();
                break;
            case "网络类型":
                checkNetworkType();
                break;
            case "存储容量":
                checkStorage();
                break;
            case "无线网络":
                checkWireless();
                break;
            case "蓝牙":
                checkBluetooth();
                break;
            case "重力感应器":
                checkGravity();
                break;
            case "距离感应器":
                checkProximity();
                break;
            case "光线感应器":
                checkLight();
                break;
            case "水平仪":
                checkOrientation();
                break;
            case "指南针":
                checkCompass();
                break;
            case "定位":
                checkLocation();
                break;
            case "指纹":
                checkFingerprint();
                break;
            case "麦克风":
                checkMicrophone();
                break;
            case "扬声器":
                checkSpeaker();
                break;
            case "闪光灯":
                checkFlashlight();
                break;
            case "振动器":
                checkVibrator();
                break;
            case "摄像头":
                checkCamera();
                break;
        }
    }

    /**
     * Butter Knife attaches this to the back arrow through a debounced click listener.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }
}
