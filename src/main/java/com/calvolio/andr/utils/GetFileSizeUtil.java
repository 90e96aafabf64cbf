package com.calvolio.andr.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders, and a readable form of a byte count.
 */
public class GetFileSizeUtil {
    private static GetFileSizeUtil sInstance;

    private GetFileSizeUtil() {
    }

    public static synchronized GetFileSizeUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GetFileSizeUtil();
        }
        return sInstance;
    }

    /**
     * Bytes of a file; 0 when it is missing.
     */
    public long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * Bytes of everything under a folder; 0 when it is missing.
     */
    public long getFolderSize(File dir) {
        long size = 0;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * e.g. 512 gives "512B", 1536 "1.50KB", 3 * 1024 * 1024 "3.00MB".
     */
    public String FormetFileSize(long bytes) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }
}
