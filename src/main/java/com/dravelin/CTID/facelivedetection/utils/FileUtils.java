/*
 * Static helper for a face-capture flow that manages its file paths, shared picture state and
 * general file operations. init must run first: it sets mContext, sdPath, cachePath and sdkPath
 * and empties the cache directory, and every later path is built from those fields. Camera frames
 * are passed to UvcInputAPI.UVCYuvtoRgb to fill a 480x640, four-bytes-per-pixel buffer, which
 * becomes the shared mBitmap while slot counters and per-slot arrays track the kept pictures.
 * setWaterAndEncryptForByte turns one JPEG byte array into a downscaled watermarked copy and a
 * PGP-built, Base64-encoded file. Other helpers crop around a face rectangle, make gray arrays,
 * stamp watermarks and open a camera by facing.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.ecrypt.pgpUtil;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class FileUtils {

    private static final String TAG112 = "FaceLiveDetectSDK112";
    private static final String TAG = FileUtils.class.getSimpleName();

    private final String TAG43 = "FaceLiveDetectSDK43";
    private final String TAG41 = "FaceLiveDetectSDK41";
    private final String TAG38 = "FaceLiveDetectSDK38";
    private final String TAG22 = "FaceLiveDetectSDK22";
    private final String TAG33 = "FaceLiveDetectSDK33";
    private final String TAG35 = "FaceLiveDetectSDK35";
    private final String TAG34 = "FaceLiveDetectSDK34";
    private final String TAG23 = "FaceLiveDetectSDK23";
    private final String TAG2 = "FaceLiveDetectSDK2";
    private final String TAG4 = "FaceLiveDetectSDK4";
    private final String TAG65 = "FaceLiveDetectSDK65";
    private final String TAG64 = "FaceLiveDetectSDK64";
    private final String TAG66 = "FaceLiveDetectSDK66";
    private final String TAG68 = "FaceLiveDetectSDK68";
    private final String TAG69 = "FaceLiveDetectSDK69";
    private final String TAG70 = "FaceLiveDetectSDK70";
    private final String TAG71 = "FaceLiveDetectSDK71";
    private final String TAG72 = "FaceLiveDetectSDK72";
    private final String TAG200 = "FaceLiveDetectSDK200";
    private final String TAG300 = "FaceLiveDetectSDK300";
    private final String TAG400 = "FaceLiveDetectSDK400";

    /**
     * Set by init from the external storage root; copyBestPic writes Best_pic.jpg here.
     */
    private static String sdPath;             //sd卡路径
    /**
     * Set by init to the app cache directory; numbered pictures are stored and looked up here as
     * index.jpg.
     */
    private static String cachePath;        //缓存路径
    /**
     * Read and written only through getSpPath and setSpPath.
     */
    private static String cachesPath; //缓存路径
    /**
     * Output path for the downscaled watermarked JPEG, chosen in setWaterAndEncryptForByte by
     * whether picPath is set.
     */
    private static String copressPicPath;   //经过压缩的图片图片存储路径

    private static String encryptPicPath;    //加密图片存储路径

    /**
     * Filled by setWaterAndEncryptForByte only when picPath is not set, from the file just written
     * at copressPicPath.
     */
    private static byte[] bestPicData; //图片的byte[]
    private static byte[] encryptBestPicData; //加密图片的byte[]

    /**
     * When set, setWaterAndEncryptForByte writes its outputs into this directory instead of the
     * cache; setting it through setPicPath also resets the capture counters.
     */
    private static String picPath; //图片存储路径
    private static String picPath2;          //图片存储路径（）

    private static String sdkPath;             //sdk文件路径

    private static Context mContext;

    /**
     * Counts calls to savePicByRawAndIndex; reset to 0 by setPicPath and settable through
     * setIndex.
     */
    public static int indexx = 0;

    /**
     * Number of picture slots filled so far; savePicByPriority fills slots 0 to 4 before it starts
     * replacing, and setPicPath resets it to 0.
     */
    private static int mSaveBitmapIndex = 0; //用于保存人脸信息的人脸图片索引
    /**
     * Per-slot arrays of five entries each, indexed by the same slot number as mSaveBitmapIndex.
     */
    private static float[] priorityArray = new float[5];

    private static int[] mouthAngleArray = new int[5];
    private static float[] blurArray = new float[5];

    private static float[] faceNumArray = new float[5];

    /**
     * Bitmap of the most recent frame, replaced on every savePicByRawAndIndex call, so a callback
     * holding it sees only the latest frame.
     */
    private static Bitmap mBitmap;

    /**
     * Receives the frame bitmap built by savePicByBlur.
     */
    public interface FileCallback {
        void onResult(Bitmap bitmap);
    }

    public static void init(Context context) {
        // The context is kept statically because getBitmapByIndex, getBitmapByPath and
        // copySdkFiles use it after init returns.
        mContext = context;
        sdPath = Environment.getExternalStorageDirectory().getPath();
        cachePath = context.getCacheDir().getPath();

        sdkPath = context.getFilesDir().getAbsolutePath() + File.separator + "sdkdata";

        //delete all files in cache
        File cacheDir = context.getCacheDir();
        // Emptying the cache means numbered pictures from an earlier run cannot be returned by
        // getBitmapByIndex or getBestBlurPicPath.
        ToolsUtilty.deleteFilesByDirectory(cacheDir);
    }

    /**
     * create file by pathname
     *
     * @param pathname
     * @return
     */
    public static File createFile(String path, String pathname) {
        // Until init runs, path is null and Java string concatenation yields a path beginning with
        // "null". createNewFile returns false and leaves an existing file untouched, and the File
        // is returned even when creation throws, so callers must check it themselves.
        File file = new File(path + File.separator + pathname);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * create directory by pathname
     *
     * @param
     * @return
     */
    public static File createDir(String pathname) {
        // The result of mkdirs is ignored, so the returned File may name a directory that could
        // not be created.
        File dir = new File(pathname);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * return if the directory is existed or not. if not exist,then create it
     *
     * @param pathname
     * @param autoCreate true for auto create,false for not
     * @return
     */
    public static boolean dirIsExists(String pathname, boolean autoCreate) {
        try {
            // An existing path that is a plain file yields false; with autoCreate the result is
            // whether mkdirs made the directory, and any exception also yields false.
            File dir = new File(pathname);
            if (dir.exists()) {
                return dir.isDirectory();
            } else if (autoCreate) {
                return dir.mkdirs();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * delete the file or directory
     *
     * @param pathname   the file directory path
     * @param filename   null is for directory
     */
    public static void deleteFile(String pathname, String filename) {
        // When filename fails StringUtils.isNotNull, pathname itself is the target.
        if (StringUtils.isNotNull(pathname)) {
            File file;
            if (StringUtils.isNotNull(filename)) {
                file = new File(pathname + File.separator + filename);
            } else {
                file = new File(pathname);
            }
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    // Only direct children are deleted; File.delete fails on a non-empty
                    // subdirectory, and the parent directory delete then fails as well, with no
                    // error reported.
                    File files[] = file.listFiles();
                    int len = files.length;
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            files[i].delete();
                        }
                    }
                    file.delete();
                }
            }
        }
    }

    /**
     * rename the file
     *
     * @param srcDir
     * @param srcFileName
     * @param reDir
     * @param reFileName
     */
    public static void renameTo(String srcDir, String srcFileName, String reDir, String reFileName) {
        // Does nothing when the source is missing, and the boolean result of File.renameTo is
        // discarded.
        File src = new File(srcDir + File.separator + srcFileName);
        File re = new File(reDir + File.separator + reFileName);
        if (src.exists()) {
            src.renameTo(re);
        }
    }

    /**
     * copy the file from srcPath to destPath.
     *
     * @param srcPath
     * @param destPath
     */
    public static void copyFile(String srcPath, String destPath) {
        try {
            // An IOException is printed and not rethrown, so the caller cannot tell whether the
            // copy happened.
            ToolsUtilty.copyFile(srcPath, destPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * return if the file is exists or not.
     *
     * @param path
     * @return
     */
    public static boolean isFileExist(String path) {
        // A null path counts as absent instead of causing an exception.
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * input stream to file
     *
     * @param inStream
     */
    public static File inputStream2File(String path, String fileName, InputStream inStream) {
        // Creates the directory and file, then copies in 4 KB chunks until read returns -1. The
        // input stream is left open for the caller to close, and the File is returned even if the
        // copy failed partway.
        File file = null;
        OutputStream os = null;
        try {
            createDir(path);
            file = createFile(path, fileName);
            os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[1024 * 4];
            while ((bytesRead = inStream.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * Wraps data as the pixel source of a new ARGB_8888 bitmap, which needs at least
     * width*height*4 bytes; for 480x640 that is 1,228,800 bytes, the size getByteForUVCYuvtoRgb
     * allocates. The result replaces mBitmap and indexx counts the call.
     */
    public static void savePicByRawAndIndex(byte[] data, int width, int height, int index) {

        indexx = indexx + 1;

        ByteBuffer buf = ByteBuffer.wrap(data);
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(buf);

    }

    /**
     * Null input returns at once; otherwise the bytes overwrite currentFileName. The two streams
     * are closed in separate try blocks so a failure closing one still closes the other.
     */
    public static void saveImage(byte[] bs, String currentFileName) {
        if (bs == null || currentFileName == null) {
            return;
        }

        ByteArrayInputStream bais = null;
        FileOutputStream fos = null;
        try {
            byte[] buf = new byte[8019];
            int r = 0;
            bais = new ByteArrayInputStream(bs);
            fos = new FileOutputStream(currentFileName);
            while ((r = bais.read(buf)) > 0) {
                fos.write(buf, 0, r);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) bais.close();
            } catch (Exception e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
            }
        }
    }





    /**
     * Uses the same cachePath/index.jpg naming as getCachePathByIndex and getBestBlurPicPath, and
     * returns null when that file is absent.
     */
    public static Bitmap getBitmapByIndex(int index) {
        File file = new File(cachePath + File.separator + index + ".jpg");
        if (file.exists()) {
            return ToolsUtilty.GetBitMapFromURI(mContext, Uri.fromFile(file));
        }
        return null;
    }

    /**
     * Returns null when the file does not exist; addWatermark relies on this to stop early.
     */
    public static Bitmap getBitmapByPath(String path) {
        File file = new File(path);
        if (file.exists()) {
            return ToolsUtilty.GetBitMapFromURI(mContext, Uri.fromFile(file));
        }
        return null;
    }

    public static String getCachePathByIndex(int index) {
        return cachePath + File.separator + index + ".jpg";
    }


    /**
     * 添加水印和进行加密
     *
     * @param data
     */
    public static void setWaterAndEncryptForByte(byte[] data) {

        // With picPath set, earlier bestpic.jpg and encryptbestpic are deleted and replaced in
        // place; otherwise temporary names in the cache are used and the results are also loaded
        // into memory further down.
        if (StringUtils.isNotNull(picPath)) {
            createDir(picPath);

            deleteFile(picPath, "bestpic.jpg");
            deleteFile(picPath, "encryptbestpic");
            copressPicPath = picPath + "/bestpic.jpg";
            encryptPicPath = picPath + "/encryptbestpic";
        } else {
            copressPicPath = cachePath + "/bestpictemp.jpg";
            encryptPicPath = cachePath + "/encryptbestpictemp";
        }

        deleteFile(cachePath, "bestPic.jpg");
        // The full-size decoded image is written here first; both the downscaled copy and the PGP
        // input are produced from this file.
        String path = cachePath + "/bestPic.jpg";
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        ToolsUtilty.saveBitMapToJPGEFile(bitmap, path);

        // Downscaled from the full-size file with a scale argument of 4.
        Bitmap bitmap1 = ToolsUtilty.copressImageByScale(path, 4);

        Bitmap bmWatermark = null;
        // The watermark is applied only when the native library is loaded; otherwise bmWatermark
        // stays null and that null is what gets saved to copressPicPath.
        if (UvcInputAPI.isSoLoaded) {

            bmWatermark = ToolsUtilty.watermarkBitmap(bitmap1, null, "内部");
        }

        ToolsUtilty.saveBitMapToJPGEFile(bmWatermark, copressPicPath);

        String BaseName = cachePath + "/encryptbestpicbase64";

        // The PGP output is built from the full-size, unwatermarked file into a cache file, which
        // the next step Base64-encodes into encryptPicPath.
        pgpUtil.buildPGPFile(path, BaseName, "1100");

        try {
            // An IOException here is swallowed, so encryptPicPath can be missing after this method
            // returns.
            encodeBase64File(BaseName, encryptPicPath);
        } catch (IOException e) {
        }
        // The byte arrays are refreshed only in the temporary-path case, so with picPath set they
        // keep whatever an earlier call stored.
        if (!StringUtils.isNotNull(picPath)) {
            bestPicData = imageToByte(copressPicPath);
            encryptBestPicData = imageToByte(encryptPicPath);
        }

        // Bitmaps are recycled only after every file has been written from them.
        bitmap1.recycle();
        if (bmWatermark != null) {
            bmWatermark.recycle();
        }
        bitmap.recycle();

    }


    /**
     * @param srcPath
     * @param encodeTargetPath 将文件进行base64编码，并且保存到另一个文件即改变编码保存到另一个文件
     * @return
     */
    public static String encodeBase64File(String srcPath, String encodeTargetPath) throws IOException {

        // Returns null without creating the target when the source is missing. The whole file is
        // read into one buffer sized to file.length, so the source must fit in memory.
        File file = new File(srcPath);

        if (!file.exists()) {
            return null;
        }
        FileInputStream inputFile = new FileInputStream(file);

        byte[] buffer = new byte[(int) file.length()];

        inputFile.read(buffer);

        inputFile.close();

        // Base64.DEFAULT inserts a line break every 76 output characters, so the target file
        // contains newlines.
        String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);


        // createNewFile leaves an existing file in place, and the FileOutputStream then truncates
        // and overwrites it.
        File file2 = new File(encodeTargetPath);

        file2.createNewFile();
        try {
            FileOutputStream inputFile2 = new FileOutputStream(file2);
            inputFile2.write(base64String.getBytes());
            inputFile2.flush();
            inputFile2.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return base64String;
    }

    /**
     * @param fileName
     * @return 图片字节码数组
     */
    public static byte[] imageToByte(String fileName) {
        // Reads the file in 1 KB chunks into a growing buffer and returns null when the file
        // cannot be opened or a read fails.
        File file = new File(fileName);
        FileInputStream inputStream;
        byte[] data = null;

        try {
            inputStream = new FileInputStream(file);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;

            while ((n = inputStream.read(b)) != -1) {
                bos.write(b, 0, n);

            }
            data = bos.toByteArray();

            bos.close();
            inputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

        return data;

    }



    //根据优先级保存头像
    public static void savePicByPriority(byte[] data, float qingxiduVal) {

        // Nothing is converted or stored when the native library is not loaded.
        if (UvcInputAPI.isSoLoaded) {
            byte[] grayData = getByteForUVCYuvtoRgb();
            UvcInputAPI.UVCYuvtoRgb(480, 640, data, grayData);

            // Once five slots are full, the new frame may only replace the lowest-priority slot
            // instead of taking a new one.
            if (mSaveBitmapIndex >= 5) {

                // The scan starts at slot 0 and uses a strict comparison, so ties keep the lowest
                // index; with priorities {180, 180, 170, 180, 170}, slot 2 is chosen.
                float minpriority = priorityArray[0];
                int mininionpriority = 0;
                int secondMinIndex = 0;

                //查找优先级最低的一张
                for (int i = 1; i < 5; i++) {
                    if (minpriority > priorityArray[i]) {
                        minpriority = priorityArray[i];
                        mininionpriority = mouthAngleArray[i];
                        secondMinIndex = i;
                    }
                }

                float priority = getSavePicPriority();
                //替换优先级最低的人脸信息
                if (priority > minpriority) {
                    savePicByRawAndIndex(grayData, 480, 640, secondMinIndex);
                    priorityArray[secondMinIndex] = priority;
                    mouthAngleArray[secondMinIndex] = (int) qingxiduVal;
                }


            } else {
                // Fills slot mSaveBitmapIndex and stores the clarity value truncated to int, so
                // 12.9 is kept as 12.
                savePicByRawAndIndex(grayData, 480, 640, mSaveBitmapIndex);
                priorityArray[mSaveBitmapIndex] = getSavePicPriority();
                mouthAngleArray[mSaveBitmapIndex] = (int) qingxiduVal;
                mSaveBitmapIndex++;

            }
        }
    }

    /**
     * 将图像数据转换为位图并回调
     *
     * @param data
     */
    public static void savePicByBlur(byte[] data, FileCallback callback) {

        // The callback must be non-null when the library is loaded; it receives the shared
        // mBitmap, which the next call replaces.
        if (UvcInputAPI.isSoLoaded) {

            byte[] grayData = getByteForUVCYuvtoRgb();
            UvcInputAPI.UVCYuvtoRgb(480, 640, data, grayData);
            savePicByRawAndIndex(grayData, 480, 640, mSaveBitmapIndex);
            mSaveBitmapIndex++;

            callback.onResult(mBitmap);

        }

    }

    /**
     * 仅仅校验人脸，无需保存照片
     *
     * @param data
     * @param callback
     */
    public static void savePicByBlur2(byte[] data, FileCallback callback) {

        // Runs the same conversion as savePicByBlur but keeps no bitmap, changes no counter and
        // calls no callback.
        if (UvcInputAPI.isSoLoaded) {
            byte[] grayData = getByteForUVCYuvtoRgb();
            UvcInputAPI.UVCYuvtoRgb(480, 640, data, grayData);
        }

    }

    /**
     * Allocates a fresh 480*640*4 buffer on each call, sized for four bytes per pixel as
     * savePicByRawAndIndex needs.
     */
    public static byte[] getByteForUVCYuvtoRgb() {
        byte[] grayData = new byte[480 * 640 * 4];
        return grayData;
    }

    /**
     * 获取最清晰的图片
     * 根据　mSaveBitmapIndex数值来
     *
     * @return
     */
    public static String getBestBlurPicPath() {

        // Only the first mSaveBitmapIndex slots are compared, capped at the array length; ties
        // keep the earlier slot, so with values {2, 5, 5} slot 1 wins, and with no filled slots
        // slot 0 is returned.
        float maxBlur = blurArray[0];
        int maxBlurIndex = 0;
        for (int i = 0; i < mSaveBitmapIndex && i < blurArray.length; i++) {

            if (maxBlur < blurArray[i]) {
                maxBlur = blurArray[i];
                maxBlurIndex = i;
            }
        }

        return cachePath + File.separator + maxBlurIndex + ".jpg";
    }

    /**
     * 拷贝最清晰的图片到外卡
     */
    public static void copyBestPic() {
        // The old copy is deleted first so a failed copy leaves no stale best picture behind.
        File file = new File(sdPath + File.separator + "Best_pic.jpg");
        if (file.exists()) {
            file.delete();
        }

        if (blurArray.length == 0) {
            return;
        }

        copyFile(getBestBlurPicPath(), sdPath + File.separator + "Best_pic.jpg");
    }

    /**
     * 根据嘴向角保存前10张图片
     */
    public static void selectPicByMouthAngle() {

        // Entries up to index 9 are copied as they are; a later entry replaces the largest kept
        // value only if it is smaller, and its file i.jpg is renamed over that slot's file.
        int maxmouthArray[] = new int[10];

        int j = 0;
        for (int i = 0; i < mSaveBitmapIndex && i < mouthAngleArray.length; i++) {

            String filaName1;
            String filaName2;

            if (i < 10) {
                maxmouthArray[i] = mouthAngleArray[i];
                j++;
            } else {
                int maxMouth = maxmouthArray[0];
                int maxMouthIndex = 0;
                //获取最大值
                for (int k = 0; k < 10; k++) {

                    if (maxMouth < maxmouthArray[k]) {
                        maxMouth = maxmouthArray[k];
                        maxMouthIndex = k;
                    }
                }

                if (mouthAngleArray[i] < maxMouth) {
                    maxmouthArray[maxMouthIndex] = mouthAngleArray[i];
                    filaName1 = maxMouthIndex + ".jpg";
                    deleteFile(cachePath, filaName1);
                    filaName2 = i + ".jpg";
                    renameTo(cachePath, filaName2, cachePath, filaName1);
                }

            }
        }

        // j counts the entries copied in the first branch, and that count becomes the new number
        // of filled slots.
        mSaveBitmapIndex = j;
    }


    /**
     * An empty array returns null; BitmapFactory.decodeByteArray also returns null for bytes it
     * cannot decode.
     */
    public static Bitmap bytesToBitmap(byte[] data) {
        int len = data.length;
        if (len != 0) {
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, len);
            return bmp;
        }
        return null;
    }


    public static void copySdkFiles() {

        String list[] = null;
        try {
            // The asset folder name here must match the source prefix used in the copy below.
            list = mContext.getAssets().list("sdkdataV72m");
        } catch (IOException e) {
        }
        if (list.length == 0) {
            return;
        }

        // Only files missing from sdkPath are copied, so files already there are kept across runs.
        if (dirIsExists(sdkPath, true)) {
            for (String filename : list) {

                String path = sdkPath + File.separator + filename;
                File file = new File(path);

                //本地不存在这个文件
                if (!file.exists()) {
                    copyFile("sdkdataV72m" + File.separator + filename, path);
                }

            }
        }

    }

    /**
     * filePath must name a decodable image. The crop grows the face box by 30% of its width on
     * each side and by one face height above, to 2.2 face heights in all. Example: face left 100,
     * right 200, top 150, bottom 250 gives cutLeft 70, cutTop 50, cutWidth 160, cutHeight 220.
     */
    public static Bitmap getFaceCutImage(String filePath, FaceDetect.THIDFaceRect thidfaceRect) {
        Bitmap bitmapRawPic = BitmapFactory.decodeFile(filePath);

        int widthTmp = bitmapRawPic.getWidth();
        int heightTmp = bitmapRawPic.getHeight();

        // 获取人脸位置的left, top, right, bottom
        int left = thidfaceRect.left;
        int top = thidfaceRect.top;
        int right = thidfaceRect.right;
        int bottom = thidfaceRect.bottom;
        Log.e(TAG, "632 widthTmp = " + widthTmp + " heightTmp = " + heightTmp + " left = " + left + " top = " + top + " right = " + right + " bottom = " + bottom);

        int cutLeft = left - (int) ((right - left) * 0.3);
        int cutTop = top - (bottom - top) * 1;
        int cutWidth = (int) ((right - left) * 1.6);
        int cutHeight = (int) ((bottom - top) * 2.2);

        // 防止溢出图片边界
        if (cutLeft < 0) {
            cutLeft = 0;
        }
        if (cutTop < 0) {
            cutTop = 0;
        }
        if (cutLeft + cutWidth > widthTmp) {
            cutWidth = widthTmp - cutLeft;
        }
        if (cutTop + cutHeight > heightTmp) {
            cutHeight = heightTmp - cutTop;
        }
        Log.e(TAG, "645  cutLeft = " + cutLeft + " cutTop = " + cutTop + " cutWidth = " + cutWidth
                + " cutHeight = " + cutHeight);
        // A face box lying wholly outside the image leaves no area to crop, so null is returned.
        if (cutWidth <= 0 || cutHeight <= 0) {
            return null;
        }

        Bitmap bpCut = Bitmap.createBitmap(bitmapRawPic, cutLeft, cutTop, cutWidth, cutHeight);

        // 缩放至 150 * 150 以下
        int bigEdge = 150;
        int bigAcute = bigEdge;

        // The longer side is scaled to 150 and the other side keeps the ratio with integer
        // division; for 160x220, width becomes 160*150/220 = 109 and height 150. Crops of 150 or
        // less keep their size.
        if (cutWidth > cutHeight) {
            bigAcute = cutWidth;
        } else {
            bigAcute = cutHeight;
        }
        if (bigAcute == cutWidth) {
            if (bigAcute > bigEdge) {
                cutHeight = cutHeight * bigEdge / cutWidth;
                cutWidth = bigEdge;
            }
        } else {
            if (bigAcute > bigEdge) {
                cutWidth = cutWidth * bigEdge / cutHeight;
                cutHeight = bigEdge;
            }
        }
        Log.i(TAG, "670 cuttedWidth = " + cutWidth + " cuttedHeight = " + cutHeight + " bpCut = " + (bpCut == null));

        if (cutWidth <= 0 || cutHeight <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bpCut, cutWidth, cutHeight, true);
    }

    /**
     * Assumes four bytes per decoded pixel, the ARGB_8888 default of BitmapFactory; fd.ARGBtoGray
     * fills one output byte per pixel, so a 640x480 image yields 307,200 bytes.
     */
    public static byte[] fileToGrayArray(String filePath, FaceDetect fd) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteBuffer byteBuffer = ByteBuffer.allocate(width * height * 4);
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] argbArray = byteBuffer.array();
        byte[] yuvArray = new byte[width * height];
        fd.ARGBtoGray(argbArray, yuvArray, width, height);
        return yuvArray;
    }



    public static String getSdPath() {
        return sdPath;
    }

    public static void setSdPath(String sdPath) {
        FileUtils.sdPath = sdPath;
    }

    public static String getCachePath() {
        return cachePath;
    }

    public static void setCachePath(String cachePath) {
        FileUtils.cachePath = cachePath;
    }

    public static String getSpPath() {
        return cachesPath;
    }

    public static void setSpPath(String spPath) {
        FileUtils.cachesPath = spPath;
    }

    public static String getCopressPicPath() {
        return copressPicPath;
    }

    public static String getEncryptPicPath() {
        return encryptPicPath;
    }

    public static byte[] getBestPicData() {
        return bestPicData;
    }

    public static byte[] getEncryptBestPicData() {
        return encryptBestPicData;
    }

    public static String getPicPath() {
        return picPath;
    }

    public static String getPicPath2() {
        return picPath2;
    }

    public static void setPicPath(String picPath) {
        // Starting a new picture path also resets both counters and drops the shared bitmap, so
        // the next capture begins at slot 0.
        FileUtils.picPath = picPath;
        indexx = 0;
        mSaveBitmapIndex = 0;
        mBitmap = null;
    }

    public static void setPicPath2(String picPath2) {
        FileUtils.picPath2 = picPath2;
    }

    public static int getmSaveBitmapIndex() {
        return mSaveBitmapIndex;
    }

    /**
     * Values above 4 make savePicByPriority take its replacement branch at once.
     */
    public static void setmSaveBitmapIndex(int mSaveBitmapIndexx) {
        mSaveBitmapIndex = mSaveBitmapIndexx;
    }

    public static String getSdkPath() {
        return sdkPath;
    }

    public static void setIndex(int index) {
        indexx = index;
    }


    @SuppressLint("NewApi")
    public static Camera OpenCameraFrontOrBacknew(final int cfront)
    {
        // Returns the first camera whose facing equals cfront, compared with
        // Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT. The loop stops at that
        // first match even when opening fails, and null is returned when nothing matches or
        // opening fails.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = 0;
        Camera cam = null;

        cameraCount = Camera.getNumberOfCameras();

        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);

            if (cameraInfo.facing == cfront) {
                try {
                    cam = Camera.open(camIdx);
                } catch (Exception e) {
                }
                break;
            }
        }

        return cam;
    }

    public static void getSuitableWidthnew(String str, int width) {
        Log.d(TAG112, "strSizesVals=" + str);
        // str is a comma-separated list of WIDTHxHEIGHT entries; each width is compared with the
        // target, and minDiff tracks the smallest absolute difference, starting from 1000.
        String[] strs = str.split(",");
        int minDiff = 1000;

        // 查找宽度与目标宽度差值最小的尺寸
        for (int i = 0; i < strs.length; i++) {
            String strNums = strs[i];
            String[] strWh = strNums.split("x");
            int diff = Math.abs(Integer.parseInt(strWh[0]) - width);

            if (minDiff > diff) {
                minDiff = diff;
                Integer.parseInt(strWh[0]);
                Integer.parseInt(strWh[1]);
            }
        }
    }


    /**
     * 进行添加水印
     * @param srcPath  原始路径
     * @param waterMarkPath  水印地址
     * @param waterMarkText  水印内容
     * @param GPSPostion  GPS  经度和纬度
     */
    public static void addWatermark(String srcPath, String waterMarkPath, String waterMarkText ,int[] GPSPostion) {


        Bitmap currentBitmap = null ;
        // Paths failing StringUtils.isNotNull or naming missing files leave the matching bitmap
        // null; a null source ends the method, a null watermark image is simply skipped.
        if(StringUtils.isNotNull(srcPath)){
            currentBitmap = getBitmapByPath(srcPath);
        }

        Bitmap waterMarkBitmap = null ;
        if(StringUtils.isNotNull(waterMarkPath)){
            waterMarkBitmap = getBitmapByPath(waterMarkPath);
        }


        LogUtil.i(TAG, " +++++ 922 +++++ ");

        if (currentBitmap == null) {
            return;
        }

        int iBmpHeight = currentBitmap.getHeight();
        int iBmpweight = currentBitmap.getWidth();

        int Watermark_iBmpweight = waterMarkText != null ? waterMarkText.length() : 0;

        Bitmap bitmapMark = Bitmap.createBitmap(iBmpweight, iBmpHeight,
                Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(bitmapMark);

        mCanvas.drawBitmap(currentBitmap, 0, 0, null);
        Paint mPaint = new Paint();

        if (waterMarkBitmap != null) {
            // Alpha 50 out of 255 makes the image faint; its offset lets it overhang the
            // bottom-right corner by 5 pixels.
            mPaint.setAlpha(50);
            mCanvas.drawBitmap(waterMarkBitmap, iBmpweight - waterMarkBitmap.getWidth() + 5,
                    iBmpHeight - waterMarkBitmap.getHeight() + 5, mPaint);
        }

        if (waterMarkText != null) {
            LogUtil.i(TAG, " +++++ 943 +++++ ");
            mPaint.setColor(Color.RED);
            mPaint.setTextSize(26);
            mCanvas.drawText(waterMarkText, 10, 32, mPaint);
            mCanvas.drawText(waterMarkText, 10, iBmpHeight - 10, mPaint);
            // Right-side text is placed by estimating 14 pixels per character plus a 10-pixel
            // margin; for width 640 and a four-character text, x = 640 - 56 - 10 = 574.
            mCanvas.drawText(waterMarkText, iBmpweight - Watermark_iBmpweight * 14 - 10, 32, mPaint);
            mCanvas.drawText(waterMarkText, iBmpweight - Watermark_iBmpweight * 14 - 10, iBmpHeight - 10, mPaint);
        }


        mCanvas.save(Canvas.ALL_SAVE_FLAG);
        mCanvas.restore();
        currentBitmap.recycle();

        LogUtil.i(TAG," +++++ 965 +++++ ");

        // The result overwrites the source file itself.
        bitmapToJpeg(bitmapMark, srcPath);// 将 bitmapWaterText 保存为JPEG格式

    }



    public static void bitmapToJpeg( final Bitmap bitmap, final String targetPath) {

        // Null input returns without touching the file; an existing target is deleted before
        // writing, and the image is compressed as JPEG at quality 80 unless already recycled.
        if (bitmap == null  || targetPath == null) {
            return ;
        }
        OutputStream stream = null;
        File file = new File(targetPath);
        try {
            if (file.exists()) {
                file.delete();
            }

            stream = new FileOutputStream(file);

            if (!bitmap.isRecycled() && bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                stream.flush();
                stream.close();
            }
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        }
        // Closes the stream again for the case where compress failed or an exception skipped the
        // close inside the try.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }


    /**
     * Gives every frame the same priority of 180, so savePicByPriority ranks kept frames only by
     * slot order.
     */
    private static float getSavePicPriority(){
        return 180;
    }

}
