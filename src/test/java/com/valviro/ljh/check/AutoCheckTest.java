package com.valviro.ljh.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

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
        Map<String, String> out = new LinkedHashMap<>();
        for (CheckReportBean item : result.checkRecord.getCheckReport()) out.put(item.getName(), item.getValue());
        return out;
    }

    @Test
    public void autoCheckTakesEachItemFromTheDeviceAndSavesTheReport() {
        String userId = login(newMobile());
        BluetoothAdapter.getDefaultAdapter().enable();
        AutoCheckActivity auto = openAutoCheck();
        addGravitySensor(auto);
        CheckResultActivity result = runUntil(auto, CheckResultActivity.class);
        Map<String, String> items = results(result);
        System.out.println(items);
        System.out.println(texts(result));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> saved = server.checkRecordsOf(userId);
        System.out.println(saved);
    }
}
