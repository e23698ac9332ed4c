/*
 * Binds ManualCheckActivity's layout. For each of twenty check rows it stores the row container
 * and its title and value TextViews in the activity's fields and routes row taps to the activity's
 * onClick(View). It does the same for the submit button, and it wires four header icons (back,
 * report, automatic check, AI check) to onClick without keeping them as fields. bind builds an
 * InnerUnbinder whose constructor does all this, and that unbinder keeps every clickable view so
 * unbind can clear the fields and listeners once. Every click lands on the same onClick, so the
 * activity tells the sources apart only by the view passed in.
 */
package com.valviro.ljh.check.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

/**
 * ButterKnife binder for ManualCheckActivity (activity_manual_check).
 */
public class ManualCheckActivity$$ViewBinder<T extends ManualCheckActivity> implements ViewBinder<T> {
  /**
   * No work is deferred: the constructor binds everything before bind returns, so a missing id
   * fails inside this call.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and each view that got a listener, so unbind can still reach them after the
   * activity's fields are gone.
   */
  public static class InnerUnbinder<T extends ManualCheckActivity> implements Unbinder {
    /**
     * Non-null from construction until the last step of unbind.
     */
    public T target;

    /**
     * The four header views (this one and the next three) have no activity field, so this
     * reference is the only way to clear their listeners.
     */
    public View viewIvBack;

    public View viewIvCheckReport;

    public View viewIvAutoCheck;

    public View viewIvAiCheck;

    /**
     * Each row reference is the same object stored in the matching ll field of the activity; it is
     * kept here because unbind nulls that field before removing the listener.
     */
    public View viewLlScreen;

    public View viewLlTouch;

    public View viewLlCall;

    public View viewLlWifi;

    public View viewLlBluetooth;

    public View viewLlLight;

    public View viewLlBackCamera;

    public View viewLlFrontCamera;

    public View viewLlReceiver;

    public View viewLlLoudspeaker;

    public View viewLlVibrator;

    public View viewLlLightness;

    public View viewLlRecorder;

    public View viewLlCompass;

    public View viewLlGravitySensor;

    public View viewLlCharge;

    public View viewLlFingerprint;

    public View viewLlKey;

    /**
     * The submit button is handled like a row: it is both an activity field and a click source.
     */
    public View viewBtnSubmit;

    /**
     * The distance sensor and query rows are declared last here, but they are bound in sequence
     * with the other rows, distance sensor after front camera and query before submit; declaration
     * order has no effect on behaviour.
     */
    public View viewLlDistanceSensor;

    public View viewLlQuery;

    /**
     * Every id must be in the layout, or binding throws. Each click goes through a debouncing
     * listener to onClick, so a quick second tap is dropped.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every clickable view; each listener uses target and its own
      // argument, never this local, so reassigning it is harmless.
      View view;
      // The description passed here is what the exception message quotes when ll_screen is absent,
      // naming both the field and the method that needed it.
      view = finder.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onClick'");
      // castView gives the view the type of llScreen, and a view of another type fails with the
      // field description instead of a bare ClassCastException.
      target.llScreen = finder.castView(view, R.id.ll_screen, "field 'llScreen'");
      // Saved before the activity can null its own field, so unbind can still reach the listener.
      viewLlScreen = view;
      // ButterKnife's debounce flag is shared by all of its listeners, so after any tap, a tap on
      // a different row in the same frame is dropped too.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through so the activity's single onClick can branch on its
          // id.
          target.onClick(p0);
        }
      });
      // Title and value TextViews are bound as fields only and get no listener of their own.
      target.tvScreenTitle = finder.findRequiredViewAsType(source, R.id.tv_screen_title, "field 'tvScreenTitle'", TextView.class);
      target.tvScreen = finder.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
      // The touch row repeats the screen row's steps: required view, typed field, saved reference,
      // debounced listener.
      view = finder.findRequiredView(source, R.id.ll_touch, "field 'llTouch' and method 'onClick'");
      target.llTouch = finder.castView(view, R.id.ll_touch, "field 'llTouch'");
      viewLlTouch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvTouchTitle = finder.findRequiredViewAsType(source, R.id.tv_touch_title, "field 'tvTouchTitle'", TextView.class);
      target.tvTouch = finder.findRequiredViewAsType(source, R.id.tv_touch, "field 'tvTouch'", TextView.class);
      // Lookups run top to bottom, so a missing id in the call row stops the constructor before
      // any later row, the submit button or the header icons are bound.
      view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
      target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
      viewLlCall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCallTitle = finder.findRequiredViewAsType(source, R.id.tv_call_title, "field 'tvCallTitle'", TextView.class);
      target.tvCall = finder.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
      // The WiFi row's listener is a separate anonymous object, but it calls the same onClick as
      // every other row.
      view = finder.findRequiredView(source, R.id.ll_wifi, "field 'llWifi' and method 'onClick'");
      target.llWifi = finder.castView(view, R.id.ll_wifi, "field 'llWifi'");
      viewLlWifi = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvWifiTitle = finder.findRequiredViewAsType(source, R.id.tv_wifi_title, "field 'tvWifiTitle'", TextView.class);
      target.tvWifi = finder.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
      // As with every row, the Bluetooth listener holds target until unbind removes it from the
      // view.
      view = finder.findRequiredView(source, R.id.ll_bluetooth, "field 'llBluetooth' and method 'onClick'");
      target.llBluetooth = finder.castView(view, R.id.ll_bluetooth, "field 'llBluetooth'");
      viewLlBluetooth = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvBluetoothTitle = finder.findRequiredViewAsType(source, R.id.tv_bluetooth_title, "field 'tvBluetoothTitle'", TextView.class);
      target.tvBluetooth = finder.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
      // Each row costs one required-view lookup, one cast, one saved reference and one listener.
      // Adding a row therefore means a field declaration, a block like this one, a field-clearing
      // line and a listener-clearing pair in unbind.
      view = finder.findRequiredView(source, R.id.ll_light, "field 'llLight' and method 'onClick'");
      target.llLight = finder.castView(view, R.id.ll_light, "field 'llLight'");
      viewLlLight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvLightTitle = finder.findRequiredViewAsType(source, R.id.tv_light_title, "field 'tvLightTitle'", TextView.class);
      target.tvLight = finder.findRequiredViewAsType(source, R.id.tv_light, "field 'tvLight'", TextView.class);
      // Back and front camera rows have separate ids and listeners; onClick can tell them apart
      // only by the view it receives.
      view = finder.findRequiredView(source, R.id.ll_back_camera, "field 'llBackCamera' and method 'onClick'");
      target.llBackCamera = finder.castView(view, R.id.ll_back_camera, "field 'llBackCamera'");
      viewLlBackCamera = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvBackCameraTitle = finder.findRequiredViewAsType(source, R.id.tv_back_camera_title, "field 'tvBackCameraTitle'", TextView.class);
      target.tvBackCamera = finder.findRequiredViewAsType(source, R.id.tv_back_camera, "field 'tvBackCamera'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_front_camera, "field 'llFrontCamera' and method 'onClick'");
      target.llFrontCamera = finder.castView(view, R.id.ll_front_camera, "field 'llFrontCamera'");
      viewLlFrontCamera = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvFrontCameraTitle = finder.findRequiredViewAsType(source, R.id.tv_front_camera_title, "field 'tvFrontCameraTitle'", TextView.class);
      target.tvFrontCamera = finder.findRequiredViewAsType(source, R.id.tv_front_camera, "field 'tvFrontCamera'", TextView.class);
      // Distance sensor is bound between front camera and receiver, although its saved reference
      // is declared near the end of the class.
      view = finder.findRequiredView(source, R.id.ll_distance_sensor, "field 'llDistanceSensor' and method 'onClick'");
      target.llDistanceSensor = finder.castView(view, R.id.ll_distance_sensor, "field 'llDistanceSensor'");
      viewLlDistanceSensor = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvDistanceSensorTitle = finder.findRequiredViewAsType(source, R.id.tv_distance_sensor_title, "field 'tvDistanceSensorTitle'", TextView.class);
      target.tvDistanceSensor = finder.findRequiredViewAsType(source, R.id.tv_distance_sensor, "field 'tvDistanceSensor'", TextView.class);
      // The description string names llReceiver, so a missing ll_receiver id is reported under
      // that field name.
      view = finder.findRequiredView(source, R.id.ll_receiver, "field 'llReceiver' and method 'onClick'");
      target.llReceiver = finder.castView(view, R.id.ll_receiver, "field 'llReceiver'");
      viewLlReceiver = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvReceiverTitle = finder.findRequiredViewAsType(source, R.id.tv_receiver_title, "field 'tvReceiverTitle'", TextView.class);
      target.tvReceiver = finder.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
      // The string passed to castView repeats only the field part of the description, since the
      // method part concerns the listener set next.
      view = finder.findRequiredView(source, R.id.ll_loudspeaker, "field 'llLoudspeaker' and method 'onClick'");
      target.llLoudspeaker = finder.castView(view, R.id.ll_loudspeaker, "field 'llLoudspeaker'");
      viewLlLoudspeaker = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvLoudspeakerTitle = finder.findRequiredViewAsType(source, R.id.tv_loudspeaker_title, "field 'tvLoudspeakerTitle'", TextView.class);
      target.tvLoudspeaker = finder.findRequiredViewAsType(source, R.id.tv_loudspeaker, "field 'tvLoudspeaker'", TextView.class);
      // The listener is set before the title and value are looked up, so a missing tv_vibrator id
      // throws with the listener already attached to ll_vibrator.
      view = finder.findRequiredView(source, R.id.ll_vibrator, "field 'llVibrator' and method 'onClick'");
      target.llVibrator = finder.castView(view, R.id.ll_vibrator, "field 'llVibrator'");
      viewLlVibrator = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvVibratorTitle = finder.findRequiredViewAsType(source, R.id.tv_vibrator_title, "field 'tvVibratorTitle'", TextView.class);
      target.tvVibrator = finder.findRequiredViewAsType(source, R.id.tv_vibrator, "field 'tvVibrator'", TextView.class);
      // The lightness row is distinct from the light row above; each has its own ids, fields and
      // listener.
      view = finder.findRequiredView(source, R.id.ll_lightness, "field 'llLightness' and method 'onClick'");
      target.llLightness = finder.castView(view, R.id.ll_lightness, "field 'llLightness'");
      viewLlLightness = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvLightnessTitle = finder.findRequiredViewAsType(source, R.id.tv_lightness_title, "field 'tvLightnessTitle'", TextView.class);
      target.tvLightness = finder.findRequiredViewAsType(source, R.id.tv_lightness, "field 'tvLightness'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_recorder, "field 'llRecorder' and method 'onClick'");
      target.llRecorder = finder.castView(view, R.id.ll_recorder, "field 'llRecorder'");
      viewLlRecorder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvRecorderTitle = finder.findRequiredViewAsType(source, R.id.tv_recorder_title, "field 'tvRecorderTitle'", TextView.class);
      target.tvRecorder = finder.findRequiredViewAsType(source, R.id.tv_recorder, "field 'tvRecorder'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_compass, "field 'llCompass' and method 'onClick'");
      target.llCompass = finder.castView(view, R.id.ll_compass, "field 'llCompass'");
      viewLlCompass = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCompassTitle = finder.findRequiredViewAsType(source, R.id.tv_compass_title, "field 'tvCompassTitle'", TextView.class);
      target.tvCompass = finder.findRequiredViewAsType(source, R.id.tv_compass, "field 'tvCompass'", TextView.class);
      // The gravity sensor row is bound in the same way; its title and value fields come right
      // after its container.
      view = finder.findRequiredView(source, R.id.ll_gravity_sensor, "field 'llGravitySensor' and method 'onClick'");
      target.llGravitySensor = finder.castView(view, R.id.ll_gravity_sensor, "field 'llGravitySensor'");
      viewLlGravitySensor = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvGravitySensorTitle = finder.findRequiredViewAsType(source, R.id.tv_gravity_sensor_title, "field 'tvGravitySensorTitle'", TextView.class);
      target.tvGravitySensor = finder.findRequiredViewAsType(source, R.id.tv_gravity_sensor, "field 'tvGravitySensor'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_charge, "field 'llCharge' and method 'onClick'");
      target.llCharge = finder.castView(view, R.id.ll_charge, "field 'llCharge'");
      viewLlCharge = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvChargeTitle = finder.findRequiredViewAsType(source, R.id.tv_charge_title, "field 'tvChargeTitle'", TextView.class);
      target.tvCharge = finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
      // Key is bound before fingerprint, the reverse of the field declarations above.
      view = finder.findRequiredView(source, R.id.ll_key, "field 'llKey' and method 'onClick'");
      target.llKey = finder.castView(view, R.id.ll_key, "field 'llKey'");
      viewLlKey = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvKeyTitle = finder.findRequiredViewAsType(source, R.id.tv_key_title, "field 'tvKeyTitle'", TextView.class);
      target.tvKey = finder.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_fingerprint, "field 'llFingerprint' and method 'onClick'");
      target.llFingerprint = finder.castView(view, R.id.ll_fingerprint, "field 'llFingerprint'");
      viewLlFingerprint = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvFingerprintTitle = finder.findRequiredViewAsType(source, R.id.tv_fingerprint_title, "field 'tvFingerprintTitle'", TextView.class);
      target.tvFingerprint = finder.findRequiredViewAsType(source, R.id.tv_fingerprint, "field 'tvFingerprint'", TextView.class);
      // The query row is the last check row bound; its saved reference is also the last one
      // cleared in unbind.
      view = finder.findRequiredView(source, R.id.ll_query, "field 'llQuery' and method 'onClick'");
      target.llQuery = finder.castView(view, R.id.ll_query, "field 'llQuery'");
      viewLlQuery = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvQueryTitle = finder.findRequiredViewAsType(source, R.id.tv_query_title, "field 'tvQueryTitle'", TextView.class);
      target.tvQuery = finder.findRequiredViewAsType(source, R.id.tv_query, "field 'tvQuery'", TextView.class);
      // The submit button is bound like a row but has no title or value TextViews after it.
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      viewBtnSubmit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // From here on the description names only the method: these header icons have no activity
      // field, so there is no castView step.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The report icon is kept only in viewIvCheckReport, for unbind.
      view = finder.findRequiredView(source, R.id.iv_check_report, "method 'onClick'");
      viewIvCheckReport = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The automatic-check icon follows the same pattern: required view, saved reference,
      // debounced listener.
      view = finder.findRequiredView(source, R.id.iv_auto_check, "method 'onClick'");
      viewIvAutoCheck = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This is the last binding; if this id is missing, every earlier field is already set on the
      // activity when the exception is thrown.
      view = finder.findRequiredView(source, R.id.iv_ai_check, "method 'onClick'");
      viewIvAiCheck = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears activity fields first, then listeners, then target, and it runs to the end at most
     * once per InnerUnbinder.
     */
    @Override
    public void unbind() {
      // A second unbind throws, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are nulled in binding order, and activity code that reads any of them after unbind
      // gets null.
      target.llScreen = null;
      target.tvScreenTitle = null;
      target.tvScreen = null;
      target.llTouch = null;
      target.tvTouchTitle = null;
      target.tvTouch = null;
      target.llCall = null;
      target.tvCallTitle = null;
      target.tvCall = null;
      target.llWifi = null;
      target.tvWifiTitle = null;
      target.tvWifi = null;
      target.llBluetooth = null;
      target.tvBluetoothTitle = null;
      target.tvBluetooth = null;
      target.llLight = null;
      target.tvLightTitle = null;
      target.tvLight = null;
      target.llBackCamera = null;
      target.tvBackCameraTitle = null;
      target.tvBackCamera = null;
      target.llFrontCamera = null;
      target.tvFrontCameraTitle = null;
      target.tvFrontCamera = null;
      target.llDistanceSensor = null;
      target.tvDistanceSensorTitle = null;
      target.tvDistanceSensor = null;
      target.llReceiver = null;
      target.tvReceiverTitle = null;
      target.tvReceiver = null;
      target.llLoudspeaker = null;
      target.tvLoudspeakerTitle = null;
      target.tvLoudspeaker = null;
      target.llVibrator = null;
      target.tvVibratorTitle = null;
      target.tvVibrator = null;
      target.llLightness = null;
      target.tvLightnessTitle = null;
      target.tvLightness = null;
      target.llRecorder = null;
      target.tvRecorderTitle = null;
      target.tvRecorder = null;
      target.llCompass = null;
      target.tvCompassTitle = null;
      target.tvCompass = null;
      target.llGravitySensor = null;
      target.tvGravitySensorTitle = null;
      target.tvGravitySensor = null;
      target.llCharge = null;
      target.tvChargeTitle = null;
      target.tvCharge = null;
      target.llKey = null;
      target.tvKeyTitle = null;
      target.tvKey = null;
      target.llFingerprint = null;
      target.tvFingerprintTitle = null;
      target.tvFingerprint = null;
      target.llQuery = null;
      target.tvQueryTitle = null;
      target.tvQuery = null;
      // btnSubmit is the last field; the header icons have none to clear.
      target.btnSubmit = null;

      // Listeners are removed through the saved references, since the activity's fields were
      // nulled just above and the header icons never had fields.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewIvCheckReport.setOnClickListener(null);
      viewIvCheckReport = null;
      viewIvAutoCheck.setOnClickListener(null);
      viewIvAutoCheck = null;
      viewIvAiCheck.setOnClickListener(null);
      viewIvAiCheck = null;
      // Rows are cleared in field declaration order, not binding order; each removal touches only
      // its own view, so the order does not matter.
      viewLlScreen.setOnClickListener(null);
      viewLlScreen = null;
      viewLlTouch.setOnClickListener(null);
      viewLlTouch = null;
      viewLlCall.setOnClickListener(null);
      viewLlCall = null;
      viewLlWifi.setOnClickListener(null);
      viewLlWifi = null;
      viewLlBluetooth.setOnClickListener(null);
      viewLlBluetooth = null;
      viewLlLight.setOnClickListener(null);
      viewLlLight = null;
      viewLlBackCamera.setOnClickListener(null);
      viewLlBackCamera = null;
      viewLlFrontCamera.setOnClickListener(null);
      viewLlFrontCamera = null;
      viewLlReceiver.setOnClickListener(null);
      viewLlReceiver = null;
      viewLlLoudspeaker.setOnClickListener(null);
      viewLlLoudspeaker = null;
      viewLlVibrator.setOnClickListener(null);
      viewLlVibrator = null;
      viewLlLightness.setOnClickListener(null);
      viewLlLightness = null;
      viewLlRecorder.setOnClickListener(null);
      viewLlRecorder = null;
      viewLlCompass.setOnClickListener(null);
      viewLlCompass = null;
      viewLlGravitySensor.setOnClickListener(null);
      viewLlGravitySensor = null;
      viewLlCharge.setOnClickListener(null);
      viewLlCharge = null;
      // Fingerprint's listener is removed before key's, again following the declarations rather
      // than the binding.
      viewLlFingerprint.setOnClickListener(null);
      viewLlFingerprint = null;
      viewLlKey.setOnClickListener(null);
      viewLlKey = null;
      viewBtnSubmit.setOnClickListener(null);
      viewBtnSubmit = null;
      // Distance sensor and query come last here, matching where their references are declared.
      viewLlDistanceSensor.setOnClickListener(null);
      viewLlDistanceSensor = null;
      viewLlQuery.setOnClickListener(null);
      viewLlQuery = null;

      // Dropping target releases the activity from this unbinder, after the views were released
      // just above.
      target = null;
    }
  }
}
