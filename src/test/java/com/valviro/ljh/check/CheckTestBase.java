/*
 * Lets the check tests push Robolectric's simulated clock forward until a check finishes, and pass
 * screens and results between activities the way the system would. runUntil advances the main
 * looper 250 ms at a time, up to 1200 steps. After each step it sends one gravity reading and
 * looks at the next started intent without removing it, so next(...) can still take it.
 * nextForResult and returnResult are used as a pair: the first takes the screen a parent started
 * for a result, and the second hands that child's result back and drains the looper. reportGravity
 * does nothing unless addGravitySensor has already put a gravity sensor on the host.
 */
package com.valviro.ljh.check;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.valviro.ljh.AppTest;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Helpers of the check tests: the checks run on timers, so the clock is moved on until the screen
 * that ends a run is started.
 */
public abstract class CheckTestBase extends AppTest {

    /**
     * Moves the clock on in small steps, letting the host's gravity sensor report while a check listens
     * to it, until {@code from} starts {@code screen}; returns that screen as the system creates it.
     */
    protected static <T extends Activity> T runUntil(Activity from, Class<T> screen) {
        // 1200 steps of 250 ms give a check at most 300 seconds of simulated clock before the test
        // fails.
        for (int step = 0; step < 1200; step++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            // A reading is sent after every step, so a check that registers its listener late
            // still gets one within 250 ms.
            reportGravity(from);
            Intent started = shadowOf(from).peekNextStartedActivity();
            // Intents without a component, such as implicit actions, never match; only an exact
            // class-name match ends the loop.
            if (started != null && started.getComponent() != null
                    && screen.getName().equals(started.getComponent().getClassName())) {
                return next(from, screen);
            }
        }
        throw new AssertionError("the check never started " + screen.getSimpleName());
    }

    /** The screen {@code from} started for a result, created as the system would create it. */
    protected static <T extends Activity> T nextForResult(Activity from, Class<T> screen) {
        // Peeking only proves that some screen was started for a result; the intent stays queued
        // for next(...) to create the activity.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        if (started == null) throw new AssertionError("no screen was started for a result");
        return next(from, screen);
    }

    /** Hands the result that {@code child} finished with back to {@code from}, as the system does. */
    protected static void returnResult(Activity from, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        // The child's own intent tells the parent which request is being answered; the code and
        // data are whatever the child set before finishing.
        shadowOf(from).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // Draining the looper lets the parent's result handling update its views before the caller
        // asserts on them.
        ShadowLooper.idleMainLooper();
    }

    /** A gravity sensor on the host, as a phone has. */
    protected static Sensor addGravitySensor(Context context) {
        // Call this before the screen under test starts, so that its getDefaultSensor lookup finds
        // the sensor.
        Sensor gravity = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(gravity);
        return gravity;
    }

    /**
     * Sends one reading of {0, 0, 9.8}, which is full gravity along the z axis as for a phone
     * lying face up, to every listener of the gravity sensor. It returns quietly when the host has
     * no gravity sensor.
     */
    protected static void reportGravity(Activity activity) {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravity == null) return;
        ShadowSensorManager shadow = shadowOf(sensorManager);
        // The timestamp is always 1, so a check that compares timestamps sees every reading as
        // simultaneous.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(gravity).setValues(new float[]{0f, 0f, 9.8f}).setTimestamp(1).build(), gravity);
    }
}
