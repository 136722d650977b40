/*
 * Provides a hold-to-talk speech input sheet for the web page. The iFlytek SpeechRecognizer is
 * created and configured in onCreate, before the dialog view exists. Pressing the voice image
 * starts a listening session, and releasing it stops recording. Partial results are parsed into
 * VoiceBean objects and their words are appended to mResult. When the last result arrives the
 * collected text is sent as a success response through the static Hybrid.mCallBackFunction, while
 * an error sends a failure response instead, and when the fragment is destroyed the recognizer is
 * cancelled and released.
 */
package com.midanor.dthybridlib.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.VoiceBean;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别弹框
 */
public class RecognizerDialog extends DialogFragment implements View.OnTouchListener, InitListener {

    private TextView mTvTip;
    private ImageView mIvVoice;
    /**
     * Created in onCreate and used by onTouch and onDestroy, so it exists for the whole life of
     * the fragment.
     */
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Collects text across the partial results of one session. It is cleared after the final
     * result has been reported or after an error.
     */
    private StringBuilder mResult = new StringBuilder();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dthybrid_dialog_voice_recognition, null);
        TextView tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvTip = view.findViewById(R.id.tv_tip);
        mIvVoice = view.findViewById(R.id.iv_voice);
        mIvVoice.setOnTouchListener(this);
        Dialog dialog = new Dialog(getActivity(), R.style.dthybrid_BottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Fixed height of 160 dp converted to pixels, independent of the content size.
            params.height = Tools.dp2px(160);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so the recognizer is ready before the voice image
        // can be touched.
        initSpeechRecognizer();
    }

    private void initSpeechRecognizer() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(getContext(), this);
        mSpeechRecognizer.setParameter("params", null);
        // 设置听写引擎
        mSpeechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mSpeechRecognizer.setParameter("result_type", "json");
        // 设置语言
        mSpeechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        mSpeechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechRecognizer.setParameter("asr_ptt", "0");
    }

    /**
     * Only onResult and onError act; the volume, speech begin and end, and event callbacks are
     * left empty.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Gson gson = new Gson();
            // Each ws entry is one word slot and its cw list holds candidates; the loop takes only
            // the first candidate of each slot and expects every cw list to be non-empty.
            VoiceBean voiceBean = gson.fromJson(recognizerResult.getResultString(), VoiceBean.class);
            if (voiceBean != null && voiceBean.getWs() != null && !voiceBean.getWs().isEmpty()) {
                for (VoiceBean.WsBean wsBean : voiceBean.getWs()) {
                    VoiceBean.WsBean.CwBean cw = wsBean.getCw().get(0);
                    mResult.append(cw.getW());
                }
            }

            // Text accumulates across calls until isLast; for example, partial results ab then cd
            // with isLast true report abcd and then empty the buffer for the next press.
            if (isLast) {
                JSONObject returnData = new JSONObject();
                try {
                    // mResult is stored by reference rather than as a String, so the buffer is
                    // cleared only after the response has been built and sent.
                    returnData.put("result", mResult);
                    String response = new ResultCallBack().onSuccessResult(returnData);
                    // Hybrid.mCallBackFunction is a static field, so the reply goes to whichever
                    // callback it holds when the session ends.
                    Hybrid.mCallBackFunction.onCallBack(response);
                    mResult.delete(0, mResult.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                    String response = new ResultCallBack().onFailResult("失败");
                    Hybrid.mCallBackFunction.onCallBack(response);
                    mResult.delete(0, mResult.length());
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            if (speechError.getErrorCode() == 10118) {//10118 您好像没有说话哦
                Tools.showToast("您好像没有说话哦");
            }
            // Every error, including the no-speech case above, sends a failure carrying the SDK's
            // error description and clears the partial text so the next session starts empty.
            String response = new ResultCallBack().onFailResult(speechError.getErrorDescription());
            Hybrid.mCallBackFunction.onCallBack(response);
            mResult.delete(0, mResult.length());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    @Override
    public void onInit(int status) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A press updates the tip and image and starts a session; release or cancel restores them
        // and stops listening, while moves are ignored.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTvTip.setText("识别中");
                mIvVoice.setImageResource(R.drawable.dthybrid_bg_voice_recognition_pressed);
                mSpeechRecognizer.startListening(recognizerListener);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTvTip.setText("按住说话");
                mIvVoice.setImageResource(R.drawable.dthybrid_bg_voice_recognition);
                mSpeechRecognizer.stopListening();
                break;
            default:
                break;
        }
        // Returning true consumes the gesture, so the matching UP or CANCEL event reaches this
        // listener and stops listening.
        return true;
    }

    //销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel ends any session still running before destroy releases the recognizer; the field
        // must not be used afterwards.
        mSpeechRecognizer.cancel();
        mSpeechRecognizer.destroy();
    }
}
