/*
 * Plays the whole guided deep check, from the check-report screen's dialogs to the result screen,
 * then asserts the verdicts stored in the record. The test grants permissions, adds a gravity
 * sensor and a media-info provider, and passes the clear and tip dialogs. It then takes the intent
 * DeepCheckActivity was started with and builds that activity through a controller, so the loop
 * can pause and resume it. runDeepCheck polls in 250 ms steps and answers whatever the activity is
 * waiting on: a for-result screen, a phone call or a dialog. It stops once CheckResultActivity is
 * started.
 */
package com.valviro.ljh.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.CheckReportActivity;
import com.valviro.ljh.check.activity.CheckResultActivity;
import com.valviro.ljh.check.activity.DeepCheckActivity;
import com.valviro.ljh.check.bean.CheckRecordBean;
import com.valviro.ljh.check.bean.CheckReportBean;
import com.valviro.ljh.main.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J16: the guided deep check, from the check-report screen's dialogs to the result screen. */
public class DeepCheckTest extends CheckTestBase {

    /**
     * Reaches the report the way a user does: the Mine tab, then its check-report entry.
     */
    private static CheckReportActivity openCheckReport() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_check_report));
        return next(main, CheckReportActivity.class);
    }

    /**
     * The latest dialog may already be dismissed, so only a showing one counts; null means there
     * is nothing to answer in this step.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Plays the user through the guided items: every verdict dialog is answered "正常", the volume keys
     * are pressed, the charger is plugged in, the screens a step opens answer as the user leaves them;
     * the host has no proximity sensor, so that dialog is answered "异常".
     */
    private static CheckResultActivity runDeepCheck(ActivityController<DeepCheckActivity> controller) {
        DeepCheckActivity deep = controller.get();
        // 2000 steps of 250 ms allow 500 seconds of simulated clock for all the guided items.
        for (int step = 0; step < 2000; step++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            reportGravity(deep);
            // Both queues are peeked before either is consumed, because a for-result start also
            // appears among the plain started activities and must be removed from both.
            ShadowActivity.IntentForResult forResult = shadowOf(deep).peekNextStartedActivityForResult();
            Intent started = shadowOf(deep).peekNextStartedActivity();
            // The result screen is checked first, so a finished run ends the loop even if another
            // start is still queued.
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(CheckResultActivity.class.getName())) {
                return next(deep, CheckResultActivity.class);
            }
            if (forResult != null) {
                shadowOf(deep).getNextStartedActivityForResult();
                shadowOf(deep).getNextStartedActivity();
                // A start naming a component is one of the app's own screens and gets RESULT_OK
                // with "result"="正常". A photo capture gets RESULT_OK with no data. Any other
                // implicit request is cancelled.
                boolean ownScreen = forResult.intent.getComponent() != null;
                boolean photo = MediaStore.ACTION_IMAGE_CAPTURE.equals(forResult.intent.getAction());
                shadowOf(deep).receiveResult(forResult.intent, ownScreen || photo ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                        ownScreen ? new Intent().putExtra("result", "正常") : null);
                continue;
            }
            // A call leaves the app; pausing and resuming the controller mimics the user coming
            // back from the dialer.
            if (started != null && Intent.ACTION_CALL.equals(started.getAction())) {
                shadowOf(deep).getNextStartedActivity();
                controller.pause().resume();
                continue;
            }
            // Dialogs are told apart by the buttons they hold, so the order of the tests below
            // matters. Any dialog with btn_normal is answered "正常" first. The charging dialog,
            // which has cancel and abnormal but no normal button, is only reached when btn_normal
            // is absent.
            Dialog dialog = shownDialog();
            if (dialog == null) continue;
            View normal = dialog.findViewById(R.id.btn_normal);
            if (normal != null) {
                click(normal);
            } else if (dialog.findViewById(R.id.iv_volume_up) != null) {
                // Only ACTION_DOWN events are sent, one for volume up and one for volume down.
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            } else if (dialog.findViewById(R.id.btn_cancel) != null && dialog.findViewById(R.id.btn_abnormal) != null) {
                // The charging item waits for a battery change. A sticky charging broadcast at
                // level 50 of scale 100 reports the charger as plugged in, and the dialog is left
                // for the app to close.
                RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                        .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
            } else if (dialog.findViewById(R.id.btn_abnormal) != null) {
                // A dialog holding only btn_abnormal is the proximity item, which this host cannot
                // pass.
                click(dialog.findViewById(R.id.btn_abnormal));
            } else if (dialog.findViewById(R.id.btn_open) != null) {
                click(dialog.findViewById(R.id.btn_open));
            }
        }
        throw new AssertionError("the deep check never finished");
    }

    /**
     * Flattens report items to a name-to-value map. LinkedHashMap keeps the report's order, and a
     * repeated name keeps its last value.
     */
    private static Map<String, String> values(List<CheckReportBean> report) {
        Map<String, String> out = new LinkedHashMap<>();
        for (CheckReportBean item : report) out.put(item.getName(), item.getValue());
        return out;
    }

    @Test
    public void deepCheckGoesThroughEveryItemToTheResult() {
        // Granted before the check starts, so no permission request interrupts the polling loop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        addGravitySensor(RuntimeEnvironment.getApplication());
        // Every media source reports a 3000 ms duration and no preparation delay, so playback
        // items can run to their end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        CheckReportActivity report = openCheckReport();
        click(report.findViewById(R.id.ll_deep_check));
        // The tip that follows may offer btn_all. Pressing it replaces the tip with another
        // dialog, so the latest dialog is fetched again before btn_check is pressed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear));
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip.findViewById(R.id.btn_all) != null) {
            click(tip.findViewById(R.id.btn_all));
            tip = ShadowDialog.getLatestDialog();
        }
        click(tip.findViewById(R.id.btn_check));

        // This consumes the start, so the activity is built here from the same intent and its
        // "model" extra.
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(DeepCheckActivity.class.getName(), intent.getComponent().getClassName());
        CheckRecordBean model = intent.getParcelableExtra("model");
        assertEquals("1", model.getAccoutStatus());
        // setup() runs create, start and resume on the activity built from the report's intent.
        CheckResultActivity result = runDeepCheck(Robolectric.buildActivity(DeepCheckActivity.class, intent).setup());

        Map<String, String> automatic = values(result.checkRecord.getCheckReport());
        Map<String, String> guided = values(result.checkRecord.getManualCheckReport());
        assertEquals("正常", automatic.get("重力感应器"));
        assertEquals("正常", guided.get("触摸屏"));
        assertEquals("异常", guided.get("距离感应"));
        assertEquals("正常", guided.get("按键"));
        assertEquals("正常", guided.get("充电"));
        // The counts pin the item lists: 9 automatic and 18 guided items. Adding or renaming an
        // item breaks these assertions.
        assertEquals(9, automatic.size());
        assertEquals(18, guided.size());
    }
}
