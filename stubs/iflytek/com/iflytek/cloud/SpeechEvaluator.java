// Stand-in for iFlytek MSC's SpeechEvaluator (not served by any registry). The scoring service is not
// rebuilt: it records the microphone (16 kHz mono PCM) while evaluating, saves it as WAV at
// "ise_audio_path", and on stopEvaluating hands the listener a result XML whose figures are measured from
// that audio: time_len (its length in 10 ms frames) and total_score (0-5, the share of frames that are
// not silence times 5). With no audio it reports SpeechError 10118, as the SDK does.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE / 100;
    /** A 10 ms frame whose RMS stays under this (about -36 dBFS) counts as silence. */
    private static final double SILENCE_RMS = 500;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private volatile boolean mEvaluating;
    private volatile boolean mCancelled;
    private Thread mRecordThread;

    private SpeechEvaluator() {
    }

    /** Null until SpeechUtility.createUtility has run. */
    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        return SpeechUtility.getUtility() == null ? null : new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    public boolean isEvaluating() {
        return mEvaluating;
    }

    /** Starts recording; 0 when it started, else an error code. */
    public int startEvaluating(final String text, String params, final EvaluatorListener listener) {
        if (mEvaluating || TextUtils.isEmpty(text)) {
            return SpeechError.ERROR_NO_DATA;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), FRAME_SAMPLES * 2);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            return SpeechError.ERROR_AUDIO_RECORD;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return SpeechError.ERROR_AUDIO_RECORD;
        }
        mEvaluating = true;
        mCancelled = false;
        final String audioPath = mParams.get("ise_audio_path");
        final String language = mParams.get("language");
        // Read in 10-frame (100 ms) chunks, so a stop ends the audio within 100 ms.
        final byte[] buffer = new byte[FRAME_SAMPLES * 2 * 10];
        record.startRecording();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                long start = System.currentTimeMillis();
                while (mEvaluating) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    pcm.write(buffer, 0, read);
                    // Never keeps more audio than real time allows, whatever pace the source reads at.
                    long ahead = pcm.size() / (SAMPLE_RATE * 2 / 1000) - (System.currentTimeMillis() - start);
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                record.stop();
                record.release();
                if (!mCancelled) {
                    finish(pcm.toByteArray(), text, language, audioPath, listener);
                }
            }
        }, "SpeechEvaluator");
        mRecordThread.start();
        return 0;
    }

    /** Ends recording and delivers the result. */
    public void stopEvaluating() {
        mEvaluating = false;
    }

    /** Ends recording and delivers nothing. */
    public void cancel() {
        mCancelled = true;
        mEvaluating = false;
    }

    /** Ends any run and forgets the parameters; the object is not used after this. */
    public boolean destroy() {
        cancel();
        mParams.clear();
        return true;
    }

    private void finish(byte[] pcm, String text, String language, String audioPath, final EvaluatorListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
            }
        });
        int frames = pcm.length / (FRAME_SAMPLES * 2);
        if (frames == 0) {
            final SpeechError error = new SpeechError(SpeechError.ERROR_NO_DATA, "no audio was received");
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
            return;
        }
        if (audioPath != null) {
            writeWav(pcm, audioPath);
        }
        int voiced = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = 0; i < FRAME_SAMPLES; i++) {
                int at = (f * FRAME_SAMPLES + i) * 2;
                short sample = (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
                sum += (double) sample * sample;
            }
            if (Math.sqrt(sum / FRAME_SAMPLES) >= SILENCE_RMS) {
                voiced++;
            }
        }
        double score = Math.round(50.0 * voiced / frames) / 10.0;
        boolean chinese = language != null && language.startsWith("zh");
        String element = chinese ? "read_sentence" : "read_chapter";
        final String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<xml_result><read_sentence lan=\""
                + (chinese ? "cn" : "en") + "\" type=\"study\"><rec_paper><" + element
                + " beg_pos=\"0\" end_pos=\"" + frames + "\" time_len=\"" + frames + "\" content=\""
                + escape(text) + "\" total_score=\"" + score + "\" except_info=\"0\" is_rejected=\"false\"></"
                + element + "></rec_paper></read_sentence></xml_result>";
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new EvaluatorResult(xml), true);
            }
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void writeWav(byte[] pcm, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, 36 + pcm.length);
        putAscii(header, 8, "WAVEfmt ");
        putInt(header, 16, 16);
        header[20] = 1;
        header[22] = 1;
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, byteRate);
        header[32] = 2;
        header[34] = 16;
        putAscii(header, 36, "data");
        putInt(header, 40, pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
            out.write(pcm);
        } catch (IOException e) {
            // The result still stands without the saved copy.
        }
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
