// Stand-in for iFlytek MSC's EvaluatorResult (not served by any registry): the result XML.
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String mResultString;

    EvaluatorResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
