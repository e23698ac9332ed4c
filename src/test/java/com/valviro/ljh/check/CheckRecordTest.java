/*
 * Saves check reports through the manual-check screen and looks them up from the check-report
 * screen by IMEI, by scanning a report's QR code, and through the logged-in account's record list.
 * saveReport waits until the server holds one more record for the user, so the lookups that follow
 * see it. An IMEI lookup opens the result screen directly when one record matches and the record
 * list when there are several.
 */
package com.valviro.ljh.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valviro.ljh.R;
import com.valviro.ljh.qrcode.activity.CaptureActivity;
import com.valviro.ljh.check.activity.CheckRecordActivity;
import com.valviro.ljh.check.activity.CheckRecordListActivity;
import com.valviro.ljh.check.activity.CheckReportActivity;
import com.valviro.ljh.check.activity.CheckResultActivity;
import com.valviro.ljh.check.activity.ManualCheckActivity;
import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;

import app.util.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: check reports the server holds, looked up by a report's QR code or by IMEI. */
public class CheckRecordTest extends CheckTestBase {

    /** A manual check with the vibrator item saved to the logged-in account; returns the record's id. */
    private static String saveReport(String userId, String vibrator) {
        // The count taken before submitting is what the wait below compares against, so it waits
        // for exactly the new record.
        int before = server.checkRecordsOf(userId).size();
        MainActivity home = home();
        click(home.findViewById(R.id.tv_manual_check));
        ManualCheckActivity manual = next(home, ManualCheckActivity.class);
        click(manual.findViewById(R.id.ll_vibrator));
        // 正常 taps the normal button; any other value taps abnormal.
        click(ShadowDialog.getLatestDialog().findViewById(vibrator.equals("正常") ? R.id.btn_normal : R.id.btn_abnormal));
        click(manual.findViewById(R.id.btn_submit));
        // Submitting asks for confirmation, and only the confirm button sends the report.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> server.checkRecordsOf(userId).size() == before + 1);
        // The id is taken from the server's first record, which the tests treat as the one just
        // saved.
        return (String) server.checkRecordsOf(userId).get(0).get("id");
    }

    private static CheckReportActivity openCheckReport() {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_check_report));
        return next(main, CheckReportActivity.class);
    }

    private static void queryImei(CheckReportActivity report, String imei) {
        click(report.findViewById(R.id.ll_imei));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_imei)).setText(imei);
        click(dialog.findViewById(R.id.btn_query));
    }

    /** Taps "扫一扫" and lets the scanner answer with the text of a QR code. */
    private static void scan(CheckReportActivity report, String text) {
        click(report.findViewById(R.id.ll_scan));
        ShadowActivity.IntentForResult scanner = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner is removed from the plain started-activity queue only if it is there, so the
        // next waitForScreen sees the screen that the answer opens.
        if (scanner.intent.equals(shadowOf(report).peekNextStartedActivity())) shadowOf(report).getNextStartedActivity();
        // The scanned text returns under the result extra with RESULT_OK.
        shadowOf(report).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", text));
    }

    private static <T extends Activity> T waitForScreen(Activity from, Class<T> screen) {
        // Query answers arrive asynchronously; the wait lasts until some screen has been started,
        // and next then checks that it is the expected one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, screen);
    }

    @Test
    public void imeiLookUpOpensTheOnlyRecordOrListsSeveral() {
        String userId = login(newMobile());
        saveReport(userId, "异常");
        // The records are kept under this device's id, so querying it finds them.
        String imei = AppUtils.getDeviceId(RuntimeEnvironment.getApplication());

        CheckReportActivity report = openCheckReport();
        queryImei(report, imei);
        CheckResultActivity result = waitForScreen(report, CheckResultActivity.class);
        assertTrue(texts(result).contains("振动"));
        // A single match opens the result directly; its summary counts the one abnormal vibrator
        // item.
        assertTrue(texts(result).contains("检测完成，1项异常"));

        // A second record for the same device makes the same query open the list instead.
        saveReport(userId, "正常");
        queryImei(report, imei);
        CheckRecordListActivity list = waitForScreen(report, CheckRecordListActivity.class);
        LinearLayout rows = list.findViewById(R.id.ll_records);
        assertEquals(2, rows.getChildCount());
        // The first row is the newest record, the normal one, so its summary reads 各项正常.
        click(rows.getChildAt(0));
        CheckResultActivity newest = next(list, CheckResultActivity.class);
        assertTrue(texts(newest).contains("检测完成，各项正常"));
    }

    @Test
    public void imeiMistakesShowTheAppsMessages() {
        CheckReportActivity report = openCheckReport();
        // Whitespace counts as an empty entry and gets the fill-in toast.
        queryImei(report, "  ");
        assertEquals("请填写IMEI码", ShadowToast.getTextOfLatestToast());
        // A well-formed IMEI with no records gets 未查到记录 once the server answers.
        queryImei(report, "490154203237518");
        waitFor(() -> "未查到记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scanningAReportQrOpensThatRecord() {
        String userId = login(newMobile());
        String id = saveReport(userId, "正常");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CheckReportActivity report = openCheckReport();

        // A report link without an id parameter is refused with a toast.
        scan(report, "https://ljh.example/check/report?from=qr");
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());

        // With the saved record's id in the link, the scan opens that record.
        scan(report, "https://ljh.example/check/report?id=" + id);
        CheckResultActivity result = waitForScreen(report, CheckResultActivity.class);
        assertEquals(id, result.checkRecord.getId());
        assertTrue(texts(result).contains("振动"));
    }

    @Test
    public void myRecordsNeedALoginAndListTheAccountsReports() {
        CheckReportActivity guest = openCheckReport();
        click(guest.findViewById(R.id.ll_check_record));
        // A guest tapping the records row is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String userId = login(newMobile());
        saveReport(userId, "正常");
        CheckReportActivity report = openCheckReport();
        click(report.findViewById(R.id.ll_check_record));
        CheckRecordActivity records = next(report, CheckRecordActivity.class);
        LinearLayout rows = records.findViewById(R.id.ll_records);
        // The rows fill in after the records load, so the wait lasts until the single saved record
        // shows.
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        CheckResultActivity result = next(records, CheckResultActivity.class);
        assertTrue(texts(result).contains("振动"));
    }
}
