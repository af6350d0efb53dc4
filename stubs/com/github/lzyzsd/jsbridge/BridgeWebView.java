// Stand-in for the JsBridge library's BridgeWebView (com.github.lzyzsd.jsbridge, not served): a WebView whose page
// calls native handlers by name and is called by native code. Messages to the page go with evaluateJavascript;
// the page's calls and answers come through the bridge's URLs (BridgeWebViewClient) into handleMessageFromPage and
// handleResponseFromPage. setPageAnswer and setPageObserver let a host with no JavaScript play the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, String> pageAnswers = new HashMap<>();
    private ValueCallback<String> pageObserver;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler handlerName with data; the page's answer comes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handlerName);
        message.addProperty("data", data);
        String callbackId = null;
        if (callBack != null) {
            callbackId = "native_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, callBack);
            message.addProperty("callbackId", callbackId);
        }
        sendToPage(message);
        String answer = pageAnswers.get(handlerName);
        if (answer != null && callbackId != null) {
            handleResponseFromPage(callbackId, answer);
        }
    }

    /** The page's entry point: it calls handler handlerName with data; the answer goes back under callbackId. */
    public void handleMessageFromPage(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            Log.w("BridgeWebView", "no handler for " + handlerName);
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId == null) {
                    return;
                }
                JsonObject message = new JsonObject();
                message.addProperty("responseId", callbackId);
                message.addProperty("responseData", responseData);
                sendToPage(message);
            }
        });
    }

    /** The page answers a call native code made with callHandler. */
    public void handleResponseFromPage(String responseId, String responseData) {
        CallBackFunction callBack = responseCallbacks.remove(responseId);
        if (callBack != null) {
            callBack.onCallBack(responseData);
        }
    }

    /** What the page answers when native code calls handlerName (for a host that plays the page). */
    public void setPageAnswer(String handlerName, String responseData) {
        pageAnswers.put(handlerName, responseData);
    }

    /** Sees each message that goes to the page, as JSON: {handlerName, data, callbackId} or {responseId, responseData}. */
    public void setPageObserver(ValueCallback<String> observer) {
        this.pageObserver = observer;
    }

    void injectPageScript() {
        evaluateJavascript(BridgeWebViewClient.PAGE_SCRIPT, null);
    }

    private void sendToPage(JsonObject message) {
        String json = message.toString();
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + json + ");", null);
        if (pageObserver != null) {
            pageObserver.onReceiveValue(json);
        }
    }
}
