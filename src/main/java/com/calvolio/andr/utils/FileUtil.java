package com.calvolio.andr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files and bitmaps on storage.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Makes the folder (and its parents) if it is missing.
     */
    public static void makeRootDirectory(String filePath) {
        File dir = new File(filePath);
        if (!dir.exists() && !dir.mkdirs()) {
            L.e(TAG, "makeRootDirectory failed: " + filePath);
        }
    }

    /**
     * The file fileName in filePath, made (with its folders) if missing; null when it cannot be
     * made.
     */
    public static File makeFile(String filePath, String fileName) {
        File file = new File(filePath, fileName);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            L.e(TAG, "makeFile: " + file.getPath(), e);
            return null;
        }
    }

    /**
     * The File of a path, or null for an empty path.
     */
    public static File getFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * Deletes one file; true when it is gone.
     */
    public static boolean delFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return !file.exists() || file.delete();
    }

    /**
     * Deletes a folder with everything in it.
     */
    public static void deleteDir(String dirPath) {
        File dir = new File(dirPath);
        deleteRecursively(dir);
    }

    /**
     * Deletes everything in a folder and keeps the folder.
     */
    public static void deleteDirFiles(String dirPath) {
        File[] children = new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (file.exists() && !file.delete()) {
            L.e(TAG, "delete failed: " + file.getPath());
        }
    }

    /**
     * A file's size in the unit sizeType names: 1 B, 2 KB, 3 MB, 4 GB; 0 for a missing file.
     */
    public static double FormetFileSize(File file, short sizeType) {
        if (file == null || !file.exists()) {
            return 0;
        }
        double size = file.length();
        switch (sizeType) {
            case 2:
                return size / 1024;
            case 3:
                return size / (1024 * 1024);
            case 4:
                return size / (1024 * 1024 * 1024);
            default:
                return size;
        }
    }

    /**
     * True when external storage has less than the given bytes free (or is not mounted).
     */
    public static boolean checkSDFreeSizeIsFull(long needBytes) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() < needBytes;
    }

    /**
     * A URL's path without scheme, host and query, e.g. "http://host/a/b.png?x=1" gives
     * "a/b.png"; a plain path comes back as it is.
     */
    public static String getFilePathRemoveDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash >= 0 ? path.substring(slash + 1) : "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path;
    }

    /**
     * Decodes an image file; null when it is missing or not an image.
     */
    public static Bitmap getBitmap(String filePath) {
        if (!isFileExists(filePath)) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap getBitMapByResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Saves a bitmap as JPEG with the given quality to a full file path.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath, int quality) {
        File file = new File(filePath);
        writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * Saves a bitmap as fileName in filePath: imgType 0 as PNG, else as JPEG.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath, String fileName, int imgType) {
        File file = makeFile(filePath, fileName);
        if (file != null) {
            writeBitmap(bitmap, file, imgType == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100);
        }
    }

    /**
     * Saves a bitmap as PNG to a full file path.
     */
    public static void saveBitmapToSD(String filePath, Bitmap bitmap) {
        writeBitmap(bitmap, new File(filePath), Bitmap.CompressFormat.PNG, 100);
    }

    private static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            L.e(TAG, "writeBitmap: " + file.getPath(), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    L.e(TAG, "writeBitmap close", e);
                }
            }
        }
    }
}
