package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.manager.DomainManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.GameExample;

/** Init and config; set game user info; release. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySDKTest {

    @Test
    public void initFromGameStartKeepsConfigAndHosts() {
        Activity activity = ActTestSupport.start();
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        assertNotNull(config);
        // The signature map pairs the configured app id with its app key.
        assertEquals(GameExample.setting("activity.appKey"), config.mSignatureInfo.get(GameExample.setting("activity.appId")));
        assertTrue(config.momentEnable);
        assertNotNull(ActivitySDK.getInstance().sdkVersion());
        // res/raw/act_sdk_host points every host at the stand-in server.
        assertTrue(DomainManager.getInstance().getActivityHost(), DomainManager.getInstance().getActivityHost().startsWith("http://127.0.0.1:18080"));
        // GameExample records the calls it makes, and init must be among them with the configured
        // app id.
        assertTrue(GameExample.RECEIVED.toString().contains("ActivitySDK.init appId=" + GameExample.setting("activity.appId")));
    }

    @Test
    public void gameUserInfoIsSavedAndReadBack() {
        Activity activity = ActTestSupport.start();
        ActivitySDK.getInstance().setGameUserInfo(activity, ActTestSupport.role());
        GameUserInfo saved = GameUserInfoHolder.getInstance().getGameUserInfoBean(activity);
        assertEquals("90001", saved.getUid());
        assertEquals("r1", saved.getRoleId());
        assertEquals("server one", saved.getServiceName());
    }

    @Test(expected = NullPointerException.class)
    public void initWithoutConfigFails() {
        // init dereferences its config, so null throws.
        ActivitySDK.getInstance().init(null);
    }

    @Test
    public void releaseClosesPagesAndCanRunTwice() {
        Activity activity = ActTestSupport.startWithRole();
        ActivitySDK.getInstance().showWebViewWithUrl(activity, "http://127.0.0.1:18080/activity/page/index.html");
        ActTestSupport.idle();
        ActivitySDK.getInstance().release();
        // A second release must not throw when there is nothing left to close.
        ActivitySDK.getInstance().release();
        ActTestSupport.idle();
        // Release closes the SDK's pages but never finishes the game's own activity.
        assertFalse(activity.isFinishing());
    }
}
