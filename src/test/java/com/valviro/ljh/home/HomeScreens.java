/*
 * Shared helpers for the home-area tests. They find the showing dialog, find a visible view by its
 * trimmed text, walk up to an enclosing row, and let the main looper run. Text lookups search
 * recursively from a dialog's decor view and skip any view that is not VISIBLE, including whole
 * subtrees. layout idles 50 ms of simulated clock. settle spends real time, because server answers
 * arrive from outside the main looper.
 */
package com.valviro.ljh.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valviro.ljh.AppTest;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the home area's tests: the dialog on top, the view that shows a text, a laid-out screen. */
abstract class HomeScreens extends AppTest {

    /** The dialog shown last; it must be showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog was shown", dialog);
        // Failing here separates "never shown" from "already dismissed".
        assertTrue("the last dialog is not showing", dialog.isShowing());
        return dialog;
    }

    /** Waits until the dialog on top shows this text. */
    static Dialog dialogShowing(String text) {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Polls until the latest dialog is showing and a visible view in it holds the text.
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        });
        return dialog();
    }

    /** Taps the entry of the dialog that shows this text. */
    static void tap(Dialog dialog, String text) {
        click(withText(dialog.getWindow().getDecorView(), text));
    }

    /** The shown view in the tree whose text is this text. */
    static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("nothing shows " + text, found);
        return found;
    }

    /** The nearest view around {@code view} (itself included) with this id: the row a text sits in. */
    static View around(View view, int id) {
        while (view.getId() != id) view = (View) view.getParent();
        return view;
    }

    /** Lets the screen lay out (lists bind their rows only then). */
    static void layout() {
        // 50 ms of simulated main-looper time, enough for pending layout and binding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Gives the server a moment to answer a request whose answer changes nothing on screen. */
    static void settle() {
        // 600 ms of wall clock, draining the main looper every 20 ms so answers posted back from
        // the server are handled.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of cutting the wait short.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Depth-first, in child order, returning the first match. A view that is not VISIBLE hides its
     * whole subtree, and text is trimmed before the exact comparison.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
