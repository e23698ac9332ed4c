/*
 * Shows a device specification screen, filling its labels from Build constants, system services,
 * display metrics and helper utilities. initView sets up the status bar, the system services and
 * the back button, and initDatas writes each label in one pass. Only the camera rows depend on
 * state: with the camera permission granted they are filled at once. Otherwise a stored preference
 * flag decides whether a confirm dialog offers a permission request, and that request's callback
 * fills or clears the rows later. Leaving the screen, by the back button or by the system, ends in
 * a slide transition.
 */
package com.valviro.ljh.check.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.View

import com.valviro.ljh.R

import androidx.core.content.ContextCompat

import app.check.util.CameraStatus
import app.check.permission.CheckCallback
import app.common.core.check.device.CpuInfo
import app.check.device.DeviceInfo
import app.common.core.check.device.MacAddressUtils

import app.util.AppUtils
import app.util.DialogHelper
import app.util.PreferenceUtils
import app.util.StatusBarUtils

import kotlinx.android.synthetic.main.activity_phone_all_params.*

class AllParamsActivity : BaseCheckActivity() {
    lateinit var telephonyManager: TelephonyManager
    lateinit var wifiManager: WifiManager
    lateinit var metrics: DisplayMetrics
    override fun getContentView(): Int = R.layout.activity_phone_all_params
    override fun initView() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setLightStatusBarIcons(this)
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        wifiManager = application.getSystemService(WIFI_SERVICE) as WifiManager
        metrics = resources.displayMetrics
        // The click goes through the onBackPressed override rather than finish, so the slide
        // transition runs here too.
        iv_back.setOnClickListener {
            onBackPressed()
        }
    }

    @SuppressLint("SetTextI18n", "NewApi")
    override fun initDatas() {
        // This local DisplayMetrics is filled from the default display and used only for the
        // density row further down.
        val dm = DisplayMetrics()
        val manager = windowManager
        manager.defaultDisplay.getMetrics(dm)
        brandname.text = Build.BRAND
        typename.text = Build.MODEL
        os_version.text = Build.VERSION.RELEASE
        // Kept in a variable so the CPU section can show the same value without a second call.
        var cpuString = CameraStatus.getCpuType()
        cpu_type.text = cpuString
        val permissionCode = ContextCompat.checkSelfPermission(
            this@AllParamsActivity,
            Manifest.permission.CAMERA
        )
        // 0 means the permission is granted
        if (permissionCode != 0) {
            // The key is "camera" joined with this class's simple name passed through trimSafe, so
            // the flag is kept separately for each activity class.
            val key = "camera" + AppUtils.trimSafe(AllParamsActivity::class.java.simpleName)
            // The default is true, so the dialog appears on every visit until a stored false turns
            // it off.
            val b = PreferenceUtils.getBoolean(this@AllParamsActivity, key, true)
            if (b) {
                DialogHelper.getInstance().showConfirmDialog(
                    this@AllParamsActivity,
                    getString(R.string.warning_tip),
                    "需要您授权相机权限才可读取摄像头信息",
                    "不授权",
                    "授权",
                    View.OnClickListener {
                        // Storing false means later visits skip the dialog and take the else
                        // branch, which blanks the camera rows.
                        PreferenceUtils.putBoolean(this@AllParamsActivity, key, false)
                        AppUtils.showToast(this@AllParamsActivity, "请在设置中开启相机权限才可读取摄像头信息")
                    },
                    View.OnClickListener {
                        // The camera rows are filled or cleared only when this callback runs,
                        // after the user answers the request.
                        CheckCallback.requestCameraPermission(this@AllParamsActivity, object : CheckCallback.Callback() {
                            @SuppressLint("SetTextI18n")
                            override fun onGranted() {
                                main_camera.text = (CameraStatus.formatPixels(CameraStatus.getBackCameraResolution()) + "像素")
                                back_camera.text = (CameraStatus.formatPixels(CameraStatus.getBackCameraResolution()) + "像素")
                                front_camera.text = (CameraStatus.formatPixels(CameraStatus.getFrontCameraResolution()) + "像素")
                            }

                            // On denial the rows are blanked to match the case where the dialog is
                            // turned off.
                            override fun onDenied(ctx: Context) {
                                main_camera.text = ""
                                back_camera.text = ""
                                front_camera.text = ""
                            }
                        })
                    }
                )
            } else {
                // The prompt was turned off earlier, so the camera rows stay blank and no request
                // is made.
                main_camera.text = ""
                back_camera.text = ""
                front_camera.text = ""
            }
        } else {
            // The permission is already granted, so the resolutions are read straight away with no
            // prompt.
            main_camera.text = (CameraStatus.formatPixels(CameraStatus.getBackCameraResolution()) + "像素")
            back_camera.text = (CameraStatus.formatPixels(CameraStatus.getBackCameraResolution()) + "像素")
            front_camera.text = (CameraStatus.formatPixels(CameraStatus.getFrontCameraResolution()) + "像素")
        }
        // The value is read from the secure settings under the key "bluetooth_address" and shown
        // as returned.
        val bluetoothName = Settings.Secure.getString(
            getContentResolver(), "bluetooth_address"
        )
        // 手机上蓝牙地址
        bluetooth_mac.text = bluetoothName
        // The MAC address from the helper is shown in upper case.
        val wifiMac = MacAddressUtils.getMacAddress(this).toUpperCase()
        wifi_mac.text = wifiMac
        // Storage and memory rows each show the available amount, then a slash, then the total.
        rom.text = DeviceInfo.getAvailableRom().toString() + "/" + DeviceInfo.getTotalRom().toString()
        ram.text = DeviceInfo.getAvailableRam().toString() + "/" + DeviceInfo.getTotalRam()
        cpu_cpu_type.text = cpuString
        cpu_core.text = CpuInfo.getCoreCount().toString()
        // Both frequencies are read, and the current one is shown only when the maximum is not
        // positive. For example, if the maximum is 0 the row shows the current frequency instead.
        val hz = CpuInfo.getMaxCpuFrequency()
        val hz2 = CpuInfo.getCurrentCpuFrequency()
        if (hz > 0) {
            cpu_feq.text = hz.toString() + "GHZ"
        } else {
            cpu_feq.text = hz2.toString() + "GHZ"
        }

        screen_size.text = CameraStatus.getScreenInches(this).toString() + "英寸"
        screen_texing.text = Build.BOARD
        screen_fenbianlv.text =
            CameraStatus.getScreenWidth(this).toString() + "*" + CameraStatus.getScreenHeight(this).toString() + "像素"
        // Uses dm from the start of this method, which was filled from the default display.
        screen_midu.text = dm.densityDpi.toString() + "dpi"

        screen_touch.text = if (CameraStatus.isTouchSupported(applicationContext)) "支持" else "不支持"
        video_record.text = "4K"
        gps_value.text = "内置A-GPS，支持GLONASS"
        wifi_value.text = "wi-fi802.11a/b/g/n/ac"
        bluetooth_value.text = "蓝牙4.2"
        battery_value.text = DeviceInfo.getBatteryLevel(this).toString() + "%"
        os_value.text = Build.VERSION.RELEASE
        //获取传感器管理器的实例
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Each default sensor is null when the device does not report that sensor type.
        val gSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)//重力加速度
        val mProximiny = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)//距离传感器
        val mLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)//光线传感器
        val mOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) //磁场传感器
        gravity_value.text = if (gSensor != null) "支持" else "不支持"
        accl_value.text = if (CameraStatus.hasAccelerometer(applicationContext)) "支持" else "不支持"
        // For the light, compass and distance rows, either the CameraStatus check or a non-null
        // default sensor is enough to show "支持". Gravity relies only on the sensor, while the
        // accelerometer and gyroscope rows rely only on CameraStatus.
        light_value.text = if (CameraStatus.hasLightSensor(applicationContext) || mLight != null) "支持" else "不支持"
        compass_value.text = if (CameraStatus.hasCompass(applicationContext) || mOrientation != null) "支持" else "不支持"
        distance_value.text = if (CameraStatus.hasProximitySensor(applicationContext) || mProximiny != null) "支持" else "不支持"
        tuoluoyi_value.text = if (CameraStatus.hasGyroscope(applicationContext)) "支持" else "不支持"
    }

    override fun onBackPressed() {
        // The transition is started after super.onBackPressed, so it applies to the screen being
        // closed.
        super.onBackPressed()
        AppUtils.slideLeftTransition(this)
    }

    // This screen reads no values from its starting bundle.
    override fun initBundle() {}
}
