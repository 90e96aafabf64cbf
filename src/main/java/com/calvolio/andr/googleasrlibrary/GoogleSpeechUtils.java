/*
 * Keeps one process-wide recognizer built on the application context. initGoogleSpeech stores the
 * listener, language and token refresher, and creates a single worker thread once.
 * recognizeInputStream queues each stream onto that thread, where the stream is read whole, sent
 * with the stored or refreshed token, and answered through the listener. destroyGoogleSpeech drops
 * the listener and stops the thread, after which nothing is queued until init runs again.
 */
package com.calvolio.andr.googleasrlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.cloud.speech.v1.SpeechClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Google cloud speech recognition of recorded files (16 kHz 16-bit PCM), one at a time on a worker
 * thread. The access token comes from setAccessToken, or from the IRefreshAccessToken given at
 * init when none is kept; results and errors go to the Listener.
 */
public class GoogleSpeechUtils {

    private static final String PREFS = "google_speech";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final int SAMPLE_RATE = 16000;

    public interface Listener {
        void onSpeechRecognized(String text, boolean isFinal);

        void onError(Throwable t);

        void onCompleted();
    }

    public interface IRefreshAccessToken {
        /** Fetches a new token (blocking); null when none could be had. */
        String refreshAccessToken();
    }

    private static GoogleSpeechUtils sInstance;

    private final Context mContext;
    /**
     * Volatile because destroy clears it from the caller's thread while a queued job reads it on
     * the worker.
     */
    private volatile Listener mListener;
    private String mLanguage;
    private IRefreshAccessToken mRefreshAccessToken;
    private ExecutorService mExecutor;

    private GoogleSpeechUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized GoogleSpeechUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleSpeechUtils(context);
        }
        return sInstance;
    }

    public static void setAccessToken(Context context, String accessToken) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public synchronized void initGoogleSpeech(Listener listener, String language, IRefreshAccessToken refreshAccessToken) {
        mListener = listener;
        mLanguage = language;
        mRefreshAccessToken = refreshAccessToken;
        if (mExecutor == null) {
            // Created once and kept across repeated inits, so files are recognized strictly one
            // after another, in the order queued.
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void destroyGoogleSpeech() {
        mListener = null;
        if (mExecutor != null) {
            // shutdownNow discards queued files and interrupts the worker; a job still running
            // then finds no listener and reports nothing.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    /**
     * Queues the audio for recognition and closes the stream when read. False when init has not
     * run (or destroy has).
     */
    public synchronized boolean recognizeInputStream(final InputStream audio) {
        // A false result also means the stream was not taken, so closing it stays the caller's
        // job.
        if (mExecutor == null || mListener == null) {
            return false;
        }
        // Captured now, so a later init with another language does not change files already
        // queued.
        final String language = mLanguage;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                recognize(audio, language);
            }
        });
        return true;
    }

    private void recognize(InputStream audio, String language) {
        try {
            byte[] bytes = readAll(audio);
            String token = prefs(mContext).getString(KEY_ACCESS_TOKEN, null);
            // A stored token is used as is. The refresher runs only when no token is kept, and a
            // new token it returns is saved for later files.
            if (TextUtils.isEmpty(token) && mRefreshAccessToken != null) {
                token = mRefreshAccessToken.refreshAccessToken();
                if (!TextUtils.isEmpty(token)) {
                    setAccessToken(mContext, token);
                }
            }
            if (TextUtils.isEmpty(token)) {
                throw new IOException("unauthenticated: no access token");
            }
            List<String> transcripts = new SpeechClient(token).recognize(bytes, SAMPLE_RATE, language);
            Listener listener = mListener;
            if (listener != null) {
                // Only the first transcript is passed on, always marked final; onCompleted follows
                // even when nothing was recognized.
                if (!transcripts.isEmpty()) {
                    listener.onSpeechRecognized(transcripts.get(0), true);
                }
                listener.onCompleted();
            }
        } catch (IOException e) {
            // Matches the missing-token error raised above as well as any failure whose message
            // contains "unauthenticated".
            if (e.getMessage() != null && e.getMessage().contains("unauthenticated")) {
                // A refused token is dropped so the next file fetches a new one.
                setAccessToken(mContext, null);
            }
            Listener listener = mListener;
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // Closed in finally, so the caller's stream is released even when reading fails.
            in.close();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
