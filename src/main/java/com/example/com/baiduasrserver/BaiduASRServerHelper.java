/*
 * Queues speech recognition requests on one worker thread, so files reach the AipSpeech client one
 * after another in submission order. Each request picks a model id from the language code and a
 * format from the file extension. Its JSON answer goes to whichever callback is set when the
 * answer returns, and that callback runs on the worker thread, not the main thread.
 */
package com.example.com.baiduasrserver;

import com.baidu.aip.speech.AipSpeech;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends recorded speech files to Baidu's cloud recognition, one at a time on a worker thread, and
 * hands each JSON answer to the callback set last.
 */
public class BaiduASRServerHelper {

    public static final BaiduASRServerHelper instance = new BaiduASRServerHelper();

    private static final String APP_ID = "YOUR_BAIDU_APP_ID";
    private static final String API_KEY = "YOUR_BAIDU_API_KEY";
    private static final String SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";
    private static final int SAMPLE_RATE = 16000;

    public interface IAipSpeechBaiduCallback {
        void callback(JSONObject jsonObject);
    }

    /**
     * With a single thread, a slow request delays every request queued after it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final AipSpeech mClient = new AipSpeech(APP_ID, API_KEY, SECRET_KEY);
    /**
     * Volatile because the setter runs on the caller's thread while the worker thread reads the
     * field.
     */
    private volatile IAipSpeechBaiduCallback mCallback;

    private BaiduASRServerHelper() {
    }

    public void setiAipSpeechBaiduCallback(IAipSpeechBaiduCallback callback) {
        mCallback = callback;
    }

    /**
     * Recognises the file at filePath, spoken in lng (e.g. "zh", "en", "yue").
     */
    public void AipSpeechBaidu(final String filePath, final String lng) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> options = new HashMap<>();
                options.put("dev_pid", devPid(lng));
                JSONObject answer = mClient.asr(filePath, format(filePath), SAMPLE_RATE, options);
                // Read once into a local, so a callback cleared between the null check and the
                // call cannot cause a null call.
                IAipSpeechBaiduCallback callback = mCallback;
                if (callback != null) {
                    callback.callback(answer);
                }
            }
        });
    }

    /** Baidu's model ids: 1737 English, 1637 Cantonese, 1537 Mandarin (the default). */
    private static int devPid(String lng) {
        String language = lng == null ? "" : lng.toLowerCase(Locale.US);
        if (language.startsWith("en")) {
            return 1737;
        } else if (language.startsWith("yue") || language.equals("zh_hk") || language.equals("zh-hk")) {
            return 1637;
        }
        return 1537;
    }

    private static String format(String filePath) {
        // Example: "/a/rec.WAV" gives "wav"; a null path or one with no dot falls back to "pcm".
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        return dot < 0 ? "pcm" : filePath.substring(dot + 1).toLowerCase(Locale.US);
    }
}
