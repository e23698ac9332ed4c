/*
 * Uploads images and local files to the object store and converts between full store addresses and
 * relative paths. Both upload methods build a unique object name and hand the content to the
 * static put. They translate its main-thread Result into calls on the caller's ImageUploadCallback
 * or UploadListener, first reducing the returned address to a relative path. put streams the body
 * through one shared OkHttp client and reports progress on the main thread. It accepts only a JSON
 * reply whose code is 0 or 200 with non-null data. Listeners are plain fields, so whichever is set
 * when a result arrives is called.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.net.HostConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 图片/视频上传到对象存储：文件内容以 PUT 发到 {@code HostConfig.appUrl + "/oss/" + 对象名}，
 * 返回 {"code":"0","data":"文件的完整地址"}。回调都在主线程。
 * 对外保存的是相对路径(对象名)，显示时用 {@link #getFullUrl(String)} 补全地址。
 */
public class ImageUploader {

    /** 对象存储在服务地址下的目录 */
    public static final String OSS_PATH = "/oss/";

    /**
     * Built with a null context, so only the address methods can be used on it; uploads need an
     * instance made with a real context.
     */
    private static ImageUploader instance;

    private static OkHttpClient client;

    private final Context context;
    private ImageUploadCallback callback;
    private UploadListener uploadListener;

    public ImageUploader(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained by the
        // uploader.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** 只用于地址转换 */
    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader(null);
        }
        return instance;
    }

    public void setCallback(ImageUploadCallback callback) {
        this.callback = callback;
    }

    public void setUploadCallback(ImageUploadCallback callback) {
        this.callback = callback;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * 上传第 index 张图片，成功后在 uploadedMap 中记下 uri字符串 -> 相对路径
     */
    public void upload(final Uri uri, int index, final Map<String, String> uploadedMap) {
        // The MIME type from the content resolver supplies the extension only when the last path
        // segment has none.
        String objectName = createObjectName(index, uri.getLastPathSegment(), context.getContentResolver().getType(uri));
        put(context, uri, null, objectName, new Result() {
            @Override
            public void onProgress(long current, long total) {
                if (callback != null) callback.onProgress(current, total);
            }

            @Override
            public void onSuccess(String url) {
                String path = getRelativePath(url);
                // Keyed by the Uri text, so a caller can later map each picked image to its stored
                // relative path.
                if (uploadedMap != null) uploadedMap.put(uri.toString(), path);
                // Every success alias receives the same relative path, in this order.
                if (callback != null) {
                    callback.onSuccess(path);
                    callback.onUploaded(path);
                    callback.onUploadSuccess(path);
                }
            }

            @Override
            public void onFailure() {
                // onFinished and onAllUploaded are called only here, after a failure, and never
                // after a success.
                if (callback != null) {
                    callback.onFailure();
                    callback.onUploadFailed();
                    callback.onFinished();
                    callback.onAllUploaded();
                }
            }
        });
    }

    /**
     * 上传本地文件(视频)
     */
    public void upload(String path) {
        File file = new File(path);
        // Index is always 0 here, and the extension comes from the file name alone.
        put(context, null, file, createObjectName(0, file.getName(), null), new Result() {
            @Override
            public void onProgress(long current, long total) {
                if (uploadListener != null) {
                    uploadListener.onProgress(current, total);
                    uploadListener.onUploadProgress(current, total);
                }
            }

            @Override
            public void onSuccess(String url) {
                String relative = getRelativePath(url);
                if (uploadListener != null) {
                    uploadListener.onSuccess(relative);
                    uploadListener.onUploadSuccess(relative);
                }
            }

            @Override
            public void onFailure() {
                if (uploadListener != null) {
                    uploadListener.onFailure();
                    uploadListener.onUploadFailed();
                }
            }
        });
    }

    /** 对象存储的地址前缀 */
    public static String getBaseUrl() {
        // HostConfig.appUrl is read on every call, so a changed host applies to later conversions.
        return HostConfig.appUrl + OSS_PATH;
    }

    /**
     * 相对路径补全为完整地址；已是完整地址(http/https/file/content/res)或为空时原样返回
     */
    public String getFullUrl(String path) {
        // Anything containing a scheme separator is returned unchanged, whatever the scheme. Both
        // a/b.jpg and /a/b.jpg become the base address followed by a/b.jpg.
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public String getFullPath(String path) {
        return getFullUrl(path);
    }

    public String getImageUrl(String path) {
        return getFullUrl(path);
    }

    public String resolveUrl(String path) {
        return getFullUrl(path);
    }

    public String toDisplayUrl(String path) {
        return getFullUrl(path);
    }

    /**
     * 完整地址去掉对象存储前缀得到相对路径；不是该前缀的地址原样返回
     */
    public String getRelativePath(String url) {
        // Inverse of getFullUrl for the current host: the base address plus x.jpg gives x.jpg.
        // Null and addresses under other prefixes come back unchanged.
        if (url != null && url.startsWith(getBaseUrl())) {
            return url.substring(getBaseUrl().length());
        }
        return url;
    }

    public String toRemoteUrl(String url) {
        return getRelativePath(url);
    }

    /**
     * 生成唯一的对象名，保留原文件的扩展名(没有时按类型推断)
     */
    static String createObjectName(int index, String name, String mimeType) {
        String extension = "";
        // lastIndexOf above 0 ignores a leading dot. IMG_1.JPEG gives .jpeg; a name without a dot
        // falls back to the MIME type, so image/jpeg gives .jpg and image/png gives .png.
        if (name != null && name.lastIndexOf('.') > 0) {
            extension = name.substring(name.lastIndexOf('.')).toLowerCase();
        } else if (mimeType != null && mimeType.contains("/")) {
            extension = "." + mimeType.substring(mimeType.indexOf('/') + 1).replace("jpeg", "jpg");
        }
        // The result looks like millis_index_32hexchars plus the extension; the UUID keeps names
        // distinct even for equal time and index.
        return System.currentTimeMillis() + "_" + index + "_" + UUID.randomUUID().toString().replace("-", "") + extension;
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Created once and shared by all uploads. NO_PROXY sends requests directly, ignoring
            // any system proxy, and writing is allowed 60 s against 30 s for connect and read.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return client;
    }

    /** 上传结果，主线程回调 */
    interface Result {
        void onProgress(long current, long total);

        void onSuccess(String url);

        void onFailure();
    }

    /**
     * 把 uri 或 file 的内容 PUT 到对象存储，异步执行
     */
    static void put(final Context context, final Uri uri, final File file, String objectName, final Result result) {
        // All callbacks are posted through this main-looper handler, so Result methods never run
        // on OkHttp threads.
        final Handler handler = new Handler(Looper.getMainLooper());
        String contentType = URLConnection.guessContentTypeFromName(objectName);
        // The type is guessed from the object name's extension, so x.png goes out as image/png,
        // and an unknown or missing extension as application/octet-stream.
        final MediaType mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // -1 marks an unknown length for Uri content, and OkHttp then sends the body
                // without a Content-Length.
                return file != null ? file.length() : -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // A fresh stream is opened on every writeTo call and closed in the finally block.
                InputStream in = file != null ? new java.io.FileInputStream(file)
                        : context.getContentResolver().openInputStream(uri);
                if (in == null) throw new IOException("cannot open " + uri);
                final long total = contentLength();
                long written = 0;
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, len);
                        written += len;
                        final long current = written;
                        // Posts one progress event per read of up to 8 KB. When the length is
                        // unknown, total is reported equal to current.
                        handler.post(() -> result.onProgress(current, total > 0 ? total : current));
                    }
                } finally {
                    in.close();
                }
            }
        };
        Request request = new Request.Builder().url(getBaseUrl() + objectName).put(body).build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.post(result::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // Any parse error, wrong JSON shape or missing field leaves url null and
                        // ends in onFailure.
                        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        String code = json.has("code") ? json.get("code").getAsString() : null;
                        // getAsString makes a numeric 0 and the string "0" compare the same.
                        if (("0".equals(code) || "200".equals(code)) && json.has("data") && !json.get("data").isJsonNull()) {
                            url = json.get("data").getAsString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection whether or not parsing succeeded.
                    response.close();
                }
                final String uploadedUrl = url;
                handler.post(() -> {
                    // An empty data string counts as a failure as well.
                    if (TextUtils.isEmpty(uploadedUrl)) {
                        result.onFailure();
                    } else {
                        result.onSuccess(uploadedUrl);
                    }
                });
            }
        });
    }

    /**
     * 图片上传回调，按需重写
     */
    public static abstract class ImageUploadCallback {
        public void onProgress(long current, long total) {
        }

        /** 上传成功，参数为相对路径 */
        public void onSuccess(String url) {
        }

        public void onUploaded(String url) {
        }

        public void onUploadSuccess(String url) {
        }

        /** 上传失败 */
        public void onFailure() {
        }

        public void onUploadFailed() {
        }

        /** 上传失败后结束本轮上传 */
        public void onFinished() {
        }

        public void onAllUploaded() {
        }
    }

    /**
     * 文件(视频)上传回调，按需重写
     */
    public static abstract class UploadListener {
        public void onProgress(long current, long total) {
        }

        public void onUploadProgress(long current, long total) {
        }

        public void onSuccess(String url) {
        }

        public void onUploadSuccess(String url) {
        }

        public void onFailure() {
        }

        public void onUploadFailed() {
        }
    }
}
