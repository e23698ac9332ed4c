/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMImage, which no registry serves; written
 * from the app's calls. An image to share: a Bitmap, or the address of a remote image; with an
 * optional thumbnail and the compression the share should use.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /**
     * Umeng's enum also has SCALE, used when compressStyle is unset; here only QUALITY exists.
     */
    public enum CompressStyle {
        /** keep the size, compress by quality */
        QUALITY
    }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Bitmap bitmap;
    private final String url;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.bitmap = null;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }

    /** The image, when made from a Bitmap. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The image's address, when made from one. */
    public String getUrl() {
        return url;
    }
}
