package com.valviro.ljh.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.R;
import com.valviro.ljh.auth.activity.TradeAuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J41 certificate look-up by number on the certification screen. */
public class CaTest extends AppTest {

    @Test
    public void lookUpRefusesAnEmptyNumberAndOneWithoutCertificate() {
        String uncertified = login(newMobile());
        // Its 我的 entry shows only for white-listed users, so the host starts the screen.
        TradeAuthActivity trade = Robolectric.buildActivity(TradeAuthActivity.class).setup().get();

        click(trade.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        trade.edtNo.setText(uncertified);
        click(trade.findViewById(R.id.tv_search));
        waitFor(() -> "证书未生成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(trade).getNextStartedActivity());
    }
}
