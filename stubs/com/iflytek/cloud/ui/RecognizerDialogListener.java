/*
 * Stand-in for the iFlytek SDK's RecognizerDialogListener (com.iflytek.cloud.ui, a vendor SDK no
 * registry serves): the result callbacks of the SDK's recognizer dialog.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
