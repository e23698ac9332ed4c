/*
 * Stand-in for FlyVerify's cn.fly.verify.PreVerifyCallback, which no registry serves; written from
 * the app's calls. FlyVerify.preVerify reports through it.
 */
package cn.fly.verify;

import cn.fly.verify.common.exception.VerifyException;

public interface PreVerifyCallback {
    void onComplete(Void data);

    void onFailure(VerifyException e);
}
