/*
 * Drives the report flow as a second user. An author with release rights publishes a uniquely
 * keyed post. A fresh account finds it in the resource list, opens the report dialog and picks 其他.
 * Confirming with no description keeps the dialog open and records nothing on the server. A filled
 * description produces exactly one report, whose body joins the reason label and the text with a
 * hyphen.
 */
package com.valviro.ljh.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.valviro.ljh.R;
import com.valviro.ljh.resource.activity.ResourceActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: report a post through the report dialog; the server records it. */
public class ReportPostTest extends PostsBase {

    @Test
    public void reportWithOtherReasonNeedsDescriptionThenIsRecorded() {
        String author = login(newMobile());
        server.setReleaseRight(author, true);
        // The nanosecond suffix, kept below 100000, makes the search key unique, so the list
        // search and row lookup match only this run's post.
        String key = "J22r" + System.nanoTime() % 100000;
        String blogId = publish("1", "1", "101", "1", key + " 货源", true);
        // The report is made from a different, newly created account than the one that published
        // the post.
        switchTo(newMobile());

        ResourceActivity list = resources(key, 1);
        click(row(list.srvMsg, key).findViewById(R.id.tv_report));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // "其他" needs a description: the dialog stays open and says so.
        click(dialog.findViewById(R.id.tv_other));
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals(list.getString(R.string.hint_report_des), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(server.reportsOf(blogId).isEmpty());

        ((EditText) dialog.findViewById(R.id.edt_content)).setText("价格虚假");
        click(dialog.findViewById(R.id.btn_confirm));
        // The success toast arrives asynchronously, so the server's report list is read only after
        // the wait ends.
        waitFor(() -> list.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> reports = server.reportsOf(blogId);
        assertEquals(1, reports.size());
        assertEquals(list.getString(R.string.other) + "-价格虚假", reports.get(0).get("body"));
    }
}
