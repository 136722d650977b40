/*
 * Plays one of ten raw media resources, chosen by index, through a single MediaPlayer, and reports
 * through BaseSurfaceViewCallback. play and stop only post messages to a dedicated HandlerThread,
 * so player creation and release run in order there. handlePlay replaces any current player and
 * sets STATE_INIT. onPrepared moves to STATE_PREPARED and handlePrepared starts playback.
 * onCompletion releases the player and marks STATE_OVER, and onError marks STATE_ERROR. All of
 * these share playState, which gates the player calls attempted.
 */
package com.dravelin.CTID.facelivedetection.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dravelin.CTID.facelivedetection.utils.StringUtils;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BaseSurfaceView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {
	public static final int STATE_INIT = -1;
	public static final int STATE_PREPARED = 0;
	public static final int STATE_PLAY = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_BUFFER = 3;
	public static final int STATE_ERROR = 4;
	public static final int STATE_STOP = 5;
	public static final int STATE_OVER = 6;
	static final int ISERR = 100;  
    static final int ISSTOP = 101;  
    static final int ISCOMPLETE = 102;
    boolean hasCompleted;
	/**
	 * True until playback starts, then true again on completion.
	 */
	boolean isCompleteding = true;
	private boolean isRunSeek;
	private int mVideoWidth;
	private int mVideoHeight;
	private int mDuration = 0;
	private int playState;
	private int mCurrentBufferPercentage;
	private MediaPlayer mMediaPlayer = null;
	private Context mContext = null;
	private boolean isCallback; // 是否已经回调结束
	private boolean isPause = false;

	private boolean ifNeedResumePlay = false;

	private final int CURRENT_TIME = 14;
	private Thread mThread;
	private PlayerHandler mPlayerHandler;

	private static final int PLAYER_MSG_START = 100;
	private static final int PLAYER_MSG_STOP = 101;
	private static final int PLAYER_MSG_SEEKTO = 102;
	private static final int PLAYER_MSG_PAUSE = 103;
	private static final int PLAYER_MSG_RESUME = 104;

	public interface BaseSurfaceViewCallback {
		public void onResult(int response);
	}

	private boolean mStartWhenPrepared	= false;
	private int		mSeekWhenPrepared	= 0;
	private TimerTask task					= null;
	private Timer timer						= null;
	int	mSeekPlayPosition	= 0;
	int currentPosition		= 0;
	int	mBufferCount;
	private boolean	mControlPanelShow	= true;
	private boolean	isOperateSeekBar	= false;

	/**
	 * State lists checked with StringUtils.isArrayContainInteger to decide whether the current
	 * playState allows an action.
	 */
	private Integer[] prepareAbleArray		= new Integer[] { STATE_INIT};
	private Integer[] playAbleArray			= new Integer[] { STATE_PREPARED, STATE_PAUSE, STATE_BUFFER, STATE_PLAY};
	private Integer[] pauseAbleArray		= new Integer[] { STATE_PLAY, STATE_BUFFER};
	/**
	 * STATE_STOP is absent. An errored player is also released here, since stop() failures are
	 * caught and reset() and release() still run.
	 */
	private Integer[] stopAbleArray			= new Integer[] { STATE_INIT, STATE_PREPARED, STATE_PLAY, STATE_BUFFER, STATE_PAUSE, STATE_ERROR, STATE_OVER};
	HashMap<Integer, Integer> map  =new HashMap<Integer, Integer>();
	//资源文件初始化
	private void initRes()
	{
		// Keys 0-9 are the indices accepted by play(); any other index has no entry.
		map.put(0, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidgaze"));		
		map.put(1, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidshake"));
		map.put(2, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidnod"));
		map.put(3, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidpass"));
		map.put(4, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidfail"));
		map.put(5, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidtimeout"));
		map.put(6, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidleft"));
		map.put(7, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidright"));
		map.put(8, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidtakeoffwear"));
		map.put(9, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidnextone"));
		
		
	}
	private int curIndex;

	private final String TAG = BaseSurfaceView.class.getSimpleName();
	private BaseSurfaceViewCallback mBaseSurfaceViewCallback;

	public BaseSurfaceView(Context ctx,BaseSurfaceViewCallback callback) {
		mContext = ctx;
		this.mBaseSurfaceViewCallback=callback;
		initRes();
		if (mThread != null && mThread.isAlive()) {
			try {  
				mThread.interrupt();  
			} catch (Exception e) {  
				e.printStackTrace();  
			}

			mThread = null;
		}

		// getLooper() on a started HandlerThread waits until its Looper exists, so the handler
		// below runs on this worker thread.
		mThread = new HandlerThread("dravelin-mediaplayer");
		mThread.start();

		if (mPlayerHandler != null) {
			mPlayerHandler.removeCallbacksAndMessages(BaseSurfaceView.this);
			mPlayerHandler = null;
		}

		mPlayerHandler = new PlayerHandler(((HandlerThread) mThread).getLooper(), BaseSurfaceView.this);

	}

	public synchronized void play(int index) {
		Log.i(TAG, "80 play() start index = " + index);
		// The index travels boxed in msg.obj; the work happens in handlePlay on the worker thread.
		mPlayerHandler.obtainMessage(PLAYER_MSG_START, index).sendToTarget();
	}

	private void handlePlay(int index) {
		this.curIndex = index;
		

		// The old player is reset and released with no stop() and no state check, so a new play()
		// cuts off whatever was playing.
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.reset();
				mMediaPlayer.release();
				mMediaPlayer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try
		{
			
				// An index with no map entry unboxes null and throws, and a null result from
				// create() fails on the next line. Both are caught, leaving mMediaPlayer null and
				// playState unchanged.
				mMediaPlayer = MediaPlayer.create(this.mContext, map.get(index));				
				// The player is created on the HandlerThread, which has a Looper, so its listener
				// callbacks arrive on that thread.
				mMediaPlayer.setOnPreparedListener(this);
				mMediaPlayer.setOnErrorListener(this);
				mMediaPlayer.setOnCompletionListener(this);
				playState = STATE_INIT;
			
		
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "play()  end ");
	}

	public synchronized void stop() {
		mPlayerHandler.obtainMessage(PLAYER_MSG_STOP).sendToTarget();
	}

	private void handleStop() {
		Log.d(TAG, "stop() start ");
		releaseResource();
		Log.d(TAG, "stop() end ");
	}

	/**
	 * Returns playState unchanged for each known state and 66 otherwise. Before the first play()
	 * the field still holds 0, which reads as STATE_PREPARED.
	 */
	public int getStatus() {
		int result = 0;
		Log.d(TAG, "getStatus start ");
		if (playState == BaseSurfaceView.STATE_INIT) {
			result = BaseSurfaceView.STATE_INIT;
		} else if (playState == BaseSurfaceView.STATE_STOP) {
			result = BaseSurfaceView.STATE_STOP;
		} else if (playState == BaseSurfaceView.STATE_PREPARED) {
			result = BaseSurfaceView.STATE_PREPARED;
		} else if (playState == BaseSurfaceView.STATE_PLAY) {
			result = BaseSurfaceView.STATE_PLAY;
		} else if (playState == BaseSurfaceView.STATE_PAUSE) {
			result = BaseSurfaceView.STATE_PAUSE;
		} else if (playState == BaseSurfaceView.STATE_BUFFER) {
			result = BaseSurfaceView.STATE_BUFFER;
		} else if (playState == BaseSurfaceView.STATE_OVER) {
			result = BaseSurfaceView.STATE_OVER;
		} else if (playState == BaseSurfaceView.STATE_ERROR) {
			result = BaseSurfaceView.STATE_ERROR;
		} else {
			result = 66;
			Log.d(TAG, "getStatus error ");
		}
		Log.d(TAG, "getStatus end   normal=" + result);
		return result;
	}

	private void releaseResource() {

		Log.d(TAG, "releaseResource start ");

		// With a null player or a state already STATE_STOP the block is skipped, so repeated
		// stop() calls only reset playState.
		if (mMediaPlayer != null && StringUtils.isArrayContainInteger(stopAbleArray, playState)) {
			try {
				mMediaPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mMediaPlayer.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mMediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mMediaPlayer = null;
		}
		// Set even when nothing was released, so getStatus() reports STATE_STOP after any stop().
		playState = STATE_STOP;

		Log.d(TAG, "releaseResource end ");
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG, "OnCompletionListener mp= " + mp);
		hasCompleted = true;
		isCompleteding = true;

		releaseResource();
		
		// Overrides the STATE_STOP that releaseResource just set.
		playState = BaseSurfaceView.STATE_OVER;
		
		// Only completion of index 9 raises 6008, and curIndex is then reset to -1.
		if (9==curIndex) {
			curIndex=-1;
			mBaseSurfaceViewCallback.onResult(6008);
		}
	
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		// The player stays in place until the next play() or stop() releases it; STATE_ERROR is in
		// stopAbleArray.
		playState = BaseSurfaceView.STATE_ERROR;

		// 返回true会阻止其他的回调！！！
		return true;
	}

	private void handlePrepared() {
		
		// Starts only from STATE_PREPARED, STATE_PAUSE, STATE_BUFFER or STATE_PLAY; if start()
		// throws, playState still becomes STATE_PLAY.
		if (StringUtils.isArrayContainInteger(playAbleArray, playState)) {
			try {
				mMediaPlayer.start();
				isCompleteding = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			playState = BaseSurfaceView.STATE_PLAY;
		}

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(TAG, "OnPreparedListener  mp==" + mp);
		playState = BaseSurfaceView.STATE_PREPARED;
		handlePrepared();
	}

	private class PlayerHandler extends WeakReferenceHandler<BaseSurfaceView> {

		public PlayerHandler(Looper mainLooper, BaseSurfaceView pase) {
			super(mainLooper, pase);
		}

		@Override
		protected void handleMessage(BaseSurfaceView weakRef, Message msg) {
			// Locks the handler, not the BaseSurfaceView; messages other than START and STOP fall
			// through unhandled.
			synchronized (this) {
				switch (msg.what) {
				case PLAYER_MSG_START:
					weakRef.handlePlay((Integer)msg.obj);
					break;
				case PLAYER_MSG_STOP:
					weakRef.handleStop();
					break;
				}
			}
		}
	}
}
