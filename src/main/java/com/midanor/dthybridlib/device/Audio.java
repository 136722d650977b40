/*
 * Serves page calls for audio. It records the microphone to a timestamped file under recordAudio
 * on external storage, uploads that file through UploadFileController when recording stops, and
 * reports the result back to the page. It also downloads http(s) audio into the same folder and
 * plays, pauses, resumes or stops one local file at a time. The recorder, player, current file
 * ids, elapsed seconds, tick handler and one pending listener are all static fields of Hybrid, so
 * all entry points share one session. A recording runs as start, then optionally onRecordEnd, then
 * stop, and the upload outcome arrives later in onUploadSuccess or onUploadFail.
 * Hybrid.mCallBackFunction is the listener for record end, play end and speech recognition alike,
 * so registering one replaces any other.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.midanor.dthybridlib.bean.VoiceBean;
import com.midanor.dthybridlib.internal.controller.UploadFileController;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.midanor.dthybridlib.ui.RecognizerDialog;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Audio implements UploadFileController.UploadCallback {
    /**
     * Holds one download callback at a time; a second download started before the first answers
     * overwrites it, and both results then go to the later caller.
     */
    private CallBackFunction mDownloadCallback;
    /**
     * Set only on a stop that begins an upload; onUploadSuccess and onUploadFail answer through it
     * and do not clear it.
     */
    private CallBackFunction mStopRecordCallback;
    private BridgeWebView webView;
    private Context context;
    private UploadFileController mController;
    private File mRecordFileDir;

    public Audio(BridgeWebView webView, Context context) {
        super();
        this.webView = webView ;
        this.context = context;
        mController = new UploadFileController(this);
        // mkdir creates only the last level and its result is ignored, so a missing folder first
        // shows up when prepare or the download write fails.
        mRecordFileDir = new File(Environment.getExternalStorageDirectory(), "recordAudio");
        if (!mRecordFileDir.exists()) {
            mRecordFileDir.mkdir();
        }
    }

    private final static String TAG = "Hybrid_Audio";
    /**
     * 下载结果:成功
     */
    private final int REQUEST_FLAG_SUCCESS = 0;
    /**
     * 下载结果:失败
     */
    private final int REQUEST_FLAG_FAIL = 1;
    /**
     * Seconds, compared with whole elapsed seconds in the tick, so the automatic stop fires at the
     * first tick once 61 s have passed, e.g. currentTime 61 > 60.
     */
    private final int MAX_RECORD_DURATION = 60;
    /**
     * Stop requires a duration above this, so Hybrid.mTime must have reached at least 2.
     */
    private final int MIN_RECORD_DURATION = 1;
    private long mStartTime;//开始录制的时间
    private int mDuration;//录制时长 单位秒

    //开始录音
    public void startRecord(String data, CallBackFunction function) {

        // The shared handler must be set first: startRecord posts the tick on Hybrid.mHandler, and
        // stopRecord later clears it and sets it to null.
        Hybrid.mHandler = mHandler;
        startRecord(function);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs Audio; it only runs the posted tick runnable.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Nothing is sent back on a successful start; the page only hears of this recording through
     * stop or through the onRecordEnd listener.
     */
    private void startRecord(CallBackFunction function) {
        final String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        // The caller gets a failure at once and the permission request (code 11) runs
        // unattended, so the page must call again once it is granted. The context must be an
        // Activity.
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
            function.onCallBack(new FailResult("请先授予录音权限").toJson());
            ActivityCompat.requestPermissions((Activity) context, permissions, 11);
            return;
        }
        // Any recorder left from an earlier start is released, so only one recorder is held in
        // Hybrid.recorder at a time.
        if (Hybrid.recorder != null) {
            Hybrid.recorder.release();
        }
        recorder = new MediaRecorder();
        Hybrid.recorder = recorder;
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // A 3GP container with AAC audio is written to "<current millis>.aac"; that name becomes
        // Hybrid.mediaId, later the upload path and the returned localAudioId.
        File file = new File(mRecordFileDir, System.currentTimeMillis() + ".aac");
        Hybrid.mediaId = file.getName();
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            // The clock starts only after start() succeeds, so elapsed time excludes prepare.
            mStartTime = System.currentTimeMillis();
            Log.d(TAG, "开始录音");
            Log.d(TAG, "开启定时器==" + Hybrid.mTime);
            // The first tick runs one second after recording begins.
            Hybrid.mHandler.postDelayed(runnable, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            // The recorder is released and cleared on a prepare failure, so a later stop finds no
            // recording; no tick was posted.
            recorder.release();
            Hybrid.recorder = null;
            function.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Each tick computes whole seconds since mStartTime, stores them in Hybrid.mTime and reposts
     * itself; an exception ends the loop because nothing is reposted.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                int currentTime = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
                if (currentTime > MAX_RECORD_DURATION) {
                    Log.w(TAG, "time > 60==" + Hybrid.mTime);
                    // The onRecordEnd listener, which may be null, serves as the stop callback,
                    // and mDuration is forced to 60 regardless of Hybrid.mTime.
                    stopRecord(Hybrid.mCallBackFunction, false);
                    Log.d(TAG, "时间过长,已自动停止");
                } else {
                    Hybrid.mTime = currentTime;
                    Log.d(TAG, "当前已录制的时刻：" + Hybrid.mTime);
                    Hybrid.mHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Read by onUploadSuccess: after a manual stop the result goes to both the stop caller and the
     * onRecordEnd listener, while after a forced stop the listener already is the stop callback
     * and is answered once.
     */
    private boolean mIsManualStop;

    public void stopRecord(String data, CallBackFunction function) {
        stopRecord(function, true);
    }

    /**
     * 是否强制停止 如：超过最大录制时间时采取提交录音任务的模式
     *
     * @param isManualStop true: 手动停止； false：强制停止
     */
    private void stopRecord(CallBackFunction mStopRecordCallback, boolean isManualStop) {
        // Hybrid.mTime changes only once per tick, so it can lag real time by up to a second, e.g.
        // a stop at 5.9 s after the 5 s tick reads 5.
        mDuration = Hybrid.mTime;
        if (!isManualStop) {//强制停止时录制时间默认设上限值
            mDuration = MAX_RECORD_DURATION;
        }
        mIsManualStop = isManualStop;
        // Needs mTime of at least 2. A stop after 1.8 s reads mTime 1: the caller hears that the
        // recording is too short, and it keeps running.
        if (Hybrid.recorder != null && mDuration > MIN_RECORD_DURATION) {
            Log.d(TAG, "录制结束");
            // Stop, reset and release run in this order, and the file is complete before the
            // upload reads it from recordAudio plus Hybrid.mediaId.
            Hybrid.recorder.stop();
            Hybrid.recorder.reset();
            Hybrid.recorder.release();
            //上传音频文件
            mController.uploadAudio(mRecordFileDir.getAbsolutePath() + File.separator + Hybrid.mediaId);
            this.mStopRecordCallback = mStopRecordCallback;
            Hybrid.recorder = null;
            Hybrid.mTime = 0;
            // Removing every pending message ends the tick loop; because the handler is then null,
            // the next recording must start through the public startRecord that sets it again.
            Hybrid.mHandler.removeCallbacksAndMessages(null);
            Hybrid.mHandler = null;
        } else if (Hybrid.recorder != null) {
            mStopRecordCallback.onCallBack(new FailResult("录音时间太短").toJson());
        }
    }

    //录制状态变化回调
    public void onRecordEnd(String data, CallBackFunction mCallBackFunction) {
        if (Hybrid.recorder == null) {
            mCallBackFunction.onCallBack(new ResultCallBack().onFailResult("没有录制进行中"));
            return;
        }
        Hybrid.mCallBackFunction = mCallBackFunction;
    }

    @Override
    public void onUploadSuccess(String string) {
        // Success payload: mediaId is the string from the upload, localAudioId the local file
        // name, and duration the whole seconds from mDuration.
        JSONObject o = new JSONObject();
        String result;
        try {
            o.put("mediaId", string);
            o.put("localAudioId", Hybrid.mediaId);
            o.put("duration", mDuration);
            result = new ResultCallBack().onSuccessResult(o);
            if (mStopRecordCallback != null) {
                mStopRecordCallback.onCallBack(result);
            }
            if (mIsManualStop && Hybrid.mCallBackFunction != null) {//强制停止时不走全局回调
                Hybrid.mCallBackFunction.onCallBack(result);
            }
            // The listener and Hybrid.mediaId are cleared after each upload, so a later
            // onRecordEnd needs a new recording.
            Hybrid.mCallBackFunction = null;
            Hybrid.mediaId = "";
        } catch (JSONException e) {
            e.printStackTrace();
            if (mStopRecordCallback != null) {
                mStopRecordCallback.onCallBack(new FailResult().toJson());
            }
        }
    }

    @Override
    public void onUploadFail() {
        if (mStopRecordCallback != null) {
            mStopRecordCallback.onCallBack(new FailResult().toJson());
        }
        Hybrid.mCallBackFunction = null;
    }

    /**
     * Bound to the main Looper, so replies that start on network threads reach the bridge on the
     * main thread; what 0 carries the saved file name and what 1 means failure.
     */
    private Handler downLoadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQUEST_FLAG_SUCCESS) {
                Map<String, String> map = new HashMap<>();
                map.put("localAudioId", (String) msg.obj);
                mDownloadCallback.onCallBack(new SuccessResult(map).toJson());
            } else if (msg.what == REQUEST_FLAG_FAIL) {
                mDownloadCallback.onCallBack(new FailResult("下载失败").toJson());
            }
            super.handleMessage(msg);
        }
    };

    //下载
    public void download(String data, CallBackFunction mDownloadCallback) {
        String mediaId = "";
        try {
            JSONObject object = new JSONObject(data);
            mediaId = object.getString("mediaId");
            if (mediaId.startsWith("https://") || mediaId.startsWith("http://")) {
                this.mDownloadCallback = mDownloadCallback;
                downloadMedia(mediaId);
            } else {
                mDownloadCallback.onCallBack(new FailResult("参数内容错误").toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mDownloadCallback.onCallBack(new FailResult().toJson());
        }
    }

    private void downloadMedia(String url) {
        // A new client is built for each download, and enqueue runs both callbacks on an OkHttp
        // background thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Message m = new Message();
                        m.what = REQUEST_FLAG_FAIL;
                        downLoadHandler.sendMessage(m);
                    }
                };
                // Handler.sendMessage works from any thread, and the message is handled on the
                // main Looper as above.
                new Thread(runnable).start();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response throws out of onResponse before any message is sent.
                if (!response.isSuccessful()) {
                    throw new IOException("Failed to download file: " + response);
                }
                // Saved beside the recordings with a millis name, so play can later open it by the
                // returned name.
                final File fileName = new File(mRecordFileDir, System.currentTimeMillis() + ".aac");
                FileOutputStream fos = new FileOutputStream(fileName.getAbsolutePath());
                try {
                    // The whole body is read into memory and then written in one call.
                    fos.write(response.body().bytes());
                } catch (IOException e) {
                    // A failed write deletes the partial file and rethrows, and finally closes the
                    // stream in both cases.
                    fileName.delete();
                    throw e;
                } finally {
                    fos.close();
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Message m = new Message();
                        m.obj = fileName.getName();
                        m.what = REQUEST_FLAG_SUCCESS;
                        downLoadHandler.sendMessage(m);
                    }
                };
                new Thread(runnable).start();
            }
        });
    }

    //播放
    public void play(String data, CallBackFunction mCallBackFunction) {
        String result;
        try {
            JSONObject object = new JSONObject(data);
            String localAudioId = object.getString("localAudioId");
            playMedia(localAudioId);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(result);
        }
    }

    private void playMedia(final String localAudioId) {
        // Acts as a toggle. If any player exists, whatever id is passed, it is torn down and the
        // new file is not started, while Hybrid.localAudioId stays set and no play-end listener is
        // told.
        if (Hybrid.mMediaPlayer == null) {
            Hybrid.mMediaPlayer = new MediaPlayer();
            Hybrid.localAudioId = localAudioId;
            File audioDir = new File(Environment.getExternalStorageDirectory(), "recordAudio");
            File audioFile = new File(audioDir, localAudioId);
            try {
                // Rejects ids that resolve outside recordAudio, e.g. "../x". The IOException is
                // caught below, the player is released and the failure reaches the caller.
                if (!isInsideDir(audioDir, audioFile)) {
                    throw new IOException("Invalid localAudioId: " + localAudioId);
                }
                Hybrid.mMediaPlayer.setDataSource(audioFile.getAbsolutePath());
                Hybrid.mMediaPlayer.prepare();
                Hybrid.mMediaPlayer.start();
                // On natural completion stopMedia runs with the auto flag, which answers the
                // play-end listener and releases the player.
                Hybrid.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.d(TAG, "播放完了");
                        stopMedia(localAudioId, true);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                Hybrid.mMediaPlayer.release();
                Hybrid.mMediaPlayer = null;
                Hybrid.localAudioId = null;
                // Wrapped and rethrown so that play sends the failure reply after the shared state
                // is cleared.
                throw new IllegalStateException(e);
            }
        } else {
            Hybrid.mMediaPlayer.reset();
            Hybrid.mMediaPlayer.release();
            Hybrid.mMediaPlayer = null;
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments, and appending the separator keeps a sibling
     * such as recordAudio2 from matching. For example, /sdcard/recordAudio/a.aac is inside,
     * /sdcard/recordAudio itself is not, and a path that cannot be resolved counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //暂停
    public void pause(String data, CallBackFunction mCallBackFunction) {
        String result;
        try {
            JSONObject object = new JSONObject(data);
            String localAudioId = object.getString("localAudioId");
            pauseMedia(localAudioId);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(result);
        }
    }

    private void pauseMedia(String localAudioId) {
        // Ignored with no reply when the id is not the current one or nothing is playing.
        if (localAudioId.equals(Hybrid.localAudioId) && Hybrid.mMediaPlayer != null && Hybrid.mMediaPlayer.isPlaying()) {
            Hybrid.mMediaPlayer.pause();
        }
    }

    //恢复播放
    public void resume(String data, CallBackFunction mCallBackFunction) {
        String result;
        try {
            JSONObject object = new JSONObject(data);
            String localAudioId = object.getString("localAudioId");
            resumeMedia(localAudioId);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(result);
        }
    }

    private void resumeMedia(String localAudioId) {
        // Restarts only a paused player for the same id; start() continues from the paused
        // position.
        if (localAudioId.equals(Hybrid.localAudioId) && Hybrid.mMediaPlayer != null && !Hybrid.mMediaPlayer.isPlaying()) {
            Hybrid.mMediaPlayer.start();
        }
    }

    //停止播放
    public void stop(String data, CallBackFunction mCallBackFunction) {
        String result;
        try {
            JSONObject object = new JSONObject(data);
            String localAudioId = object.getString("localAudioId");
            // The explicit stop passes false, which stopMedia only logs; the listener gets the
            // same payload as on completion.
            stopMedia(localAudioId, false);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ResultCallBack().onFailResult("失败");
            mCallBackFunction.onCallBack(result);
        }
    }

    private void stopMedia(String localAudioId, boolean isAutoStop) {
        // Notifies the onPlayEnd listener at most once, then clears it. stop runs only while
        // playing; the player is always released.
        if (localAudioId.equals(Hybrid.localAudioId)) {//只处理当前播放的音频
            Log.d(TAG, "是否自动播放完了:" + isAutoStop);
            if (Hybrid.mCallBackFunction != null) {//仅在注册了播放结束回调时通知
                JSONObject object = new JSONObject();
                String result;
                try {
                    object.put("localAudioId", localAudioId);
                    result = new ResultCallBack().onSuccessResult(object);
                    Hybrid.mCallBackFunction.onCallBack(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = new ResultCallBack().onFailResult("失败");
                    Hybrid.mCallBackFunction.onCallBack(result);
                }
                Hybrid.mCallBackFunction = null;
            }
            if (Hybrid.mMediaPlayer != null) {
                if (Hybrid.mMediaPlayer.isPlaying()) {
                    Hybrid.mMediaPlayer.stop();
                }
                Hybrid.mMediaPlayer.reset();
                Hybrid.mMediaPlayer.release();
            }
            Hybrid.mMediaPlayer = null;
            Hybrid.localAudioId = null;
        }
    }

    //播放状态变化回调
    public void onPlayEnd(String data, CallBackFunction mCallBackFunction) {
        // Registered with no check that anything is playing, and it replaces any record-end or
        // recognition listener.
        Hybrid.mCallBackFunction = mCallBackFunction;
    }

    //语音识别
    public void translateVoice(String data, CallBackFunction mCallBackFunction) {
        // Registered before parsing. If "showMode" is missing, no dialog opens and a failure is
        // reported.
        Hybrid.mCallBackFunction = mCallBackFunction;
        String showMode;
        try {
            JSONObject object = new JSONObject(data);
            showMode = object.getString("showMode");
            startTranslateVoice();
        } catch (Exception e) {
            e.printStackTrace();
            mCallBackFunction.onCallBack(new ResultCallBack().onFailResult("失败"));
        }
    }

    private void startTranslateVoice() {
            RecognizerDialog recognizerDialog = new RecognizerDialog();
            // The context must be an AppCompatActivity for the dialog's fragment manager.
            recognizerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Recognizer");
    }

    /**
     * Holds the same recorder as Hybrid.recorder; the stop and release paths work through
     * Hybrid.recorder.
     */
    private MediaRecorder recorder;
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Results arrive only when the flag is true; any with false are dropped. The first
            // candidate word of each ws entry is joined, so every entry needs at least one cw, and
            // an empty ws sends an empty string.
            if (b) {
                Log.d("Result:", recognizerResult.getResultString());
                Gson gson = new Gson();
                VoiceBean voiceBean = gson.fromJson(recognizerResult.getResultString(), VoiceBean.class);
                StringBuilder builder = new StringBuilder();
                if (voiceBean != null && voiceBean.getWs() != null && !voiceBean.getWs().isEmpty()) {
                    for (VoiceBean.WsBean bean : voiceBean.getWs()) {
                        builder.append(bean.getCw().get(0).getW());
                    }
                }
                String result = new ResultCallBack().onSuccessResult(builder.toString());
                Hybrid.mCallBackFunction.onCallBack(result);
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Recognition errors go to the shared listener with the library's error description.
            String result = new ResultCallBack().onFailResult(speechError.getErrorDescription());
            Hybrid.mCallBackFunction.onCallBack(result);
        }
    };
}
