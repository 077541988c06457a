package com.briverex.leshan.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具：下载目录、清除、大小、打开
 */
public class FileUtils {

    /**
     * The application context, so keeping it in a static field does not hold on to an activity. It
     * is null until init runs.
     */
    private static Context appContext;

    /**
     * 应用启动时调用（MyApplication），保存 application context
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }

    /**
     * 下载文件保存的目录（应用的外部文件目录，没有时为内部文件目录下的 download）
     */
    public static String getFileDir() {
        // The external directory can be null when shared storage is unavailable, and the internal
        // one is used then.
        File base = appContext.getExternalFilesDir(null);
        if (base == null)
            base = appContext.getFilesDir();
        File dir = new File(base, "download");
        // Created on each call if missing, so callers get a path that exists.
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 删除目录及其中的文件
     */
    public static void deleteFolder(String path) {
        if (TextUtils.isEmpty(path))
            return;
        // Removes the folder itself as well as everything inside it.
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for plain files and unreadable directories, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 下载目录已占用的大小，如 "0B"、"1.25MB"
     */
    public static String getCacheSizes(Context context) {
        // For example, 1310720 bytes becomes 1280 KB, then 1.25MB. Sizes above that stop at GB.
        double size = getSize(new File(getFileDir()));
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("#.##").format(size) + units[i];
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // A plain file counts its length. Anything else that cannot be listed counts as 0.
        if (children == null)
            return file.isFile() ? file.length() : 0;
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * 用系统中能打开该类型的应用查看文件
     */
    public static void viewFileByPath(Context context, String path) {
        File file = getFileByPath(path);
        if (file == null)
            return;
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        // The read grant lets the viewer open the content URI. NEW_TASK allows starting from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uri（file 或 content）对应的文件路径
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        String scheme = uri.getScheme();
        // A URI with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
            return uri.getPath();
        String path = null;
        // Content URIs are resolved through the DATA column. The result is null when there is no
        // row or no such column.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1)
                    path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }

    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }
}
