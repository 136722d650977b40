/*
 * Passes bridge messages between native handlers and the page. Outgoing calls go through doSend,
 * which stores any response callback under a generated id. queueMessage then either holds the
 * message in startupMessage or dispatches it as script on the main thread. Incoming traffic starts
 * with flushMessageQueue, whose _fetchQueue callback parses the queue and runs handleMessage for
 * each entry: answers resolve a stored callback by responseId, and calls go to the named handler
 * or the default one. responseCallbacks is a synchronized map because doSend may run off the main
 * thread.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web view side of the bridge. The page queues its messages in WebViewJavascriptBridge.js
 * and signals with a ddjsscheme:// url; {@link #flushMessageQueue()} then asks for the queue,
 * which comes back as ddjsscheme://return/_fetchQueue/[messages] to {@link #handlerReturnData}.
 * Messages to the page go through WebViewJavascriptBridge._handleMessageFromNative.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    private static final String RETURN_URL = "ddjsscheme://return/";
    private static final String FETCH_QUEUE = "_fetchQueue";
    private static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";
    private static final String JS_HANDLE_MESSAGE = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    /**
     * Holds the pending answers keyed by JAVA_CB_ ids, plus the FETCH_QUEUE entry while a fetch is
     * outstanding. Entries are removed when answered, so each callback runs at most once.
     */
    private final Map<String, CallBackFunction> responseCallbacks = Collections.synchronizedMap(new HashMap<String, CallBackFunction>());
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * While this list is non-null, every outgoing message collects here instead of reaching the
     * page, including the replies to page calls.
     */
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScrollChangedCallback {
        void onScroll(int x, int y);
    }

    public void setScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    /**
     * Messages queued before the page has finished loading; null afterwards.
     */
    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls a handler the page registered.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            String callbackId;
            synchronized (responseCallbacks) {
                // The counter keeps ids unique within this view, and the uptime suffix is appended
                // to each one. For example, the third callback at uptime 52000 ms gets
                // "JAVA_CB_3_52000". The increment and the put share the lock, so two threads
                // never take the same number.
                callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
            }
            m.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public void dispatchMessage(Message m) {
        // The message JSON is quoted into a JavaScript string literal, so the page receives one
        // string argument, with any quotes or newlines in the data escaped.
        final String script = String.format(JS_HANDLE_MESSAGE, JSONObject.quote(m.toJson()));
        // WebView calls belong on the UI thread, so calls from other threads are posted to the
        // view's message queue.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * Asks the page for its queued messages; they arrive through {@link #handlerReturnData}.
     */
    public void flushMessageQueue() {
        // Each flush replaces any earlier FETCH_QUEUE entry, and the first queue that comes back
        // removes it.
        responseCallbacks.put(FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                for (Message m : Message.toArrayList(data)) {
                    handleMessage(m);
                }
            }
        });
        evaluateJavascript(JS_FETCH_QUEUE, null);
    }

    /**
     * Takes a decoded ddjsscheme://return/[function]/[data] url and hands the data to the callback
     * waiting under that function name.
     */
    public void handlerReturnData(String url) {
        String rest = url.substring(RETURN_URL.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? null : rest.substring(slash + 1);
        CallBackFunction callBack = responseCallbacks.remove(function);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    private void handleMessage(Message m) {
        String responseId = m.getResponseId();
        // A message with a responseId is the page's answer to an earlier native call; it runs the
        // stored callback and starts no handler.
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(m.getResponseData());
            }
            return;
        }
        final String callbackId = m.getCallbackId();
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // A page call made without a callback gets no answer.
                if (!TextUtils.isEmpty(callbackId)) {
                    Message response = new Message();
                    response.setResponseId(callbackId);
                    response.setResponseData(data);
                    queueMessage(response);
                }
            }
        };
        // A missing or unknown handler name falls back to defaultHandler, which is a
        // DefaultHandler unless replaced; with it set to null, such calls get no answer.
        BridgeHandler handler = null;
        if (!TextUtils.isEmpty(m.getHandlerName())) {
            handler = messageHandlers.get(m.getHandlerName());
        }
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handle(m.getData(), responseFunction);
        }
    }
}
