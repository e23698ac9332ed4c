/*
 * Turns a Uri into a local file path, and prepares output files, through a lazily created
 * synchronized singleton. resolvePath returns file and scheme-less paths directly. For content
 * Uris it asks the resolver for the media DATA column, and when that gives no existing file it
 * copies the stream into the cache directory through copyToCache. resolve and getPath are plain
 * aliases. createOutputUri picks the cache or files directory by type, creates the empty file
 * through registerFile and returns a file Uri.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.client.core.data.file.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 与文件路径的转换
 */
public class UriPathResolver {

    private static UriPathResolver instance;

    private UriPathResolver() {
    }

    public static synchronized UriPathResolver getInstance() {
        if (instance == null) {
            instance = new UriPathResolver();
        }
        return instance;
    }

    /**
     * file:// 与无scheme的取路径；content:// 先查媒体库的文件路径，查不到时把内容复制到缓存目录。
     * 无法解析返回null
     */
    public String resolvePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated like a file Uri, and its path is returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme yields null without querying the resolver.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    // A DATA path is returned only if that file exists; an empty or stale path
                    // falls through to the copy.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            // Query failures are only logged, and the copy fallback still runs.
            e.printStackTrace();
        } finally {
            // Closing in finally also covers the early return of a found path.
            if (cursor != null) cursor.close();
        }
        return copyToCache(context, uri);
    }

    public String resolve(Context context, Uri uri) {
        return resolvePath(context, uri);
    }

    public String getPath(Context context, Uri uri) {
        return resolvePath(context, uri);
    }

    private String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        // The millisecond prefix keeps repeated copies of the same Uri apart. new
        // File(name).getName() drops directory parts of the last segment, so a/b.jpg becomes
        // b.jpg, and a missing segment becomes file.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + (name == null ? "file" : new File(name).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Returns the copy's absolute path; an IOException is logged and gives null.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 准备好要写入的文件：建好上级目录并创建空文件
     */
    public void registerFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Parent directories are created first because createNewFile fails when they are missing;
        // an existing file is left as it is.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按文件类型在对应目录下生成输出文件的Uri(临时文件放在缓存目录)
     */
    public Uri createOutputUri(Context context, String fileName, int type) {
        // Only Config.TYPE_TEMP goes to the cache directory; every other type goes to the internal
        // files directory.
        File dir = type == Config.TYPE_TEMP ? context.getCacheDir() : context.getFilesDir();
        File file = new File(dir, fileName);
        registerFile(file.getAbsolutePath());
        return Uri.fromFile(file);
    }
}
