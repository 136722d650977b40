/*
 * OkHttp interceptor that checks connectivity before each request. When the device reports no
 * connected network, it rewrites the request with FORCE_CACHE, so OkHttp answers from its cache or
 * returns a 504 without touching the network.
 */
package com.midanor.dtdataengine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midanor.dtdataengine.DataRepository;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network connection, requests are answered from the HTTP cache only.
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        ConnectivityManager manager = (ConnectivityManager) DataRepository.sApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the ConnectivityManager is not available, the request passes through unchanged.
        if (manager != null && !isConnected(manager.getActiveNetworkInfo())) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }

    private static boolean isConnected(NetworkInfo info) {
        // A null active network counts as offline.
        return info != null && info.isConnected();
    }
}
