/*
 * Checks HostConfig.switchHost, which takes a context, a host tag and a flag. Whatever tag is
 * passed, even an unknown one, is saved under HOST_SETTING_KEY. The stored user is deleted only
 * when the flag is true. In the test setup, appUrl, apiUrl and guapiUrl all stay at the test
 * server's URL after a switch.
 */
package com.valviro.ljh.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.bean.UserInfoBean;

import app.net.HostConfig;
import app.util.AppUtils;
import app.util.PreferenceUtils;

import org.junit.Test;

/** HostConfig.switchHost: the tag is kept, the user table is cleared on request, the setting wins. */
public class HostConfigTest extends AppTest {

    @Test
    public void switchHostSavesTagClearsUserOnRequestAndKeepsTheServerSetting() {
        Context context = RuntimeEnvironment.getApplication();
        // A saved user with a token gives the switch something to clear.
        UserInfoBean user = new UserInfoBean();
        user.setToken("t");
        user.save();

        // With the flag false, the user survives, even when the tag matches no known host.
        HostConfig.switchHost(context, "unknown_tag", false);
        assertNotNull(AppUtils.findUser());
        assertEquals("unknown_tag", PreferenceUtils.getString(context, HostConfig.HOST_SETTING_KEY));

        // With the flag true, the user table is emptied.
        HostConfig.switchHost(context, HostConfig.INNER_NET, true);
        assertNull(AppUtils.findUser());
        assertEquals(HostConfig.INNER_NET, PreferenceUtils.getString(context, HostConfig.HOST_SETTING_KEY));
        // All three base URLs still equal server.url() after switching to INNER_NET.
        assertEquals(server.url(), HostConfig.appUrl);
        assertEquals(server.url(), HostConfig.apiUrl);
        assertEquals(server.url(), HostConfig.guapiUrl);
    }
}
