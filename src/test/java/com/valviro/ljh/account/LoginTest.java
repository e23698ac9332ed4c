package com.valviro.ljh.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.valviro.ljh.AppTest;

import app.util.AppUtils;

import org.junit.Test;

/** J01: log in with phone number and the SMS code. */
public class LoginTest extends AppTest {

    @Test
    public void smsCodeFromServerLogsInAndStoresUser() {
        String mobile = newMobile();
        String userId = login(mobile);
        assertNotNull(userId);
        assertEquals(userId, AppUtils.findUser().getUserId());
    }
}
