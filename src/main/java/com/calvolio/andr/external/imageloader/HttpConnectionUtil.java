package com.calvolio.andr.external.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP downloads for the image loaders. Runs on the caller's thread: never call it from the
 * main thread.
 */
public class HttpConnectionUtil {
    private static final String TAG = "HttpConnectionUtil";
    private static final int TIMEOUT_MS = 15000;

    /**
     * Downloads and decodes the image at url, trying up to tryTimes times in all. Null when every
     * try fails or the body is no image.
     */
    public static Bitmap getBitmapByUrl(String url, int tryTimes) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (int i = 0; i < Math.max(1, tryTimes); i++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setInstanceFollowRedirects(true);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            return bitmap;
                        }
                    } finally {
                        in.close();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "getBitmapByUrl try " + (i + 1) + ": " + url, e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return null;
    }
}
