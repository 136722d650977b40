package com.dravelin.CTID.facedetectv1small;

import android.annotation.SuppressLint;

/**
 * The Class SkinColorDetect.
 */
public	class SkinColorDetect {
	
	/** The Constant TAG. */
	private static final String TAG = "SkinColorDetect";
	
	/** The is so loaded. */
	private static boolean isSoLoaded = false;
	
	/** Image format is BGR888. */
	 public static final int IMAGE_FORMAT_BGR = 0;  
	  
	  /** Image format is RGB888. */
	public static final int IMAGE_FORMAT_RGB = 1;  
	  
	  /** The yuv420SP dual planar storage. */
	public static final int IMAGE_FORMAT_YUV420SP = 2;  
	  
	  /** The vertical flip BGR pixel. */
	public static final int IMAGE_FORMAT_BGR_VERTICAL_FLIP = 3;
	  
	  /** The vertical flip RGB pixel. */
	public static final int IMAGE_FORMAT_RGB_VERTICAL_FLIP = 4; 
	static {
        // The two libraries are tried independently, and isSoLoaded becomes true if either one
        // loads. A native method missing from the loaded one still fails at call time, and that
        // failure is caught as -8.
        try {
            System.loadLibrary("FaceDetect");
        	isSoLoaded = true;
        } catch (Throwable e) {
        }
        try {
            System.loadLibrary("FaceLiveDetect");
        	isSoLoaded = true;
        } catch (Throwable e) {
        }
	}
	
	/**
	 *THID init skin color dect sdk.
	 *
	 * @param ModelDirectory the model directory
	 * @return < 0: error, =0: success
	 */
	@SuppressLint("NewApi")
	public int THIDInitSkinColorDectSDK(String ModelDirectory) {
		int nRet = -8;
		// A null ModelDirectory throws NullPointerException here. An empty one returns -8 without
		// calling native code.
		if (ModelDirectory.isEmpty()) {
			return nRet;
		}
		
		if (isSoLoaded) {
	        try {
	        	nRet = jniInitSkinColorDetect(ModelDirectory);
	        } catch (Throwable e) {
	        	nRet = -8;
	            e.printStackTrace();
	        }
		} else {
        	nRet = -8;
        }
		
		return nRet;
	}
	/**
	 * THID skin color detect.
	 *
	 * @param imageData the image data
	 * @param faceR the face r
	 * @param w the w
	 * @param h the h
	 * @param type 输入sdk图片格式 IMAGE_FORMAT_XXXX类型
	 * @param facePointAttr 结果数组, 长度不小于100
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDSkinColorDetect(byte[] imageData, FaceDetect.THIDFaceRect faceR, int w, int h, int type, float[] facePointAttr) {
		// Every guard returns -8 before any native call. facePointAttr needs at least 100 slots.
		if (imageData == null || faceR == null) {
			return -8;
		}
		if (w <= 0 || h <= 0) {
			return -8;
		}
		if (facePointAttr == null || facePointAttr.length < 100) {
			return -8;
		}
		// faceR is packed as 5 floats: left, top, right, bottom, confidence.
		float[] r = new float[]{faceR.left, faceR.top, faceR.right, faceR.bottom, faceR.confidence};
		
		int nRet = -8;
		if (isSoLoaded) {
	        try {
	        	// type is expected to be one of IMAGE_FORMAT_* (0–4), but it is not checked here.
	        	nRet = jniSkinColorDetect(imageData, r, w, h, type, facePointAttr);
	        } catch (Throwable e) {
	        	nRet = -8;
	            e.printStackTrace();
	        }
        } else {
        	nRet = -8;
        }
		
		return nRet;
	}
	
	/**
	 * THID un init skin color dect sdk.
	 *
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDUnInitSkinColorDectSDK() {
		int nRet = -8;
		
		if (isSoLoaded) {
	        try {
	        	nRet = jniUninitSkinColorDetect();
	        } catch (Throwable e) {
	        	nRet = -8;
	            e.printStackTrace();
	        }
        } else {
        	nRet = -8;
        }
		
		return nRet;
	}
	
	/**
	 * JNI Init skin color detect.
	 *
	 * @param ModelDirectory the model directory
	 * @return the int
	 */
	private native int jniInitSkinColorDetect(String ModelDirectory);
	
	/**
	 * JNI skin color detect.
	 *
	 * @param imagedata the imagedata
	 * @param facecoord the facecoord
	 * @param w the w
	 * @param h the h
	 * @param ImageFormat 输入sdk图片格式 IMAGE_FORMAT_XXXX类型
	 * @param skinscore the skinscore
	 * @return the int
	 */
	private native int jniSkinColorDetect(byte[] imagedata,float[] facecoord,int w, int h,int ImageFormat,float[] skinscore);
	
	/**
	 * JNI Uninit skin color detect.
	 *
	 * @return the int
	 */
	private native int jniUninitSkinColorDetect();
	
}
