/*
 * Stand-in for OkGo 2.x's BaseRequest: a GET built up with a tag, timeouts and query params, then
 * run by execute(FileCallback), which downloads the body into the callback's file. All callbacks
 * come on the main thread: onBefore at once, then downloadProgress as bytes arrive, then
 * onSuccess, or onError when the call fails, the server answers other than 2xx, or the file
 * cannot be written.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private Object mTag;
    private long mConnTimeOut = -1;
    private long mReadTimeOut = -1;

    protected BaseRequest(String url) {
        mUrl = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        mTag = tag;
        return self();
    }

    /** Connect timeout in milliseconds. */
    public R connTimeOut(long connTimeOut) {
        mConnTimeOut = connTimeOut;
        return self();
    }

    /** Read timeout in milliseconds. */
    public R readTimeOut(long readTimeOut) {
        mReadTimeOut = readTimeOut;
        return self();
    }

    public R params(Map<String, String> params) {
        mParams.putAll(params);
        return self();
    }

    /**
     * Each call goes straight to the network and stores nothing. This stub keeps no response
     * cache, unlike OkGo, whose requests can be given a cache mode that decides whether a cached
     * response is used.
     */
    public void execute(final FileCallback callback) {
        callback.onBefore(this);
        HttpUrl parsed = mUrl == null ? null : HttpUrl.parse(mUrl);
        if (parsed == null) {
            postError(callback, null, null, new IllegalArgumentException("bad url: " + mUrl));
            return;
        }
        HttpUrl.Builder url = parsed.newBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        OkHttpClient.Builder client = OkGo.getInstance().getOkHttpClient().newBuilder();
        if (mConnTimeOut >= 0) {
            client.connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS);
        }
        if (mReadTimeOut >= 0) {
            client.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
        }
        final HttpUrl requestUrl = url.build();
        Request request = new Request.Builder().url(requestUrl).tag(mTag).get().build();
        client.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    postError(callback, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    File file = save(callback, requestUrl, response.body());
                    postSuccess(callback, file, call, response);
                } catch (IOException e) {
                    postError(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(final FileCallback callback, HttpUrl url, ResponseBody body) throws IOException {
        File dir = new File(callback.getDestFileDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, callback.getDestFileName(url));
        final long total = body.contentLength();
        long done = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS || done == total) {
                    lastReport = now;
                    final long current = done;
                    final long speed = current * 1000 / Math.max(1, now - start);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            float progress = total > 0 ? (float) current / total : 0f;
                            callback.downloadProgress(current, total, progress, speed);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private static void postSuccess(final FileCallback callback, final File file, final Call call, final Response response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(file, call, response);
            }
        });
    }

    private static void postError(final FileCallback callback, final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
