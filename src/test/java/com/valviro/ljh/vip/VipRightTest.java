/*
 * Covers the VIP rights hub opened from the home page and the contact pages around it. The hub
 * gates each entry by the member's level on the test server. Without VIP, a dialog offers the
 * open-VIP screen; with it, the page opens. Gift rows show only for the level set to 0 here. Tests
 * change levels with server.setVip and reopen screens where the new level must be fetched. The
 * gift flow passes through the address book for a result, and the QR flow checks the storage
 * request with both denied and granted answers.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valviro.ljh.R;
import com.valviro.ljh.bean.LjhUserInfoChangeEvent;
import com.valviro.ljh.main.activity.CommunicationGroupActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.AddressManageActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.vipright.activity.FounderActivity;
import com.valviro.ljh.vipright.activity.RightCSActivity;
import com.valviro.ljh.vipright.activity.RightTradeGroupActivity;
import com.valviro.ljh.vipright.activity.VipRightActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J44 the VIP rights hub and its gifts; J46 the contact channels it and the home page lead to. */
public class VipRightTest extends VipScreens {

    private static VipRightActivity rights(MainActivity main) {
        click(main.findViewById(R.id.tv_right));
        VipRightActivity rights = next(main, VipRightActivity.class);
        // The hub either hides the new-address row or ends up flagged with a gift; waiting for one
        // of them means the level has loaded.
        waitFor(() -> !rights.llNewAddress.isShown() || rights.hasGift);
        return rights;
    }

    /** A gated entry offers VIP to a member without it, and opens once the server made the member VIP. */
    @Test
    public void gatedEntryOffersVipThenOpensForVip() {
        String userId = login(newMobile());
        VipRightActivity rights = rights(home());
        assertFalse(rights.llNewAddress.isShown());

        click(rights.findViewById(R.id.ll_cs));
        click(dialogSaying(rights.getString(R.string.open_vip_tips)).findViewById(R.id.btn_confirm));
        next(rights, OpenVipActivity.class);

        server.setVip(userId, 1);
        // The same hub is tapped again after the server change and now opens the page, so the
        // level is looked up again on each tap.
        click(rights.findViewById(R.id.ll_cs));
        // The page starts only after the server answers.
        waitFor(() -> shadowOf(rights).peekNextStartedActivity() != null);
        RightCSActivity cs = next(rights, RightCSActivity.class);
        waitFor(() -> texts(cs).contains("400-000-0004"));
        click(cs.findViewById(R.id.ll_call_number));
        // Tapping the number starts a dial intent that carries it as a tel: URI.
        assertEquals("tel:400-000-0004", shadowOf(cs).getNextStartedActivity().getDataString());

        click(rights.findViewById(R.id.ll_founder));
        FounderActivity founder = next(rights, FounderActivity.class);
        // The founder data loads asynchronously and is read only once set.
        waitFor(() -> founder.founder != null);
        assertTrue(founder.founder.getBoss_qrcode().endsWith("/oss/static/boss_qr.png"));

        // A later user-info change (as after a purchase) doesn't open the customer-service page again.
        EventBus.getDefault().post(new LjhUserInfoChangeEvent());
        // A second gives any handler of the event time to start an activity; none may appear.
        settle(1000);
        assertNull(shadowOf(rights).peekNextStartedActivity());
    }

    /** Gift rows need the life-time VIP: offered to others; a life-time member sends the gift address. */
    @Test
    public void lifeVipSendsGiftAddress() {
        String userId = login(newMobile());
        server.setVip(userId, 1);
        VipRightActivity rights = rights(home());
        click(rights.findViewById(R.id.ll_bag));
        // With level 1 the bag row answers with the life-time offer dialog, not the gift.
        dialogSaying(rights.getString(R.string.open_life_vip_tips));

        server.setVip(userId, 0);
        // A fresh hub is opened so the changed level is read.
        VipRightActivity life = rights(home());
        assertTrue(life.hasGift);
        server.addAddress(userId, "张三", "13900000000", "440304", "科技园1号");
        click(life.findViewById(R.id.ll_new_address));
        // The address row asks for a result; its intent is replayed into a real address book so
        // the picked row comes back.
        Intent pick = shadowOf(life).getNextStartedActivityForResult().intent;
        AddressManageActivity book = Robolectric.buildActivity(AddressManageActivity.class, pick).setup().get();
        waitFor(() -> book.adapter.dataList.size() == 1);
        layout(book.srvAddress);
        // The book holds one address, so the last child is that row.
        click(book.srvAddress.getChildAt(book.srvAddress.getChildCount() - 1).findViewById(R.id.ll_root));
        // The book's result is handed to the hub by hand, since the two activities were built
        // apart.
        shadowOf(life).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        waitFor(() -> "保存地址成功".equals(ShadowToast.getTextOfLatestToast()));
        String gift = server.giftAddress(userId);
        // Only the start and end are checked, leaving the region text in between free.
        assertTrue(gift, gift.startsWith("张三 13900000000 广东省") && gift.endsWith("福田区科技园1号"));

        click(life.findViewById(R.id.ll_life_vip_cs));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("终身会员专属客服"));
    }

    /** J46d: the communication group's QR (no menu reaches it: the host starts it with the group's QR); saving it asks for storage first. */
    @Test
    public void communicationGroupQrSavedOnceStorageAllowed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationGroupActivity.class)
                .putExtra("img_url", server.url() + "/oss/static/group_qr.png");
        // Built straight from an intent with the QR's url, as the host starts it.
        CommunicationGroupActivity group = Robolectric.buildActivity(CommunicationGroupActivity.class, intent).setup().get();
        assertEquals(group.getString(R.string.communication), group.tvTitle.getText().toString());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        group.sdvQrcode.performLongClick();
        // the sheet is on screen once the frame after the long press is drawn
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.getString(R.string.save_to_device));
        // Without storage permission the save asks for it under the activity's own request code.
        assertEquals(CommunicationGroupActivity.REQUEST_STORAGE_PERMISSION, shadowOf(group).getLastRequestedPermission().requestCode);
        // Both denials are fed back directly, and the screen answers with its hint instead of
        // saving.
        group.onRequestPermissionsResult(CommunicationGroupActivity.REQUEST_STORAGE_PERMISSION, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(group.getString(R.string.save_img_common_tips), ShadowToast.getTextOfLatestToast());

        // Once the permissions are granted, the second save goes ahead without asking.
        shadowOf(group.getApplication()).grantPermissions(storage);
        group.sdvQrcode.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.getString(R.string.save_to_device));
        waitFor(() -> group.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The home page's trade-group tile: VIP only, then the group's QR and number. */
    @Test
    public void tradeGroupFromHomeNeedsVip() {
        String userId = login(newMobile());
        MainActivity main = home();
        click(main.findViewById(R.id.tv_communication));
        // Without VIP the tile only shows its tips dialog; cancelling leaves the home page in
        // place.
        click(dialogSaying(main.getString(R.string.communication_group_tips)).findViewById(R.id.btn_cancel));

        server.setVip(userId, 1);
        click(main.findViewById(R.id.tv_communication));
        // The group page starts only after the server answers.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        RightTradeGroupActivity group = next(main, RightTradeGroupActivity.class);
        waitFor(() -> texts(group).contains("400-000-0009"));
        click(group.findViewById(R.id.ll_call_number));
        assertEquals("tel:400-000-0009", shadowOf(group).getNextStartedActivity().getDataString());
    }
}
