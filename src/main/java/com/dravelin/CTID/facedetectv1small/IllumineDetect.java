package com.dravelin.CTID.facedetectv1small;

/**
 * 光源分析模块类.
 */
public class IllumineDetect {
	
	/** The Constant TAG. */
	private static final String TAG = "IllumineDetect";
	
	/** The is so loaded. */
	private static boolean isSoLoaded = false;
	
	static {
        // The library is loaded once per class. A load failure is swallowed and leaves isSoLoaded
        // false, so every wrapper below returns -8 instead of throwing.
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
        	isSoLoaded = true;
        } catch (Throwable e) {
        }
	}
	
	/**
	 * THID init illumine detect.
	 *
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDInitIllumineDetect() {
		// -8 is the single failure code. It is returned when the library did not load, and also
		// when the native call throws any Throwable. Callers therefore only ever see an int.
		int nRet = -8;
		
		if (isSoLoaded) {
	        try {
	        	nRet = jniInitIllumineDetect();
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
	 * THID illumine detect.
	 *
	 * @param imageData 输入图像数据区指针
	 * @param w 图像宽度
	 * @param h 图像高度
	 * @param faceR 人脸坐标数组
	 * @param eyeRC 人眼坐标数组
	 * @param mouthC 嘴巴坐标数组
	 * @param r1 结果数组
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDIllumineDetect(byte[] imageData, int w, int h, float[] faceR, float[] eyeRC, float[] mouthC, float[] r1) {
		int nRet = -8;
		
		if (isSoLoaded) {
	        try {
	        	nRet = jniIllumineDetect(imageData, w, h, faceR, eyeRC, mouthC, r1);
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
	 * THIDRGB pic illumine detect.
	 *
	 * @param imageData the image data
	 * @param w the w
	 * @param h the h
	 * @param type 摄像头图片格式
	 * @param eyeP the eye p
	 * @param mouthP the mouth p
	 * @param r1 the r1
	 * @param r2 the r2
	 * @return the int
	 */
	public int THIDRGBPicIllumineDetect(byte[] imageData, int w, int h, int type, THIDEyePoint eyeP, THIDMouthPoint mouthP, float[] r1, float[] r2) {
		// Eye points are packed as 5 floats in the order xleft, yleft, xright, yright, confidence.
		// The mouth is packed as x, y. A null eyeP or mouthP throws NullPointerException here,
		// before the try, so it reaches the caller.
		float[] eyeRC = new float[]{eyeP.xleft, eyeP.yleft, eyeP.xright, eyeP.yright, eyeP.confidence};
		float[] mouthC = new float[]{mouthP.x, mouthP.y};
		
		int nRet = -8;
		
		if (isSoLoaded) {
	        try {
	        	// imageData, w, h, type and the packed arrays are handed to native code as they
	        	// are. Nothing is checked on the Java side.
	        	nRet = jniRGBPicIllumineDetect(imageData, w, h, type, eyeRC, mouthC, r1, r2);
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
	 * THID un init illumine detect.
	 *
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDUnInitIllumineDetect() {
		int nRet = -8;
		
		if (isSoLoaded) {
	        try {
	        	nRet = jniUnInitIllumineDetect();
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
	 * Jni init illumine detect.
	 *
	 * @return the int
	 */
	private native int jniInitIllumineDetect();
	
	/**
	 * Jni illumine detect.
	 *
	 * @param imageData the image data
	 * @param w the w
	 * @param h the h
	 * @param faceR the face r
	 * @param eyeRC the eye rc
	 * @param mouthC the mouth c
	 * @param r the r
	 * @return the int
	 */
	private native int jniIllumineDetect(byte[] imageData, int w, int h, float[] faceR, float[] eyeRC, float[] mouthC,float[] r);
	
	/**
	 * JNI RGB pic Illumine detect.
	 *
	 * @param imageData the image data
	 * @param w the w
	 * @param h the h
	 * @param type 摄像头的图片格式
	 * @param eyeRC the eye rc
	 * @param mouthC the mouth c
	 * @param r1 the r1
	 * @param r2 the r2
	 * @return the int
	 */
	private native int jniRGBPicIllumineDetect(byte[] imageData, int w, int h, int type,float[] eyeRC, float[] mouthC,float[] r1,float[] r2);
	
	/**
	 * Jni Un init illumine detect.
	 *
	 * @return the int
	 */
	private native int jniUnInitIllumineDetect();
	/**
	 * THIDEye point.
	 */
	public static class THIDEyePoint{
		
		/** 左眼X坐标. */
		public int xleft = 0;
		
		/** 左眼Y坐标. */
		public int yleft = 0;
		
		/** 右眼X坐标. */
		public int xright = 0;
		
		/** 右眼Y坐标. */
		public int yright = 0;
		
		/** 置信度. */
		public float confidence = 50.0f;
	}
	
	/**
	 * THIDMouth point.
	 */
	public static class THIDMouthPoint{
		
		/** 嘴巴中点X. */
		public int x = 0;
	    
    	/** 嘴巴中点Y. */
	    public int y = 0;
	}
}
