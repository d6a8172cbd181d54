package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tortatix.activity.widget.ActWebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import game.GameExample;

/** A web page or survey in each container (dialog, view, activity), with the JS bridge answering page actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class WebContainersTest {
    private static final String PAGE = "http://127.0.0.1:18080/activity/page/index.html";

    @After
    public void release() {
        ActivitySDK.getInstance().release();
        ActTestSupport.idle();
    }

    private static JSONObject result(String answer) throws Exception {
        assertNotNull("no answer from native", answer);
        JSONObject o = new JSONObject(answer);
        assertEquals(answer, 0, o.getInt("code"));
        return o;
    }

    @Test
    public void dialogPageUsesDatabaseAndDeviceInfo() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, PAGE);
        ActTestSupport.idle();
        PageDriver page = PageDriver.current();
        assertNotNull("no web view shown", page);
        assertTrue(page.loadedUrl(), page.loadedUrl().startsWith(PAGE));
        page.finished();

        page.call("database", new JSONObject().put("action", "insert").put("key", "k1").put("value", "v1"));
        JSONObject select = result(page.answer(page.call("database", new JSONObject().put("action", "select").put("key", "k1"))));
        assertEquals("v1", select.getJSONObject("result").getString("value"));

        JSONObject device = result(page.answer(page.call("getDeviceInfo", null)));
        assertTrue(device.toString(), device.getJSONObject("result").length() > 0);

        // an action the SDK does not know goes to the game's OnJsActionListener
        page.call(new JSONObject().put("funcname", "custom").put("type", "gameCustomAction").put("data", new JSONObject().put("x", 1)));
        assertTrue(GameExample.RECEIVED.toString(), GameExample.RECEIVED.toString().contains("gameCustomAction"));

        page.call("close", null);
        ActTestSupport.idle();
    }

    @Test
    public void viewModePageAnswersAjaxFromTheActivityServer() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, PAGE + "?webViewMode=1");
        ActTestSupport.idle();
        PageDriver page = PageDriver.current();
        assertNotNull(page);
        page.finished();
        // the page names the app whose key signs the request; the activity server checks the sign
        String appId = GameExample.setting("activity.appId");
        JSONObject ajax = new JSONObject().put("url", "http://127.0.0.1:18080/activity/mobile/getActivityById").put("method", "GET")
                .put("signKey", appId).put("params", new JSONObject().put("appId", appId).put("activityId", "7"));
        JSONObject answer = result(page.answer(page.call("ajax", ajax)));
        assertEquals("7", answer.getJSONObject("result").getString("activityType"));
        // unsigned, the server refuses it and the page gets the server's answer
        JSONObject unsigned = new JSONObject(page.answer(page.call("ajax", new JSONObject().put("url", "http://127.0.0.1:18080/activity/mobile/getActivityById")
                .put("method", "POST").put("params", new JSONObject().put("appId", appId)))));
        assertEquals(1001, unsigned.getInt("code"));
        page.call("close", null);
        ActTestSupport.idle();
    }

    @Test
    public void ajaxFieldThatCannotBeEncryptedIsNotSent() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, PAGE + "?webViewMode=1");
        ActTestSupport.idle();
        PageDriver page = PageDriver.current().finished();
        // the page asks for its phone field to be encrypted; the key cannot encrypt it, so the request is refused
        JSONObject answer = new JSONObject(page.answer(page.call("ajax", new JSONObject().put("url", "http://127.0.0.1:18080/activity/mobile/getActivityById")
                .put("method", "GET").put("signKey", "phone").put("params", new JSONObject().put("phone", "13800000000")))));
        assertEquals(answer.toString(), -2, answer.getInt("code"));
        page.call("close", null);
        ActTestSupport.idle();
    }

    @Test
    public void activityModeStartsTheWebViewActivity() {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, PAGE + "?webViewMode=2");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ActWebViewActivity.class.getName(), started.getComponent().getClassName());
        ActWebViewActivity web = Robolectric.buildActivity(ActWebViewActivity.class, started).setup().get();
        ActTestSupport.idle();
        PageDriver page = PageDriver.current();
        assertNotNull(page);
        assertTrue(page.loadedUrl(), page.loadedUrl().contains("webViewMode=2"));
        web.finish();
    }

    @Test
    public void surveyReportsClose() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        final boolean[] closed = new boolean[1];
        ActivitySDK.getInstance().showSurveyUrl(activity, PAGE + "?survey=1", () -> closed[0] = true, null);
        ActTestSupport.idle();
        PageDriver page = PageDriver.current();
        assertNotNull(page);
        page.finished();
        page.call("close", null);
        ActTestSupport.idle();
        assertTrue(closed[0]);
    }
}
