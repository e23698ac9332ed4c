/*
 * Stand-in for Baidu face liveness's com.baidu.idl.face.platform.listener.IInitCallback, which no
 * registry serves; written from the app's calls. FaceSDKManager.initialize reports through it.
 */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
