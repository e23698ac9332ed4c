package com.valviro.ljh.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.activity.CheckCompassActivity;
import com.valviro.ljh.check.activity.CheckGravityActivity;
import com.valviro.ljh.check.activity.CheckScreenActivity;
import com.valviro.ljh.check.activity.CheckTouchActivity;
import com.valviro.ljh.check.bean.CheckReportBean;
import com.valviro.ljh.check.bean.ModelBean;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.qrcode.activity.CaptureActivity;

import app.check.permission.CheckCallback;
import app.check.device.DeviceInfo;
import app.check.util.DialogFactory;
import app.check.util.Recorder;
import app.check.fragment.FingerprintDialogFragment;
import app.check.presenter.AiQueryPresenter;
import app.check.presenter.ModelPresenter;
import app.check.presenter.SaveCheckPresenter;
import app.check.view.AiQueryListener;
import app.check.view.CheckView;
import app.check.view.SaveCheckView;
import app.check.callback2.CameraPermissionCallback;
import app.check.callback2.FingerprintPermissionCallback;
import app.check.callback2.PhonePermissionCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The presenters created here receive this fragment as their view and report back through these
 * interfaces, via saveCheckResult, getModelInfoResult, aiQueryResult, aiQueryFailResult and
 * requestFailureWithCode; requestFailureWithCode is the shared failure path, so it only hides the
 * loading overlay and shows the message.
 */
public class CheckFragment extends Fragment implements CheckView, SaveCheckView, AiQueryListener {

    /**
     * Each ll_* tile below serves twice: onClick routes it as a click target, and applyItemStatus
     * swaps its background between the normal, abnormal and pending shapes. ButterKnife fills
     * these fields in onCreateView and its unbinder clears them in onDestroyView, so code that
     * runs after the view is gone sees null here.
     */
    @BindView(R.id.ll_screen)
    public LinearLayout llScreen;
    @BindView(R.id.ll_touch)
    public LinearLayout llTouch;
    @BindView(R.id.ll_call)
    public LinearLayout llCall;
    @BindView(R.id.ll_wifi)
    public LinearLayout llWifi;
    @BindView(R.id.ll_bluetooth)
    public LinearLayout llBluetooth;
    @BindView(R.id.ll_light)//闪光灯
    public LinearLayout llLight;
    @BindView(R.id.ll_back_camera)//后置摄像头
    public LinearLayout llBackCamera;
    @BindView(R.id.ll_front_camera)//前置摄像头
    public LinearLayout llFrontCamera;
    @BindView(R.id.ll_distance_sensor)//距离感应器
    public LinearLayout llDistanceSensor;
    @BindView(R.id.ll_receiver)//听筒
    public LinearLayout llReceiver;
    @BindView(R.id.ll_loudspeaker)//扬声器
    public LinearLayout llLoudspeaker;
    @BindView(R.id.ll_vibrator)//振动
    public LinearLayout llVibrator;
    @BindView(R.id.ll_lightness)//亮度调节
    public LinearLayout llLightness;
    @BindView(R.id.ll_recorder)//送话器
    public LinearLayout llRecorder;
    @BindView(R.id.ll_compass)//指南针
    public LinearLayout llCompass;
    @BindView(R.id.ll_gravity_sensor)//重力感应
    public LinearLayout llGravitySensor;
    @BindView(R.id.ll_charge)//充电
    public LinearLayout llCharge;
    @BindView(R.id.ll_key)//按键
    public LinearLayout llKey;
    @BindView(R.id.ll_fingerprint)
    public LinearLayout llFingerprint;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    /**
     * Result labels: applyItemStatus writes the verdict text and a leading status icon into these
     * and colours them together with the matching *_title view below.
     */
    @BindView(R.id.tv_screen)
    public TextView tvScreen;
    @BindView(R.id.tv_touch)
    public TextView tvTouch;
    @BindView(R.id.tv_call)
    public TextView tvCall;
    @BindView(R.id.tv_wifi)
    public TextView tvWifi;
    @BindView(R.id.tv_bluetooth)
    public TextView tvBluetooth;
    @BindView(R.id.tv_light)
    public TextView tvLight;
    @BindView(R.id.tv_back_camera)
    public TextView tvBackCamera;
    @BindView(R.id.tv_front_camera)
    public TextView tvFrontCamera;
    @BindView(R.id.tv_distance_sensor)
    public TextView tvDistanceSensor;
    @BindView(R.id.tv_receiver)
    public TextView tvReceiver;
    @BindView(R.id.tv_loudspeaker)
    public TextView tvLoudspeaker;
    @BindView(R.id.tv_vibrator)
    public TextView tvVibrator;
    @BindView(R.id.tv_lightness)
    public TextView tvLightness;
    @BindView(R.id.tv_recorder)
    public TextView tvRecorder;
    @BindView(R.id.tv_compass)
    public TextView tvCompass;
    @BindView(R.id.tv_gravity_sensor)
    public TextView tvGravitySensor;
    @BindView(R.id.tv_charge)
    public TextView tvCharge;
    @BindView(R.id.tv_key)
    public TextView tvKey;
    @BindView(R.id.tv_fingerprint)
    public TextView tvFingerprint;
    /**
     * Title labels only change colour, never text, following the same status as their tile.
     */
    @BindView(R.id.tv_screen_title)
    public TextView tvScreenTitle;
    @BindView(R.id.tv_touch_title)
    public TextView tvTouchTitle;
    @BindView(R.id.tv_call_title)
    public TextView tvCallTitle;
    @BindView(R.id.tv_wifi_title)
    public TextView tvWifiTitle;
    @BindView(R.id.tv_bluetooth_title)
    public TextView tvBluetoothTitle;
    @BindView(R.id.tv_light_title)
    public TextView tvLightTitle;
    @BindView(R.id.tv_back_camera_title)
    public TextView tvBackCameraTitle;
    @BindView(R.id.tv_front_camera_title)
    public TextView tvFrontCameraTitle;
    @BindView(R.id.tv_distance_sensor_title)
    public TextView tvDistanceSensorTitle;
    @BindView(R.id.tv_receiver_title)
    public TextView tvReceiverTitle;
    @BindView(R.id.tv_loudspeaker_title)
    public TextView tvLoudspeakerTitle;
    @BindView(R.id.tv_vibrator_title)
    public TextView tvVibratorTitle;
    @BindView(R.id.tv_lightness_title)
    public TextView tvLightnessTitle;
    @BindView(R.id.tv_recorder_title)
    public TextView tvRecorderTitle;
    @BindView(R.id.tv_compass_title)
    public TextView tvCompassTitle;
    @BindView(R.id.tv_gravity_sensor_title)
    public TextView tvGravitySensorTitle;
    @BindView(R.id.tv_charge_title)
    public TextView tvChargeTitle;
    @BindView(R.id.tv_key_title)
    public TextView tvKeyTitle;
    @BindView(R.id.tv_fingerprint_title)
    public TextView tvFingerprintTitle;
    /**
     * Loading overlay; submitReport shows it just before posting, and only saveCheckResult or
     * requestFailureWithCode hide it again.
     */
    @BindView(R.id.fr_loading)
    public FrameLayout frLoading;
    /**
     * Warranty query tile. initViews shows it only for a short list of brands, and
     * updateQueryStatus styles it from the stored "query" text rather than through
     * applyItemStatus.
     */
    @BindView(R.id.ll_query)
    public LinearLayout llQuery;
    @BindView(R.id.tv_query)
    public TextView tvQuery;
    @BindView(R.id.tv_query_title)
    public TextView tvQueryTitle;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; onCreateView always binds, so it
     * is set by the time the view is destroyed.
     */
    public Unbinder unbinder;
    /**
     * These request codes route onActivityResult. Each is a final int initialized with a constant,
     * so Java treats it as a constant variable, which is what lets the switch use it as a case
     * label. The values must stay distinct. The two camera codes also pass straight through
     * checkCameraPermission, showCameraConfirm and launchCamera, so the camera result lands on the
     * right case.
     */
    public final int screenRequestCode = 1001;//手机显示屏
    public final int touchRequestCode = 1002;//触摸屏
    public final int wifiRequestCode = 1003;//wifi
    public final int bluetoothRequestCode = 1004;//蓝牙
    public final int backCameraRequestCode = 1005;//后置摄像头
    public final int frontCameraRequestCode = 1006;//前置摄像头
    public final int compassRequestCode = 1007;//指南针
    public final int gravityRequestCode = 1008;//重力感应

    /**
     * Code for the QR scanner started from the save dialog; the referee_code parameter of its
     * result is sent as registerUserId.
     */
    public final int qrRequestCode = 1009;//扫码

    /**
     * One field per dialog, for two reasons. Each show* method can return early while the same
     * dialog is still showing, which keeps repeated taps from stacking copies, and each button
     * listener can dismiss the exact instance it belongs to. Every show* call that gets past its
     * guards builds a fresh dialog and overwrites the field.
     */
    public AlertDialog callDialog, callCheckDialog, wifiDialog, bluetoothDialog, lightDialog, cameraDialog, distanceDialog,
            receiverDialog, vibratorDialog, lightnessDialog, recorderDialog, chargeDialog, keyDialog, cameraConfirmDialog;

    /**
     * Warranty query dialog, rebuilt on each showQueryDialog call like the others.
     */
    public AlertDialog queryDialog;

    /**
     * Views inside the most recent query dialog. showQueryDialog captures them, and the AI query
     * callbacks and showQueryResult use them later; they stay null until that dialog has been
     * opened once.
     */
    public LinearLayout queryLoadingLayout;
    public TextView queryEmptyView;
    public ScrollView queryResultScroll;
    public LinearLayout queryResultLayout;

    /**
     * Verdict store shared by every check. Keys are fixed item names such as "screen", "wifi",
     * "backCamera" or "query"; values are the verdict text, and an empty string means the item was
     * reset to pending. Like any ConcurrentHashMap it accepts no null keys or values. Each write
     * is followed by re-serialising the whole map to the manual_check_record preference, and
     * initViews makes sure the map is non-null before refreshAllItems reads it.
     */
    public ConcurrentHashMap<String, String> checkResults = null;
    /**
     * Which camera the shared camera verdict dialog is for; showCameraDialog sets it and
     * cameraListener reads it to pick "backCamera" or "frontCamera".
     */
    public boolean backCameraSelected = true;
    /**
     * Same role for the shared audio dialog: true stores under "receiver", false under
     * "loudspeaker".
     */
    public boolean receiverMode = true;
    /**
     * Looping test player. playTestAudio builds one only while this is null, and receiverListener
     * stops, releases and nulls it, so a new sound can start only after a verdict has been given.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Recorder reused across retries; recorderListener stops and drops it, and startRecording
     * creates a new one on the next run.
     */
    public Recorder audioRecorder;
    public Vibrator vibrator;
    /**
     * Proximity wake lock, created lazily by startProximitySensor. The proximity listener acquires
     * it when the sensor reports something near and releases it when far or on timeout, and
     * onDestroyView releases any remaining hold.
     */
    public PowerManager.WakeLock wakeLock;
    public SensorManager sensorManager;
    public PowerManager powerManager;
    /**
     * Holds whichever sensor was looked up last: the proximity sensor from startProximitySensor,
     * or the light sensor from the brightness tile.
     */
    public Sensor proximitySensor;
    /**
     * Disabled seek bar in the brightness dialog. Only lightnessSensorListener moves it, and the
     * max set in showLightnessDialog is also the upper clamp for sensor readings.
     */
    public SeekBar lightnessSeekBar;
    /**
     * Model lookup presenter, created once by queryModel and detached both by the query dialog's
     * close button and in onDestroyView.
     */
    public ModelPresenter queryPresenter;
    /**
     * Starts as a bean built from Build.BRAND and Build.MODEL with empty name and network, so
     * fillModelInfo and submitReport always have values; getModelInfoResult replaces it wholesale
     * when the server returns data.
     */
    public ModelBean phoneModel = null;//手机型号信息
    /**
     * Memory and storage strings read once in initViews, shown joined in the query dialog and sent
     * as "ram" and "rom" on submit.
     */
    public String ram, rom;//内存
    /**
     * Fingerprint dialog currently shown, kept so onFingerprintResult can dismiss it.
     */
    public FingerprintDialogFragment fingerprintHelper;
    /**
     * True during the three-second recording window started by startRecording; the retry link
     * refuses to start another recording while it is set.
     */
    public boolean recording = false;
    /**
     * Set only after an ACTION_CALL intent has been started; onResume consumes it once to ask for
     * the call verdict when the user comes back.
     */
    public boolean callLaunched = false;
    /**
     * Gate for volume key handling. It is set when the key dialog opens and cleared by
     * markKeyNormal or the abnormal button, so key events outside a running key check are ignored.
     */
    public boolean keyChecking = false;
    /**
     * Icons for the two volume keys. Hiding one records that its key was pressed, and the check
     * passes when a key arrives while the other icon is already hidden.
     */
    public ImageView volumeUpView, volumeDownView;
    public TextView keyHintView;
    /**
     * Permission hint dialog, kept so showPermissionDialog shows at most one at a time.
     */
    public Dialog commonDialog;

    /**
     * Creates the fragment with no arguments; all state is built in initViews.
     */
    public static CheckFragment newInstance() {
        CheckFragment fragment = new CheckFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates and binds the layout. View setup waits for onViewCreated, so the bound fields are
     * already filled when initViews runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Handles returns from every activity this fragment starts. The screen, touch, compass and
     * gravity checks count only with RESULT_OK and a non-null intent, whose "result" extra becomes
     * the verdict; any other return leaves that tile as it was. Settings and camera returns ignore
     * resultCode and data and simply open the matching verdict dialog, so the user judges what
     * they saw. The QR return may start an upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result;
        switch (requestCode) {
            case screenRequestCode:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        result = data.getStringExtra("result");
                        // Every branch that records a verdict follows the same sequence: create
                        // the map if absent, store the value, persist the whole map as JSON, then
                        // repaint the tile, so the stored record and the tile agree on that item.
                        if (checkResults == null) {
                            checkResults = new ConcurrentHashMap<String, String>();
                        }
                        checkResults.put("screen", result);
                        PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
                        applyItemStatus(result, llScreen, tvScreenTitle, tvScreen);

                    }
                }
                break;
            case touchRequestCode:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        result = data.getStringExtra("result");
                        if (checkResults == null) {
                            checkResults = new ConcurrentHashMap<String, String>();
                        }
                        checkResults.put("touch", result);
                        PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
                        applyItemStatus(result, llTouch, tvTouchTitle, tvTouch);

                    }
                }
                break;
            // Coming back from Wi-Fi settings opens the Wi-Fi verdict dialog whatever the outcome;
            // the Bluetooth case below works the same way.
            case wifiRequestCode:
                showWifiDialog();
                break;
            case bluetoothRequestCode:
                showBluetoothDialog();
                break;
            // The camera app returns here with the code launchCamera used. The photo is not read
            // here; only the verdict dialog for that side is shown.
            case backCameraRequestCode:
                showCameraDialog(true);
                break;
            case frontCameraRequestCode:
                showCameraDialog(false);
                break;
            case compassRequestCode:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        result = data.getStringExtra("result");
                        if (checkResults == null) {
                            checkResults = new ConcurrentHashMap<String, String>();
                        }
                        checkResults.put("compass", result);
                        PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
                        applyItemStatus(result, llCompass, tvCompassTitle, tvCompass);

                    }
                }
                break;
            case gravityRequestCode:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        result = data.getStringExtra("result");
                        if (checkResults == null) {
                            checkResults = new ConcurrentHashMap<String, String>();
                        }
                        checkResults.put("gravitySensor", result);
                        PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
                        applyItemStatus(result, llGravitySensor, tvGravitySensorTitle, tvGravitySensor);

                    }
                }
                break;
            case qrRequestCode://扫码结果
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        String scanResult = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(scanResult)) {
                            // The scanned text is treated as a link, and only its referee_code
                            // query parameter is used. An empty scan, or one without that
                            // parameter, uploads nothing and gives no message.
                            String referee_code = AppUtils.getUrlQueryParam(scanResult, "referee_code");
                            if (!TextUtils.isEmpty(referee_code)) {
                                // The report is rebuilt now rather than taken from showSaveDialog,
                                // so it reflects the map at the moment the scan finishes.
                                submitReport(referee_code, buildReport());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prepares the screen once per view: pads for the status bar, sizes two tiles, hides features
     * the device lacks, seeds the model bean, restores saved verdicts and starts the model lookup.
     */
    private void initViews() {
        int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
        // Top padding equal to the status bar height keeps the tiles from sitting under it.
        rlRoot.setPadding(0, statusBarHeight, 0, 0);

        // Splits the activity width, less 46dp, into thirds with integer division. For example, on
        // a 1080 px wide activity where 46dp comes to 138 px, (1080 - 138) / 3 = 314 px. Only the
        // fingerprint and query tiles get this width set in code.
        int itemWidth = (ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 46)) / 3;

        ViewGroup.LayoutParams params = llFingerprint.getLayoutParams();
        params.width = itemWidth;
        llFingerprint.setLayoutParams(params);

        ViewGroup.LayoutParams queryParams = llQuery.getLayoutParams();
        queryParams.width = itemWidth;
        llQuery.setLayoutParams(queryParams);

        // The fingerprint tile stays only when the system feature flag and
        // AppUtils.hasFingerprintHardware both agree; buildReport later reads this visibility to
        // decide whether to report a fingerprint line.
        boolean isSupportFinger = getActivity().getApplication().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);

        boolean hasFingerPrintHardware = AppUtils.hasFingerprintHardware(getActivity());

        if (!hasFingerPrintHardware || !isSupportFinger) {
            llFingerprint.setVisibility(View.GONE);
        }
        //仅部分品牌支持保修查询
        if (!TextUtils.isEmpty(Build.BRAND)) {
            String brand = Build.BRAND.toLowerCase();
            if (brand.contains("huawei") || brand.contains("xiaomi") || brand.contains("vivo") || brand.contains("oppo") || brand.contains("honor")) {
                llQuery.setVisibility(View.VISIBLE);
            } else {
                llQuery.setVisibility(View.GONE);
            }
        }
        // Name and network start empty rather than null, so the info rows and the upload
        // parameters have strings before the server answers.
        phoneModel = new ModelBean();
        phoneModel.setName("");
        phoneModel.setNetwork("");
        phoneModel.setBrand(Build.BRAND);//设置品牌
        phoneModel.setType(Build.MODEL);//设置型号

        //获取手机基本信息
        ram = DeviceInfo.getRam();//内存
        rom = DeviceInfo.getRom();//存储容量

        //还原上次手动检测的结果
        String checknow = PreferenceUtils.getString(getActivity(), "manual_check_record");
        if (!TextUtils.isEmpty(checknow)) {
            // Gson is given the raw map class, so it builds a ConcurrentHashMap of whatever the
            // JSON holds. Only string values are written under this key here, so they read back as
            // strings.
            checkResults = new Gson().fromJson(checknow, ConcurrentHashMap.class);
        }
        // Covers both a missing record and a record that Gson turns into null, so refreshAllItems
        // below can read the map without checks.
        if (checkResults == null) {
            checkResults = new ConcurrentHashMap<String, String>();
        }

        refreshAllItems();
        // Asks the server for model details keyed by Build.MODEL; the answer lands in
        // getModelInfoResult.
        queryModel(phoneModel.getType());
    }

    /**
     * After dialNumber sends the user to the dialer, the next resume is their return. The flag is
     * reset first so the call verdict dialog opens exactly once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (callLaunched) {
            callLaunched = false;
            showCallCheckDialog();
        }
    }

    /**
     * Posts the report together with the device fields from phoneModel, ram and rom; the list
     * travels as one JSON string under "report". An empty registerUserId (the own-account path
     * passes "") leaves that key out. If the network check fails, nothing is sent and the overlay
     * stays hidden.
     */
    private void submitReport(String registerUserId, ArrayList<CheckReportBean> dataList) {
        if (NetworkUtils.checkNetwork(getActivity())) {
            SaveCheckPresenter saveCheckPresenter = new SaveCheckPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("phoneType", phoneModel.getType());
            params.put("brand", phoneModel.getBrand());
            params.put("ram", ram);
            params.put("rom", rom);
            params.put("phoneName", phoneModel.getName());
            params.put("network", phoneModel.getNetwork());
            params.put("report", new Gson().toJson(dataList));
            if (!TextUtils.isEmpty(registerUserId)) {
                params.put("registerUserId", registerUserId);
            }
            // The overlay appears only once the request is about to go out, and only the presenter
            // callbacks hide it.
            frLoading.setVisibility(View.VISIBLE);
            saveCheckPresenter.saveCheck(AppUtils.addCommonParams(getActivity(), params));
        }
    }


    /**
     * Records the fingerprint outcome after dismissing the helper dialog if it is still attached:
     * true stores "正常" (normal) and false stores "异常" (abnormal). Because the value is one of
     * these two fixed strings, applyItemStatus paints the tile green or red accordingly.
     */
    public void onFingerprintResult(Boolean result) {
        if (fingerprintHelper != null && fingerprintHelper.isAdded()) {
            fingerprintHelper.dismiss();
        }
        if (checkResults == null) {
            checkResults = new ConcurrentHashMap<String, String>();
        }
        String value;
        if (result) {
            AppUtils.showToast(getActivity(), "指纹认证成功");
            value = "正常";
        } else {
            AppUtils.showToast(getActivity(), "指纹认证失败");
            value = "异常";
        }
        checkResults.put("fingerprint", value);
        PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
        applyItemStatus(value, llFingerprint, tvFingerprintTitle, tvFingerprint);
    }

    /**
     * Tears down view-bound state. Unbinding nulls the ButterKnife fields, which is why
     * applyItemStatus returns early on a null layout and onHiddenChanged checks llScreen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        //释放wakeLock锁
        if (wakeLock != null) {
            try {
                // Releasing a wake lock that is not held throws a runtime exception, so the
                // release is wrapped and any failure ignored; the field is cleared only when the
                // release succeeds.
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {
            }
        }
        if (powerManager != null) {
            powerManager = null;
        }
        // Detached and dropped, so a later queryModel call builds a fresh presenter.
        if (queryPresenter != null) {
            queryPresenter.detachView();
            queryPresenter = null;
        }
    }

    /**
     * When the fragment is shown again after being hidden, it reloads the stored record and
     * repaints every tile so they match what is persisted. It skips this when the activity is
     * finishing or the views are not bound.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getActivity() != null && !getActivity().isFinishing() && llScreen != null) {
            //还原上次手动检测的结果
            String checknow = PreferenceUtils.getString(getActivity(), "manual_check_record");
            if (!TextUtils.isEmpty(checknow)) {
                checkResults = new Gson().fromJson(checknow, ConcurrentHashMap.class);
            }
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }

            refreshAllItems();
        }
    }

    /**
     * Any save response that reaches here hides the overlay and shows the saved toast; the
     * response body is not inspected.
     */
    @Override
    public void saveCheckResult(ObjModeBean<String> result) {
        frLoading.setVisibility(View.GONE);
        AppUtils.showToast(getActivity(), "保存成功");
    }

    /**
     * Only a response with code "0" and data replaces phoneModel; anything else keeps the
     * Build-based bean.
     */
    @Override
    public void getModelInfoResult(ObjModeBean<ModelBean> result) {
        if (result != null && result.getCode().equals("0")) {
            if (result.getData() != null) {
                phoneModel = result.getData();
            }
        }
    }

    /**
     * Hides the spinner first. Code "0" with data goes to showQueryResult, which decides from the
     * text whether the device is supported. Code "0" without data records "不支持" (unsupported) and
     * shows the empty view. Any other code only hides the spinner.
     */
    @Override
    public void aiQueryResult(ObjModeBean<String> result) {
        queryLoadingLayout.setVisibility(View.GONE);
        if (result != null && result.getCode().equals("0")) {
            if (result.getData() != null) {
                showQueryResult(result.getData());

            } else {
                if (checkResults == null) {
                    checkResults = new ConcurrentHashMap<String, String>();
                }
                checkResults.put("query", "不支持");
                PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
                updateQueryStatus("不支持");
                queryResultScroll.setVisibility(View.GONE);
                if (queryEmptyView != null) {
                    queryEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A failed lookup hides the spinner and shows the empty view but records nothing, so the tile
     * keeps its previous state.
     */
    @Override
    public void aiQueryFailResult(String msg) {
        queryLoadingLayout.setVisibility(View.GONE);
        queryEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared failure path for the presenters: hides the submit overlay and shows the server
     * message when there is one.
     */
    @Override
    public void requestFailureWithCode(int code, String message) {
        frLoading.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(getActivity(), message);
        }

    }

    /**
     * One handler for every tile and the submit button. Each branch starts one check; its verdict
     * arrives later through onActivityResult, a dialog button listener, a sensor or receiver, or a
     * permission callback.
     */
    @OnClick({R.id.ll_screen, R.id.ll_touch, R.id.ll_call, R.id.ll_wifi, R.id.ll_bluetooth, R.id.ll_light,
            R.id.ll_back_camera, R.id.ll_front_camera, R.id.ll_query,
            R.id.ll_distance_sensor, R.id.ll_receiver, R.id.ll_loudspeaker, R.id.ll_vibrator, R.id.ll_lightness,
            R.id.ll_recorder, R.id.ll_compass, R.id.ll_gravity_sensor, R.id.ll_charge, R.id.ll_key, R.id.ll_fingerprint, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_screen://手机显示屏
                startActivityForResult(new Intent(getActivity(), CheckScreenActivity.class), screenRequestCode);
                AppUtils.slideRightTransition(getActivity());
                break;
            case R.id.ll_touch://触摸屏
                startActivityForResult(new Intent(getActivity(), CheckTouchActivity.class), touchRequestCode);
                AppUtils.slideRightTransition(getActivity());
                break;
            case R.id.ll_call://通话
                // AppUtils.getNetworkType supplies the carrier type that callTestNumber switches
                // on, with -1 meaning no SIM card.
                callTestNumber(AppUtils.getNetworkType(getActivity()));
                break;
            case R.id.ll_wifi:
                startActivityForResult(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS), wifiRequestCode);
                AppUtils.slideRightTransition(getActivity());
                break;
            case R.id.ll_bluetooth:
                startActivityForResult(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS), bluetoothRequestCode);
                AppUtils.slideRightTransition(getActivity());
                break;
            case R.id.ll_light://闪光灯
                // The torch is switched on before the dialog appears, and lightListener switches
                // it off again whichever verdict is picked.
                setTorchMode(true);
                showLightDialog();
                break;
            case R.id.ll_back_camera://后置摄像头
                checkCameraPermission(backCameraRequestCode);
                break;
            case R.id.ll_front_camera://前置摄像头
                checkCameraPermission(frontCameraRequestCode);
                break;
            case R.id.ll_query://智能保修查询
                showQueryDialog();
                break;
            case R.id.ll_distance_sensor://距离感应器
                showDistanceDialog();
                // The dialog opens first and the proximity listener registers 1000 ms later
                // through a new Handler, so no proximity reading is processed during that first
                // second.
                new Handler().postDelayed(() -> {
                    startProximitySensor();
                }, 1000);
                break;
            case R.id.ll_receiver://听筒
                // prepareAudio sets the routing and volume and starts the looping sound before the
                // dialog opens; the dialog's listener stops it.
                prepareAudio(AudioManager.STREAM_VOICE_CALL);
                showReceiverDialog(true);
                break;
            case R.id.ll_loudspeaker://扬声器
                prepareAudio(AudioManager.STREAM_MUSIC);
                showReceiverDialog(false);
                break;
            case R.id.ll_vibrator://振动
                startVibration();
                showVibratorDialog();
                break;
            case R.id.ll_lightness://亮度调节
                // The dialog is built first because the light sensor listener reads the max of
                // lightnessSeekBar, which showLightnessDialog sets. The listener stays registered
                // until lightnessListener removes it.
                showLightnessDialog();
                if (sensorManager == null) {
                    sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
                }
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                sensorManager.registerListener(lightnessSensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
                break;
            case R.id.ll_recorder://送话器
                // Without a microphone the check is recorded as abnormal at once, with no dialog.
                boolean hasMicrophone = AppUtils.hasMicrophone(getActivity());
                if (hasMicrophone) {
                    checkRecorder();
                } else {
                    //没有麦克风，默认异常
                    if (checkResults == null) {
                        checkResults = new ConcurrentHashMap<String, String>();
                    }
                    checkResults.put("recorder", "异常");
                    PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
                    applyItemStatus("异常", llRecorder, tvRecorderTitle, tvRecorder);
                }
                break;
            case R.id.ll_compass://指南针
                startActivityForResult(new Intent(getActivity(), CheckCompassActivity.class), compassRequestCode);
                AppUtils.slideRightTransition(getActivity());
                break;
            case R.id.ll_gravity_sensor://重力感应
                startActivityForResult(new Intent(getActivity(), CheckGravityActivity.class), gravityRequestCode);
                AppUtils.slideRightTransition(getActivity());
                break;
            case R.id.ll_charge://充电
                showChargeDialog();
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering 500 ms after the
                // dialog opens delivers the current battery state immediately; a phone that is
                // already charging or full passes straight away.
                new Handler().postDelayed(() -> {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    getActivity().registerReceiver(chargeReceiver, filter);
                }, 500);
                break;
            case R.id.ll_key://按键
                // keyChecking must be true before the dialog opens, because handleVolumeKey
                // ignores every key while it is false.
                keyChecking = true;
                showKeyDialog();
                break;
            case R.id.ll_fingerprint://指纹
                // AppUtils.checkFingerprint with true decides whether to go on; when it returns
                // false nothing further happens here.
                boolean bool = AppUtils.checkFingerprint(getActivity(), true);
                if (bool) {
                    checkFingerprint();
                }
                break;
            case R.id.btn_submit://提交保修信息
                // At least one stored entry is required, and entries with empty values count
                // toward this.
                if (checkResults == null || checkResults.size() == 0) {
                    AppUtils.showToast(getActivity(), "请先检测");
                    return;
                }

                // The list is built before the account choice, so the own-account path uploads
                // exactly this list while the QR path rebuilds it after scanning.
                ArrayList<CheckReportBean> dataList = buildReport();

                showSaveDialog(dataList);
                break;
        }
    }

    /**
     * Asks whom to save for. The first listener (other account) needs the camera to scan that
     * user's QR code and requests the permission first if needed. The second (this account) sends
     * the user to log in when nobody is signed in, or uploads at once.
     */
    private void showSaveDialog(ArrayList<CheckReportBean> dataList) {
        DialogHelper.getInstance().showTwoButtonDialog(getActivity(),
                getString(R.string.warning_tip), getString(R.string.check_save_tip),
                getString(R.string.other_account),
                getString(R.string.this_account), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //推荐人
                        int code = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (code == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            intent.putExtra("tip", getActivity().getString(R.string.scan_user_qr));
                            startActivityForResult(intent, qrRequestCode);
                        } else {
                            // The "camera" flag is shared with checkCameraPermission. Once the
                            // user refuses in either place, both paths only show a toast pointing
                            // to settings instead of asking again.
                            boolean firstRequest = PreferenceUtils.getBoolean(getActivity(), "camera", true);
                            if (firstRequest) {
                                DialogHelper.getInstance().showConfirmDialog(getActivity(),
                                        getString(R.string.warning_tip), "需要您授权相机权限才能保存到其他账号", "不授权", "授权",
                                        view1 -> {
                                            PreferenceUtils.put(getActivity(), "camera", false);
                                            AppUtils.showToast(getActivity(), "请在设置开启相机权限才能保存到其他账号");
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // On grant the scanner opens straight from the
                                                // callback; on denial only a toast appears.
                                                CheckCallback.requestCamera(getActivity(), new CheckCallback.Callback() {
                                                    @Override
                                                    public void onDenied(@NotNull Context ctx) {
                                                        super.onDenied(ctx);
                                                        AppUtils.showToast(getActivity(), "请在设置开启相机权限才能保存到其他账号");
                                                    }

                                                    @Override
                                                    public void onGranted() {
                                                        super.onGranted();
                                                        //相机权限授予成功再打开相机
                                                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                                        intent.putExtra("tip", getString(R.string.scan_user_qr));
                                                        startActivityForResult(intent, qrRequestCode);
                                                    }
                                                });
                                            }
                                        });
                            } else {
                                AppUtils.showToast(getActivity(), "请在设置开启相机权限才能保存到其他账号");
                            }
                        }
                    }
                }, view -> {
                    //本人
                    if (AppUtils.findUser() == null) {
                        LoginActivity.start(getActivity());
                    } else {
                        submitReport("", dataList);
                    }
                });
    }

    /**
     * Turns the map into the upload list in a fixed order of 18 items, each with its display name
     * and its stored verdict, or "未检测" (not checked) when the value is absent or empty.
     * Fingerprint is added only while its tile is visible, and the query line only when a query
     * result is stored, so the list has 18 to 20 entries. An empty or null map gives an empty
     * list. For example, {screen: 正常, charge: ""} yields 正常 for screen and 未检测 for the other 17.
     */
    private ArrayList<CheckReportBean> buildReport() {
        ArrayList<CheckReportBean> dataList = new ArrayList<CheckReportBean>();

        if (checkResults != null && checkResults.size() > 0) {
            String screenResult = checkResults.get("screen");
            CheckReportBean screenItem = new CheckReportBean();
            screenItem.setName("显示屏");
            if (!TextUtils.isEmpty(screenResult)) {
                screenItem.setValue(screenResult);
            } else {
                screenItem.setValue("未检测");
            }
            dataList.add(screenItem);

            String touchResult = checkResults.get("touch");
            CheckReportBean touchItem = new CheckReportBean();
            touchItem.setName("触摸屏");
            if (!TextUtils.isEmpty(touchResult)) {
                touchItem.setValue(touchResult);
            } else {
                touchItem.setValue("未检测");
            }
            dataList.add(touchItem);

            String callResult = checkResults.get("call");
            CheckReportBean callItem = new CheckReportBean();
            callItem.setName("通话");
            if (!TextUtils.isEmpty(callResult)) {
                callItem.setValue(callResult);
            } else {
                callItem.setValue("未检测");
            }
            dataList.add(callItem);


            String wifiResult = checkResults.get("wifi");
            CheckReportBean wifiItem = new CheckReportBean();
            wifiItem.setName("WIFI");
            if (!TextUtils.isEmpty(wifiResult)) {
                wifiItem.setValue(wifiResult);
            } else {
                wifiItem.setValue("未检测");
            }
            dataList.add(wifiItem);

            String bluetoothResult = checkResults.get("bluetooth");
            CheckReportBean bluetoothItem = new CheckReportBean();
            bluetoothItem.setName("蓝牙");
            if (!TextUtils.isEmpty(bluetoothResult)) {
                bluetoothItem.setValue(bluetoothResult);
            } else {
                bluetoothItem.setValue("未检测");
            }
            dataList.add(bluetoothItem);

            String lightResult = checkResults.get("light");
            CheckReportBean lightItem = new CheckReportBean();
            lightItem.setName("闪光灯");
            if (!TextUtils.isEmpty(lightResult)) {
                lightItem.setValue(lightResult);
            } else {
                lightItem.setValue("未检测");
            }
            dataList.add(lightItem);


            String backCameraResult = checkResults.get("backCamera");
            CheckReportBean backCameraItem = new CheckReportBean();
            backCameraItem.setName("后相头");
            if (!TextUtils.isEmpty(backCameraResult)) {
                backCameraItem.setValue(backCameraResult);
            } else {
                backCameraItem.setValue("未检测");
            }
            dataList.add(backCameraItem);


            String frontCameraResult = checkResults.get("frontCamera");
            CheckReportBean frontCameraItem = new CheckReportBean();
            frontCameraItem.setName("前相头");
            if (!TextUtils.isEmpty(frontCameraResult)) {
                frontCameraItem.setValue(frontCameraResult);
            } else {
                frontCameraItem.setValue("未检测");
            }
            dataList.add(frontCameraItem);


            String distanceSensorResult = checkResults.get("distanceSensor");
            CheckReportBean distanceSensorItem = new CheckReportBean();
            distanceSensorItem.setName("距离感应");
            if (!TextUtils.isEmpty(distanceSensorResult)) {
                distanceSensorItem.setValue(distanceSensorResult);
            } else {
                distanceSensorItem.setValue("未检测");
            }
            dataList.add(distanceSensorItem);


            String receiverResult = checkResults.get("receiver");
            CheckReportBean receiverItem = new CheckReportBean();
            receiverItem.setName("听筒");
            if (!TextUtils.isEmpty(receiverResult)) {
                receiverItem.setValue(receiverResult);
            } else {
                receiverItem.setValue("未检测");
            }
            dataList.add(receiverItem);

            String loudspeakerResult = checkResults.get("loudspeaker");
            CheckReportBean loudspeakerItem = new CheckReportBean();
            loudspeakerItem.setName("扬声器");
            if (!TextUtils.isEmpty(loudspeakerResult)) {
                loudspeakerItem.setValue(loudspeakerResult);
            } else {
                loudspeakerItem.setValue("未检测");
            }
            dataList.add(loudspeakerItem);

            String vibratorResult = checkResults.get("vibrator");
            CheckReportBean vibratorItem = new CheckReportBean();
            vibratorItem.setName("振动");
            if (!TextUtils.isEmpty(vibratorResult)) {
                vibratorItem.setValue(vibratorResult);
            } else {
                vibratorItem.setValue("未检测");
            }
            dataList.add(vibratorItem);

            String lightnessResult = checkResults.get("lightness");
            CheckReportBean lightnessItem = new CheckReportBean();
            lightnessItem.setName("亮度调节");
            if (!TextUtils.isEmpty(lightnessResult)) {
                lightnessItem.setValue(lightnessResult);
            } else {
                lightnessItem.setValue("未检测");
            }
            dataList.add(lightnessItem);

            String recorderResult = checkResults.get("recorder");
            CheckReportBean recorderItem = new CheckReportBean();
            recorderItem.setName("送话器");
            if (!TextUtils.isEmpty(recorderResult)) {
                recorderItem.setValue(recorderResult);
            } else {
                recorderItem.setValue("未检测");
            }
            dataList.add(recorderItem);

            String compassResult = checkResults.get("compass");
            CheckReportBean compassItem = new CheckReportBean();
            compassItem.setName("指南针");
            if (!TextUtils.isEmpty(compassResult)) {
                compassItem.setValue(compassResult);
            } else {
                compassItem.setValue("未检测");
            }
            dataList.add(compassItem);

            String gravitySensorResult = checkResults.get("gravitySensor");
            CheckReportBean gravitySensorItem = new CheckReportBean();
            gravitySensorItem.setName("重力感应");
            if (!TextUtils.isEmpty(gravitySensorResult)) {
                gravitySensorItem.setValue(gravitySensorResult);
            } else {
                gravitySensorItem.setValue("未检测");
            }
            dataList.add(gravitySensorItem);

            String chargeResult = checkResults.get("charge");
            CheckReportBean chargeItem = new CheckReportBean();
            chargeItem.setName("充电");
            if (!TextUtils.isEmpty(chargeResult)) {
                chargeItem.setValue(chargeResult);
            } else {
                chargeItem.setValue("未检测");
            }
            dataList.add(chargeItem);

            String keyResult = checkResults.get("key");
            CheckReportBean keyItem = new CheckReportBean();
            keyItem.setName("按键");
            if (!TextUtils.isEmpty(keyResult)) {
                keyItem.setValue(keyResult);
            } else {
                keyItem.setValue("未检测");
            }
            dataList.add(keyItem);

            // The visibility set in initViews stands in for device support, so a device without
            // fingerprint hardware reports no fingerprint line at all.
            if (llFingerprint.getVisibility() == View.VISIBLE) {
                String fingerprintResult = checkResults.get("fingerprint");
                CheckReportBean fingerprintItem = new CheckReportBean();
                fingerprintItem.setName("指纹");
                if (!TextUtils.isEmpty(fingerprintResult)) {
                    fingerprintItem.setValue(fingerprintResult);
                } else {
                    fingerprintItem.setValue("未检测");
                }
                dataList.add(fingerprintItem);
            }

            // Unlike the items above, a missing query is left out rather than reported as not
            // checked.
            String queryResult = checkResults.get("query");
            if (!TextUtils.isEmpty(queryResult)) {
                CheckReportBean queryItem = new CheckReportBean();
                queryItem.setName("查询保修");
                queryItem.setValue(queryResult);
                dataList.add(queryItem);
            }
        }
        return dataList;
    }

    /**
     * 显示通话弹窗
     *
     * @param simSlot 运营商类型：1移动 2联通 3电信
     */
    public void showCallDialog(int simSlot) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (callDialog != null && callDialog.isShowing()) {
            return;
        }
        // Built with create() and shown before setContentView, so the custom layout replaces the
        // alert's own content once the window exists. Every dialog in this class follows the same
        // pattern.
        callDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_call, null);
        Button btnTelecom = dialogContainer.findViewById(R.id.btn_telecom);
        Button btnUnicom = dialogContainer.findViewById(R.id.btn_unicom);
        Button btnMobile = dialogContainer.findViewById(R.id.btn_mobile);

        switch (simSlot) {
            case 1://cmcc
                btnTelecom.setVisibility(View.GONE);
                btnUnicom.setVisibility(View.GONE);
                break;
            case 2://cu
                btnTelecom.setVisibility(View.GONE);
                btnMobile.setVisibility(View.GONE);
                break;
            case 3://ctc
                btnMobile.setVisibility(View.GONE);
                btnUnicom.setVisibility(View.GONE);
                break;
        }
        btnTelecom.setTag("10000");
        btnUnicom.setTag("10010");
        btnMobile.setTag("10086");
        btnTelecom.setOnClickListener(callButtonListener);
        btnUnicom.setOnClickListener(callButtonListener);
        btnMobile.setOnClickListener(callButtonListener);

        callDialog.show();
        callDialog.setContentView(dialogContainer);
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.setCancelable(true);

        // Width is the activity width less 50dp, with the height wrapping the content; on a 1080
        // px screen where 50dp is 150 px this gives 930 px. Clearing FLAG_ALT_FOCUSABLE_IM lets
        // the window use the soft keyboard, which the query dialog's text field needs.
        WindowManager.LayoutParams lp = callDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        callDialog.getWindow().setAttributes(lp);
        callDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        callDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 显示wifi测试弹窗
     */
    public void showWifiDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (wifiDialog != null && wifiDialog.isShowing()) {
            return;
        }
        wifiDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_wifi, null);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(wifiListener);
        dialogContainer.findViewById(R.id.btn_weak_signal).setOnClickListener(wifiListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(wifiListener);
        wifiDialog.show();
        wifiDialog.setContentView(dialogContainer);
        wifiDialog.setCanceledOnTouchOutside(false);
        wifiDialog.setCancelable(false);

        WindowManager.LayoutParams lp = wifiDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wifiDialog.getWindow().setAttributes(lp);
        wifiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wifiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 拨打电话后选择通话结果
     */
    public void showCallCheckDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (callCheckDialog != null && callCheckDialog.isShowing()) {
            return;
        }
        callCheckDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_check_call, null);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(callCheckListener);
        dialogContainer.findViewById(R.id.btn_weak_signal).setOnClickListener(callCheckListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(callCheckListener);
        callCheckDialog.show();
        callCheckDialog.setContentView(dialogContainer);
        callCheckDialog.setCanceledOnTouchOutside(false);
        callCheckDialog.setCancelable(false);

        WindowManager.LayoutParams lp = callCheckDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        callCheckDialog.getWindow().setAttributes(lp);
        callCheckDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        callCheckDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 显示蓝牙测试弹窗
     */
    public void showBluetoothDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            return;
        }
        bluetoothDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_blue_tooth, null);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(bluetoothListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(bluetoothListener);
        bluetoothDialog.show();
        bluetoothDialog.setContentView(dialogContainer);
        bluetoothDialog.setCanceledOnTouchOutside(false);
        bluetoothDialog.setCancelable(false);

        WindowManager.LayoutParams lp = bluetoothDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        bluetoothDialog.getWindow().setAttributes(lp);
        bluetoothDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bluetoothDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 显示手电筒测试弹窗
     */
    public void showLightDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (lightDialog != null && lightDialog.isShowing()) {
            return;
        }
        lightDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_light, null);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(lightListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(lightListener);
        lightDialog.show();
        lightDialog.setContentView(dialogContainer);
        lightDialog.setCanceledOnTouchOutside(false);
        lightDialog.setCancelable(false);

        WindowManager.LayoutParams lp = lightDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lightDialog.getWindow().setAttributes(lp);
        lightDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lightDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 显示摄像头测试弹窗
     *
     * @param back 是否是后置
     */
    public void showCameraDialog(boolean back) {
        backCameraSelected = back;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (cameraDialog != null && cameraDialog.isShowing()) {
            return;
        }
        cameraDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_camera, null);
        TextView dialogTitle = dialogContainer.findViewById(R.id.tv_dialog_title);
        if (backCameraSelected) {
            dialogTitle.setText("后相头检测");
        } else {
            dialogTitle.setText("前相头检测");
        }
        dialogContainer.findViewById(R.id.btn_shake).setOnClickListener(cameraListener);
        dialogContainer.findViewById(R.id.btn_no_focusing).setOnClickListener(cameraListener);
        dialogContainer.findViewById(R.id.btn_black_point).setOnClickListener(cameraListener);
        dialogContainer.findViewById(R.id.btn_watermark).setOnClickListener(cameraListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(cameraListener);
        cameraDialog.show();
        cameraDialog.setContentView(dialogContainer);
        cameraDialog.setCanceledOnTouchOutside(false);
        cameraDialog.setCancelable(false);

        WindowManager.LayoutParams lp = cameraDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        cameraDialog.getWindow().setAttributes(lp);
        cameraDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cameraDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * Tells the user which camera to use before launching it, since the tip asks them to switch
     * manually if the wrong one opens, and opens the camera from its button. Unlike the verdict
     * dialogs, back or an outside tap can dismiss it, which launches nothing.
     */
    private void showCameraConfirm(int requestCode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (cameraConfirmDialog != null && cameraConfirmDialog.isShowing()) {
            return;
        }
        String title;
        String tip;
        String buttonText;
        if (requestCode == frontCameraRequestCode) {
            title = "前相头检测";
            tip = "若打开的是后置相头，请手动切换到前置相头";
            buttonText = "打开前相头";
        } else {
            title = "后相头检测";
            tip = "若打开的是前置相头，请手动切换到后置相头";
            buttonText = "打开后相头";
        }
        cameraConfirmDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_camera_confirm, null);
        TextView dialogTitle = dialogContainer.findViewById(R.id.tv_dialog_title);
        TextView dialogTip = dialogContainer.findViewById(R.id.tv_dialog_tip);
        Button btnOpen = dialogContainer.findViewById(R.id.btn_open);

        dialogTitle.setText(title);
        dialogTip.setText(tip);
        btnOpen.setText(buttonText);

        btnOpen.setOnClickListener(view -> {
            launchCamera(requestCode);
            if (cameraConfirmDialog != null && cameraConfirmDialog.isShowing()) {
                cameraConfirmDialog.dismiss();
            }

        });

        cameraConfirmDialog.show();
        cameraConfirmDialog.setContentView(dialogContainer);
        cameraConfirmDialog.setCanceledOnTouchOutside(true);
        cameraConfirmDialog.setCancelable(true);

        WindowManager.LayoutParams lp = cameraConfirmDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        cameraConfirmDialog.getWindow().setAttributes(lp);
        cameraConfirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cameraConfirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 检查相机权限，已授权则显示相机检测确认弹窗
     *
     * @param requestCode 前置或后置摄像头请求码
     */
    private void checkCameraPermission(int requestCode) {
        int code = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (code == PackageManager.PERMISSION_GRANTED) {
            showCameraConfirm(requestCode);
        } else {
            boolean firstRequest = PreferenceUtils.getBoolean(getActivity(), "camera", true);
            if (firstRequest) {
                DialogHelper.getInstance().showConfirmDialog(getActivity(),
                        getString(R.string.warning_tip), "需要您授权相机权限才能检测相机是否正常", "不授权", "授权", view -> {
                            PreferenceUtils.put(getActivity(), "camera", false);
                            AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常检测");
                        }, view -> CheckCallback.requestPermissions(getActivity(),
                                new CameraPermissionCallback(this, requestCode), Manifest.permission.CAMERA));
            } else {
                AppUtils.showToast(getActivity(), "请在设置中开启相机权限才能正常检测");
            }
        }
    }

    /**
     * 打开系统相机拍照
     *
     * @param requestCode 前置或后置摄像头请求码
     */
    private void launchCamera(int requestCode) {
        File file = new File(AppUtils.getPhotoDir(getActivity()) + UUID.randomUUID().toString().replace("-", "") + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (requestCode == frontCameraRequestCode) {
            // A facing extra is added as a hint: 1 for the front camera, and 2 for the back camera
            // except on one model name, where no extra is sent.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else {
            String model = Build.MODEL;
            if (model != null && !model.contains("Redmi K20")) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 2);
            }
        }
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = AppUtils.getCameraUri(getActivity(), file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
        AppUtils.slideRightTransition(getActivity());
    }

    /**
     * 显示距离感应器测试弹窗
     */
    public void showDistanceDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (distanceDialog != null && distanceDialog.isShowing()) {
            return;
        }
        distanceDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_distance, null);
        ImageLoader.loadImage((SimpleDraweeView) dialogContainer.findViewById(R.id.sdv_guide), "res://app.example/2131558435");
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(distanceListener);
        distanceDialog.show();
        distanceDialog.setContentView(dialogContainer);
        distanceDialog.setCanceledOnTouchOutside(false);
        distanceDialog.setCancelable(false);

        WindowManager.LayoutParams lp = distanceDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        distanceDialog.getWindow().setAttributes(lp);
        distanceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        distanceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 显示听筒或扬声器测试弹窗
     *
     * @param receiver true:听筒  false:扬声器
     */
    public void showReceiverDialog(boolean receiver) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (receiverDialog != null && receiverDialog.isShowing()) {
            return;
        }
        receiverMode = receiver;
        receiverDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_receiver, null);
        TextView titleView = dialogContainer.findViewById(R.id.tv_dialog_title);
        TextView tipView = dialogContainer.findViewById(R.id.tv_dialog_tip);
        if (receiver) {
            titleView.setText("听筒检测");
            tipView.setText("耳朵靠近听筒是否能听到音乐，听到正常，听不到异常");
        } else {
            titleView.setText("扬声器检测");
            tipView.setText("是否能听到音乐，听到正常，听不到异常");
        }
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(receiverListener);
        dialogContainer.findViewById(R.id.btn_hoarse).setOnClickListener(receiverListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(receiverListener);
        receiverDialog.show();
        receiverDialog.setContentView(dialogContainer);
        receiverDialog.setCanceledOnTouchOutside(false);
        receiverDialog.setCancelable(false);

        WindowManager.LayoutParams lp = receiverDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        receiverDialog.getWindow().setAttributes(lp);
        receiverDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        receiverDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 显示振动测试弹窗
     */
    public void showVibratorDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (vibratorDialog != null && vibratorDialog.isShowing()) {
            return;
        }
        vibratorDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_vibrator, null);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(vibratorListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(vibratorListener);
        vibratorDialog.show();
        vibratorDialog.setContentView(dialogContainer);
        vibratorDialog.setCanceledOnTouchOutside(false);
        vibratorDialog.setCancelable(false);

        WindowManager.LayoutParams lp = vibratorDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        vibratorDialog.getWindow().setAttributes(lp);
        vibratorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        vibratorDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 显示亮度调节测试弹窗
     */
    public void showLightnessDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (lightnessDialog != null && lightnessDialog.isShowing()) {
            return;
        }
        lightnessDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_lightness, null);
        lightnessSeekBar = dialogContainer.findViewById(R.id.sk_lightness);
        int brightness = AppUtils.getScreenBrightness(getActivity());
        int max = 500;
        if (brightness > 166) {
            max = brightness * 3;
        }
        lightnessSeekBar.setMax(max);
        lightnessSeekBar.setProgress(brightness);
        lightnessSeekBar.setEnabled(false);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(lightnessListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(lightnessListener);
        lightnessDialog.show();
        lightnessDialog.setContentView(dialogContainer);
        lightnessDialog.setCanceledOnTouchOutside(false);
        lightnessDialog.setCancelable(false);

        WindowManager.LayoutParams lp = lightnessDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lightnessDialog.getWindow().setAttributes(lp);
        lightnessDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lightnessDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * Recorder dialog with a retry link. While a recording runs, the link only shows a toast;
     * otherwise it stops any unfinished playback and records again. The verdict buttons go through
     * recorderListener.
     */
    public void showRecorderDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (recorderDialog != null && recorderDialog.isShowing()) {
            return;
        }
        recorderDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_recorder, null);
        TextView retryView = dialogContainer.findViewById(R.id.tv_retry);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(recorderListener);
        dialogContainer.findViewById(R.id.btn_normal).setOnClickListener(recorderListener);

        retryView.setOnClickListener(view -> {
            if (recording) {
                AppUtils.showToast(getActivity(), "正在录音");
            } else {
                if (audioRecorder != null) {
                    if (!audioRecorder.isPlayFinished()) {
                        audioRecorder.stopPlay(true);
                        startRecording();
                    } else {
                        startRecording();
                    }
                } else {
                    startRecording();
                }
            }
        });

        recorderDialog.show();
        recorderDialog.setContentView(dialogContainer);
        recorderDialog.setCanceledOnTouchOutside(false);
        recorderDialog.setCancelable(false);

        WindowManager.LayoutParams lp = recorderDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        recorderDialog.getWindow().setAttributes(lp);
        recorderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        recorderDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 显示充电测试弹窗
     */
    public void showChargeDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (chargeDialog != null && chargeDialog.isShowing()) {
            return;
        }
        chargeDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_charge, null);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(chargeListener);
        dialogContainer.findViewById(R.id.btn_cancel).setOnClickListener(chargeListener);
        chargeDialog.show();
        chargeDialog.setContentView(dialogContainer);
        chargeDialog.setCanceledOnTouchOutside(false);
        chargeDialog.setCancelable(false);

        WindowManager.LayoutParams lp = chargeDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        chargeDialog.getWindow().setAttributes(lp);
        chargeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        chargeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * Volume-key dialog. The key listener returns false, so each key event still gets the system's
     * default handling. The listener fires for both key-down and key-up, which does no harm
     * because hiding an icon twice changes nothing.
     */
    public void showKeyDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (keyDialog != null && keyDialog.isShowing()) {
            return;
        }
        keyDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_key, null);
        dialogContainer.findViewById(R.id.btn_abnormal).setOnClickListener(keyListener);
        keyHintView = dialogContainer.findViewById(R.id.tv_dialog_tip);
        volumeUpView = dialogContainer.findViewById(R.id.iv_volume_up);
        volumeDownView = dialogContainer.findViewById(R.id.iv_volume_down);
        keyDialog.show();
        keyDialog.setContentView(dialogContainer);
        keyDialog.setCanceledOnTouchOutside(false);
        keyDialog.setCancelable(false);

        WindowManager.LayoutParams lp = keyDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        keyDialog.getWindow().setAttributes(lp);
        keyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        keyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        keyDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            handleVolumeKey(i, keyEvent);
            return false;
        });
    }

    /**
     * Needs both volume keys. The first key pressed hides its own icon and asks for the other, and
     * a key that arrives once the other icon is hidden passes the check. For example, with up then
     * down, up hides the up icon and down finds it gone and calls markKeyNormal. Pressing up twice
     * only repeats the hint, and other key codes are ignored.
     */
    private void handleVolumeKey(int keyCode, KeyEvent event) {
        if (!keyChecking) {
            return;
        }
        boolean volumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
        boolean volumeDown = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
        if (volumeUp) {
            if (volumeUpView == null || volumeDownView == null) {
                return;
            }
            if (volumeDownView.getVisibility() == View.GONE) {
                markKeyNormal();
            } else {
                keyHintView.setText("请按手机物理按键音量-键");
                volumeUpView.setVisibility(View.GONE);
            }
        } else if (volumeDown) {
            if (volumeUpView == null || volumeDownView == null) {
                return;
            }
            if (volumeUpView.getVisibility() == View.GONE) {
                markKeyNormal();
            } else {
                keyHintView.setText("请按手机物理按键音量+键");
                volumeDownView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the key pass and closes the dialog; clearing keyChecking stops later key events from
     * recording again.
     */
    private void markKeyNormal() {
        if (checkResults == null) {
            checkResults = new ConcurrentHashMap<String, String>();
        }
        checkResults.put("key", "正常");
        applyItemStatus("正常", llKey, tvKeyTitle, tvKey);
        PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
        keyChecking = false;
        if (keyDialog != null && keyDialog.isShowing()) {
            keyDialog.dismiss();
        }
    }

    /**
     * 手电筒打开和关闭，android 6.0及以上使用Camera2，以下使用Camera
     *
     * @param enabled true:打开 false:关闭
     */
    private void setTorchMode(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) getActivity().getApplication().getSystemService(Context.CAMERA_SERVICE);
                String[] cameraList = cameraManager.getCameraIdList();
                for (String camId : cameraList) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(camId);

                    boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    int cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (flashAvailable && cOrientation == CameraCharacteristics.LENS_FACING_BACK) {
                        cameraManager.setTorchMode(camId, enabled);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Camera camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                if (enabled) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the charge check when the battery status is charging or full; other statuses are
     * ignored and the dialog keeps waiting. The receiver unregisters itself before recording, so
     * each registration stores at most one pass.
     */
    public BroadcastReceiver chargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL) {
                    //接收通知后记得关闭
                    try {
                        getActivity().unregisterReceiver(chargeReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (checkResults == null) {
                        checkResults = new ConcurrentHashMap<String, String>();
                    }
                    checkResults.put("charge", "正常");
                    PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
                    applyItemStatus("正常", llCharge, tvChargeTitle, tvCharge);
                    if (chargeDialog != null && chargeDialog.isShowing()) {
                        chargeDialog.dismiss();
                    }
                }
            }
        }
    };

    //屏幕监听，用于检测手机按键
    public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("InvalidWakeLockTag")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (keyChecking) {
                    try {
                        getActivity().unregisterReceiver(screenOffReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(() -> {
                    }, 500);
                }
            }
        }
    };

    /**
     * 提升音量到最大音量一半
     */
    private void raiseVolumeHalf() {
        try {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_SHOW_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a looping player for the chosen stream from one of two raw resources, prepares it
     * synchronously and starts it. Nothing happens while a player already exists. A failing data
     * source is printed, and the unstarted player stays in the field.
     */
    private void playTestAudio(int streamMode) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            Resources resources = getResources();
            AssetFileDescriptor assetFileDescriptor;
            if (streamMode == AudioManager.STREAM_VOICE_CALL) {
                assetFileDescriptor = resources.openRawResourceFd(R.raw.receiver);
            } else {
                assetFileDescriptor = resources.openRawResourceFd(R.raw.loudspeaker);
            }
            mediaPlayer.setAudioStreamType(streamMode);
            mediaPlayer.setLooping(true);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置听筒和扬声器模式
     *
     * @param audioManager 为空时重新获取
     * @param mode          音频模式
     * @param isSpeakerOn   true:扬声器外放   false:听筒
     */
    private void setAudioRoute(AudioManager audioManager, int mode, boolean isSpeakerOn) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
            }
            audioManager.setSpeakerphoneOn(isSpeakerOn);
            audioManager.setMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 振动
     */
    private void startVibration() {
        vibrator = (Vibrator) getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 1000, 10, 1000};
        vibrator.vibrate(pattern, 1);
    }

    /**
     * Prepares the proximity check. It lazily gets the sensor service and a
     * PROXIMITY_SCREEN_OFF_WAKE_LOCK, which turns the screen off while it is held and something is
     * near, then registers proximityListener. The lock is created once and reused across runs.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void startProximitySensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        }

        if (wakeLock == null) {
            powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            //贴近时熄灭屏幕的唤醒锁
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        }
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 录音3秒后播放录音
     */
    private void startRecording() {
        AppUtils.showToast(getActivity(), "正在录音");
        if (audioRecorder == null) {
            audioRecorder = new Recorder(getActivity());
        }

        try {
            audioRecorder.startRecord();
            recording = true;
            new Handler().postDelayed(() -> {
                if (audioRecorder != null) {
                    audioRecorder.stopRecord();
                    recording = false;
                    raiseVolumeHalf();
                    audioRecorder.playRecord();
                    AppUtils.showToast(getActivity(), "正在播放录音");
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
        }
    }

    /**
     * Adds one row holding two label/value pairs to the info list. The first pair goes through
     * AppUtils.trimSafe and the second is set as given. Rows are appended at the end, so call
     * order is display order.
     */
    private void addInfoRow(String value1, String value2, String value3, String value4, LinearLayout llInfo) {
        View itemView = getLayoutInflater().inflate(R.layout.item_check_result_container, llInfo, false);

        LinearLayout common = itemView.findViewById(2131296819);
        TextView tvCommon1 = common.findViewById(2131296511);
        TextView tvCommon2 = common.findViewById(2131296512);

        tvCommon1.setText(AppUtils.trimSafe(value1));
        tvCommon2.setText(AppUtils.trimSafe(value2));

        LinearLayout unChecked = itemView.findViewById(2131297063);
        TextView tvUnChecked1 = unChecked.findViewById(2131296511);
        TextView tvUnChecked2 = unChecked.findViewById(2131296512);

        tvUnChecked1.setText(value3);
        tvUnChecked2.setText(value4);

        llInfo.addView(itemView, llInfo.getChildCount());
    }

    /**
     * Shows the brand, the model (the server's name when present, else the Build model type), the
     * network, and memory and storage joined as ram + "+" + rom.
     */
    private void fillModelInfo(LinearLayout llInfo) {
        //如果这里不移除，弹框关闭后再启动还会重新加载，造成item重复
        llInfo.removeAllViews();
        addInfoRow("品牌", phoneModel.getBrand(), "型号", TextUtils.isEmpty(phoneModel.getName()) ? phoneModel.getType() : phoneModel.getName(), llInfo);
        addInfoRow("网络类型", phoneModel.getNetwork(), "存储容量", ram + "+" + rom, llInfo);
    }

    /**
     * Styles the query tile from the stored text. More than one "<br>" segment means a result
     * exists and shows the queried label; a single segment, such as "不支持", shows the unsupported
     * style. Null or empty text changes nothing, leaving the layout's pending look.
     */
    private void updateQueryStatus(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] array = value.split("<br>");
            if (array.length > 1) {
                llQuery.setBackgroundResource(R.drawable.check_normal_shape);
                AppUtils.setTextColorCompat(getActivity(), tvQueryTitle, R.color.color_2ac69c);
                AppUtils.setTextColorCompat(getActivity(), tvQuery, R.color.color_2ac69c);
                tvQuery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_normal, 0, 0, 0);
                tvQuery.setText("已查询");
            } else {
                llQuery.setBackgroundResource(R.drawable.check_abnormal_shape);
                AppUtils.setTextColorCompat(getActivity(), tvQueryTitle, R.color.color_ff5339);
                AppUtils.setTextColorCompat(getActivity(), tvQuery, R.color.color_ff5339);
                tvQuery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_abnormal, 0, 0, 0);
                tvQuery.setText("不支持");
            }
        }
    }

    /**
     * Shows a lookup result that has several "<br>" lines: it stores the text under "query",
     * updates the tile and adds one key/value row per line, splitting on an ASCII or full-width
     * colon. Lines without a colon are skipped, and so is "a:" because split drops the trailing
     * empty part; "a:b:c" shows only a and b. A single-line result records "不支持" instead.
     */
    private void showQueryResult(String result) {
        String[] array = result.split("<br>");
        if (array != null && array.length > 1) {
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("query", result);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            updateQueryStatus(result);
            queryResultScroll.setVisibility(View.VISIBLE);
            queryEmptyView.setVisibility(View.GONE);
            for (int i = 0; i < array.length; i++) {
                String str = array[i];
                String[] dataArray = null;
                if (str.contains(":")) {
                    dataArray = str.split(":");
                } else if (str.contains("：")) {
                    dataArray = str.split("：");
                }
                if (dataArray == null || dataArray.length <= 1) {
                    continue;
                }
                View itemView = getLayoutInflater().inflate(R.layout.item_check_result, queryResultLayout, false);
                TextView keyView = itemView.findViewById(2131296511);
                TextView valueView = itemView.findViewById(2131296512);
                keyView.setText(dataArray[0]);
                valueView.setText(dataArray[1]);
                queryResultLayout.addView(itemView, queryResultLayout.getChildCount());
            }
        } else {
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("query", "不支持");
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            updateQueryStatus("不支持");
            queryResultScroll.setVisibility(View.GONE);
            if (queryEmptyView != null) {
                queryEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the Build model type to the model presenter, reusing the presenter across calls.
     * Without a network nothing is sent, and phoneModel keeps its Build values.
     */
    private void queryModel(String modelType) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (queryPresenter == null) {
                queryPresenter = new ModelPresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("type", modelType);
            queryPresenter.queryModel(AppUtils.addCommonParams(getActivity(), params));
        }
    }

    /**
     * Shows the spinner, then posts the entered IMEI under the "sn" key with a new presenter for
     * each lookup; the answer comes back through aiQueryResult or aiQueryFailResult.
     */
    private void queryImei(String imei) {
        if (NetworkUtils.checkNetwork(getActivity())) {
            if (queryLoadingLayout != null) {
                queryLoadingLayout.setVisibility(View.VISIBLE);
            }
            AiQueryPresenter aiQueryPresenter = new AiQueryPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("sn", imei);
            aiQueryPresenter.queryAi(AppUtils.addCommonParams(getActivity(), params));
        }
    }

    /**
     * Builds the warranty dialog: model info rows, an IMEI input, a spinner, an empty view and a
     * result list. If a multi-line result is stored, it hides the input and shows the stored
     * lines. Otherwise it shows the input and, 300 ms later, after the dialog has had time to
     * appear, focuses it and opens the keyboard.
     */
    public void showQueryDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (queryDialog != null && queryDialog.isShowing()) {
            return;
        }

        queryDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContainer = inflater.inflate(R.layout.dialog_query, null);
        LinearLayout infoLayout = dialogContainer.findViewById(2131296858);
        fillModelInfo(infoLayout);

        LinearLayout inputLayout = dialogContainer.findViewById(R.id.ll_input);
        queryLoadingLayout = dialogContainer.findViewById(R.id.ll_loading);
        EditText inputEdt = dialogContainer.findViewById(R.id.edt_imei);
        queryEmptyView = dialogContainer.findViewById(R.id.tv_no_data);
        queryResultScroll = dialogContainer.findViewById(R.id.sv_query_result);
        queryResultLayout = dialogContainer.findViewById(R.id.ll_query_result);

        dialogContainer.findViewById(R.id.btn_query).setOnClickListener(view -> {
            String imei = inputEdt.getText().toString();
            if (TextUtils.isEmpty(imei)) {
                AppUtils.showToast(getActivity(), "请输入IMEI");
            } else {
                AppUtils.toggleKeyboard(getActivity(), inputEdt, false);
                queryImei(imei);
            }
        });

        // Closing also detaches and drops the model presenter, and hides the keyboard before
        // dismissing.
        dialogContainer.findViewById(R.id.btn_close).setOnClickListener(view -> {
            if (queryPresenter != null) {
                queryPresenter.detachView();
                queryPresenter = null;
            }
            if (queryDialog != null && queryDialog.isShowing()) {
                AppUtils.toggleKeyboard(getActivity(), inputEdt, false);
                queryDialog.dismiss();
            }
        });

        if (checkResults != null && !TextUtils.isEmpty(checkResults.get("query"))) {
            String[] array = checkResults.get("query").split("<br>");
            if (array != null && array.length > 1) {
                inputLayout.setVisibility(View.GONE);
                showQueryResult(checkResults.get("query"));
            } else {
                inputLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> {
                    try {
                        inputEdt.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppUtils.toggleKeyboard(getActivity(), inputEdt, true);
                }, 300);
            }
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                try {
                    inputEdt.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.toggleKeyboard(getActivity(), inputEdt, true);
            }, 300);
        }

        queryDialog.show();
        queryDialog.setContentView(dialogContainer);
        queryDialog.setCanceledOnTouchOutside(false);
        queryDialog.setCancelable(false);

        WindowManager.LayoutParams lp = queryDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        queryDialog.getWindow().setAttributes(lp);
        queryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        queryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Paints one tile from its verdict. Exactly "正常" gives the green normal style with the normal
     * string. Any other non-empty text, such as "异常" or a weak-signal button label, gives the red
     * style showing that text. Null or empty gives the grey pending style with "待检测". A dialog's
     * normal button must therefore carry exactly "正常" to turn its tile green. A null layout means
     * the views are unbound, and nothing is drawn.
     */
    private void applyItemStatus(String value, LinearLayout llLayout, TextView tvTitle, TextView tvResult) {
        if (llLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("正常")) {
                llLayout.setBackgroundResource(R.drawable.check_normal_shape);
                AppUtils.setTextColorCompat(getActivity(), tvTitle, R.color.color_2ac69c);
                AppUtils.setTextColorCompat(getActivity(), tvResult, R.color.color_2ac69c);
                tvResult.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_normal, 0, 0, 0);
                tvResult.setText(R.string.normal);
            } else {
                llLayout.setBackgroundResource(R.drawable.check_abnormal_shape);
                AppUtils.setTextColorCompat(getActivity(), tvTitle, R.color.color_ff5339);
                AppUtils.setTextColorCompat(getActivity(), tvResult, R.color.color_ff5339);
                tvResult.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_abnormal, 0, 0, 0);
                tvResult.setText(value);
            }
        } else {
            llLayout.setBackgroundResource(R.drawable.pending_check_shape);
            AppUtils.setTextColorCompat(getActivity(), tvTitle, R.color.color_333333);
            AppUtils.setTextColorCompat(getActivity(), tvResult, R.color.color_999999);
            tvResult.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_wait, 0, 0, 0);
            tvResult.setText("待检测");
        }
    }

    /**
     * Repaints every tile from checkResults, which must be non-null; a missing key yields null and
     * so the pending style. The query tile goes through updateQueryStatus instead, because its
     * value is a multi-line result.
     */
    private void refreshAllItems() {
        applyItemStatus(checkResults.get("screen"), llScreen, tvScreenTitle, tvScreen);
        applyItemStatus(checkResults.get("touch"), llTouch, tvTouchTitle, tvTouch);
        applyItemStatus(checkResults.get("call"), llCall, tvCallTitle, tvCall);
        applyItemStatus(checkResults.get("wifi"), llWifi, tvWifiTitle, tvWifi);
        applyItemStatus(checkResults.get("bluetooth"), llBluetooth, tvBluetoothTitle, tvBluetooth);
        applyItemStatus(checkResults.get("light"), llLight, tvLightTitle, tvLight);
        applyItemStatus(checkResults.get("backCamera"), llBackCamera, tvBackCameraTitle, tvBackCamera);
        applyItemStatus(checkResults.get("frontCamera"), llFrontCamera, tvFrontCameraTitle, tvFrontCamera);
        applyItemStatus(checkResults.get("distanceSensor"), llDistanceSensor, tvDistanceSensorTitle, tvDistanceSensor);
        applyItemStatus(checkResults.get("receiver"), llReceiver, tvReceiverTitle, tvReceiver);
        applyItemStatus(checkResults.get("loudspeaker"), llLoudspeaker, tvLoudspeakerTitle, tvLoudspeaker);
        applyItemStatus(checkResults.get("vibrator"), llVibrator, tvVibratorTitle, tvVibrator);
        applyItemStatus(checkResults.get("lightness"), llLightness, tvLightnessTitle, tvLightness);
        applyItemStatus(checkResults.get("recorder"), llRecorder, tvRecorderTitle, tvRecorder);
        applyItemStatus(checkResults.get("compass"), llCompass, tvCompassTitle, tvCompass);
        applyItemStatus(checkResults.get("gravitySensor"), llGravitySensor, tvGravitySensorTitle, tvGravitySensor);
        applyItemStatus(checkResults.get("charge"), llCharge, tvChargeTitle, tvCharge);
        applyItemStatus(checkResults.get("key"), llKey, tvKeyTitle, tvKey);
        applyItemStatus(checkResults.get("fingerprint"), llFingerprint, tvFingerprintTitle, tvFingerprint);
        updateQueryStatus(checkResults.get("query"));
    }

    /**
     * A pass needs the sensor covered and then uncovered within five seconds. A reading of 0
     * acquires the wake lock, which turns the screen off, and schedules proximityTimeout. A
     * non-zero reading while the lock is held stops listening, releases the lock, cancels the
     * timeout and records normal. Non-zero readings before any cover are ignored because the lock
     * is not held yet.
     */
    public SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 当传感器的值改变的时候回调该方法
            float[] values = event.values;
            if (null == values) {
                return;
            }
            Sensor sensor = event.sensor;
            if (sensor.getType() == Sensor.TYPE_PROXIMITY) {//距离感应
                if (values[0] == 0.0) {//贴近手机
                    if (!wakeLock.isHeld()) {//尚未持有唤醒锁
                        try {
                            // 贴近时熄屏，超时未远离则判定异常
                            wakeLock.acquire();
                            handler.postDelayed(proximityTimeout, 5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {// 远离手机
                    if (wakeLock != null && wakeLock.isHeld()) {
                        try {
                            sensorManager.unregisterListener(proximityListener);

                            // With reference counting off, one release clears the lock however
                            // many times it was acquired.
                            wakeLock.setReferenceCounted(false);// 不计数
                            wakeLock.release();
                            // removeCallbacks must use the same handler that posted the timeout,
                            // which is why both go through the shared field.
                            handler.removeCallbacks(proximityTimeout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (distanceDialog != null && distanceDialog.isShowing()) {
                            distanceDialog.dismiss();
                        }
                        if (checkResults == null) {
                            checkResults = new ConcurrentHashMap<String, String>();
                        }
                        checkResults.put("distanceSensor", "正常");
                        PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
                        applyItemStatus("正常", llDistanceSensor, tvDistanceSensorTitle, tvDistanceSensor);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 当传感器精度改变时回调该方法
        }
    };

    /**
     * Drives the brightness check from the light sensor. The lux reading is truncated to an int
     * and clamped between 25 and the seek bar's max: 3000 lux with a max of 500 becomes 500, and
     * 10 lux becomes 25. The seek bar moves only while the dialog shows, animated from API 24, but
     * the window brightness follows every reading until lightnessListener unregisters.
     */
    public SensorEventListener lightnessSensorListener = new SensorEventListener() {

        //TYPE_LIGHT 光线传感器会收集 周围光线的强度（Lux）
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (null == sensorEvent.values) {
                return;
            }
            Sensor sensor = sensorEvent.sensor;
            if (sensor.getType() == Sensor.TYPE_LIGHT) {
                int maxLightness = lightnessSeekBar.getMax();
                int lightness = (int) sensorEvent.values[0];
                if (lightness > maxLightness) {
                    lightness = maxLightness;
                } else if (lightness < 25) {
                    lightness = 25;
                }
                if (lightnessDialog != null && lightnessDialog.isShowing() && lightnessSeekBar != null) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        lightnessSeekBar.setProgress(lightness, true);
                    } else {
                        lightnessSeekBar.setProgress(lightness);
                    }
                }
                //根据光线强度设置窗口亮度
                AppUtils.setScreenBrightness(getActivity(), lightness, maxLightness);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Handler created on the constructing thread's looper and shared by the proximity listener and
     * its timeout, so the listener can cancel the timeout.
     */
    public Handler handler = new Handler();
    /**
     * Runs five seconds after a cover that was never lifted: it stops listening, releases the
     * lock, closes the dialog and records abnormal.
     */
    public Runnable proximityTimeout = new Runnable() {
        @Override
        public void run() {
            try {
                sensorManager.unregisterListener(proximityListener);
                wakeLock.setReferenceCounted(false);// 不计数
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (distanceDialog != null && distanceDialog.isShowing()) {
                distanceDialog.dismiss();
            }
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("distanceSensor", "异常");
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            applyItemStatus("异常", llDistanceSensor, tvDistanceSensorTitle, tvDistanceSensor);

        }
    };

    /**
     * Needs both the microphone and storage permissions before showing the recorder dialog and
     * recording. Otherwise it follows the same ask-once pattern as the camera check, with its own
     * "record_audio" flag.
     */
    private void checkRecorder() {
        int audio = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        int storage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (audio == PackageManager.PERMISSION_GRANTED && storage == PackageManager.PERMISSION_GRANTED) {
            showRecorderDialog();
            startRecording();
        } else {
            boolean firstRequest = PreferenceUtils.getBoolean(getActivity(), "record_audio", true);
            if (firstRequest) {
                DialogHelper.getInstance().showConfirmDialog(getActivity(),
                        getString(R.string.warning_tip), "需要您授权麦克风和存储权限才能检测送话器是否正常", "不授权", "授权", view -> {
                            PreferenceUtils.put(getActivity(), "record_audio", false);
                            AppUtils.showToast(getActivity(), "请在设置开启录音和存储权限才能正常检测");
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //申请权限
                                CheckCallback.requestPermissions(getActivity(), new CheckCallback.Callback() {
                                    @Override
                                    public void onDenied(@NotNull Context ctx) {
                                        super.onDenied(ctx);
                                        AppUtils.showToast(getActivity(), "请在设置开启录音和存储权限才能正常检测");
                                    }

                                    @Override
                                    public void onGranted() {
                                        super.onGranted();
                                        showRecorderDialog();
                                        startRecording();
                                    }
                                }, Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        });
            } else {
                AppUtils.showToast(getActivity(), "请在设置开启录音和存储权限才能正常检测");
            }
        }
    }

    /**
     * Creates the key and starts authentication when USE_FINGERPRINT is held. Otherwise it asks
     * once, remembers a refusal in "use_fingerprint", and on grant hands this fragment to
     * FingerprintPermissionCallback.
     */
    private void checkFingerprint() {
        int code = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT);
        if (code == PackageManager.PERMISSION_GRANTED) {
            createFingerprintKey();
        } else {
            boolean firstRequest = PreferenceUtils.getBoolean(getActivity(), "use_fingerprint", true);
            if (firstRequest) {
                DialogHelper.getInstance().showConfirmDialog(getActivity(),
                        getString(R.string.warning_tip), "需要您授权指纹权限才能检测送话器是否正常", "不授权", "授权", view -> {
                            PreferenceUtils.put(getActivity(), "use_fingerprint", false);
                            AppUtils.showToast(getActivity(), "请在设置开启指纹权限才能正常检测");
                        }, view -> CheckCallback.requestFingerprint(getActivity(), new FingerprintPermissionCallback(this)));
            } else {
                AppUtils.showToast(getActivity(), "请在设置开启指纹权限才能正常检测");
            }
        }
    }

    /**
     * Routes audio and sets the volume before playing. Earpiece playback uses communication mode
     * with the speaker off, and speaker playback uses normal mode with the speaker on. The music
     * volume is always set to half its maximum, which can lower it, while the call stream is only
     * raised to half when below it. With a call-stream maximum of 7, a level of 2 becomes 3 and a
     * level of 5 stays.
     */
    private void prepareAudio(int streamMode) {
        try {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
            if (streamMode == AudioManager.STREAM_VOICE_CALL) {
                setAudioRoute(audioManager, AudioManager.MODE_IN_COMMUNICATION, false);
            } else {
                setAudioRoute(audioManager, AudioManager.MODE_NORMAL, true);
            }
            int volume = audioManager.getStreamVolume(streamMode);
            if (streamMode == AudioManager.STREAM_MUSIC || volume < audioManager.getStreamMaxVolume(streamMode) / 2) {
                //音乐响度半个最大音量，听筒需要
                audioManager.setStreamVolume(streamMode,
                        audioManager.getStreamMaxVolume(streamMode) / 2, AudioManager.FLAG_SHOW_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //播放音乐
        playTestAudio(streamMode);
    }

    /**
     * Maps the carrier type to a service number. -1 means no SIM and only shows a toast; 1, 2 and
     * 3 each pick their own number, and any other type keeps the initial default. It dials at once
     * when CALL_PHONE is held; otherwise it asks once using the "call_phone" flag and passes the
     * number to PhonePermissionCallback.
     */
    private void callTestNumber(int type) {
        switch (type) {
            case -1:
                AppUtils.showToast(getActivity(), "请插入SIM卡");
                break;
            default:
                //按运营商选择对应的客服号码
                String number = "10086";
                switch (type) {
                    case 1://cmcc
                        number = "10086";
                        break;
                    case 2://cu
                        number = "10010";
                        break;
                    case 3://ctc
                        number = "10000";
                        break;
                }
                int code = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
                if (code == PackageManager.PERMISSION_GRANTED) {
                    dialNumber(number);
                } else {
                    boolean firstRequest = PreferenceUtils.getBoolean(getActivity(), "call_phone", true);
                    if (firstRequest) {
                        // Copied to an effectively final local because number is reassigned in the
                        // switch, so the lambda cannot capture it.
                        String finalNumber = number;
                        DialogHelper.getInstance().showConfirmDialog(getActivity(),
                                getString(R.string.warning_tip), "需要您授权麦克风权限才能检测送话器是否正常", "不授权", "授权", view -> {
                                    PreferenceUtils.put(getActivity(), "call_phone", false);
                                    AppUtils.showToast(getActivity(), "请在设置开启拨打电话权限才能正常检测");
                                }, view -> {
                                    CheckCallback.requestCallPhone(getActivity(), new PhonePermissionCallback(CheckFragment.this, finalNumber));
                                });
                    } else {
                        AppUtils.showToast(getActivity(), "请在设置开启拨打电话权限才能正常检测");
                    }
                }
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param number 运营商电话号码
     */
    private void dialNumber(String number) {
        try {
            StringBuffer sb = new StringBuffer("tel:");
            sb.append(number);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(sb.toString()));
            AppUtils.startActivitySafely(getActivity(), intent);
            callLaunched = true;
        } catch (Exception e) {
            AppUtils.showToast(getActivity(), "拨号异常");
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("call", "拨号异常");
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            applyItemStatus("拨号异常", llCall, tvCallTitle, tvCall);
        }
    }

    /**
     * 通话授权
     */
    public View.OnClickListener callButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the number from the tapped button's tag and requests the phone permission,
            // dialing on grant and showing the settings hint on denial. The call dialog is
            // dismissed right away, before the permission answer arrives.
            if (view.getTag() == null || !(view.getTag() instanceof String)) {
                return;
            }
            String number = view.getTag().toString();
            //权限检测
            CheckCallback.requestCallPhone(getActivity(), new CheckCallback.Callback() {

                @Override
                public void onDenied(Context ctx) {
                    showPermissionDialog("开启电话权限", "你还没有开启电话权限，开启之后才可读取手机信息");
                }

                @Override
                public void onGranted() {
                    dialNumber(number);
                }
            });
            if (callDialog != null && callDialog.isShowing()) {
                callDialog.dismiss();
            }
        }
    };

    /**
     * Shows at most one settings hint at a time; its second button calls
     * CheckCallback.openSettings.
     */
    public void showPermissionDialog(String permission, String message) {
        if (commonDialog != null && commonDialog.isShowing()) return;
        commonDialog = DialogFactory.createDialog("1", getActivity(), null, "", "",
                permission, message, getString(R.string.cancel), getString(R.string.setting),
                "", "0168b7", (dialog) -> {
                }, (dialog) -> CheckCallback.openSettings(getActivity()));
        commonDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The verdict listeners below share one pattern: the pressed button's label is the verdict,
     * which is stored under the item's key, persisted and painted, and then the dialog is
     * dismissed. The labels therefore reach the uploaded report exactly as the layouts write them.
     */
    public View.OnClickListener callCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("call", value);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            applyItemStatus(value, llCall, tvCallTitle, tvCall);
            if (callCheckDialog != null && callCheckDialog.isShowing()) {
                callCheckDialog.dismiss();
            }
        }
    };

    public View.OnClickListener wifiListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("wifi", value);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            applyItemStatus(value, llWifi, tvWifiTitle, tvWifi);
            if (wifiDialog != null && wifiDialog.isShowing()) {
                wifiDialog.dismiss();
            }
        }
    };

    public View.OnClickListener bluetoothListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("bluetooth", value);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            applyItemStatus(value, llBluetooth, tvBluetoothTitle, tvBluetooth);
            if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                bluetoothDialog.dismiss();
            }
        }
    };

    /**
     * The torch is switched off before anything else, so it does not stay lit after the dialog
     * closes.
     */
    public View.OnClickListener lightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setTorchMode(false);
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("light", value);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            applyItemStatus(value, llLight, tvLightTitle, tvLight);
            if (lightDialog != null && lightDialog.isShowing()) {
                lightDialog.dismiss();
            }
        }
    };

    /**
     * Stores under the side chosen by the last showCameraDialog call.
     */
    public View.OnClickListener cameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            if (backCameraSelected) {
                checkResults.put("backCamera", value);
                applyItemStatus(value, llBackCamera, tvBackCameraTitle, tvBackCamera);
            } else {
                checkResults.put("frontCamera", value);
                applyItemStatus(value, llFrontCamera, tvFrontCameraTitle, tvFrontCamera);
            }
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            if (cameraDialog != null && cameraDialog.isShowing()) {
                cameraDialog.dismiss();
            }
        }
    };

    /**
     * Manual abnormal verdict: proximity listening stops before the label is recorded.
     */
    public View.OnClickListener distanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            try {
                sensorManager.unregisterListener(proximityListener);
            } catch (Exception e) {
            }
            checkResults.put("distanceSensor", value);
            applyItemStatus(value, llDistanceSensor, tvDistanceSensorTitle, tvDistanceSensor);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            if (distanceDialog != null && distanceDialog.isShowing()) {
                distanceDialog.dismiss();
            }
        }
    };

    /**
     * Stops and releases the looping player and restores normal mode with the speaker on, then
     * stores the verdict under the mode chosen when the dialog opened.
     */
    public View.OnClickListener receiverListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mediaPlayer != null) {
                try {
                    //停止播放
                    mediaPlayer.stop();
                    //释放资源
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setAudioRoute(null, AudioManager.MODE_NORMAL, true);

            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            if (receiverMode) {
                checkResults.put("receiver", value);
                applyItemStatus(value, llReceiver, tvReceiverTitle, tvReceiver);
            } else {
                checkResults.put("loudspeaker", value);
                applyItemStatus(value, llLoudspeaker, tvLoudspeakerTitle, tvLoudspeaker);
            }
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            if (receiverDialog != null && receiverDialog.isShowing()) {
                receiverDialog.dismiss();
            }
        }
    };

    /**
     * Cancels the looping vibration before recording the verdict.
     */
    public View.OnClickListener vibratorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (vibrator != null) {
                try {
                    vibrator.cancel();//关闭振动
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("vibrator", value);
            applyItemStatus(value, llVibrator, tvVibratorTitle, tvVibrator);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            if (vibratorDialog != null && vibratorDialog.isShowing()) {
                vibratorDialog.dismiss();
            }
        }
    };

    /**
     * Stops the light sensor so the brightness no longer follows it, then records the verdict.
     */
    public View.OnClickListener lightnessListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //停止监听亮度
            try {
                sensorManager.unregisterListener(lightnessSensorListener);
            } catch (Exception e) {
            }
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("lightness", value);
            applyItemStatus(value, llLightness, tvLightnessTitle, tvLightness);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            if (lightnessDialog != null && lightnessDialog.isShowing()) {
                lightnessDialog.dismiss();
            }
        }
    };

    /**
     * Stops recording and drops the recorder, which also makes any pending delayed playback in
     * startRecording skip.
     */
    public View.OnClickListener recorderListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //关闭录音器
            if (audioRecorder != null) {
                try {
                    audioRecorder.stopRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioRecorder = null;
            }
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            checkResults.put("recorder", value);
            applyItemStatus(value, llRecorder, tvRecorderTitle, tvRecorder);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            if (recorderDialog != null && recorderDialog.isShowing()) {
                recorderDialog.dismiss();
            }
        }
    };

    /**
     * Unregisters the battery receiver first. Cancel stores an empty string, which applyItemStatus
     * and buildReport both treat as not yet checked.
     */
    public View.OnClickListener chargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (chargeReceiver != null) {
                try {
                    getActivity().unregisterReceiver(chargeReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String value = ((Button) view).getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            if (view.getId() == R.id.btn_cancel) {
                value = "";//置空表示待检测
            }
            checkResults.put("charge", value);
            applyItemStatus(value, llCharge, tvChargeTitle, tvCharge);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            if (chargeDialog != null && chargeDialog.isShowing()) {
                chargeDialog.dismiss();
            }
        }
    };

    /**
     * Only an abnormal button exists; the pass happens in markKeyNormal. keyChecking is cleared
     * only while the dialog is still showing.
     */
    public View.OnClickListener keyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<String, String>();
            }
            String value = "异常";
            checkResults.put("key", value);
            applyItemStatus(value, llKey, tvKeyTitle, tvKey);
            PreferenceUtils.put(getActivity(), "manual_check_record", new Gson().toJson(checkResults));
            if (keyDialog != null && keyDialog.isShowing()) {
                keyChecking = false;
                keyDialog.dismiss();
            }
        }
    };

    /**
     * Hands the initialized cipher and this fragment to the fingerprint dialog and shows it as a
     * child fragment.
     */
    private void startFingerprint(Cipher cipher) {
        fingerprintHelper = new FingerprintDialogFragment();
        fingerprintHelper.setCipher(cipher);
        fingerprintHelper.setCheckFragment(this);
        fingerprintHelper.show(getChildFragmentManager(), "fingerprint");
    }

    /**
     * Loads "default_key" and builds an AES/CBC/PKCS7 cipher that encrypts with it. Any failure is
     * printed, and no dialog appears.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void createCipher(KeyStore keyStore) {
        SecretKey key;
        Cipher mCipher;
        try {
            key = (SecretKey) keyStore.getKey("default_key", null);
            mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            mCipher.init(Cipher.ENCRYPT_MODE, key);
            startFingerprint(mCipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generates an AES key under "default_key" in the Android keystore, usable only after user
     * authentication, then builds the cipher from it. This runs on every fingerprint check, before
     * createCipher reads the alias.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void createFingerprintKey() {
        KeyStore keyStore;
        KeyGenerator keyGenerator;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    "default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
            createCipher(keyStore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 指纹权限授予后创建密钥并开始认证
     */
    public static void setupFingerprintKey(CheckFragment fragment) {
        fragment.createFingerprintKey();
    }

    /**
     * 相机权限授予后显示相机检测确认弹窗
     */
    public static void openCameraConfirm(CheckFragment fragment, int requestCode) {
        fragment.showCameraConfirm(requestCode);
    }

    /**
     * 电话权限授予后拨打电话
     */
    public static void startCall(CheckFragment fragment, String number) {
        fragment.dialNumber(number);
    }

}
