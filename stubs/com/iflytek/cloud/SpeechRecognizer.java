/*
 * Stand-in for the iFlytek speech recognizer (com.iflytek.cloud, a vendor SDK no registry serves).
 * There is no microphone engine here: a listening session "hears" the text of the setting kept in
 * the SharedPreferences file "iflytek_recognizer" under the key "heard". When the session is
 * stopped, the listener gets that text as one final result, in the JSON format the callers read
 * (ws[].cw[].w; plain text if result_type is "plain"); with no text set it gets error 10118, the
 * engine's "no speech heard" error. Callbacks come on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** The SharedPreferences file and key of the text the recognizer reports as heard. */
    public static final String HEARD_PREFS = "iflytek_recognizer";
    public static final String HEARD_KEY = "heard";

    private static final int ERROR_NO_SPEECH = 10118;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParameters = new HashMap<>();
    private RecognizerListener mListener;
    private int mSession;

    private SpeechRecognizer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        if (listener != null) {
            recognizer.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** A null value removes the parameter; SpeechConstant.PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParameters.clear();
        } else if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final int session = ++mSession;
        mListener = listener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession) {
                    listener.onBeginOfSpeech();
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    /** Ends the recording; the final result (or error) follows on the main thread. */
    public void stopListening() {
        final RecognizerListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        final int session = mSession;
        final String heard = mContext.getSharedPreferences(HEARD_PREFS, Context.MODE_PRIVATE)
                .getString(HEARD_KEY, null);
        final boolean plain = "plain".equals(mParameters.get(SpeechConstant.RESULT_TYPE));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session != mSession) {
                    return;
                }
                listener.onEndOfSpeech();
                if (heard == null || heard.isEmpty()) {
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                } else {
                    listener.onResult(new RecognizerResult(plain ? heard : toIatJson(heard)), true);
                }
            }
        });
    }

    /** Drops the running session; its listener hears nothing more. */
    public void cancel() {
        mSession++;
        mListener = null;
    }

    public boolean destroy() {
        cancel();
        mMainHandler.removeCallbacksAndMessages(null);
        return true;
    }

    private static String toIatJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject()
                    .put("sn", 1)
                    .put("ls", true)
                    .put("bg", 0)
                    .put("ed", 0)
                    .put("ws", new JSONArray().put(segment))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
