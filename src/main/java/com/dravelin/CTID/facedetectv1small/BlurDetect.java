/*
 * Wraps native blur and lighting measurement for one frame. A static block loads the library, and
 * the init, uninit and detect methods each return -8 when it is missing or the native call throws.
 * Detection first checks the image size. It then flattens the given eye points into a five-float
 * array, or passes null when no eyes are given and the image fits within 256x256. Native code
 * writes its results into the caller's blurDegree and lightDegree arrays.
 */
package com.dravelin.CTID.facedetectv1small;

public class BlurDetect {
	private static boolean isSoLoaded = false;
	private static final String TAG = "BlurDetect";

	static
    {
    	try{
    		System.loadLibrary("FaceLiveDetect_CTID");
    		isSoLoaded = true;
    	}catch(Throwable e){}
    }

    /**
     * 初始化模糊检测算法
     */
    public int THIDInitBlurDectSDK( ){
    	int isupport = -8;

    	if(isSoLoaded)
    	{
    		try{
				isupport = jniInitBlurSDK();
    		}catch (Throwable e) {
    			return -8;
			}
    	}

    	return isupport;
    }


    /**
     * 反初始化SDK，释放SDK的资源
     */
    public int THIDUnInitBlurDectSDK( ){
    	int isupport = -8;

    	if(isSoLoaded)
    	{
    		try{
    	    	isupport = jniUnInitBlurSDK();
    		}catch(Throwable e){
    			e.printStackTrace();
			return -8;
    		}
    	}

    	return isupport;
    }


    /**
     * 检测一帧图像的模糊指数和光线状态
     *
     * @param	image_x			输入, 图像数据
     * @param                   imageWidth		图像宽度
     * @param                   imageHeight		图像高度
     * @param                   smallImageEye	眼睛位置，为空时图像宽高不能超过256
     * @param	blurDegree		输出，模糊程度
     * @param	lightDegree		输出，光线状态
     */
    public int THIDBlurDect(byte[] image_x, int imageWidth, int imageHeight, EyeLocate.THIDEyePointF smallImageEye, float[] blurDegree, float[] lightDegree) {
    	//参数初始化
		float[] eyePos = new float[5];//输入的眼睛位置
		int isupport = -8;
		// A non-positive size is rejected with -99 before the library is checked.
		if(imageWidth <= 0 || imageHeight <= 0)
			return -99;
		//构造JNI接口的眼睛结构体
		if(null != smallImageEye)
		{
			// The native side receives the values in the order left x, left y, right x, right y,
			// confidence.
			eyePos[0] = smallImageEye.xleft;
			eyePos[1] = smallImageEye.yleft;
			eyePos[2] = smallImageEye.xright;
			eyePos[3] = smallImageEye.yright;
			eyePos[4] = smallImageEye.confidence;
		}
		else{//输入眼睛为空，必须要求是小图
			// Without eye points, a 320x240 frame is rejected with -99, while 256x256 is accepted.
			if(imageWidth > 256 || imageHeight > 256 )
				return -99;
			eyePos = null;
		}

		if(isSoLoaded)
		{
			try{
				isupport = jniBlurDect(image_x,imageWidth,imageHeight,eyePos,blurDegree,lightDegree);
			}catch(Throwable e){
				e.printStackTrace();
				return -8;
			}
		}

		return isupport;
    }

    private native int jniInitBlurSDK();
    private native int jniBlurDect(byte[] image_x, int imageWidth, int imageHeight, float[] smallImageEye,float[] blurDegree, float[] lightDegree);
    private native int jniUnInitBlurSDK();
}
