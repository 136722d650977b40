/*
 * Wraps native face detection, face-quality scoring and conversion to grayscale. THIDFaceDetect
 * caps the count at 20 and reaches THIDFaceDetectVer through THIDFaceDetectEx. Under a lock shared
 * by all instances, that method packs the request into the instance's faceJNIRet buffer. Native
 * code overwrites that buffer with a face count and per-face records, which are unpacked into the
 * caller's THIDFaceRect array. The quality methods have native code fill a float array, which
 * float2QualityScore copies into named fields, some of them packed as bytes. Most wrappers return
 * -8 when the library is missing or the native call throws.
 */
package com.dravelin.CTID.facedetectv1small;

import android.graphics.Rect;

public class FaceDetect {
	/**
	 * The buffer holds 164 ints. Indexes 0 to 7 carry the request, and results reuse the same
	 * array: 20 faces of 8 ints starting at index 2 reach index 161.
	 */
	private int[] faceJNIRet = new int[20*8+4];
	private static boolean isSoLoaded = false;
	private static final String TAG = "FaceDetect";
	static
    {
    	try{
    		System.loadLibrary("FaceLiveDetect_CTID");
    		isSoLoaded = true;
    	}catch(Throwable e){}
    }

    /**
     * This lock is static, so detection calls on different FaceDetect instances also run one at a
     * time.
     */
    private static Object THIDFaceDetectVer_lock = new Object();
    /**
     * 设置JNI人脸算法库的搜索路径
     */
    public int THIDSetFaceDetectLibPath( String paraPath){
    	int isupport = -8;

    	if(isSoLoaded)
    	{
    		try{
				isupport = jniSetFaceDetectLibPath(paraPath);
    		}catch(Throwable e){
			return -8;
    		}
    	}

    	return isupport;
    }


    /**
     * 初始化人脸检测算法
     */
    public int THIDInitFaceDetect() {
    	int isupport = -8;

    	if(isSoLoaded)
    	{
    		try{
				isupport = jniInitFaceDetect();
    		}catch (Throwable e) {
    			return -8;
			}
    	}

    	return isupport;
    }

    /**
     * 反初始化人脸检测算法
     */
    public int THIDUninitFaceDetect( ){
    	int isupport = -8;

    	if(isSoLoaded)
    	{
    		try{
    			isupport = jniUninitFaceDetect();
    		}catch(Throwable e){
    			return -8;
    		}
    	}

    	return isupport;
    }

    /**
     * 检测人脸位置
     * @param image_x	        输入, 图像数据
     * @param imageWidth			输入, 图像的宽度,像素为单位
     * @param imageHeight			输入, 图像的高度,像素为单位
     * @param ignoreRect			检测区域的矩形
     * @param minFaceSize			可检测到的最小人脸的尺寸
     * @param maxFaceSize			可检测到的最大人脸的尺寸
     * @param result				输出，返回的人脸坐标和人脸置信度
     * @param nFaceCount			输入最大人脸个数，输出检测到的人脸个数
     */
    public int THIDFaceDetectEx(byte[] image_x, int imageWidth, int imageHeight, Rect ignoreRect,int minFaceSize,  int maxFaceSize, THIDFaceRect[] result ,int[] nFaceCount){

    	// The type is fixed at 1, which selects the 8-int record layout with confidence at offset
    	// 6.
    	int isupport = THIDFaceDetectVer(1,image_x,imageWidth, imageHeight, ignoreRect, minFaceSize, maxFaceSize, result,nFaceCount);

    	return isupport;
    }
    //最大检测人数固定为20
    public int THIDFaceDetect(byte[] image_x, int imageWidth, int imageHeight, Rect ignoreRect,int minFaceSize,  int maxFaceSize, THIDFaceRect[] result ,int[] nFaceCount){
    	// Overwrites the caller's count, so result must hold up to 20 non-null entries.
    	nFaceCount[0] =  20;

    	int isupport = THIDFaceDetectEx(image_x,imageWidth, imageHeight, ignoreRect, minFaceSize, maxFaceSize, result,nFaceCount);

    	return isupport;
    }

    /**
     * 带检测类型的人脸检测接口，type决定了结果的排列方式
     */
    public int THIDFaceDetectVer( int type, byte[] image_x, int imageWidth, int imageHeight, Rect ignoreRect,int minFaceSize,  int maxFaceSize, THIDFaceRect[] result ,int[] nFaceCount){
    	synchronized(THIDFaceDetectVer_lock)
		{
	    	//参数填充
			faceJNIRet[0] = type;
			faceJNIRet[1] = 1;
			// With type 3, each record is 5 ints starting at index 1; with any other type, each
			// record is 8 ints starting at index 2.
			int type_step = 2;
			int faces_count = 5;
			// A null ignoreRect sends four zeros.
			if(null != ignoreRect)
			{
				faceJNIRet[2] = ignoreRect.left;
				faceJNIRet[3] = ignoreRect.top;
				faceJNIRet[4] = ignoreRect.right;
				faceJNIRet[5] = ignoreRect.bottom;
			}else{
				faceJNIRet[2] = 0;
				faceJNIRet[3] = 0;
				faceJNIRet[4] = 0;
				faceJNIRet[5] = 0;
			}
			faceJNIRet[6] = minFaceSize;
			faceJNIRet[7] = maxFaceSize;
			// The count is reset to 0 before the call, so a throw or a nonzero result leaves the
			// caller seeing zero faces.
			int nRetCountTemp = nFaceCount[0];
			nFaceCount[0] = 0;
			//执行人脸检测
			int isupport = 0;
			try{
				isupport = jniFaceDetect( image_x, faceJNIRet, imageWidth, imageHeight );
			}catch(Throwable e){
				// A throwing native call returns -8 with the count left at 0.
				return -8;
			}

			//只有返回的人脸数在0到请求的最大人数之间才输出，否则为0
			if(0 != isupport) return isupport;
			// The face count comes back in faceJNIRet[0] and is accepted only within 0 to the
			// requested maximum; for example, 25 faces reported against a request of 20 leave the
			// count at 0.
			if((faceJNIRet[0] >= 0) && (faceJNIRet[0] <= nRetCountTemp))
				nFaceCount[0] = faceJNIRet[0];
			if(3 == type) type_step = 1;
			else faces_count = 8;

			//结果填充
			for(int i = 0; i < nFaceCount[0]; i++)
			{
				// For example, with type 1 and face 2 the base index is 2*8+2=18, so left to
				// bottom come from 18 to 21 and confidence from 24. With type 3 the base is
				// 2*5+1=11 and confidence comes from 15.
				result[i].left  = faceJNIRet[i*faces_count+type_step];
				result[i].top   = faceJNIRet[i*faces_count+type_step+1];
				result[i].right = faceJNIRet[i*faces_count+type_step+2];
				result[i].bottom= faceJNIRet[i*faces_count+type_step+3];
				if(3 == type)
					result[i].confidence = faceJNIRet[i*faces_count+type_step+4]/1000.0f;
				// Confidence arrives in thousandths, so 875 becomes 0.875; types other than 1 and
				// 3 leave confidence untouched.
				if(1 == type)
					result[i].confidence = faceJNIRet[i*faces_count+type_step+6]/1000.0f;
			}

			return isupport;
		}
    }

    native private int jniInitFaceDetect();
    native private int jniUninitFaceDetect();
    native private int jniSetFaceDetectLibPath( String para );
    native private int jniFaceDetect(byte[] image_RGB, int[] faceRet, int W, int H );
    native static private int jniGetFaceDetectSDKVersion(long[] orilinerbuf);
    native private int jniGetFaceQuality( byte[] image, byte[] yMask, int W, int H, int[]  faceRet, float[]     faceQualityScores, byte[] output );
    native private int jniRGB565toGray(byte[] output,byte[] input, int W, int H);
    native private int jniARGBtoGray(byte[] output,byte[] input, int W, int H);

    public static int THIDGetFaceDetectSDKVersion(long[] ver){
		int isupport = -8;
		if(isSoLoaded)
		{
			try{
				isupport = jniGetFaceDetectSDKVersion(ver);
			}catch(Throwable e){
				e.printStackTrace();
				return -8;
			}
		}

		return isupport;
    }

    //人脸质量检测
    public int THIDGetFaceQuality(byte[] image_RGB,int[] rcFGetImageQuality,float[] Res , int W, int H){
    	int isupport = -8;
		if(isSoLoaded)
		{
			try{
				// Native code receives null for both the mask and the output buffer, and fills Res
				// directly.
				isupport = jniGetFaceQuality(image_RGB,null,W,H,rcFGetImageQuality,Res,null);
			}catch(Throwable e){
				return -8;
			}
		}

		return isupport;
    }

    public static class THIDFaceRect
    {
    	public int left = 0;
    	public int top = 0;
    	public int right = 0;
    	public int bottom = 0;
    	public float confidence = 0;
    }

   	/**
   	 * Copies indexes 0 to 16 of the native float array into named fields and always returns 0.
   	 * Indexes 10 and 16 carry raw bit patterns, not float values.
   	 */
   	private int float2QualityScore(float[] float_values, THIDFaceQualityScore qualityScore)
    {
    	qualityScore.finalQualityScore = float_values[0];
    	qualityScore.symmetryScore = float_values[1];
    	qualityScore.brightMean = float_values[2];
    	qualityScore.brightStd = float_values[3];
    	qualityScore.overExposure = float_values[4];
    	qualityScore.underExposure = float_values[5];
    	qualityScore.contrast = float_values[6];
    	qualityScore.sharpness = float_values[7];
    	qualityScore.homogeneity = float_values[8];
    	qualityScore.blur = float_values[9];
    	//第10项的各字节分别存放标记值
    	int				byte_values = Float.floatToIntBits(float_values[10]);
    	// The bytes are unpacked from low to high; for example, bits 0x01020304 give facePosition
    	// 4, eyeClosed 3, grayDynRange 2 and wearGlasses 1. The byte cast sign-extends, so
    	// grayDynRange only ranges from -128 to 127 despite being a short.
    	qualityScore.facePosition = (byte)(byte_values>>0);
    	qualityScore.eyeClosed = (byte)(byte_values>>8);
    	qualityScore.grayDynRange = (byte)(byte_values>>16);
    	qualityScore.wearGlasses = (byte)(byte_values>>24);
    	qualityScore.eyeDistance = float_values[11];
    	qualityScore.yawAngle = float_values[12];
    	qualityScore.pitchAngle = float_values[13];
    	qualityScore.frontality = float_values[14];
    	qualityScore.height = float_values[15];
    	int				int_values_offset = 16;
    	byte_values = Float.floatToIntBits(float_values[int_values_offset]);
    	qualityScore.faceType = (byte)(byte_values>>0);
    	// There is no byte cast here, so mouthClosed keeps all bits above the low byte; for
    	// example, bits 0x00000501 give faceType 1 and mouthClosed 5.
    	qualityScore.mouthClosed = (byte_values>>8);

    	return 0;
    }

	/**
	 * Holds one face's quality measures as decoded by float2QualityScore.
	 */
	public static class THIDFaceQualityScore
    {
        //最终人脸质量分数
    	public float finalQualityScore;
        //对称性分数
    	public float symmetryScore;
        //亮度均值
    	public float brightMean;
        //亮度标准差
    	public float brightStd;
        //过曝程度
    	public float overExposure;
        //欠曝程度
    	public float underExposure;
        //对比度
    	public float contrast;
        //清晰度
    	public float sharpness;
        //图像均匀度
    	public float homogeneity;
        //模糊程度
    	public float blur;
        //人脸位置
    	public byte facePosition;
        //眼睛闭合
    	public byte eyeClosed;
        //灰度动态范围
    	public short grayDynRange;
        //眼镜标记
    	public byte wearGlasses;
        //眼睛距离
    	public float eyeDistance;
        //偏航角
    	public float yawAngle;
        //俯仰角
    	public float pitchAngle;
        //正面的程度
    	public float frontality;
        //人脸高度
    	public float height;

        //人脸类型
    	public byte	faceType;
        //嘴巴闭合
    	public int	mouthClosed;

    	//构造函数赋初始值
    	public THIDFaceQualityScore(){
    		finalQualityScore = (float) 0.0;
    		symmetryScore = (float) 0.0;
    		brightMean = (float) 0.0;
    		brightStd = (float) 0.0;
    		overExposure = (float) 0.0;
    		underExposure = (float) 0.0;
    		contrast = (float) 0.0;
    		sharpness = (float) 0.0;
    		homogeneity = (float) 0.0;
    		blur = (float) 0.0;
    		facePosition = (byte) 0;
    		eyeClosed = (byte) 0;
    		grayDynRange = (short) 0;
    		wearGlasses = (byte) 0;
    		eyeDistance = (float) 0.0;
    		yawAngle = (float) 0.0;
    		pitchAngle = (float) 0.0;
    		frontality = (float) 0.0;
    		height = (float) 0.0;
    		faceType = (byte) 0;
    		mouthClosed = 0;
    	}

    }

    //人脸质量检测，结果填入THIDFaceQualityScore
    public int THIDGetFaceQuality(byte[] image_RGB,int[] rcFGetImageQuality,THIDFaceQualityScore Res , int W, int H){
    	int isupport = -8;    	
		if(isSoLoaded)
		{
			// The array has 20 slots, of which float2QualityScore reads indexes 0 to 16.
			float []float_values = new float[20];
			isupport = THIDGetFaceQuality(image_RGB,rcFGetImageQuality,float_values , W, H);
			// Res is filled only on a 0 result, so on failure it keeps its previous values.
			if(isupport == 0) float2QualityScore(float_values, Res);
		}

		return isupport;
    }
    
    //快速质量检测
    public int THIDGetFaceQualityFast(byte[] image_RGB,int[] rcFGetImageQuality,THIDFaceQualityScore Res , int W, int H){
    	//判定是否加载成功
		int isupport = -8;     	
		if(isSoLoaded)
		{
			//给度量大小分配一维数组的空间
			float []float_values = new float[20];
			//预设模糊度量参数
			float_values[9] = 2.0f;
    		
			//执行质量度量
			isupport = THIDGetFaceQuality(image_RGB,rcFGetImageQuality,float_values , W, H);			
			if(isupport == 0) float2QualityScore(float_values, Res);
						
			//将清晰度映射到0-1之间
			if(isupport == 0) Res.sharpness = (float) (1.0/(Math.pow(3,3-Res.sharpness*2.0)+1));
		}		
		
 		return isupport;
    }


    //将RGB565图像转换为灰度图
    public int RGB565toGray(byte[] input,byte[] output,int W,int H){
    	int isupport = -8;
		if(isSoLoaded)
		{
			try{
				isupport = jniRGB565toGray(input,output,W,H);
			}catch (Throwable e) {
				return -8;
			}
		}

		return isupport;
    }
    public int ARGBtoGray(byte[] input,byte[] output,int W,int H){
    	int isupport = -8;
		if(isSoLoaded)
		{
			try{
				isupport = jniARGBtoGray(input,output,W,H);
			}catch (Throwable e) {
				return -8;
			}
		}

		return isupport;
    }
}
