/*
 * Drives the cold start from WelcomeActivity through the agreement dialog and GuideActivity, whose
 * start button on the last page leads to MainActivity; there a guest token is obtained and the
 * screen is filled from the test server. Robolectric records started intents but does not launch
 * them, so each screen is built by hand from the intent the previous one started. A second test
 * shows that once the agreement has been confirmed, the welcome screen skips the guide and, after
 * its splash delay, forwards the push extras to MainActivity.
 */
package com.valviro.ljh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valviro.ljh.bean.TempUserInfoBean;
import com.valviro.ljh.login.activity.GuideActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.main.activity.WelcomeActivity;

import app.util.AppUtils;

import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start, from the manifest's launcher. The README's start command runs this class and
 * its output is what the screen the start reaches shows.
 */
public class StartTest extends AppTest {

    /** First run: agreement, the guide with the server's images, then the home screen with a guest session from the server. */
    @Test
    public void firstRunAgreesShowsGuideThenHomeWithGuestSession() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.btn_confirm).performClick();
        Intent guide = waitStarted(welcome, GuideActivity.class);

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // The first guide image URL is built on the test server's address, so the guide pages come
        // from the server; there must be three of them.
        assertEquals(server.url() + "/oss/static/guide1.png", guideActivity.guideParams[0]);
        assertEquals(3, guideActivity.vpGuide.getAdapter().getCount());
        // Moving to index 2, the last of the three pages, must make the start button visible
        // before it is clicked.
        guideActivity.vpGuide.setCurrentItem(2);
        assertTrue(guideActivity.btnStart.isShown());
        guideActivity.findViewById(R.id.btn_start).performClick();
        Intent main = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> AppUtils.findTempUser() != null);
        TempUserInfoBean guest = AppUtils.findTempUser();
        assertFalse(guest.getToken().isEmpty());
        // The test waits until the home screen shows more than three texts, then idles the main
        // looper one more second so that delayed posts run before the texts are read.
        waitFor(() -> texts(home).size() > 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> shown = texts(home);
        // The printed screen name and its texts are the output the class comment describes.
        System.out.println("== " + home.getClass().getSimpleName());
        for (String text : shown) System.out.println(text);
    }

    /** Once agreed, the launcher goes straight to the home screen, passing the push extras on. */
    @Test
    public void nextStartGoesStraightToHome() {
        Activity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Confirming once in a first welcome screen is what lets the second start skip the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        first.finish();

        Intent push = new Intent().putExtra("type", "4").putExtra("id", "7");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, push).setup().get();
        // Advancing the looper by SPLASH_DURATION lets the delayed hand-off run, and the type and
        // id extras must reach MainActivity unchanged.
        ShadowLooper.idleMainLooper(WelcomeActivity.SPLASH_DURATION, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("4", main.getStringExtra("type"));
        assertEquals("7", main.getStringExtra("id"));
    }
}
