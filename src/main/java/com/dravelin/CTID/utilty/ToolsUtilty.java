package com.dravelin.CTID.utilty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Resources, pictures and files of the live-detection screen.
 */
public class ToolsUtilty {

    /** The id of the app's resource of this type ("layout", "id", "raw"...) and name, 0 if none. */
    public static int getResIdByTypeAndName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Deletes the files directly inside the directory; sub-directories stay. */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** A buffer for one 480 x 640 frame as RGBA. */
    public static byte[] getByteForUVCYuvtoRgb() {
        return new byte[480 * 640 * 4];
    }

    /** True when the device has a camera. */
    public static boolean checkCameraHardwarenew(Context context) {
        return Camera.getNumberOfCameras() > 0;
    }

    public static void saveBitMapToJPGEFile(Bitmap bitmap, String path) {
        saveJpeg(bitmap, path, 100);
    }

    public static void saveBitMapToJPGEFile80(Bitmap bitmap, String path) {
        saveJpeg(bitmap, path, 80);
    }

    public static void saveBitMapToJPGEFile60(Bitmap bitmap, String path) {
        saveJpeg(bitmap, path, 60);
    }

    private static void saveJpeg(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Saves the picture as a JPEG under livedetect/savepic on the external storage. */
    public static void saveBitmapToSD(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "livedetect/savepic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date()) + ".jpg";
        saveJpeg(bitmap, new File(dir, name).getAbsolutePath(), 100);
    }

    /** The picture scaled to the given width, keeping its proportions. */
    public static Bitmap resizeImage(Bitmap bitmap, int width) {
        if (bitmap == null) {
            return null;
        }
        int height = Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
    }

    /** The picture as full-quality JPEG bytes, null for no picture. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        return toJpegBytes(bitmap, 100);
    }

    /** The thumbnail as JPEG bytes at quality 60, null for no picture. */
    public static byte[] Bitmap3Bytes(Bitmap bitmap) {
        return toJpegBytes(bitmap, 60);
    }

    private static byte[] toJpegBytes(Bitmap bitmap, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static void copyFile(String srcPath, String destPath) throws IOException {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The picture at the uri, null when it cannot be read. */
    public static Bitmap GetBitMapFromURI(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The picture file read at 1/scale of its size. */
    public static Bitmap copressImageByScale(String path, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A copy of the picture with the watermark picture (if any) in its bottom-right corner and the
     * text across its middle.
     */
    public static Bitmap watermarkBitmap(Bitmap src, Bitmap watermark, String title) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        if (watermark != null) {
            canvas.drawBitmap(watermark, result.getWidth() - watermark.getWidth(),
                    result.getHeight() - watermark.getHeight(), null);
        }
        if (title != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(128, 255, 255, 255));
            paint.setTextSize(result.getWidth() / 8f);
            float x = (result.getWidth() - paint.measureText(title)) / 2;
            canvas.drawText(title, x, result.getHeight() / 2f, paint);
        }
        return result;
    }
}
