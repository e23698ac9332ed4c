/*
 * Saves bitmaps to image files and tells the media scanner about them. It also decodes images from
 * content Uris at full size or as thumbnails, and transforms bitmaps in memory. It is a lazily
 * created singleton without state, so every method works only on its arguments. A thumbnail comes
 * from a bounds-only read, a power-of-two sample size, a decode through decodeUri and a final
 * scaleBitmap.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片保存与处理：保存到文件(并通知相册)、读取、压缩、缩放、圆角、截取View
 */
public class ImageSaver {

    /** 缩略图最长边(px) */
    private static final int THUMB_SIZE = 150;

    private static ImageSaver instance;

    private ImageSaver() {
    }

    public static synchronized ImageSaver getInstance() {
        if (instance == null) {
            instance = new ImageSaver();
        }
        return instance;
    }

    /**
     * 保存到 dir/fileName，.png 结尾保存为PNG，其它为JPEG；成功后通知媒体库
     */
    public boolean saveImage(Context context, Bitmap bitmap, String dir, String fileName) {
        // Returns false without touching disk when the bitmap, dir or fileName is null; context is
        // not checked and is used only after a successful write.
        if (bitmap == null || dir == null || fileName == null) return false;
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return false;
        File file = new File(folder, fileName);
        // Only a case-insensitive .png suffix picks PNG; any other name, such as photo.webp, is
        // written as JPEG at quality 100.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) return false;
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The broadcast runs after try-with-resources has closed the stream, so the scanner sees
        // the complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * This method and the next three only forward to saveImage with the same arguments and return
     * its result.
     */
    public boolean saveBitmap(Context context, Bitmap bitmap, String dir, String fileName) {
        return saveImage(context, bitmap, dir, fileName);
    }

    public boolean save(Context context, Bitmap bitmap, String dir, String fileName) {
        return saveImage(context, bitmap, dir, fileName);
    }

    public boolean saveBitmapToFile(Context context, Bitmap bitmap, String dir, String fileName) {
        return saveImage(context, bitmap, dir, fileName);
    }

    public boolean saveToAlbum(Context context, Bitmap bitmap, String dir, String fileName) {
        return saveImage(context, bitmap, dir, fileName);
    }

    /**
     * 读取Uri对应的图片，失败返回null
     */
    public Bitmap loadUriBitmap(Context context, Uri uri) {
        return decodeUri(context, uri, 1);
    }

    /**
     * 读取Uri对应图片的缩略图(最长边不超过150px)
     */
    public Bitmap loadUriThumb(Context context, Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Doubles the sample size while the halved longest side would still be at least 150 px. A
        // 4000 x 3000 image stops at 16, decoding to about 250 px wide before scaleBitmap brings
        // it to 150. If the bounds could not be read, outWidth and outHeight are -1 and the loop
        // never runs.
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= THUMB_SIZE) {
            sampleSize *= 2;
        }
        Bitmap bitmap = decodeUri(context, uri, sampleSize);
        return bitmap == null ? null : scaleBitmap(bitmap, THUMB_SIZE);
    }

    private Bitmap decodeUri(Context context, Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按JPEG质量逐步压缩，直到不超过 maxKb KB(质量最低降到10)
     */
    public Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Sizes are compared in whole KB by integer division, so with maxKb 100 a 103423-byte
        // result still passes. Quality drops by 10 at most nine times, and the quality-10 result
        // is kept even if still too large.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bitmap is decoded back from the JPEG bytes, so its pixel dimensions stay the same
        // and only compression artifacts differ.
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 等比缩放，使最长边等于 maxSize；已不超过时原样返回
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= maxSize || longest == 0) return bitmap;
        // For 1000 x 400 and maxSize 150 the scale is 0.15, giving 150 x 60. Math.max keeps a very
        // thin side from rounding to 0, which createScaledBitmap rejects.
        float scale = (float) maxSize / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * 裁成圆角
     */
    public Bitmap roundCorners(Bitmap bitmap, int radius) {
        if (bitmap == null) return null;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The opaque rounded rectangle is drawn first; SRC_IN then keeps bitmap pixels only where
        // it covered, leaving the corners transparent.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 把View当前的内容画成图片
     */
    public Bitmap captureView(View view) {
        // Falls back to the measured size when the view has not been laid out. Both sizes are
        // forced to at least 1 px because createBitmap rejects zero.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
