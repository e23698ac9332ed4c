/*
 * Sends real Retrofit calls through ServiceFactory to the test server and records which
 * ResponseCallback hook each answer reaches. run() enqueues a call with an Outcome and polls its
 * done flag, which either hook sets. The tests then read the body, code and message. The cases
 * are: a success code, a refused request, an unknown token that yields 401 and a logout event, and
 * an unreachable host that yields ERROR_CONNECT. Static HostConfig and EventBus state is restored
 * in finally blocks, so a failing test cannot affect the next.
 */
package com.valviro.ljh.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valviro.ljh.AppTest;
import com.valviro.ljh.bean.LogoutEvent;
import com.valviro.ljh.bean.ObjModeBean;
import com.valviro.ljh.bean.Request;
import com.valviro.ljh.bean.UserInfoBean;

import app.net.ApiService;
import app.net.ErrorCode;
import app.net.HostConfig;
import app.net.ResponseCallback;
import app.net.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

/** How ResponseCallback sorts the server's answers: success codes, error codes, 401, no connection. */
public class ResponseCallbackTest extends AppTest {

    /** What a callback was told. */
    static class Outcome extends ResponseCallback<ObjModeBean<Object>> {
        /**
         * Either hook sets done, so run() returns after an error as well as after a success.
         */
        boolean done;
        ObjModeBean<Object> body;
        /**
         * -2 marks that onError was never called, which the tests compare against.
         */
        int code = -2;
        String msg;

        @Override
        public void onSuccess(Response<ObjModeBean<Object>> response) {
            body = response.body();
            done = true;
        }

        @Override
        public void onError(int errCode, String message) {
            code = errCode;
            msg = message;
            done = true;
        }
    }

    /**
     * Raw types let calls with different declared body types be enqueued with the same Outcome.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Outcome run(Call call) {
        Outcome outcome = new Outcome();
        call.enqueue(outcome);
        waitFor(() -> outcome.done);
        return outcome;
    }

    /**
     * Builds a request holding a single parameter.
     */
    private static Request<Map<String, String>> request(String key, String value) {
        Map<String, String> param = new HashMap<>();
        param.put(key, value);
        return new Request<>("0", param);
    }

    @Test
    public void successCodeReachesOnSuccessAndOtherCodesOnErrorWithServerMessage() {
        ApiService api = ServiceFactory.createAppService(ApiService.class);
        Outcome sent = run(api.sendLoginCheckCode(request("mobileno", newMobile())));
        // The send reached onSuccess with code "0", and code kept -2.
        assertEquals("0", sent.body.getCode());
        assertEquals(-2, sent.code);

        // The server refuses this registration, so onError gets a code other than 401 and a
        // non-empty server message, and no body is stored.
        Outcome refused = run(api.register(request("mobileno", newMobile())));
        assertNull(refused.body);
        assertTrue(refused.code != -2 && refused.code != 401);
        assertTrue(refused.msg.length() > 0);
    }

    public static class LogoutWatcher {
        LogoutEvent event;

        @Subscribe
        public void onLogout(LogoutEvent e) {
            event = e;
        }
    }

    @Test
    public void code401IsReportedAndPostsLogout() {
        UserInfoBean stale = new UserInfoBean();
        // A token the server does not know makes the user-info call answer 401.
        stale.setToken("no-such-token");
        stale.save();
        LogoutWatcher watcher = new LogoutWatcher();
        EventBus.getDefault().register(watcher);
        try {
            Outcome outcome = run(ServiceFactory.createAppService(ApiService.class).getUserInfo(new Request<>("no-such-token")));
            assertEquals(401, outcome.code);
            // The 401 is both reported to onError and posted as a LogoutEvent flagged as logout.
            assertTrue(watcher.event.isLogout());
        } finally {
            // Unregistering in finally keeps the watcher from receiving events in later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(watcher);
        }
    }

    @Test
    public void unreachableHostIsAConnectionError() {
        String appUrl = HostConfig.appUrl;
        // Nothing listens on port 1 of the local host, so the connection is refused.
        HostConfig.appUrl = "http://127.0.0.1:1";
        try {
            Outcome outcome = run(ServiceFactory.createAppService(ApiService.class).sendLoginCheckCode(request("mobileno", newMobile())));
            // A refused connection maps to ERROR_CONNECT with the fixed message 网络连接错误, not a
            // server answer.
            assertEquals(ErrorCode.ERROR_CONNECT, outcome.code);
            assertEquals("网络连接错误", outcome.msg);
        } finally {
            // appUrl is static and is read by every later test, so it is put back even on failure.
            HostConfig.appUrl = appUrl;
        }
    }
}
