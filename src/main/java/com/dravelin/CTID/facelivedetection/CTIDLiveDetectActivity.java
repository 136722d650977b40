/*
 * Runs a face liveness check on a camera preview and returns a cropped face photo, or a failure
 * reason code, to the calling activity. Preview frames pass through onPreviewFrame in two phases.
 * In the guide phase, qualityCheckForGuide requires one well-placed face and keeps the three
 * best-scoring frames. In the action phase, which starts when the nod prompt sound finishes,
 * FaceLiveDetectWrapper checks three movements in turn, and the first is also confirmed from
 * accelerometer samples collected by SensorManagerHelper. Two Timer-based counters share state
 * with the main thread by posting to mHandler: one limits the whole check and one holds frames
 * after the first action. Most exits go through finishActivity or FinshMySelfUnusua, which set a
 * result Bundle holding check_pass and mBadReason; on success, the pass sound's completion
 * listener sets the result instead.
 */
package com.dravelin.CTID.facelivedetection;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.CTID.facedetectv1small.EyeLocate;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetect;
import com.dravelin.CTID.facelivedetection.utils.FaceLiveDetectWrapper;
import com.dravelin.CTID.facelivedetection.utils.FileUtils;
import com.dravelin.CTID.facelivedetection.utils.LogUtil;
import com.dravelin.CTID.facelivedetection.utils.LogcatFileManager;
import com.dravelin.CTID.facelivedetection.utils.StringUtils;
import com.dravelin.CTID.facelivedetection.utils.TimeUtils;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.SensorManagerHelper;
import com.dravelin.CTID.utilty.SurfaceDraw;
import com.dravelin.CTID.utilty.ToolsUtilty;
import com.yx.dtcard.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own surface, preview-frame and autofocus callback. Opening the camera in
 * surfaceCreated, starting preview in surfaceChanged and analysing frames in onPreviewFrame
 * therefore all happen in this class, and Handler.Callback backs mHandler.
 */
@TargetApi(9)
@SuppressLint({"HandlerLeak", "InlinedApi"})
public class CTIDLiveDetectActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusCallback, Handler.Callback {

    //活体检测总倒计时，倒计时结束则检测超时
    class MyTimeCount {
        /**
         * Tick period in milliseconds, used as both the schedule delay and the period. Each tick
         * subtracts time / 1000 from unFinished, so 1000 gives one second per tick.
         */
        private int time;               //计时间隔
        public int unFinished = 0;      //剩余秒数
        private Timer mTimer = null;
        private TimerTask mTimerTask = null;
        private int timeSize = 1 * 10 * 1000;

        /**
         * With (20000, 1000), unFinished starts at 20; i / 1000 is already integer division, so
         * the floor changes nothing. A full run reaches 0 after 20 ticks.
         */
        public MyTimeCount(int i, int j) {
            timeSize = i;
            time = j;
            unFinished = (int) Math.floor(i / 1000);  //向下取整
        }

        public void startTimer() {
            // A cancelled Timer or TimerTask cannot be scheduled again, so any previous pair is
            // cancelled and fresh ones are built. unFinished is not reset here, so a restart
            // continues from the remaining count.
            stopTimer();
            if (mTimer == null) {
                mTimer = new Timer();
            }

            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, so the display update and the
                        // timeout are posted to mHandler and run on the main thread. Once
                        // unFinished is 0, later ticks do nothing, but the timer keeps running
                        // until stopTimer.
                        if (unFinished > 0) {
                            unFinished = unFinished - (int) Math.floor(time / 1000);
                            LogUtil.i("info", "倒计时---" + unFinished);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCountDownShow(unFinished);
                                    // Reaching zero is the overall timeout. Frames stop being
                                    // processed, mOnPause is cleared so the onPause caused by
                                    // finishing does not run finishActivity again, and
                                    // finishActivity reports reason 008 through its failure path.
                                    if (unFinished == 0) {
                                        isLiveDetectstart = false;
                                        mOnPause = false;
                                        mBadReason = "008";
                                        finishActivity();
                                    }
                                }
                            });
                        }
                    }
                };

            }

            if (mTimer != null && mTimerTask != null) {
                Log.i(TAG69, "time=" + time);
                // The first tick fires one period after start, so the countdown digits first
                // change one second in.
                mTimer.schedule(mTimerTask, time, time);
            }
        }

        public void stopTimer() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }

        public void cancel() {
            stopTimer();
        }

        public void start() {
            startTimer();
        }

    }

    //单个动作的计时
    class MyTimeCounttm {
        private int time;               //计时间隔
        public int unFinished = 0;      //剩余秒数
        private Timer mTimertm = null;
        private TimerTask mTimerTasktm = null;
        private int timeSize = 1 * 10 * 1000;

        /**
         * Built with (20000, 1000) like the overall counter, giving 20 one-second ticks.
         * onPreviewFrame reads unFinished directly to decide whether to hold frames.
         */
        public MyTimeCounttm(int i, int j) {
            timeSize = i;
            time = j;
            unFinished = (int) Math.floor(i / 1000);  //向下取整
        }

        public void startTimer() {
            stopTimer();
            if (mTimertm == null) {
                mTimertm = new Timer();
            }

            if (mTimerTasktm == null) {
                mTimerTasktm = new TimerTask() {
                    @Override
                    public void run() {
                        // Unlike the overall counter, this one stops its own timer on the first
                        // tick after unFinished has reached 0.
                        if (unFinished > 0) {
                            unFinished = unFinished - (int) Math.floor(time / 1000);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // With a start of 20, the flag first turns true on the third
                                    // tick, when unFinished is 17. The runnable reads unFinished
                                    // when it runs on the main thread, not when it was posted.
                                    if (unFinished < 18) {   //减两秒的延迟
                                        isLiveDetectslown = true;
                                    }
                                }
                            });
                        } else {
                            unFinished = 0;
                            stopTimer();
                        }
                    }
                };

            }

            if (mTimertm != null && mTimerTasktm != null) {
                mTimertm.schedule(mTimerTasktm, time, time);
            }
        }

        public void stopTimer() {
            if (mTimertm != null) {
                mTimertm.cancel();
                mTimertm = null;
            }

            if (mTimerTasktm != null) {
                mTimerTasktm.cancel();
                mTimerTasktm = null;
            }
        }

        public void cancel() {
            stopTimer();
        }

        public void start() {
            startTimer();
        }

    }

    private static final String TAG32 = "FaceLiveDetectSDK32";
    private static final String TAG67 = "FaceLiveDetectSDK67";
    private static final String TAG998 = "FaceLiveDetectSDK998";

    private final String TAG30 = "FaceLiveDetectSDK30";
    private final String TAG31 = "FaceLiveDetectSDK31";
    private final String TAG39 = "FaceLiveDetectSDK39";
    private final String TAG41 = "FaceLiveDetectSDK41";
    private final String TAG38 = "FaceLiveDetectSDK38";
    private final String TAG = "FaceLiveDetectSDK";
    private final String TAG33 = "FaceLiveDetectSDK33";
    private final String TAG35 = "FaceLiveDetectSDK35";
    private final String TAG34 = "FaceLiveDetectSDK34";
    private final String TAG23 = "FaceLiveDetectSDK23";
    private final String TAG2 = "FaceLiveDetectSDK2";
    private final String TAG69 = "FaceLiveDetectSDK69";
    private final String TAG70 = "FaceLiveDetectSDK70";
    private final String TAG71 = "FaceLiveDetectSDK71";
    private final String TAG72 = "FaceLiveDetectSDK72";
    private final String TAG200 = "FaceLiveDetectSDK200";
    private final String TAG300 = "FaceLiveDetectSDK300";
    private final String TAG28 = "FaceLiveDetectSDK28";
    private final String TAG88 = "FaceLiveDetectSDK88";

    private Camera mCamera;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    // isLiveDetectstart gates onPreviewFrame: it is cleared on timeout, on failure and when all
    // actions pass, and set again in surfaceChanged and when the nod prompt ends. isLivePassed is
    // set only when the third action passes, and mFileCallback keeps bitmaps only while it is
    // true.
    private boolean isLivePassed, isLiveDetectstart = true, isNeedMirror;
    private boolean isGuidePassed;                                        //质量检测是否通过
    private long lastUpdateTime;
    private TextView txtMessage, mVerticalTv, mLightv;
    private ImageView mTenTv, mBitsTv;
    private SurfaceDraw mSurfaceRect = null;

    // Indices into mByteLastPass and mfloatScore of the highest and second-highest scored frames,
    // chosen when the nod prompt sound completes.
    private int mSavePicBestIndex = 0;
    private int mSavePicBestIndexS = 0;
    private boolean mIsNeedSaveSD = false;                                    //是否需要保存到SD卡
    private boolean mIsNeedAddWarteLog = true;                                //是否添加水印
    // Set when the computed display orientation is 270; onPreviewFrame then runs each frame
    // through UVCYuvFlip.
    private boolean mIsNeedUpsideDown = false;
    // Enables the guide-phase continuity check. It is switched on after five qualifying frames and
    // off when the nod prompt ends.
    private boolean mIsNeedContinuousCheck = false;
    private boolean mIsNeedShowText = true;                                //是否需要显示操作问题说明

    // Bitmaps delivered by FileUtils.savePicByBlur through mFileCallback; setExtraForIntent reads
    // the first two.
    private ArrayList<Bitmap> mBitmapList = null;
    // Holds at most three frames, kept index-aligned with mfloatScore so that slot i of each
    // describes the same frame.
    private ArrayList<byte[]> mByteLastPass = null;   //记录过筛的图像帧
    // Quality scores of the kept frames; slot i scores mByteLastPass entry i.
    private float[] mfloatScore = null;

    // Static so that the static initSdk can reach it. onCreate builds a new wrapper before calling
    // initSdk.
    private static FaceLiveDetectWrapper liveDetProc = null;
    private FaceDetect faceDetectSDK = null;

    private String cachePath = null;

    // Cleared by the guide handler's last step. After that, guide-phase frames are no longer
    // quality checked.
    private boolean mIsGuaderStart = true;                                //是否开启二次筛检测

    // Preallocated output buffers for ten face points and ten rectangles, reused by every
    // liveDetecting call.
    private PointF[] facePointDist = new PointF[10];
    private FaceDetect.THIDFaceRect[] faceDetcRect = new FaceDetect.THIDFaceRect[10];

    // Last value from onGraze. Frames are dropped with a hold-upright prompt while it is at most 9
    // and the vertical check is on; because it starts at 0, frames wait for the first sensor
    // reading.
    private float mSignAcceleration = 0.0f; //加速度监听的标签
    // faceNum and nStatusSign3D hold the last algorithm result. nofaceNum counts frames without a
    // face and is reset only by a single-face frame.
    private int faceNum = 0, nStatusSign3D = 7,
            nofaceNum = 0;
    private int mStatusSignT2;
    private boolean isStartCheckContinuous = true;
    // Counts frames with more than one face since the last single-face frame; the ninth such frame
    // ends the check with reason 002.
    private int mLotsFaceNum = 0;
    // Counts frames examined while mMovemen is 5. At most five are examined, and a NoError state
    // on the fourth fails the check.
    private int mStartCheck3D = 0;
    // nStatusSignlook is set to 2 when the 3D state is IsLive, and this counts as an action pass
    // just like a statusSign of 2.
    private int nStatusSign = 0, nStatusSignlook = 0;
    // True only for the first action, so the accelerometer confirmation in onPreviewFrame applies
    // to that action alone.
    private boolean nStatusSignlookN = true;

    // nSuccessCnt counts actions passed so far, and three ends the check successfully. ntimes
    // indexes positionstwo for the next action to configure.
    private int nSuccessCnt = 0;
    private int ntimes = 0;
    // delecteNext marks that the next action still has to be sent to the wrapper. mOnPause lets
    // onPause end the check until a finishing path clears it. mIsContinuityCheck enables both the
    // action-phase continuity failure and accelerometer recording, and is cleared after the first
    // action.
    private boolean delecteNext = true, mOnPause = true,
            mIsContinuityCheck = true;
    // Current movement method sent to the wrapper; it is -100 until surfaceCreated sets Idle. Only
    // the value 2 records sensor samples and triggers the accelerometer test.
    private int mMovemen = -100,
            mtype, type;

    // isLiveDetectslown, together with mMyTimeCounttm, holds action processing after the first
    // action passes. isPhoneVerticalCheck is cleared once the guide phase accepts five frames.
    private boolean isLiveDetectslown = true, isPhoneVerticalCheck = true;

    private Vibrator vibrator = null;

    private Random random = null;

    //活体检测的动作序列
    private int[] positionstwo = {2, 1, LiveDetect.THIDMovementType.Movement3D.ordinal()};

    // Number of frames stored in the best-three buffer; once it reaches 3, new frames replace
    // stored ones instead. It is reset to 0 together with the buffer on a guide-phase continuity
    // failure.
    private int mSaveBitmapIndex = 0;

    // Cache-directory files written by getFaceCutImage: the crop, its resized copy, and the
    // watermarked copy.
    private String BESTPICFILEPATH = "",
            BESTPICFILEPATHSUO = "", BESTPICFILEPATHSUOTAMP = "";

    private String mTimeNow = "";

    // mFinsh is cleared on a successful result, so finishActivity leaves finishing to the pass
    // sound's completion listener.
    private boolean mFinsh = true, mIsRSA = false;

    // Screen size read in onCreate, used to size the preview and to draw the overlay.
    private int heightPixels, widthPixels;

    // Rolling window of the last 30 accelerometer values from onShake, analysed by
    // getLiminalValue.
    private ArrayList<Double> sensorValues = new ArrayList<Double>();

    // Created in onCreate with this activity as its callback. The timers post runnables to it so
    // that their UI work runs on the main thread.
    private Handler mHandler = null;

    boolean isShake = false, isNod = false;
    private LinearLayout mShakeLinearLayout, llNod, mSuccessPicLinearLayout,
            mNodJustLinearLayout;
    private ImageView imgShake, imgNod, imgNodjust, mFaceMakePartyIv,
            mFaceMakeoutlineIv;

    private AnimationDrawable adShake, adNod, adNodjust;

    private Animation mAlphaSuccessAnim, mNodOutAnim, mShowAnim;

    private MediaPlayer mediaPlayerpass, mediaPlayershake,
            mediaPlayernodJust, mediaPlayernod, mediaPlayerFaceInSides;

    // Keeps the five newest blurred bitmaps and drops the oldest; bitmaps that arrive while
    // isLivePassed is false are ignored. For example, a sixth bitmap removes entry 0 before being
    // appended.
    FileUtils.FileCallback mFileCallback = new FileUtils.FileCallback() {
        @Override
        public void onResult(Bitmap bitmap) {
            if (isLivePassed) {
                if (mBitmapList.size() < 5) {
                    mBitmapList.add(bitmap);
                } else {
                    mBitmapList.remove(0);
                    mBitmapList.add(bitmap);
                }
            }
        }
    };

    private LogcatFileManager log;          //日志文件记录

    // isStop gates the guide handler and is cleared when the check finishes or the activity is
    // destroyed. isPause stops the countdown steps after a back press or onPause. isLightPass
    // allows dark frames to be tolerated until the first frame is stored.
    private boolean isLightPass = true,
            loadall, isPause, isStop = true;

    // Reason code reported on failure. The overall timeout sets 008, and FinshMySelf sets whatever
    // code it is given.
    private String mBadReason = "003";       //003 活体检测失败

    //活体检测的时间
    private MyTimeCount mMyTimeCount = new MyTimeCount(1000 * 20, 1000);
    // Both counters run 20 one-second ticks. The per-action counter is replaced with a fresh
    // instance when the first action passes.
    MyTimeCounttm mMyTimeCounttm = new MyTimeCounttm(1000 * 20, 1000);

    // Detection outputs of detectAndDisplayResult, reassigned on every call.
    FaceDetect.THIDFaceRect[] FaceRect;
    EyeLocate.THIDEyePointF[] eyePointf;  //人眼

    //开始倒计时画面
    private RelativeLayout mCountdownRelativeLayout, mAnimHeadRelativeLayout;
    private ImageView img_wait, img_count, img_count1, img_count2;

    private Animation animation, animationScale;
    // mCountNumber is the current step of the guide countdown sequence. mLightDarkTime counts dark
    // frames tolerated before the too-dark warning.
    private int mCountNumber, mLightDarkTime = 0;

    // Drawable ids of the digits 0 to 9, indexed by digit in mCountDownShow.
    private int[] countArray;

    int dr = 0;

    /**
     * 质量检测好后开始倒计时展示画面
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerGuide = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message advances one step and schedules the next. Steps 0 to 2 show the three
            // countdown images 420 ms apart. Step 3 shows the head animation and starts the nod
            // prompt, and step 4, 1000 ms later, stops guide-phase quality checks. isStop being
            // cleared or isPause being set ends the chain.
            if (isStop) {
                if (msg.what == 1) {
                    if (mCountNumber == 0) {
                        if (isPause) {
                            return;
                        }
                        Log.d(TAG70, "通过1");
                        mCountdownRelativeLayout.setVisibility(View.VISIBLE);
                        mHandlerGuide.sendEmptyMessageDelayed(1, 420);
                        img_count.setVisibility(View.VISIBLE);
                        img_count1.setVisibility(View.GONE);
                        img_count2.setVisibility(View.GONE);
                        Log.d(TAG23, "mCount2 ==0");
                        mCountNumber++;

                    } else if (mCountNumber == 1) {
                        if (isPause) {
                            return;
                        }
                        Log.d(TAG70, "通过2");
                        mHandlerGuide.sendEmptyMessageDelayed(1, 420);
                        img_count.setVisibility(View.GONE);
                        img_count2.setVisibility(View.VISIBLE);
                        img_count1.setVisibility(View.GONE);
                        Log.d(TAG23, "mCount2 ==1");
                        mCountNumber++;
                    } else if (mCountNumber == 2) {
                        if (isPause) {
                            return;
                        }
                        Log.d(TAG70, "通过3");
                        mHandlerGuide.sendEmptyMessageDelayed(1, 420);
                        img_count.setVisibility(View.GONE);
                        img_count2.setVisibility(View.GONE);
                        img_count1.setVisibility(View.VISIBLE);
                        mCountNumber++;

                    } else if (mCountNumber == 3) {
                        if (isPause) {
                            return;
                        }
                        mAnimHeadRelativeLayout.setVisibility(View.VISIBLE);
                        mCountdownRelativeLayout.setVisibility(View.GONE);
                        llNod.setVisibility(View.VISIBLE);
                        mFaceMakeoutlineIv.setVisibility(View.INVISIBLE);
                        mFaceMakePartyIv.setVisibility(View.VISIBLE);
                        mFaceMakePartyIv.startAnimation(animationScale);
                        adNod.start();
                        txtMessage.setText("请上下小幅晃动手机");
                        // The face-in prompt is released before the nod prompt starts so the two
                        // sounds don't overlap. Setting the field to null keeps setDefaultValue
                        // and relseMediaPlayer from releasing the player a second time.
                        if (mediaPlayerFaceInSides != null) {
                            mediaPlayerFaceInSides.release();
                            mediaPlayerFaceInSides = null;
                        }
                        // The nod prompt's completion listener, set in initSoundRes, is what moves
                        // frames from the guide phase to the action phase.
                        mediaPlayernod.start();
                        Log.d(TAG33, "33");
                        Log.d(TAG23, "mCount2 == 3");
                        mHandlerGuide.sendEmptyMessageDelayed(1, 1000);
                        mCountNumber++;

                    } else if (mCountNumber == 4) {
                        if (isPause) {
                            return;
                        }
                        // From here on, the guide-phase branch of onPreviewFrame still runs the
                        // continuity check but no longer calls qualityCheckForGuide.
                        mIsGuaderStart = false;
                    }

                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewcountdown needs the layout to be set first, and mHandler must exist before
        // either timer posts to it.
        setContentView(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "layout", "ctid_activity_livedetect"));
        initViewcountdown();
        mHandler = new Handler(this);
        mBitmapList = new ArrayList<Bitmap>();
        mByteLastPass = new ArrayList<byte[]>();
        // Three slots, matching the three frames kept by qualityCheckForGuide.
        mfloatScore = new float[3];
        mSurfaceRect = (SurfaceDraw) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "surfaceView01"));
        if (mSurfaceRect != null)
            mSurfaceRect.setZOrderOnTop(true);
        // The wrapper must be built before initLiveSdk, which reaches it through the static field.
        liveDetProc = new FaceLiveDetectWrapper();
        cachePath = getCacheDir().getPath();
        BESTPICFILEPATH = cachePath + "/bestPic.jpg";
        BESTPICFILEPATHSUO = cachePath + "/bestPicsuo.jpg";
        BESTPICFILEPATHSUOTAMP = cachePath + "/bestPicsuowater.jpg";
        random = new Random();
        for (int i = 0; i < 10; i++) {
            facePointDist[i] = new PointF();
        }

        for (int i = 0; i < 10; i++) {
            faceDetcRect[i] = new FaceDetect.THIDFaceRect();
        }

        sensorHelper = new SensorManagerHelper(this);
        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onGraze(float mspe) {
                mSignAcceleration = mspe;
                Log.d("TAG6", "mspee=" + mspe);
                // Same rule as at the top of onPreviewFrame: a reading of 9 or less shows the
                // hold-upright prompt while the vertical check is on.
                if (mSignAcceleration <= 9 && isPhoneVerticalCheck) {
                    if (!mVerticalTv.isShown()) {
                        mVerticalTv.setVisibility(View.VISIBLE);
                        mVerticalTv.setText("请保持您的手机竖直");
                    }
                }
            }

            @Override
            public void onShake(double mspee) {
                // Samples are kept only during the first action, that is, method 2 with continuity
                // checking still on; at most the 30 newest are kept.
                if (mMovemen == 2
                        && mIsContinuityCheck) {
                    Log.d(TAG71, "mspee=" + mspee);
                    if (sensorValues.size() < 30) {
                        sensorValues.add(mspee);
                    } else {
                        sensorValues.remove(0);
                        sensorValues.add(mspee);
                    }
                }
            }
        });

        // Runs only when log is non-null. It then writes log.txt into a folder on external storage
        // named by the current time.
        if (log != null) {
            mTimeNow = TimeUtils.getDateFormat(3);
            String externalStoragePath = Environment
                    .getExternalStorageDirectory().getAbsolutePath();
            File file = new File(externalStoragePath + "/livedetect/log/" + mTimeNow + "/");

            if (!file.exists()) {
                file.mkdirs();
            }

            File pfile = new File(file.getAbsolutePath() + "/" + "log.txt");
            log.start(pfile.getAbsolutePath());
        }

        // positionstwo holds the action sequence: entry 0 is the first action and goes to initSdk,
        // and entry 2 is the 3D movement. Entry 1 is chosen here at random: a value above 0.5
        // gives 1, which shows the shake prompt, and anything else gives 2, which shows the nod
        // prompt.
        if (Math.random() > 0.5) {
            positionstwo[1] = 1;
        } else {
            positionstwo[1] = 2;
        }
        Log.d(TAG32, "设置动作"
                + positionstwo[0] + positionstwo[1] + positionstwo[2]);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Empties the cache directory, where getFaceCutImage writes its image files.
        ToolsUtilty.deleteFilesByDirectory(getCacheDir());

        // The screen width is needed by initView to size the preview surface.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

        // Without a usable camera, the activity ends through finishActivity, which reports the
        // default failure reason.
        if (!ToolsUtilty.checkCameraHardwarenew(CTIDLiveDetectActivity.this)) {
            Toast.makeText(CTIDLiveDetectActivity.this, "相机无法打开", Toast.LENGTH_SHORT).show();
            finishActivity();
            return;
        }

        // inite creates the face detector and, on success, the sound players that the guide and
        // result paths start.
        inite();

        FileUtils.init(this);
        initView();
        // Registers positionstwo[0] as the first action. surfaceCreated then switches the wrapper
        // to Idle until the guide phase ends.
        initLiveSdk(positionstwo[0]);

        // The wrapper's sensor use stays off until the first action passes.
        FaceLiveDetectWrapper.setStartSensor(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While mOnPause is true the check is still running, so leaving the screen ends it through
        // finishActivity with the current reason. Paths that finish on their own clear mOnPause
        // first, so this does not run a second time.
        if (mOnPause) {
            if (mMyTimeCounttm != null) {
                mMyTimeCounttm.cancel();
            }

            if (mMyTimeCount != null) {
                mMyTimeCount.cancel();
            }
            isPause = true;
            finishActivity();
        }

    }

    private void initView() {
        mSurfaceView = (SurfaceView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "sfv_preview"));
        ViewGroup.LayoutParams para = mSurfaceView.getLayoutParams();
        para.width = widthPixels;
        // Keeps a 480:640 aspect ratio matching the frame size; for example, a 1080-pixel-wide
        // screen gives a 1440-pixel-tall preview.
        para.height = para.width * 640 / 480;
        if (para.width > widthPixels)
            para.width = widthPixels;
        mSurfaceView.setLayoutParams(para);
        txtMessage = (TextView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "txt_message"));
        mVerticalTv = (TextView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "iiiumine_tv_s"));
        mLightv = (TextView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "iiiumine_tv"));
        mTenTv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "dravelin_tv_fist"));
        mBitsTv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "dravelin_tv_second"));

        imgShake = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_shake"));
        imgNod = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_nod"));
        imgNodjust = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_right"));

        mFaceMakePartyIv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "facemake_fist"));
        mFaceMakeoutlineIv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "facemake_second"));

        mShakeLinearLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_shake"));
        llNod = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_nod"));
        mSuccessPicLinearLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_left"));
        mNodJustLinearLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_right"));

        mShowAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_in"));
        mNodOutAnim = AnimationUtils.loadAnimation(this,
                ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_out"));
        mAlphaSuccessAnim = AnimationUtils.loadAnimation(this,
                ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_alpha"));

        // The backgrounds of the gesture images must be AnimationDrawables, or these casts throw.
        adShake = (AnimationDrawable) imgShake.getBackground();
        adNod = (AnimationDrawable) imgNod.getBackground();
        adNodjust = (AnimationDrawable) imgNodjust.getBackground();

        // When the slide-out animation ends, the nod hint is hidden and its frame animation
        // stopped.
        mNodOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llNod.setVisibility(View.GONE);
                adNod.stop();
            }
        });
        // Registering this activity as the surface callback starts the surfaceCreated then
        // surfaceChanged chain that opens the camera and starts preview.
        if (mSurfaceView != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
        }
    }

    // Shared exit. It stops the guide handler and the sensors, lets setExtraForIntent decide
    // between success and failure, and then finishes unless a success has cleared mFinsh. Any
    // exception, for example from the bitmap checks, ends the check with reason 004.
    private void finishActivity() {
        try {
            isStop = false;
            sensorHelper.stop();
            setExtraForIntent();
            if (log != null) {
                log.stop();
            }
            if (mFinsh) {
                if (mMyTimeCount != null) {
                    mMyTimeCount.stopTimer();
                }

                if (mMyTimeCounttm != null) {
                    mMyTimeCounttm.stopTimer();
                }

                finish();
            }
        } catch (Exception e) {
            this.FinshMySelfUnusua("004");
        }
    }

    // On a pass, turns the blurred frames into the cropped result. The second-best frame is also
    // sent to savePicByBlur, and then the first two bitmaps in mBitmapList go through face
    // detection, which crops any face it finds. The result is failure 004 if neither bitmap has a
    // face, or if fewer than two bitmaps are present so that get throws.
    private void setExtraForIntent() throws IOException {
        if (isLivePassed) {   //是否活检通过
            if (mBitmapList.size() > 0 && null == mBitmapList.get(0)) {    //被回收了过筛的照片
                isLivePassed = false;
            } else {
                try {
                    if (mByteLastPass.size() >= mSavePicBestIndexS + 1) {
                        if (mByteLastPass.get(mSavePicBestIndexS) != null) {
                            FileUtils.savePicByBlur(mByteLastPass.get(mSavePicBestIndexS), mFileCallback);
                        }
                    }
                    if (detectAndDisplayResult(mBitmapList.get(0)) == 2016001
                            && detectAndDisplayResult(mBitmapList.get(1)) == 2016001) {
                        this.FinshMySelfUnusua("004");
                        return;
                    }
                } catch (Exception e) {
                    this.FinshMySelfUnusua("004");
                    return;
                }
            }
        }

        // Both byte arrays come from the crop made by detectAndDisplayResult; if either is
        // missing, the reason is 004.
        if (isLivePassed) {   //是活检通过
            byte[] picResult = ToolsUtilty.Bitmap2Bytes(mTailorBitmap);
            byte[] picThumbnail = ToolsUtilty.Bitmap3Bytes(mZoomBitmap);

            if (picThumbnail == null || picResult == null) {
                this.FinshMySelfUnusua("004");
                return;
            }

            if (mMyTimeCount != null) {
                mMyTimeCount.stopTimer();
            }

            if (mMyTimeCounttm != null) {
                mMyTimeCounttm.stopTimer();
            }
            // The success result is set by the pass sound's completion listener; mFinsh = false
            // keeps finishActivity from finishing before the sound has played.
            mediaPlayerpass.start();
            mFinsh = false;
        } else {    //活体检测失败
            this.FinshMySelfUnusua(mBadReason);
        }
    }

    // Creates the prompt players and the two completion listeners that drive the flow: the pass
    // sound delivers the success result, and the nod sound starts the action phase.
    private void initSoundRes() {

        mediaPlayernodJust = MediaPlayer.create(
                getApplicationContext(),
                ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidslownod"));

        mediaPlayershake = MediaPlayer.create(
                getApplicationContext(),
                ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidshake")); // 晃动头
        mediaPlayernod = MediaPlayer.create(
                getApplicationContext(),
                ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidnod")); // 点头
        mediaPlayerpass = MediaPlayer.create(
                getApplicationContext(),
                ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw",
                        "ctidgetpicsuccess"));
        mediaPlayerpass
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The success result stores the cropped image under "encryption" and the
                        // thumbnail under "pic_thumbnail", with check_pass true and reason 000.
                        // Failure results use the key "pic_result" instead.
                        Intent intent = new Intent();
                        Bundle result = new Bundle();
                        byte[] picResult = ToolsUtilty
                                .Bitmap2Bytes(mTailorBitmap);
                        byte[] picThumbnail = ToolsUtilty
                                .Bitmap3Bytes(mZoomBitmap);

                        result.putByteArray("encryption", picResult);
                        result.putByteArray("pic_thumbnail", picThumbnail);
                        result.putBoolean("check_pass", true);
                        result.putString("mBadReason", "000");
                        intent.putExtra("result", result);
                        setResult(Activity.RESULT_OK, intent);
                        relseMediaPlayer();
                        finish();
                    }
                });
        mediaPlayernod.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Picks the highest-scored kept frame, zeroes its score, and then picks the
                // highest remaining score as second best. For scores [0.6, 0.9, 0.7], the best
                // index is 1 and the second is 2; with equal scores, the strict comparison picks
                // index 0 first and then index 1.
                float mMax = 0;
                int oo = 0;

                mLightv.setVisibility(View.GONE);

                mMax = mfloatScore[0];
                oo = 0;
                for (int j = 1; j < 3; j++) {  //找出分数最高的图片
                    if (mMax < mfloatScore[j]) {
                        mMax = mfloatScore[j];
                        oo = j;
                    }
                }
                mSavePicBestIndex = oo;
                Log.d(TAG34, "综合分数最高=" + mfloatScore[mSavePicBestIndex] + "mByteLastPass.size()="
                        + mByteLastPass.size());
                mfloatScore[mSavePicBestIndex] = 0;

                float mMaxS = mfloatScore[0];
                int ooS = 0;
                for (int j = 1; j < 3; j++) {  //找出分数第二高的图片
                    if (mMaxS < mfloatScore[j]) {
                        mMaxS = mfloatScore[j];
                        ooS = j;
                    }
                }
                mSavePicBestIndexS = ooS;
                Log.d(TAG34, "综合分数最高2=" + mfloatScore[mSavePicBestIndexS] + "mByteLastPass.size()="
                        + mByteLastPass.size());

                // Switches the wrapper to method 2 for the first action and resets the counters.
                // isGuidePassed moves onPreviewFrame into the action branch, and the guide-phase
                // continuity check is switched off.
                int[] tempmethod = new int[1];

                tempmethod[0] = 2;
                mMovemen = 2;
                liveDetProc.liveDetectSetMethod(tempmethod);
                isLiveDetectstart = true;
                nSuccessCnt = 0;
                ntimes = 0;
                mIsNeedContinuousCheck = false;      //关闭连续性检测
                isGuidePassed = true;
            }
        });

    }

    // Runs on every surfaceChanged: it turns on mirroring, resets the FileUtils save index and
    // plays the face-in prompt, releasing any earlier player first so that repeated calls don't
    // stack sounds.
    private void setDefaultValue() {
        isNeedMirror = true;
        FileUtils.setmSaveBitmapIndex(0);
        Log.e("test", "5");
        // 初始化操作声音资源
        if (mediaPlayerFaceInSides != null) {
            mediaPlayerFaceInSides.release();
        }
        mediaPlayerFaceInSides = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidfacein"));
        mediaPlayerFaceInSides.start();
    }

    private SensorManagerHelper sensorHelper;

    /**
     * 初始化活体SDK
     */
    private void initLiveSdk(int startmet) {
        if (initSdk(CTIDLiveDetectActivity.this, startmet) != 0) {
            Log.e("FaceLiveDetectSDK", "活体检测SDK初始化失败");
        }
    }

    /**
     * 初始化活体SDK
     */
    public static int initSdk(Context context, int startmet) {
        // Configures the wrapper for 480x640 frames. The first method entry is the starting
        // action, and the other six entries are passed as given; they are the same values used
        // when each later action is set in onPreviewFrame. Returns the wrapper's status, and
        // initLiveSdk treats non-zero as failure.
        int ret = -2;
        FaceLiveDetectWrapper.LiveDetectParamStruct mParamStruct = new FaceLiveDetectWrapper.LiveDetectParamStruct();
        int tempmethod[] = new int[7];

        mParamStruct.imageWidth = 480;    //图片的宽度480
        mParamStruct.imageHeight = 640;   //图片的高度640
        mParamStruct.ProcessMaxFrames = 60;
        mParamStruct.MaxEyeDis = 80;

        tempmethod[0] = startmet;   //活体检测第一个动作

        tempmethod[1] = 60;
        tempmethod[2] = 80;
        tempmethod[3] = 100;
        tempmethod[4] = 120;
        tempmethod[5] = 3;
        tempmethod[6] = 1;

        ret = liveDetProc.liveDetectInit(context, mParamStruct, tempmethod);
        return ret;
    }


    // One device model uses its back camera, and every other model uses the front camera. The same
    // model check in setCameraDisplayOrientationnew has to stay in step with this choice.
    @SuppressLint("InlinedApi")
    @TargetApi(9)
    public boolean openCameranew(Context myContext, SurfaceHolder surfaceHolder) {

        // 开启相机
        if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
            mCamera = FileUtils.OpenCameraFrontOrBacknew(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            mCamera = FileUtils.OpenCameraFrontOrBacknew(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        boolean bl = true;
        // Returns false only when no camera opened. A preview-display failure releases the camera
        // but still returns true; startPreViewnew then finds mCamera null and ends the check.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(surfaceHolder);
                if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
                    setCameraDisplayOrientationnew(myContext, Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
                } else {
                    setCameraDisplayOrientationnew(myContext, Camera.CameraInfo.CAMERA_FACING_FRONT, mCamera);
                }
            } catch (IOException e) {
                // 关闭相机
                e.printStackTrace();
                stopCameranew();
            }
        } else {
            bl = false;
        }
        return bl;
    }

    @SuppressLint("NewApi")
    public boolean setCameraDisplayOrientationnew(Context ctx, int cameraId, android.hardware.Camera camera) {
        // Returns true only for ROTATION_180.
        boolean bl = true;
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // Standard rotation rule. For the mirrored facing, result = (360 - (orientation + degrees)
        // % 360) % 360; otherwise it is (orientation - degrees + 360) % 360. For example, a sensor
        // orientation of 270 with no display rotation gives 90, and an orientation of 90 gives
        // 270, which sets mIsNeedUpsideDown.
        int rotation = ((Activity) ctx).getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                bl = false;
                degrees = 0;
                Log.d("FaceLiveDetectSDK39", "degrees0==" + degrees);
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                Log.d("FaceLiveDetectSDK39", "degrees1==" + degrees);
                bl = false;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                Log.d("FaceLiveDetectSDK39", "degrees2==" + degrees);
                break;
            case Surface.ROTATION_270:
                bl = false;
                degrees = 270;
                Log.d("FaceLiveDetectSDK39", "degrees3==" + degrees);
                break;
            default:
                bl = false;
                break;
        }

        int result;
        // f is the facing treated as mirrored: 1 (CAMERA_FACING_FRONT) normally, and 0 (back) for
        // the special model, so that model's back camera gets the mirror compensation too.
        int f = 1;
        if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
            f = 0;
        }
        if (info.facing == f) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        // The special model overrides the computed value with 90, but mIsNeedUpsideDown still
        // follows the computed result.
        if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
            camera.setDisplayOrientation(90);
        }
        if (result == 270) {
            mIsNeedUpsideDown = true;
        }
        return bl;
    }

    public void startPreViewnew(Camera.PreviewCallback cb, Camera.AutoFocusCallback af) {
        // Reached from surfaceChanged. With no camera the check ends; otherwise parameters are set
        // before startPreview and the frame callback is registered.
        if (mCamera == null) {
            finishActivity();
        } else {
            setCameraParametersnew( 480);
            Log.e("info", "setCameraParametersnew");
            mCamera.setPreviewCallback(cb);

            mCamera.startPreview();
            Log.e("info", "mCamera.startPreview()");
            mCamera.autoFocus(af);
        }
    }

    public void stopCameranew() {
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    public void setCameraParametersnew(int mShortedgePhone) {

        // Preview and picture sizes are both fixed at 640x480 whatever the supported lists say,
        // because every buffer below assumes 480x640 frames. If a device rejects the size,
        // setParameters throws, and surfaceChanged catches that and closes.
        if (mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        String values = parameters.get("preview-size-values");
        if (StringUtils.isNotNull(values)) {

            FileUtils.getSuitableWidthnew(values, mShortedgePhone);
        }
        parameters.setPreviewSize(640, 480);

        values = parameters.get("picture-size-values");
        if (StringUtils.isNotNull(values)) {
            FileUtils.getSuitableWidthnew(values, mShortedgePhone);
        }
        parameters.setPictureSize(640, 480);
        mCamera.setParameters(parameters);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Each surface change replays the face-in prompt and restarts preview. An exception here
        // shows a toast and finishes without setting a result.
        setDefaultValue();
        isLiveDetectstart = true;
        try {
            startPreViewnew(this, this);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The wrapper is set to Idle and mMovemen follows it, so no action counts until the nod
        // prompt finishes and sets method 2.
        mSurfaceHolder.setKeepScreenOn(true);
        int tempmethod[] = new int[1];
        tempmethod[0] = LiveDetect.THIDMovementType.Idle.ordinal();
        mMovemen = LiveDetect.THIDMovementType.Idle.ordinal();
        liveDetProc.liveDetectSetMethod(tempmethod);
        try {
            if (!openCameranew(this, mSurfaceHolder)) {
                Toast.makeText(getApplicationContext(), "相机无法打开",
                        Toast.LENGTH_SHORT).show();
                finishActivity();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the surface goes away; a later surfaceCreated opens it again.
        mSurfaceHolder.setKeepScreenOn(false);
        try {
            stopCameranew();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

    }


    @Override
    public void onAutoFocus(boolean arg0, Camera arg1) {

    }

    private FaceDetect.THIDFaceRect[] rect = null;
    private int GREEN_COLOR = R.dimen.abc_action_bar_default_height_material;//矩形框颜色

    @Override
    public void onPreviewFrame(byte[] yuvData, Camera camera) {

        // Frames are dropped while the phone isn't held upright. This check stays on until the
        // guide phase accepts five frames.
        if (mSignAcceleration <= 9 && isPhoneVerticalCheck) {
            if (!mVerticalTv.isShown()) {
                mVerticalTv.setVisibility(View.VISIBLE);
                mVerticalTv.setText("请保持您的手机竖直");
            }
            return;
        }
        if (!isLiveDetectstart) {
            return;
        }
        // Frames are mirrored (when isNeedMirror is set) and, for a 270-degree display, flipped
        // before any detector sees them. The byte arrays stored in mByteLastPass are therefore the
        // transformed ones.
        mirroAndFlip(yuvData, 640, 480);

        if (mIsNeedUpsideDown) {
            UvcInputAPI.UVCYuvFlip(480, 640, yuvData);
        }
        // Action phase, entered when the nod prompt finishes; the else branch below is the guide
        // phase.
        if (isGuidePassed) {  //质量检测是否通过
            Log.d(TAG200, "start2");
            if (!isLivePassed) {
                mCountdownRelativeLayout.setVisibility(View.GONE);
                mLightv.setText("");
                // Each frame is analysed with the current method, and the results are copied into
                // fields so that later branches and frames see the last state.
                final FaceLiveDetectWrapper.RetValueFromAlgo faceAlgoRet = new FaceLiveDetectWrapper.RetValueFromAlgo();
                liveDetProc.liveDetecting(yuvData, faceAlgoRet, faceDetcRect, facePointDist);

                nStatusSign = faceAlgoRet.statusSign;
                faceNum = faceAlgoRet.faceNum;
                nStatusSign3D = faceAlgoRet.statusSign3D;
                mStatusSignT2 = faceAlgoRet.statusSkinColor;

                // A bad 3D structure fails at once. A bad-continuity state fails only while
                // continuity checking is on, which is during the first action. A bad skin colour
                // drops the frame without failing.
                if (LiveDetect.THIDMovementLiveState.Bad3DStructure.ordinal() == nStatusSign3D) {
                    Log.d(TAG32, "3D攻击失败");
                    FinshMySelf("003");
                    return;
                } else if (LiveDetect.THIDMovementLiveState.BadContinuity == faceAlgoRet.movementLiveState
                        && mIsContinuityCheck) {  //连拍过滤失败
                    Log.d(TAG72, "连续性检测222失败");
                    FinshMySelf("003");
                    return;
                } else if (LiveDetect.THIDMovementLiveState.BadColor.ordinal() == mStatusSignT2) {   //肤色判断
                    Log.d(TAG32, "肤色判断异常");
                    return;
                }

                // Nine frames without a face since the last single-face frame end the check with
                // 001, and nine with several faces end it with 002. Only a frame with exactly one
                // face reaches the action logic.
                if (faceNum == 0) {
                    nofaceNum++;
                    if (nofaceNum > 8) {
                        FinshMySelf("001");   //无人脸
                        return;
                    }
                } else {

                    if (faceNum > 1) {
                        mLotsFaceNum++;
                        if (mLotsFaceNum > 8) {
                            FinshMySelf("002");  //多人脸
                            return;
                        }
                    } else {
                        mLotsFaceNum = 0;
                        nofaceNum = 0;

                        // After the first action passes, isLiveDetectslown is false and a fresh
                        // per-action timer starts at 20, so frames are ignored until its first
                        // tick brings unFinished to 19. The next frame that gets through cancels
                        // the timer; this freezes unFinished at 19 and keeps the gate open from
                        // then on.
                        if (isLiveDetectslown == false && mMyTimeCounttm.unFinished > 19) {  //每个动作限定的时间内执行动作
                            Log.d(TAG300, "11111");
                            return;
                        } else {
                            if (mMyTimeCounttm != null) {
                                mMyTimeCounttm.cancel();
                                Log.d(TAG300, "11111");
                            }

                        }

                        // Sends the next action only once after each pass: ntimes 1 configures
                        // positionstwo[1], and ntimes 2 configures the 3D movement. mMovemen
                        // follows the wrapper's method.
                        if (ntimes >= 1 && delecteNext == true) {
                            delecteNext = false;
                            int tempmethod[] = new int[7];
                            tempmethod[0] = positionstwo[ntimes];   //当前要检测的动作

                            tempmethod[1] = 60;
                            tempmethod[2] = 80;
                            tempmethod[3] = 100;
                            tempmethod[4] = 120;
                            tempmethod[5] = 3;
                            tempmethod[6] = 1;

                            mMovemen = positionstwo[ntimes];
                            liveDetProc.liveDetectSetMethod(tempmethod);
                            Log.d(TAG32, "设置动作" + positionstwo[ntimes]);
                        }

                        // For method 5, up to five frames are examined. An IsLive 3D state counts
                        // as a pass through nStatusSignlook, a NoError state on the fourth frame
                        // fails with 003, and any other state returns to wait for the next frame.
                        // After five frames this block is skipped, and only statusSign can pass.
                        if (mMovemen == 5 && mStartCheck3D < 5) {
                            mStartCheck3D++;
                            Log.d(TAG88, "liveDetectSetMethod2");
                            if (nStatusSign3D == LiveDetect.THIDMovementLiveState.IsLive.ordinal()) {  //检测通过
                                Log.d(TAG88, "通过");
                                nStatusSignlook = 2;  //活体检测通过
                            } else if (nStatusSign3D == LiveDetect.THIDMovementLiveState.NoError.ordinal()
                                    && mStartCheck3D == 4) {
                                FinshMySelf("003");
                                return;
                            } else if (nStatusSign3D != LiveDetect.THIDMovementLiveState.Bad3DStructure.ordinal()) {
                                Log.d(TAG88, "再来一次" + mStartCheck3D);
                                return;
                            }
                        }

                        //动作检测通过
                        if ((2 == nStatusSign
                                || nStatusSignlook == 2) && (mMovemen != 0)) {
                            // A pass is a statusSign of 2 or an IsLive 3D result, and it never
                            // counts while the method is 0.
                            nStatusSignlook = 0;
                            if (mMovemen == 2) {   //检测动作
                                if (nStatusSignlookN) {
                                    // The first action must also show up in the accelerometer. The
                                    // swing from getLiminalValue must be at least 2 (it returns 0
                                    // for repeated back-and-forth); otherwise the frame is
                                    // rejected and the wrapper's pass is ignored.
                                    Double b = Math.abs(getLiminalValue());
                                    Log.i(TAG2, "b=" + b);
                                    Log.i("info1", b + "---------------------------"
                                            + sensorValues.size());
                                    if (b < 2) {   //动作没通过
                                        nStatusSign = 7;
                                        Log.i(TAG67, "=20");

                                        Log.i("info1", "活检不通过");
                                        mMovemen = 2;
                                        Log.d(TAG71, "=20");
                                        return;
                                    } else {
                                        Log.d(TAG71, "=2");
                                        Log.i("info1", "通过");
                                        Log.i(TAG67, "活检通过");
                                    }
                                }
                            }

                            nSuccessCnt++;

                            // The third pass ends the check: the overall timer stops, and
                            // isLivePassed triggers the result block below in this same frame.
                            if (nSuccessCnt >= 3) {      //检测动作达到3个
                                mMyTimeCount.stopTimer();
                                isLiveDetectstart = false;
                                isLivePassed = true;
                            } else {
                                ntimes++;
                                delecteNext = true;
                                // After the first pass, the wrapper's sensor use starts and
                                // continuity checks stop. The phone then vibrates twice (wait 100
                                // ms, buzz 400, wait 100, buzz 400, with no repeat), the
                                // per-action timer restarts, and the prompt for positionstwo[1] is
                                // shown. The wrapper goes Idle until delecteNext sends the next
                                // action.
                                if (nSuccessCnt == 1) {
                                    FaceLiveDetectWrapper.setStartSensor(true);
                                    mIsContinuityCheck = false;
                                    //手机震动两次
                                    long[] patter = {100, 400, 100, 400};
                                    vibrator.vibrate(patter, -1);

                                    //20秒倒计时
                                    isLiveDetectslown = false;

                                    if (mMyTimeCounttm != null) {
                                        mMyTimeCounttm.cancel();
                                        mMyTimeCounttm = new MyTimeCounttm(1000 * 20, 1000);
                                        mMyTimeCounttm.start();
                                    }

                                    isLivePassed = false;
                                    llNod.startAnimation(mNodOutAnim);
                                    if (positionstwo[1] == 1) {
                                        mShakeLinearLayout.setVisibility(View.VISIBLE);
                                        mShakeLinearLayout.startAnimation(mShowAnim);
                                        adShake.start();
                                        mediaPlayershake.start();
                                        txtMessage.setText("请缓慢摇头");
                                    } else if (positionstwo[1] == 2) {
                                        mNodJustLinearLayout.setVisibility(View.VISIBLE);
                                        mNodJustLinearLayout.startAnimation(mShowAnim);
                                        adNodjust.start();
                                        txtMessage.setText("请缓慢点头");
                                        mediaPlayernodJust.start();
                                    }
                                    nStatusSignlookN = false;
                                    int tempmethod[] = new int[1];
                                    tempmethod[0] = LiveDetect.THIDMovementType.Idle.ordinal();
                                    mMovemen = LiveDetect.THIDMovementType.Idle.ordinal();
                                    Log.i("methodIdx=", LiveDetect.THIDMovementType.Idle.ordinal() + "");
                                    liveDetProc.liveDetectSetMethod(tempmethod);
                                }
                            }
                        }
                    }
                }
            }

            // Reached in the frame where the third action passed. It needs the best frame from the
            // guide phase, and a missing or null entry ends the check with 004. That frame is
            // blurred, and its bitmap arrives through mFileCallback into mBitmapList, which
            // setExtraForIntent then reads.
            if (isLivePassed) {
                if (mByteLastPass.size() < mSavePicBestIndex + 1 || null == mByteLastPass
                        .get(mSavePicBestIndex)) {    //被回收了过筛的照片
                    Log.d(TAG28, "图片获取失败");
                    FinshMySelf("004");
                    return;
                }
                FileUtils.savePicByBlur(mByteLastPass.get(mSavePicBestIndex), mFileCallback);
                mShakeLinearLayout.setVisibility(View.GONE);
                mNodJustLinearLayout.setVisibility(View.GONE);
                txtMessage.setText("照片采集成功");
                mSuccessPicLinearLayout.setVisibility(View.VISIBLE);
                mSuccessPicLinearLayout.startAnimation(mAlphaSuccessAnim);
                isLivePassed = true;

                mMyTimeCounttm.cancel();
                mMyTimeCount.stopTimer();
                // mOnPause is cleared so that the onPause caused by finishing doesn't run
                // finishActivity again.
                mOnPause = false;
                finishActivity();
            }
        } else {   //引导器
            // 以下为质量检测的代码
            Log.d(TAG35, "else");
            // Guide phase: the hold-upright prompt is removed once frames get this far.
            if (mVerticalTv.isShown()) {
                mVerticalTv.setVisibility(View.GONE);
                Log.d(TAG38, "开始引导6666");
            }
            FaceLiveDetectWrapper.RetValueFromAlgo faceAlgoRet;
            faceAlgoRet = new FaceLiveDetectWrapper.RetValueFromAlgo();
            liveDetProc.liveDetecting(yuvData, faceAlgoRet, faceDetcRect, facePointDist);
            nStatusSign = faceAlgoRet.statusSign;
            faceNum = faceAlgoRet.faceNum;
            nStatusSign3D = faceAlgoRet.statusSign3D;

            mStatusSignT2 = faceAlgoRet.statusSkinColor;

            // During the guide countdown, bad continuity before the first clean frame, or within
            // 600 ms after it, only empties the best-frame buffer; after that window it fails the
            // check with 003.
            if (mIsNeedContinuousCheck) {     //连续性检测
                long mToReadAudioTime = System.currentTimeMillis();   //当前系统时间
                long iTimerTemp = mToReadAudioTime - lastUpdateTime;  //比较是否在600毫秒内
                if ((iTimerTemp < 600 || isStartCheckContinuous)
                        && LiveDetect.THIDMovementLiveState.BadContinuity == faceAlgoRet.movementLiveState) {  //连续性判断失败
                    Log.d(TAG35, "连续性失败0");
                    if (mByteLastPass != null) {
                        mByteLastPass.clear();
                    }
                    // mfloatScore is zeroed and resetting mSaveBitmapIndex makes the next
                    // frames fill scores from slot 0, in step with the emptied list.
                    Arrays.fill(mfloatScore, 0);
                    mSaveBitmapIndex = 0;
                    return;
                }
                if (isStartCheckContinuous) {
                    isStartCheckContinuous = false;
                    Log.d(TAG35, "连续性失败0开始计时");
                    lastUpdateTime = mToReadAudioTime;
                }
                Log.d(TAG72, "连续性检测" + faceNum);
                if (LiveDetect.THIDMovementLiveState.BadContinuity == faceAlgoRet.movementLiveState) {  //连续性判断失败
                    Log.d(TAG72, "连续性失败1");

                    FinshMySelf("003");
                    return;
                }
            }

            // Until the guide handler's last step clears mIsGuaderStart, each frame is quality
            // checked against a fixed target box in frame coordinates.
            if (mIsGuaderStart) {
                if (mVerticalTv.isShown()) {
                    mVerticalTv.setVisibility(View.GONE);
                }

                FaceDetect.THIDFaceRect faceDetect = new FaceDetect.THIDFaceRect();
                faceDetect.left = 210;
                faceDetect.top = 150;
                faceDetect.right = 300;
                faceDetect.bottom = 500;

                qualityCheckForGuide(faceDetect, yuvData);

            }//End 二次筛
        }//End guider

    }

    //质量检测
    public void qualityCheckForGuide(FaceDetect.THIDFaceRect milliFaceDetect, byte[] frameByte) {
        // Converts the YUV frame to RGB and then to gray, detects faces over the whole 480x640
        // frame with a minimum face size of 40, and scores the first face's quality. The RGB
        // buffer comes from ToolsUtilty and is filled only when the UVC native library is loaded.
        byte[] drgbByte = null;
        if (UvcInputAPI.isSoLoaded) {
            drgbByte = ToolsUtilty.getByteForUVCYuvtoRgb();
            UvcInputAPI.UVCYuvtoRgb(480, 640, frameByte, drgbByte);
        }
        byte[] bGrayByte = new byte[480 * 640];
        faceDetectSDK.ARGBtoGray(drgbByte, bGrayByte, 480, 640);

        Rect Rdect = new Rect();
        Rdect.left = 0;
        Rdect.top = 0;
        Rdect.right = 480;
        Rdect.bottom = 640;

        // faceNum[0] is set to the capacity of rect, 20, before detection and is read back
        // afterwards as the number of faces found.
        int faceNum[] = new int[1];
        faceNum[0] = 20;

        rect = new FaceDetect.THIDFaceRect[20];
        for (int i = 0; i < 20; i++) {
            rect[i] = new FaceDetect.THIDFaceRect();
        }

        faceDetectSDK.THIDFaceDetectVer(1, bGrayByte, 480, 640, Rdect, 40, 480, rect, faceNum);

        FaceDetect.THIDFaceQualityScore faceScore = new FaceDetect.THIDFaceQualityScore();
        int[] facePos = new int[4];
        facePos[0] = rect[0].left;
        facePos[1] = rect[0].top;
        facePos[2] = rect[0].right;
        facePos[3] = rect[0].bottom;

        // With zero faces neither branch below runs, so the frame changes nothing.
        faceDetectSDK.THIDGetFaceQualityFast(bGrayByte, facePos, faceScore, 480, 640);
        if (faceNum[0] == 1) {          //人脸number为1
            if (mIsNeedShowText) {
                txtMessage.setText("请将脸部置于提示框中");
            }
            mSurfaceRect.setVisibility(View.GONE);
            // The face must span the target box horizontally and lie within it vertically: left at
            // most 210, right at least 300, top at least 150 and bottom at most 500. A face at
            // (180, 200, 320, 460) qualifies, while one with left 220 doesn't.
            if (milliFaceDetect.left >= rect[0].left
                    && milliFaceDetect.top <= rect[0].top
                    && milliFaceDetect.right <= rect[0].right
                    && milliFaceDetect.bottom >= rect[0].bottom) {
                // Brightness above 50 passes. While isLightPass is true, dark frames are counted,
                // and once more than three have been seen a too-dark warning shows and the frame
                // is dropped. isLightPass is cleared when the first frame is stored.
                if (faceScore.brightMean > 50) {
                    mLightv.setVisibility(View.GONE);
                } else if (isLightPass) {
                    if (mLightDarkTime > 3) {
                        mLightv.setVisibility(View.VISIBLE);
                        mLightv.setText("光照太暗");
                        return;
                    } else {
                        mLightDarkTime++;
                    }
                }
                // The fifth qualifying frame starts the action countdown: the overall 20-second
                // timer, continuity checking and the guide handler's countdown sequence. mtype is
                // reset only by a multi-face frame.
                mtype++;
                if (mtype == 5) {     //5次
                    isPhoneVerticalCheck = false;
                    mMyTimeCount.start();
                    mIsNeedContinuousCheck = true;
                    mIsNeedShowText = false;
                    Log.d(TAG70, "通过");
                    mHandlerGuide.sendEmptyMessage(1);
                    mLightv.setVisibility(View.GONE);
                    if (mVerticalTv.isShown()) {
                        mVerticalTv.setVisibility(View.GONE);
                    }
                }
                // 若合格图片大于等于3张，则替换分数中最低的一张图片
                if (mSaveBitmapIndex >= 3) {
                    // Replaces the lowest-scored frame when the new frame scores higher, keeping
                    // the list index-aligned with mfloatScore. With scores [0.6, 0.8, 0.7], a new
                    // 0.75 replaces slot 0, and a new 0.5 is discarded.
                    float minscore = mfloatScore[0];
                    int index = 0;
                    // 获取三张图片中分数最低的图片
                    for (int i = 1; i < 3; i++) {
                        if (minscore > mfloatScore[i]) {
                            minscore = mfloatScore[i];
                            index = i;
                        }
                    }
                    if (faceScore.finalQualityScore > minscore) {
                        mfloatScore[index] = faceScore.finalQualityScore;
                        mByteLastPass.remove(index);
                        mByteLastPass.add(index, frameByte);
                    }
                } else {     //保存前三张合格图片
                    mLightv.setVisibility(View.GONE);
                    isLightPass = false;   //光照不算太暗
                    // The first three qualifying frames are stored unconditionally, slot by slot.
                    mByteLastPass.add(frameByte);  //合格图片
                    mfloatScore[mSaveBitmapIndex] = faceScore.finalQualityScore;
                    mSaveBitmapIndex++;  //保存图片的下标
                }
            }
        } else if (faceNum[0] > 1) {  //多张人脸
            // With several faces, their rectangles are drawn on the overlay, scaled from the
            // 480-pixel frame width to the overlay width; a 1080-pixel overlay gives 2.25, so the
            // 40-pixel minimum becomes 90. The qualifying-frame count is also reset.
            txtMessage.setText("请保持屏幕中只有一张人脸");
            mSurfaceRect.setVisibility(View.VISIBLE);
            float ddd = (float) mSurfaceRect.getWidth()
                    / (float) 480;
            mSurfaceRect
                    .drawSurfaceView(
                            rect,
                            faceNum[0],
                            facePointDist,
                            480,
                            640,
                            ddd,
                            "ddddd",
                            0,
                            0,
                            0,
                            GREEN_COLOR,
                            (int) (40 * ddd),
                            (int) (40 * ddd),
                            widthPixels);
            mtype = 0;

        }


    }

    private void FinshMySelf(String ss) {
        // Failure exit from frame processing: stops frames and timers, stores the reason, and goes
        // through finishActivity. Because isLivePassed is cleared, setExtraForIntent reports that
        // reason through FinshMySelfUnusua.
        isLiveDetectstart = false;
        isLivePassed = false;
        if (mMyTimeCounttm != null) {
            mMyTimeCounttm.cancel();
        }

        if (mMyTimeCount != null) {
            mMyTimeCount.stopTimer();
        }

        mOnPause = false;
        // 活体检测时中途图片被回收抛异常 004
        mBadReason = ss;
        finishActivity();
    }

    //返回检测失败的结果并结束页面
    private void FinshMySelfUnusua(String ss) {
        // The failure result uses RESULT_OK with check_pass false, so callers must read check_pass
        // and mBadReason rather than the result code.
        Intent intent = new Intent();
        Bundle result = new Bundle();
        mBadReason = ss;
        relseMediaPlayer();
        result.putByteArray("pic_result", null);
        result.putByteArray("pic_thumbnail", null);
        result.putBoolean("check_pass", false);
        result.putString("mBadReason", mBadReason);
        intent.putExtra("result", result);
        setResult(Activity.RESULT_OK, intent);
        if (mMyTimeCount != null) {
            mMyTimeCount.stopTimer();
        }

        if (mMyTimeCounttm != null) {
            mMyTimeCounttm.stopTimer();
        }
        finish();
    }

    private void relseMediaPlayer() {
        // Releases all five prompt players without clearing the fields, so none of them may be
        // used after this call.
        if (mediaPlayershake != null) {
            mediaPlayershake.release();
        }
        if (mediaPlayerpass != null) {
            mediaPlayerpass.release();
        }

        if (mediaPlayerFaceInSides != null) {
            mediaPlayerFaceInSides.release();
        }
        if (mediaPlayernodJust != null) {
            mediaPlayernodJust.release();
        }
        if (mediaPlayernod != null) {
            mediaPlayernod.release();
        }

    }

    //初始化倒计时的UI
    public void initViewcountdown() {
        // Must run before mHandlerGuide's first message, which uses these views; it also starts
        // the waiting animation at once.
        mAnimHeadRelativeLayout = (RelativeLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "anim_head_RelativeLayout"));
        mCountdownRelativeLayout = (RelativeLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "countdown_anim_RelativeLayout"));
        img_wait = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_wait"));
        img_count = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_count"));
        img_count1 = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_count1"));
        img_count2 = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_count2"));

        animation = AnimationUtils.loadAnimation(CTIDLiveDetectActivity.this, ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_waiting_anim"));
        animationScale = AnimationUtils.loadAnimation(CTIDLiveDetectActivity.this, ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_scale"));

        countArray = new int[10];
        countArray[0] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_0");
        countArray[1] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_1");
        countArray[2] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_2");
        countArray[3] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_3");
        countArray[4] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_4");
        countArray[5] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_5");
        countArray[6] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_6");
        countArray[7] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_7");
        countArray[8] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_8");
        countArray[9] = ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable", "ctid_img_9");

        img_wait.startAnimation(animation);
    }

    //根据加速度采样值计算波峰与波谷的差值，来回晃动多次时返回0
    private Double getLiminalValue() {
        // Estimates the size of a single swing in the accelerometer window, and returns 0 when the
        // motion crossed its mean two or more times.
        Double liminalVaue = 0.0;
        Double max = 0.0;
        Double min = 0.0;
        ArrayList<Double> accelerationValues = new ArrayList<Double>();
        int size = sensorValues.size();
        // Fewer than two samples give 0, which fails the caller's threshold of 2.
        if (size < 2) {
            return 0.0;
        }
        int last = size - 1;
        int troughIndex;    //波谷位置
        int peakIndex;      //波峰位置
        int start;
        // If the latest sample is rising, the trough is where the rise began: scanning back, it is
        // the first index whose value is below its predecessor's. The peak is the larger of the
        // latest sample and the highest of up to ten samples before the trough. If no drop is
        // found, the trough index stays 0 and min stays 0.0.
        if (sensorValues.get(last).doubleValue() > sensorValues
                .get(size - 2).doubleValue()) {
            troughIndex = 0;
            start = 0;
            for (int count = last; count > 1; count--) {
                if (sensorValues.get(count).doubleValue() < sensorValues
                        .get(count - 1).doubleValue()) {
                    min = sensorValues.get(count);
                    troughIndex = count;
                    start = count - 1;
                    break;
                }
            }
            if (start >= 9) {
                for (int j = start; j >= start - 9; j--) {
                    accelerationValues.add(sensorValues.get(j));
                }
            } else {
                for (int j = start; j >= 0; j--) {
                    accelerationValues.add(sensorValues.get(j));
                }
            }
            Collections.sort(accelerationValues);
            if (accelerationValues.get(accelerationValues
                    .size() - 1) > accelerationValues.get(0)) {
                max = accelerationValues.get(accelerationValues
                        .size() - 1);
            } else {
                max = accelerationValues.get(0);
            }
            Log.i("info1", "10个里最大的值" + max);
            if (max < sensorValues.get(last).doubleValue()) {
                max = sensorValues.get(last);
            }
            peakIndex = 0;
            for (int i = 0; i <= sensorValues.size() - 1; i++) {
                if (max == sensorValues.get(i)) {   //按对象查找位置
                    peakIndex = i;
                    break;
                }
            }

        } else {
            // The falling case mirrors the rising one: the peak is where the fall began, and the
            // trough is the lower of the latest sample and the lowest of up to ten samples before
            // the peak.
            peakIndex = 0;
            start = 0;
            for (int count = last; count > 1; count--) {
                if (sensorValues.get(count).doubleValue() > sensorValues
                        .get(count - 1).doubleValue()) {
                    max = sensorValues.get(count);
                    peakIndex = count;
                    start = count - 1;
                    break;
                }
            }
            if (start > 0) {
                if (start >= 9) {
                    for (int n = start; n >= start - 9; n--) {
                        accelerationValues.add(sensorValues.get(n));
                    }
                } else {
                    for (int n = start; n >= 0; n--) {
                        accelerationValues.add(sensorValues.get(n));
                    }
                }
                Collections.sort(accelerationValues);
                if (accelerationValues.get(accelerationValues.size() - 1) > accelerationValues
                        .get(0)) {
                    min = accelerationValues.get(0);
                } else {
                    min = accelerationValues
                            .get(accelerationValues.size() - 1);
                }
            }
            Log.i("info1", "10个里最小的值" + min);
            if (min > sensorValues.get(last).doubleValue()) {
                min = sensorValues.get(last);
            }
            troughIndex = 0;
            for (int y = 0; y <= sensorValues.size() - 1; y++) {
                if (min == sensorValues.get(y)) {   //按对象查找位置
                    troughIndex = y;
                    break;
                }
            }
        }
        // Counts crossings of the window mean between trough and peak: upward crossings when the
        // peak is later, downward ones otherwise. Two or more crossings mean the motion went back
        // and forth and give 0; otherwise the result is max - min.
        float sum = 0;
        for (int o = 0; o < size; o++) {
            sum = (float) (sum + sensorValues.get(o).doubleValue());
        } // 采样值的平均值
        float ave = sum / size;
        int turn_int = 0;
        if (peakIndex > troughIndex) {
            for (int l = troughIndex; l < peakIndex; l++) {
                if (sensorValues.get(l).doubleValue() <= ave
                        && sensorValues.get(l + 1).doubleValue() >= ave) {
                    turn_int++;
                }
            }
        } else {
            for (int k = peakIndex; k < troughIndex; k++) {
                if (sensorValues.get(k).doubleValue() >= ave
                        && sensorValues.get(k + 1).doubleValue() <= ave) {
                    turn_int++;
                }
            }
        }
        if (turn_int >= 2) {
            return 0.0;
        }
        // For samples [9.8, 10.0, 9.0, 11.5], the end is rising, the trough is 9.0 at index 2, the
        // peak is 11.5 at index 3 and the mean is 10.075. There is one upward crossing, so the
        // result is 2.5, which passes the caller's threshold of 2.
        liminalVaue = max - min;
        return liminalVaue;
    }

    private void mCountDownShow(int second) {
        // Splits the count into a tens image and a units image: 15 shows 1 and 5, and 7 shows 0
        // and 7. Only up to two digits are handled, which covers the 20-tick countdown.
        String ten = "0";
        String bits = String.valueOf(second);
        if (bits.length() > 1) {
            ten = bits.substring(0, 1);
            bits = bits.substring(1);
        }
        mTenTv.setImageDrawable(getResources().getDrawable(countArray[Integer.valueOf(ten)]));
        mBitsTv.setImageDrawable(getResources().getDrawable(countArray[Integer.valueOf(bits)]));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets Handler fall through to its own handleMessage, so messages sent to
        // mHandler are not handled; only posted runnables do work.
        int what = msg.what;
        return false;
    }

    /*
     * 重写硬解按键，控制用户返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The first back press ends the check like a failure, through finishActivity with the
            // current reason. Repeated events from a held key go to the default handling.
            if (event.getRepeatCount() == 0) {
                if (mMyTimeCounttm != null) {
                    mMyTimeCounttm.cancel();
                }
                if (mMyTimeCount != null) {
                    mMyTimeCount.cancel();
                }

                mOnPause = false;
                isPause = true;
                finishActivity();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private byte getByteM(char c) {
        // Returns the ASCII code of a decimal digit character ('0' is 48, '9' is 57) and 0 for any
        // other character.
        switch (c) {
            case '0':
                return 48;
            case '1':
                return 49;
            case '2':
                return 50;
            case '3':
                return 51;
            case '4':
                return 52;
            case '5':
                return 53;
            case '6':
                return 54;
            case '7':
                return 55;
            case '8':
                return 56;
            case '9':
                return 57;
            default:
                return 0;
        }
    }

    public static String getVersion() {
        return "1231";
    }

    public static String getProduct() {
        return "1";
    }

    @Override
    protected void onDestroy() {
        // isStop is cleared so that pending guide messages do nothing, and the cache directory
        // holding the bestPic files is emptied.
        super.onDestroy();
        isStop = false;
        if (mZoomBitmap != null) {
            mZoomBitmap.recycle();
        }

        if (mTailorBitmap != null) {
            mTailorBitmap.recycle();
        }

        for (int i = 0; i < mBitmapList.size(); i++) {
            mBitmapList.get(i).recycle();
        }

        if (mByteLastPass != null) mByteLastPass.clear();

        if (vibrator != null) vibrator.cancel();

        ToolsUtilty.deleteFilesByDirectory(getCacheDir());
    }

    /**
     * 检测图片中的人脸，检测到时截取人脸图片
     */
    public int detectAndDisplayResult(Bitmap mbitmap) {
        // The buffer size assumes four bytes per pixel, as in ARGB_8888 bitmaps.
        ByteBuffer buf = ByteBuffer.allocate(mbitmap.getWidth()
                * mbitmap.getHeight() * 4);
        mbitmap.copyPixelsToBuffer(buf);
        byte[] RGBA = buf.array();
        byte[] gray = new byte[mbitmap.getWidth() * mbitmap.getHeight()];
        faceDetectSDK.ARGBtoGray(RGBA, gray, mbitmap.getWidth(),
                mbitmap.getHeight());

        Rect searchRect = new Rect();
        searchRect.left = 0;
        searchRect.top = 0;
        searchRect.right = mbitmap.getWidth();
        searchRect.bottom = mbitmap.getHeight();

        int minFace = 40;

        int[] faceNum = {0};

        eyePointf = new EyeLocate.THIDEyePointF[1];

        // As in qualityCheckForGuide, the capacity goes in and the number of faces found comes
        // out.
        faceNum[0] = 20;

        FaceRect = new FaceDetect.THIDFaceRect[faceNum[0]];

        for (int i = 0; i < faceNum[0]; i++) {
            FaceRect[i] = new FaceDetect.THIDFaceRect();
        }

        faceDetectSDK.THIDFaceDetectVer(1,
                gray, mbitmap.getWidth(), mbitmap.getHeight(),
                searchRect, minFace, mbitmap.getWidth(), FaceRect, faceNum);

        int left = FaceRect[0].left;
        int top = FaceRect[0].top;
        int right = FaceRect[0].right;
        int bottom = FaceRect[0].bottom;
        Log.i(TAG30, "left=" + left + "right=" + right);

        // An all-zero first rectangle means no face: the sentinel 2016001 is returned and the
        // bitmap is left unrecycled. Otherwise the face is cropped, the bitmap recycled and the
        // face count returned.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return 2016001;
        } else {
            getFaceCutImage(mbitmap, FaceRect[0]);
        }

        mbitmap.recycle();
        System.gc();
        return faceNum[0];
    }

    void inite() {
        // Creates the face detector once. A non-zero init result shows the code and finishes, and
        // the sound players are created only on success.
        if (faceDetectSDK == null) {
            faceDetectSDK = new FaceDetect();
            int initResult = faceDetectSDK.THIDInitFaceDetect();
            if (initResult != 0) {
                Toast.makeText(getApplicationContext(), "初始化SDK失败" + initResult, Toast.LENGTH_SHORT)
                        .show();
                finish();
                return;
            } else {
                initSoundRes();
            }
        }
    }

    private Bitmap mZoomBitmap, mTailorBitmap;

    private Bitmap getFaceCutImage(Bitmap bitmap, FaceDetect.THIDFaceRect faceRect) {
        int top, bottom, left, right;
        if (bitmap == null || faceRect == null) {
            return null;
        }
        dr++;
        top = faceRect.top;
        bottom = faceRect.bottom;
        left = faceRect.left;
        right = faceRect.right;
        LogUtil.i("info", "人脸特征框t=" + top + "b=" + bottom + "l=" + left + "r=" + right);

        // Expands the face box to 1.7 times its width and 2.26 times its height around its centre,
        // then subtracts 10 from both vertical edges. Face (200, 250, 300, 370) gives a new width
        // of 170 and height of 271, and a crop of left 165, top 165, right 335, bottom 435.
        int faceWidth = right - left;
        int faceHight = bottom - top;
        int newWidth = (int) (faceWidth * 1.7);
        int newHight = (int) (faceHight * 2.26);
        int halfDiff = (newWidth - faceWidth) / 2;
        int halfHigh = (newHight - faceHight) / 2;
        //截图往下走10像素
        int top2 = (top - halfHigh) - 10;
        int bottom2 = (bottom + halfHigh) - 10;

        int left2 = left - halfDiff;
        int right2 = right + halfDiff;
        int bottomSize = 0;
        // A crop that falls outside the frame is shifted back inside 480x640, keeping its size
        // where possible. A negative top becomes 0 with the bottom at the new height, and a bottom
        // past 640 is pinned there with the top moved up; left and right are handled the same way
        // against 480.
        if (top2 < 0) {
            top2 = 0;
            bottom2 = newHight;
        }
        if (bottom2 > 640) {
            bottom2 = 640;
            bottomSize = 640 - newHight;
            bottomSize = bottomSize < 0 ? 0 : bottomSize;
            top2 = bottomSize;
        }

        //左右截图参数
        if (left2 < 0) {
            left2 = 0;
            right2 = newWidth;
        }
        if (right2 > 480) {
            right2 = 480;
            bottomSize = 480 - newWidth;
            bottomSize = bottomSize < 0 ? 0 : bottomSize;
            left2 = bottomSize;
        }
        // The crop is saved as bestPic.jpg, reloaded, resized with 240, and saved as
        // bestPicsuo.jpg. mTailorBitmap ends up as the resized image and mZoomBitmap is read back
        // from bestPicsuo.jpg, and both feed the result.
        mTailorBitmap = Bitmap.createBitmap(bitmap, left2, top2, right2 - left2, bottom2 - top2);

        ToolsUtilty.saveBitMapToJPGEFile80(mTailorBitmap, BESTPICFILEPATH);

        mTailorBitmap = BitmapFactory.decodeFile(BESTPICFILEPATH);
        mTailorBitmap = ToolsUtilty.resizeImage(mTailorBitmap, 240);    //小图

        ToolsUtilty.saveBitMapToJPGEFile60(mTailorBitmap, BESTPICFILEPATHSUO);

        // The watermarked copy, with the text CTID, goes to bestPicsuowater.jpg; a dated folder on
        // external storage is also created.
        if (mIsNeedAddWarteLog) {
            String timeNow = TimeUtils.getDateFormat(3);
            String externalStoragePath = Environment
                    .getExternalStorageDirectory().getAbsolutePath();
            File file = new File(externalStoragePath + "/livedetect/savepic/" + timeNow + "/");

            if (!file.exists()) {
                file.mkdirs();
            }

            Log.i(TAG32, "shuiyin");

            FileUtils.addWatermark(BESTPICFILEPATHSUO, BESTPICFILEPATHSUOTAMP, "CTID", new int[5]);

        }

        mZoomBitmap = BitmapFactory.decodeFile(BESTPICFILEPATHSUO);

        if (mIsNeedSaveSD) {
            ToolsUtilty.saveBitmapToSD(mZoomBitmap);
        }
        return mZoomBitmap;
    }

    public void mirroAndFlip(byte[] m_frame, final int height,
                             final int weight) {
        // Callers pass 640 and 480, matching the preview size. Mirroring runs only when
        // isNeedMirror is set, which setDefaultValue does on every surface change.
        if (this.isNeedMirror) {
            UvcInputAPI.UVCYuvSPMirror(height, weight, m_frame, 90, 1);
        }
    }
}
