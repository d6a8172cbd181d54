package com.tortatix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortatix.activity.bridge.WebViewManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the page's side of the JS bridge (jsbridge.JsUtils' script) against a shown WebView: the
 * page queues a call and signals yy://__QUEUE_MESSAGE__/, native asks for the queue, the page returns
 * it through yy://return/_fetchQueue/, and native answers with _handleMessageFromNative(...).
 */
public final class PageDriver {
    public final WebView webView;
    private int nextId = 1;

    public PageDriver(WebView webView) {
        this.webView = webView;
        // SCRIPTS is static and shared by all WebViews and tests. Starting at its current size
        // skips everything evaluated before this driver existed.
        read = RecordingShadowWebView.SCRIPTS.size();
    }

    /** The page that the SDK shows last (its WebView as registered in WebViewManager). */
    public static PageDriver current() {
        // The active page comes first. If its entry is gone or collected, the last live WebView
        // the map iteration yields is used instead.
        WebViewManager manager = WebViewManager.getInstance();
        String id = manager.getActiveWebViewId();
        WeakReference<WebView> ref = id == null ? null : manager.getWebViewMap().get(id);
        if (ref == null || ref.get() == null) {
            for (WeakReference<WebView> r : manager.getWebViewMap().values()) {
                if (r.get() != null) {
                    ref = r;
                }
            }
        }
        // Returns null when no WebView is live, so chained calls such as current().finished() then
        // throw.
        return ref == null || ref.get() == null ? null : new PageDriver(ref.get());
    }

    public WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    public String loadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The page finished loading (the WebView of the test runner does not load pages itself). */
    public PageDriver finished() {
        // The runner's WebView never loads pages, so the client gets onPageStarted and then
        // onPageFinished for the last loaded URL, in that order.
        String url = loadedUrl();
        client().onPageStarted(webView, url, null);
        client().onPageFinished(webView, url);
        ActTestSupport.idle();
        return this;
    }

    /** The page calls native: callHandler('callWmNative', {funcname, data}, cb). Returns its answers. */
    public List<String> call(String funcname, JSONObject data) throws Exception {
        // A null data becomes an empty object, so native always receives a data field.
        return call(new JSONObject().put("funcname", funcname).put("data", data == null ? new JSONObject() : data));
    }

    /** The page calls native with a whole call object (e.g. {funcname: "custom", type, data}). */
    public List<String> call(JSONObject call) throws Exception {
        // Ids run cb_1, cb_2, ... and are unique only within this driver.
        String callbackId = "cb_" + (nextId++);
        // data is the call as a JSON string, not a nested object.
        JSONObject message = new JSONObject().put("handlerName", "callWmNative").put("data", call.toString())
                .put("callbackId", callbackId);
        List<String> answers = new ArrayList<>();
        Listener listener = new Listener(callbackId, answers);
        // The listener is registered before the bridge URLs are sent, so an answer produced during
        // these calls is matched by collect() below.
        listeners.add(listener);
        // First the page signals a queued message, then it returns the queue as a URL-encoded JSON
        // array of one message.
        client().shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        client().shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(message).toString(), "UTF-8"));
        ActTestSupport.idle();
        // This catches only answers already evaluated. Later network answers are picked up by
        // answer().
        collect();
        return answers;
    }

    /** The page answers a native message (its callbackId) through the bridge. */
    public void respond(String callbackId, String data) throws Exception {
        // responseId is the callbackId of the native message being answered.
        JSONObject message = new JSONObject().put("responseId", callbackId).put("responseData", data);
        client().shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        client().shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(message).toString(), "UTF-8"));
        ActTestSupport.idle();
    }

    /** Waits until the call has at least one answer (network answers arrive later). */
    public String answer(List<String> answers) {
        ActTestSupport.await(() -> {
            collect();
            return !answers.isEmpty();
        });
        // Returns null when nothing arrived while await waited.
        return answers.isEmpty() ? null : answers.get(0);
    }

    private static final class Listener {
        final String id;
        final List<String> answers;

        Listener(String id, List<String> answers) {
            this.id = id;
            this.answers = answers;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();

    /** Everything native sent to the page so far (the _handleMessageFromNative messages), decoded. */
    public List<JSONObject> nativeMessages() {
        collect();
        List<JSONObject> out = new ArrayList<>();
        for (String s : seen) {
            try {
                out.add(new JSONObject(s));
            } catch (Exception ignored) {
                // not a message
            }
        }
        return out;
    }

    private int read;

    /**
     * read only moves forward, so each script is examined once even when nativeMessages, call and
     * answer all collect.
     */
    private synchronized void collect() {
        List<String> all = RecordingShadowWebView.SCRIPTS;
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        while (read < all.size()) {
            String script = all.get(read++);
            if (!script.startsWith(prefix)) {
                continue;
            }
            // Strips the wrapper and undoes the escaping. For example,
            // javascript:WebViewJavascriptBridge._handleMessageFromNative('{\"a\":1}'); becomes
            // {"a":1}.
            String json = script.substring(prefix.length(), script.length() - "');".length())
                    .replace("\\\"", "\"").replace("\\'", "'").replace("\\\\", "\\");
            // Every message is kept, both responses and native-initiated ones, so nativeMessages
            // lists them all.
            seen.add(json);
            try {
                JSONObject m = new JSONObject(json);
                for (Listener l : listeners) {
                    // optString gives "" when there is no responseId. No listener id is empty, so
                    // such messages match none.
                    if (l.id.equals(m.optString("responseId"))) {
                        l.answers.add(m.optString("responseData"));
                    }
                }
            } catch (Exception ignored) {
                // not JSON
            }
        }
    }
}
