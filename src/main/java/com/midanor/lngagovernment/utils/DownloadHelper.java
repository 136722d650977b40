/*
 * Builder that downloads one file over HTTP GET with OkGo into a folder on external storage, then
 * offers it to the system installer as an APK. Callers chain the url, tag, params and destination
 * setters on the instance from newBuild, then call download with an IDownload listener. Each of
 * the four FileCallback events the helper overrides is forwarded to that listener. installApk
 * rebuilds the path from the same folder and file name, so both must stay unchanged between
 * download and install.
 */
package com.midanor.lngagovernment.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.midanor.dtbase.utils.Tools;
import com.midanor.lngagovernment.inter.IDownload;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadHelper {

    private String mDestFileDirName = "LNGA";//文件下载的子文件夹名称==/storage/emulated/0/LNGA/
    private String mDestFileName = "lnGovernment.apk";//文件下载后保存的文件名称
    private String mUrl;//文件下载的url
    private Object mTag;//文件下载的Tag
    private Context mContext;
    /**
     * Holds the most recent instance from newBuild.
     */
    private static DownloadHelper downloadHelper;
    /**
     * Query parameters sent with the GET; a repeated key keeps only the last value.
     */
    private final Map<String, String> mParams;

    private DownloadHelper(Context context) {
        mContext = context;
        mParams = new HashMap<>();
    }

    /**
     * Each call makes a new instance with empty params and the default folder and file name,
     * replacing the static reference.
     */
    public static DownloadHelper newBuild(Context context) {
        downloadHelper = new DownloadHelper(context);
        return downloadHelper;
    }

    public DownloadHelper setDestFileName(String fileName) {
        mDestFileName = fileName;
        return this;
    }

    public DownloadHelper url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadHelper tag(Object tag) {
        mTag = tag;
        return this;
    }

    public DownloadHelper addParmas(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * Cancels requests carrying this tag, such as one set through tag before download.
     */
    public void cancelCall(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Cancels every request OkGo is running, not only downloads from this helper.
     */
    public void cancelAll() {
        OkGo.getInstance().cancelAll();
    }

    /**
     * Reads the url, tag, params and destination at call time, so the setters must run before it;
     * both timeouts are 10000 ms, ten seconds.
     */
    public void download(final IDownload mListener) {
        ((GetRequest) ((GetRequest) OkGo.get(mUrl)
                .tag(mTag)
                .connTimeOut(10000L)
                .readTimeOut(10000L))
                .params(mParams))
                .execute(new FileCallback(getDestFileDir(), mDestFileName) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        mListener.onBefore(request);
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        mListener.onSuccess(file, call, response);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        mListener.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                        // Runs the FileCallback default error handling before notifying the
                        // listener.
                        super.onError(call, response, e);
                        mListener.onError(call, response, e);
                    }

                });

    }

    /**
     * Returns null when external storage is not mounted; otherwise it appends the folder name
     * under the external storage root.
     */
    private String getDestFileDir() {
        String dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mDestFileDirName;
        }
        return dir;
    }


    /**
     * Sets a folder name below the storage root, not an absolute path, since getDestFileDir
     * prefixes the root.
     */
    public DownloadHelper setDestFileDir(String fileDir) {
        mDestFileDirName = fileDir;
        return this;
    }

    /**
     * From Android N the file is shared through a FileProvider content URI with read permission;
     * older versions use a plain file URI.
     */
    public void installApk() {
        File file = new File(getDestFileDir(), mDestFileName);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.midanor.lngagovernment.myprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android O, without permission to install unknown apps, the user is sent to
            // settings and nothing is installed; installApk must be called again after the
            // permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = mContext.getPackageManager().canRequestPackageInstalls();
                if(!b){
                    Tools.showToast("请打开安装未知应用的许可！");
                    startInstallPermissionSettingActivity(mContext);
                    return;
                }
            }
        } else {
            uri = Uri.fromFile(file);
        }
        if (uri != null) {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        // NEW_TASK lets the settings screen start from a context that is not an Activity.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
