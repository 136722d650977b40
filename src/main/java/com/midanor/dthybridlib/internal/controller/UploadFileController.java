/*
 * Builds a multipart POST with a single form part named file, holding the file's bytes under its
 * own name and a wildcard media type chosen by upload kind. The request is sent asynchronously
 * through the controller's own OkHttpClient. Every outcome goes through deliver, which posts to
 * the main looper and calls onUploadSuccess with the returned address or onUploadFail. The
 * outcomes are a missing file, a network failure, an error status, unparsable JSON, or a reply
 * without success or data.
 */
package com.midanor.dthybridlib.internal.controller;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.midanor.dthybridlib.bean.UploadResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picked or recorded file to {@link Hybrid#UPLOAD_FILE_SITE} as multipart form data.
 * The server answers {success, data}, data being the stored file's address. The callback runs on
 * the main thread, after the call has returned.
 */
public class UploadFileController {
    private final UploadCallback mCallback;
    /**
     * Bound to the main looper so that the callback reaches the UI thread, even though OkHttp
     * reports results on its own threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();

    public interface UploadCallback {
        void onUploadSuccess(String response);

        void onUploadFail();
    }

    public UploadFileController(UploadCallback callback) {
        mCallback = callback;
    }

    public void uploadImage(String path) {
        upload(path, "image/*");
    }

    public void uploadVideo(String path) {
        upload(path, "video/*");
    }

    public void uploadAudio(String path) {
        upload(path, "audio/*");
    }

    private void upload(String path, String mediaType) {
        File file = new File(path);
        // A missing path or a directory fails without any request. The failure still goes through
        // the handler, so the callback never runs inside this call.
        if (!file.isFile()) {
            deliver(null);
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mediaType), file))
                .build();
        Request request = new Request.Builder().url(Hybrid.UPLOAD_FILE_SITE).post(body).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // The body is read once here; a reply that does not parse into
                        // UploadResult throws, and url stays null.
                        UploadResult result = new Gson().fromJson(response.body().string(), UploadResult.class);
                        if (result != null && result.isSuccess()) {
                            url = result.getData();
                        }
                    }
                } catch (RuntimeException | IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally so that the response is released whether parsing succeeded
                    // or threw.
                    response.close();
                }
                // Reached after the finally block, so a result is delivered even when reading or
                // parsing the body failed.
                deliver(url);
            }
        });
    }

    private void deliver(final String url) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null url means failure, which includes a successful reply whose data is null.
                if (url != null) {
                    mCallback.onUploadSuccess(url);
                } else {
                    mCallback.onUploadFail();
                }
            }
        });
    }
}
