// Stand-in for the Baidu AI cloud speech client AipSpeech (the recognition service is not rebuilt and
// is not reached). asr answers in the service's JSON form: the transcript last given to setTranscript
// for a non-empty audio file, else the service's errors (3300 no file, 3309 empty audio, 3301 nothing
// recognised).
package com.baidu.aip.speech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class AipSpeech {
    private static final AtomicLong sCorpusNo = new AtomicLong(System.currentTimeMillis());
    private static volatile String sTranscript;

    public AipSpeech(String appId, String apiKey, String secretKey) {
    }

    /** What the stand-in service "hears" in any audio from now on (null: nothing). */
    public static void setTranscript(String transcript) {
        sTranscript = transcript;
    }

    public JSONObject asr(String path, String format, int rate, HashMap<String, Object> options) {
        File file = path == null ? null : new File(path);
        String transcript = sTranscript;
        try {
            JSONObject json = new JSONObject();
            if (file == null || !file.isFile()) {
                json.put("err_no", 3300).put("err_msg", "input parameter error: no speech file");
            } else if (file.length() == 0) {
                json.put("err_no", 3309).put("err_msg", "audio data problem: empty");
            } else if (transcript == null) {
                json.put("err_no", 3301).put("err_msg", "speech quality error.");
            } else {
                json.put("err_no", 0).put("err_msg", "success.")
                        .put("corpus_no", String.valueOf(sCorpusNo.incrementAndGet()))
                        .put("result", new JSONArray().put(transcript));
            }
            json.put("sn", UUID.randomUUID().toString());
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
