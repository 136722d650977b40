/*
 * Locates both eyes inside a face rectangle through native code. THIDEyeLocateEx checks its
 * arguments and packs the rectangle into five floats. Native code writes five eye floats, and
 * these are copied into the first element of the caller's result array. The method returns -99 for
 * bad arguments, -8 when the library is missing or the call throws, and otherwise the native
 * result.
 */
package com.dravelin.CTID.facedetectv1small;

 public class EyeLocate{

	private static boolean isSoLoaded = false;

	/**
	 * Holds two eye points plus a confidence, all zero at construction; BlurDetect also takes this
	 * type as input.
	 */
	public static class THIDEyePointF{
		public float	xleft ;
		public float	yleft ;
		public float	xright;
		public float	yright;
		public float	confidence;

		//构造函数
		public THIDEyePointF(){
			xleft = (float) 0.0;
			yleft = (float) 0.0;
			xright = (float) 0.0;
			yright = (float) 0.0;
			confidence = (float) 0.0;
		}
	}

	static
    {
    	try{
    		System.loadLibrary("FaceLiveDetect_CTID");
    		isSoLoaded = true;
    	}catch(Throwable e){}
    }


    /*
     * THIDEyeLocateEx   人脸眼睛定位函数
     * 输入：	图像数据
     * 			指定输入图像的宽度
     * 			指定输入图像的高度
     * 			指定人脸检测返回的人脸的位置信息
     * 输出：	pEyePointRes[0]为眼睛定位结果
     * 返回：	参数非法：-99；
     *          库未加载或调用失败：-8；
     *          其余为JNI接口的返回值
     */
    public int THIDEyeLocateEx( byte[] image_RGB, int imageWidth, int imageHeight, FaceDetect.THIDFaceRect FaceRect, THIDEyePointF[] pEyePointRes){

    	//检查输入参数的合法性
    	if(pEyePointRes == null || null == image_RGB || imageWidth <= 0 || imageHeight <=0|| FaceRect == null)
    		return -99;

    	int isupport = -8;
		if(isSoLoaded)
		{
			// The packing order is left, top, right, bottom, confidence, and jniEyeRect comes back
			// in the same order as the eye fields below.
			float[] jniFaceRect = new float[5];
			float[] jniEyeRect = new float[5];
			jniFaceRect[0] = FaceRect.left;
			jniFaceRect[1] = FaceRect.top;
			jniFaceRect[2] = FaceRect.right;
			jniFaceRect[3] = FaceRect.bottom;
			jniFaceRect[4] = FaceRect.confidence;
			try{
				isupport = jniTHIDEyeLocateEx(image_RGB,imageWidth,imageHeight,jniFaceRect,jniEyeRect);
			}catch(Throwable e){
				e.printStackTrace();
				return -8;
			}

			// Only element 0 is written, so it must be non-null. The values are copied even when
			// the native result is nonzero.
			pEyePointRes[0].xleft  = jniEyeRect[0];
			pEyePointRes[0].yleft  = jniEyeRect[1];
			pEyePointRes[0].xright = jniEyeRect[2];
			pEyePointRes[0].yright = jniEyeRect[3];
			pEyePointRes[0].confidence = jniEyeRect[4];
		}

		return isupport;
    }
    private native int jniTHIDEyeLocateEx(byte[] image_RGB, int imageWidth, int imageHeight, float[] FaceRect, float[] pEyePointRes);
}
