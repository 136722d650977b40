/*
 * Draws a transparent overlay on top of a camera preview: a centred viewfinder frame, plain face
 * rectangles or horizontally mirrored face corner brackets, and a line of text. Each drawing
 * method locks the holder's canvas, draws, then posts it. All but drawText first erase the canvas
 * with a CLEAR-mode paint, so each of those calls replaces the previous frame rather than adding
 * to it. Preview coordinates are scaled by yRatio and shifted by half the spare canvas width,
 * which centres the preview horizontally. The frame drawn by drawSurfaceView and
 * drawCalibrationRect depends on the SETTING_KEY_PIC_SIZE preference.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravelin.CTID.facedetectv1small.FaceDetect;

/**
 * 功能：人脸框实时跟踪
 */
public class SurfaceDraw extends SurfaceView implements SurfaceHolder.Callback {
	
	private static final String TAG = "SurfaceDraw";
	private final String TAG55 = "FaceLiveDetectSDK55";
	private final String TAG63 = "FaceLiveDetectSDK63";
	private final String TAG43 = "FaceLiveDetectSDK43";
	/**
	 * Holder of this view's surface; the drawing methods also synchronize on it, so their
	 * lock/draw/post sequences never interleave, while clearDraw does not take that lock.
	 */
	protected SurfaceHolder surfacehldr_;
	private int mShotrLine = 70;	// 四角短线的长度
	/**
	 * Left edge of the last face handled by drawSurfaceView, in raw preview pixels, not scaled by
	 * yRatio.
	 */
	private int lastleft = 0;
	/**
	 * Top of the last face handled by drawSurfaceView, already scaled by yRatio, unlike lastleft.
	 */
	private float lasttop = 0;
	float mtop;
	float mleft;
	float mright;
	float mbottom;
	boolean mbottoms=true;
	float evTop;
	float mevTop;
	int mevTopint;
	float mevTopfloat;
	float mevTopfloatH;
	
	/**
	 * The view registers itself for its own surface callbacks and asks for a transparent pixel
	 * format, so only what is drawn covers the surfaces below it.
	 */
	public SurfaceDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfacehldr_ = getHolder();
		surfacehldr_.addCallback(this);
		surfacehldr_.setFormat(PixelFormat.TRANSPARENT);
		setZOrderOnTop(true);// 使背景透明，否则无法绘制方框
	}

	/**
	 * 功能：清空绘制内容
	 */
	void clearDraw() {
		Canvas canvas = surfacehldr_.lockCanvas();

		// clear canvas
		Paint p = new Paint();
		// CLEAR mode sets every pixel to fully transparent, erasing whatever the previous frame
		// drew.
		p.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
		canvas.drawPaint(p);
		p.setXfermode(new PorterDuffXfermode(Mode.SRC));
		surfacehldr_.unlockCanvasAndPost(canvas);
	}
	
	/**
	 * 功能：在 SurfaceView 上绘制人脸框  
	 */
	public void drawRectSurfaceView(Bitmap bmp, FaceDetect.THIDFaceRect rec[], int nFaceNum, int previewWidth, int previewHeight, float yRatio)
	{
		synchronized (surfacehldr_)
		{
			try {
				Canvas canvas = surfacehldr_.lockCanvas();

				if (canvas != null) {
					int actualPreviewWidth = Math.round(previewWidth * yRatio); // 整个preview的宽度
					int actualPreviewHeight = Math.round(previewHeight * yRatio);	// 整个preview的高度
					// leftOffset centres the scaled preview: previewWidth 640 at yRatio 1.5 gives
					// 960, and on a 1080-wide canvas leftOffset is (1080 - 960) / 2 = 60. No
					// vertical offset is applied in this method.
					int leftOffset = (canvas.getWidth() - actualPreviewWidth) / 2;

					canvas.drawColor(Color.TRANSPARENT);

					// 清空画布内容
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
					canvas.drawPaint(paint);

					paint.setXfermode(new PorterDuffXfermode(Mode.SRC));
					paint.setAntiAlias(true);// 抗锯齿

					paint.setStyle(Paint.Style.STROKE);// style=FILL表示填充矩形，=STROKE表示为空心矩形
					paint.setColor(0xFF33FF33);
					paint.setTextSize(15); //设置绘制的文本的大小
					paint.setStrokeWidth(3); //设置绘制的线段的宽度大小
					
					// 设定水平居中的取景框
					int rectWidth = Math.round(128 * yRatio);
					// Square viewfinder with half-side rectWidth, centred on the scaled preview;
					// with previewHeight 480, yRatio 1.5 (rectWidth 192) and the offset above, it
					// spans (348,168)-(732,552), and each corner gets two 30 px ticks running
					// inward.
					Rect mRect1 = new Rect(actualPreviewWidth / 2 - rectWidth + leftOffset, actualPreviewHeight / 2 - rectWidth, actualPreviewWidth / 2 + rectWidth + leftOffset, actualPreviewHeight / 2 + rectWidth);

					//绘制取景框四个角
					canvas.drawLine(mRect1.left, mRect1.top, mRect1.left + 30, mRect1.top, paint);
					canvas.drawLine(mRect1.left, mRect1.top, mRect1.left, mRect1.top + 30, paint);

					canvas.drawLine(mRect1.right, mRect1.top, mRect1.right - 30, mRect1.top, paint);
					canvas.drawLine(mRect1.right, mRect1.top, mRect1.right, mRect1.top + 30, paint);

					canvas.drawLine(mRect1.right, mRect1.bottom, mRect1.right, mRect1.bottom -30, paint);
					canvas.drawLine(mRect1.right, mRect1.bottom, mRect1.right - 30, mRect1.bottom, paint);

					canvas.drawLine(mRect1.left, mRect1.bottom, mRect1.left, mRect1.bottom - 30, paint);
					canvas.drawLine(mRect1.left, mRect1.bottom, mRect1.left + 30, mRect1.bottom, paint);

					// 限制人脸个数为1~5个, 绘制人脸内框
					if (nFaceNum <= 5 && nFaceNum > 0) {
						// The bitmap goes into a 70x20 strip near the top right of the scaled
						// preview, measured from x = 0 without leftOffset.
						if (bmp != null) {
							canvas.drawBitmap(bmp, null, new Rect(actualPreviewWidth - 100, 10, actualPreviewWidth - 30, 30), paint);
						}
						
						// rec must hold at least nFaceNum entries; a shorter array raises an index
						// error, which the catch below only logs.
						for (int i = 0; i < nFaceNum; i++) {
							int left = rec[i].left;
							int top = rec[i].top;
							int right = rec[i].right;
							int bottom = rec[i].bottom;

							paint.setColor(Color.GREEN);
							// Face coordinates arrive in preview pixels: scaled by yRatio and
							// shifted horizontally by leftOffset, but not mirrored, unlike
							// drawSurfaceView.
							canvas.drawRect(left * yRatio + leftOffset, top * yRatio, right  * yRatio + leftOffset, bottom * yRatio, paint);	
						}	
					}

					// lockCanvas returns null while the surface is unavailable, so a frame is
					// posted only when a canvas was obtained.
					surfacehldr_.unlockCanvasAndPost(canvas);
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception:" + e);
			}
		}
	}
	
	/**
	 * Draws an optional red circle and a line of text without a CLEAR pass. The paint keeps the
	 * default FILL style for the circle, so it is a filled disc of radius circleSize centred at
	 * (left + size/2, top); it is skipped when circleSize <= 0. Because top is the text baseline,
	 * the disc sits on the baseline, half a text size to the right of where the text starts.
	 */
	public void drawText(String str, int left, int top, int color, int size, int circleSize) {
		synchronized (surfacehldr_) {
			try {
				Canvas canvas = surfacehldr_.lockCanvas();

				if (canvas != null) {
					canvas.drawColor(Color.TRANSPARENT);
					
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setAntiAlias(true);
					if(circleSize >0)
					{ 
						paint.setColor(0xFFFF3333);
						paint.setStrokeWidth(10);
						canvas.drawCircle(left+size/2, top, circleSize, paint);
					}
					if(str !="")
					{ 
					paint.setTextSize(size);
					paint.setColor(color);
					paint.setStyle(Paint.Style.FILL);// style=FILL表示填充矩形，=STROKE表示为空心矩形
					paint.setStrokeWidth(2);

					canvas.drawText(str, left, top, paint);
					}
				}				
				surfacehldr_.unlockCanvasAndPost(canvas);
			} catch (Exception e) {
				Log.e(TAG, "drawText Exception:" + e);
			}
		}
	}

	/**
	 * 功能：在 SurfaceView 上绘制人脸框
	 */
	public void drawSurfaceView(FaceDetect.THIDFaceRect rec[], int i_FaceNum, PointF point[], int previewWidth, int previewHeight, float yRatio,String strToPrint,int color,int left,int top,int size,int lightX,int lightY,int mirrorWidth) {
		// Draws corner brackets for each detected face, mirrored horizontally about mirrorWidth.
		synchronized (surfacehldr_) {

			try {
				Canvas canvas = surfacehldr_.lockCanvas();

				if (canvas != null) {
					int actualPreviewWidth = Math.round(previewWidth * yRatio); // 整个preview的宽度
					int actualPreviewHeight = Math.round(previewHeight * yRatio);	// 整个preview的高度
					
					int leftOffset = (canvas.getWidth() - actualPreviewWidth) / 2;
					// topOffset matters only in the 16:9 case of the frame selection below.
					int topOffset = (canvas.getHeight() - actualPreviewHeight) / 2;
					canvas.drawColor(Color.TRANSPARENT);
					// clear canvas
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
					canvas.drawPaint(paint);
					paint.setXfermode(new PorterDuffXfermode(Mode.SRC));
					paint.setAntiAlias(true);// 抗锯齿

					paint.setStyle(Paint.Style.STROKE);// style=FILL表示填充矩形，=STROKE表示为空心矩形
					paint.setColor(0xFF33FF33);
					paint.setStrokeWidth(5);
					int rectWidth = Math.round(128 * yRatio);
					// SETTING_KEY_PIC_SIZE picks the frame. With 0 (also the default when unset)
					// it is a box of half-width rectWidth, stretched 60 px up and 70 px down. With
					// 1 and an exactly 16:9 scaled preview it is a 1.5x box, stretched 90 up and
					// 120 down and shifted by topOffset. Any other case gives a 1.5x box stretched
					// 60 up and 90 down, without topOffset.
					int iLightH = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("SETTING_KEY_PIC_SIZE", 0);
    				Rect mRect1 = new Rect(actualPreviewWidth / 2 - rectWidth + leftOffset, actualPreviewHeight / 2 - rectWidth-60, actualPreviewWidth / 2 + rectWidth + leftOffset, actualPreviewHeight / 2 + rectWidth+70);
    				if(iLightH == 0){
    					mRect1 = new Rect(actualPreviewWidth / 2 - rectWidth + leftOffset, actualPreviewHeight / 2 - rectWidth-60, actualPreviewWidth / 2 + rectWidth + leftOffset, actualPreviewHeight / 2 + rectWidth+70);
    				
    				}
    				else if ( actualPreviewHeight *16== actualPreviewWidth*9 && iLightH == 1) {
    					// The aspect test compares height*16 with width*9 exactly, so 1280x720
    					// passes and 1280x721 does not.
    					mRect1 = new Rect((int)(actualPreviewWidth / 2 - 1.5*rectWidth + leftOffset), (int)(actualPreviewHeight / 2 - 1.5*rectWidth-90+ topOffset), (int)(actualPreviewWidth / 2 + 1.5*rectWidth + leftOffset), (int)(actualPreviewHeight / 2 + 1.5*rectWidth+120+ topOffset));
					}
    				else
    					mRect1 = new Rect((int)(actualPreviewWidth / 2 - 1.5*rectWidth + leftOffset), (int)(actualPreviewHeight / 2 - 1.5*rectWidth-60), (int)(actualPreviewWidth / 2 + 1.5*rectWidth + leftOffset), (int)(actualPreviewHeight / 2 + 1.5*rectWidth+90));

				//取景框中心点
				int rLeft=(mRect1.left+mRect1.right)/2;
				int rTop=(mRect1.top+mRect1.bottom) / 2;

				// With no face nothing is drawn, but the canvas has already been cleared and is
				// still posted, so earlier brackets disappear.
				if (i_FaceNum >= 1) {		// 检测到人脸时
					
					for (int i=0; i < i_FaceNum; i++)
					{	
					int left0 = rec[i].left;
					int top0  = rec[i].top;
					int right0 = rec[i].right;
					int bottom0 = rec[i].bottom;
					Log.d("FaceLiveDetectSDK55", "mRect1.top== "+mRect1.top);
					
					float faceTop = top0*yRatio;
					Log.d("FaceLiveDetectSDK55", "top * yRatio== "+faceTop);
					float mirror = mirrorWidth;
					float offset = leftOffset;
					float faceLeft = left0*yRatio + offset;
					// Mirroring maps x to mirrorWidth - (x*yRatio + leftOffset), so the face's
					// left edge lands on the right. With mirrorWidth 1080, left0 100, yRatio 1.5
					// and leftOffset 60, faceLeft is 210 and mirroredLeft is 870.
					float mirroredLeft = mirror - faceLeft;

					// 水平镜像后绘制人脸框四个角
					canvas.drawLine(mirroredLeft, faceTop, mirroredLeft - mShotrLine, faceTop, paint);
					canvas.drawLine(mirroredLeft, faceTop, mirroredLeft, mShotrLine + faceTop, paint);

					float scaledRight = right0*yRatio;
					float faceRight = scaledRight + offset;
					float mirroredRight = mirror - faceRight;
					// Continuing the example with right0 200: faceRight is 360 and mirroredRight
					// is 720. mirror - (faceRight - mShotrLine) is 790, so this tick runs inward
					// from 720 to 790, while the one from mirroredLeft runs inward from 870 to
					// 800.
					canvas.drawLine(mirroredRight, faceTop, mirror - (faceRight - mShotrLine), faceTop, paint);
					canvas.drawLine(mirroredRight, faceTop, mirroredRight, mShotrLine + faceTop, paint);

					// Vertical coordinates are only scaled, with no topOffset; the bottom ticks
					// run upward by mShotrLine.
					float faceBottom = bottom0*yRatio;
					canvas.drawLine(mirroredRight, faceBottom, mirroredRight, faceBottom - mShotrLine, paint);
					canvas.drawLine(mirroredRight, faceBottom, mirror - (faceRight - mShotrLine), faceBottom, paint);

					canvas.drawLine(mirroredLeft, faceBottom, mirroredLeft, faceBottom - mShotrLine, paint);
					canvas.drawLine(mirroredLeft, faceBottom, mirror - (faceLeft + mShotrLine), faceBottom, paint);
					// Overwritten for each face, so only the last face's edges remain after the
					// loop.
					lastleft = left0;
					lasttop = faceTop;
					
				}
				}
				surfacehldr_.unlockCanvasAndPost(canvas);
			}

			} catch (Exception e) {
			Log.e("SurfaceDraw", "Exception:" + e);
			}

		}
	}
	/**
	 * 绘制校准取景框
	 * @param imgWidth
	 * @param imgHeight
	 * @param yRatio
	 */
	public void drawCalibrationRect(int imgWidth, int imgHeight, float yRatio) {
		// Uses the same three frame cases as drawSurfaceView, drawing corner ticks plus bars along
		// the top and bottom edges.
		synchronized (surfacehldr_) {
			try {
				Canvas canvas = surfacehldr_.lockCanvas();

				if (canvas != null) {
					int actualPreviewWidth = Math.round(imgWidth * yRatio);
					int actualPreviewHeight = Math.round(imgHeight * yRatio);

					int leftOffset = (canvas.getWidth() - actualPreviewWidth) / 2;
					// Only the 16:9 case adds topOffset. For example, a 1280x720 image at yRatio 1
					// on a 1080x1920 canvas gives leftOffset -100 and topOffset 600, and the frame
					// spans (348,678)-(732,1272).
					int topOffset = (canvas.getHeight() - actualPreviewHeight) / 2;

					canvas.drawColor(Color.TRANSPARENT);

					// 清空画布内容，使之透明
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
					canvas.drawPaint(paint);
					paint.setXfermode(new PorterDuffXfermode(Mode.SRC));
					paint.setAntiAlias(true);// 抗锯齿
					paint.setStyle(Paint.Style.STROKE);// style=FILL表示填充矩形，=STROKE表示为空心矩形
					paint.setColor(0xFF33FF33);
					paint.setStrokeWidth(5);

					// 设定水平居中的取景框
					int rectWidth = Math.round(yRatio * 128);
					
					
					int iLightH = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("SETTING_KEY_PIC_SIZE", 0);
    				Rect mRect1 = new Rect(actualPreviewWidth / 2 - rectWidth + leftOffset, actualPreviewHeight / 2 - rectWidth-60, actualPreviewWidth / 2 + rectWidth + leftOffset, actualPreviewHeight / 2 + rectWidth+70);
    				if(iLightH == 0){
    					mRect1 = new Rect(actualPreviewWidth / 2 - rectWidth + leftOffset, actualPreviewHeight / 2 - rectWidth-60, actualPreviewWidth / 2 + rectWidth + leftOffset, actualPreviewHeight / 2 + rectWidth+70);
    				}
    				else if (actualPreviewHeight*16 == actualPreviewWidth*9 && iLightH == 1) {
    					mRect1 = new Rect((int)(actualPreviewWidth / 2 - 1.5*rectWidth + leftOffset), (int)(actualPreviewHeight / 2 - 1.5*rectWidth-90+ topOffset), (int)(actualPreviewWidth / 2 + 1.5*rectWidth + leftOffset), (int)(actualPreviewHeight / 2 + 1.5*rectWidth+120+ topOffset));
					}
    				else
    					mRect1 = new Rect((int)(actualPreviewWidth / 2 - 1.5*rectWidth + leftOffset), (int)(actualPreviewHeight / 2 - 1.5*rectWidth-60), (int)(actualPreviewWidth / 2 + 1.5*rectWidth + leftOffset), (int)(actualPreviewHeight / 2 + 1.5*rectWidth+90));

					// 线框四个角
					canvas.drawLine(mRect1.left, mRect1.top, mRect1.left + 30, mRect1.top, paint);
					canvas.drawLine(mRect1.left, mRect1.top, mRect1.left, mRect1.top + 30, paint);

					canvas.drawLine(mRect1.right, mRect1.top, mRect1.right - 30, mRect1.top, paint);
					canvas.drawLine(mRect1.right, mRect1.top, mRect1.right, mRect1.top + 30, paint);

					canvas.drawLine(mRect1.right, mRect1.bottom, mRect1.right, mRect1.bottom -30, paint);
					canvas.drawLine(mRect1.right, mRect1.bottom, mRect1.right - 30, mRect1.bottom, paint);

					canvas.drawLine(mRect1.left, mRect1.bottom, mRect1.left, mRect1.bottom - 30, paint);
					canvas.drawLine(mRect1.left, mRect1.bottom, mRect1.left + 30, mRect1.bottom, paint);

					//中间短线
					canvas.drawLine(mRect1.left + 60, mRect1.top , mRect1.right - 60, mRect1.top, paint);
					// With 30 px corner ticks, bars from left+60 to right-60 leave a 30 px gap at
					// each end of the top and bottom edges.
					canvas.drawLine(mRect1.left + 60, mRect1.bottom , mRect1.right - 60, mRect1.bottom, paint);

					surfacehldr_.unlockCanvasAndPost(canvas);
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception:" + e);
			}

		}
	}
	
	/**
	 * The surface callbacks do nothing; drawRectSurfaceView, drawSurfaceView and
	 * drawCalibrationRect skip drawing while lockCanvas returns null before the surface exists.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
