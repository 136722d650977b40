/*
 * Stand-in for NoHttp's Response (com.yanzhenjie.nohttp.rest, not served): the outcome of one
 * request; the callers only print it.
 */
package com.yanzhenjie.nohttp.rest;

public final class Response<T> {
    private final String mUrl;
    private final int mResponseCode;
    private final T mResult;
    private final Exception mException;
    private final long mNetworkMillis;

    Response(String url, int responseCode, T result, Exception exception, long networkMillis) {
        mUrl = url;
        mResponseCode = responseCode;
        mResult = result;
        mException = exception;
        mNetworkMillis = networkMillis;
    }

    /**
     * Package-private here, while NoHttp's Response is a public interface whose isSucceed callers
     * can use.
     */
    boolean isSucceed() {
        return mException == null;
    }

    @Override
    public String toString() {
        return "Response{url=" + mUrl + ", responseCode=" + mResponseCode + ", networkMillis=" + mNetworkMillis
                + (mException == null ? ", result=" + mResult : ", exception=" + mException) + "}";
    }
}
