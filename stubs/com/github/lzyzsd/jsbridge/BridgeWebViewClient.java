// Stand-in for the JsBridge library's BridgeWebViewClient (com.github.lzyzsd.jsbridge, not served): gives the page
// its side of the bridge and turns the bridge's own URLs (wvjbscheme://...) into calls on the BridgeWebView.
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BridgeWebViewClient extends WebViewClient {

    static final String BRIDGE_LOADED = "wvjbscheme://__BRIDGE_LOADED__";
    static final String QUEUE_MESSAGE = "wvjbscheme://__WVJB_QUEUE_MESSAGE__/";
    static final String RETURN = "wvjbscheme://return/";

    /** The page's side: WebViewJavascriptBridge.registerHandler / callHandler, sending through the URLs above. */
    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(u,m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src=u+encodeURIComponent(JSON.stringify(m));document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.remove();},0);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var id='page_cb_'+(++uid);if(cb)callbacks[id]=cb;"
            + "send('" + QUEUE_MESSAGE + "',{handlerName:n,data:d,callbackId:id});},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var c=callbacks[m.responseId];"
            + "delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=handlers[m.handlerName],id=m.callbackId;if(h)h(m.data,function(r){"
            + "if(id)send('" + RETURN + "',{responseId:id,responseData:r});});}};})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(RETURN)) {
            JsonObject message = json(url.substring(RETURN.length()));
            webView.handleResponseFromPage(text(message.get("responseId")), text(message.get("responseData")));
            return true;
        }
        if (url.startsWith(QUEUE_MESSAGE)) {
            JsonObject message = json(url.substring(QUEUE_MESSAGE.length()));
            webView.handleMessageFromPage(text(message.get("handlerName")), text(message.get("data")),
                    text(message.get("callbackId")));
            return true;
        }
        if (url.startsWith(BRIDGE_LOADED)) {
            webView.injectPageScript();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The page's side of the bridge comes from PAGE_SCRIPT here; the library instead loads its
        // WebViewJavascriptBridge.js asset when a page finishes.
        webView.injectPageScript();
    }

    /** The message of a bridge URL, which comes decoded or still percent-encoded. */
    private static JsonObject json(String message) {
        return JsonParser.parseString(message.startsWith("{") ? message : Uri.decode(message)).getAsJsonObject();
    }

    /** A string as it is; an object or array as its JSON; null as null. */
    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
