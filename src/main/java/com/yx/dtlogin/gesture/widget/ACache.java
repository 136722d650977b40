package com.yx.dtlogin.gesture.widget;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Small file cache in the app's cache directory: one file per key, holding the bytes put under
 * it. It keeps the gesture pattern hashes ("PatternPwd" + gesture key).
 */
public class ACache {
    private static final String DIR_NAME = "ACache";
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    public void put(String key, byte[] value) {
        File file = file(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value);
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * The bytes put under the key, or null if there are none or they cannot be read.
     */
    public byte[] getAsBinary(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        try {
            // Encoded, so any key is a plain file name.
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
