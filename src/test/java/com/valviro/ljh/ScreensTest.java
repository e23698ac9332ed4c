/*
 * Opens every activity the package manager lists for the app under Robolectric, all with the same
 * intent. It records each failure as the class name with its root cause, so one run reports every
 * broken screen at once instead of stopping at the first.
 */
package com.valviro.ljh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every Activity of the manifest opens, and its layout holds the views its code binds. */
public class ScreensTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyManifestActivityOpensWithItsBoundViews() throws Exception {
        // GET_ACTIVITIES fills the activities array with one entry per manifest activity, and each
        // name is the fully qualified class name that Class.forName needs.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The server-driven screens (campaign forms, the life-time VIP offer) take their colours from
        // the route that opens them; other screens ignore these extras.
        Intent route = new Intent().putExtra("bg_color", "#FFFFFF").putExtra("solid_color", "#F5F5F5")
                .putExtra("stroke_color", "#DDDDDD");
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // setup() runs create, start, post-create, resume and visible, so onCreate's view
                // binding and the first resume both run; the unchecked cast assumes every manifest
                // entry is an Activity subclass.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), route).setup();
            } catch (Throwable e) {
                // Wrapped exceptions are unwound to the innermost cause, so the report shows the
                // underlying error rather than its wrapper.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(info.name + ": " + cause);
            }
        }
        // The joined list is the failure message, so a failing run prints every activity that
        // failed, one per line.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
