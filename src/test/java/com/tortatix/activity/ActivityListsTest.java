package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tortatix.activity.bean.open.SocialForumShareImgInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import game.GameExample;

/** Activity lists, details, awards; material/board config; forum data and share to community. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class ActivityListsTest {
    /**
     * The app id the game configured; requests and expected answers are built from it.
     */
    private final String appId = GameExample.setting("activity.appId");

    @After
    public void release() {
        // The SDK is a singleton: release after every test so pages and state do not carry into
        // the next one.
        ActivitySDK.getInstance().release();
    }

    @Test
    public void listsDetailAndAwardsComeFromTheActivityServer() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        AtomicReference<String> list = new AtomicReference<>();
        ActivitySDK.getInstance().getActivityListByTypes(activity, Arrays.asList(1, 3), new ActivitySDK.OnActivityListByTypeListener() {
            public void onSuccess(String data) { list.set(data); }
            public void onFail(int code, String msg) { list.set("fail " + code + " " + msg); }
        });
        String data = ActTestSupport.await(list);
        assertNotNull(data);
        assertTrue(data, data.contains("activity 1") && data.contains("activity 3"));

        AtomicReference<String> detail = new AtomicReference<>();
        ActivitySDK.getInstance().getActivityDetail(activity, appId, "5", (ok, d) -> detail.set(ok + " " + d));
        // The answer doubles as the failure message; the second await returns at once because the
        // value is already set.
        assertTrue(ActTestSupport.await(detail), ActTestSupport.await(detail).startsWith("true"));

        AtomicReference<String> awards = new AtomicReference<>();
        ActivitySDK.getInstance().getActivityAwardsList(activity, Arrays.asList(2), new ActivitySDK.OnActivityAwardsListListener() {
            public void onSuccess(String d) { awards.set(d); }
            public void onFail(int code, String msg) { awards.set("fail " + code + " " + msg); }
        });
        assertTrue(ActTestSupport.await(awards), ActTestSupport.await(awards).contains("activity 2"));

        AtomicReference<String> prize = new AtomicReference<>();
        ActivitySDK.getInstance().receiveActivityAwardsWithId(activity, "77", (ok, d) -> prize.set(ok + " " + d));
        assertTrue(ActTestSupport.await(prize), ActTestSupport.await(prize).contains("\"sent\":1"));
    }

    @Test
    public void boardMaterialAndOutOfServiceBoard() {
        ActTestSupport.startWithRole();
        AtomicReference<List<String>> ids = new AtomicReference<>();
        ActivitySDK.getInstance().getArticleMaterialActIdListWithAppId(appId, Arrays.asList("8"), new ActivitySDK.OnGetArticleMaterialActIdListListener() {
            public void onSuccess(List<String> actIds) { ids.set(actIds); }
            public void onFail(int code, String msg) { ids.set(Arrays.asList("fail " + code + " " + msg)); }
        });
        assertTrue(String.valueOf(ActTestSupport.await(ids)), ActTestSupport.await(ids).contains(appId + "1"));

        AtomicReference<String> board = new AtomicReference<>();
        ActivitySDK.getInstance().getOutOfServiceAnnouncement("s1", new ActivitySDK.IOutOfServerTipsListener() {
            public void onSuccess(String content, String error, int status) { board.set(status + " " + content); }
            public void onFail(int code, String msg) { board.set("fail " + code + " " + msg); }
        });
        // Status 1 with the maintenance text of this app.
        assertEquals("1 maintenance of app " + appId, ActTestSupport.await(board));

        // only type 8 is a board type: anything else is refused without a request
        AtomicReference<List<String>> refused = new AtomicReference<>();
        ActivitySDK.getInstance().getArticleMaterialActIdListWithAppId(appId, Arrays.asList("3"), new ActivitySDK.OnGetArticleMaterialActIdListListener() {
            public void onSuccess(List<String> actIds) { refused.set(actIds); }
            public void onFail(int code, String msg) { refused.set(Arrays.asList(String.valueOf(code))); }
        });
        // The refusal code -501 arrives without a request being made.
        assertEquals(Arrays.asList("-501"), ActTestSupport.await(refused));
    }

    @Test
    public void forumDataAndShareToCommunity() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        AtomicReference<String> forum = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("activityId", "9");
        ActivitySDK.getInstance().getSocialForumData(activity, "http://127.0.0.1:18080/activity/mobile/getActivityById", appId, params, true,
                (ok, d) -> forum.set(ok + " " + d));
        assertTrue(ActTestSupport.await(forum), ActTestSupport.await(forum).startsWith("true"));

        AtomicReference<String> share = new AtomicReference<>();
        // An empty URL is refused before the call returns, so share is read without waiting.
        ActivitySDK.getInstance().graphicClippingAndShareSocialForumWithUrl(activity, "", new SocialForumShareImgInfo(new byte[] {1, 2, 3}, null), (code, msg) -> share.set(code + " " + msg));
        assertTrue(share.get(), share.get().startsWith("-501"));
        ActivitySDK.getInstance().graphicClippingAndShareSocialForumWithUrl(activity, "http://127.0.0.1:18080/activity/page/index.html?share=1",
                new SocialForumShareImgInfo(new byte[] {1, 2, 3}, null), (code, msg) -> share.set(code + " " + msg));
        // One frame lets the share page open and load its URL.
        ActTestSupport.idle();
        PageDriver page = PageDriver.current();
        assertNotNull(page);
        assertTrue(page.loadedUrl(), page.loadedUrl().contains("share=1"));
    }
}
