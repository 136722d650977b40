/*
 * Stand-in for NoHttp's URLConnectionNetworkExecutor (com.yanzhenjie.nohttp, not served): opens the
 * connection of a request over the JDK's HttpURLConnection.
 */
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Unlike NoHttp's executor, which runs whole requests, this stub only opens the connection.
 */
public class URLConnectionNetworkExecutor {

    public HttpURLConnection open(String url, InitializationConfig config) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP URL: " + url);
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setConnectTimeout(config.getConnectionTimeout());
        http.setReadTimeout(config.getReadTimeout());
        http.setUseCaches(config.isCacheEnabled());
        http.setInstanceFollowRedirects(true);
        return http;
    }
}
