/*
 * Uploads one image from a content Uri through ImageUploader.put. It therefore shares that class's
 * object store, naming, content-type guess and JSON check. It reports progress and results to a
 * single ImageUploadListener on the main thread, reducing success addresses to relative paths with
 * ImageUploader's prefix stripping before the listener sees them.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

/**
 * 认证资料图片上传到对象存储(与 {@link ImageUploader} 同一存储)，回调相对路径，回调都在主线程
 */
public class OssMediaUploader {

    private final Context context;
    private ImageUploadListener imageListener;

    public OssMediaUploader(Context context) {
        // Keeps only the application context. create() passes null, which leaves only
        // stripUrlPrefix usable, since uploadImageUri needs the content resolver.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** 只用于地址转换 */
    public static OssMediaUploader create() {
        return new OssMediaUploader(null);
    }

    public void setImageListener(ImageUploadListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * 去掉对象存储的地址前缀，得到相对路径
     */
    public String stripUrlPrefix(String url) {
        return ImageUploader.getInstance().getRelativePath(url);
    }

    public void uploadImageUri(Uri uri) {
        // Index is always 0; the extension comes from the Uri's last segment or, failing that, its
        // MIME type.
        String objectName = ImageUploader.createObjectName(0, uri.getLastPathSegment(), context.getContentResolver().getType(uri));
        ImageUploader.put(context, uri, null, objectName, new ImageUploader.Result() {
            @Override
            public void onProgress(long current, long total) {
                if (imageListener != null) {
                    imageListener.onProgress(current, total);
                    imageListener.onUploadProgress(current, total);
                }
            }

            @Override
            public void onSuccess(String url) {
                String path = stripUrlPrefix(url);
                if (imageListener != null) {
                    // onSuccess2 and onUploadSuccess both receive the same relative path, in that
                    // order.
                    imageListener.onSuccess2(path);
                    imageListener.onUploadSuccess(path);
                }
            }

            @Override
            public void onFailure() {
                if (imageListener != null) {
                    // onUploadFinished is called only here, after onFailure2, and never after a
                    // success.
                    imageListener.onFailure2();
                    imageListener.onUploadFinished();
                }
            }
        });
    }

    /**
     * 上传回调，按需重写
     */
    public static abstract class ImageUploadListener {
        public void onProgress(long current, long total) {
        }

        public void onUploadProgress(long current, long total) {
        }

        /** 上传成功，参数为相对路径 */
        public void onSuccess2(String url) {
        }

        public void onUploadSuccess(String url) {
        }

        /** 上传失败 */
        public void onFailure2() {
        }

        /** 上传失败后结束本轮上传 */
        public void onUploadFinished() {
        }
    }
}
