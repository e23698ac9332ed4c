/*
 * A base for Robolectric tests that drive the app's real screens against a server replacement.
 * Once per class, a shared StubServer is started and its address is stored in the ljh.server
 * property. Before each test, the default EventBus, the static caches in AppUtils and
 * FileProvider's folder cache are emptied; after each test, requests still running are let finish.
 * The helpers act like a user: login, home and the screen-start helpers create activities the way
 * the system would, and click taps only views a user could see. waitFor and awaitRequests run the
 * main looper so that callbacks posted from OkHttp's threads are delivered.
 */
package com.valviro.ljh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.valviro.ljh.login.activity.LoginActivity;
import com.valviro.ljh.main.activity.MainActivity;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Base of the app's tests: one server replacement on 127.0.0.1 for the whole run, the app pointed at
 * it through the {@code ljh.server} setting, and helpers to wait for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so every test class in one sandbox shares one server and the data on it; tests keep
     * their data apart through newMobile.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Retrofit hands its callbacks to the main thread only on an Android VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // Started only once; later classes reuse the running server.
        if (server == null) server = new StubServer().start();
        // A test class in another Robolectric sandbox (another graphics mode) has its own classes,
        // and so its own server: the setting points at the one of the class that runs now.
        System.setProperty("ljh.server", server.url());
    }

    /**
     * Screens of earlier tests are never destroyed and stay registered on the default EventBus;
     * each test starts with a fresh bus so they don't receive its events, and with the app's
     * process-wide caches empty, as a new start of the app has them.
     */
    @Before
    public void freshEventBus() throws Exception {
        // With the field null, the next EventBus.getDefault() call builds a new bus.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Each test is a new start of the app: the process-wide caches in AppUtils are empty again.
        AppUtils.countries = null;
        AppUtils.sysParam = null;
        AppUtils.ljhUserInfo = null;
        AppUtils.locationProvince = null;
        AppUtils.locationCity = null;
        AppUtils.locationDistrict = null;
        AppUtils.authInfo = null;
        AppUtils.authInfoBackup = null;
        AppUtils.storeInfo = null;
        AppUtils.hotKeywords = null;
        AppUtils.rightReports = null;
        AppUtils.provinces = new ArrayList<>();
        // FileProvider keeps the storage folders it first read; each test's host has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Requests still under way (OkHttp names its thread after the call's URL while it runs) answer
     * inside this test, on its screens, and not on the next test's fresh app.
     */
    @After
    public void answerPendingRequests() {
        awaitRequests();
    }

    /**
     * Runs the main looper until no request is under way. The app reads the stored user's token on
     * OkHttp's threads while a user-info answer replaces the stored user on the main thread, so a
     * screen's burst of requests is let finish before the next taps.
     */
    protected static void awaitRequests() {
        long end = System.currentTimeMillis() + 5000;
        // Loops while any thread name starts with "OkHttp http", for at most 5 s. Each round runs
        // the main looper so that callbacks those threads posted are delivered.
        while (System.currentTimeMillis() < end
                && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more run picks up callbacks posted by requests that finished during the last round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in through the app's own LoginActivity with the SMS code the server replacement sent,
     * and returns the server's user id. The stored user is then the one every request carries.
     */
    protected static String login(String mobile) {
        // setup() takes the activity through create, start, resume and visible, so its views have
        // sizes and pass the checks in click.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText(mobile);
        click(activity.findViewById(R.id.tv_get_auth_code));
        // The server records the code it would send; this wait covers the round trip of the code
        // request.
        waitFor(() -> server.smsCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.edt_authcode)).setText(server.smsCode(mobile));
        click(activity.findViewById(R.id.tv_protocol));
        click(activity.findViewById(R.id.btn_login));
        // Checks the mobile too, because a user stored earlier could otherwise end the wait.
        waitFor(() -> AppUtils.findUser() != null && mobile.equals(AppUtils.findUser().getMobile()));
        awaitRequests();
        return server.userIdOf(mobile);
    }

    /**
     * Taps a view as a user would: ButterKnife's click listeners ignore a second tap until the main
     * looper has run, so the looper runs after each tap. A square with nothing drawn in it is an
     * entry only with a word on it or under it.
     */
    protected static void click(View view) {
        // A hidden or zero-size view fails the test instead of being tapped, since a user could
        // not tap it.
        assertTrue("tapping a view that is not shown", view.isShown());
        assertTrue("tapping a view with no size", view.getWidth() > 0 && view.getHeight() > 0);
        // An ImageView without a drawable shows nothing, so it counts as a tappable entry only
        // with a word near it.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
            assertTrue("tapping a square with no word on or under it", worded(view.getRootView(), view));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown word's middle lies on the square or in the half square under it. */
    private static boolean worded(View tree, View square) {
        // Only a shown, sized TextView with non-blank text counts as a word; any other view is
        // searched through its children.
        if (tree instanceof TextView && tree.isShown() && tree.getWidth() > 0 && tree.getHeight() > 0
                && ((TextView) tree).getText().toString().trim().length() > 0) {
            int[] s = new int[2];
            int[] w = new int[2];
            square.getLocationOnScreen(s);
            tree.getLocationOnScreen(w);
            int x = w[0] + tree.getWidth() / 2;
            int y = w[1] + tree.getHeight() / 2;
            // For example, an 80 × 80 square at (100, 200) accepts a word centered at x 100..180
            // and y 200..320; 80 * 3 / 2 is integer math and gives 120.
            return x >= s[0] && x <= s[0] + square.getWidth() && y >= s[1] && y <= s[1] + square.getHeight() * 3 / 2;
        }
        if (tree instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) tree).getChildCount(); i++) {
                if (worded(((ViewGroup) tree).getChildAt(i), square)) return true;
            }
        }
        return false;
    }

    /** The home screen as the launcher opens it, once its guest session or account refresh is done. */
    protected static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either a logged-in user or a guest user marks the end of the home screen's start-up
        // work.
        waitFor(() -> AppUtils.findUser() != null || AppUtils.findTempUser() != null);
        awaitRequests();
        return main;
    }

    /** The screen that {@code from} started last, created as the system would create it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each start is read
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that {@code from} starts once an answer has come, created as the system would create it. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, waitStarted(from, screen)).setup().get();
    }

    /** The intent of the screen that {@code from} starts once an answer has come (earlier starts stay queued before it). */
    protected static Intent waitStarted(Activity from, Class<? extends Activity> screen) {
        waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued until it matches; the final get
            // then removes it.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && screen.getName().equals(intent.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Plays the camera that {@code from} started: writes the photo where the camera was told to
     * (EXTRA_OUTPUT) and answers RESULT_OK with no data, as a camera app does.
     */
    protected static void takePhoto(Activity from, File photo) {
        Intent camera = shadowOf(from).getNextStartedActivity();
        // Fails unless the screen's last start was a camera capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is the URI the screen passed, so writing through the resolver stores the
        // photo where the screen will read it. The try block closes the stream before the result
        // is delivered.
        try (OutputStream out = from.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(photo.toPath(), out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // receiveResult calls the screen's onActivityResult with RESULT_OK and null data.
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The page a web screen loads from the server replacement: its text, or the refusal. */
    protected static String page(String url) {
        // Reads the whole response as UTF-8. HttpURLConnection raises an IOException for an error
        // status, and that becomes an AssertionError naming the URL.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url + ": " + e);
        }
    }

    /** A new mobile number for each call, so tests sharing the server don't meet each other's data. */
    protected static String newMobile() {
        // Adds the pre-incremented counter to a fixed base: with mobiles at 4,200,000, the first
        // call returns 13804200001 and the next returns 13804200002.
        return String.valueOf(13800000000L + (++mobiles));
    }

    /**
     * Seeded from the clock as a multiple of 100 below 100,000,000, so the numbers returned keep
     * 11 digits.
     */
    private static long mobiles = System.nanoTime() % 1000000 * 100;

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Checks after each looper run and sleeps 20 ms between checks; after 15 s the test fails
        // with a timeout.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        // Starts from the decor view to cover the activity's whole window.
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its children; texts are trimmed, and
        // blank ones are dropped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
