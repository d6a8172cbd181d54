package com.tortatix.jsbridge;

import android.webkit.WebView;

/**
 * Bridge script and the "yy://" URL helpers. The page queues its calls and signals with
 * "yy://__QUEUE_MESSAGE__/"; native then runs _fetchQueue(), which answers through
 * "yy://return/_fetchQueue/" + the queue as JSON. Native messages go in through
 * _handleMessageFromNative.
 */
public class JsUtils {
    private static final String RETURN_PREFIX = "yy://return/";
    private static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";

    /**
     * The guard makes a second injection a no-op, keeping the page's queue, handlers and
     * callbacks. Callback ids look like "cb_3_<time>". A message whose handler is not registered
     * is dropped, and its caller gets no answer.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uid=1;"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "function send(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + "queue.push(m);frame.src='yy://__QUEUE_MESSAGE__/';}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];"
            + "frame.src='yy://return/_fetchQueue/'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(j){var m=JSON.parse(j);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){c(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=handlers[m.handlerName];if(h){h(m.data,r);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    /**
     * Injects the bridge script, then the given extra script when there is one.
     */
    public static void injectJs(WebView view, String extraJs) {
        if (view == null) {
            return;
        }
        // The extra script is outside the bridge function, so it still runs when the guard returns
        // early.
        String js = extraJs == null || extraJs.isEmpty() ? BRIDGE_JS : BRIDGE_JS + extraJs;
        // WebView calls must be made on the UI thread.
        view.evaluateJavascript(js, null);
    }

    /**
     * "yy://return/_fetchQueue/[...]" gives "_fetchQueue".
     */
    public static String getCallbackIdFromReturnUrl(String url) {
        // replace removes every occurrence of the prefix, not only the leading one.
        String temp = url.replace(RETURN_PREFIX, "");
        int index = temp.indexOf('/');
        // With no "/" after the name, the whole remainder is returned.
        return index < 0 ? temp : temp.substring(0, index);
    }

    /**
     * "yy://return/_fetchQueue/[...]" gives "[...]".
     */
    public static String getDataFromReturnUrl(String url) {
        String temp = url.replace(RETURN_PREFIX, "");
        int index = temp.indexOf('/');
        return index < 0 ? null : temp.substring(index + 1);
    }

    /**
     * "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue".
     */
    public static String getCallbackIdFromJsUrl(String jsUrl) {
        String temp = jsUrl.replace(JS_PREFIX, "");
        int index = temp.indexOf('(');
        // With no "(", the whole remainder is returned.
        return index < 0 ? temp : temp.substring(0, index);
    }
}
