package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.onevcat.uniwebview.UniWebView;
import com.onevcat.uniwebview.UniWebViewInterface;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.activity.widget.Brower;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Native-to-JS messages; UniWebView binding. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class NativeToJsTest {

    @After
    public void release() {
        ActivitySDK.getInstance().release();
    }

    @Test
    public void gameMessagesReachTheShownPageAndItsAnswerComesBack() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, "http://127.0.0.1:18080/activity/page/index.html");
        ActTestSupport.idle();
        PageDriver page = PageDriver.current().finished();

        AtomicReference<String> response = new AtomicReference<>();
        HashMap<String, Object> data = new HashMap<>();
        data.put("score", 12);
        ActivitySDK.getInstance().nativeToJsUseJSON("gameScore", data);
        ActivitySDK.getInstance().nativeToJs("{\"type\":\"ping\",\"data\":{}}", response::set);
        ActTestSupport.idle();
        List<JSONObject> sent = page.nativeMessages();
        assertEquals(sent.toString(), 2, sent.size());
        assertEquals("nativeToJs", sent.get(0).getString("handlerName"));
        assertTrue(sent.get(0).getString("data"), sent.get(0).getString("data").contains("gameScore"));

        // the page answers the second message through the bridge
        String callbackId = sent.get(1).getString("callbackId");
        page.respond(callbackId, "{\"code\":0,\"result\":\"pong\"}");
        assertEquals("{\"code\":0,\"result\":\"pong\"}", response.get());
    }

    @Test
    public void eventWithAQuoteReachesThePageWhole() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, "http://127.0.0.1:18080/activity/page/index.html");
        ActTestSupport.idle();
        PageDriver page = PageDriver.current().finished();
        String event = "{\"type\":\"playerError\",\"msg\":\"can't play \\\"live\\\"\"}";
        ((Brower) page.webView.getParent().getParent()).executeJs(event);
        String script = RecordingShadowWebView.SCRIPTS.get(RecordingShadowWebView.SCRIPTS.size() - 1);
        // the script is nativeToJs(<one string literal>); the page's argument is the event as sent
        assertTrue(script, script.startsWith("nativeToJs(") && script.endsWith(");"));
        assertEquals(event, new JSONArray("[" + script.substring("nativeToJs(".length(), script.length() - 2) + "]").getString(0));
    }

    @Test
    public void uniWebViewIsBoundToTheBridgeAndClosed() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        UniWebView uni = UniWebViewInterface.init(activity, "uni1");
        ActivitySDK.getInstance().bindUniWebViewToBridge();
        ActTestSupport.idle();
        String id = WebViewManager.getInstance().getWebViewId(uni);
        assertFalse(id.isEmpty());

        uni.loadUrl("http://127.0.0.1:18080/activity/page/index.html?uni=1");
        PageDriver page = new PageDriver(uni).finished();
        JSONObject device = new JSONObject(page.answer(page.call("getDeviceInfo", null)));
        assertEquals(0, device.getInt("code"));

        // "webviewClose" from the page hides it through UniWebViewInterface
        page.call(new JSONObject().put("funcname", "custom").put("type", "webviewClose"));
        ActTestSupport.idle();
        assertEquals(View.GONE, uni.getVisibility());
        ActivitySDK.getInstance().closeUniWebView(uni);
        ActTestSupport.idle();
        assertFalse(WebViewManager.getInstance().getWebViewMap().containsKey(id));
    }
}
