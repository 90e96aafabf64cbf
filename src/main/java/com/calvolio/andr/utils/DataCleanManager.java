package com.calvolio.andr.utils;

/**
 * Clears the app's cache folders.
 */
public class DataCleanManager {

    /**
     * Deletes everything in the folder and keeps the folder.
     */
    public static void cleanCustomCache(String filePath) {
        FileUtil.deleteDirFiles(filePath);
    }
}
