/*
 * Exercises the VIP price-report screen reached through the home page's rights hub. Each test
 * opens it from a hub row, waits for tabs and pager, and lays out the window so sheet titles can
 * be tapped. The outcome depends on VIP state. Without VIP, a tap brings the buy-VIP dialog; with
 * VIP, it opens the image preview holding the sheet's picture from the server's quote path.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.valviro.ljh.R;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.vipright.activity.RightReportActivity;
import com.valviro.ljh.vipright.activity.VipRightActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J45: the VIP price reports; the server's code 402 opens the buy-VIP dialog. */
public class RightReportTest extends VipScreens {

    private static RightReportActivity reports() {
        VipRightActivity rights = next(clickRight(), VipRightActivity.class);
        click(rights.findViewById(R.id.ll_second));
        RightReportActivity report = next(rights, RightReportActivity.class);
        // The tab titles arrive with the server data, so waiting on the second-hand title means
        // the pages exist.
        waitFor(() -> "二手报价".equals(report.tvSecond.getText().toString()));
        assertEquals("新机回收", report.tvNewRecycle.getText().toString());
        // Without layout the pager's pages have no bound rows for tap to find.
        layout(report.getWindow().getDecorView());
        return report;
    }

    /**
     * Returns the main activity, so the caller can pick up the activity it starts.
     */
    private static android.app.Activity clickRight() {
        android.app.Activity main = home();
        click(main.findViewById(R.id.tv_right));
        return main;
    }

    /** A member without VIP taps a quote sheet: code 402, the buy-VIP dialog, then the VIP screen. */
    @Test
    public void quoteSheetWithoutVipOffersVip() {
        login(newMobile());
        RightReportActivity report = reports();
        tap(report.vpReport, "苹果二手报价");
        click(dialogSaying(report.getString(R.string.open_vip_tips)).findViewById(R.id.btn_confirm));
        // Reaching the open-VIP screen is the test's last check.
        next(report, OpenVipActivity.class);
    }

    /** From the hub's new-wholesale row the third page opens selected; the new-recycle tab shows its own sheets; back closes the preview first. */
    @Test
    public void newRecycleAndWholesalePagesOpenTheirSheets() {
        String userId = login(newMobile());
        server.setVip(userId, 1);
        VipRightActivity rights = next(clickRight(), VipRightActivity.class);
        click(rights.findViewById(R.id.ll_new_wholesale));
        RightReportActivity report = next(rights, RightReportActivity.class);
        waitFor(() -> report.vpReport.getAdapter() != null);
        // The pager moves to its starting page after the adapter is set; a short idle lets that
        // happen before the index is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Index 2 is the third, new-wholesale page that the hub row asked for.
        assertEquals(2, report.vpReport.getCurrentItem());
        assertTrue(report.tvNewWholesale.isSelected());
        layout(report.getWindow().getDecorView());
        tap(report.vpReport, "新机批发价");
        waitFor(() -> report.flyLayout.getVisibility() == View.VISIBLE);
        assertEquals(server.url() + "/oss/quote/601.png", report.imagePagerAdapter.dataList.get(0));
        // With the preview open, back hides it instead of finishing the screen.
        report.onBackPressed();
        assertFalse(report.isFinishing());

        click(report.tvNewRecycle);
        assertTrue(report.tvNewRecycle.isSelected() && !report.tvNewWholesale.isSelected());
        // The tab switch rebinds the pager, so the tree is laid out again before the tap.
        layout(report.getWindow().getDecorView());
        tap(report.vpReport, "华为新机回收");
        waitFor(() -> report.imagePagerAdapter.dataList.contains(server.url() + "/oss/quote/501.png"));
    }

    /** A VIP sees the sheet in the photo preview and copies the service WeChat id. */
    @Test
    public void vipSeesQuoteSheetAndCopiesServiceWechat() {
        String userId = login(newMobile());
        server.setVip(userId, 1);
        RightReportActivity report = reports();
        tap(report.vpReport, "苹果二手报价");
        waitFor(() -> report.flyLayout.getVisibility() == View.VISIBLE);

        click(report.findViewById(R.id.iv_wechat));
        // The copy toast comes before the clipboard is read, so the copy is known to be done.
        waitFor(() -> report.getString(R.string.copy_success).equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clip = (ClipboardManager) report.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ljh_kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
