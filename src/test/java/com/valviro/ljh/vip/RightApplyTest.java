/*
 * Takes a VIP user from the home page through the rights hub into two application forms. Regional
 * cooperation needs a region picked in a popup; resources need a QQ number. Each form is first
 * sent with a short mobile to check the refusal toast, then with the prefilled mobile. The newest
 * server application of type 8 or 9 is then checked for what was sent.
 */
package com.valviro.ljh.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valviro.ljh.R;
import com.valviro.ljh.vipright.activity.RightMarketActivity;
import com.valviro.ljh.vipright.activity.RightResourceActivity;
import com.valviro.ljh.vipright.activity.VipRightActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J47: a VIP applies for the regional-cooperation and the resource rights. */
public class RightApplyTest extends VipScreens {

    private static VipRightActivity vipRights() {
        String userId = login(newMobile());
        // Making the user VIP before home loads lets the hub's rows open without the buy-VIP
        // dialog.
        server.setVip(userId, 1);
        android.app.Activity main = home();
        click(main.findViewById(R.id.tv_right));
        return next(main, VipRightActivity.class);
    }

    /** Regional cooperation: region picked in the popup, then sent with the mobile; a short mobile is refused first. */
    @Test
    public void marketRightSentWithPickedRegion() {
        VipRightActivity rights = vipRights();
        click(rights.findViewById(R.id.ll_market));
        // The form starts only after the server answers, so the wait holds until an activity has
        // been started.
        waitFor(() -> shadowOf(rights).peekNextStartedActivity() != null);
        RightMarketActivity market = next(rights, RightMarketActivity.class);
        // The location-tips dialog appears on entry; cancelling it leaves the region to be picked
        // by hand.
        click(dialogSaying(market.getString(R.string.apply_location_tips)).findViewById(R.id.btn_cancel));
        // The provinces come from the server, and the region popup can't be filled before they
        // arrive.
        waitFor(() -> market.provinces != null);

        String mobile = market.edtMobile.getText().toString();
        // Dropping the first digit leaves the prefilled mobile too short to pass.
        market.edtMobile.setText(mobile.substring(1));
        click(market.btnClick);
        assertEquals(market.getString(R.string.agent_mobile), ShadowToast.getTextOfLatestToast());
        market.edtMobile.setText(mobile);

        click(market.tvRegion);
        // The popup's lists must be laid out before a district row can be found.
        layout(market.regionView);
        tap(market.regionView.findViewById(R.id.rv_district), "朝阳区");
        assertEquals("北京市朝阳区", market.tvRegion.getText().toString());
        int before = server.applications("privilege/8").size();
        click(market.btnClick);
        click(dialogSaying("提交成功").findViewById(R.id.btn_confirm));
        List<Map<String, Object>> sent = server.applications("privilege/8");
        assertEquals(before + 1, sent.size());
        // The sent info joins province, city and district with commas, while the screen runs them
        // together.
        assertEquals("北京市,北京市,朝阳区", sent.get(sent.size() - 1).get("info"));
        // Confirming the success dialog closes the form.
        assertTrue(market.isFinishing());
    }

    /** Resource right: QQ and mobile sent as type 9; a short mobile is refused with the app's message. */
    @Test
    public void resourceRightSentWithQq() {
        VipRightActivity rights = vipRights();
        click(rights.findViewById(R.id.ll_resource));
        waitFor(() -> shadowOf(rights).peekNextStartedActivity() != null);
        RightResourceActivity resource = next(rights, RightResourceActivity.class);
        String mobile = resource.edtMobile.getText().toString();
        resource.edtQq.setText("123456");
        // Seven digits are too few for the mobile check.
        resource.edtMobile.setText("1380000");
        click(resource.btnClick);
        assertEquals(resource.getString(R.string.agent_mobile), ShadowToast.getTextOfLatestToast());

        resource.edtMobile.setText(mobile);
        click(resource.btnClick);
        // Waiting for the success dialog makes sure the request was answered before the server
        // list is read.
        dialogSaying("提交成功");
        Map<String, Object> sent = last(server.applications("privilege/9"));
        assertEquals("123456", sent.get("info"));
        assertEquals(mobile, sent.get("mobile"));
    }

    private static Map<String, Object> last(List<Map<String, Object>> list) {
        return list.get(list.size() - 1);
    }
}
