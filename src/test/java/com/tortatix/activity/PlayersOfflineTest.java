package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tortatix.activity.bean.open.DeeplinkBean;
import com.tortatix.activity.logconsole.ConsoleWindow;
import com.tortatix.activity.video.live.LiveShowConfig;
import com.tortatix.activity.video.live.LiveShowUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import game.GameExample;

/** Live players; offline preload cache; debug console; deeplinks. (The VOD player cannot be built: see README.) */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class PlayersOfflineTest {
    private static final String PAGE = "http://127.0.0.1:18080/activity/page/index.html";

    @After
    public void release() {
        ActivitySDK.getInstance().release();
    }

    @Test
    public void pageCreatesAndControlsALivePlayer() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, PAGE + "?webViewMode=1");
        ActTestSupport.idle();
        PageDriver page = PageDriver.current().finished();
        JSONObject can = new JSONObject(page.answer(page.call("canPlayVideo", null)));
        assertEquals(0, can.getInt("code"));
        JSONObject live = new JSONObject().put("url", "rtmp://127.0.0.1/live/stream1").put("width", 160).put("height", 90)
                .put("left", 0).put("top", 0).put("autoPlay", true);
        JSONObject created = new JSONObject(page.answer(page.call("createVideoPlayer", live)));
        assertEquals(created.toString(), 0, created.getInt("code"));
        String playerId = new JSONObject(created.getString("result")).getString("playerId");
        JSONObject control = new JSONObject(page.answer(page.call("controlVideoPlayer",
                new JSONObject().put("playerId", playerId).put("action", "pause"))));
        assertEquals(playerId, control.getJSONObject("result").getString("playerId"));
    }

    @Test
    public void pagePlaysALivePlayerCreatedWithoutAutoPlay() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, PAGE + "?webViewMode=1");
        ActTestSupport.idle();
        PageDriver page = PageDriver.current().finished();
        JSONObject live = new JSONObject().put("url", "rtmp://127.0.0.1/live/stream2").put("width", 160).put("height", 90)
                .put("left", 0).put("top", 0).put("autoPlay", false);
        JSONObject created = new JSONObject(page.answer(page.call("createVideoPlayer", live)));
        String playerId = new JSONObject(created.getString("result")).getString("playerId");
        page.call("controlVideoPlayer", new JSONObject().put("playerId", playerId).put("action", "play"));
        ActTestSupport.idle();
        // the created player's stream starts, and the page hears it play
        assertTrue(page.nativeMessages().toString(), page.nativeMessages().stream().anyMatch(m -> m.optString("data")
                .contains(playerId) && m.optString("data").contains("\"event\":\"play\"")));
    }

    @Test
    public void liveShowViewStopsAtTheBlankedIdType() {
        Activity activity = ActTestSupport.startWithRole();
        int overlay = activity.getResources().getIdentifier("gamediyview", "id", activity.getPackageName());
        ActivitySDK.getInstance().openLiveShowView(activity, new LiveShowConfig.Builder().setLiveUrl(PAGE + "?live=1").setPlayerScreenPercent(80).build());
        ActTestSupport.idle();
        // the open keeps its config, then looks the inflated overlay's view up through ResourceUtils.getIdId,
        // whose resource type is blanked: it finds none and adds nothing
        assertEquals(PAGE + "?live=1", LiveShowUtil.liveConfig.getLiveUrl());
        assertNull(activity.findViewById(overlay));
    }

    @Test
    public void offlinePackageIsUsedOnTheNextOpen() throws Exception {
        Activity activity = ActTestSupport.start();
        ActivitySDK.getInstance().init(activity, new ActivityConfig.Builder()
                .addSignInfo(GameExample.setting("activity.appId"), GameExample.setting("activity.appKey"))
                .setOfflineEnable(true).build());
        ActivitySDK.getInstance().setGameUserInfo(activity, ActTestSupport.role());
        String url = PAGE + "?offline=1";
        ActivitySDK.getInstance().showWebViewWithUrl(activity, url);
        ActTestSupport.idle();
        // the first open loads the page from the server and fetches its package (offline.json, offline.zip)
        assertEquals(url, PageDriver.current().loadedUrl());
        ActivitySDK.getInstance().release();
        ActTestSupport.idle();
        assertTrue(ActTestSupport.await(() -> {
            ActivitySDK.getInstance().showWebViewWithUrl(activity, url);
            ActTestSupport.idle();
            PageDriver page = PageDriver.current();
            boolean local = page != null && page.loadedUrl() != null && page.loadedUrl().startsWith("file://");
            ActivitySDK.getInstance().release();
            ActTestSupport.idle();
            return local;
        }));
    }

    @Test
    public void debugConsoleShowsPageLogs() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, PAGE);
        ActTestSupport.idle();
        PageDriver page = PageDriver.current().finished();
        page.call("showConsole", null);
        page.call(new JSONObject().put("funcname", "log").put("tag", "page").put("event", "clicked start"));
        ActTestSupport.idle();
        assertTrue(ConsoleWindow.getInstance().toString(), ConsoleWindow.getInstance().isShowing());
    }

    @Test
    public void deeplinkOpensTheAppOrFallsBackToTheUrl() {
        Activity activity = ActTestSupport.startWithRole();
        shadowOf(activity.getApplication()).checkActivities(true);
        AtomicReference<String> result = new AtomicReference<>();
        ActivitySDK.IOpenDeeplinkUrlListener listener = new ActivitySDK.IOpenDeeplinkUrlListener() {
            public void onSuccess() { result.set("ok"); }
            public void onFail(int code, String msg) { result.set(String.valueOf(code)); }
        };
        ActivitySDK.getInstance().openDeeplinkUrl(activity, new DeeplinkBean.Builder().setDeeplink("mhxzx://event/1").build(), listener);
        assertEquals("-501", result.get());

        // nothing handles the deeplink nor the url
        ActivitySDK.getInstance().openDeeplinkUrl(activity, new DeeplinkBean.Builder().setDeeplink("mhxzx://event/1").setUrl(PAGE).build(), listener);
        assertEquals("-511", result.get());

        // a browser is installed: the url opens
        result.set(null);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browse, browser);
        ActivitySDK.getInstance().openDeeplinkUrl(activity, new DeeplinkBean.Builder().setDeeplink("mhxzx://event/1").setUrl(PAGE).build(), listener);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PAGE, String.valueOf(opened.getData()));
    }
}
