/*
 * Applies to become an agent from the home page's tile. The location prompt is declined, yet the
 * region still fills; a short mobile number is refused. A valid submission then reaches the server
 * with the mobile and the region. The number of earlier applications is counted first, so that
 * entries from other tests are ignored.
 */
package com.valviro.ljh.apply;

import static org.junit.Assert.assertEquals;

import com.valviro.ljh.R;
import com.valviro.ljh.main.activity.ApplyAgentActivity;
import com.valviro.ljh.main.activity.MainActivity;
import com.valviro.ljh.vip.VipScreens;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J50: apply to become an agent from the home page's tile, with mobile and region. */
public class ApplyAgentTest extends VipScreens {

    @Test
    public void agentApplicationSentWithRegion() {
        String mobile = newMobile();
        login(mobile);
        MainActivity main = home();
        click(main.findViewById(R.id.tv_apply_agent));
        ApplyAgentActivity apply = next(main, ApplyAgentActivity.class);
        // Declining location access still fills the region, which the next line waits for.
        click(dialogSaying(apply.getString(R.string.apply_location_tips)).findViewById(R.id.btn_cancel));
        waitFor(() -> apply.tvRegion.getText().length() > 0);
        assertEquals("北京市东城区", apply.tvRegion.getText().toString());

        // Dropping the first two digits makes the number fail the mobile check, so no application
        // is sent.
        apply.edtMobile.setText(mobile.substring(2));
        click(apply.sdvApply);
        assertEquals(apply.getString(R.string.agent_mobile), ShadowToast.getTextOfLatestToast());

        apply.edtMobile.setText(mobile);
        // Taking the count first lets the assertion below ignore applications sent by earlier
        // tests to the same server.
        int before = server.applications("applyFor/join").size();
        click(apply.sdvApply);
        dialogSaying("提交成功");
        List<Map<String, Object>> sent = server.applications("applyFor/join");
        assertEquals(before + 1, sent.size());
        // The server receives province, city and district joined by commas, while the screen shows
        // them run together.
        assertEquals("北京市,北京市,东城区", sent.get(sent.size() - 1).get("address"));
        assertEquals(mobile, sent.get(sent.size() - 1).get("mobile"));
    }
}
