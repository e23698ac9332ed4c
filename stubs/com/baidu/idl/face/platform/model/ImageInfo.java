/*
 * Stand-in for Baidu face liveness's com.baidu.idl.face.platform.model.ImageInfo, which no registry
 * serves; written from the app's calls. One captured face image as Base64 of its JPEG bytes; the
 * "Sec" (encrypted) form is not rebuilt and carries the same image.
 */
package com.baidu.idl.face.platform.model;

import android.util.Base64;

public class ImageInfo {

    private final String base64;
    private final String secBase64;

    public ImageInfo(byte[] jpeg) {
        base64 = Base64.encodeToString(jpeg, Base64.NO_WRAP);
        secBase64 = base64;
    }

    public String getBase64() {
        return base64;
    }

    public String getSecBase64() {
        return secBase64;
    }
}
