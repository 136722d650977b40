package com.dravelin.CTID.facelivedetection.utils;

import android.content.Context;
import android.graphics.PointF;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetect;

/**
 * The screen's live-detection engine: FaceLiveDetect judges the current action (statusSign, an
 * index into FaceLiveDetect.noteInfos_CN, 2 = passed) and LiveDetect tracks the faces and judges
 * continuity, skin colour and 3D structure. Until liveDetectInit succeeds, which needs the native
 * engine, nothing is analysed: liveDetectSetMethod does nothing and liveDetecting returns -8 with
 * the result left at its defaults.
 */
public class FaceLiveDetectWrapper {

    /** Whether frames also go through the 3D-structure check (on after the first action). */
    private static boolean sStartSensor;

    private final LiveDetect mLiveDetect = new LiveDetect();
    private LiveDetect.THIDMovementType mMovementType = LiveDetect.THIDMovementType.Idle;
    private boolean mInited;

    public static class LiveDetectParamStruct {
        public int imageWidth;
        public int imageHeight;
        public int ProcessMaxFrames;
        public int MaxEyeDis;
    }

    /** One analysed frame. The state codes are LiveDetect.THIDMovementLiveState ordinals. */
    public static class RetValueFromAlgo {
        public int statusSign;
        public int faceNum;
        public int statusSign3D;
        public int statusSkinColor;
        public LiveDetect.THIDMovementLiveState movementLiveState = LiveDetect.THIDMovementLiveState.NoError;
    }

    public static void setStartSensor(boolean start) {
        sStartSensor = start;
    }

    /**
     * Starts both engines for frames of the given size and sets the first method (method[0] the
     * action, the rest its parameters). Returns 0 on success, else the failing engine's code.
     */
    public int liveDetectInit(Context context, LiveDetectParamStruct param, int[] method) {
        int ret = FaceLiveDetect.THIDInitLiveDetect(1, 120,
                new int[]{param.imageWidth, param.imageHeight, param.MaxEyeDis, param.ProcessMaxFrames});
        if (ret != 0) {
            return ret;
        }
        ret = mLiveDetect.THIDInitLiveDetectSDK(param.imageWidth, param.imageHeight);
        if (ret != 0) {
            return ret;
        }
        mInited = true;
        liveDetectSetMethod(method);
        return 0;
    }

    /** method[0] is the action (a LiveDetect.THIDMovementType ordinal), the rest its parameters. */
    public void liveDetectSetMethod(int[] method) {
        if (!mInited || method == null || method.length == 0) {
            return;
        }
        mMovementType = LiveDetect.THIDMovementType.values()[method[0]];
        int[] params = new int[method.length - 1];
        System.arraycopy(method, 1, params, 0, params.length);
        FaceLiveDetect.THIDSetMethod(method[0], params, params.length);
    }

    /**
     * Analyses one frame: the faces found go into faceRects (and their centres into facePoints),
     * the verdicts into ret.
     */
    public int liveDetecting(byte[] yuvData, RetValueFromAlgo ret, FaceDetect.THIDFaceRect[] faceRects, PointF[] facePoints) {
        if (!mInited) {
            return -8;
        }
        int[] code = new int[32];
        ret.statusSign = FaceLiveDetect.THIDLiveDetectProcess(yuvData, code);

        LiveDetect.THIDFaceTrackData[] track = new LiveDetect.THIDFaceTrackData[faceRects.length];
        for (int i = 0; i < track.length; i++) {
            track[i] = new LiveDetect.THIDFaceTrackData();
        }
        int[] count = {track.length};
        int result = mLiveDetect.THIDSelectFaceTracking(yuvData, track, count);
        ret.faceNum = Math.min(count[0], track.length);
        for (int i = 0; i < ret.faceNum; i++) {
            faceRects[i].left = track[i].left;
            faceRects[i].top = track[i].top;
            faceRects[i].right = track[i].right;
            faceRects[i].bottom = track[i].bottom;
            if (i < facePoints.length) {
                facePoints[i].set((track[i].left + track[i].right) / 2f, (track[i].top + track[i].bottom) / 2f);
            }
        }
        if (ret.faceNum != 1) {
            return result;
        }
        float[] probability = new float[1];
        LiveDetect.THIDMovementLiveState[] state = {LiveDetect.THIDMovementLiveState.NoError};
        mLiveDetect.THIDLiveDetectProcess(yuvData, track, 1, mMovementType, probability, state);
        ret.movementLiveState = state[0];

        state[0] = LiveDetect.THIDMovementLiveState.NoError;
        mLiveDetect.THIDSkinColorDetectProcess(yuvData, track, 1, probability, state);
        ret.statusSkinColor = state[0].ordinal();

        if (sStartSensor || mMovementType == LiveDetect.THIDMovementType.Movement3D) {
            state[0] = LiveDetect.THIDMovementLiveState.NoError;
            mLiveDetect.THIDLive3DDetectProcess(yuvData, track, 1, mMovementType, probability, state);
            ret.statusSign3D = state[0].ordinal();
        }
        return result;
    }
}
