// Page side of the app's JS bridge. The app runs this script when the page asks for it with
// ddjsscheme://__bridge_loaded__. Calls to the app wait in a queue; a ddjsscheme:// signal makes
// the app ask for the queue (_fetchQueue), which goes back as
// ddjsscheme://return/_fetchQueue/<url-encoded JSON array>. The app delivers calls and answers
// through _handleMessageFromNative. A message is {handlerName, data, callbackId} for a call and
// {responseId, responseData} for an answer.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var SCHEME = 'ddjsscheme://';
    var QUEUE_HAS_MESSAGE = SCHEME + '__queue_message__/';
    var RETURN_FETCH_QUEUE = SCHEME + 'return/_fetchQueue/';

    var sendMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    var messagingIframe = document.createElement('iframe');
    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);

    function signal(url) {
        messagingIframe.src = url;
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        if (typeof data === 'function') {
            responseCallback = data;
            data = null;
        }
        doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function send(data, responseCallback) {
        doSend({data: data}, responseCallback);
    }

    function doSend(message, responseCallback) {
        if (message.data !== null && message.data !== undefined && typeof message.data !== 'string') {
            message.data = JSON.stringify(message.data);
        }
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        signal(QUEUE_HAS_MESSAGE);
    }

    // Called by the app: hands over every queued message at once.
    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        signal(RETURN_FETCH_QUEUE + encodeURIComponent(messageQueueString));
    }

    // Called by the app with a message as a JSON string.
    function _handleMessageFromNative(messageJSON) {
        setTimeout(function () {
            var message = JSON.parse(messageJSON);
            var responseCallback;
            if (message.responseId) {
                responseCallback = responseCallbacks[message.responseId];
                if (!responseCallback) {
                    return;
                }
                delete responseCallbacks[message.responseId];
                responseCallback(message.responseData);
                return;
            }
            if (message.callbackId) {
                var callbackResponseId = message.callbackId;
                responseCallback = function (responseData) {
                    doSend({responseId: callbackResponseId, responseData: responseData});
                };
            }
            var handler = messageHandlers[message.handlerName] || WebViewJavascriptBridge._messageHandler;
            if (handler) {
                handler(message.data, responseCallback);
            }
        });
    }

    // Handles app messages sent with no handler name, once the page sets one.
    function init(messageHandler) {
        WebViewJavascriptBridge._messageHandler = messageHandler;
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    // Pages that asked for the bridge before it existed left their setup functions here.
    var callbacks = window.WVJBCallbacks;
    delete window.WVJBCallbacks;
    if (callbacks) {
        for (var i = 0; i < callbacks.length; i++) {
            callbacks[i](WebViewJavascriptBridge);
        }
    }
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
