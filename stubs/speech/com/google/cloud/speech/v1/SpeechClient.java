// Stand-in for the Google Cloud Speech-to-Text client, in a reduced form (one synchronous recognize call;
// the recognition service is not rebuilt and is not reached). recognize answers the transcript last given
// to setTranscript for non-empty audio, nothing for empty audio, and refuses a call without access token.
package com.google.cloud.speech.v1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SpeechClient {
    private static volatile String sTranscript;
    private final String mAccessToken;

    public SpeechClient(String accessToken) {
        mAccessToken = accessToken;
    }

    /** What the stand-in service "hears" in any audio from now on (null: nothing). */
    public static void setTranscript(String transcript) {
        sTranscript = transcript;
    }

    /** The final transcripts of the audio (16-bit PCM at sampleRateHertz), best first. */
    public List<String> recognize(byte[] audio, int sampleRateHertz, String languageCode) throws IOException {
        if (mAccessToken == null || mAccessToken.isEmpty()) {
            throw new IOException("unauthenticated: the request has no access token");
        }
        List<String> transcripts = new ArrayList<>();
        String transcript = sTranscript;
        if (audio.length > 0 && transcript != null) {
            transcripts.add(transcript);
        }
        return transcripts;
    }
}
