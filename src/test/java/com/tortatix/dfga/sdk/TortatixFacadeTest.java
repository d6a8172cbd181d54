package com.tortatix.dfga.sdk;

import static com.wellevia.dfga.sdk.DfgaTestSupport.app;
import static com.wellevia.dfga.sdk.DfgaTestSupport.awaitReceived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tortatix.dfga.sdk.util.AppUtils;
import com.wellevia.dfga.sdk.DfgaTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The older API name forwards each call to com.wellevia.dfga.sdk.DfgaPlatform. */
@RunWith(RobolectricTestRunner.class)
public class TortatixFacadeTest {

    @Test
    public void facadeInitsAndForwardsEvents() throws Exception {
        StandInServer.start();
        DfgaPlatform facade = DfgaPlatform.getInstance();
        facade.initAppInfo(app(), new DfgaConfig.Builder().setAppId(101).setChannelId(7)
                .setAccessType(AccessType.OVERSEA).build());
        assertTrue(facade.isInit());
        ActivityController<Activity> activity = DfgaTestSupport.start();
        try {
            Map<String, String> hint = new HashMap<>();
            hint.put("via", "facade-1");
            facade.uploadEventWithoutTaskId(app(), "facadeEvent", hint);
            facade.gameLoginError(app(), "127.0.0.1:1", "E9", "facade-2");
            assertEquals("8", awaitReceived("facadeEvent", "facade-1").get("tid").getAsString());
            assertEquals("3", awaitReceived("NetError", "facade-2").get("tid").getAsString());
        } finally {
            activity.pause().stop();
        }
    }

    /** The first app scan has no earlier list: every installed app is new and none was removed. */
    @Test
    public void firstAppScanReportsNoRemovedApps() {
        List<String> installed = AppUtils.getInstalledApps(app());
        List<String> former = AppUtils.getFormerInstalledApps(app());
        assertFalse(installed.isEmpty());
        assertEquals(installed, AppUtils.getAddedItems(former, installed));
        assertTrue(AppUtils.getRemovedItems(former, installed).isEmpty());
    }
}
