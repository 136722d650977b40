/*
 * Stand-in for OkGo 2.x's FileCallback: where a download goes and what it reports. Without a
 * folder it goes to the external storage's "download" folder; without a name it takes the last
 * part of the URL's path.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public abstract class FileCallback {

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    public String getDestFileDir() {
        if (!TextUtils.isEmpty(mDestFileDir)) {
            return mDestFileDir;
        }
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "download";
    }

    public String getDestFileName(HttpUrl url) {
        if (!TextUtils.isEmpty(mDestFileName)) {
            return mDestFileName;
        }
        List<String> segments = url.pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "download_" + System.currentTimeMillis() : last;
    }

    public void onBefore(BaseRequest request) {
    }

    /**
     * @param progress share of the file received, 0 to 1 (0 while the size is unknown)
     * @param networkSpeed bytes per second since the download started
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
