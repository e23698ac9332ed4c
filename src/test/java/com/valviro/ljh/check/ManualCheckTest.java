/*
 * Tests the manual check screen item by item: the vibrator verdict, the touch grid, the colour
 * pages, the IMEI warranty query, and saving the report to the test server's account. Child
 * screens are taken with nextForResult, driven with synthetic touch events, and answered back with
 * returnResult. Each test then reads the verdict text on the manual screen. Saving is followed
 * through waitFor on a toast and then the server's stored record. Lifecycle tests build the
 * activity through a controller so they can destroy it.
 */
package com.valviro.ljh.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.CheckScreenActivity;
import com.valviro.ljh.check.activity.CheckTouchActivity;
import com.valviro.ljh.check.activity.ManualCheckActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** J15: the manual check item by item, the warranty query for an IMEI, and saving the report. */
public class ManualCheckTest extends CheckTestBase {

    /**
     * Opens the manual check from the home screen's entry, then creates the started screen.
     */
    private static ManualCheckActivity openManualCheck() {
        MainActivity home = home();
        click(home.findViewById(R.id.tv_manual_check));
        return next(home, ManualCheckActivity.class);
    }

    /** A finger over every border cell of the touch test's grid (6 columns, 10 rows). */
    private static void swipeBorder(View border) {
        // Idling lets layout give the border a size; the assertion guards the divisions below
        // against zero.
        ShadowLooper.idleMainLooper();
        assertTrue(border.getWidth() > 0 && border.getHeight() > 0);
        // For example, a 600 x 1000 border gives 100 x 100 cells, so row 3 of column 0 is touched
        // at (50, 350).
        float cellWidth = border.getWidth() / 6f;
        float cellHeight = border.getHeight() / 10f;
        for (int row = 0; row < 10; row++) {
            for (int column = 0; column < 6; column++) {
                // Only the outer ring is touched: rows 0 and 9 plus columns 0 and 5, which is 12 +
                // 16 = 28 cells. The inner 4 x 8 block is skipped.
                if (row != 0 && row != 9 && column != 0 && column != 5) continue;
                long now = SystemClock.uptimeMillis();
                // Each touch is a single ACTION_DOWN at the cell's centre, with no move or up
                // event.
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                        (column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, 0);
                border.dispatchTouchEvent(down);
                down.recycle();
            }
        }
    }

    /** A finger drawn leftwards across the view. */
    private static void swipeLeft(View view) {
        // Down and up share one timestamp. On a view 1000 px wide, down lands at x=800 and up at
        // x=200, a 600 px move to the left with no move events between.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action,
                    action == MotionEvent.ACTION_DOWN ? view.getWidth() * 0.8f : view.getWidth() * 0.2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> items(Map<String, Object> record, String key) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) record.get(key)) {
            out.put((String) item.get("name"), (String) item.get("value"));
        }
        return out;
    }

    @Test
    public void checkedItemsAreSavedToTheAccount() {
        // The user id returned by login is what the test server's records are looked up by.
        String userId = login(newMobile());
        ManualCheckActivity manual = openManualCheck();

        click(manual.findViewById(R.id.ll_vibrator));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_normal));

        click(manual.findViewById(R.id.ll_touch));
        CheckTouchActivity touch = nextForResult(manual, CheckTouchActivity.class);
        swipeBorder(touch.findViewById(R.id.touch_border));
        // One second of clock lets the touch screen finish itself after its last border cell.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(touch.isFinishing());
        returnResult(manual, touch);
        assertEquals("正常", ((TextView) manual.findViewById(R.id.tv_touch)).getText().toString());

        click(manual.findViewById(R.id.btn_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // waitFor polls until the save's toast appears; only then is the server's record read.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> saved = items(server.checkRecordsOf(userId).get(0), "checkReport");
        assertEquals("正常", saved.get("振动"));
        assertEquals("正常", saved.get("触摸屏"));
        // Items never touched are saved as "未检测", and a manual check leaves the guided list empty.
        assertEquals("未检测", saved.get("显示屏"));
        assertTrue(items(server.checkRecordsOf(userId).get(0), "manualCheckReport").isEmpty());
    }

    /** The screen item fills the screen with each colour in turn and asks for the verdict only after the last one. */
    @Test
    public void screenCheckShowsEveryColourBeforeItsVerdicts() {
        ManualCheckActivity manual = openManualCheck();
        click(manual.findViewById(R.id.ll_screen));
        CheckScreenActivity screen = nextForResult(manual, CheckScreenActivity.class);
        View colour = screen.findViewById(R.id.lcd_color);
        // The colour view must fill the whole container.
        assertEquals(screen.findViewById(R.id.fl_container).getHeight(), colour.getHeight());
        // Six swipes are made, and the verdict panel must be hidden before each one. The short
        // idle afterwards lets it appear after the last page.
        for (int page = 0; page < 6; page++) {
            assertFalse(screen.findViewById(R.id.screen_container).isShown());
            swipeLeft(colour);
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(screen.findViewById(R.id.btn_backlight));
        returnResult(manual, screen);
        assertEquals("背光", ((TextView) manual.findViewById(R.id.tv_screen)).getText().toString());
    }

    @Test
    public void warrantyQueryShowsTheServersRowsForAnImei() {
        // The brand is set before the manual check opens, so the screen sees it from the start.
        ShadowBuild.setBrand("HUAWEI");
        login(newMobile());
        ManualCheckActivity manual = openManualCheck();
        click(manual.findViewById(R.id.ll_query));
        Dialog query = ShadowDialog.getLatestDialog();
        // An empty IMEI is refused with a toast.
        click(query.findViewById(R.id.btn_query));
        assertEquals("请输入IMEI", ShadowToast.getTextOfLatestToast());

        ((EditText) query.findViewById(R.id.edt_imei)).setText("490154203237518");
        click(query.findViewById(R.id.btn_query));
        LinearLayout rows = query.findViewById(R.id.ll_query_result);
        // Waits for the server's three rows. Within the texts, the value follows its label, so the
        // text after "校验位" is compared.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("正确", texts(rows).get(texts(rows).indexOf("校验位") + 1));
        // The item's line on the manual screen is marked as queried once the answer arrives.
        assertEquals("已查询", ((TextView) manual.findViewById(R.id.tv_query)).getText().toString());
        // The result scrolls inside the dialog; 关闭 stays under it.
        click(query.findViewById(R.id.btn_close));
        assertFalse(query.isShowing());
    }

    @Test
    public void savingNeedsACheckedItemAndALogin() {
        ManualCheckActivity manual = openManualCheck();
        click(manual.findViewById(R.id.btn_submit));
        // Submitting with nothing checked only shows the toast.
        assertEquals("请先检测", ShadowToast.getTextOfLatestToast());

        click(manual.findViewById(R.id.ll_vibrator));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_abnormal));
        click(manual.findViewById(R.id.btn_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // With a verdict but no login, confirming opens the login screen instead of saving.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(manual).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving the manual check while the vibrator item runs stops the vibration. */
    @Test
    public void leavingDuringTheVibratorItemStopsTheVibration() {
        MainActivity home = home();
        click(home.findViewById(R.id.tv_manual_check));
        // Built through a controller from the home screen's started intent, so the lifecycle can
        // be taken down to destroy.
        ActivityController<ManualCheckActivity> controller =
                Robolectric.buildActivity(ManualCheckActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        click(controller.get().findViewById(R.id.ll_vibrator));
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The vibration is still running five seconds into the item.
        assertTrue(vibrator.isVibrating());
        controller.pause().stop().destroy();
        assertFalse(vibrator.isVibrating());
    }
}
