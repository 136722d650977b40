/*
 * Stand-in for the iFlytek SDK's RecognizerResult (com.iflytek.cloud, a vendor SDK no registry
 * serves): the text of one result, in the format asked for by result_type (JSON here).
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String mResultString;

    RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
