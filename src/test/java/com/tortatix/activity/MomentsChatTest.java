package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.tortatix.activity.bean.open.MomentEntity;
import com.tortatix.activity.bean.open.MomentPublish;
import com.tortatix.activity.bean.open.MomentUserInfo;
import com.tortatix.activity.open.callback.IMomentCallback;
import com.tortatix.activity.panel.view.panel.emotion.EmotionParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** Moments; the customer-service chat page with its emoji data and keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class MomentsChatTest {

    /**
     * The SDK is a singleton, so it is released after every test and no page, session or role
     * carries into the next one.
     */
    @After
    public void release() {
        ActivitySDK.getInstance().release();
    }

    @Test
    public void loginUserInfoAndPublish() {
        Activity activity = ActTestSupport.startWithRole();
        AtomicReference<String> user = new AtomicReference<>();
        ActivitySDK.getInstance().momentAPI().getMomentUserInfo(activity, new IMomentCallback.OnGetMomentUserInfoCallback() {
            public void onSuccess(MomentUserInfo info) { user.set("ok " + info.getUserId()); }
            public void onFail(int code, String msg) { user.set("fail " + code + " " + msg); }
        });
        // The message argument awaits the answer first, so the condition can read user.get(). A
        // failure then prints the fail code and message.
        assertTrue(ActTestSupport.await(user), ActTestSupport.await(user).startsWith("ok") && user.get().contains("90001"));

        AtomicReference<String> published = new AtomicReference<>();
        IMomentCallback.OnPublishMomentCallback callback = new IMomentCallback.OnPublishMomentCallback() {
            public void onSuccess(MomentPublish publish) { published.set("ok " + publish.getMomentId()); }
            public void onFail(int code, String msg) { published.set("fail " + code); }
        };
        // A moment with text is published successfully. The second publish below differs only in
        // its empty text.
        ActivitySDK.getInstance().momentAPI().publishMoment(activity, new MomentEntity("first moment", "", "", 0, 0, "", 1), callback);
        assertTrue(ActTestSupport.await(published), ActTestSupport.await(published).startsWith("ok"));
        // Cleared so the next await waits for the second answer rather than returning the earlier
        // "ok".
        published.set(null);
        ActivitySDK.getInstance().momentAPI().publishMoment(activity, new MomentEntity("", "", "", 0, 0, "", 1), callback);
        // Empty text is refused with code 1002.
        assertEquals("fail 1002", ActTestSupport.await(published));
    }

    @Test
    public void chatPageLoadsEmojiDataAndItsKeyboardStopsAtTheBlankedIdType() throws Exception {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, "http://127.0.0.1:18080/activity/page/index.html?chatPage=1");
        ActTestSupport.idle();
        PageDriver page = PageDriver.current().finished();

        JSONObject group = new JSONObject().put("name", "smile").put("version", "1").put("icon", "")
                .put("url", "http://127.0.0.1:18080/activity/page/emoji/smile.zip");
        page.call("downloadKeyboardEmojiData", new JSONObject().put("groups", new JSONArray().put(group)));
        // The zip is fetched and parsed in the background, so this polls until the group's
        // emotions appear in the shared map.
        assertTrue(ActTestSupport.await(() -> EmotionParser.allEmotions.containsKey("[smile_2]")));

        // the keyboard looks its views up through ResourceUtils.getIdId, whose resource type is blanked: it finds none
        try {
            page.call("keyboardInputText", null);
            fail("the keyboard opened");
        } catch (NullPointerException e) {
            // Only the expected failure passes: the top stack frame must be bindViews. A
            // NullPointerException thrown anywhere else still fails the test.
            assertEquals("bindViews", e.getStackTrace()[0].getMethodName());
        }
        // closing the page ends its customer-service session
        page.call("close", null);
    }
}
