/*
 * Runs a manual hardware check screen: a grid of test items whose results are stored as strings in
 * checkResults, keyed by item name. After each change the whole map is saved as JSON under the
 * preference key manual_check_record, and initViews restores it when the screen opens. A test ends
 * in one of four ways: a child activity returns a result extra, a dialog button's text becomes the
 * result, a sensor, battery broadcast, volume key or biometric callback decides it, or a carrier
 * call is followed by a result dialog on resume. updateItemView turns each stored string into a
 * pending, normal or abnormal tile. Submit turns the map into an ordered report list and uploads
 * it through SaveCheckPresenter. The upload goes to the logged-in account, or to the account whose
 * referee_code comes from a scanned QR code.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.valviro.ljh.R;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.check.bean.CheckReportBean;
import com.valviro.ljh.check.bean.ModelBean;
import com.valviro.ljh.common.activity.BaseActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.qrcode.activity.CaptureActivity;

import app.check.callback.CameraCheckCallback;
import app.check.callback.CallCheckCallback;
import app.check.callback.FingerprintCheckCallback;
import app.check.callback.QrScanCallback;
import app.check.callback.RecorderCheckCallback;
import app.check.fragment.FingerprintDialogFragment;
import app.check.presenter.AiQueryPresenter;
import app.check.presenter.ModelPresenter;
import app.check.presenter.ResultlessPresenter;
import app.check.presenter.SaveCheckPresenter;
import app.check.device.DeviceInfo;
import app.check.util.DialogFactory;
import app.check.permission.CheckCallback;
import app.check.util.Recorder;
import app.check.view.AiQueryListener;
import app.check.view.CheckView;
import app.check.view.SaveCheckView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 手动检测
 */
public class ManualCheckActivity extends BaseActivity implements SaveCheckView, CheckView, AiQueryListener {

    /**
     * The bound views come in trios per test item: a container layout, a title and a result text.
     * ButterKnife.bind in onCreate fills them, so they are null until then. updateItemView returns
     * early when the container is null.
     */
    @BindView(R.id.ll_screen)
    public LinearLayout llScreen;
    @BindView(R.id.tv_screen_title)
    public TextView tvScreenTitle;
    @BindView(R.id.tv_screen)
    public TextView tvScreen;
    @BindView(R.id.ll_touch)
    public LinearLayout llTouch;
    @BindView(R.id.tv_touch_title)
    public TextView tvTouchTitle;
    @BindView(R.id.tv_touch)
    public TextView tvTouch;
    @BindView(R.id.ll_call)
    public LinearLayout llCall;
    @BindView(R.id.tv_call_title)
    public TextView tvCallTitle;
    @BindView(R.id.tv_call)
    public TextView tvCall;
    @BindView(R.id.ll_wifi)
    public LinearLayout llWifi;
    @BindView(R.id.tv_wifi_title)
    public TextView tvWifiTitle;
    @BindView(R.id.tv_wifi)
    public TextView tvWifi;
    @BindView(R.id.ll_bluetooth)
    public LinearLayout llBluetooth;
    @BindView(R.id.tv_bluetooth_title)
    public TextView tvBluetoothTitle;
    @BindView(R.id.tv_bluetooth)
    public TextView tvBluetooth;
    @BindView(R.id.ll_light)
    public LinearLayout llLight;
    @BindView(R.id.tv_light_title)
    public TextView tvLightTitle;
    @BindView(R.id.tv_light)
    public TextView tvLight;
    @BindView(R.id.ll_back_camera)
    public LinearLayout llBackCamera;
    @BindView(R.id.tv_back_camera_title)
    public TextView tvBackCameraTitle;
    @BindView(R.id.tv_back_camera)
    public TextView tvBackCamera;
    @BindView(R.id.ll_front_camera)
    public LinearLayout llFrontCamera;
    @BindView(R.id.tv_front_camera_title)
    public TextView tvFrontCameraTitle;
    @BindView(R.id.tv_front_camera)
    public TextView tvFrontCamera;
    @BindView(R.id.ll_distance_sensor)
    public LinearLayout llDistanceSensor;
    @BindView(R.id.tv_distance_sensor_title)
    public TextView tvDistanceSensorTitle;
    @BindView(R.id.tv_distance_sensor)
    public TextView tvDistanceSensor;
    @BindView(R.id.ll_receiver)
    public LinearLayout llReceiver;
    @BindView(R.id.tv_receiver_title)
    public TextView tvReceiverTitle;
    @BindView(R.id.tv_receiver)
    public TextView tvReceiver;
    @BindView(R.id.ll_loudspeaker)
    public LinearLayout llLoudspeaker;
    @BindView(R.id.tv_loudspeaker_title)
    public TextView tvLoudspeakerTitle;
    @BindView(R.id.tv_loudspeaker)
    public TextView tvLoudspeaker;
    @BindView(R.id.ll_vibrator)
    public LinearLayout llVibrator;
    @BindView(R.id.tv_vibrator_title)
    public TextView tvVibratorTitle;
    @BindView(R.id.tv_vibrator)
    public TextView tvVibrator;
    @BindView(R.id.ll_lightness)
    public LinearLayout llLightness;
    @BindView(R.id.tv_lightness_title)
    public TextView tvLightnessTitle;
    @BindView(R.id.tv_lightness)
    public TextView tvLightness;
    @BindView(R.id.ll_recorder)
    public LinearLayout llRecorder;
    @BindView(R.id.tv_recorder_title)
    public TextView tvRecorderTitle;
    @BindView(R.id.tv_recorder)
    public TextView tvRecorder;
    @BindView(R.id.ll_compass)
    public LinearLayout llCompass;
    @BindView(R.id.tv_compass_title)
    public TextView tvCompassTitle;
    @BindView(R.id.tv_compass)
    public TextView tvCompass;
    @BindView(R.id.ll_gravity_sensor)
    public LinearLayout llGravitySensor;
    @BindView(R.id.tv_gravity_sensor_title)
    public TextView tvGravitySensorTitle;
    @BindView(R.id.tv_gravity_sensor)
    public TextView tvGravitySensor;
    @BindView(R.id.ll_charge)
    public LinearLayout llCharge;
    @BindView(R.id.tv_charge_title)
    public TextView tvChargeTitle;
    @BindView(R.id.tv_charge)
    public TextView tvCharge;
    @BindView(R.id.ll_key)
    public LinearLayout llKey;
    @BindView(R.id.tv_key_title)
    public TextView tvKeyTitle;
    @BindView(R.id.tv_key)
    public TextView tvKey;
    @BindView(R.id.ll_fingerprint)
    public LinearLayout llFingerprint;
    @BindView(R.id.tv_fingerprint_title)
    public TextView tvFingerprintTitle;
    @BindView(R.id.tv_fingerprint)
    public TextView tvFingerprint;
    @BindView(R.id.ll_query)
    public LinearLayout llQuery;
    @BindView(R.id.tv_query_title)
    public TextView tvQueryTitle;
    @BindView(R.id.tv_query)
    public TextView tvQuery;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    /**
     * Request codes 1001 to 1009 route results in onActivityResult. They are final fields with
     * constant initialisers, which lets them serve as switch case labels there. requestBackCamera
     * and requestFrontCamera are also the request codes of the camera capture intent and select
     * the texts of showCameraConfirmDialog.
     */
    public final int requestScreen = 1001;
    public final int requestTouch = 1002;
    public final int requestWifi = 1003;
    public final int requestBluetooth = 1004;
    public final int requestBackCamera = 1005;
    public final int requestFrontCamera = 1006;
    public final int requestCompass = 1007;
    public final int requestGravity = 1008;
    public final int requestQrCode = 1009;
    /**
     * Maps item keys such as screen, touch, call or distanceSensor to their result strings. It is
     * null until initViews restores or creates it, and the writers re-create it if null before
     * putting. refreshAllItems and buildReportList read the same keys, so a new item needs its key
     * added in all three places.
     */
    public ConcurrentHashMap<String, String> checkResults = null;
    public TextView keyTipView;
    public ImageView volumeUpView;
    public ImageView volumeDownView;
    /**
     * Set by showCameraDialog before its guard. cameraClick reads it to decide whether the chosen
     * result goes under backCamera or frontCamera.
     */
    public boolean backCameraMode = true;
    /**
     * Set by showSpeakerDialog only after its guard passes. speakerClick reads it to store the
     * result under receiver or loudspeaker.
     */
    public boolean receiverMode = true;
    public AlertDialog keyDialog;
    public AlertDialog tipDialog;
    public AlertDialog distanceDialog;
    public AlertDialog clearDialog;
    public AlertDialog networkDialog;
    /**
     * True from the key item click until markKeyNormal or keyClick clears it. onVolumeKey ignores
     * keys while it is false, and screenOffReceiver checks it too.
     */
    public boolean keyTesting = false;
    /**
     * Created lazily by queryDevice and reused for later queries. The query dialog's close button
     * and onDestroy detach it and set it to null, so the next query builds a new presenter.
     */
    public AiQueryPresenter queryRequest;
    /**
     * These four views belong to the query dialog. They are reassigned each time showQueryDialog
     * inflates a fresh layout, and showQueryResults and the query callbacks write to whichever
     * layout was inflated last.
     */
    public ScrollView queryResultScroll;
    public TextView noDataView;
    public LinearLayout queryResultLayout;
    public LinearLayout loadingLayout;
    /**
     * Starts with the local brand and model and an empty name and network. getModelInfoResult
     * replaces the whole object with server data, and networkClick fills in the network from the
     * user's choice.
     */
    public ModelBean modelBean = null;
    /**
     * Filled once in initViews from DeviceInfo. Both are shown joined with a plus sign in the
     * query dialog and sent as ram and rom with the report upload.
     */
    public String deviceRam;
    public String deviceRom;
    /**
     * The recorder is reused by startRecording and set to null by recorderClick. recording is true
     * only during the three-second capture window, and the retry button checks it so it cannot
     * start a second capture.
     */
    public Recorder audioRecorder;
    public boolean recording = false;
    public Vibrator vibrator;
    /**
     * playTestAudio creates a player only when this is null. A new stream or track therefore needs
     * speakerClick or onDestroy to release the player and clear this field first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Only used below API 23, where the torch needs an open legacy camera. It holds that camera
     * while the torch is on and is cleared when the torch goes off.
     */
    public Camera flashCamera;
    public AlertDialog queryDialog;
    public AlertDialog callDialog;
    /**
     * Device details passed as the model extra to the auto and deep check screens. initViews fills
     * it locally, getModelInfoResult updates it from the server, and clearAccountClick sets its
     * account status.
     */
    public CheckRecordBean checkRecord;
    public AlertDialog callCheckDialog;
    public AlertDialog bluetoothDialog;
    public AlertDialog wifiDialog;
    public AlertDialog cameraDialog;
    public AlertDialog lightDialog;
    public AlertDialog speakerDialog;
    public AlertDialog vibratorDialog;
    public Dialog permissionDialog;
    public AlertDialog chargeDialog;
    public AlertDialog recorderDialog;
    public AlertDialog cameraConfirmDialog;
    public AlertDialog lightnessDialog;
    /**
     * Holds whichever sensor was registered last. The distance and lightness tests both overwrite
     * it.
     */
    public Sensor currentSensor;
    public SensorManager sensorManager;
    /**
     * Created once on the first distance test, as a proximity wake lock that turns the screen off
     * while held. distanceSensorListener, distanceTimeoutTask and onDestroy release it.
     */
    public PowerManager.WakeLock wakeLock;
    public PowerManager powerManager;
    /**
     * dialPhone sets this after starting the call. onResume clears it and shows the call result
     * dialog, so the dialog appears only once, when the user returns from the dialer.
     */
    public boolean callPending = false;

    /**
     * Gets the SensorManager and the proximity wake lock lazily, only once per activity. It then
     * registers distanceSensorListener at normal delay. onClick calls this one second after
     * showing the distance dialog, and from then on the listener acquires and releases the lock as
     * the reading changes.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void registerDistanceSensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }
        if (wakeLock == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        }
        currentSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(distanceSensorListener, currentSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Tells the user which camera to use and offers a button that opens the system camera. The
     * same request code is passed through to takePhoto, so onActivityResult later opens the result
     * dialog for the matching camera.
     */
    public void showCameraConfirmDialog(int requestCode) {
        // Like the other dialog builders, this returns without doing anything while the activity
        // is finishing or while the same dialog is already showing. Repeated taps therefore reuse
        // the visible dialog instead of stacking new ones.
        if (isFinishing()) return;
        if (cameraConfirmDialog != null && cameraConfirmDialog.isShowing()) return;
        String dialogTitle;
        String dialogTip;
        String buttonText;
        // Any request code other than requestFrontCamera gets the back camera texts.
        if (requestCode == requestFrontCamera) {
            dialogTitle ="前相头检测";
            dialogTip = "若打开的是后置相头，请手动切换到前置相头";
            buttonText = "打开前相头";
        } else {
            dialogTitle ="后相头检测";
            dialogTip ="若打开的是前置相头，请手动切换到后置相头";
            buttonText = "打开后相头";
        }

        cameraConfirmDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_camera_confirm, null);
        TextView title = contentView.findViewById(R.id.tv_dialog_title);
        TextView tip = contentView.findViewById(R.id.tv_dialog_tip);
        Button openBtn = contentView.findViewById(R.id.btn_open);
        title.setText(dialogTitle);
        tip.setText(dialogTip);
        openBtn.setText(buttonText);
        // Starts the capture before dismissing, keeping the same request code so onActivityResult
        // can tell front from back.
        openBtn.setOnClickListener(v -> {
            takePhoto(requestCode);
            if (cameraConfirmDialog != null && cameraConfirmDialog.isShowing()) {
                cameraConfirmDialog.dismiss();
            }
        });
        // The dialog is shown before its content view and window attributes are set, because an
        // AlertDialog's window is set up when it is shown. The width is the activity width minus
        // 50 dp. For example, a 1080 px activity where 50 dp converts to 150 px gives a 930 px
        // dialog.
        cameraConfirmDialog.show();
        cameraConfirmDialog.setContentView(contentView);
        cameraConfirmDialog.setCanceledOnTouchOutside(true);
        cameraConfirmDialog.setCancelable(true);
        WindowManager.LayoutParams params = cameraConfirmDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        cameraConfirmDialog.getWindow().setAttributes(params);
        cameraConfirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no text field of its own. Clearing it
        // lets a soft keyboard appear for inputs in the custom content. The other dialog builders
        // repeat the same show, content, size and background steps.
        cameraConfirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Set by showFingerprintDialog. onAuthenticated dismisses it only if it is still added.
     */
    public FingerprintDialogFragment fingerprintFragment;

    /**
     * Loads the key that createAesKey just stored under default_key and builds an AES/CBC/PKCS7
     * cipher in encrypt mode from it. It then hands the cipher to the fingerprint dialog. Any
     * exception is only printed, in which case no dialog appears and nothing is recorded.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initFingerprintCipher(KeyStore keyStore) {
        try {
            SecretKey key = (SecretKey) keyStore.getKey("default_key", null);
            Cipher cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/" +
                            KeyProperties.BLOCK_MODE_CBC + "/" +
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            showFingerprintDialog(cipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new fragment on each call and shows it with the fingerprint tag. The outcome comes
     * back through onAuthenticated.
     */
    private void showFingerprintDialog(Cipher cipher) {
        fingerprintFragment = new FingerprintDialogFragment();
        fingerprintFragment.setCipher(cipher);
        fingerprintFragment.show(getSupportFragmentManager(), "fingerprint");
    }

    /**
     * Called from onVolumeKey once both volume keys have been pressed. It stores 正常 under key,
     * repaints and saves, then clears keyTesting before dismissing, so later key events are
     * ignored.
     */
    private void markKeyNormal() {
        if (checkResults == null) {
            checkResults = new ConcurrentHashMap<>();
        }
        checkResults.put("key", "正常");
        updateItemView("正常", llKey, tvKeyTitle, tvKey);
        PreferenceUtils.put(this, "manual_check_record",
                new Gson().toJson(checkResults));
        keyTesting = false;
        if (keyDialog != null && keyDialog.isShowing()) {
            keyDialog.dismiss();
        }
    }

    /**
     * Runs once from onCreate, after binding. It sizes two tiles, decides their visibility, builds
     * the local device records, restores saved results and starts the server model lookup.
     */
    private void initViews() {
        int screenWidth = ScreenUtils.getInstance().getActivityWidth(this);
        // Gives each of the two tiles a third of the width left after a 46 dp margin. For example,
        // 1080 px minus 138 px is 942 px, divided by 3 is 314 px.
        int itemWidth = (screenWidth - ScreenUtils.getInstance().dp2px(this,46)) / 3;
        ViewGroup.LayoutParams fingerprintItemParams = llFingerprint.getLayoutParams();
        fingerprintItemParams.width = itemWidth;
        llFingerprint.setLayoutParams(fingerprintItemParams);
        ViewGroup.LayoutParams queryItemParams = llQuery.getLayoutParams();
        queryItemParams.width = itemWidth;
        llQuery.setLayoutParams(queryItemParams);
        // The tile is hidden when either fingerprint check reports no hardware, and shown again
        // when the fingerprint state is 0 or 2. When both checks pass, the layout's own visibility
        // stands. buildReportList reads this visibility, so it also decides whether a fingerprint
        // line is reported.
        boolean hasFingerprintHardware =
                getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
        if (!(AppUtils.hasFingerprintHardware(this) && hasFingerprintHardware)) {
            llFingerprint.setVisibility(View.GONE);
            if (AppUtils.getFingerprintState(getActivity()) == 0
                    || AppUtils.getFingerprintState(getActivity()) == 2) {
                llFingerprint.setVisibility(View.VISIBLE);
            }
        }
        // The query tile is shown only when the lower-cased brand contains one of five fixed brand
        // substrings. An empty brand leaves the layout's own visibility unchanged.
        if (!TextUtils.isEmpty(Build.BRAND)) {
            String brand = Build.BRAND.toLowerCase();
            if (brand.contains("huawei") || brand.contains("xiaomi") || brand.contains("vivo")
                    || brand.contains("oppo") || brand.contains("honor")) {
                llQuery.setVisibility(View.VISIBLE);
            } else {
                llQuery.setVisibility(View.GONE);
            }
        }
        modelBean = new ModelBean();
        modelBean.setName("");
        modelBean.setNetwork("");
        modelBean.setBrand(Build.BRAND);
        modelBean.setType(Build.MODEL);
        deviceRam = DeviceInfo.getRam();
        deviceRom = DeviceInfo.getRom();

        // The saved JSON is parsed straight into a ConcurrentHashMap. An empty or missing record,
        // or a parse that yields null, leaves a fresh empty map, so the tiles are painted as
        // pending.
        String record = PreferenceUtils.getString(this, "manual_check_record");
        if (!TextUtils.isEmpty(record)) {
            checkResults = new Gson().fromJson(record, ConcurrentHashMap.class);
        }
        if (checkResults == null) {
            checkResults = new ConcurrentHashMap<>();
        }
        refreshAllItems();
        // Filled from the same local values as modelBean, so the auto and deep checks have device
        // data even if the server lookup never answers.
        checkRecord = new CheckRecordBean();
        checkRecord.setPhoneName("");
        checkRecord.setNetwork("");
        checkRecord.setBrand(Build.BRAND);
        checkRecord.setPhoneType(Build.MODEL);
        checkRecord.setRam(deviceRam);
        checkRecord.setRom(deviceRom);
        // The server answer arrives asynchronously in getModelInfoResult.
        requestModelInfo(modelBean.getType());
    }

    /**
     * Sends the model type with the common parameters only when a network is available. Without a
     * network nothing is sent, and the local defaults from initViews stay in use.
     */
    private void requestModelInfo(String type) {
        if (NetworkUtils.hasNetwork(this)) {
            ModelPresenter modelRequest = new ModelPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            modelRequest.queryModel(AppUtils.addCommonParams(this, params));
        }
    }

    /**
     * Paints every tile from the restored map. A missing key yields null, which updateItemView
     * shows as pending. The query tile uses updateQueryState, which leaves its tile untouched when
     * no query was saved.
     */
    private void refreshAllItems() {
        updateItemView(checkResults.get("screen"), llScreen, tvScreenTitle, tvScreen);
        updateItemView(checkResults.get("touch"), llTouch, tvTouchTitle, tvTouch);
        updateItemView(checkResults.get("call"), llCall, tvCallTitle, tvCall);
        updateItemView(checkResults.get("wifi"), llWifi, tvWifiTitle, tvWifi);
        updateItemView(checkResults.get("bluetooth"), llBluetooth, tvBluetoothTitle, tvBluetooth);
        updateItemView(checkResults.get("light"), llLight, tvLightTitle, tvLight);
        updateItemView(checkResults.get("backCamera"), llBackCamera, tvBackCameraTitle,
                tvBackCamera);
        updateItemView(checkResults.get("frontCamera"), llFrontCamera, tvFrontCameraTitle,
                tvFrontCamera);
        updateItemView(checkResults.get("distanceSensor"), llDistanceSensor,
                tvDistanceSensorTitle, tvDistanceSensor);
        updateItemView(checkResults.get("receiver"), llReceiver, tvReceiverTitle, tvReceiver);
        updateItemView(checkResults.get("loudspeaker"), llLoudspeaker, tvLoudspeakerTitle,
                tvLoudspeaker);
        updateItemView(checkResults.get("vibrator"), llVibrator, tvVibratorTitle, tvVibrator);
        updateItemView(checkResults.get("lightness"), llLightness, tvLightnessTitle, tvLightness);
        updateItemView(checkResults.get("recorder"), llRecorder, tvRecorderTitle, tvRecorder);
        updateItemView(checkResults.get("compass"), llCompass, tvCompassTitle, tvCompass);
        updateItemView(checkResults.get("gravitySensor"), llGravitySensor, tvGravitySensorTitle,
                tvGravitySensor);
        updateItemView(checkResults.get("charge"), llCharge, tvChargeTitle, tvCharge);
        updateItemView(checkResults.get("key"), llKey, tvKeyTitle, tvKey);
        updateItemView(checkResults.get("fingerprint"), llFingerprint, tvFingerprintTitle, tvFingerprint);
        updateQueryState(checkResults.get("query"));
    }

    /**
     * Maps a result string to one of three looks. Null or empty shows the pending style and 待检测.
     * Exactly 正常 shows the normal style with the normal string resource. Any other text, such as
     * 异常 or 拨号异常, shows the abnormal style with that text itself. Results taken from button text
     * must therefore read exactly 正常 to count as normal.
     */
    private void updateItemView(String result, LinearLayout itemLayout, TextView titleView, TextView resultView) {
        if (itemLayout == null) return;
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("正常")) {
                itemLayout.setBackgroundResource(R.drawable.check_normal_shape);
                AppUtils.setTextColorCompat(this, titleView,R.color.color_2ac69c);
                AppUtils.setTextColorCompat(this, resultView, R.color.color_2ac69c);
                resultView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_normal, 0, 0, 0);
                resultView.setText(R.string.normal);
            } else {
                itemLayout.setBackgroundResource(R.drawable.check_abnormal_shape);
                AppUtils.setTextColorCompat(this, titleView,R.color.color_ff5339);
                AppUtils.setTextColorCompat(this, resultView,R.color.color_ff5339);
                resultView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_abnormal, 0, 0, 0);
                resultView.setText(result);
            }
        } else {
            itemLayout.setBackgroundResource(R.drawable.pending_check_shape);
            AppUtils.setTextColorCompat(this, titleView, R.color.color_333333);
            AppUtils.setTextColorCompat(this, resultView, R.color.color_999999);
            resultView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_wait, 0, 0, 0);
            resultView.setText("待检测");
        }
    }

    /**
     * A saved query is the server's raw text, split on <br>. One segment, including the stored
     * 不支持, marks the tile abnormal with 不支持. Two or more segments, such as "a:1<br>b:2", mark it
     * as queried. An empty result changes nothing.
     */
    private void updateQueryState(String result) {
        if (!TextUtils.isEmpty(result)) {
            String[] values = result.split("<br>");
            if (values == null || values.length <= 1) {
                llQuery.setBackgroundResource(R.drawable.check_abnormal_shape);
                AppUtils.setTextColorCompat(this, tvQueryTitle,R.color.color_ff5339);
                AppUtils.setTextColorCompat(this, tvQuery,R.color.color_ff5339);
                tvQuery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_abnormal, 0, 0, 0);
                tvQuery.setText("不支持");
            } else {
                llQuery.setBackgroundResource(R.drawable.check_normal_shape);
                AppUtils.setTextColorCompat(this, tvQueryTitle,R.color.color_2ac69c);
                AppUtils.setTextColorCompat(this, tvQuery, R.color.color_2ac69c);
                tvQuery.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_normal, 0, 0, 0);
                tvQuery.setText("已查询");
            }
        }
    }

    /**
     * The content view must be set before ButterKnife.bind, and binding must come before
     * initViews, which reads the bound layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_check);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * One handler serves every bound clickable view and dispatches by id. Most branches either
     * start an activity for result, with a slide transition, or start a hardware action and then
     * show its result dialog.
     */
    @OnClick({R.id.iv_back, R.id.iv_check_report, R.id.iv_auto_check, R.id.iv_ai_check,
            R.id.ll_screen, R.id.ll_touch, R.id.ll_call, R.id.ll_wifi, R.id.ll_bluetooth,
            R.id.ll_light, R.id.ll_back_camera, R.id.ll_front_camera, R.id.ll_receiver,
            R.id.ll_loudspeaker, R.id.ll_vibrator, R.id.ll_lightness, R.id.ll_recorder,
            R.id.ll_compass, R.id.ll_gravity_sensor, R.id.ll_charge, R.id.ll_fingerprint,
            R.id.ll_key, R.id.btn_submit, R.id.ll_distance_sensor, R.id.ll_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Opens the account-clear dialog. clearAccountClick then leads through the network
            // dialog if needed, and the tip dialog, to the deep check screen.
            case R.id.iv_ai_check:
                showClearDialog();
                break;
            case R.id.iv_auto_check:
                openAutoCheck();
                break;
            case R.id.iv_check_report:
                CheckReportActivity.start(getActivity());
                break;
            case R.id.ll_screen:
                startActivityForResult(new Intent(this, CheckScreenActivity.class), requestScreen);
                AppUtils.slideRightTransition(this);
                break;
            case R.id.ll_touch:
                startActivityForResult(new Intent(this, CheckTouchActivity.class), requestTouch);
                AppUtils.slideRightTransition(this);
                break;
            case R.id.ll_call:
                // Looks up the SIM network type to choose the number to dial.
                callPhoneCheck(AppUtils.getNetworkType(this));
                break;
            case R.id.ll_wifi:
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), requestWifi);
                AppUtils.slideRightTransition(this);
                break;
            case R.id.ll_bluetooth:
                startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS),
                        requestBluetooth);
                AppUtils.slideRightTransition(this);
                break;
            case R.id.ll_light:
                // The torch goes on first. lightClick turns it off when the user records a result.
                setFlashlight(true);
                showLightDialog();
                break;
            case R.id.ll_back_camera:
                cameraCheck(requestBackCamera);
                break;
            case R.id.ll_front_camera:
                cameraCheck(requestFrontCamera);
                break;
            case R.id.ll_distance_sensor:
                // The dialog appears at once, and the proximity listener is registered one second
                // later on the main thread.
                showDistanceDialog();
                new Handler().postDelayed(() -> registerDistanceSensor(), 1000);
                break;
            case R.id.ll_vibrator:
                // Vibration starts before the dialog, and vibratorClick cancels it.
                vibrate3();
                showVibratorDialog();
                break;
            case R.id.ll_receiver:
                // Audio routing and looping playback start before the dialog asks whether the
                // sound was heard. The boolean passed to showSpeakerDialog sets receiverMode,
                // which decides the key the answer is stored under.
                switchAudioRoute(AudioManager.STREAM_VOICE_CALL);
                showSpeakerDialog(true);
                break;
            case R.id.ll_loudspeaker:
                switchAudioRoute(AudioManager.STREAM_MUSIC);
                showSpeakerDialog(false);
                break;
            case R.id.ll_key:
                // Set before the dialog so that onVolumeKey accepts the first key event.
                keyTesting = true;
                showKeyDialog();
                break;
            case R.id.ll_lightness:
                // The dialog must come first, because lightnessSensorListener reads the seek bar
                // that showLightnessDialog creates.
                showLightnessDialog();
                if (sensorManager == null) {
                    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                }
                currentSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                sensorManager.registerListener(lightnessSensorListener, currentSensor, SensorManager.SENSOR_DELAY_NORMAL);
                break;
            case R.id.ll_recorder:
                // Without a microphone the recorder item is marked 异常 at once, without any dialog.
                if (AppUtils.hasMicrophone(this)) {
                    recorderCheck();
                } else {
                    if (checkResults == null) {
                        checkResults = new ConcurrentHashMap<>();
                    }
                    checkResults.put("recorder", "异常");
                    PreferenceUtils.put(this, "manual_check_record",
                            new Gson().toJson(checkResults));
                    updateItemView("异常", llRecorder, tvRecorderTitle, tvRecorder);
                }
                break;
            case R.id.ll_compass:
                startActivityForResult(new Intent(this, CheckCompassActivity.class), requestCompass);
                AppUtils.slideRightTransition(this);
                break;
            case R.id.ll_gravity_sensor:
                startActivityForResult(new Intent(this, CheckGravityActivity.class), requestGravity);
                AppUtils.slideRightTransition(this);
                break;
            case R.id.ll_charge:
                // Battery change broadcasts are sticky, so registering delivers the current state
                // straight away. A phone already charging or full is marked normal as soon as the
                // receiver is registered, 500 ms after the dialog appears.
                showChargeDialog();
                new Handler().postDelayed(() -> registerReceiver(batteryReceiver,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED)), 500);
                break;
            case R.id.ll_fingerprint:
                boolean hasSystemFeature =
                        getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
                // When either hardware check fails, the fingerprint state decides what happens.
                // State 1 does nothing, state 0 runs a system biometric prompt, and state 2 opens
                // the app's system details page and asks the user to set up a face first. Other
                // states do nothing. When both checks pass, the keystore-backed fingerprint dialog
                // is used instead, if AppUtils.checkFingerprint allows it.
                if (!(AppUtils.hasFingerprintHardware(this) && hasSystemFeature)) {
                    if (AppUtils.getFingerprintState(getActivity()) != 1) {
                        switch (AppUtils.getFingerprintState(getActivity())) {
                            case 0:
                                // The callbacks run on the main executor. An error only shows its
                                // message and records nothing. Each rejected attempt records 异常
                                // while the prompt stays open, so a later success overwrites it
                                // with 正常.
                                Executor executor = ContextCompat.getMainExecutor(this);
                                BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                        super.onAuthenticationError(errorCode, errString);
                                        AppUtils.showToast(getActivity(), errString.toString());
                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        super.onAuthenticationFailed();
                                        onFaceAuthenticated(false);
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                        super.onAuthenticationSucceeded(result);
                                        onFaceAuthenticated(true);
                                    }

                                });
                                // BiometricPrompt requires a negative button text when device
                                // credentials are not allowed. Without it, build throws.
                                final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                        .setTitle("指纹/面容")
                                        .setNegativeButtonText("关闭").build();
                                biometricPrompt.authenticate(promptInfo);
                                break;
                            case 2:
                                try {
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    AppUtils.startActivitySafely(getActivity(), intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppUtils.showToast(getActivity(), "请先设置面容再测试");
                                break;
                        }
                    }
                } else {
                    if (AppUtils.checkFingerprint(this, true)) {
                        fingerprintCheck();
                    }
                }
                break;
            case R.id.ll_query:
                showQueryDialog();
                break;
            case R.id.btn_submit:
                // An empty map means no test has been run, so the user is told to check first.
                // Otherwise the report is built now and handed to the save dialog.
                if (checkResults == null || checkResults.size() == 0) {
                    AppUtils.showToast(this, "请先检测");
                    return;
                }
                showSaveDialog(buildReportList());
                break;
            default:
                break;
        }
    }

    /**
     * Generates an AES key in AndroidKeyStore under default_key on each call, for CBC with PKCS7
     * padding. The key requires user authentication, so it can only be used after the fingerprint
     * dialog authenticates. A failure anywhere is only printed, and no dialog appears.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void createAesKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();
            keyGenerator.init(spec);
            keyGenerator.generateKey();
            initFingerprintCipher(keyStore);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the permission flow shared with the recorder, call and camera checks. With
     * permission granted, the test proceeds. If the preference flag, default true, has not been
     * cleared, a confirm dialog offers to ask for the permission. Declining clears the flag, so
     * later taps show only the settings toast.
     */
    private void fingerprintCheck() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT)
                == PackageManager.PERMISSION_GRANTED) {
            createAesKey();
        } else if (PreferenceUtils.getBoolean(this, "use_fingerprint",
                true)) {
            DialogHelper.getInstance().showConfirmDialog(this,
                    getString(R.string.warning_tip),"需要您授权指纹权限才能检测送话器是否正常",
                    "不授权", "授权",
                    v -> {
                        PreferenceUtils.put(this, "use_fingerprint",
                                false);
                        AppUtils.showToast(this, "请在设置开启指纹权限才能正常检测");
                    },
                    v -> CheckCallback.requestFingerprintPermission(this, new FingerprintCheckCallback(this)));
        } else {
            AppUtils.showToast(this, "请在设置开启指纹权限才能正常检测");
        }
    }

    /**
     * Both microphone and storage permissions must be granted before the dialog opens and the
     * recording starts. If either is missing, the shared permission flow runs with the
     * use_fingerprint flag replaced by record_audio.
     */
    private void recorderCheck() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showRecorderDialog();
            startRecording();
        } else if (PreferenceUtils.getBoolean(this, "record_audio",
                true)) {
            DialogHelper.getInstance().showConfirmDialog(this,
                    getString(R.string.warning_tip),"需要您授权麦克风和存储权限才能检测送话器是否正常",
                    "不授权", "授权",
                    v -> {
                        PreferenceUtils.put(this, "record_audio", false);
                        AppUtils.showToast(this, "请在设置开启录音和存储权限才能正常检测");
                    },
                    v -> CheckCallback.requestPermissions(this, new RecorderCheckCallback(this),
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            AppUtils.showToast(this, "请在设置开启录音和存储权限才能正常检测");
        }
    }

    /**
     * Shown from onActivityResult after the Bluetooth settings screen closes, whatever result it
     * returns. It cannot be cancelled, so the user must pick a button, and the button's text
     * becomes the result.
     */
    public void showBtDialog() {
        if (isFinishing()) return;
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) return;
        bluetoothDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_blue_tooth, null);
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(bluetoothClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(bluetoothClick);
        bluetoothDialog.show();
        bluetoothDialog.setContentView(contentView);
        bluetoothDialog.setCanceledOnTouchOutside(false);
        bluetoothDialog.setCancelable(false);
        WindowManager.LayoutParams params = bluetoothDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bluetoothDialog.getWindow().setAttributes(params);
        bluetoothDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bluetoothDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Keeps references to the tip and the two volume icons for onVolumeKey. The only button
     * records abnormal, and a normal result comes only from pressing both keys.
     */
    public void showKeyDialog() {
        if (isFinishing()) return;
        if (keyDialog != null && keyDialog.isShowing()) return;
        keyDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_key, null);
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(keyClick);
        keyTipView = contentView.findViewById(R.id.tv_dialog_tip);
        volumeUpView = contentView.findViewById(R.id.iv_volume_up);
        volumeDownView = contentView.findViewById(R.id.iv_volume_down);
        keyDialog.show();
        keyDialog.setContentView(contentView);
        keyDialog.setCanceledOnTouchOutside(false);
        keyDialog.setCancelable(false);
        WindowManager.LayoutParams params = keyDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        keyDialog.getWindow().setAttributes(params);
        keyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        keyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Every key event that reaches the dialog is forwarded to onVolumeKey. Returning false
        // leaves the event unconsumed, so the normal volume handling still happens.
        keyDialog.setOnKeyListener((dialog, keyCode, event) -> {
            onVolumeKey(keyCode, event);
            return false;
        });
    }

    /**
     * Network types 1, 2 and 3 each leave a single carrier button visible, and any other value
     * keeps all three. Each button's tag is the number phoneCallClick dials.
     */
    public void showCallDialog(int netWorkType) {
        if (isFinishing()) return;
        if (callDialog != null && callDialog.isShowing()) return;
        callDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_call, null);
        Button telecomBtn = contentView.findViewById(R.id.btn_telecom);
        Button unicomBtn = contentView.findViewById(R.id.btn_unicom);
        Button mobileBtn = contentView.findViewById(R.id.btn_mobile);
        switch (netWorkType) {
            case 1:
                telecomBtn.setVisibility(View.GONE);
                unicomBtn.setVisibility(View.GONE);
                break;
            case 2:
                telecomBtn.setVisibility(View.GONE);
                mobileBtn.setVisibility(View.GONE);
                break;
            case 3:
                mobileBtn.setVisibility(View.GONE);
                unicomBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        telecomBtn.setTag("10000");
        unicomBtn.setTag("10010");
        mobileBtn.setTag("10086");
        telecomBtn.setOnClickListener(phoneCallClick);
        unicomBtn.setOnClickListener(phoneCallClick);
        mobileBtn.setOnClickListener(phoneCallClick);
        callDialog.show();
        callDialog.setContentView(contentView);
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.setCancelable(true);
        WindowManager.LayoutParams params = callDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        callDialog.getWindow().setAttributes(params);
        callDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        callDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shown from onResume after a call has been started. The three buttons record their own text
     * as the call result.
     */
    public void showCallCheckDialog() {
        if (isFinishing()) return;
        if (callCheckDialog != null && callCheckDialog.isShowing()) return;
        callCheckDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_check_call, null);
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(callClick);
        contentView.findViewById(R.id.btn_weak_signal).setOnClickListener(callClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(callClick);
        callCheckDialog.show();
        callCheckDialog.setContentView(contentView);
        callCheckDialog.setCanceledOnTouchOutside(false);
        callCheckDialog.setCancelable(false);
        WindowManager.LayoutParams params = callCheckDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        callCheckDialog.getWindow().setAttributes(params);
        callCheckDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        callCheckDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shown right after the torch is switched on. Either button turns the torch off through
     * lightClick.
     */
    public void showLightDialog() {
        if (isFinishing()) return;
        if (lightDialog != null && lightDialog.isShowing()) return;
        lightDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_light, null);
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(lightClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(lightClick);
        lightDialog.show();
        lightDialog.setContentView(contentView);
        lightDialog.setCanceledOnTouchOutside(false);
        lightDialog.setCancelable(false);
        WindowManager.LayoutParams params = lightDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lightDialog.getWindow().setAttributes(params);
        lightDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lightDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * backCameraMode is set before the guard, so the mode changes even when an earlier camera
     * dialog is still showing. The title follows the mode, and each of the five buttons records
     * its text under the matching camera key.
     */
    public void showCameraDialog(boolean isBackCamera) {
        backCameraMode = isBackCamera;
        if (isFinishing()) return;
        if (cameraDialog != null && cameraDialog.isShowing()) return;
        cameraDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_camera, null);
        TextView title = contentView.findViewById(R.id.tv_dialog_title);
        if (backCameraMode) {
            title.setText("后相头检测");
        } else {
            title.setText("前相头检测");
        }
        contentView.findViewById(R.id.btn_shake).setOnClickListener(cameraClick);
        contentView.findViewById(R.id.btn_no_focusing).setOnClickListener(cameraClick);
        contentView.findViewById(R.id.btn_black_point).setOnClickListener(cameraClick);
        contentView.findViewById(R.id.btn_watermark).setOnClickListener(cameraClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(cameraClick);
        cameraDialog.show();
        cameraDialog.setContentView(contentView);
        cameraDialog.setCanceledOnTouchOutside(false);
        cameraDialog.setCancelable(false);
        WindowManager.LayoutParams params = cameraDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        cameraDialog.getWindow().setAttributes(params);
        cameraDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cameraDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Offers only abnormal and cancel buttons. A normal result comes from batteryReceiver once
     * charging is detected.
     */
    public void showChargeDialog() {
        if (isFinishing()) return;
        if (chargeDialog != null && chargeDialog.isShowing()) return;
        chargeDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_charge, null);
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(chargeClick);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(chargeClick);
        chargeDialog.show();
        chargeDialog.setContentView(contentView);
        chargeDialog.setCanceledOnTouchOutside(false);
        chargeDialog.setCancelable(false);
        WindowManager.LayoutParams params = chargeDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        chargeDialog.getWindow().setAttributes(params);
        chargeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        chargeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shown together with startRecording. The retry link refuses while a capture is running. If a
     * recorder exists and has not been released, it is released before a new capture starts.
     * Otherwise capture starts again directly.
     */
    public void showRecorderDialog() {
        if (isFinishing()) return;
        if (recorderDialog != null && recorderDialog.isShowing()) return;
        recorderDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_recorder, null);
        contentView.findViewById(R.id.tv_retry).setOnClickListener(v -> {
            if (recording) {
                AppUtils.showToast(this, "正在录音");
            } else if (audioRecorder != null && !audioRecorder.isReleased()) {
                audioRecorder.release(true);
                startRecording();
            } else {
                startRecording();
            }
        });
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(recorderClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(recorderClick);
        recorderDialog.show();
        recorderDialog.setContentView(contentView);
        recorderDialog.setCanceledOnTouchOutside(false);
        recorderDialog.setCancelable(false);
        WindowManager.LayoutParams params = recorderDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        recorderDialog.getWindow().setAttributes(params);
        recorderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        recorderDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Unlike showCameraDialog, receiverMode changes only after the guard passes. The tip text
     * differs between the earpiece and loudspeaker tests, and all three buttons record their text
     * through speakerClick.
     */
    public void showSpeakerDialog(boolean isReceiver) {
        if (isFinishing()) return;
        if (speakerDialog != null && speakerDialog.isShowing()) return;
        receiverMode = isReceiver;
        speakerDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_receiver, null);
        TextView title = contentView.findViewById(R.id.tv_dialog_title);
        TextView tip = contentView.findViewById(R.id.tv_dialog_tip);
        if (isReceiver) {
            title.setText("听筒检测");
            tip.setText("耳朵靠近听筒是否能听到音乐，听到正常，听不到异常");
        } else {
            title.setText("扬声器检测");
            tip.setText("是否能听到音乐，听到正常，听不到异常");
        }
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(speakerClick);
        contentView.findViewById(R.id.btn_hoarse).setOnClickListener(speakerClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(speakerClick);
        speakerDialog.show();
        speakerDialog.setContentView(contentView);
        speakerDialog.setCanceledOnTouchOutside(false);
        speakerDialog.setCancelable(false);
        WindowManager.LayoutParams params = speakerDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        speakerDialog.getWindow().setAttributes(params);
        speakerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        speakerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Last step before the deep check. It can be cancelled, and its one button goes to
     * tipCheckClick.
     */
    public void showTipDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (tipDialog != null && tipDialog.isShowing()) return;
        tipDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_check, null);
        contentView.findViewById(R.id.btn_check).setOnClickListener(tipCheckClick);
        tipDialog.show();
        tipDialog.setContentView(contentView);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelable(true);
        WindowManager.LayoutParams params = tipDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        tipDialog.getWindow().setAttributes(params);
        tipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shows a guide image from a fixed resource URI and only an abnormal button. A normal result
     * comes from distanceSensorListener, and a timed-out abnormal from distanceTimeoutTask.
     */
    public void showDistanceDialog() {
        if (isFinishing()) return;
        if (distanceDialog != null && distanceDialog.isShowing()) return;
        distanceDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_distance, null);
        ImageLoader.loadImage((SimpleDraweeView) contentView.findViewById(R.id.sdv_guide),
                "res://app.example/2131558435");
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(distanceClick);
        distanceDialog.show();
        distanceDialog.setContentView(contentView);
        distanceDialog.setCanceledOnTouchOutside(false);
        distanceDialog.setCancelable(false);
        WindowManager.LayoutParams params = distanceDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        distanceDialog.getWindow().setAttributes(params);
        distanceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        distanceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shown while the repeating vibration runs. Both buttons stop it through vibratorClick.
     */
    public void showVibratorDialog() {
        if (isFinishing()) return;
        if (vibratorDialog != null && vibratorDialog.isShowing()) return;
        vibratorDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_vibrator, null);
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(vibratorClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(vibratorClick);
        vibratorDialog.show();
        vibratorDialog.setContentView(contentView);
        vibratorDialog.setCanceledOnTouchOutside(false);
        vibratorDialog.setCancelable(false);
        WindowManager.LayoutParams params = vibratorDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        vibratorDialog.getWindow().setAttributes(params);
        vibratorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        vibratorDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Created in showLightnessDialog. lightnessSensorListener reads its maximum and moves its
     * progress.
     */
    public SeekBar lightnessSeekBar;

    /**
     * The seek bar is disabled, so it only displays the light readings. Its maximum is 500 unless
     * the current brightness is above 166 (500 divided by 3 in integer arithmetic), in which case
     * it is three times that brightness. For example, brightness 100 gives a maximum of 500, and
     * brightness 200 gives 600.
     */
    public void showLightnessDialog() {
        if (isFinishing()) return;
        if (lightnessDialog != null && lightnessDialog.isShowing()) return;
        lightnessDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_lightness, null);
        lightnessSeekBar = contentView.findViewById(R.id.sk_lightness);
        int currentLightness = AppUtils.getScreenBrightness(this);
        int maxLightness = 500;
        if (currentLightness > 500 / 3) {
            maxLightness = currentLightness * 3;
        }
        lightnessSeekBar.setMax(maxLightness);
        lightnessSeekBar.setProgress(currentLightness);
        lightnessSeekBar.setEnabled(false);
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(lightnessClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(lightnessClick);
        lightnessDialog.show();
        lightnessDialog.setContentView(contentView);
        lightnessDialog.setCanceledOnTouchOutside(false);
        lightnessDialog.setCancelable(false);
        WindowManager.LayoutParams params = lightnessDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lightnessDialog.getWindow().setAttributes(params);
        lightnessDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lightnessDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shown after the Wi-Fi settings screen returns, whatever its result. The three buttons record
     * their own text.
     */
    public void showWifiDialog() {
        if (isFinishing()) return;
        if (wifiDialog != null && wifiDialog.isShowing()) return;
        wifiDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_wifi, null);
        contentView.findViewById(R.id.btn_abnormal).setOnClickListener(wifiClick);
        contentView.findViewById(R.id.btn_weak_signal).setOnClickListener(wifiClick);
        contentView.findViewById(R.id.btn_normal).setOnClickListener(wifiClick);
        wifiDialog.show();
        wifiDialog.setContentView(contentView);
        wifiDialog.setCanceledOnTouchOutside(false);
        wifiDialog.setCancelable(false);
        WindowManager.LayoutParams params = wifiDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wifiDialog.getWindow().setAttributes(params);
        wifiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wifiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * The chosen button's text becomes the network stored in modelBean, and the tip dialog
     * follows.
     */
    public void showNetworkDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (networkDialog != null && networkDialog.isShowing()) return;
        networkDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_network, null);
        contentView.findViewById(R.id.btn_all).setOnClickListener(networkClick);
        contentView.findViewById(R.id.btn_other).setOnClickListener(networkClick);
        networkDialog.show();
        networkDialog.setContentView(contentView);
        networkDialog.setCanceledOnTouchOutside(true);
        networkDialog.setCancelable(true);
        WindowManager.LayoutParams params = networkDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        networkDialog.getWindow().setAttributes(params);
        networkDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        networkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * The answer sets the account status in checkRecord. The flow then goes on to the network or
     * tip dialog.
     */
    public void showClearDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (clearDialog != null && clearDialog.isShowing()) return;
        clearDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_account_clear, null);
        contentView.findViewById(R.id.btn_clear).setOnClickListener(clearAccountClick);
        contentView.findViewById(R.id.btn_not_clear).setOnClickListener(clearAccountClick);
        clearDialog.show();
        clearDialog.setContentView(contentView);
        clearDialog.setCanceledOnTouchOutside(true);
        clearDialog.setCancelable(true);
        WindowManager.LayoutParams params = clearDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(getActivity()) - ScreenUtils.getInstance().dp2px(getActivity(), 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        clearDialog.getWindow().setAttributes(params);
        clearDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        clearDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Network type -1 stops with a toast. Types 1, 2 and 3 choose 10086, 10010 and 10000
     * respectively, and any other type falls back to 10086. The number then goes through the
     * shared call permission flow, and the grant callback receives the same number.
     */
    private void callPhoneCheck(int netWorkType) {
        if (netWorkType == -1) {
            AppUtils.showToast(this, "请插入SIM卡");
        } else {
            String phoneNumber;
            switch (netWorkType) {
                case 1:
                    phoneNumber = "10086";
                    break;
                case 2:
                    phoneNumber = "10010";
                    break;
                case 3:
                    phoneNumber = "10000";
                    break;
                default:
                    phoneNumber = "10086";
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                dialPhone(phoneNumber);
            } else if (PreferenceUtils.getBoolean(this, "call_phone",
                    true)) {
                DialogHelper.getInstance().showConfirmDialog(this,
                        getString(R.string.warning_tip),"需要您授权拨打电话权限才能检测拨号是否正常",
                        "不授权", "授权",
                        v -> {
                            PreferenceUtils.put(this, "call_phone", false);
                            AppUtils.showToast(this, "请在设置开启拨打电话权限才能正常检测");
                        },
                        v -> {
                            CheckCallback.requestCallPermission(this, new CallCheckCallback(this, phoneNumber));
                        });
            } else {
                AppUtils.showToast(this, "请在设置开启拨打电话权限才能正常检测");
            }
        }
    }

    /**
     * Builds a tel: URI and starts ACTION_CALL. callPending is set only after the start returns,
     * so onResume opens the result dialog when the user comes back. Any exception on the way
     * records 拨号异常 as the call result.
     */
    public void dialPhone(String phoneNumber) {
        try {
            StringBuffer uriString = new StringBuffer();
            uriString.append("tel:");
            uriString.append(phoneNumber);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uriString.toString()));
            AppUtils.startActivitySafely(this, intent);
            callPending = true;
        } catch (Exception e) {
            AppUtils.showToast(this, "拨号异常");
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("call", "拨号异常");
            PreferenceUtils.put(this, "manual_check_record",
                    new Gson().toJson(checkResults));
            updateItemView("拨号异常", llCall, tvCallTitle, tvCall);
        }
    }

    /**
     * Does nothing while an earlier permission dialog is showing. The positive action opens the
     * app's system settings through CheckCallback, and the negative action does nothing. It cannot
     * be cancelled by touching outside.
     */
    public void showPermissionDialog(String title, String tip) {
        if (permissionDialog != null && permissionDialog.isShowing()) return;
        permissionDialog = DialogFactory.create("1",
                this,
                null,
                "",
                "", title, tip,
                getString(R.string.cancel), getString(R.string.setting), "",
                "0168b7", dialog -> {
                },
                dialog -> {
                    CheckCallback.openAppSettings(ManualCheckActivity.this);
                });
        permissionDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * With camera permission granted, the test goes straight to the confirm dialog. Otherwise it
     * follows the shared permission flow under the camera preference flag, which the save dialog's
     * QR scan also uses, so declining here also affects that path.
     */
    private void cameraCheck(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            showCameraConfirmDialog(requestCode);
        } else {
            if (PreferenceUtils.getBoolean(this, "camera",
                    true)) {
                DialogHelper.getInstance().showConfirmDialog(this,
                        getString(R.string.warning_tip),
                        "需要您授权相机权限才能检测相机是否正常",
                        "不授权", "授权",
                        v -> {
                            PreferenceUtils.put(this, "camera", false);
                            AppUtils.showToast(this, "请在设置中开启相机权限才能正常检测");
                        },
                        v -> {
                            CheckCallback.requestPermissions(this,
                                    new CameraCheckCallback(this, requestCode),
                                    Manifest.permission.CAMERA);
                        });
            } else {
                AppUtils.showToast(this, "请在设置中开启相机权限才能正常检测");
            }
        }
    }

    /**
     * Builds the warranty query dialog. It contains device info rows, an IMEI input, a loading
     * view and a result list. A saved result with at least two segments hides the input and
     * redraws the saved rows. Otherwise the input is shown and focused. Closing detaches the
     * presenter so that a late answer does not reach this screen's callbacks.
     */
    public void showQueryDialog() {
        if (isFinishing()) return;
        if (queryDialog != null && queryDialog.isShowing()) return;
        queryDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_query, null);
        LinearLayout deviceContainer = contentView.findViewById(2131296858);
        addDeviceInfoRows(deviceContainer);
        LinearLayout inputLayout = contentView.findViewById(R.id.ll_input);
        loadingLayout = contentView.findViewById(R.id.ll_loading);
        EditText imeiInput = contentView.findViewById(R.id.edt_imei);
        noDataView = contentView.findViewById(R.id.tv_no_data);
        queryResultScroll = contentView.findViewById(R.id.sv_query_result);
        queryResultLayout = contentView.findViewById(R.id.ll_query_result);
        View queryBtn = contentView.findViewById(R.id.btn_query);
        queryBtn.setOnClickListener(v -> {
            // An empty IMEI only shows a toast. Otherwise the keyboard is hidden before the
            // request is sent.
            String imei = imeiInput.getText().toString();
            if (TextUtils.isEmpty(imei)) {
                AppUtils.showToast(this, "请输入IMEI");
            } else {
                AppUtils.toggleKeyboard(getActivity(), imeiInput, false);
                queryDevice(imei);
            }
        });
        View cancelBtn = contentView.findViewById(R.id.btn_close);
        cancelBtn.setOnClickListener(v -> {
            if (queryRequest != null) {
                queryRequest.detachView();
                queryRequest = null;
            }
            if (queryDialog != null && queryDialog.isShowing()) {
                AppUtils.toggleKeyboard(getActivity(), imeiInput,false);
                queryDialog.dismiss();
            }
        });
        if (checkResults != null && !TextUtils.isEmpty(checkResults.get("query"))) {
            String values = checkResults.get("query");
            String[] results = values.split("<br>");
            if (results != null && results.length > 1) {
                inputLayout.setVisibility(View.GONE);
                // showQueryResults also writes the same value back into the map and saves it
                // again.
                showQueryResults(checkResults.get("query"));
            } else {
                inputLayout.setVisibility(View.VISIBLE);
                // Focusing and opening the keyboard is delayed by 300 ms, so it runs after the
                // dialog below has been shown and laid out. An exception while focusing is printed
                // and the keyboard is still toggled.
                new Handler().postDelayed(() -> {
                    try
                    {
                        imeiInput.requestFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppUtils.toggleKeyboard(getActivity(), imeiInput, true);
                }, 300);
            }
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                try
                {
                    imeiInput.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.toggleKeyboard(getActivity(), imeiInput, true);
            }, 300);
        }
        queryDialog.show();
        queryDialog.setContentView(contentView);
        queryDialog.setCanceledOnTouchOutside(false);
        queryDialog.setCancelable(false);
        WindowManager.LayoutParams params = queryDialog.getWindow().getAttributes();
        params.width = ScreenUtils.getInstance().getActivityWidth(this) - ScreenUtils.getInstance().dp2px(this, 50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        queryDialog.getWindow().setAttributes(params);
        queryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        queryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 填充手机信息
     */
    private void addDeviceInfoRows(LinearLayout contain) {
        // Clears the container first, so reopening the dialog does not duplicate rows. The model
        // cell shows the server name when there is one and falls back to the model type. The
        // storage cell joins RAM and ROM with a plus sign, so values 6 and 128 would read 6+128.
        contain.removeAllViews();
        String model = TextUtils.isEmpty(modelBean.getName()) ?
                modelBean.getType() : modelBean.getName();
        addInfoRow("品牌", modelBean.getBrand(), "型号", model, contain);
        addInfoRow("网络类型", modelBean.getNetwork(), "存储容量",
                deviceRam + "+" + deviceRom, contain);
    }

    /**
     * Inflates one two-column row whose halves reuse the same child ids, and appends it at the end
     * of the container. Only the left pair passes through AppUtils.trimSafe, and the right pair is
     * set as given.
     */
    private void addInfoRow(String itemName, String itemValue, String secondItemName,
                            String secondItemValue, LinearLayout container) {
        View itemView =
                getLayoutInflater().inflate(R.layout.item_check_result_container, container,
                        false);
        LinearLayout left = itemView.findViewById(2131296819);
        TextView leftName = left.findViewById(2131296511);
        TextView leftValue = left.findViewById(2131296512);
        leftName.setText(AppUtils.trimSafe(itemName));
        leftValue.setText(AppUtils.trimSafe(itemValue));
        LinearLayout right = itemView.findViewById(2131297063);
        TextView rightName = right.findViewById(2131296511);
        TextView rightValue = right.findViewById(2131296512);
        rightName.setText(secondItemName);
        rightValue.setText(secondItemValue);
        container.addView(itemView, container.getChildCount());
    }

    /**
     * Splits the server text on <br>. With one segment or fewer, the query is stored as 不支持, the
     * tile is repainted and the no-data view replaces the list. Otherwise the raw text is stored
     * and each segment is split on an ASCII or full-width colon into a name and a value row. For
     * example, "a:1<br>b" yields one row, a with 1, because b has no colon.
     */
    private void showQueryResults(String result) {
        String[] results = result.split("<br>");
        if (results == null || results.length <=1) {
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("query", "不支持");
            PreferenceUtils.put(this, "manual_check_record",
                    new Gson().toJson(checkResults));
            updateQueryState("不支持");
            queryResultScroll.setVisibility(View.GONE);
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (checkResults == null) {
            checkResults = new ConcurrentHashMap<>();
        }
        checkResults.put("query", result);
        PreferenceUtils.put(this, "manual_check_record",
                new Gson().toJson(checkResults));
        updateQueryState(result);
        queryResultScroll.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        for (String value : results) {
            String[] item = null;
            if (value.contains(":")) {
                item = value.split(":");
            } else if (value.contains("：")) {
                item = value.split("：");
            }
            // Segments with no colon, or with nothing after the colon, are skipped. For "a:b:c",
            // only b is shown as the value.
            if (item == null || item.length <= 1) continue;
            View itemView =
                    getLayoutInflater().inflate(R.layout.item_check_result, queryResultLayout, false);
            TextView itemName = itemView.findViewById(2131296511);
            TextView itemContent = itemView.findViewById(2131296512);
            itemName.setText(item[0]);
            itemContent.setText(item[1]);
            queryResultLayout.addView(itemView, queryResultLayout.getChildCount());
        }
    }

    /**
     * Closes the tip dialog and starts the deep check.
     */
    public View.OnClickListener tipCheckClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            openDeepCheckActivity();
        }
    };

    /**
     * Reports the model type to the server without waiting for an answer, then starts the auto
     * check with checkRecord as the model extra.
     */
    private void openAutoCheck() {
        uploadDeviceInfo();
        Intent intent = new Intent(getActivity(), AutoCheckActivity.class);
        intent.putExtra("model", checkRecord);
        AppUtils.startActivitySafely(getActivity(), intent);
    }

    /**
     * Same as openAutoCheck, but it starts the deep check screen.
     */
    private void openDeepCheckActivity() {
        uploadDeviceInfo();
        Intent intent = new Intent(getActivity(), DeepCheckActivity.class);
        intent.putExtra("model", checkRecord);
        AppUtils.startActivitySafely(getActivity(), intent);
    }

    /**
     * Only the button whose text is exactly 抹掉 sets account status 1, and the other button sets 0.
     * When the network is already known, the flow goes straight to the tip dialog. Otherwise it
     * asks for the network first.
     */
    public View.OnClickListener clearAccountClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button clearBtn = (Button) v;
            if (clearBtn.getText().toString().equals("抹掉")) {
                checkRecord.setAccoutStatus("1");
            } else {
                checkRecord.setAccoutStatus("0");
            }
            if (clearDialog != null && clearDialog.isShowing()) {
                clearDialog.dismiss();
            }
            if (!TextUtils.isEmpty(modelBean.getNetwork())) {
                showTipDialog();
            } else {
                showNetworkDialog();
            }
        }
    };

    /**
     * Stores the pressed button's text as the network, then continues to the tip dialog.
     */
    public View.OnClickListener networkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button clearBtn = (Button) v;
            String result = clearBtn.getText().toString();
            modelBean.setNetwork(result);
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            showTipDialog();
        }
    };

    /**
     * Sends the model type only when a network is available. The presenter gets no view, so any
     * answer is ignored.
     */
    private void uploadDeviceInfo() {
        if (NetworkUtils.hasNetwork(getActivity())) {
            ResultlessPresenter request = new ResultlessPresenter();
            Map<String, String> params = new HashMap<>();
            params.put("phoneType", Build.MODEL);
            request.query(AppUtils.addCommonParams(getActivity(), params));
        }
    }

    /**
     * Accepts only a reply with code "0" and non-null data. The whole modelBean is replaced and
     * its fields are copied into checkRecord, while RAM and ROM keep their local values. Any other
     * reply leaves the local defaults.
     */
    @Override
    public void getModelInfoResult(ObjModeBean<ModelBean> result) {
        if (result != null && result.getCode().equals("0") && result.getData() != null) {
            modelBean = result.getData();
            checkRecord.setPhoneType(modelBean.getType());
            checkRecord.setPhoneName(modelBean.getName());
            checkRecord.setNetwork(modelBean.getNetwork());
            checkRecord.setBrand(modelBean.getBrand());
        }
    }

    /**
     * Hides the loading view first. With code "0", non-null data is parsed by showQueryResults,
     * while null data is stored as 不支持 and shows the no-data view. Any other code only hides the
     * loading view.
     */
    @Override
    public void aiQueryResult(ObjModeBean<String> ajaxResult) {
        loadingLayout.setVisibility(View.GONE);
        if (ajaxResult != null && ajaxResult.getCode().equals("0")) {
            if (ajaxResult.getData() != null) {
                showQueryResults(ajaxResult.getData());
            } else {
                if (checkResults == null) {
                    checkResults = new ConcurrentHashMap<>();
                }
                checkResults.put("query", "不支持");
                PreferenceUtils.put(this, "manual_check_record",
                        new Gson().toJson(checkResults));
                updateQueryState("不支持");
                queryResultScroll.setVisibility(View.GONE);
                if (noDataView != null) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * On a failed request, the loading view is hidden and the no-data view shown. Nothing is
     * stored, so the tile keeps its earlier state.
     */
    @Override
    public void aiQueryFailResult(String error) {
        loadingLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * The loading dialog shown by uploadReport closes here on success.
     */
    @Override
    public void saveCheckResult(ObjModeBean<String> data) {
        DialogHelper.getInstance().dismissLoading();
        AppUtils.showToast(this, "保存成功");
    }

    /**
     * On failure, the loading dialog closes as well. A toast appears only when the message is not
     * empty.
     */
    @Override
    public void requestFailureWithCode(int code, String msg) {
        DialogHelper.getInstance().dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(this, msg);
        }
    }

    /**
     * Sends the report only while a network is connected, and silently does nothing otherwise. The
     * report list goes as one JSON string with the device fields. registerUserId is added only
     * when not empty, which uploads to another account. The loading dialog stays until
     * saveCheckResult or requestFailureWithCode answers.
     */
    private void uploadReport(String registerUserId, ArrayList<CheckReportBean> report) {
        if (NetworkUtils.isNetworkConnected(this)) {
            SaveCheckPresenter saveRequest = new SaveCheckPresenter(this);
            Map<String, String> params = new HashMap<>();
            params.put("phoneType", modelBean.getType());
            params.put("brand", modelBean.getBrand());
            params.put("ram", deviceRam);
            params.put("rom", deviceRom);
            params.put("phoneName", modelBean.getName());
            params.put("network", modelBean.getNetwork());
            params.put("report", new Gson().toJson(report));
            if (!TextUtils.isEmpty(registerUserId)) {
                params.put("registerUserId", registerUserId);
            }
            DialogHelper.getInstance().showLoading(this);
            saveRequest.saveCheck(AppUtils.addCommonParams(this, params));
        }
    }

    /**
     * The first listener saves to another account. It opens the QR scanner with requestQrCode once
     * camera permission is granted, following the shared permission flow. The second listener
     * saves to the logged-in account, or opens login if there is none, in which case nothing is
     * uploaded.
     */
    private void showSaveDialog(ArrayList<CheckReportBean> checkReport) {
        DialogHelper.getInstance().showTwoButtonDialog(this, getString(R.string.warning_tip),
                getString(R.string.check_save_tip),
                getString(R.string.other_account),
                getString(R.string.this_account),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(ManualCheckActivity.this, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(ManualCheckActivity.this,
                                    CaptureActivity.class);
                            intent.putExtra("tip",getString(R.string.scan_user_qr));
                            startActivityForResult(intent, requestQrCode);
                        } else if (PreferenceUtils.getBoolean(ManualCheckActivity.this,
                                "camera", true)) {
                            DialogHelper.getInstance().showConfirmDialog(ManualCheckActivity.this,
                                    getString(R.string.warning_tip),
                                    "需要您授权相机权限才能保存到其他账号",
                                    "不授权", "授权",
                                    view -> {
                                        PreferenceUtils.put(ManualCheckActivity.this,
                                                "camera", false);
                                        AppUtils.showToast(ManualCheckActivity.this,
                                                "请在设置开启相机权限才能保存到其他账号");
                                    },
                                    view -> {
                                        CheckCallback.requestCameraPermission(ManualCheckActivity.this,
                                                new QrScanCallback(ManualCheckActivity.this));
                                    });
                        } else {
                            AppUtils.showToast(ManualCheckActivity.this,
                                    "请在设置开启相机权限才能保存到其他账号");
                        }
                    }
                },
                view -> {
                    if (AppUtils.findUser() == null) {//当前未登录时，不上传到当前账号上
                        LoginActivity.start(ManualCheckActivity.this);
                    } else {
                        uploadReport("", checkReport);
                    }
                });
    }

    /**
     * Builds the report in a fixed order of 18 items. A missing or empty result becomes 未检测.
     * Fingerprint is added only while its tile is visible, and the query only when one was stored.
     * An empty or null map yields an empty list. For example, a map holding only screen 正常 gives
     * 18 entries, all but the first reading 未检测.
     */
    private ArrayList<CheckReportBean> buildReportList() {
        ArrayList<CheckReportBean> report = new ArrayList<>();
        if (checkResults != null && checkResults.size() > 0) {
            String screenValue = checkResults.get("screen");
            CheckReportBean screenBean = new CheckReportBean();
            screenBean.setName("显示屏");
            if (!TextUtils.isEmpty(screenValue)) {
                screenBean.setValue(screenValue);
            } else {
                screenBean.setValue("未检测");
            }
            report.add(screenBean);
            String touchValue = checkResults.get("touch");
            CheckReportBean touchBean = new CheckReportBean();
            touchBean.setName("触摸屏");
            if (!TextUtils.isEmpty(touchValue)) {
                touchBean.setValue(touchValue);
            } else {
                touchBean.setValue("未检测");
            }
            report.add(touchBean);
            String callValue = checkResults.get("call");
            CheckReportBean callBean = new CheckReportBean();
            callBean.setName("通话");
            if (!TextUtils.isEmpty(callValue)) {
                callBean.setValue(callValue);
            } else {
                callBean.setValue("未检测");
            }
            report.add(callBean);
            String wifiValue = checkResults.get("wifi");
            CheckReportBean wifiBean = new CheckReportBean();
            wifiBean.setName("WIFI");
            if (!TextUtils.isEmpty(wifiValue)) {
                wifiBean.setValue(wifiValue);
            } else {
                wifiBean.setValue("未检测");
            }
            report.add(wifiBean);
            String blueToothValue = checkResults.get("bluetooth");
            CheckReportBean blueToothBean = new CheckReportBean();
            blueToothBean.setName("蓝牙");
            if (!TextUtils.isEmpty(blueToothValue)) {
                blueToothBean.setValue(blueToothValue);
            } else {
                blueToothBean.setValue("未检测");
            }
            report.add(blueToothBean);
            String lightValue = checkResults.get("light");
            CheckReportBean lightBean = new CheckReportBean();
            lightBean.setName("闪光灯");
            if (!TextUtils.isEmpty(lightValue)) {
                lightBean.setValue(lightValue);
            } else {
                lightBean.setValue("未检测");
            }
            report.add(lightBean);
            String backCameraValue = checkResults.get("backCamera");
            CheckReportBean backCameraBean = new CheckReportBean();
            backCameraBean.setName("后相头");
            if (!TextUtils.isEmpty(backCameraValue)) {
                backCameraBean.setValue(backCameraValue);
            } else {
                backCameraBean.setValue("未检测");
            }
            report.add(backCameraBean);
            String frontCameraValue = checkResults.get("frontCamera");
            CheckReportBean frontCameraBean = new CheckReportBean();
            frontCameraBean.setName("前相头");
            if (!TextUtils.isEmpty(frontCameraValue)) {
                frontCameraBean.setValue(frontCameraValue);
            } else {
                frontCameraBean.setValue("未检测");
            }
            report.add(frontCameraBean);
            String distanceValue = checkResults.get("distanceSensor");
            CheckReportBean distanceBean = new CheckReportBean();
            distanceBean.setName("距离感应");
            if (!TextUtils.isEmpty(distanceValue)) {
                distanceBean.setValue(distanceValue);
            } else {
                distanceBean.setValue("未检测");
            }
            report.add(distanceBean);
            String receiverValue = checkResults.get("receiver");
            CheckReportBean receiverBean = new CheckReportBean();
            receiverBean.setName("听筒");
            if (!TextUtils.isEmpty(receiverValue)) {
                receiverBean.setValue(receiverValue);
            } else {
                receiverBean.setValue("未检测");
            }
            report.add(receiverBean);
            String loudspeakerValue = checkResults.get("loudspeaker");
            CheckReportBean loudspeakerBean = new CheckReportBean();
            loudspeakerBean.setName("扬声器");
            if (!TextUtils.isEmpty(loudspeakerValue)) {
                loudspeakerBean.setValue(loudspeakerValue);
            } else {
                loudspeakerBean.setValue("未检测");
            }
            report.add(loudspeakerBean);
            String vibratorValue = checkResults.get("vibrator");
            CheckReportBean vibratorBean = new CheckReportBean();
            vibratorBean.setName("振动");
            if (!TextUtils.isEmpty(vibratorValue)) {
                vibratorBean.setValue(vibratorValue);
            } else {
                vibratorBean.setValue("未检测");
            }
            report.add(vibratorBean);
            String lightnessValue = checkResults.get("lightness");
            CheckReportBean lightnessBean = new CheckReportBean();
            lightnessBean.setName("亮度调节");
            if (!TextUtils.isEmpty(lightnessValue)) {
                lightnessBean.setValue(lightnessValue);
            } else {
                lightnessBean.setValue("未检测");
            }
            report.add(lightnessBean);
            String recorderValue = checkResults.get("recorder");
            CheckReportBean recorderBean = new CheckReportBean();
            recorderBean.setName("送话器");
            if (!TextUtils.isEmpty(recorderValue)) {
                recorderBean.setValue(recorderValue);
            } else {
                recorderBean.setValue("未检测");
            }
            report.add(recorderBean);
            String compassValue = checkResults.get("compass");
            CheckReportBean compassBean = new CheckReportBean();
            compassBean.setName("指南针");
            if (!TextUtils.isEmpty(compassValue)) {
                compassBean.setValue(compassValue);
            } else {
                compassBean.setValue("未检测");
            }
            report.add(compassBean);
            String gravityValue = checkResults.get("gravitySensor");
            CheckReportBean gravityBean = new CheckReportBean();
            gravityBean.setName("重力感应");
            if (!TextUtils.isEmpty(gravityValue)) {
                gravityBean.setValue(gravityValue);
            } else {
                gravityBean.setValue("未检测");
            }
            report.add(gravityBean);
            String chargeValue = checkResults.get("charge");
            CheckReportBean chargeBean = new CheckReportBean();
            chargeBean.setName("充电");
            if (!TextUtils.isEmpty(chargeValue)) {
                chargeBean.setValue(chargeValue);
            } else {
                chargeBean.setValue("未检测");
            }
            report.add(chargeBean);
            String keyValue = checkResults.get("key");
            CheckReportBean keyBean = new CheckReportBean();
            keyBean.setName("按键");
            if (!TextUtils.isEmpty(keyValue)) {
                keyBean.setValue(keyValue);
            } else {
                keyBean.setValue("未检测");
            }
            report.add(keyBean);

            if (llFingerprint.getVisibility() == View.VISIBLE) {
                String fingerprintValue = checkResults.get("fingerprint");
                CheckReportBean fingerprintBean = new CheckReportBean();
                fingerprintBean.setName("指纹/面容");
                if (!TextUtils.isEmpty(fingerprintValue)) {
                    fingerprintBean.setValue(fingerprintValue);
                } else {
                    fingerprintBean.setValue("未检测");
                }
                report.add(fingerprintBean);
            }

            String queryValue = checkResults.get("query");
            if (!TextUtils.isEmpty(queryValue)) {
                CheckReportBean queryBean = new CheckReportBean();
                queryBean.setName("查询保修");
                queryBean.setValue(queryValue);
                report.add(queryBean);
            }
        }
        return report;
    }

    /**
     * Calls the superclass first, then routes by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestScreen:
                // Screen, touch, compass and gravity read the result extra only when data is
                // present and the result code is RESULT_OK. A cancelled child screen therefore
                // leaves the earlier state.
                if (data != null && resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (checkResults == null) {
                        checkResults = new ConcurrentHashMap<>();
                    }
                    checkResults.put("screen", result);
                    PreferenceUtils.put(this, "manual_check_record",
                            new Gson().toJson(checkResults));
                    updateItemView(result, llScreen, tvScreenTitle, tvScreen);
                }
                break;
            case requestTouch:
                if (data != null && resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (checkResults == null) {
                        checkResults = new ConcurrentHashMap<>();
                    }
                    checkResults.put("touch", result);
                    PreferenceUtils.put(this, "manual_check_record",
                            new Gson().toJson(checkResults));
                    updateItemView(result, llTouch, tvTouchTitle, tvTouch);
                }
                break;
            // The settings screens and camera captures open their result dialogs whatever the
            // result code is, so returning from a cancelled capture still asks for a verdict.
            case requestWifi:
                showWifiDialog();
                break;
            case requestBluetooth:
                showBtDialog();
                break;
            case requestBackCamera:
                showCameraDialog(true);
                break;
            case requestFrontCamera:
                showCameraDialog(false);
                break;
            case requestCompass:
                if (data != null && resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (checkResults == null) {
                        checkResults = new ConcurrentHashMap<>();
                    }
                    checkResults.put("compass", result);
                    PreferenceUtils.put(this, "manual_check_record",
                            new Gson().toJson(checkResults));
                    updateItemView(result, llCompass, tvCompassTitle, tvCompass);
                }
                break;
            case requestGravity:
                if (data != null && resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (checkResults == null) {
                        checkResults = new ConcurrentHashMap<>();
                    }
                    checkResults.put("gravitySensor", result);
                    PreferenceUtils.put(this, "manual_check_record",
                            new Gson().toJson(checkResults));
                    updateItemView(result, llGravitySensor, tvGravitySensorTitle, tvGravitySensor);
                }
                break;
            case requestQrCode:
                // The scanned text is parsed for its referee_code query parameter. Only a
                // non-empty value triggers an upload, and the report is rebuilt here from the
                // current map.
                if (data != null && resultCode == RESULT_OK) {
                    String qrContent = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(qrContent)) {
                        String registerUserId = AppUtils.getUrlQueryParam(qrContent,
                                "referee_code");
                        if (!TextUtils.isEmpty(registerUserId)) {
                            uploadReport(registerUserId, buildReportList());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so the next resume does not show it
        // again.
        if (callPending) {
            callPending = false;
            showCallCheckDialog();
        }
    }

    /**
     * Releases what the tests may have left running: the wake lock, the query presenter, both
     * sensor listeners, the battery receiver, the player, the vibration and the legacy camera.
     * Releasing a wake lock that is not held and unregistering a receiver that is not registered
     * both throw, so those steps sit in try blocks that ignore the error.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {

            }
        }
        if (powerManager != null) {
            powerManager = null;
        }
        if (queryRequest != null) {
            queryRequest.detachView();
            queryRequest = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(distanceSensorListener);
            sensorManager.unregisterListener(lightnessSensorListener);
        }
        try {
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
        if (flashCamera != null) {
            try {
                flashCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            flashCamera = null;
        }
    }

    /**
     * From API 23, the torch is switched on every back-facing camera that reports a flash. Older
     * devices open the default camera and set torch mode, keeping it open while the torch is on and
     * releasing it when the torch is turned off. Errors are only printed.
     */
    private void setFlashlight(boolean isOpen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager =
                        (CameraManager) getApplication().getSystemService(Context.CAMERA_SERVICE);
                String[] cameraIdList = cameraManager.getCameraIdList();
                for (String cid : cameraIdList) {
                    CameraCharacteristics characteristics =
                            cameraManager.getCameraCharacteristics(cid);
                    boolean flashAvailable =
                            characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (flashAvailable && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                        cameraManager.setTorchMode(cid, isOpen);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (flashCamera == null) {
                    flashCamera = Camera.open();
                }
                Camera han = flashCamera;
                Camera.Parameters parameters = han.getParameters();
                if (isOpen) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                han.setParameters(parameters);
                // flashCamera is cleared before the release, so the next call with true opens a
                // new camera instead of reusing the released handle.
                if (!isOpen) {
                    flashCamera = null;
                    han.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the fingerprint dialog if it is still attached, then records 正常 or 异常 under
     * fingerprint, saves and repaints. A success toast or failure toast accompanies the result.
     */
    public void onAuthenticated(Boolean isSuccess) {
        if (fingerprintFragment != null && fingerprintFragment.isAdded()) {
            fingerprintFragment.dismiss();
        }
        if (checkResults == null) {
            checkResults = new ConcurrentHashMap<>();
        }
        String fingerprintState;
        if (isSuccess) {
            AppUtils.showToast(this, "指纹/面容认证成功");
            fingerprintState = "正常";
        } else {
            AppUtils.showToast(this, "指纹/面容认证失败");
            fingerprintState = "异常";
        }
        checkResults.put("fingerprint", fingerprintState);
        PreferenceUtils.put(this, "manual_check_record",
                new Gson().toJson(checkResults));
        updateItemView(fingerprintState, llFingerprint, tvFingerprintTitle, tvFingerprint);
    }

    /**
     * Records the same result as onAuthenticated, but without a dialog to dismiss. It serves the
     * BiometricPrompt callbacks, where each rejected attempt writes 异常 and a later success writes
     * 正常.
     */
    public void onFaceAuthenticated(Boolean isSuccess) {
        if (checkResults == null) {
            checkResults = new ConcurrentHashMap<>();
        }
        String fingerprintState;
        if (isSuccess) {
            AppUtils.showToast(this, "指纹/面容认证成功");
            fingerprintState = "正常";
        } else {
            AppUtils.showToast(this, "指纹/面容认证失败");
            fingerprintState = "异常";
        }
        checkResults.put("fingerprint", fingerprintState);
        PreferenceUtils.put(this, "manual_check_record",
                new Gson().toJson(checkResults));
        updateItemView(fingerprintState, llFingerprint, tvFingerprintTitle, tvFingerprint);
    }

    /**
     * The pattern alternates off and on times. It waits 100 ms, vibrates 1000 ms, pauses 10 ms and
     * vibrates 1000 ms. Repeat index 1 then loops from the first vibration onward until cancel is
     * called, by vibratorClick or onDestroy.
     */
    private void vibrate3() {
        vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = new long[]{100, 1000, 10, 1000};
        vibrator.vibrate(pattern, 1);
    }

    /**
     * Reuses an existing recorder and starts a capture. After 3000 ms the capture stops, the music
     * volume is raised and the clip is played back. The delayed task checks audioRecorder first,
     * so a result recorded through recorderClick in the meantime stops the playback. If
     * startRecord throws, recording stays false and no playback is scheduled.
     */
    public void startRecording() {
        AppUtils.showToast(this, "正在录音");
        if (audioRecorder == null) {
            audioRecorder = new Recorder(this);
        }
        try {
            audioRecorder.startRecord();
            recording = true;
            new Handler().postDelayed(() -> {
                if (audioRecorder != null) {
                    audioRecorder.stopRecord();
                    recording = false;
                    raiseMusicVolume();
                    audioRecorder.play();
                    AppUtils.showToast(this, "正在播放录音");
                }
            }, 3 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
        }
    }

    /**
     * Raises music volume to half the maximum, rounded down, only when it is lower. With a maximum
     * of 15, the target is 7, so a volume of 5 becomes 7 and a volume of 10 is left alone.
     */
    private void raiseMusicVolume() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int streamType = AudioManager.STREAM_MUSIC;
            int currentVolume = audioManager.getStreamVolume(streamType);
            int maxVolume = audioManager.getStreamMaxVolume(streamType);
            int newVolume = maxVolume / 2;
            if (currentVolume < newVolume) {
                audioManager.setStreamVolume(streamType, newVolume,
                        AudioManager.FLAG_SHOW_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The voice call stream uses communication mode with the speakerphone off, and other streams
     * use normal mode with it on. Music is always set to half the maximum, which also lowers a
     * louder volume. Voice call is only raised. With a maximum of 15, music at 10 becomes 7, while
     * voice call at 10 stays. Playback starts even if the audio setup threw.
     */
    private void switchAudioRoute(int streamType) {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (streamType == AudioManager.STREAM_VOICE_CALL) {
                setAudioMode(audioManager, AudioManager.MODE_IN_COMMUNICATION, false);
            } else {
                setAudioMode(audioManager, AudioManager.MODE_NORMAL, true);
            }
            int currentVolume = audioManager.getStreamVolume(streamType);
            int maxVolume = audioManager.getStreamMaxVolume(streamType);
            int newVolume = maxVolume / 2;
            if (streamType == AudioManager.STREAM_MUSIC ||
                    currentVolume < newVolume) {
                audioManager.setStreamVolume(streamType,
                        newVolume,
                        AudioManager.FLAG_SHOW_UI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playTestAudio(streamType);
    }

    /**
     * A null manager is fetched here, which lets speakerClick pass null with mode 0, the value of
     * MODE_NORMAL. The speakerphone is set before the mode changes.
     */
    private void setAudioMode(AudioManager audioManager, int mode, boolean isOpen) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            }
            audioManager.setSpeakerphoneOn(isOpen);
            audioManager.setMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while a player exists, so a running test sound keeps playing. The earpiece test
     * plays the receiver track on the voice call stream, and other tests play the loudspeaker
     * track. prepare is synchronous, and an IOException is only printed, leaving a player that did
     * not start in the field.
     */
    private void playTestAudio(int streamType) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            Resources resources = getResources();
            AssetFileDescriptor file;
            if (streamType == AudioManager.STREAM_VOICE_CALL) {
                file = resources.openRawResourceFd(R.raw.receiver);
            } else {
                file = resources.openRawResourceFd(R.raw.loudspeaker);
            }
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setLooping(true);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the IMEI as the sn parameter only while connected. Without a connection neither the
     * loading view nor a request appears. The answer returns through aiQueryResult or
     * aiQueryFailResult.
     */
    private void queryDevice(String imei) {
        if (NetworkUtils.isNetworkConnected(this)) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (queryRequest == null) {
                queryRequest = new AiQueryPresenter(this);
            }
            Map<String, String> params = new HashMap<>();
            params.put("sn", imei);
            queryRequest.queryAi(AppUtils.addCommonParams(this, params));
        }
    }

    /**
     * Names the photo with a 32-character hexadecimal UUID and creates the folder if needed. It
     * adds a camera facing extra, 1 for the front request and 2 for the back request unless the
     * model string contains one specific model name. From API 24, file URIs cannot be shared with
     * other apps, so AppUtils.getCameraUri supplies the output URI there.
     */
    private void takePhoto(int requestCode) {
        String uniqueId = UUID.randomUUID().toString().replace("-", "");
        File file = new File(AppUtils.getCameraPath(this) + uniqueId + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (requestCode == requestFrontCamera) {
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        } else if (Build.MODEL != null) {
            if (!Build.MODEL.contains("Redmi K20")) {
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 2);
            }
        }
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = AppUtils.getCameraUri(this, file);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, requestCode);
        AppUtils.slideRightTransition(this);
    }

    /**
     * Only a charging or full status counts. The receiver then unregisters itself, stores 正常 under
     * charge, repaints and closes the dialog. Other statuses keep it listening until chargeClick
     * or onDestroy removes it.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL) {
                    try {
                        unregisterReceiver(batteryReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (checkResults == null) {
                        checkResults = new ConcurrentHashMap<>();
                    }
                    checkResults.put("charge", "正常");
                    PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                            new Gson().toJson(checkResults));
                    updateItemView("正常", llCharge, tvChargeTitle, tvCharge);
                    if (chargeDialog != null && chargeDialog.isShowing()) {
                        chargeDialog.dismiss();
                    }
                }
            }
        }
    };

    /**
     * A reading of 0 is treated as near. The first near reading acquires the screen-off wake lock
     * and starts a 5-second timeout. A non-zero reading while the lock is held means the hand
     * moved away, and the test passes. A far reading before any near one does nothing, because the
     * lock is not yet held. For example, 5 then 0 then 5 within five seconds records 正常.
     */
    public SensorEventListener distanceSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                float oneValue = event.values[0];
                if (oneValue == 0) {
                    if (!wakeLock.isHeld()) {
                        try {
                            wakeLock.acquire();
                            mainHandler.postDelayed(distanceTimeoutTask, 5 * 1000);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        try {
                            sensorManager.unregisterListener(distanceSensorListener);
                            // Turning off reference counting makes this single release free the
                            // lock, however many acquires came before.
                            wakeLock.setReferenceCounted(false);
                            wakeLock.release();
                            mainHandler.removeCallbacks(distanceTimeoutTask);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (distanceDialog != null && distanceDialog.isShowing()) {
                            distanceDialog.dismiss();
                        }
                        if (checkResults == null) {
                            checkResults = new ConcurrentHashMap<>();
                        }
                        checkResults.put("distanceSensor","正常");
                        PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                                new Gson().toJson(checkResults));
                        updateItemView("正常", llDistanceSensor,
                                tvDistanceSensorTitle, tvDistanceSensor);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Casts the light reading to an int and clamps it between 25 and the seek bar maximum. With a
     * maximum of 500, a reading of 3 becomes 25, 800 becomes 500 and 120 stays 120. The seek bar
     * moves, animated from API 24, only while the dialog is showing. Screen brightness is set for
     * every reading.
     */
    public SensorEventListener lightnessSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.values != null && event.sensor.getType() == Sensor.TYPE_LIGHT) {
                int maxLightness = lightnessSeekBar.getMax();
                int currentLightness = (int) event.values[0];
                if (currentLightness > maxLightness) {
                    currentLightness = maxLightness;
                } else {
                    if (currentLightness < 25) {
                        currentLightness = 25;
                    }
                }
                if (lightnessDialog != null && lightnessDialog.isShowing()) {
                    if (lightnessSeekBar != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            lightnessSeekBar.setProgress(currentLightness, true);
                        } else {
                            lightnessSeekBar.setProgress(currentLightness);
                        }
                    }
                }
                AppUtils.setScreenBrightness(ManualCheckActivity.this,
                        currentLightness, maxLightness);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Created with the activity on the main thread. A single shared handler lets the sensor
     * listener cancel the timeout it posted.
     */
    public Handler mainHandler = new Handler();
    /**
     * Runs five seconds after a near reading if no far reading has cancelled it. It unregisters
     * the listener, releases the lock, closes the dialog and records 异常.
     */
    public Runnable distanceTimeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                sensorManager.unregisterListener(distanceSensorListener);
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (distanceDialog != null && distanceDialog.isShowing()) {
                distanceDialog.dismiss();
            }
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("distanceSensor", "异常");
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            updateItemView("异常", llDistanceSensor, tvDistanceSensorTitle, tvDistanceSensor);
        }
    };

    /**
     * On ACTION_SCREEN_OFF, and only during the key test, the receiver unregisters itself.
     */
    public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @SuppressLint("InvalidWakeLockTag")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (keyTesting) {
                    try {
                        unregisterReceiver(screenOffReceiver);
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
     * Uses the visibility of the two volume icons as state. Pressing one key hides its icon and
     * asks for the other. Pressing the other while the first is hidden completes the test through
     * markKeyNormal. Pressing the same key again only hides the same icon again. Press and release
     * both take the same branch.
     */
    private void onVolumeKey(int keyCode, KeyEvent event) {
        if (!keyTesting) return;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (volumeUpView != null && volumeDownView != null) {
                if (volumeDownView.getVisibility() == View.GONE) {
                    markKeyNormal();
                    return;
                }
                keyTipView.setText("请按手机物理按键音量-键");
                volumeUpView.setVisibility(View.GONE);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (volumeUpView != null && volumeDownView != null) {
                if (volumeUpView.getVisibility() == View.GONE) {
                    markKeyNormal();
                    return;
                }
                keyTipView.setText("请按手机物理按键音量+键");
                volumeDownView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The tag holds the number to dial. Call permission is requested every time: a grant dials
     * that number, and a denial offers the settings dialog. The carrier dialog closes right after
     * the request, before its outcome is known.
     */
    public View.OnClickListener phoneCallClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof String) {
                String result = v.getTag().toString();
                CheckCallback.requestCallPermission(ManualCheckActivity.this, new CheckCallback.Callback() {
                    @Override
                    public void onDenied(Context context) {
                        showPermissionDialog("开启电话权限",
                                "你还没有开启电话权限，开启之后才可读取手机信息");
                    }

                    @Override
                    public void onGranted() {
                        dialPhone(result);
                    }
                });
                if (callDialog != null && callDialog.isShowing()) {
                    callDialog.dismiss();
                }
            }
        }
    };

    /**
     * The pressed button's text is stored verbatim as the call result, so only a button reading 正常
     * paints the tile normal. The Wi-Fi and Bluetooth listeners below work the same way with their
     * own keys and dialogs.
     */
    public View.OnClickListener callClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("call", result);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            updateItemView(result, llCall, tvCallTitle, tvCall);
            if (callCheckDialog != null && callCheckDialog.isShowing()) {
                callCheckDialog.dismiss();
            }
        }
    };

    public View.OnClickListener wifiClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("wifi", result);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            updateItemView(result, llWifi, tvWifiTitle, tvWifi);
            if (wifiDialog != null && wifiDialog.isShowing()) {
                wifiDialog.dismiss();
            }
        }
    };

    public View.OnClickListener bluetoothClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("bluetooth", result);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            updateItemView(result, llBluetooth, tvBluetoothTitle, tvBluetooth);
            if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                bluetoothDialog.dismiss();
            }
        }
    };

    public View.OnClickListener lightClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The torch is switched off before the result is recorded, whichever button was
            // pressed.
            setFlashlight(false);
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("light", result);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            updateItemView(result, llLight, tvLightTitle, tvLight);
            if (lightDialog != null && lightDialog.isShowing()) {
                lightDialog.dismiss();
            }
        }
    };

    public View.OnClickListener cameraClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            // backCameraMode, set when the dialog opened, decides which camera key and tile
            // receive the text.
            if (backCameraMode) {
                checkResults.put("backCamera", result);
                updateItemView(result, llBackCamera, tvBackCameraTitle, tvBackCamera);
            } else {
                checkResults.put("frontCamera", result);
                updateItemView(result, llFrontCamera, tvFrontCameraTitle, tvFrontCamera);
            }
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            if (cameraDialog != null && cameraDialog.isShowing()) {
                cameraDialog.dismiss();
            }
        }
    };

    public View.OnClickListener distanceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pressed button, the dialog's only one, records its text under distanceSensor.
            // Sensor updates stop first.
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            try {
                sensorManager.unregisterListener(distanceSensorListener);
            } catch (Exception e) {

            }
            checkResults.put("distanceSensor", result);
            updateItemView(result, llDistanceSensor, tvDistanceSensorTitle, tvDistanceSensor);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            if (distanceDialog != null && distanceDialog.isShowing()) {
                distanceDialog.dismiss();
            }
        }
    };

    public View.OnClickListener speakerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The player is stopped, released and cleared, so the next earpiece or loudspeaker
            // test creates a new player with its own stream and track. The audio mode is then
            // reset to normal with the speakerphone on.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setAudioMode(null, 0, true);
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            if (receiverMode) {
                checkResults.put("receiver", result);
                updateItemView(result, llReceiver, tvReceiverTitle, tvReceiver);
            } else {
                checkResults.put("loudspeaker", result);
                updateItemView(result, llLoudspeaker, tvLoudspeakerTitle, tvLoudspeaker);
            }
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            if (speakerDialog != null && speakerDialog.isShowing()) {
                speakerDialog.dismiss();
            }
        }
    };

    public View.OnClickListener vibratorClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancelling ends the repeating pattern started by vibrate3 before the result is
            // stored.
            if (vibrator != null) {
                try {
                    vibrator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("vibrator", result);
            updateItemView(result, llVibrator, tvVibratorTitle, tvVibrator);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            if (vibratorDialog != null && vibratorDialog.isShowing()) {
                vibratorDialog.dismiss();
            }
        }
    };

    public View.OnClickListener lightnessClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The light listener is removed before the result is stored. The brightness it last
            // applied stays in place.
            try {
                sensorManager.unregisterListener(lightnessSensorListener);
            } catch (Exception e) {

            }
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("lightness", result);
            updateItemView(result, llLightness, tvLightnessTitle, tvLightness);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            if (lightnessDialog != null && lightnessDialog.isShowing()) {
                lightnessDialog.dismiss();
            }
        }
    };

    public View.OnClickListener recorderClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The capture is stopped and the recorder cleared. A pending playback task then finds
            // null and skips, and the next test builds a new Recorder.
            if (audioRecorder != null) {
                try {
                    audioRecorder.stopRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioRecorder = null;
            }
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("recorder", result);
            updateItemView(result, llRecorder, tvRecorderTitle, tvRecorder);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            if (recorderDialog != null && recorderDialog.isShowing()) {
                recorderDialog.dismiss();
            }
        }
    };

    public View.OnClickListener chargeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The battery receiver is removed so a later charging event cannot overwrite the
            // answer. The cancel button stores an empty result, which shows as pending and is
            // reported as 未检测.
            if (batteryReceiver != null) {
                try {
                    unregisterReceiver(batteryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Button button = (Button) v;
            String result = button.getText().toString();
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            if (v.getId() == R.id.btn_cancel) {
                result = "";
            }
            checkResults.put("charge", result);
            updateItemView(result, llCharge, tvChargeTitle, tvCharge);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            if (chargeDialog != null && chargeDialog.isShowing()) {
                chargeDialog.dismiss();
            }
        }
    };

    public View.OnClickListener keyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Records 异常 under key. keyTesting is cleared only inside the check that the dialog is
            // showing.
            if (checkResults == null) {
                checkResults = new ConcurrentHashMap<>();
            }
            checkResults.put("key", "异常");
            updateItemView("异常", llKey, tvKeyTitle, tvKey);
            PreferenceUtils.put(ManualCheckActivity.this, "manual_check_record",
                    new Gson().toJson(checkResults));
            if (keyDialog != null && keyDialog.isShowing()) {
                keyTesting = false;
                keyDialog.dismiss();
            }
        }
    };

    /**
     * Starts this screen from any context through AppUtils.startActivitySafely.
     */
    public static void start(Context context) {
        AppUtils.startActivitySafely(context, new Intent(context, ManualCheckActivity.class));
    }
}
