/*
 * Runs the automatic device check from the manual-check screen until the result screen opens, then
 * reads the result's check record as an ordered map from item name to value. The tests first set
 * device state, such as Bluetooth on, a gravity sensor, or fingerprint permission with a secure
 * keyguard. They then check each item's 正常 or 异常. For a logged-in user they also check the report
 * saved on the server; for a guest, that the result is shown but no save presenter exists.
 */
package com.valviro.ljh.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.hardware.fingerprint.FingerprintManager;

import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.AutoCheckActivity;
import com.valviro.ljh.check.activity.CheckResultActivity;
import com.valviro.ljh.check.activity.ManualCheckActivity;
import com.valviro.ljh.check.bean.CheckReportBean;
import com.valviro.ljh.main.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** J14: the automatic check, from the manual-check screen's "自动检测" to the result screen. */
public class AutoCheckTest extends CheckTestBase {

    private static AutoCheckActivity openAutoCheck() {
        MainActivity home = home();
        click(home.findViewById(R.id.tv_manual_check));
        ManualCheckActivity manual = next(home, ManualCheckActivity.class);
        click(manual.findViewById(R.id.iv_auto_check));
        return next(manual, AutoCheckActivity.class);
    }

    private static Map<String, String> results(CheckResultActivity result) {
        // LinkedHashMap keeps the report's order, so the first item can be checked; a repeated
        // name would overwrite its entry and lower the count.
        Map<String, String> out = new LinkedHashMap<>();
        for (CheckReportBean item : result.checkRecord.getCheckReport()) out.put(item.getName(), item.getValue());
        return out;
    }

    /** Bluetooth on and a gravity sensor that reports pass; no proximity sensor fails; the report goes to the account. */
    @Test
    public void autoCheckTakesEachItemFromTheDeviceAndSavesTheReport() {
        String userId = login(newMobile());
        BluetoothAdapter.getDefaultAdapter().enable();
        addGravitySensor(RuntimeEnvironment.getApplication());
        // runUntil keeps the check screen running until it starts the result screen, and returns
        // that screen.
        CheckResultActivity result = runUntil(openAutoCheck(), CheckResultActivity.class);

        Map<String, String> items = results(result);
        // All 14 items are present, and the report starts with 无线网络.
        assertEquals(14, items.size());
        assertEquals("无线网络", items.keySet().iterator().next());
        assertEquals("正常", items.get("蓝牙"));
        assertEquals("正常", items.get("重力感应器"));
        assertEquals("异常", items.get("距离感应器"));
        assertEquals("正常", items.get("振动器"));
        // The save finishes asynchronously; its toast is awaited before the server's first record
        // is read.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> saved = server.checkRecordsOf(userId).get(0);
        assertEquals(14, ((List<?>) saved.get("checkReport")).size());
        assertTrue(((List<?>) saved.get("manualCheckReport")).isEmpty());
    }

    /** A guest's finished check is shown but not saved: the result screen says saving needs a login. */
    @Test
    public void guestsCheckIsShownButNotSaved() {
        CheckResultActivity result = runUntil(openAutoCheck(), CheckResultActivity.class);
        // Without a login the result screen toasts the login message and never creates a save
        // presenter.
        assertEquals(result.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(result).contains("蓝牙"));
        assertTrue(result.savePresenter == null);
    }

    /** A fingerprint key the device can't make (no AndroidKeyStore) marks 指纹 异常 and the check goes on. */
    @Test
    public void fingerprintKeyErrorMarksTheItemAndTheCheckGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission, a secure keyguard and an enrolled fingerprint get the check past those
        // conditions, so the 异常 below comes from the key step and not from a missing precondition.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setHasEnrolledFingerprints(true);
        CheckResultActivity result = runUntil(openAutoCheck(), CheckResultActivity.class);
        assertEquals("异常", results(result).get("指纹"));
    }
}
