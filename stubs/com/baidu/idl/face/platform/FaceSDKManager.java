/*
 * Stand-in for Baidu face liveness's com.baidu.idl.face.platform.FaceSDKManager, which no registry
 * serves; written from the app's calls. Holds the FaceConfig, and stands in for the camera: the
 * JPEG images given to putCameraImage are the frames the liveness screen
 * (ui.FaceLivenessActivity) captures. The vendor's licence service is not rebuilt: initialize
 * succeeds.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

import java.util.ArrayList;
import java.util.List;

public class FaceSDKManager {

    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();
    private final List<byte[]> cameraImages = new ArrayList<>();

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    /**
     * Context and both licence arguments are ignored in this stub and initFailure is never called,
     * while the vendor's initialize checks the licence and can report a failure through
     * initFailure.
     */
    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        if (callback != null) {
            callback.initSuccess();
        }
    }

    public synchronized FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public synchronized void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }

    public synchronized void release() {
        cameraImages.clear();
    }

    /** Test hook (the camera): one frame the liveness screen will capture, as JPEG bytes. */
    public synchronized void putCameraImage(byte[] jpeg) {
        cameraImages.add(jpeg);
    }

    /** The captured frames so far, taken out of the camera, at most max of them. */
    public synchronized List<byte[]> takeCameraImages(int max) {
        List<byte[]> taken = new ArrayList<>();
        while (!cameraImages.isEmpty() && taken.size() < max) {
            taken.add(cameraImages.remove(0));
        }
        return taken;
    }
}
