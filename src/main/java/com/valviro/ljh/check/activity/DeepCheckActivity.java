/*
 * Runs a guided hardware check of the phone and keeps one result string per item in a list shown
 * by the report adapter. The list is built in a fixed order or restored from saved preferences,
 * and a hard-coded chain of methods walks it: each step writes the item at currentIndex, after
 * which saveProgress persists the list and advances the index. Automatic steps use timers,
 * sensors, location and device queries; manual ones open settings, helper activities, the camera,
 * a phone call or dialogs whose button labels become results. Results come back through listeners,
 * onActivityResult and onResume, and finishWithReports hands the split report on.
 */
package com.valviro.ljh.check.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.check.bean.CheckReportBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.view.CircleProgressBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import app.check.adapter.ReportAdapter;
import app.check.fragment.FingerprintDialogFragment;
import app.check.util.CameraStatus;
import app.check.permission.CheckCallback;
import app.check.device.DeviceInfo;
import app.check.util.DialogFactory;
import app.check.util.Recorder;
import app.check.presenter.AiQueryPresenter;
import app.check.view.AiQueryListener;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 深度检测报告
 */
public class DeepCheckActivity extends BaseActivity implements SensorEventListener, AiQueryListener {
    /**
     * Default sensors looked up once in initSensors; each may be null when the device lacks that
     * sensor. These five feed the automatic sensor steps, which all share onSensorChanged and the
     * locationReady flag.
     */
    private Sensor gravitySensor = null;
    private Sensor proximitySensor = null;
    private Sensor lightSensor = null;
    private Sensor orientationSensor = null;
    private Sensor compassSensor = null;
    /**
     * Handler for the automatic steps; it is created in startCurrentCheck before any step runs,
     * and onDestroy removes all its pending callbacks. Steps that post through a fresh new
     * Handler() are not cancelled there, which is why their callbacks recheck isFinishing.
     */
    private Handler handler3;
    private SensorManager sensorManager;
    private PackageManager packageManager;
    /**
     * Device record taken from the launching intent or built in initData; its network value
     * decides whether the network item exists, its fields fill the query dialog header, and
     * finishWithReports attaches both report lists to it.
     */
    private CheckRecordBean checkRecord;//检测基础数据
    /**
     * Request codes for permission and activity results. They are constant-valued finals, so
     * onActivityResult can use them as case labels, and they must stay distinct;
     * requestFrontCamera also selects the front texts in showCameraConfirm and the front facing
     * extra in startCameraCapture.
     */
    private final int requestLocation = 1001;//位置权限请求码
    private final int requestScreen = 1002;//屏幕检测
    private final int requestTouch = 1003;//触摸屏检测
    private final int requestWifi = 1004;//WiFi检测
    private final int requestBluetooth = 1005;//蓝牙检测
    private final int requestRearCamera = 1006;//后相机检测
    private final int requestFrontCamera = 1007;//前相机检测
    private final int requestCompass = 1008;//指南针检测
    private final int requestGravity = 1009;//重力感应检测
    private final int requestKey = 1010;
    /**
     * Cursor into reportAdapter.items shared by every step: results are written at this index, and
     * saveProgress moves it forward by one unless the list is complete. The call chain must
     * therefore visit items in exactly the order buildCheckItems adds them.
     */
    private int currentIndex = 0;//当前检测项
    private ReportAdapter reportAdapter;//检测项列表适配器
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_progress_tip)
    TextView tvProgressTip;//进度提示
    @BindView(R.id.iv_progress)
    ImageView ivProgress;//进度指示器
    @BindView(R.id.srv_item)
    SuperRecyclerView srvItem;
    @BindView(R.id.cpb_progress)
    CircleProgressBar cpbProgress;//进度指示器
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    private LocationManager locationManager;//地理位置管理者
    /**
     * Shared response flag for the timed checks: each sensor or location step clears it first,
     * onSensorChanged or the location listener sets it, and the step's timer reads it to write 正常
     * or 异常.
     */
    private boolean locationReady = false;//定位或传感器是否有响应
    private Dialog permissionDialog;//权限弹窗
    private Recorder recorder;//录音器
    private boolean recording = false;//录音中
    private AlertDialog cameraConfirmDialog;//请打开相机确认弹窗
    private AlertDialog queryDialog;//查询对话框
    private AiQueryPresenter queryClient;//查询请求器
    private LinearLayout loadingLayout;//查询请求Loading视图
    private TextView noDataText;//无数据提示
    private ScrollView queryScrollView;//查询结果滚动视图
    private LinearLayout resultContainer;//查询结果视图容器
    private AlertDialog wifiDialog;//WiFi确认弹窗
    private AlertDialog bluetoothDialog;//蓝牙确认弹窗
    private AlertDialog lightDialog;//闪光灯确认弹窗
    private AlertDialog cameraDialog;//相机确认弹窗
    /**
     * Set by showCameraDialog; cameraClickListener uses it to move from the rear camera item to
     * the front one, or from the front one to the distance check.
     */
    private boolean backCamera = true;//是否是后摄像头
    private AlertDialog callCheckDialog;//通话检测弹窗
    private AlertDialog distanceDialog;//距离感应器弹窗
    private AlertDialog speakerDialog;//扬声器确认弹窗
    private AlertDialog vibratorDialog;//震动确认弹窗
    /**
     * Set once the call intent has been started; onResume clears it and shows the call confirm
     * dialog when the user comes back from the dialer.
     */
    private boolean callPending = false;//已拨打电话，返回后弹出通话确认
    /**
     * Set when the speaker dialog is built; after the user answers, true leads to the loudspeaker
     * step and false to the vibration step.
     */
    private boolean receiverSelected = true;//当前选择的是否是听筒（否则是扬声器）
    /**
     * Created by playTone only when null and set to loop, so one tone keeps playing until
     * speakerClickListener or onDestroy stops, releases and nulls it.
     */
    private MediaPlayer mediaPlayer;//音频播放器
    private AlertDialog lightnessDialog;//亮度调节确认弹窗
    private SeekBar lightnessBar;//亮度进度
    private Sensor currentSensor;//当前测试的传感器
    private PowerManager powerManager;//电源控制器
    private PowerManager.WakeLock wakeLock;//休眠锁
    private Vibrator vibrator;//系统振动
    private AlertDialog recorderDialog;//录音确认弹窗
    private AlertDialog chargeDialog;//充电确认弹窗
    private AlertDialog keyDialog;//按键检测对话框
    /**
     * Gate for onKeyVolume: volume keys are counted only between startKeyCheck showing the dialog
     * and a key result being recorded.
     */
    private boolean keyPending = false;//按键校验中
    private TextView keyTipText;//按键提示
    private ImageView volumeUpIcon;//音量+图标
    private ImageView volumeDownIcon;//音量-图标
    private FingerprintDialogFragment fingerprintDialog;//指纹确认弹窗
    /**
     * Kept open from setFlashlight(true) until setFlashlight(false) on versions below M, where the
     * legacy camera must stay open for the torch to stay lit.
     */
    private Camera flashCamera;//闪光灯使用的相机（API 23以下）

    /**
     * 地理位置权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled here; other permissions go through
        // CheckCallback. An empty grantResults, which the platform delivers when a request is
        // interrupted, counts as denied and skips the location item.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && AppUtils.allGranted(grantResults)) {
            if (requestCode == requestLocation) {
                startLocationCheck();
            }
        } else {
            if (requestCode == requestLocation) {
                skipLocationCheck();
            }
        }
    }

    /**
     * 跳过地理位置校验
     */
    private void skipLocationCheck() {
        // Records the location item as abnormal and continues with the camera status step, the
        // same step the location timer would start.
        setCheckResult("异常");
        checkCamera();
    }

    /**
     * 保存检测进度
     */
    private void saveProgress() {
        // The whole list is saved as JSON under deep_check_record so an unfinished run can resume;
        // the save is skipped while the activity is finishing.
        if (!isFinishing()) {
            PreferenceUtils.save(DeepCheckActivity.this, "deep_check_record", new Gson().toJson(reportAdapter.items));
        }
        // Progress counts the item just written. With 31 items and currentIndex 1: (2 * 100) / 31
        // = 6 percent, and 6 * 360 / 100 = 21 degrees of ring. The index advances only below 100
        // percent, so on the last item it stays put, which the last-item checks in the key,
        // fingerprint and query paths rely on.
        int progress = ((currentIndex + 1) * 100) / reportAdapter.items.size();
        cpbProgress.update(progress * 360 / 100);//更新进度
        tvProgress.setText(progress + "");
        if (progress < 100) {
            if (currentIndex < reportAdapter.items.size() - 1) {
                currentIndex++;
                tvProgressTip.setText("正在检测：" + reportAdapter.items.get(currentIndex).getName());
            }
        }
        scrollToCurrent();
    }

    /**
     * 滚动到当前检测项
     */
    private void scrollToCurrent() {
        // Scrolls to currentIndex - 2 with no offset so the running item shows as the third row;
        // for index 10, item 8 sits at the top.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) srvItem.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(currentIndex - 2, 0);
    }

    /**
     * 设置检测结果
     */
    private void setCheckResult(String value) {
        // Writes only when the index lies inside the list, then refreshes the view and runs
        // saveProgress, so every recorded result also moves the cursor on; callers start the next
        // step after this call so it writes to the next item.
        if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
            reportAdapter.items.get(currentIndex).setValue(value);
            reportAdapter.notifyDataChanged();
            saveProgress();
        }
    }

    /**
     * 地理位置监听器
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Any fix, or a provider being enabled, during the 3 second window counts as working
            // location; status changes and a disabled provider are ignored.
            locationReady = true;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            locationReady = true;
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };


    @SuppressLint("MissingPermission")
    /**
     * 开始位置校验
     */
    private void startLocationCheck() {
        // The 3 second verdict is posted before the provider lookup, so even when no provider is
        // enabled and the method returns early after the toast, the timer still fires, records 异常
        // and continues with checkCamera.
        locationReady = false;
        handler3.postDelayed(() -> {
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (locationReady) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                checkCamera();
                // Updates are removed after the next step has been started; onDestroy removes them
                // again only while locationManager is still set.
                locationManager.removeUpdates(locationListener);
                locationManager = null;
            }
        }, 3000);

        // 获取Location Manager实例，用于控制定位
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 获取当前可用的位置控制器
        List<String> list = locationManager.getProviders(true);

        String locationProvider;
        // The network provider is preferred over GPS when both are enabled. A cached last-known
        // location is enough to count as working without waiting for a new fix; otherwise updates
        // every 1 second or 1 metre are requested.
        if (list != null && list.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;// 是否为网络位置控制器
        } else if (list != null && list.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;// 是否为GPS位置控制器
        } else {
            AppUtils.showToast(this, "请开启GPS或者定位服务");
            return;
        }
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            locationReady = true;
        } else {
            //绑定定位事件
            locationManager.requestLocationUpdates(locationProvider, 1000, 1, locationListener);
        }
    }

    /**
     * 判断是否缺少定位权限
     */
    private Boolean hasLocationPermission() {
        // Returns true when either fine or coarse location is not granted, so
        // checkLocationPermission requests both permissions on true and starts the check directly
        // on false.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int checkCoarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED || checkCoarseLocationPermission != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 显示摄像头确认弹窗
     */
    private void showCameraConfirm(int camera) {
        if (!isFinishing()) {
            if (cameraConfirmDialog == null || !cameraConfirmDialog.isShowing()) {
                String title = "后相头检测";
                String tip = "若打开的是前置相头，请手动切换到后置相头";
                String button = "打开后相头";
                // Only requestFrontCamera switches to the front texts; any other code shows the
                // rear version.
                if (camera == requestFrontCamera) {
                    title = "前相头检测";
                    tip = "若打开的是后置相头，请手动切换到前置相头";
                    button = "打开前相头";
                }
                cameraConfirmDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View confirmView = inflater.inflate(R.layout.dialog_camera_confirm, null);
                TextView tvTitle = confirmView.findViewById(R.id.tv_dialog_title);
                TextView tvTip = confirmView.findViewById(R.id.tv_dialog_tip);
                Button btnOpen = confirmView.findViewById(R.id.btn_open);
                tvTitle.setText(title);
                tvTip.setText(tip);
                btnOpen.setText(button);
                // The capture is launched before the dialog is dismissed; its result returns in
                // onActivityResult under the same request code.
                btnOpen.setOnClickListener(v -> {
                    startCameraCapture(camera);
                    if (cameraConfirmDialog != null && cameraConfirmDialog.isShowing()) {
                        cameraConfirmDialog.dismiss();
                    }
                });
                // setContentView runs after show because AlertDialog installs its own layout when
                // it is first shown, which would replace a view set earlier; every dialog in this
                // class uses the same order.
                cameraConfirmDialog.show();
                cameraConfirmDialog.setContentView(confirmView);
                cameraConfirmDialog.setCanceledOnTouchOutside(false);
                cameraConfirmDialog.setCancelable(false);

                // Window attributes are applied after show: width is the screen width minus 50dp,
                // height wraps content, the background is transparent so the layout's own shape
                // shows, and clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for edit
                // fields inside the dialog.
                WindowManager.LayoutParams params = cameraConfirmDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                cameraConfirmDialog.getWindow().setAttributes(params);
                cameraConfirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                cameraConfirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 启动摄像头进行摄影检测
     */
    private void startCameraCapture(int camera) {
        // The photo goes to a new file in the app image directory named by a UUID with its dashes
        // removed (32 hex characters plus .jpg); missing parent directories are created first so
        // the camera app can write there.
        File imageFile = new File(AppUtils.getImageDir(DeepCheckActivity.this) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Front captures request facing value 1 and rear captures value 2, except that rear
        // captures on one model matched through Build.MODEL send no facing extra; the confirm
        // dialog asks the user to switch cameras by hand when the extra is ignored.
        if (camera == requestFrontCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else {
            if (Build.MODEL != null && !Build.MODEL.contains("Redmi K20")) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 2);
            }
        }
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(imageFile);
        } else {
            uri = AppUtils.getCameraUri(this, imageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        this.startActivityForResult(intent, camera);
        AppUtils.applyOpenTransition(this);
    }

    /**
     * 开关闪光灯
     *
     * @param open 是否是开启
     * @return 操作是否成功
     */
    private boolean setFlashlight(boolean open) {
        // On M and later the torch is set on every camera that reports a flash and faces back, and
        // true is returned even when no camera matched; any exception, such as a missing
        // characteristic, is printed and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager myCameraManager = (CameraManager) getApplication().getSystemService(Context.CAMERA_SERVICE);
                for (String str : myCameraManager.getCameraIdList()) {
                    //检测是否有后置闪光灯
                    CameraCharacteristics cameraCharacteristics = myCameraManager.getCameraCharacteristics(str);
                    boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    int lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (flashAvailable && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                        myCameraManager.setTorchMode(str, open);//开启或者关闭闪光灯
                    }
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Before M, the default camera is opened, its flash mode is set, and it is
                // kept open while the torch is on, then released when the torch is turned off.
                if (flashCamera == null) {
                    flashCamera = Camera.open();
                }
                Camera mCamera = flashCamera;
                // Turning off sets FLASH_MODE_OFF, clears the field and releases the camera, so a
                // later setFlashlight(true) opens a fresh one; turning off while nothing is open
                // opens the default camera just to switch it off and release it.
                Camera.Parameters parameter = mCamera.getParameters();
                if (open)//开启或者关闭闪光灯
                {
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                mCamera.setParameters(parameter);
                if (!open) {
                    flashCamera = null;
                    mCamera.release();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 启动摄像头进行摄影检测
     */
    private void startRearCameraCheck() {
        // Highlights the current row and waits one second before checking permissions; the delay
        // runs on a new Handler that onDestroy does not cancel, so the callback checks isFinishing
        // itself.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                requestCameraAndStorage(requestRearCamera);
            }
        }, 1000);
    }

    /**
     * 请求相机权限
     */
    private void requestCameraAndStorage(int requestCode) {
        // Both camera and write-storage permission are needed before the confirm dialog shows. On
        // denial only the settings prompt appears; nothing else in this class moves the chain on
        // from this item.
        int checkCf_type_1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int checkCf_type_2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkCf_type_1 == PackageManager.PERMISSION_GRANTED
                && checkCf_type_2 == PackageManager.PERMISSION_GRANTED) {
            showCameraConfirm(requestCode);
        } else {
            CheckCallback.requestCameraStoragePermission(this, new CheckCallback.Callback() {
                @Override
                public void onGranted() {
                    showCameraConfirm(requestCode);
                }

                @Override
                public void onDenied(Context context) {
                    showPermissionDialog("开启相机存储权限", "你还没有开启相机权限和存储权限，开启之后才能正常检测");
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 显示权限弹窗
     *
     * @param title   标题
     * @param content 提示内容
     */
    public void showPermissionDialog(String title, String content) {
        // At most one permission dialog shows at a time. DialogFactory gets cancel and settings
        // labels; cancel does nothing and settings opens the app's system settings through
        // CheckCallback.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = DialogFactory.create("1", this, null,
                "", "", title,
                content,
                getString(R.string.cancel),
                getString(R.string.setting), "", "0168b7",
                dialog -> {
                }, dialog -> CheckCallback.openAppSettings(this));
        permissionDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 检测摄像头状态
     */
    private void checkCamera() {
        // The camera status is read immediately: the item is normal only when neither the back nor
        // the front status from CameraStatus equals 2. After 2 seconds the torch is turned off,
        // the result is written and the screen activity step follows.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        boolean result = false;
        if (CameraStatus.getBackStatus() != 2 && CameraStatus.getFrontStatus() != 2) {
            result = true;
        }
        final boolean finalResult = result;
        handler3.postDelayed(() -> {
            setFlashlight(false);
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (finalResult) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                startScreenCheck();
            }
        }, 2000);
    }

    /**
     * 显示蓝牙确认弹窗
     */
    public void showBtDialog() {
        // A new dialog is built only when none is showing, so a repeated result does not stack
        // dialogs. Both buttons share bluetoothClickListener, which records the pressed button's
        // label.
        if (!isFinishing()) {
            if (bluetoothDialog == null || !bluetoothDialog.isShowing()) {
                bluetoothDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_blue_tooth, null);
                view.findViewById(R.id.btn_abnormal).setOnClickListener(bluetoothClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(bluetoothClickListener);
                bluetoothDialog.show();
                bluetoothDialog.setContentView(view);
                bluetoothDialog.setCanceledOnTouchOutside(false);
                bluetoothDialog.setCancelable(false);

                WindowManager.LayoutParams params = bluetoothDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                bluetoothDialog.getWindow().setAttributes(params);
                bluetoothDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                bluetoothDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 显示相机确认弹窗
     */
    public void showCameraDialog(boolean backCamera) {
        // backCamera is stored even when a dialog is already showing and no new one is built. The
        // four defect buttons and the normal button all record their own label as the result.
        this.backCamera = backCamera;
        if (!isFinishing()) {
            if (cameraDialog == null || !cameraDialog.isShowing()) {
                cameraDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_camera, null);
                TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
                if (this.backCamera) {
                    tvTitle.setText("后相头检测");
                } else {
                    tvTitle.setText("前相头检测");
                }
                view.findViewById(R.id.btn_shake).setOnClickListener(cameraClickListener);
                view.findViewById(R.id.btn_no_focusing).setOnClickListener(cameraClickListener);
                view.findViewById(R.id.btn_black_point).setOnClickListener(cameraClickListener);
                view.findViewById(R.id.btn_watermark).setOnClickListener(cameraClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(cameraClickListener);
                cameraDialog.show();
                cameraDialog.setContentView(view);
                cameraDialog.setCanceledOnTouchOutside(false);
                cameraDialog.setCancelable(false);

                WindowManager.LayoutParams params = cameraDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                cameraDialog.getWindow().setAttributes(params);
                cameraDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                cameraDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 显示距离感应弹窗
     */
    public void showDistanceDialog() {
        if (!isFinishing()) {
            if (distanceDialog == null || !distanceDialog.isShowing()) {
                distanceDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_distance, null);
                SimpleDraweeView guideView = view.findViewById(R.id.sdv_guide);
                ImageLoader.display(guideView, "res://app.example/2131558435");
                view.findViewById(R.id.btn_abnormal).setOnClickListener(distanceClickListener);
                distanceDialog.show();
                distanceDialog.setContentView(view);
                distanceDialog.setCanceledOnTouchOutside(false);
                distanceDialog.setCancelable(false);

                WindowManager.LayoutParams params = distanceDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                distanceDialog.getWindow().setAttributes(params);
                distanceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                distanceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }

        }
    }

    /**
     * 显示扬声器确认弹窗
     *
     * @param isReceiver 是否是听筒
     */
    public void showSpeakerDialog(boolean isReceiver) {
        if (!isFinishing()) {
            if (speakerDialog == null || !speakerDialog.isShowing()) {
                // receiverSelected changes only when a new dialog is built; one layout serves both
                // outputs with a different title and tip, and its three buttons share
                // speakerClickListener.
                receiverSelected = isReceiver;
                speakerDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_receiver, null);
                TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
                TextView tvTip = view.findViewById(R.id.tv_dialog_tip);
                if (isReceiver) {
                    tvTitle.setText("听筒检测");
                    tvTip.setText("耳朵靠近听筒是否能听到音乐，听到正常，听不到异常");
                } else {
                    tvTitle.setText("扬声器检测");
                    tvTip.setText("是否能听到音乐，听到正常，听不到异常");
                }
                view.findViewById(R.id.btn_abnormal).setOnClickListener(speakerClickListener);
                view.findViewById(R.id.btn_hoarse).setOnClickListener(speakerClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(speakerClickListener);
                speakerDialog.show();
                speakerDialog.setContentView(view);
                speakerDialog.setCanceledOnTouchOutside(false);
                speakerDialog.setCancelable(false);

                WindowManager.LayoutParams params = speakerDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                speakerDialog.getWindow().setAttributes(params);
                speakerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                speakerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 设置扬声器模式
     */
    private void setSpeakerModeInner(AudioManager audioManager, int mode, boolean speakerOn) {
        // With a null manager the audio service is fetched here; speakerphone state is set before
        // the mode. Failures are printed and ignored, so the check carries on with whatever
        // routing the system kept.
        try {
            if (audioManager == null) {
                //获取音频管理器
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }
            audioManager.setSpeakerphoneOn(speakerOn);
            audioManager.setMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     */
    private void playTone(int streamType) {
        // Does nothing while a player exists, so a second call neither restarts nor switches the
        // stream. The voice-call stream plays R.raw.receiver and any other stream
        // R.raw.loudspeaker; the stream type is set before prepare, as MediaPlayer requires.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            Resources resources = getResources();
            AssetFileDescriptor descriptor;
            if (streamType == AudioManager.STREAM_VOICE_CALL) {
                descriptor = resources.openRawResourceFd(R.raw.receiver);
            } else {
                descriptor = resources.openRawResourceFd(R.raw.loudspeaker);
            }
            //设置声音通道，AudioManager.STREAM_SYSTEM：系统声音，如电话铃声，按键声音等；AudioManager.STREAM_MUSIC：音乐以及游戏音效等；AudioManager.STREAM_VOICE_CALL:电话声音
            mediaPlayer.setAudioStreamType(streamType);
            //设置是否循环播放
            mediaPlayer.setLooping(true);
            try {
                // The raw resource is read through its offset and length inside the packaged file
                // rather than as a standalone file.
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                        descriptor.getStartOffset(),
                        descriptor.getLength());
                //准备播放
                mediaPlayer.prepare();
                //开始播放
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开听筒进行检测
     */
    private void startReceiverCheck() {
        // After one second routes audio to the earpiece at raised volume, starts the looping tone
        // and asks whether it was heard; the answer then leads to the loudspeaker step.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                prepareAudioOutput(AudioManager.STREAM_VOICE_CALL);
                showSpeakerDialog(true);
            }
        }, 1000);
    }

    /**
     * 开始查询检测结果校验
     */
    private void startQueryCheck() {
        // After one second shows the warranty query dialog, whose close button ends the run
        // through finishWithReports.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                showQueryDialog();
            }
        }, 1000);
    }

    /**
     * 开始指南针传感器校验
     */
    private void startCompassCheck() {
        // Same pattern as the other sensor steps: clear the flag, post a 2.5 second verdict, then
        // register the magnetic field sensor only when the compass feature exists, so a device
        // without it ends as 异常. The timer unregisters this listener and hands over to the
        // location step.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        locationReady = false;
        handler3.postDelayed(() -> {
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                sensorManager.unregisterListener(DeepCheckActivity.this);
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (locationReady) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                checkLocationPermission();
            }
        }, 2500);
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * 开始调用指南针进行检测
     */
    private void startCompassActivity() {
        // Opens CheckCompassActivity after one second; its result under requestCompass is recorded
        // in onActivityResult, which then starts the gravity activity.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                startActivityForResult(new Intent(this, CheckCompassActivity.class), requestCompass);
                AppUtils.applyOpenTransition(this);
            }
        }, 1000);
    }

    /**
     * 显示距离感应器弹窗
     */
    private void startDistanceDialogCheck() {
        // The dialog appears after one second and the proximity listener is registered one second
        // after that; the inner post is scheduled even when the outer check found the activity
        // finishing, so it carries its own isFinishing check.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                showDistanceDialog();
            }
            new Handler().postDelayed(() -> {
                if (!isFinishing()) {
                    startProximityListener();
                }
            }, 1000);
        }, 1000);
    }

    /**
     * 注册距离感应器监听
     */
    @SuppressLint("InvalidWakeLockTag")
    private void startProximityListener() {
        // Creates the sensor manager and a PROXIMITY_SCREEN_OFF wake lock on first use; that lock
        // lets the system blank the screen while the sensor is covered. The listener goes on the
        // default proximity sensor at normal delay.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }
        if (wakeLock == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        }
        currentSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(proximityListener, currentSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 距离感应器事件监听器
     */
    private SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading of 0 means covered: the wake lock is acquired once and a 5 second timeout
            // is armed. Any other reading while the lock is held means uncovered: listener
            // removed, lock released, timeout cancelled and 正常 recorded. Covering and uncovering
            // within 2 seconds gives 正常; staying covered 5 seconds lets timeoutTask record 异常.
            // Non-zero readings before any cover are ignored.
            float[] its = event.values;
            if (its == null) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                if (its[0] == 0) {
                    //遮住感应器
                    if (!wakeLock.isHeld()) {
                        try {
                            wakeLock.acquire();
                            //五秒之内没有动静，则认定异常
                            timeoutHandler.postDelayed(timeoutTask, 5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    //未遮住感应器
                    if (wakeLock != null && wakeLock.isHeld()) {
                        try {
                            sensorManager.unregisterListener(proximityListener);
                            // With reference counting off, one release drops the lock however many
                            // acquires happened.
                            wakeLock.setReferenceCounted(false);
                            wakeLock.release();
                            timeoutHandler.removeCallbacks(timeoutTask);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (distanceDialog != null && distanceDialog.isShowing()) {
                            distanceDialog.dismiss();
                        }
                        setCheckResult("正常");//距离感应器被遮盖后能够休眠，说明是正常的
                        startReceiverCheck();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * 距离感应器结果校验
     */
    private Handler timeoutHandler = new Handler();

    /**
     * 距离感应器结果异常超时
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs 5 seconds after the sensor was covered unless cancelled: it removes the
            // listener, releases the lock, records 异常 and moves on to the earpiece step, just as
            // the normal uncover path does.
            try {
                sensorManager.unregisterListener(proximityListener);
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (distanceDialog != null && distanceDialog.isShowing()) {
                distanceDialog.dismiss();
            }
            setCheckResult("异常");//距离感应器未被遮盖后无法唤醒，说明是异常的
            startReceiverCheck();
        }
    };

    /**
     * 显示亮度调节弹窗
     */
    private void startLightnessCheck() {
        // After one second shows the brightness dialog and registers lightnessListener on the
        // light sensor; that listener keeps driving screen brightness until lightnessClickListener
        // or onDestroy unregisters it.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                showLightnessDialog();
                if (sensorManager == null) {
                    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                }
                currentSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                sensorManager.registerListener(lightnessListener, currentSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }, 1000);
    }

    /**
     * 电量监听器
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // state at once and a phone already charging or full passes right away. Other statuses
            // are ignored and the receiver stays registered until a charger is plugged in or a
            // dialog button is pressed.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL) {
                    try {
                        // Unregistering before recording stops a later battery update from
                        // recording again and advancing currentIndex a second time; the try covers
                        // a receiver that is already unregistered.
                        unregisterReceiver(batteryReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setCheckResult("正常");
                    if (chargeDialog != null && chargeDialog.isShowing()) {
                        chargeDialog.dismiss();
                    }
                    startKeyCheck();
                }
            }
        }
    };

    /**
     * 充电确认弹窗
     */
    public void showChargeDialog() {
        // The abnormal button records its own label; the cancel button records 暂未检测 instead, as
        // handled in chargeClickListener.
        if (!isFinishing()) {
            if (chargeDialog == null || !chargeDialog.isShowing()) {
                chargeDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_charge, null);
                view.findViewById(R.id.btn_abnormal).setOnClickListener(chargeClickListener);
                view.findViewById(R.id.btn_cancel).setOnClickListener(chargeClickListener);
                chargeDialog.show();
                chargeDialog.setContentView(view);
                chargeDialog.setCanceledOnTouchOutside(false);
                chargeDialog.setCancelable(false);

                WindowManager.LayoutParams params = chargeDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                chargeDialog.getWindow().setAttributes(params);
                chargeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                chargeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 显示录音确认弹窗
     */
    public void showRecorderDialog() {
        if (!isFinishing()) {
            if (recorderDialog == null || !recorderDialog.isShowing()) {
                recorderDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_recorder, null);
                view.findViewById(R.id.tv_retry)
                        .setOnClickListener(v -> {
                            // While a recording runs, retry only shows a toast. Otherwise a
                            // recorder that reports no recording is reset before restarting; in
                            // every other case recording just starts again and replays after 3
                            // seconds.
                            if (recording) {
                                AppUtils.showToast(DeepCheckActivity.this, "正在录音");
                            } else if (recorder != null && !recorder.hasRecording()) {
                                recorder.reset(true);
                                startRecording();
                            } else {
                                startRecording();
                            }
                        });
                view.findViewById(R.id.btn_abnormal).setOnClickListener(recorderClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(recorderClickListener);
                recorderDialog.show();
                recorderDialog.setContentView(view);
                recorderDialog.setCanceledOnTouchOutside(false);
                recorderDialog.setCancelable(false);

                WindowManager.LayoutParams params = recorderDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                recorderDialog.getWindow().setAttributes(params);
                recorderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                recorderDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 开始MIC检测
     */
    private void startMicrophoneCheck() {
        // Devices without a microphone get 异常 at once and skip straight to the compass activity,
        // the step the recorder dialog leads to as well.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                if (AppUtils.hasMicrophone(this)) {
                    startRecorderCheck();
                } else {
                    setCheckResult("异常");
                    startCompassActivity();
                }
            }
        }, 1000);
    }

    /**
     * 开始录音检测
     */
    private void startRecorderCheck() {
        // With RECORD_AUDIO granted the dialog shows and recording starts immediately; the
        // permission callback does the same after a grant, while a denial only shows the settings
        // prompt.
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            CheckCallback.requestRecordPermission(this, new CheckCallback.Callback() {
                @Override
                public void onGranted() {
                    super.onGranted();
                    showRecorderDialog();
                    startRecording();
                }

                @Override
                public void onDenied(@NotNull Context context) {
                    super.onDenied(context);
                    showPermissionDialog("开启录音权限", "你还没有开启录音权限，开启之后才可检测");
                }
            });
        } else {
            showRecorderDialog();
            startRecording();
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Records for 3 seconds, then stops, raises media volume to at least half and plays the
        // clip back so the user can judge the microphone. If start throws, recording stays false
        // and no playback is scheduled.
        AppUtils.showToast(this, "正在录音");
        if (recorder == null) {
            recorder = new Recorder(this);
        }
        try {
            recorder.start();
            recording = true;
            new Handler().postDelayed(() -> {
                // The recorder null check matters because recorderClickListener may have stopped
                // and dropped it during the 3 seconds.
                if (!isFinishing() && recorder != null) {
                    recorder.stop();
                    recording = false;
                    raiseMediaVolume();
                    recorder.play();
                    AppUtils.showToast(this, "正在播放录音");
                }
            }, 3000);

        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
        }
    }

    /**
     * 提高系统音量
     */
    private void raiseMediaVolume() {
        try {
            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Only raises, never lowers: with a maximum of 15, a volume of 4 becomes 7 (15 / 2 in
            // integer math), while 9 is left as it is.
            int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (volume < maxVolume / 2) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, AudioManager.FLAG_SHOW_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始震动检测
     */
    private void startVibratorCheck() {
        // Starts the repeating vibration before the dialog; it keeps going until
        // vibratorClickListener or onDestroy cancels it.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                vibrate2();
                showVibratorDialog();
            }
        }, 1000);
    }

    /**
     * 开始按键检测
     */
    private void startKeyCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                // keyPending is set before the dialog exists, and onKeyVolume also needs both
                // icons bound, so keys pressed before the dialog appears are ignored.
                keyPending = true;
                showKeyDialog();
            }
        }, 1000);
    }

    /**
     * 检查指纹权限后开始指纹检测
     */
    private void checkFingerprint() {
        // USE_FINGERPRINT must be granted before the key is generated; a denial only shows the
        // settings prompt and leaves the item pending.
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            CheckCallback.requestFingerprintPermission(this, new CheckCallback.Callback() {
                @Override
                public void onGranted() {
                    createFingerprintKey();
                }

                @Override
                public void onDenied(Context context) {
                    showPermissionDialog("开启指纹权限", "你还没有开启指纹权限，开启之后才可读取指纹信息");
                }
            });
        } else {
            createFingerprintKey();
        }
    }

    /**
     * 创建一个 KeyStore 密钥
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void createFingerprintKey() {
        // Each call generates a fresh AES/CBC/PKCS7 key under the alias default_key, replacing any
        // earlier key with that alias. The key requires user authentication. Any failure is
        // printed and marks the fingerprint item abnormal, so the chain goes on.
        try {
            // 生成密钥
            KeyStore mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with a null stream is required before the Android keystore can be used.
            mKeyStore.load(null);

            KeyGenerator mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // The alias must match the one initCipher reads, and CBC with PKCS7 padding must match
            // its transformation string, or Cipher.init fails and the item is recorded abnormal.
            mKeyGenerator.init(new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            mKeyGenerator.generateKey();
            initCipher(mKeyStore);
        } catch (Exception e) {
            e.printStackTrace();
            onAuthenticated(false);
        }
    }

    /**
     * 初始化 Cipher
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initCipher(KeyStore mKeyStore) {
        try {
            // Reads the key generated just before, with no password, and initialises an
            // AES/CBC/PKCS7 cipher for encryption, which the fingerprint dialog then receives. A
            // failure, for example a key invalidated by new enrolments, records the item abnormal
            // through onAuthenticated(false).
            SecretKey key = (SecretKey) mKeyStore.getKey("default_key",
                    null);
            Cipher mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_CBC + "/" +
                    KeyProperties.ENCRYPTION_PADDING_PKCS7);

            mCipher.init(Cipher.ENCRYPT_MODE, key);
            showFingerprintDialog(mCipher);
        } catch (Exception exception) {
            exception.printStackTrace();
            onAuthenticated(false);
        }
    }

    /**
     * 获取返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screen, touch, compass and gravity continue only when the helper returns RESULT_OK with
        // data, whose result extra becomes the item value. WiFi, bluetooth and both cameras ignore
        // resultCode and data and always show the matching confirm dialog, where the user judges
        // by hand.
        switch (requestCode) {
            case requestScreen:
                if (data != null && resultCode == RESULT_OK) {
                    setCheckResult(data.getStringExtra("result"));
                    startTouchCheck();
                }
                break;
            case requestTouch:
                if (data != null && resultCode == RESULT_OK) {
                    setCheckResult(data.getStringExtra("result"));
                    startCallCheck();
                }
                break;
            case requestBluetooth:
                showBtDialog();
                break;
            case requestWifi:
                showWifiDialog();
                break;
            case requestRearCamera:
                showCameraDialog(true);
                break;
            case requestFrontCamera:
                showCameraDialog(false);
                break;
            case requestCompass:
                if (data != null && resultCode == RESULT_OK) {
                    setCheckResult(data.getStringExtra("result"));
                    startGravityActivity();
                }
                break;
            case requestGravity:
                if (data != null && resultCode == RESULT_OK) {
                    setCheckResult(data.getStringExtra("result"));
                    startChargeCheck();
                }
                break;
        }
    }

    /**
     * 开始重力感应检测
     */
    private void startGravityActivity() {
        // Opens CheckGravityActivity after one second; its result under requestGravity leads to
        // the charge step.
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                startActivityForResult(new Intent(this, CheckGravityActivity.class), requestGravity);
                AppUtils.applyOpenTransition(this);
            }
        }, 1000);
    }

    /**
     * 震动
     */
    private void vibrate2() {
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // Times are in ms and alternate off and on, starting with off: wait 100, vibrate 1000,
        // pause 10, vibrate 1000. Repeat index 1 loops back to the first vibrate, so after the
        // initial 100 ms wait it cycles until cancel is called; the vibrator is kept in a field
        // for that.
        long[] patter = {100, 1000, 10, 1000};
        vibrator.vibrate(patter, 1);//从下标1开始循环震动
    }

    /**
     * 显示按键确认弹窗
     */
    public void showKeyDialog() {
        // The tip text and both volume icons are kept in fields for onKeyVolume. The key listener
        // returns false, so volume presses still reach the system and change the volume while they
        // are counted.
        if (!isFinishing()) {
            if (keyDialog == null || !keyDialog.isShowing()) {
                keyDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_key, null);
                view.findViewById(R.id.btn_abnormal).setOnClickListener(keyClickListener);
                keyTipText = view.findViewById(R.id.tv_dialog_tip);
                volumeUpIcon = view.findViewById(R.id.iv_volume_up);
                volumeDownIcon = view.findViewById(R.id.iv_volume_down);
                keyDialog.show();
                keyDialog.setContentView(view);
                keyDialog.setCanceledOnTouchOutside(false);
                keyDialog.setCancelable(false);

                WindowManager.LayoutParams params = keyDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                keyDialog.getWindow().setAttributes(params);
                keyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                keyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                keyDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                    onKeyVolume(i, keyEvent);
                    return false;
                });
            }

        }
    }

    /**
     * 显示指纹识别弹窗
     */
    private void showFingerprintDialog(Cipher mCipher) {
        // A new fragment is made on each call and receives the cipher; onAuthenticated dismisses
        // it if it is still added.
        fingerprintDialog = new FingerprintDialogFragment();
        fingerprintDialog.setCipher(mCipher);
        fingerprintDialog.show(getSupportFragmentManager(), "fingerprint");
    }

    /**
     * 指纹识别结果回调
     */
    public void onAuthenticated(Boolean b) {
        // Records 正常 or 异常. setCheckResult leaves currentIndex in place only on the last item, so
        // still seeing 指纹 at the last index means the fingerprint item ended the list and the
        // report is finished; otherwise the warranty query follows.
        if (fingerprintDialog != null && fingerprintDialog.isAdded()) {
            fingerprintDialog.dismiss();
        }
        setCheckResult(b ? "正常" : "异常");
        if (currentIndex == reportAdapter.items.size() - 1 && reportAdapter.items.get(currentIndex).getName().equalsIgnoreCase("指纹")) {
            finishWithReports();
        } else {
            startQueryCheck();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A record passed under "model" is used as is; otherwise one is built from Build.BRAND,
        // Build.MODEL and DeviceInfo with an empty phone name and network, which leaves the
        // network item out of a new list.
        checkRecord = getIntent().getParcelableExtra("model");
        if (checkRecord == null) {
            checkRecord = new CheckRecordBean();
            checkRecord.setPhoneName("");
            checkRecord.setNetwork("");
            checkRecord.setBrand(Build.BRAND);
            checkRecord.setPhoneType(Build.MODEL);
            checkRecord.setRam(DeviceInfo.getTotalRam());
            checkRecord.setRom(DeviceInfo.getTotalRom());
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
        params.setMargins(0, ScreenUtils.getInstance().dp2px(this, 25), 0, 0);
        rlTop.setLayoutParams(params);
        // The list must exist before the first step, and initSensors must run before
        // startCurrentCheck because the automatic steps use sensorManager and packageManager
        // directly.
        initReportList();
        initSensors();
        startCurrentCheck();
    }

    /**
     * 初始化传感器
     */
    private void initSensors() {
        // Keeps the screen on for the whole run so sleep does not interrupt timers and sensor
        // steps. TYPE_ORIENTATION serves the level item and TYPE_MAGNETIC_FIELD the compass item.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        packageManager = getApplication().getPackageManager();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * 初始化报告列表
     */
    private void initReportList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        srvItem.setLayoutManager(manager);
        srvItem.setRefreshEnabled(false);
        srvItem.setLoadMoreEnabled(false);
        List<CheckReportBean> items = null;
        // A saved non-empty JSON list from an unfinished run is restored and currentIndex set just
        // before its first untested item; an empty value, a parse failure or an empty list falls
        // back to a fresh list from buildCheckItems.
        String checkRecord = PreferenceUtils.load(this, "deep_check_record");
        if (!TextUtils.isEmpty(checkRecord)) {
            try {
                Gson gson = new Gson();
                items = gson.fromJson(checkRecord, new TypeToken<List<CheckReportBean>>() {
                }.getType());
                currentIndex = findResumeIndex(items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (items == null || items.size() == 0) {
            items = buildCheckItems();
        }
        reportAdapter = new ReportAdapter(this, items);
        srvItem.setAdapter(reportAdapter);
    }

    /**
     * 创建检测列表项
     */
    private List<CheckReportBean> buildCheckItems() {
        // Item order here is the order the check chain runs, so adding, removing or moving a name
        // means changing the matching step calls too. Brand is prefilled with the record's brand,
        // so a new run starts at the model item.
        List<CheckReportBean> items = new ArrayList<>();
        String[] baseItems = new String[]{"品牌", "型号", "网络类型", "存储容量"};
        String[] stateItems = new String[]{"无线网络", "蓝牙", "重力感应器", "距离感应器", "光线感应器", "水平仪", "指南针", "定位", "摄像头"};
        String[] activeItems = new String[]{"显示屏", "触摸屏", "通话", "WIFI", "蓝牙", "闪光灯", "后相头", "前相头", "距离感应",
                "听筒", "扬声器", "振动", "亮度调节", "送话器", "指南针", "重力感应", "充电", "按键"};
        for (int i = 0; i < baseItems.length; i++) {
            // The network item at index 2 is added only when the record has a network value;
            // checkBrand looks at index 2 to decide whether to run the network step.
            if (i == 2) {
                if (TextUtils.isEmpty(checkRecord.getNetwork())) {
                    continue;
                }
            }
            CheckReportBean reportBean = new CheckReportBean();
            reportBean.setName(baseItems[i]);
            if (i == 0) {
                reportBean.setValue(checkRecord.getBrand());
            } else {
                reportBean.setValue("未检测");
            }
            items.add(reportBean);
        }
        // Flag 1 marks automatic state items and flag 2 manual items, and finishWithReports splits
        // the report by it. 蓝牙 and 指南针 appear in both groups, and startCurrentCheck tells them
        // apart by flag.
        for (String name : stateItems) {
            CheckReportBean reportBean = new CheckReportBean();
            reportBean.setName(name);
            reportBean.setValue("未检测");
            reportBean.setFlag(1);
            items.add(reportBean);
        }
        for (String name : activeItems) {
            CheckReportBean reportBean = new CheckReportBean();
            reportBean.setName(name);
            reportBean.setValue("未检测");
            reportBean.setFlag(2);
            items.add(reportBean);
        }
        // Fingerprint is added only when both the app helper and the system feature report
        // support; it then sits right after 按键, which the key step checks by name.
        boolean hasFingerprint = getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
        if (AppUtils.supportsFingerprint(this) && hasFingerprint) {
            CheckReportBean fingerprint = new CheckReportBean();
            fingerprint.setName("指纹");
            fingerprint.setValue("未检测");
            fingerprint.setFlag(2);
            items.add(fingerprint);
        }
        //只有华为、小米、VIVO、OPPO、荣耀手机才会有查询保修检测项
        if (!TextUtils.isEmpty(Build.BRAND)) {
            // The warranty query item goes last, and only when the lower-cased brand contains one
            // of five fixed names.
            String brand = Build.BRAND.toLowerCase();
            if (brand.contains("huawei") || brand.contains("xiaomi") ||
                    brand.contains("vivo") || brand.contains("oppo") || brand.contains("honor")) {
                CheckReportBean query = new CheckReportBean();
                query.setName("查询保修");
                query.setValue("未检测");
                query.setFlag(2);
                items.add(query);
            }
        }
        return items;
    }

    /**
     * 寻找恢复检测的位置
     */
    private int findResumeIndex(List<CheckReportBean> savedItems) {
        // Returns the index before the first 未检测 value, because startCurrentCheck calls
        // saveProgress first, which advances by one. Items tested up to index 6 with index 7
        // untested return 6, and the run resumes at 7. With nothing untested the last index is
        // returned, where saveProgress does not advance. Null values count as empty, not untested.
        if (savedItems != null && savedItems.size() > 0) {
            for (int i = 0; i < savedItems.size(); i++) {
                if (AppUtils.nullToEmpty(savedItems.get(i).getValue()).equals("未检测")) {
                    return i - 1;
                }
            }
        }
        return savedItems.size() - 1;
    }

    /**
     * 布局资源初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_check);
        // Views must be bound before initData, which uses rlTop, srvItem and the progress views.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        try {
            // Stops what the steps may have left running: pending automatic timers, location
            // updates, the torch, the recorder, the query presenter, all three sensor listeners,
            // the battery receiver, the tone and the vibration. Each release is guarded so one
            // failure does not skip the rest.
            handler3.removeCallbacksAndMessages(null);
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            setFlashlight(false);
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        if (queryClient != null) {
            queryClient.detachView();
            queryClient = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager.unregisterListener(proximityListener);
            sensorManager.unregisterListener(lightnessListener);
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is expected when no charge step ran, so it is swallowed.
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {

        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        if (vibrator != null) {
            try {
                vibrator.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }

    /**
     * 传感器检测回调，收到数据即认为传感器正常
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any event from one of the five checked types counts as a working sensor: the listener is
        // removed from every sensor at once and the shared flag set for the pending timer. The
        // values themselves are not inspected.
        if (event != null) {
            Sensor sensor = event.sensor;
            if (sensor != null) {
                int type = sensor.getType();
                if (type == Sensor.TYPE_MAGNETIC_FIELD || type == Sensor.TYPE_ORIENTATION || type == Sensor.TYPE_LIGHT
                        || type == Sensor.TYPE_PROXIMITY || type == Sensor.TYPE_GRAVITY) {
                    sensorManager.unregisterListener(this);
                    locationReady = true;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * WiFi确认弹窗的监听
     */
    private View.OnClickListener wifiClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The pressed button's label (abnormal, weak signal or normal) is stored as the
            // result, so the layout text is what appears in the report; the bluetooth settings
            // step follows.
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            startBluetoothSettings();
            if (wifiDialog != null && wifiDialog.isShowing()) {
                wifiDialog.dismiss();
            }
        }
    };

    /**
     * 通话结果监听
     */
    private View.OnClickListener callClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same label-as-result rule; the call result leads to the WiFi settings step.
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            startWifiSettings();
            if (callCheckDialog != null && callCheckDialog.isShowing()) {
                callCheckDialog.dismiss();
            }
        }
    };

    private View.OnClickListener bluetoothClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Records the label, closes the dialog and moves on to the torch step.
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                bluetoothDialog.dismiss();
            }
            startFlashCheck();
        }
    };

    private View.OnClickListener lightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The torch is turned off before the label is recorded and the rear camera step
            // starts.
            setFlashlight(false);
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            startRearCameraCheck();
            if (lightDialog != null && lightDialog.isShowing()) {
                lightDialog.dismiss();
            }
        }
    };

    private View.OnClickListener cameraClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Records the chosen defect or normal label, then goes from the rear camera to the
            // front one, or from the front camera to the distance check, depending on backCamera.
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            if (cameraDialog != null && cameraDialog.isShowing()) {
                cameraDialog.dismiss();
            }
            if (backCamera) {
                startFrontCameraCheck();
            } else {
                startDistanceDialogCheck();
            }
        }
    };

    private View.OnClickListener distanceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Removing the proximity listener on the manual path keeps later sensor readings
                // from recording a second result for this item.
                sensorManager.unregisterListener(proximityListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            if (distanceDialog != null && distanceDialog.isShowing()) {
                distanceDialog.dismiss();
            }
            startReceiverCheck();
        }
    };

    private View.OnClickListener speakerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tone is stopped, released and nulled first so the next step's playTone builds a
            // fresh player for its own stream; audio returns to normal mode with speakerphone on
            // before the label is recorded.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (speakerDialog != null && speakerDialog.isShowing()) {
                speakerDialog.dismiss();
            }
            setSpeakerModeInner(null, AudioManager.MODE_NORMAL, true);
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            if (receiverSelected) {
                startSpeakerCheck();
            } else {
                startVibratorCheck();
            }
        }
    };

    private View.OnClickListener vibratorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cancels the looping vibration, records the label and moves on to the brightness
            // step.
            if (vibrator != null) {
                try {
                    vibrator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            if (vibratorDialog != null && vibratorDialog.isShowing()) {
                vibratorDialog.dismiss();
            }
            startLightnessCheck();
        }
    };

    private View.OnClickListener lightnessClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The light listener is removed so screen brightness stops following the sensor; a
                // failure here is ignored.
                sensorManager.unregisterListener(lightnessListener);
            } catch (Exception e) {
            }
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            if (lightnessDialog != null && lightnessDialog.isShowing()) {
                lightnessDialog.dismiss();
            }
            startMicrophoneCheck();
        }
    };

    private View.OnClickListener recorderClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The recorder is stopped and dropped, so the delayed playback in startRecording finds
            // it null and does nothing; the compass activity follows.
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recorder = null;
            }
            String value = ((Button) v).getText().toString();
            setCheckResult(value);
            if (recorderDialog != null && recorderDialog.isShowing()) {
                recorderDialog.dismiss();
            }
            startCompassActivity();
        }
    };

    private View.OnClickListener chargeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (batteryReceiver != null) {
                try {
                    // The receiver is dropped first so a charger plugged in later cannot record a
                    // second result.
                    unregisterReceiver(batteryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String value = ((Button) v).getText().toString();
            if (v.getId() == R.id.btn_cancel) {
                value = "暂未检测";
            }
            setCheckResult(value);
            if (chargeDialog != null && chargeDialog.isShowing()) {
                chargeDialog.dismiss();
            }
            startKeyCheck();
        }
    };

    private View.OnClickListener keyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Records 异常 and routes like advanceAfterKey: finish when the key item was last, run
            // the fingerprint step when it comes next and a lock screen is set (else 未设置),
            // otherwise go to the query.
            setCheckResult("异常");
            keyPending = false;
            if (keyDialog != null && keyDialog.isShowing()) {
                keyDialog.dismiss();
            }
            if (currentIndex == reportAdapter.items.size() - 1 &&
                    reportAdapter.items.get(currentIndex).getName().equalsIgnoreCase("按键")) {
                finishWithReports();
            } else {
                //开始指纹检查
                if (reportAdapter.items.get(currentIndex).getName().equalsIgnoreCase("指纹")) {
                    boolean hasLockScreen = AppUtils.isLockScreenSet(DeepCheckActivity.this, false);
                    if (hasLockScreen) {
                        checkFingerprint();
                    } else {
                        setCheckResult("未设置");
                        if (currentIndex == reportAdapter.items.size() - 1 &&
                                reportAdapter.items.get(currentIndex).getName().equalsIgnoreCase("指纹")) {
                            finishWithReports();
                        } else {
                            startQueryCheck();
                        }
                    }
                } else {
                    startQueryCheck();
                }
            }
        }
    };

    /**
     * 开始当前检测项
     */
    private void startCurrentCheck() {
        // Starts the spinning indicator, creates handler3, then calls saveProgress, which moves
        // currentIndex onto the item to run: from the resume index, or from brand at 0 to model at
        // 1 in a new list. The switch dispatches by name, so names must match buildCheckItems
        // exactly, and each started step chains on by itself.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        ivProgress.startAnimation(animation);

        handler3 = new Handler();
        saveProgress();
        switch (reportAdapter.items.get(currentIndex).getName()) {
            case "品牌":
            case "型号":
                checkBrand();
                break;
            case "网络类型":
                checkNetworkType();
                break;
            case "存储容量":
                checkStorage();
                break;
            case "无线网络":
                checkWirelessNetwork();
                break;
            case "蓝牙":
                // For 蓝牙, flag 1 is the automatic availability check and flag 2 the manual
                // settings check; 指南针 below is split the same way.
                if (reportAdapter.items.get(currentIndex).getFlag() == 1) {
                    checkBluetooth();
                } else {
                    startBluetoothSettings();
                }
                break;
            case "重力感应器":
                startGravityCheck();
                break;
            case "距离感应器":
                startProximitySensorCheck();
                break;
            case "光线感应器":
                startLightSensorCheck();
                break;
            case "水平仪":
                startLevelCheck();
                break;
            case "指南针":
                if (reportAdapter.items.get(currentIndex).getFlag() == 1) {
                    startCompassCheck();
                } else {
                    startCompassActivity();
                }
                break;
            case "定位":
                checkLocationPermission();
                break;
            case "扬声器":
                startSpeakerCheck();
                break;
            case "闪光灯":
                startFlashCheck();
                break;
            case "摄像头":
                checkCamera();
                break;
            case "显示屏":
                startScreenCheck();
                break;
            case "触摸屏":
                startTouchCheck();
                break;
            case "通话":
                startCallCheck();
                break;
            case "WIFI":
                startWifiSettings();
                break;
            case "后相头":
                startRearCameraCheck();
                break;
            case "前相头":
                startFrontCameraCheck();
                break;
            case "距离感应":
                startDistanceDialogCheck();
                break;
            case "听筒":
                startReceiverCheck();
                break;
            case "振动":
                startVibratorCheck();
                break;
            case "亮度调节":
                startLightnessCheck();
                break;
            case "送话器":
                startMicrophoneCheck();
                break;
            case "重力感应":
                startGravityActivity();
                break;
            case "充电":
                startChargeCheck();
                break;
            case "按键":
                startKeyCheck();
                break;
            case "指纹":
                // The fingerprint item needs a lock screen; without one it records 未设置 and
                // finishes when it is the last item, otherwise goes on to the query.
                boolean hasLockScreen = AppUtils.isLockScreenSet(DeepCheckActivity.this, false);
                if (hasLockScreen) {
                    checkFingerprint();
                } else {
                    setCheckResult("未设置");
                    if (currentIndex == reportAdapter.items.size() - 1 &&
                            reportAdapter.items.get(currentIndex).getName().equalsIgnoreCase("指纹")) {
                        finishWithReports();
                    } else {
                        startQueryCheck();
                    }
                }
                break;
            case "查询保修":
                startQueryCheck();
                break;
        }
    }

    /**
     * 检测品牌型号
     */
    private void checkBrand() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // After one second the model item gets the record's phone type; the network step follows
        // only when item 2 is the network item, otherwise storage comes next.
        handler3.postDelayed(() -> {
            setCheckResult(checkRecord.getPhoneType());
            if (reportAdapter.items.get(2).getName().equalsIgnoreCase("网络类型")) {
                checkNetworkType();
            } else {
                checkStorage();
            }
        }, 1000);
    }

    /**
     * 检测手机网络类型
     */
    private void checkNetworkType() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // The record's network value is written after one second, then storage follows.
        handler3.postDelayed(() -> {
            setCheckResult(checkRecord.getNetwork());
            checkStorage();
        }, 1000);
    }

    /**
     * 检测手机存储
     */
    private void checkStorage() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        handler3.postDelayed(() -> {
            // RAM and ROM strings are joined with a plus sign, so values 8G and 128G give 8G+128G;
            // the wireless step follows.
            setCheckResult(checkRecord.getRam() + "+" + checkRecord.getRom());
            checkWirelessNetwork();
        }, 1000);
    }

    /**
     * 检测手机无线网络
     */
    private void checkWirelessNetwork() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // After 2 seconds DeviceInfo.isWifiAvailable decides the result, then the automatic
        // bluetooth check follows.
        handler3.postDelayed(() -> {
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (DeviceInfo.isWifiAvailable()) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                checkBluetooth();
            }
        }, 2000);
    }

    /**
     * 检测手机蓝牙
     */
    private void checkBluetooth() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // After 2 seconds DeviceInfo.isBluetoothAvailable decides the result, then the gravity
        // sensor step begins.
        handler3.postDelayed(() -> {
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (DeviceInfo.isBluetoothAvailable()) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                startGravityCheck();
            }
        }, 2000);
    }

    /**
     * 显示WIFI确认弹窗
     */
    public void showWifiDialog() {
        if (!isFinishing()) {
            if (wifiDialog == null || !wifiDialog.isShowing()) {
                // The three buttons record abnormal, weak signal or normal through
                // wifiClickListener.
                wifiDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_wifi, null);
                view.findViewById(R.id.btn_abnormal).setOnClickListener(wifiClickListener);
                view.findViewById(R.id.btn_weak_signal).setOnClickListener(wifiClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(wifiClickListener);
                wifiDialog.show();
                wifiDialog.setContentView(view);
                wifiDialog.setCanceledOnTouchOutside(false);
                wifiDialog.setCancelable(false);

                WindowManager.LayoutParams params = wifiDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wifiDialog.getWindow().setAttributes(params);
                wifiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                wifiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 显示通话确认弹窗
     */
    public void showCallCheckDialog() {
        if (!isFinishing()) {
            if (callCheckDialog == null || !callCheckDialog.isShowing()) {
                // Shown from onResume after the dialer returns; its three buttons record their
                // labels through callClickListener.
                callCheckDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_check_call, null);
                view.findViewById(R.id.btn_abnormal).setOnClickListener(callClickListener);
                view.findViewById(R.id.btn_weak_signal).setOnClickListener(callClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(callClickListener);
                callCheckDialog.show();
                callCheckDialog.setContentView(view);
                callCheckDialog.setCanceledOnTouchOutside(false);
                callCheckDialog.setCancelable(false);

                WindowManager.LayoutParams params = callCheckDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                callCheckDialog.getWindow().setAttributes(params);
                callCheckDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                callCheckDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 显示保修查询弹窗
     */
    public void showQueryDialog() {
        if (!isFinishing()) {
            if (queryDialog == null || !queryDialog.isShowing()) {
                queryDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_query, null);
                LinearLayout baseInfo = view.findViewById(R.id.ll_base_info);
                fillBaseInfo(baseInfo);
                LinearLayout inputLayout = view.findViewById(R.id.ll_input);
                loadingLayout = view.findViewById(R.id.ll_loading);
                EditText etImei = view.findViewById(R.id.edt_imei);
                noDataText = view.findViewById(R.id.tv_no_data);
                queryScrollView = view.findViewById(R.id.sv_query_result);
                resultContainer = view.findViewById(R.id.ll_query_container);

                view.findViewById(R.id.btn_query)
                        .setOnClickListener(button -> {
                            String imei = etImei.getText().toString();
                            if (TextUtils.isEmpty(imei)) {
                                AppUtils.showToast(DeepCheckActivity.this, "请输入IMEI");
                            } else {
                                // The keyboard is hidden before the request so the loading view is
                                // visible.
                                AppUtils.toggleKeyboard(getActivity(), etImei, false);
                                queryImei(imei);
                            }
                        });
                view.findViewById(R.id.btn_close)
                        .setOnClickListener(button -> {
                            // The presenter is detached first so late responses no longer reach
                            // the dialog views; the whole run then finishes whether or not a query
                            // succeeded.
                            if (queryClient != null) {
                                queryClient.detachView();
                                queryClient = null;
                            }
                            if (queryDialog != null && queryDialog.isShowing()) {
                                AppUtils.toggleKeyboard(getActivity(), etImei, false);
                                queryDialog.dismiss();
                            }
                            finishWithReports();
                        });

                // A value that already splits on <br> into several parts is a stored query result
                // from a resumed run, so the input row is hidden and that result is drawn again.
                if (reportAdapter != null && reportAdapter.items != null && currentIndex < reportAdapter.items.size() &&
                        !TextUtils.isEmpty(reportAdapter.items.get(currentIndex).getValue()) &&
                        reportAdapter.items.get(currentIndex).getValue().split("<br>") != null &&
                        reportAdapter.items.get(currentIndex).getValue().split("<br>").length > 1) {
                    inputLayout.setVisibility(View.GONE);
                    showQueryResult(reportAdapter.items.get(currentIndex).getValue());
                } else {
                    inputLayout.setVisibility(View.VISIBLE);
                    // Focus and keyboard wait 300 ms so the dialog window exists when the keyboard
                    // is requested.
                    new Handler().postDelayed(() -> {
                        try {
                            etImei.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUtils.toggleKeyboard(getActivity(), etImei, true);
                    }, 300);
                }

                queryDialog.show();
                queryDialog.setContentView(view);
                queryDialog.setCanceledOnTouchOutside(false);
                queryDialog.setCancelable(false);

                WindowManager.LayoutParams params = queryDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                queryDialog.getWindow().setAttributes(params);
                queryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                queryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }

        }
    }

    /**
     * 发起保修查询请求
     */
    private void queryImei(String imei) {
        // Without network nothing is sent and no message shows. The presenter is created lazily
        // with this activity as listener, and the IMEI is sent under the key sn with parameters
        // from AppUtils.buildParams.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (queryClient == null) {
                queryClient = new AiQueryPresenter(DeepCheckActivity.this);
            }
            Map<String, String> postMap = new HashMap<>();
            postMap.put("sn", imei);
            queryClient.queryAi(AppUtils.buildParams(DeepCheckActivity.this, postMap));
        }
    }

    /**
     * 填充设备基础信息
     */
    private void fillBaseInfo(LinearLayout baseView) {
        // Builds two rows, brand with model and network with storage; the model falls back to the
        // phone type when the phone name is empty.
        baseView.removeAllViews();
        addResultRow("品牌", checkRecord.getBrand(), "型号",
                TextUtils.isEmpty(checkRecord.getPhoneName()) ? checkRecord.getPhoneType() : checkRecord.getPhoneName(),
                baseView);// 填充基础数据
        addResultRow("网络类型", checkRecord.getNetwork(), "存储容量", checkRecord.getRam() + "+" + checkRecord.getRom(),
                baseView);
    }

    /**
     * 添加测试结果行
     */
    private void addResultRow(String titleCn, String resultCn, String titleEn, String resultEn, LinearLayout parent) {
        // Both halves of the row layout reuse the same child ids, so each view is looked up inside
        // its own container; only the first pair is passed through nullToEmpty.
        View itemView = getLayoutInflater().inflate(R.layout.item_check_result_container, parent, false);

        LinearLayout llChineseContainer = itemView.findViewById(R.id.ll_check_result);
        TextView chineseTitle = llChineseContainer.findViewById(R.id.tv_result_title);
        TextView chineseResult = llChineseContainer.findViewById(R.id.tv_result_value);
        chineseTitle.setText(AppUtils.nullToEmpty(titleCn));
        chineseResult.setText(AppUtils.nullToEmpty(resultCn));

        LinearLayout llEnglishContainer = itemView.findViewById(R.id.ll_check_result2);
        TextView englishTitle = llEnglishContainer.findViewById(R.id.tv_result_title);
        TextView englishResult = llEnglishContainer.findViewById(R.id.tv_result_value);
        englishTitle.setText(titleEn);
        englishResult.setText(resultEn);

        parent.addView(itemView, parent.getChildCount());
    }

    /**
     * 发起请求失败
     */
    @Override
    public void requestFailureWithCode(int code, String error) {
        // Hides loading and shows the no-data text; the item value is left unchanged, so closing
        // finishes the run with it as it was.
        loadingLayout.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    /**
     * 保修查询请求成功之后
     */
    @Override
    public void aiQueryResult(ObjModeBean<String> result) {
        loadingLayout.setVisibility(View.GONE);
        // Only code "0" is handled: data goes to showQueryResult and null data records 不支持. Any
        // other code just hides the loading view.
        if (result != null && result.getCode().equals("0")) {
            if (result.getData() != null) {
                showQueryResult(result.getData());
            } else {
                setCheckResult("不支持");
                queryScrollView.setVisibility(View.GONE);
                if (noDataText != null) {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 保修查询请求失败之后
     */
    @Override
    public void aiQueryFailResult(String result) {
        loadingLayout.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    /**
     * 显示保修查询结果
     */
    private void showQueryResult(String classInfo) {
        // Fewer than two <br> parts records 不支持. Otherwise the full text becomes the item value
        // and each part holding an ASCII or full-width colon becomes a row: "A:1<br>B：2<br>C"
        // gives rows A=1 and B=2 and skips C. A part with several colons shows only the text
        // between the first two; rows are appended after existing ones.
        String[] infoList = classInfo.split("<br>");
        if (infoList != null && infoList.length > 1) {
            setCheckResult(classInfo);
            queryScrollView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            for (String item : infoList) {
                String[] keyValue = null;
                if (item.contains(":")) {
                    keyValue = item.split(":");
                } else if (item.contains("：")) {
                    keyValue = item.split("：");
                }
                if (keyValue != null && keyValue.length > 1) {
                    View itemView = getLayoutInflater().inflate(R.layout.item_check_result, resultContainer, false);
                    TextView queryTitle = itemView.findViewById(R.id.tv_result_title);
                    TextView queryResult = itemView.findViewById(R.id.tv_result_value);
                    queryTitle.setText(keyValue[0]);
                    queryResult.setText(keyValue[1]);
                    resultContainer.addView(itemView, resultContainer.getChildCount());
                }
            }
        } else {
            setCheckResult("不支持");
            queryScrollView.setVisibility(View.GONE);
            if (noDataText != null) {
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开始重力传感器校验
     */
    private void startGravityCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Clears the flag and posts a 2.5 second verdict, then registers the gravity sensor
        // without a feature check; the proximity sensor step follows.
        locationReady = false;
        handler3.postDelayed(() -> {
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (locationReady) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                startProximitySensorCheck();
            }
        }, 2500);
        sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 开始距离传感器校验
     */
    private void startProximitySensorCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Same pattern with the proximity sensor, registered only when the feature exists; the
        // light sensor step follows.
        locationReady = false;
        handler3.postDelayed(() -> {
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (locationReady) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                startLightSensorCheck();
            }
        }, 2500);
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * 开始光线传感器校验
     */
    private void startLightSensorCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Same pattern with a 3 second window and the light sensor, registered only when the
        // feature exists; the level step follows.
        locationReady = false;
        handler3.postDelayed(() -> {
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (locationReady) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                startLevelCheck();
            }
        }, 3000);
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT)) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * 开始水平仪校验
     */
    private void startLevelCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Same pattern with the orientation sensor; this timer also unregisters the listener
        // before the compass step starts.
        locationReady = false;
        handler3.postDelayed(() -> {
            if (reportAdapter != null && reportAdapter.items != null && reportAdapter.items.size() > currentIndex) {
                sensorManager.unregisterListener(DeepCheckActivity.this);
                CheckReportBean checkReportBean = reportAdapter.items.get(currentIndex);
                if (locationReady) {
                    checkReportBean.setValue("正常");
                } else {
                    checkReportBean.setValue("异常");
                }
                reportAdapter.notifyDataChanged();
                saveProgress();
                startCompassCheck();
            }
        }, 2500);
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 是否有地理位置权限，没有就先请求权限
     */
    private void checkLocationPermission() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Without the location feature the item is recorded abnormal at once and the chain jumps
        // to the camera status step.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            if (hasLocationPermission()) {
                String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                ActivityCompat.requestPermissions(DeepCheckActivity.this, perms, requestLocation);
            } else {
                startLocationCheck();
            }
        } else {
            skipLocationCheck();
        }
    }

    /**
     * 开始触摸屏检测
     */
    private void startTouchCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Opens CheckTouchActivity after one second; its requestTouch result leads to the call
        // step.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                startActivityForResult(new Intent(this, CheckTouchActivity.class), requestTouch);
                AppUtils.applyOpenTransition(this);
            }
        }, 1000);
    }

    /**
     * 开始WiFi确认
     */
    private void startWifiSettings() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Opens the system WiFi settings; whatever the user does there, returning under
        // requestWifi shows the WiFi confirm dialog.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), requestWifi);
                AppUtils.applyOpenTransition(this);
            }
        }, 1000);
    }

    /**
     * 开始屏幕检测
     */
    private void startScreenCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Opens CheckScreenActivity after one second; its requestScreen result leads to the touch
        // step.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                startActivityForResult(new Intent(this, CheckScreenActivity.class), requestScreen);
                AppUtils.applyOpenTransition(this);
            }
        }, 1000);
    }

    /**
     * 打开手电筒进行检测
     */
    private void startFlashCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            // The torch is switched on and the dialog shown even when setFlashlight fails, so the
            // user judges the light directly.
            if (!isFinishing()) {
                setFlashlight(true);
                showLightDialog();
            }
        }, 1000);
    }

    /**
     * 打开前置摄像头进行摄影检测
     */
    private void startFrontCameraCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // Same permission and confirm path as the rear camera, using requestFrontCamera.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                requestCameraAndStorage(requestFrontCamera);
            }
        }, 1000);
    }

    /**
     * 开始蓝牙确认
     */
    private void startBluetoothSettings() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            // Opens the system bluetooth settings; returning under requestBluetooth shows the
            // bluetooth confirm dialog.
            if (!isFinishing()) {
                startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), requestBluetooth);
                AppUtils.applyOpenTransition(this);
            }
        }, 1000);
    }

    /**
     * 处理音量+-按键
     */
    private void onKeyVolume(int keyCode, KeyEvent event) {
        // Each key hides its own icon on first press, and a press of the other key after that
        // completes the check. Up then down: up hides the up icon and asks for down; down sees the
        // up icon gone and calls advanceAfterKey. The dialog listener receives both press and
        // release, so repeating one key only repeats the tip.
        if (!keyPending) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && volumeUpIcon != null && volumeDownIcon != null) {
            if (volumeDownIcon.getVisibility() == View.GONE) {
                advanceAfterKey();
            } else {
                keyTipText.setText("请按手机物理按键音量-键");
                volumeUpIcon.setVisibility(View.GONE);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && volumeUpIcon != null && volumeDownIcon != null) {
            if (volumeUpIcon.getVisibility() == View.GONE) {
                advanceAfterKey();
            } else {
                keyTipText.setText("请按手机物理按键音量+键");
                volumeDownIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 音量键测试完成后，跳转到下一个测试项目
     */
    private void advanceAfterKey() {
        // Records 正常 and clears keyPending so later presses are ignored. Because the cursor stays
        // only on the last item, still seeing 按键 at the last index means the list is done;
        // otherwise the next item is either fingerprint, which needs a lock screen, or the query.
        setCheckResult("正常");
        keyPending = false;
        if (keyDialog != null && keyDialog.isShowing()) {
            keyDialog.dismiss();
        }
        if (currentIndex == reportAdapter.items.size() - 1 &&
                reportAdapter.items.get(currentIndex).getName().equalsIgnoreCase("按键")) {
            finishWithReports();
        } else {
            //开始指纹检查
            if (reportAdapter.items.get(currentIndex).getName().equalsIgnoreCase("指纹")) {
                boolean hasLockScreen = AppUtils.isLockScreenSet(this, false);
                if (hasLockScreen) {
                    checkFingerprint();
                } else {
                    setCheckResult("未设置");
                    if (currentIndex == reportAdapter.items.size() - 1 &&
                            reportAdapter.items.get(currentIndex).getName().equalsIgnoreCase("指纹")) {
                        finishWithReports();
                    } else {
                        startQueryCheck();
                    }
                }
            } else {
                startQueryCheck();
            }
        }
    }

    /**
     * 显示闪光灯确认弹窗
     */
    public void showLightDialog() {
        if (!isFinishing()) {
            if (lightDialog == null || !lightDialog.isShowing()) {
                lightDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_light, null);
                // Both buttons record their label through lightClickListener, which also turns the
                // torch off.
                view.findViewById(R.id.btn_abnormal).setOnClickListener(lightClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(lightClickListener);
                lightDialog.show();
                lightDialog.setContentView(view);
                lightDialog.setCanceledOnTouchOutside(false);
                lightDialog.setCancelable(false);

                WindowManager.LayoutParams params = lightDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lightDialog.getWindow().setAttributes(params);
                lightDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                lightDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 开始通话检测
     */
    private void startCallCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                // The SIM type from AppUtils.getSimType picks which number dialOperator calls.
                dialOperator(AppUtils.getSimType(this));
            }
        }, 1000);
    }

    /**
     * 拨打运营商电话
     */
    private void dialOperator(int op) {
        // -1 means no SIM: 未插卡 is recorded and the WiFi step follows. Types 2 and 3 each pick
        // their own service number; any other value keeps the default one.
        if (op == -1) {//未插卡
            AppUtils.showToast(this, "请插入SIM卡");
            setCheckResult("未插卡");
            startWifiSettings();
        } else {
            //按运营商类型选择客服号码
            String number = "10086";
            if (op == 2) {
                number = "10010";
            } else if (op == 3) {
                number = "10000";
            }
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                String finalNumber = number;
                CheckCallback.requestCallPermission(this, new CheckCallback.Callback() {
                    @Override
                    public void onGranted() {
                        makeCall(finalNumber);
                    }

                    @Override
                    public void onDenied(Context context) {
                        showPermissionDialog("开启拨打电话权限", "你还没有开启拨打电话权限，开启之后才可拨打电话");
                    }
                });
            } else {
                makeCall(number);
            }
        }
    }

    /**
     * 开始拨打电话
     */
    private void makeCall(String number) {
        try {
            // ACTION_CALL dials directly. callPending is set only after the intent starts, so
            // onResume shows the confirm only after a real dial; a failure records 异常 and skips to
            // WiFi.
            StringBuffer stringBuffer = new StringBuffer("tel:").append(number);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(stringBuffer.toString()));
            AppUtils.startIntent(this, intent);
            callPending = true;
        } catch (Exception e) {
            setCheckResult("异常");
            startWifiSettings();
        }
    }

    @Override
    public void onResume() {
        // Returning from the dialer is the only point where the call confirm dialog appears; the
        // flag is cleared first so later resumes do not show it again.
        super.onResume();
        if (callPending) {
            callPending = false;
            showCallCheckDialog();
        }
    }

    /**
     * 完成检测
     */
    private void finishWithReports() {
        // Splits the items by flag into automatic (1) and manual (2) reports, leaving items with
        // any other flag out of both, and passes the record to CheckResultActivity with
        // save_report true. The saved progress is cleared to an empty string, so the next launch
        // builds a new list.
        ivProgress.clearAnimation();
        List<CheckReportBean> baseReport = new ArrayList<>();//自动测试各项结果
        List<CheckReportBean> manualReport = new ArrayList<>();//手动测试各项结果
        for (int i = 0; i < reportAdapter.items.size(); i++) {
            CheckReportBean checkReport = reportAdapter.items.get(i);
            if (checkReport.getFlag() == 1) {
                baseReport.add(checkReport);
            } else if (reportAdapter.items.get(i).getFlag() == 2) {
                manualReport.add(checkReport);
            }
        }
        checkRecord.setCheckReport(baseReport);
        checkRecord.setManualCheckReport(manualReport);
        Intent intent = new Intent(this, CheckResultActivity.class);
        intent.putExtra("check_record", checkRecord);
        intent.putExtra("save_report", true);
        AppUtils.startIntent(this, intent);
        PreferenceUtils.save(DeepCheckActivity.this, "deep_check_record", "");
        finish();
    }

    /**
     * 光线感应器校验数据回调
     */
    SensorEventListener lightnessListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The lux reading is clamped to between 25 and the bar maximum before use: with a
            // maximum of 500, 800 lux becomes 500 and 10 lux becomes 25. The screen brightness is
            // set from that value even when the dialog is not showing.
            float[] values = event.values;
            if (values == null) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                //调节到系统亮度
                int maxProgress = lightnessBar.getMax();
                int progress = (int) values[0];
                if (progress > maxProgress) {
                    progress = maxProgress;
                } else if (progress < 25) {
                    progress = 25;
                }
                if (lightnessDialog != null && lightnessDialog.isShowing() && lightnessBar != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        lightnessBar.setProgress(progress, true);
                    } else {
                        lightnessBar.setProgress(progress);
                    }
                }
                AppUtils.setScreenBrightness(DeepCheckActivity.this, progress, maxProgress);
            }
        }
    };

    /**
     * 显示光线调节弹窗
     */
    public void showLightnessDialog() {
        if (!isFinishing()) {
            if (lightnessDialog == null || !lightnessDialog.isShowing()) {
                lightnessDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_lightness, null);
                lightnessBar = view.findViewById(R.id.sk_lightness);
                // The bar maximum is 500 unless the current brightness exceeds 500 / 3 = 166, in
                // which case it is three times that brightness: 200 gives 600, 100 keeps 500. The
                // bar is disabled so only the sensor moves it.
                int progress = AppUtils.getScreenBrightness(DeepCheckActivity.this);
                int maxProgress = 500;
                if (progress > maxProgress / 3) {
                    maxProgress = progress * 3;
                }
                lightnessBar.setMax(maxProgress);
                lightnessBar.setProgress(progress);
                lightnessBar.setEnabled(false);
                view.findViewById(R.id.btn_abnormal).setOnClickListener(lightnessClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(lightnessClickListener);
                lightnessDialog.show();
                lightnessDialog.setContentView(view);
                lightnessDialog.setCanceledOnTouchOutside(false);
                lightnessDialog.setCancelable(false);

                WindowManager.LayoutParams params = lightnessDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lightnessDialog.getWindow().setAttributes(params);
                lightnessDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                lightnessDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 显示震动确认弹窗
     */
    public void showVibratorDialog() {
        if (!isFinishing()) {
            if (vibratorDialog == null || !vibratorDialog.isShowing()) {
                // Both buttons record their label through vibratorClickListener, which also
                // cancels the vibration.
                vibratorDialog = new AlertDialog.Builder(this).create();
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_vibrator, null);
                view.findViewById(R.id.btn_abnormal).setOnClickListener(vibratorClickListener);
                view.findViewById(R.id.btn_normal).setOnClickListener(vibratorClickListener);
                vibratorDialog.show();
                vibratorDialog.setContentView(view);
                vibratorDialog.setCanceledOnTouchOutside(false);
                vibratorDialog.setCancelable(false);

                WindowManager.LayoutParams params = vibratorDialog.getWindow().getAttributes();
                params.width = ScreenUtils.getInstance().getScreenWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                vibratorDialog.getWindow().setAttributes(params);
                vibratorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                vibratorDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    }

    /**
     * 准备需要调用的媒体音频
     *
     * @param streamType 音频类型，扬声器为：AudioManager.STREAM_MUSIC；听筒为AudioManager.STREAM_VOICE_CALL
     */
    private void prepareAudioOutput(int streamType) {
        // The earpiece stream uses communication mode with speakerphone off and is raised to half
        // volume only when below half; any other stream uses normal mode with speakerphone on and
        // is always set to half, so a maximum of 15 gives 7. The tone starts even if this setup
        // throws.
        try {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (streamType == AudioManager.STREAM_VOICE_CALL) {
                setSpeakerModeInner(audioManager, AudioManager.MODE_IN_COMMUNICATION, false);
            } else {
                setSpeakerModeInner(audioManager, AudioManager.MODE_NORMAL, true);
            }
            //最大音量
            int maxVolume = 0;
            //当前音量
            int currentVolume = audioManager.getStreamVolume(streamType);
            if (streamType == AudioManager.STREAM_VOICE_CALL) {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                if (currentVolume < maxVolume / 2) {
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume / 2, AudioManager.FLAG_SHOW_UI);
                }
            } else {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, AudioManager.FLAG_SHOW_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playTone(streamType);
    }


    /**
     * 打开扬声器检查结果
     */
    private void startSpeakerCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // After one second plays the looping tone through the loudspeaker at half volume and asks
        // whether it was heard; the answer leads to the vibration step.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                prepareAudioOutput(AudioManager.STREAM_MUSIC);
                showSpeakerDialog(false);
            }
        }, 1000);
    }

    /**
     * 打开充电检测
     */
    private void startChargeCheck() {
        if (isFinishing()) {
            return;
        }
        reportAdapter.setCurrentPosition(currentIndex);
        // The dialog appears after one second and the battery receiver is registered 500 ms later;
        // the inner post is scheduled even when the outer check found the activity finishing, so
        // it checks isFinishing itself.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                showChargeDialog();
            }
            new Handler().postDelayed(() -> {
                if (!isFinishing()) {
                    registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                }
            }, 500);
        }, 1000);
    }
}
