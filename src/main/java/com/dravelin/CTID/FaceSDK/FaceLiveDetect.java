/*
 * Wraps a native liveness-detection library that a static block loads, with two static flags that
 * gate every wrapper: isSoLoaded says whether the library loaded, and isInited says whether a
 * native init returned 0. Either init method builds a 12-int parameter array from fixed defaults
 * and passes it to jniInitLiveDetect. THIDLiveDetectProcess then runs frames through
 * jniLiveDetectProcess, and THIDUninitLiveDetect clears the init flag when native uninit returns
 * 0. Wrappers return 8 when the library is missing, and the frame call returns 18 when detection
 * is not ready; the hardware and version helpers decode native output into trimmed strings.
 */
package com.dravelin.CTID.FaceSDK;

import com.dravelin.CTID.facedetectv1small.LiveDetect;

public class FaceLiveDetect {
    /**
     * Set only by the static block; while false, the wrappers return 8 or null without reaching
     * native code.
     */
    static private boolean isSoLoaded = false;
    /**
     * Becomes true only when native init returns 0, and false only when native uninit returns 0.
     */
    static private boolean isInited = false;
    public static final int THID_METHOD_GAZE_EXTEND = 0;
    public static final int THID_METHOD_SHAKE = 1;
    public static final int THID_METHOD_NOD = 2;
    public static final int THID_METHOD_LeftHead = 3;
    public static final int THID_METHOD_RightHead = 4;
    /**
     * Equals the count of the five method ids 0 through 4 above.
     */
    public static final int THID_METHOD_NUM = 5;

    static
    {
        try{
            // Any Throwable, including a missing-library link error, is caught, so class loading
            // still succeeds with isSoLoaded false.
            System.loadLibrary("FaceLiveDetect_CTID");
            isSoLoaded = true;
            System.out.println("FaceLiveDetect isSoLoaded = "+isSoLoaded);
        }catch(Throwable e){
            isSoLoaded = false;
            e.printStackTrace();
        }
    }
    public static int InitLiveDetect(int imageWidth, int imageHeight){
        // Indexes 2 and 3 hold the image width and height; for example, 1280x720 replaces 640 and
        // 480, while 300x240 keeps the defaults because the width is under 320.
        int[] livePara = {1,120,640,480,80,60,70,6,2,5,60,100};
        if(imageWidth >= 320 && imageHeight >= 240)
        {
            livePara[2] = imageWidth;
            livePara[3] = imageHeight;
        }

        if(!isSoLoaded)
            return 8;

        // A second init returns 0 at once and does not push the new size to native code.
        if(isInited){
            return 0;
        }

        int isupport = jniInitLiveDetect(livePara);
        if(0 == isupport)
        {
            isInited = true;
        }

        // This runs after every native init attempt, whether it succeeded or failed.
        LiveDetect.THIDStart3DWorking();
        return isupport;
    }

    public static int THIDLiveDetectProcess(byte[] img, int[] code){
        // Returned unchanged when the library is missing or init has not succeeded, so callers get
        // 18 instead of a native result.
        int isLive = 18;
        if(isSoLoaded && isInited){

            isLive = jniLiveDetectProcess(img,code);

            // Runs only after a frame has been handed to native processing.
            LiveDetect.THIDWeakUp3DWorking();
        }
        return isLive;
    }
    public static native int jniLiveDetectProcess(byte[] y, int[] code);
    private static synchronized native int jniInitLiveDetect(int[] para);
    public static synchronized native int jniUninitLiveDetect();
    public static synchronized native int THIDInitLiveDetectChannel(int para1, int[] para2);
    public static synchronized native int THIDUninitLiveDetectChannel(int para);
    /**
     * Holds eleven prompt strings, the same count as noteInfos_CN.
     */
    public static final String[] noteInfos_EN = {
            "move closer",
            "move farther",
            "live",
            "not live",
            "failure",
            "no face",
            "no eye",
            "wait...",
            "not single face",
            "Shake Head",
            "Open/Close Mouth"};

    public static final String[] noteInfos_CN = {
            "请靠近",
            "请远离",
            "检测通过",
            "检测未通过",
            "检测失败",
            "没有找到人脸",
            "没有找到眼睛",
            "请点头",
            "请保证仅一人使用",
            "请摇头",
            "请看屏幕"};
    /*不带之前三个参数的初始化,用这个初始化*/
    public static int THIDInitLiveDetect(int paraFormat,int paraSmoothFrames,int[] para)
    {
        // Index 0 takes paraFormat, index 1 takes paraSmoothFrames, and para is copied in from
        // index 2 on. For example, a para of length 4 overwrites indexes 2 to 5, while a para
        // longer than 10 makes arraycopy throw IndexOutOfBoundsException.
        int[] livePara = {1,120,640,480,80,60,70,6,2,5,60,100};

        if(!isSoLoaded)
            return 8;

        if(isInited)
            return 0;

        livePara[0] = paraFormat;
        livePara[1] = paraSmoothFrames;

        // A null para keeps the default values from index 2 onward.
        if (para != null) {
            int paraCount = para.length;
            System.arraycopy(para, 0, livePara, 2, paraCount);
        }

        //用调用方指定的参数初始化
        int isupport = jniInitLiveDetect(livePara);

        if(0 == isupport)
        {
            isInited = true;

        }

        LiveDetect.THIDStart3DWorking();

        return isupport;
    }

    /**
     * These two are instance methods, unlike the other natives, so they need a FaceLiveDetect
     * object.
     */
    public synchronized native int THIDSetLiveParam(int initType,int[] param);
    public synchronized native int THIDGetLiveParam(int initType,int[] param);
    public static synchronized native int THIDSetMethod(int method,int[] param,int w);

    public static int THIDUninitLiveDetect(){
        if(!isSoLoaded)
            return 8;

        LiveDetect.THIDStart3DWorking();
        int isupport = jniUninitLiveDetect();
        // When uninit fails, isInited stays true, so a later init call returns 0 without calling
        // native init again.
        if(0 == isupport)
        {
            isInited = false;
        }
        return isupport;
    }

    public static synchronized native int THIDSetNextObjPositionEx(int direction,int x, int y);
    public static synchronized native int jniGetHardwardInfo(byte[] tmpBuf );
    public static synchronized native String jniGetSDKVersionInfo(long[] ver);

    /*得到硬件信息*/
    public static String THIDGetHardwardInfo(){
        String hardwardStr = null;

        if(!isSoLoaded )
        {
            return hardwardStr;
        }
        try
        {
            // Native code fills a fixed 100-byte buffer. ISO-8859-1 maps each byte to one char,
            // and trim then removes trailing zero bytes because they fall at or below U+0020.
            byte[] tmpBuf = new byte[100];

            int isupport = jniGetHardwardInfo(tmpBuf);

            if( 0 == isupport ){
                hardwardStr = new String(tmpBuf, "ISO-8859-1");
            }
        }
        catch (Throwable e) {
            // Any failure in the native call or in decoding yields null, as does a nonzero native
            // result.
            return null;
        }
        return hardwardStr == null ? null : hardwardStr.trim();
    }

    public static String GetSDKVersionInfo(long[] ver){
        String versionStr = null;

        if(!isSoLoaded )
        {
            return versionStr;
        }
        try
        {
            // The ver array is handed to native code unchanged.
            versionStr = jniGetSDKVersionInfo(ver);
        }
        catch (Throwable e) {
            return null;
        }
        return versionStr.trim();
    }
    //将数据加密
    public static synchronized native int EncData(byte[] pbyFaceInfo, int nFaceInfoLen, byte[] pbyKey, byte[] byEncRet);
}
