/*
 * Covers referrals: my QR screen and its share, the invite page's friend count and lists, and the
 * commission list's refresh after a failure. The tests read the hooks that PayTask and ShareAction
 * expose (answerWith, getLastOrderInfo, lastShare) to see what the app handed to payment and
 * sharing. Every test uses fresh accounts. The friend test signs a friend up with my id, buys VIP
 * as that friend, marks the trade paid on the server, then switches back to my account and checks
 * the invite page and its two lists.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valviro.ljh.R;
import com.valviro.ljh.check.activity.MyQrActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.mine.activity.OpenVipActivity;
import com.valviro.ljh.vipright.activity.CommissionActivity;
import com.valviro.ljh.vipright.activity.RecommendActivity;
import com.valviro.ljh.vipright.activity.RecommendDataActivity;
import com.valviro.ljh.vipright.activity.VipRightActivity;

import app.net.HostConfig;
import app.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J48: invite friends with my QR and the invite QR; see the invited friends and the commission. */
public class InviteTest extends VipScreens {

    /** First visit: the QR is made from a LinkedME link carrying my id as referee, then shared to WeChat. */
    @Test
    public void myQrFromShareLinkSharedToWechat() {
        String userId = login(newMobile());
        MainActivity main = home();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.tv_my_qr));
        MyQrActivity qr = next(main, MyQrActivity.class);
        // The QR is made on the first visit; a non-empty qrcode in the cached user means it was
        // created and saved.
        waitFor(() -> !AppUtils.findUser().getQrcode().isEmpty());
        String link = server.qrcodeLink(userId);
        assertTrue(link, link.startsWith("https://linkedme.cc/") && link.endsWith("?referee_code=" + userId));

        click(qr.findViewById(R.id.btn_share));
        // The share dialog is the newest one, and its WeChat entry is tapped by its text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), qr.getString(R.string.share_to_wechat));
        // The share must carry the saved QR url as its image before the platform is checked.
        waitFor(() -> ShareAction.lastShare != null && ShareAction.lastShare.getImage() != null
                && AppUtils.findUser().getQrcode().equals(ShareAction.lastShare.getImage().getUrl()));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShare.getPlatform());
        // No WeChat here: the failed share says so and leaves no loading dialog up.
        waitFor(() -> qr.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A friend who signed up with my id buys VIP: the invite page counts them, lists them and the commission. */
    @Test
    public void invitedFriendAndCommissionShown() {
        String mobile = newMobile();
        String userId = login(mobile);
        String friend = newMobile();
        loginInvitedBy(friend, userId);
        // The VIP purchase screen is built directly for the logged-in friend, without going
        // through the home screen.
        OpenVipActivity open = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        waitFor(() -> open.vipAdapter.getItemCount() > 0);
        // Laying out the list makes its items real views before the pay controls are used.
        layout(open.srvVip);
        click(open.findViewById(R.id.ll_alipay));
        click(open.tvVipServiceProtocol);
        PayTask.answerWith(null);
        // The previous order info is kept so the wait below sees a new order and not an old one.
        String before = PayTask.getLastOrderInfo();
        click(open.btnPay);
        waitFor(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(before));
        // The regex keeps only the out_trade_no value: "a=1&out_trade_no=X12&b=2" gives "X12", and
        // that trade is marked paid on the server.
        assertTrue(server.markPaid(PayTask.getLastOrderInfo().replaceAll(".*out_trade_no=([^&]+).*", "$1")));

        switchTo(mobile);
        server.setVip(userId, 1);
        MainActivity main = home();
        RecommendActivity invite = invite(main);
        // "1人" is the count text expected for exactly one invited friend.
        waitFor(() -> invite.tvCount.getText().toString().equals("1人"));
        waitFor(() -> invite.qrBitmap != null);

        click(invite.findViewById(R.id.ll_count));
        RecommendDataActivity friends = next(invite, RecommendDataActivity.class);
        // Accepts the whole mobile or its part from the eighth character on, so a list that masks
        // the start of the mobile still matches.
        waitFor(() -> texts(friends).contains(friend) || texts(friends).toString().contains(friend.substring(7)));
        // Signed up and paid today, as both lists show it.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(texts(friends).toString(), texts(friends).toString().contains(today));

        click(invite.findViewById(R.id.ll_amount));
        CommissionActivity commission = next(invite, CommissionActivity.class);
        waitFor(() -> commission.adapter.dataList.size() == 1);
        // The invite page's total must equal the single commission row's amount with "元" appended.
        assertEquals(invite.tvAmount.getText().toString(), commission.adapter.dataList.get(0).getCommission() + "元");
        assertTrue(commission.adapter.dataList.get(0).getCreate_time().startsWith(today));
    }

    /** A failed share (no WeChat here) says so and leaves no loading dialog up. */
    @Test
    public void failedInviteShareSaysSoAndClosesLoading() {
        String userId = login(newMobile());
        server.setVip(userId, 1);
        MainActivity main = home();
        RecommendActivity invite = invite(main);
        waitFor(() -> invite.qrBitmap != null);
        click(invite.findViewById(R.id.btn_share_img));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), invite.getString(R.string.share_to_wechat));
        waitFor(() -> invite.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** After a failed pull-to-refresh, the next pull asks the server again. */
    @Test
    public void commissionPullAfterFailureAsksAgain() {
        login(newMobile());
        CommissionActivity commission = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        // The first load must finish before the host changes, or its toast would be counted as a
        // pull's.
        awaitRequests();
        String guapiUrl = HostConfig.guapiUrl;
        // Points the API base at a local port with nothing listening, so every request fails; the
        // finally block restores it for later tests.
        HostConfig.guapiUrl = "http://127.0.0.1:1";
        try {
            // Each of the two pulls must raise the toast count, so a pull after a failed one still
            // sends a request and shows its result.
            for (int pull = 0; pull < 2; pull++) {
                int shown = ShadowToast.shownToastCount();
                commission.srvCommission.refresh();
                waitFor(() -> ShadowToast.shownToastCount() > shown);
            }
        } finally {
            HostConfig.guapiUrl = guapiUrl;
        }
    }

    /** The invite screen, opened from the home page's rights entry. */
    private static RecommendActivity invite(MainActivity main) {
        click(main.findViewById(R.id.tv_right));
        VipRightActivity rights = next(main, VipRightActivity.class);
        click(rights.findViewById(R.id.ll_recommend_vip));
        // Waits until the rights page has started its next activity before next() reads it.
        waitFor(() -> shadowOf(rights).peekNextStartedActivity() != null);
        return next(rights, RecommendActivity.class);
    }
}
