/*
 * Records speech while the mic image is held and turns it into a search query with the iFlytek
 * recognizer. initView creates the recognizer and asks for RECORD_AUDIO. Pressing the image sets
 * the dictation parameters and starts listening, and releasing it stops listening. Each JSON
 * result is parsed into a VoiceBean and kept in mResultList; on the last one, startSearch joins
 * the words, marks this screen's result OK and opens SearchActivity with the text. The two wave
 * views are enabled once speech begins and redrawn on volume callbacks.
 */
package com.midanor.dtsearch.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtsearch.R;
import com.midanor.dthybridlib.bean.VoiceBean;
import com.midanor.dtsearch.view.WaveView;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

@Router("SearchVoiceActivity")
public class SearchVoiceActivity extends BaseActivity implements View.OnTouchListener, InitListener {

    private ImageView ivClose;
    private WaveView wave1, wave2;
    private ImageView ivSearchVoice;
    private static String TAG = SearchVoiceActivity.class.getSimpleName();
    private SpeechRecognizer mIat;
    /**
     * Partial results of a recording in arrival order; startSearch reads them all.
     */
    private List<VoiceBean> mResultList = new ArrayList<>();


    /**
     * Callbacks from mIat while listening; they drive the waves and collect the results.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "开始说话");
            wave1.setEnabled(true);
            wave2.setEnabled(true);
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            // Each partial result is parsed from JSON into a VoiceBean before it is stored.
            VoiceBean voiceInfo = new Gson().fromJson(results.getResultString(), VoiceBean.class);
            mResultList.add(voiceInfo);
            // Only the last result triggers the search, so earlier parts wait in mResultList until
            // then.
            if (isLast) {
                startSearch();
            }
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(TAG, error.getPlainDescription(true));
            // Error 10118 is the only code that shows a toast; every error is logged.
            if (error.getErrorCode() == 10118) {
                Tools.showToast("您好像没有说话哦");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
            // Both waves are redrawn on each volume change; the volume value itself is not read.
            wave1.postInvalidate();
            wave2.postInvalidate();
        }
    };


    public void onFailed() {
        // Shown when audio permission is denied. The dialog cannot be dismissed by back or an
        // outside tap, and its positive button opens this app's details page in system settings.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission)
                .setMessage(R.string.voice_permission)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public int initLayout() {
        return R.layout.dtsearch_activity_voice;
    }

    @Override
    protected void findView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivSearchVoice = (ImageView) findViewById(R.id.iv_search_voice);
        wave1 = (WaveView) findViewById(R.id.waveView1);
        wave2 = (WaveView) findViewById(R.id.waveView2);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This activity is the init listener, so the init result arrives in onInit.
        mIat = SpeechRecognizer.createRecognizer(SearchVoiceActivity.this, this);

        // The waves stay disabled until onBeginOfSpeech enables them.
        wave1.setEnabled(false);
        wave2.setEnabled(false);
        // Permission is requested on start; recording itself waits for a press on the mic image.
        checkPermission();
    }

    @Override
    protected void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A touch listener rather than a click listener, so that press and release map to start
        // and stop.
        ivSearchVoice.setOnTouchListener(this);
    }

    private void startRecord() {
        // Parameters are reset and set again before each listen.
        setParam();
        int ret = mIat.startListening(mRecognizerListener);
        // The return code is only logged.
        Log.d(TAG, "听写码：---------" + ret);
    }

    private void checkPermission() {
        // Only denial is handled; a grant needs no action here.
        AndPermission.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onFailed();
                    }
                }).start();
    }

    private void startSearch() {
        StringBuilder sb = new StringBuilder();
        for (VoiceBean voiceInfo : mResultList) {
            // Results without word segments are skipped.
            if (voiceInfo != null && voiceInfo.getWs() != null && !voiceInfo.getWs().isEmpty()) {
                for (VoiceBean.WsBean wsBean : voiceInfo.getWs()) {
                    // Takes the first candidate of each segment and appends its text when it is
                    // not empty.
                    VoiceBean.WsBean.CwBean cw = wsBean.getCw().get(0);
                    if (!TextUtils.isEmpty(cw.getW())) {
                        sb.append(cw.getW());
                    }
                }
            }
        }
        String string = String.valueOf(sb);
        Log.d(TAG, "搜索结果：" + string);
        // Set before opening SearchActivity; the SearchActivity that started this screen sees
        // RESULT_OK and finishes.
        setResult(RESULT_OK);
        turnToActivity(SearchActivity.class, string);
    }

    /**
     * 听写参数设置
     *
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置方言
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (mIat != null) {
            // cancel ends any session in progress before destroy releases the recognizer.
            mIat.cancel();
            mIat.destroy();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "结束说话");
                // Release or cancel disables and redraws the waves, then stops listening; the
                // final result arrives through onResult with isLast set.
                wave1.setEnabled(false);
                wave2.setEnabled(false);
                wave1.postInvalidate();
                wave2.postInvalidate();
                mIat.stopListening();
                break;
        }

        // Consuming every event keeps the later UP or CANCEL of the gesture coming to this
        // listener.
        return true;
    }

    @Override
    public void onInit(int i) {
        Log.d(TAG, "SpeechRecognizer init() code = " + i);
        // A failed init is only logged; a later press still tries to listen.
        if (i != ErrorCode.SUCCESS) {
            Log.d(TAG, "初始化失败，错误码：" + i);
        }
    }
}
