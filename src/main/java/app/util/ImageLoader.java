/*
 * Loads images from web, file, content or resource addresses into views, and fetches, saves or
 * decodes them, using Fresco and OkHttp. Most public methods only forward to show. show applies
 * the placeholder, scale type and corner radius to the SimpleDraweeView's hierarchy and swaps in a
 * controller for a request that may be resized. showWithWidth adds a listener that resizes the
 * view to the image's aspect ratio. Plain Views, saving and Bitmap retrieval go instead through
 * fetchBytes, which downloads or reads the raw bytes and always reports on the main thread. Pause,
 * resume and the cache methods act on Fresco's global pipeline.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载：基于Fresco的SimpleDraweeView显示网络/本地/资源图片，
 * 以及下载保存、取Bitmap、大图(按宽度等比显示)等
 * 地址可以是 http(s)://、file://、content://、res://，或本地绝对路径
 */
public class ImageLoader {

    /**
     * Bound to the main looper so that every fetchBytes result is delivered on the UI thread,
     * whether it comes from an OkHttp worker thread or from a local read.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // ---------------------------------------------------------------- 基础实现

    private static Uri toUri(String url) {
        // Null or empty input becomes Uri.EMPTY, which has no scheme, so fetchBytes reports
        // failure for it.
        if (TextUtils.isEmpty(url)) return Uri.EMPTY;
        String value = url.trim();
        if (value.startsWith("/")) return Uri.fromFile(new File(value));
        return Uri.parse(value);
    }

    /**
     * Uses Fresco's local resource scheme "res" with the numeric id as the path.
     */
    private static Uri resUri(int resId) {
        return new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
    }

    /**
     * 资源id的最高字节是包id(不为0)，像素尺寸不会到这个范围
     */
    private static boolean isResourceId(int value) {
        // For example, 0x7f080001 has a nonzero top byte and counts as an id, while a width of 720
        // does not. Every negative int also counts as an id, because its top bit is set.
        return (value & 0xff000000) != 0;
    }

    /**
     * @param placeholder 占位/失败图，0为不设置
     * @param width       解码宽度，0为原图
     * @param height      解码高度，0为原图
     * @param scaleType   null为不改变
     * @param radius      圆角半径(px)，0为不设置
     * @param listener    可为null
     */
    private static void show(SimpleDraweeView view, Uri uri, int placeholder, int width, int height,
                             ScalingUtils.ScaleType scaleType, int radius,
                             ControllerListener<ImageInfo> listener) {
        // A null view is ignored and no request starts.
        if (view == null) return;
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Hierarchy settings persist on the view. A zero placeholder, null scale type or zero
        // radius leaves whatever an earlier call set, so a reused view keeps its previous rounding
        // and placeholder.
        if (placeholder != 0) {
            hierarchy.setPlaceholderImage(placeholder);
            hierarchy.setFailureImage(placeholder);
        }
        if (scaleType != null) {
            hierarchy.setActualImageScaleType(scaleType);
        }
        if (radius > 0) {
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // A width with no height becomes a square bound: width 300 and height 0 give
        // ResizeOptions(300, 300). A height with no width gives no resize at all.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        } else if (width > 0) {
            builder.setResizeOptions(new ResizeOptions(width, width));
        }
        // Passing the old controller lets Fresco reuse it for the view. Auto-play starts animated
        // images as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * 按给定宽度显示，高度按图片比例调整
     */
    private static void showWithWidth(final SimpleDraweeView view, String url, int placeholder, final int width) {
        // The width is also passed as the decode width, so the image is decoded no larger than
        // width by width.
        show(view, toUri(url), placeholder, width, 0, null, 0, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Missing info or a zero width skips the resize, which also avoids dividing by
                // zero below.
                if (imageInfo == null || imageInfo.getWidth() <= 0) return;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params == null) return;
                params.width = width;
                // The height follows the image's ratio: width 600 for a 1200×800 image gives 600 ×
                // 800 / 1200 = 400, truncated to int.
                params.height = (int) ((float) width * imageInfo.getHeight() / imageInfo.getWidth());
                view.setLayoutParams(params);
            }
        });
    }

    // ---------------------------------------------------------------- SimpleDraweeView 加载

    public static void loadImage(SimpleDraweeView view, String url) {
        show(view, toUri(url), 0, 0, 0, null, 0, null);
    }

    public static void loadImageUrl(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    public static void display(SimpleDraweeView view, String url) {
        loadImage(view, url);
    }

    /**
     * 第三个参数为资源id时作占位图，否则作显示宽度(高度按比例)
     */
    public static void loadImage(SimpleDraweeView view, String url, int placeholderOrWidth) {
        // The same int means either a placeholder or a width, and isResourceId decides which. A
        // placeholder comes with no resize and no layout change.
        if (isResourceId(placeholderOrWidth)) {
            show(view, toUri(url), placeholderOrWidth, 0, 0, null, 0, null);
        } else {
            showWithWidth(view, url, 0, placeholderOrWidth);
        }
    }

    public static void load(SimpleDraweeView view, String url, int placeholder) {
        show(view, toUri(url), placeholder, 0, 0, null, 0, null);
    }

    public static void loadImageWithWidth(SimpleDraweeView view, String url, int width) {
        showWithWidth(view, url, 0, width);
    }

    /**
     * (占位图, 显示宽度) 或 (解码宽, 解码高)：第一个整数为资源id时按前者处理
     */
    public static void loadImage(SimpleDraweeView view, String url, int first, int second) {
        // When first is a resource id, the arguments mean (placeholder, display width). Otherwise
        // they mean (decode width, decode height), and the layout is left alone.
        if (isResourceId(first)) {
            showWithWidth(view, url, first, second);
        } else {
            show(view, toUri(url), 0, first, second, null, 0, null);
        }
    }

    public static void loadQrImage(SimpleDraweeView view, String url, int placeholder, int width) {
        showWithWidth(view, url, placeholder, width);
    }

    public static void displayResized(SimpleDraweeView view, String url, int width, int height) {
        show(view, toUri(url), 0, width, height, null, 0, null);
    }

    public static void loadResized(SimpleDraweeView view, String url, int width, int height) {
        displayResized(view, url, width, height);
    }

    public static void loadResizedImage(SimpleDraweeView view, String url, int width, int height) {
        displayResized(view, url, width, height);
    }

    /** 占位图 + 解码尺寸 */
    public static void load(SimpleDraweeView view, String url, int placeholder, int width, int height) {
        show(view, toUri(url), placeholder, width, height, null, 0, null);
    }

    public static void display(SimpleDraweeView view, String url, int placeholder, int width, int height) {
        load(view, url, placeholder, width, height);
    }

    public static void loadImageSized(SimpleDraweeView view, String url, int placeholder, int width, int height) {
        load(view, url, placeholder, width, height);
    }

    /** 指定解码尺寸、占位图与圆角 */
    public static void loadRoundImage(SimpleDraweeView view, String url, int width, int height, int placeholder, int radius) {
        show(view, toUri(url), placeholder, width, height, null, radius, null);
    }

    /** 占位图 */
    public static void loadUrl(Context context, SimpleDraweeView view, String url, int placeholder) {
        show(view, toUri(url), placeholder, 0, 0, null, 0, null);
    }

    public static void loadWithPlaceholder(Context context, SimpleDraweeView view, String url, int placeholder) {
        loadUrl(context, view, url, placeholder);
    }

    public static void displayWithPlaceholder(Context context, SimpleDraweeView view, String url, int placeholder) {
        loadUrl(context, view, url, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, SimpleDraweeView view, String url, int placeholder) {
        loadUrl(context, view, url, placeholder);
    }

    /** 占位图 + 圆角 */
    public static void loadImage(Context context, SimpleDraweeView view, String url, int placeholder, int radius) {
        show(view, toUri(url), placeholder, 0, 0, null, radius, null);
    }

    public static void load(Context context, SimpleDraweeView view, String url, int placeholder, int radius) {
        loadImage(context, view, url, placeholder, radius);
    }

    public static void display(Context context, SimpleDraweeView view, String url, int placeholder, int radius) {
        loadImage(context, view, url, placeholder, radius);
    }

    public static void displayImage(Context context, SimpleDraweeView view, String url, int placeholder, int radius) {
        loadImage(context, view, url, placeholder, radius);
    }

    public static void loadRoundImage(Context context, SimpleDraweeView view, String url, int placeholder, int radius) {
        loadImage(context, view, url, placeholder, radius);
    }

    public static void loadRounded(Context context, SimpleDraweeView view, String url, int placeholder, int radius) {
        loadImage(context, view, url, placeholder, radius);
    }

    public static void loadRoundedImage(Context context, SimpleDraweeView view, String url, int placeholder, int radius) {
        loadImage(context, view, url, placeholder, radius);
    }

    /** 缩放方式 + 占位图 */
    public static void loadImage(Context context, SimpleDraweeView view, String url, ScalingUtils.ScaleType scaleType, int placeholder) {
        show(view, toUri(url), placeholder, 0, 0, scaleType, 0, null);
    }

    public static void load(Context context, SimpleDraweeView view, String url, ScalingUtils.ScaleType scaleType, int placeholder) {
        loadImage(context, view, url, scaleType, placeholder);
    }

    public static void display(Context context, SimpleDraweeView view, String url, ScalingUtils.ScaleType scaleType, int placeholder) {
        loadImage(context, view, url, scaleType, placeholder);
    }

    public static void displayImage(Context context, SimpleDraweeView view, String url, ScalingUtils.ScaleType scaleType, int placeholder) {
        loadImage(context, view, url, scaleType, placeholder);
    }

    // ---------------------------------------------------------------- 资源图片

    public static void loadResImage(SimpleDraweeView view, int resId) {
        show(view, resUri(resId), 0, 0, 0, null, 0, null);
    }

    public static void display(SimpleDraweeView view, int resId) {
        loadResImage(view, resId);
    }

    public static void loadImageResource(SimpleDraweeView view, int resId) {
        loadResImage(view, resId);
    }

    public static void loadLocalImage(SimpleDraweeView view, int resId) {
        loadResImage(view, resId);
    }

    public static void loadResource(SimpleDraweeView view, int resId) {
        loadResImage(view, resId);
    }

    public static void loadResourceImage(SimpleDraweeView view, int resId) {
        loadResImage(view, resId);
    }

    public static void setResourceImage(SimpleDraweeView view, int resId) {
        loadResImage(view, resId);
    }

    public static void loadResource(SimpleDraweeView view, ScalingUtils.ScaleType scaleType, int resId) {
        show(view, resUri(resId), 0, 0, 0, scaleType, 0, null);
    }

    // ---------------------------------------------------------------- 弹窗图片

    /**
     * 图片加载成功后才显示弹窗，图片按宽度等比显示
     */
    public static void loadDialogImage(final SimpleDraweeView view, String url, final int width, final AlertDialog dialog) {
        // Height 0 makes show bound the decode to width by width, and the listener then sizes the
        // view to the image's ratio.
        show(view, toUri(url), 0, width, 0, null, 0, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo != null && imageInfo.getWidth() > 0) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params != null) {
                        params.width = width;
                        params.height = (int) ((float) width * imageInfo.getHeight() / imageInfo.getWidth());
                        view.setLayoutParams(params);
                    }
                }
                // The dialog is shown only from onFinalImageSet, so a failed load leaves it
                // hidden. An exception thrown by show, for example when its window can no longer
                // be attached, is caught and logged.
                if (dialog != null && !dialog.isShowing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void loadImageInto(SimpleDraweeView view, String url, int width, AlertDialog dialog) {
        loadDialogImage(view, url, width, dialog);
    }

    // ---------------------------------------------------------------- 大图(任意View，按宽度等比)

    /**
     * 下载图片，按给定宽度等比缩放后显示在view上，并把view的高度调整为图片比例
     */
    public static void loadScaleImage(Context context, final View view, String url, final int width) {
        // Bypasses Fresco, so any View can take the image, but Fresco's caches are not used. A
        // failed fetch leaves the view unchanged, because onFailure is empty.
        fetchBytes(context, url, new BytesCallback() {
            @Override
            public void onBytes(byte[] bytes) {
                Bitmap bitmap = decodeToWidth(bytes, width);
                if (bitmap == null || view == null) return;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // A width of 0 leaves the layout untouched. With width 600 and a decoded 1000×1500
                // bitmap, the height becomes 900.
                if (params != null && width > 0) {
                    params.width = width;
                    params.height = (int) ((float) width * bitmap.getHeight() / bitmap.getWidth());
                    view.setLayoutParams(params);
                }
                // An ImageView gets the bitmap as its content. Any other View gets it as a
                // background drawable, which fills the view's bounds.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public static void loadLargeImage(Context context, View view, String url, int width) {
        loadScaleImage(context, view, url, width);
    }

    public static void loadBannerImage(Context context, View view, String url, int width) {
        loadScaleImage(context, view, url, width);
    }

    public static void loadImage(Context context, View view, String url, int width) {
        // A SimpleDraweeView goes through the Fresco path with its caching. Other views go through
        // the byte fetch.
        if (view instanceof SimpleDraweeView) {
            showWithWidth((SimpleDraweeView) view, url, 0, width);
        } else {
            loadScaleImage(context, view, url, width);
        }
    }

    private static Bitmap decodeToWidth(byte[] bytes, int width) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions. If the bytes are not an image, outWidth stays
        // negative, the loop below never runs, and the final decode returns null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles only while one more halving still leaves at least width pixels,
        // so the result is never narrower than width. For 4000 px wide and width 900: 4000/2 and
        // 4000/4 pass, 4000/8 = 500 fails, so the size is 4 and the bitmap is about 1000 px wide.
        // Width 0 decodes at full size.
        while (width > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    // ---------------------------------------------------------------- 加载控制与缓存

    public static void pause() {
        // Acts on the shared pipeline, so it affects every view in the app. Requests made while
        // paused wait until a matching resume.
        Fresco.getImagePipeline().pause();
    }

    public static void resume() {
        Fresco.getImagePipeline().resume();
    }

    public static void pauseLoading() {
        pause();
    }

    public static void resumeLoading() {
        resume();
    }

    public static void pauseRequests() {
        pause();
    }

    public static void resumeRequests() {
        resume();
    }

    /** 清除内存与磁盘缓存 */
    public static void clearCache() {
        Fresco.getImagePipeline().clearCaches();
    }

    /** 磁盘缓存大小，以M计的数字（不带单位），如 "1.25"，没有缓存时 "0" */
    public static String getCacheSize(Context context) {
        long size = ImagePipelineFactory.getInstance().getMainFileCache().getSize();
        // A negative size is clamped to 0. Bytes are converted to MiB with at most two decimals,
        // so 1310720 bytes gives "1.25".
        return new DecimalFormat("0.##").format(Math.max(size, 0) / 1024d / 1024d);
    }

    /** 磁盘缓存里的图片，没有时返回null */
    public static Bitmap getCachedBitmap(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            // Builds the same encoded cache key Fresco uses for a plain request to this Uri, so
            // only images cached under that exact address are found. The file is decoded at full
            // size, synchronously on the caller's thread.
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache()
                    .getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(toUri(url)), null));
            if (resource instanceof FileBinaryResource) {
                return BitmapFactory.decodeFile(((FileBinaryResource) resource).getFile().getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ---------------------------------------------------------------- 下载

    private interface BytesCallback {
        /**
         * Both methods are always invoked through MAIN_HANDLER, so implementations may touch
         * views.
         */
        void onBytes(byte[] bytes);

        void onFailure();
    }

    /**
     * 取图片的字节：网络地址用OkHttp异步下载，本地文件/content直接读取；结果回到主线程
     */
    private static void fetchBytes(final Context context, String url, final BytesCallback callback) {
        final Uri uri = toUri(url);
        String scheme = uri.getScheme();
        // Only http and https go to the network; file and content are read locally. Any other
        // scheme, such as res, or an empty url ends in onFailure.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Request request = new Request.Builder().url(uri.toString()).get().build();
            ImageUploader.getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    MAIN_HANDLER.post(callback::onFailure);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    byte[] bytes = null;
                    try {
                        // A non-2xx status or a missing body leaves bytes null. Closing in finally
                        // releases the response on every path, including a failed read.
                        if (response.isSuccessful() && response.body() != null) {
                            bytes = response.body().bytes();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        response.close();
                    }
                    final byte[] result = bytes;
                    // An empty body is treated as failure, so onBytes always receives at least one
                    // byte.
                    MAIN_HANDLER.post(() -> {
                        if (result == null || result.length == 0) callback.onFailure();
                        else callback.onBytes(result);
                    });
                }
            });
            // Returns here so that a network address never falls through to the local read below.
            return;
        }
        // Local reads run synchronously on the caller's thread. The result is still posted, so the
        // callback never runs inside the fetchBytes call itself. A content Uri with a null context
        // yields null and therefore failure.
        byte[] bytes = null;
        if ("file".equals(scheme)) {
            bytes = readStream(() -> new FileInputStream(uri.getPath()));
        } else if ("content".equals(scheme) && context != null) {
            bytes = readStream(() -> context.getContentResolver().openInputStream(uri));
        }
        final byte[] result = bytes;
        MAIN_HANDLER.post(() -> {
            if (result == null || result.length == 0) callback.onFailure();
            else callback.onBytes(result);
        });
    }

    private interface StreamOpener {
        InputStream open() throws IOException;
    }

    private static byte[] readStream(StreamOpener opener) {
        try (InputStream in = opener.open()) {
            // A null stream, as openInputStream can return, yields null. try-with-resources closes
            // the stream on every path, and an IOException such as a missing file is logged and
            // also yields null.
            if (in == null) return null;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把图片保存为 dir/fileName，并通知媒体库
     */
    public static void saveImage(final Context context, String url, final String dir, final String fileName, final SaveImageCallback callback) {
        fetchBytes(context, url, new BytesCallback() {
            @Override
            public void onBytes(byte[] bytes) {
                File folder = new File(dir);
                File file = new File(folder, fileName);
                boolean saved = false;
                // The folder must exist or be creatable; otherwise nothing is written and failure
                // is reported. The write happens on the main thread, because onBytes runs there.
                if (folder.exists() || folder.mkdirs()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                        saved = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (saved) {
                    // Sent only after a complete write, so the media scanner indexes the new file
                    // and gallery apps can list it.
                    context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    callback.dispatchSuccess();
                } else {
                    callback.dispatchFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.dispatchFailure();
            }
        });
    }

    public static void downloadImage(Context context, String url, String dir, String fileName, SaveImageCallback callback) {
        saveImage(context, url, dir, fileName, callback);
    }

    /**
     * 取图片的Bitmap(用于分享)
     */
    public static void loadQrCode(Context context, String url, final ShareCallback callback) {
        fetchBytes(context, url, new BytesCallback() {
            @Override
            public void onBytes(byte[] bytes) {
                // Decodes at full size. Bytes that are not an image give a null bitmap and are
                // reported as failure.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) callback.onFailure();
                else callback.onSuccess(bitmap);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /**
     * 保存图片的结果，按需重写成功/失败方法
     */
    public static abstract class SaveImageCallback {
        public void onSuccess() {
        }

        public void onSaveSuccess() {
        }

        public void onFailure() {
        }

        public void onFail() {
        }

        public void onSaveFail() {
        }

        public void onSaveFailed() {
        }

        /**
         * The dispatchers call every hook of their kind in a fixed order, so a subclass that
         * overrides more than one of them has each one run. They are package-private, so only code
         * in this package fires them.
         */
        void dispatchSuccess() {
            onSuccess();
            onSaveSuccess();
        }

        void dispatchFailure() {
            onFailure();
            onFail();
            onSaveFail();
            onSaveFailed();
        }
    }

    /**
     * 取Bitmap的结果
     */
    public interface ShareCallback {
        /**
         * Both methods are called on the main thread, because they are reached only through
         * fetchBytes.
         */
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }
}
