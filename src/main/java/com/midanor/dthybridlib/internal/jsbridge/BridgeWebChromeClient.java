/*
 * Mirrors web view events onto optional widgets: load progress drives the progress bar, and the
 * page title goes into the title view when one is set. File inputs from the page go to the
 * OnInputTagCallback together with the web view's ValueCallback, which the callback then has to
 * answer. With no callback set, the newer path falls back to the default chooser and the old path
 * answers null at once.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the page's load progress and title, and hands the page's file inputs to the screen.
 */
public class BridgeWebChromeClient extends WebChromeClient {
    private ProgressBar mProgressBar;
    private TextView mTitleView;
    private OnInputTagCallback mOnInputTagCallback;

    public BridgeWebChromeClient(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * The activity hosts the page; the file chooser itself is opened through
     * {@link #setOnInputTagCallback}.
     */
    public BridgeWebChromeClient(ProgressBar progressBar, Activity activity) {
        this(progressBar);
    }

    public interface OnInputTagCallback {
        void onFileChooser(FileChooserParams fileChooserParams, ValueCallback<Uri[]> filePathsCallback);

        void onFileChooserForLowApi(String acceptType, String capture, ValueCallback<Uri> filePathCallback);
    }

    public void setTitleView(TextView titleView) {
        mTitleView = titleView;
    }

    public void setOnInputTagCallback(OnInputTagCallback callback) {
        mOnInputTagCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // A new load that reports less than 100 makes the bar visible again, so one bar serves
            // every page load.
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (mOnInputTagCallback == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        mOnInputTagCallback.onFileChooser(fileChooserParams, filePathCallback);
        // Returning true tells the web view the request is taken; under the WebChromeClient
        // contract the callback must later call filePathsCallback.onReceiveValue, with null on
        // cancel.
        return true;
    }

    /**
     * Called by the web view of Android 4.4 and older (not part of the public API there).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (mOnInputTagCallback != null) {
            mOnInputTagCallback.onFileChooserForLowApi(acceptType, capture, uploadMsg);
        } else {
            // Answering null releases the page's pending file request when nothing can show a
            // chooser.
            uploadMsg.onReceiveValue(null);
        }
    }
}
