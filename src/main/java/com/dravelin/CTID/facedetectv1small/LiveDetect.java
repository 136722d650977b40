/*
 * Wraps a native liveness-detection library whose load result is recorded once in a static flag.
 * Instance methods pack Java face boxes into int arrays and enums into ordinals, call native code,
 * and map a returned state index back to THIDMovementLiveState. Init also starts one shared worker
 * thread that repeatedly runs the static 3D working routine. When a pass is quick, the worker
 * waits on a semaphore that each 3D process call releases. The expected order is init, then
 * tracking and process calls, then uninit, which stops the worker before releasing native state.
 */
package com.dravelin.CTID.facedetectv1small;

import android.util.Log;

import java.util.concurrent.Semaphore;

/**
 * The Class LiveDetect.
 */
public class LiveDetect {

	/** The Constant TAG. */
	private static final String TAG = "LiveDetect";
	
	/** The is so loaded. */
	private static boolean isSoLoaded = false;
	
	/** Image format is BGR888. */
	private static final int IMAGE_FORMAT_BGR = 0;
	/** Image format is RGB888. */
	private static final int IMAGE_FORMAT_RGB = 1;
	/**
	 * Starts with one permit, so the worker's first wait returns at once. Each release adds a
	 * permit, so wake-ups from several frames can pile up and let the worker run that many passes
	 * without blocking.
	 */
	private final static Semaphore semp = new Semaphore(1);
	/**
	 * Static, so it is shared by every LiveDetect instance; null means no worker is running.
	 */
	private static Face3DDetectThread face3DWorkingThread = null;
	static {
        // A load failure is swallowed so the class itself still loads; only the init wrapper
        // checks isSoLoaded before calling native code.
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
        	isSoLoaded = true;
        } catch (Throwable e) {
        }
	}
	/**
	 * THID init live detect sdk.
	 *
	 * @param width the width
	 * @param height the height
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDInitLiveDetectSDK(int width, int height) {
		int nRet = -8;
		
		if (isSoLoaded) {
	        try {
	        	// The 3D worker starts whenever native init returns without throwing, whatever
	        	// code it returns. Calling init again does not add a second thread, because
	        	// THIDStart3DWorking reuses an existing one.
	        	nRet = jniInitLiveDetectSDK(width, height, 80, 60);
	        	THIDStart3DWorking();
	        } catch (Throwable e) {
	            e.printStackTrace();
	        }
		} else {
        	nRet = -8;
        }
		
		return nRet;
	}
	
	  /**
	   * Creates and starts the worker only when none exists, and always returns 0.
	   */
	  public static int THIDStart3DWorking() {
		    if (face3DWorkingThread == null) {
		      face3DWorkingThread = new Face3DDetectThread();
		      face3DWorkingThread.setProcType(true);
		      face3DWorkingThread.start();
		    }
		    return 0;
		  }
		  
		  /**
		   * Clearing the flag alone could leave the worker blocked in acquire forever, so join
		   * would never return. The release lets it wake, see the flag is false and leave its
		   * loop. The field is then reset so a later start builds a fresh thread.
		   */
		  public static int THIDEnd3dWorking() {
		    if (face3DWorkingThread != null) {
		      face3DWorkingThread.setProcType(false);
		      // wake the worker in case it is waiting on the semaphore
		      semp.release();
		      try {
		        face3DWorkingThread.join();
		      }
		      catch (InterruptedException e) {}
		      face3DWorkingThread = null;
		    }
		    return 0;
		  }
		  
		  /**
		   * Adds one permit so a worker waiting for work runs another pass.
		   */
		  public static int THIDWeakUp3DWorking() {
			    semp.release();
			    return 0;
		  }
	  
	/**
	 * THID select face tracking.
	 *
	 * @param imageData  - image data
	 * @param trackData  - tracking data
	 * @param trackCount the tracking data's size
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDSelectFaceTracking(byte[] imageData, THIDFaceTrackData[] trackData, int[] trackCount) 
	{
		int[] rt = null;
		int nRet = -8;
		
		try {
			// Face n is read from indices 6n+3 to 6n+8, so face 0 uses 3..8 and face 1 uses 9..14.
			// With 640 ints, at most 106 faces fit, since the last index is 105*6+8 = 638.
			rt = new int[640];
		    nRet = jniSelectFaceTracking(imageData, rt, trackCount);
	        
	    	// The count comes from the native call through trackCount[0]. trackData must already
	    	// hold at least that many non-null elements.
	    	for(int n = 0; n < trackCount[0]; n++)
	        {
	    		int k = n * 6;
	    		trackData[n].left = rt[k+3];
	    		trackData[n].top = rt[k+4];
	    		trackData[n].right = rt[k+5];
	    		trackData[n].bottom = rt[k+6];
	    		trackData[n].trackID = rt[k+7];
				trackData[n].confidence = rt[k+8];
	        }
		} catch (Throwable e) {
            e.printStackTrace();
        }
		
		return nRet;
	}
	
	  /**
	   * Only the ordinal crosses into native code, so reordering THIDMovementType changes what the
	   * native side receives. The worker always passes Idle.
	   */
	  public static int THIDLive3DDetectProcess_Working(THIDMovementType _depth_condition) {
		    int m_depth_condition = _depth_condition.ordinal();
		    
		    int res = -8;
		    try {
		      res = jniLive3DDetectWorking(m_depth_condition);
		    }
		    catch (Throwable e) {
		      res = -8;
		      e.printStackTrace();
		    }
		    return res;
	  }
	
	/**
	 * THIDLiveDetect process.
	 *
	 * @param imageData  输入图像数据区指针
	 * @param trackData 人脸框数据
	 * @param nMovementCheckCount 人脸数量
	 * @param eMovementType 动作类型
	 * @param fMovementLiveProbability 活体诊断结果
	 * @param eMovementLiveState 动作诊断状态
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDLiveDetectProcess(byte imageData[], THIDFaceTrackData trackData[], int nMovementCheckCount, THIDMovementType eMovementType, float[] fMovementLiveProbability, THIDMovementLiveState[] eMovementLiveState) {
		int rt[] = null;
		int nRet = -8;
		int out[] = new int[1];
		
		int m_eMovementTyp = eMovementType.ordinal();
		
		// Allocates 32 ints per face but fills only the 6n+3..6n+8 slots. For 2 faces the array
		// has 64 ints and indices 3..14 are written; with 0 faces the array is empty and the loop
		// is skipped.
		rt = new int[nMovementCheckCount * 32];
		for(int n = 0; n < nMovementCheckCount; n++)
		{
			rt[n*6+3] = trackData[n].left;
			rt[n*6+4] = trackData[n].top;
			rt[n*6+5] = trackData[n].right;
			rt[n*6+6] = trackData[n].bottom;
			rt[n*6+7] = trackData[n].trackID;
			rt[n*6+8] = trackData[n].confidence;
		}
		
		try {
			// Native code writes a state index into out[0], and values() turns it back into an
			// enum, so THIDMovementLiveState order must match the native codes.
			nRet = jniLiveDetectProcess(imageData, rt, nMovementCheckCount, m_eMovementTyp, fMovementLiveProbability, out);
		} catch (Throwable e) {
            e.printStackTrace();
            return -8;
        }
		
		eMovementLiveState[0] = THIDMovementLiveState.values()[out[0]];
		
		return nRet;
	}
	/**
	 * 皮肤检测SDK分析接口
	 * @param imageData 图片数据
	 * @param trackData 人脸框数据
	 * @param nMovementCheckCount 人脸数量
	 * @param fSkinProbability 皮肤诊断结果
	 * @param eMovementLiveState	动作诊断状态
	 * @return	< 0: 错误, =0: 成功
	 */
	public int THIDSkinColorDetectProcess(byte imageData[],THIDFaceTrackData trackData[], int nMovementCheckCount, float[] fSkinProbability, THIDMovementLiveState[] eMovementLiveState) {
		
		int rt[] = null;
		int out[] = new int[1];
		int nRet = -8;
		rt = new int[nMovementCheckCount * 32];
		for(int n = 0; n < nMovementCheckCount; n++)
		{
			rt[n*6+3] = trackData[n].left;
			rt[n*6+4] = trackData[n].top;
			rt[n*6+5] = trackData[n].right;
			rt[n*6+6] = trackData[n].bottom;
			rt[n*6+7] = trackData[n].trackID;
			rt[n*6+8] = trackData[n].confidence;
		}
		try {
			// Always reports the image as BGR. The face data uses the same packed layout as the
			// movement check.
			nRet = jniSkinColorDetectProcess(imageData,IMAGE_FORMAT_BGR, rt, nMovementCheckCount, fSkinProbability, out);
		} catch (Throwable e) {
            e.printStackTrace();
            return -8;
        }
		
		eMovementLiveState[0] = THIDMovementLiveState.values()[out[0]];
		return nRet;
		
		
	}
	  public int THIDLive3DDetectProcess(byte[] imageData, THIDFaceTrackData[] trackData, int nMovementCheckCount, THIDMovementType eMovementType, float[] fMovementLiveProbability, THIDMovementLiveState[] eMovementLiveState)
	  {
	    int rt[] = null;
	    int nRet = -8;
	    int out[] = new int[1];
	    
	    int m_eMovementTyp = eMovementType.ordinal();
	    
	    rt = new int[nMovementCheckCount * 32];
	    for(int n = 0; n < nMovementCheckCount; n++)
		{
	      rt[n*6+3] = trackData[n].left;
	      rt[n*6+4] = trackData[n].top;
	      rt[n*6+5] = trackData[n].right;
	      rt[n*6+6] = trackData[n].bottom;
	      rt[n*6+7] = trackData[n].trackID;
	      rt[n*6+8] = trackData[n].confidence;
		}
	    
	    try
	    {
	      // The literal 0 is the same value as IMAGE_FORMAT_BGR.
	      nRet = jniLive3DDetectProcess(imageData, 0, rt, nMovementCheckCount, m_eMovementTyp, fMovementLiveProbability, out);
	    }
	    catch (Throwable e)
	    {
	      e.printStackTrace();
	      return -8;
	    }
	    eMovementLiveState[0] = THIDMovementLiveState.values()[out[0]];
	    
	    // Wakes the worker only after the native call returns normally, giving one more background
	    // pass per processed frame.
	    THIDWeakUp3DWorking();
	    
	    return nRet;
	  }
	/**
	 * THID un init live detect sdk.
	 *
	 * @return < 0: 错误, =0: 成功
	 */
	public int THIDUnInitLiveDetectSDK() {
		int nRet = -8;
		
		try {
			// Stopping and joining the worker first means no background pass is still calling
			// native code while the SDK is torn down.
			THIDEnd3dWorking();
			nRet = jniUnInitLiveDetectSDK();
		} catch (Throwable e) {
        	nRet = -8;
            e.printStackTrace();
        }
		
		return nRet;
	}
	
	/**
	 * The Class THIDFaceTrackData.
	 */
	public static class THIDFaceTrackData {
		/**
		 * Box edges, track ID and confidence are copied in this order into each six-int record
		 * exchanged with native code.
		 */
		public int left;
		
		/** The top. */
		public int top;
		
		/** The right. */
		public int right;
		
		/** The bottom. */
		public int bottom;
		
		/** The track id. */
		public int trackID;
		
		/** The confidence. */
		public int confidence;
		public THIDFaceTrackData()
		{
			this.left = 0;
			this.top = 0;
			this.right = 0;
			this.bottom = 0;
			this.trackID = 0;
			this.confidence = 0;
		}
	}
	
	/**
	 * The Enum MovementType,
	 */
	public enum THIDMovementType {
		
		/** 保持静止 */
		KeepStill,
		
		/** 动头(左右摇头) */
		ShakeHead,
		
		/** 点头 */
		NodHead,
		
		/** 左转头 */
		LeftShakeHead,
		
		/** 右转头 */
		RightShakeHead,
		
		/** 动头(左右摇,上下点) */
		Movement3D,
		
		/** 空闲状态 */
		Idle
	}
	
	/**
	 * The Enum MovementLiveState.
	 */
	public enum THIDMovementLiveState {
		
		/** 检测过程中无错误 */
		NoError,
		
		/** 活体 */
		IsLive,
		
		/** 非活体 */
		NotLive,

		/** 未检测到人脸 */
		NoFace,
		
		/** 检测到多张人脸 */
		NotSingleFace,
		
		/** 应靠近摄像头 */
		MoveCloser,
		
		/** 应远离摄像头 */
		MoveFarther,
		
		/** 人脸检测错误 */
		FaceDetectError,
		
		/** 活体判断错误 */
		LiveDetectError,
		
		/** 该运动方式不存在 */
		BadMovementType,
		
		/** 肤色异常 */
		BadColor,
		
		/** 3D结构异常 */
		Bad3DStructure,
		
		/** 连续性异常 */
		BadContinuity
	}
	public static class Face3DDetectThread extends Thread
	  {
	    /**
	     * Volatile so a value set from another thread through setProcType is seen by the run loop.
	     */
	    private volatile boolean m_isProcess = true;
	    
	    public void setProcType(boolean status) {
	      m_isProcess = status;
	    }
	    
	    public void run()
	    {
	      long start_time = 0L;
	      long diff_time = 0L;
	      
	      THIDMovementType _depth_condition = THIDMovementType.Idle;
	      
	      // The flag is checked once per pass, so a stop request takes effect only after the
	      // current pass and any wait end.
	      while (m_isProcess) {
	        start_time = System.currentTimeMillis();
	        LiveDetect.THIDLive3DDetectProcess_Working(_depth_condition);
	        diff_time = System.currentTimeMillis() - start_time;
	        // a quick pass means nothing to do: wait until a new frame wakes the thread
	        if (diff_time < 10L)
	        {
	          Log.d(TAG, "THIDLive3DDetectProcess_Working Sleep costTime = " + diff_time + "ms");
	          try
	          {
	        	  LiveDetect.semp.acquire();
	          }
	          catch (InterruptedException ie) {}
	        }
	        else
	        {
	          Log.d(TAG, "THIDLive3DDetectProcess_Working costTime = " + diff_time + "ms");
	        }
	      }
	    }
	  }
	/**
	 * The last two arguments arrive from init as the fixed values 80 and 60.
	 */
	private native int jniInitLiveDetectSDK(int WIDTH, int HEIGHT, int bashi, int ypang);
	private native int jniSelectFaceTracking(byte imageData[], int[] data, int[] trackCount);
	private native int jniLiveDetectProcess(byte imageData[],int[] trackData, int nMovementCheckCount, int eMovementType, float[] fMovementLiveProbability, int outInfo[]);
	private native int jniSkinColorDetectProcess(byte imageData[],int imageType,int[] trackData, int nMovementCheckCount, float[] fSkinProbability, int outInfo[]);
	private native int jniLive3DDetectProcess(byte[] imageData, int imageType, int[] trackData, int nMovementCheckCount, int eMovementType, float[] fMovementLiveProbability, int[] outInfo);
	/**
	 * Static, unlike the other natives, so the worker thread can call it without a LiveDetect
	 * instance.
	 */
	private static native int jniLive3DDetectWorking(int paramInt);
	private native int jniUnInitLiveDetectSDK();
}
