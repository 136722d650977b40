/*
 * Writes face-detection debug output: camera frames saved as BMP or JPG images, and a
 * comma-separated text log. savePicInfoTH queues each frame onto a single worker thread. That
 * thread holds each frame back one step and writes it when the next frame arrives. saveTextInfo
 * builds text rows in memory on the caller's thread, and only finish() appends them to the file.
 * finish() then queues a flush of the held frame and shuts the executor down.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.ComUtilityTMP;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveDebugInfo {
	private final String TAG = "SaveDebugInfo";
	private String saveFilePath = null;
	private int picSaveMode = 0; // 0:BMP 1:JPG
	/**
	 * Single thread, so frames are saved in submission order and preImage and savePicCount change
	 * only on this thread.
	 */
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	private String txtFileContents = "";
	private String txtFileName = null;
	private byte[] preImage = null;
	private int savePicCount = 0;

	public SaveDebugInfo(String sdDir, String txtName, String picFormat) {
		saveFilePath = sdDir;
		Log.e(TAG, "yang saveFilePath " + saveFilePath);
		txtFileName = txtName;
		// Any other format leaves picSaveMode at 0, so images fall back to BMP; a null picFormat
		// throws here.
		if (picFormat.equals("BMP"))
			picSaveMode = 0;
		else if (picFormat.equals("JPG"))
			picSaveMode = 1;
	}

	public void finish() {
		// The text is written synchronously on the calling thread, before any still-queued image
		// tasks have run.
		strToFlashFile(txtFileName, txtFileContents);

		// The flush task checks for a held frame on the worker thread. shutdown() still lets the
		// queued tasks finish.
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				if (preImage != null) {
					Log.e(TAG, "enter preImage != null");
					// Flush the last buffered frame
					new SaveDataThread(null, null, -1).run();
				}
			}
		});

		executorService.shutdown();
	}

	public void savePicInfoTH(byte[] imageData, int param[], int index) {
		// general data write to flash
		SaveDataThread saveDataThread = new SaveDataThread(imageData, param,
				index);
		executorService.submit(saveDataThread);
	}

	public void saveTextInfo(int[] params, int index, PointF[] leftRightEye,
			FaceDetect.THIDFaceRect[] faceRect) {
		String txtTmp;
		int width = 640;
		int left = params[0];
		int right = params[2];
		int top = params[3];
		int bottom = params[4];
		int yaw = params[5];
		int blink = params[6];
		// The first call writes the header and opens row 0. Each later call closes the previous
		// row with its own eye, yaw and param values, then opens its own row. So row N's trailing
		// values come from call N+1, and the last row stays open.
		if (index == 0) {
			txtTmp = "\r\n编号,人脸框(上下左右),眼球位置(左眼-右眼),左右看提示(0左看-1000右看),人脸偏转角,嘴巴闭合角度,状态值,点数,人脸数目\r\n";
			txtTmp += Integer.toString(index) + ",";
			// X values are mirrored across a 640-wide frame, e.g. left 100 becomes 540.
			txtTmp += "(" + faceRect[0].top + " " + faceRect[0].bottom + " "
					+ (width - faceRect[0].left) + " "
					+ (width - faceRect[0].right) + ")"+",";
		} else {
			txtTmp = "   ("
					+ Float.toString(width - leftRightEye[0].x)
					+ " "
					+

					Float.toString(leftRightEye[0].y)
					+ "  "
					+

					Float.toString(width - leftRightEye[1].x)
					+ " "
					+

					Float.toString(leftRightEye[1].y)
					+ "), "
					+

					Integer.toString(yaw)
					+ ", "
					+

					Integer.toString(top)
					+ ", "
					+

					Integer.toString(bottom)
					+ ", "
					+

					Integer.toString(right)
					+ ", "
					+

					Integer.toString(left)
					+ ", "
					+

					Integer.toString(blink)
					+ "\r\n"
					+

					Integer.toString(index)
					+ ","
					+

					"(" + faceRect[0].top + " " + faceRect[0].bottom + " "
					+ (width - faceRect[0].left) + " "
					+ (width - faceRect[0].right) + ")"+",";
		}		
		txtFileContents = txtFileContents + txtTmp;
	}

	class SaveDataThread implements Runnable {
		private byte[] imageData = null;
		private int[] param = null;
		private int index = 0;

		public SaveDataThread(byte[] imageData, int[] param, int index) {
			this.imageData = imageData;
			this.param = param;
			this.index = index;
		}

		@Override
		public void run() {
			savePicInfo(imageData, param, index);
		}
	}

	private void savePicInfo(byte[] imageData, int param[], int index) {
		// Index 0 only primes preImage; nothing is saved until the next call.
		if (index == 0) {
			preImage = imageData;
			return;
		} else {
			String commonFileName;
			if (imageData != null && param != null) {					
				int left = param[0];
				int right = param[2];
				int top = param[3];
				int bottom = param[4];
				int yaw = param[5];
				int blink = param[6];
				savePicCount = index;
				// The held frame is named by the previous index, e.g. index 5 with param[2] = 300
				// gives "0004_300". saveFilePath is prepended with no separator added.
				commonFileName = saveFilePath + String.format("%04d_%d", index-1, right);
			} else {
				// Reached from finish(); uses the last real index unpadded, e.g. 7 gives
				// "7_-99_-99".
				commonFileName = saveFilePath + savePicCount + "_-99_-99";
				Log.e(TAG, "enter _0_0 " + savePicCount);
			}
			if (picSaveMode == 0) {// 0:BMP
				ByteBuffer yuvBuffer = ByteBuffer.wrap(preImage);
				// Only the first 480*640 bytes of the held frame go to the BMP writer.
				byte[] yuvData = new byte[480 * 640];
				yuvBuffer.get(yuvData, 0, yuvData.length);
				
				long BgnTime = System.currentTimeMillis();
				ComUtilityTMP.saveRawToBmp(yuvData, commonFileName+".bmp", 480, 640);
				Log.e(TAG, "yangsaveRawToBmp " + commonFileName+".bmp");
				long EndTime = System.currentTimeMillis();
				Log.e(TAG, "saveRawToBmp--s spendTime: "
						+ (EndTime - BgnTime));
			} else {
				byte[] rgbData = null;
				rgbData = new byte[480 * 640 * 4];
				UvcInputAPI.UVCYuvtoRgb(480, 640, preImage, rgbData);
	
				// The converter output fills a 480x640 ARGB_8888 bitmap at 4 bytes per pixel.
				Bitmap mBmpBuffer = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
				mBmpBuffer.copyPixelsFromBuffer(ByteBuffer.wrap(rgbData));
				ToolsUtilty.saveBitMapToJPGEFile(mBmpBuffer, commonFileName+".jpg");
			}
			// After the flush this is null, so a second flush finds no frame.
			preImage = imageData;

		}
	}

	public void strToFlashFile(String strFilePath, String strBuffer) {
		FileWriter mFW = null;
		try {
			// Each finish() adds to an existing file; IO errors are printed and swallowed.
			mFW = new FileWriter(strFilePath, true); // 追加方式
			mFW.write(strBuffer);// 写入文件
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (mFW != null) {
				try {
					mFW.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
