/*
 * Stand-in for FlyVerify (MobTech one-tap login) cn.fly.verify.FlyVerify, which no registry serves;
 * written from the app's calls. Sign-in through the operator is not rebuilt: preVerify and verify
 * report on the main thread that one-tap login is not available, so the app's SMS login is used.
 * Only a test's own call (answerWith) makes them complete, with the result it gives.
 */
package cn.fly.verify;

import android.os.Handler;
import android.os.Looper;

import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;
import cn.fly.verify.datatype.VerifyResult;

public class FlyVerify {

    /** Code reported while one-tap login is not available. */
    public static final int CODE_UNAVAILABLE = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile UiSettings uiSettings;
    private static volatile VerifyResult testResult;

    public static void preVerify(final PreVerifyCallback callback) {
        final VerifyResult result = testResult;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onComplete(null);
                } else {
                    callback.onFailure(new VerifyException(CODE_UNAVAILABLE, "一键登录不可用"));
                }
            }
        });
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void verify(final VerifyCallback callback) {
        final VerifyResult result = testResult;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onFailure(new VerifyException(CODE_UNAVAILABLE, "一键登录不可用"));
                }
            }
        });
    }

    /** Test hook: the UiSettings last set. */
    public static UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Test hook: makes preVerify/verify complete with result (null: not available again). */
    public static void answerWith(VerifyResult result) {
        testResult = result;
    }
}
