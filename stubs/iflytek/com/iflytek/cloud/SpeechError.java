// Stand-in for iFlytek MSC's SpeechError (not served by any registry).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** No audio reached the evaluator. */
    public static final int ERROR_NO_DATA = 10118;
    /** The microphone could not be opened. */
    public static final int ERROR_AUDIO_RECORD = 20006;

    private final int mErrorCode;

    SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
