/*
 * Stand-in for FlyVerify's cn.fly.verify.VerifyCallback, which no registry serves; written from the
 * app's calls. FlyVerify.verify reports through it.
 */
package cn.fly.verify;

import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;

public interface VerifyCallback {
    void onOtherLogin();

    void onUserCanceled();

    void onComplete(VerifyResult result);

    void onFailure(VerifyException e);
}
