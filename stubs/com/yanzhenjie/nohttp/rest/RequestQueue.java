/*
 * Stand-in for NoHttp's RequestQueue (com.yanzhenjie.nohttp.rest, not served): runs requests on a
 * fixed number of worker threads and reports each one to its listener on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Logger;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<Work<?>> mWorks = ConcurrentHashMap.newKeySet();

    public RequestQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize);
    }

    /**
     * Queues the request. onStart, then onSucceed or onFailed, then onFinish reach the listener on
     * the main thread, unless the request is cancelled first.
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        Work<T> work = new Work<>(what, request, listener);
        mWorks.add(work);
        mExecutor.execute(work);
    }

    /** Cancels the queued or running requests whose sign is the given object: a request is its own sign. */
    public void cancelBySign(Object sign) {
        for (Iterator<Work<?>> it = mWorks.iterator(); it.hasNext(); ) {
            Work<?> work = it.next();
            if (work.mRequest == sign) {
                work.mCanceled = true;
                it.remove();
            }
        }
    }

    public void cancelAll() {
        for (Work<?> work : mWorks) {
            work.mCanceled = true;
        }
        mWorks.clear();
    }

    private final class Work<T> implements Runnable {
        final int mWhat;
        final Request<T> mRequest;
        final OnResponseListener<T> mListener;
        volatile boolean mCanceled;

        Work(int what, Request<T> request, OnResponseListener<T> listener) {
            mWhat = what;
            mRequest = request;
            mListener = listener;
        }

        @Override
        public void run() {
            if (mCanceled) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onStart(mWhat);
                }
            });
            final Response<T> response = mRequest.execute();
            Logger.d(mRequest + " -> " + response);
            post(new Runnable() {
                @Override
                public void run() {
                    mWorks.remove(Work.this);
                    if (response.isSucceed()) {
                        mListener.onSucceed(mWhat, response);
                    } else {
                        mListener.onFailed(mWhat, response);
                    }
                    mListener.onFinish(mWhat);
                }
            });
        }

        private void post(final Runnable callback) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mCanceled && mListener != null) {
                        callback.run();
                    }
                }
            });
        }
    }
}
