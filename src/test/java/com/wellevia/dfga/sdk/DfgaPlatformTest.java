package com.wellevia.dfga.sdk;

import static com.wellevia.dfga.sdk.DfgaTestSupport.app;
import static com.wellevia.dfga.sdk.DfgaTestSupport.await;
import static com.wellevia.dfga.sdk.DfgaTestSupport.awaitReceived;
import static com.wellevia.dfga.sdk.DfgaTestSupport.received;
import static com.wellevia.dfga.sdk.DfgaTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellevia.dfga.sdk.bean.EmulatorInfo;
import com.wellevia.dfga.sdk.carsh.CrashHandler;
import com.wellevia.dfga.sdk.manager.DomainManager;
import com.wellevia.dfga.sdk.manager.ScenarioTracker;
import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** The analytics jobs, called as the game-side SDKs call DfgaPlatform. */
@RunWith(RobolectricTestRunner.class)
public class DfgaPlatformTest {
    private final DfgaPlatform dfga = DfgaPlatform.getInstance();
    private ActivityController<Activity> activity;

    @Before
    public void start() {
        activity = DfgaTestSupport.start();
    }

    @After
    public void stop() {
        activity.pause().stop();
    }

    private static Map<String, String> params(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void initReadsDomainsAndServerSettings() throws Exception {
        assertTrue(dfga.isInit());
        assertEquals(StandInServer.BASE + "/dfga", DomainManager.getClientDomain());
        assertTrue(DomainManager.getDomains().contains(StandInServer.BASE + "/dfga/logx2"));
        // the stand-in's settings: piece size 20 for client logs, send interval 120 s for logx
        await("settings from the server", () -> ScenarioTracker.getPieceSize(app()) == 20
                && ScenarioTracker.getMonitorInterval(app()) == 120);
        await("init to finish", dfga::hasFinishedInit);
    }

    @Test
    public void trackedEventsReachTheServerInABatch() throws Exception {
        dfga.uploadEvent(app(), 3, "openShop", params("shop", "track-1"));
        dfga.uploadEventWithoutTaskId(app(), "openBag", params("bag", "track-2"));

        JsonObject shop = awaitReceived("openShop", "track-1");
        assertEquals("/dfga/rc", shop.get("path").getAsString());
        assertEquals("3", shop.get("tid").getAsString());
        assertEquals("1", shop.get("typ").getAsString());
        assertTrue(shop.get("hint").getAsString().contains("\"shop\":\"track-1\""));
        assertEquals("8", awaitReceived("openBag", "track-2").get("tid").getAsString());
    }

    @Test
    public void netCorrectGoesOutInTheLogxBatch() throws Exception {
        dfga.uploadNetCorrect(app(), 3, "http://cdn.test/correct-1.json", "200", 85, params("p", "1"));

        JsonObject event = awaitReceived("NetCorrect", "correct-1");
        assertTrue(event.get("path").getAsString().matches("/dfga/logx[12]/rcwarn"));
        assertEquals("2", event.get("typ").getAsString());
        assertTrue(event.get("netw").getAsString().contains("\"ndl\":85"));
    }

    @Test
    public void netAndGameErrorsAreSentAtOnce() throws Exception {
        dfga.uploadNetError(app(), 3, "http://127.0.0.1:1/error-1", "502", "-7", "okhttp", "3.14", null);
        dfga.gameLoginError(app(), 3, "127.0.0.1:" + StandInServer.PORT, "E42", "login refused");
        dfga.gameUpdateError(app(), 3, "http://127.0.0.1:1/update-1", "E43", "update refused");

        JsonObject netError = awaitReceived("NetError", "error-1");
        assertTrue(netError.get("netw").getAsString().contains("\"nec\":\"-7\""));
        assertTrue(netError.get("netw").getAsString().contains("\"ipl\":\"127.0.0.1\""));
        JsonObject login = awaitReceived("NetError", "login refused");
        assertTrue(login.get("netw").getAsString().contains("/login"));
        // the login server is probed: its port answers here
        assertTrue(login.get("hint").getAsString().contains("1's time="));
        assertTrue(awaitReceived("NetError", "update refused").get("netw").getAsString().contains("/mxsupdate"));
    }

    @Test
    public void repeatedNetErrorOfOneTaskIsDroppedWithinAMinute() throws Exception {
        dfga.uploadNetError(app(), 4, "http://127.0.0.1:1/repeat-1", "500", "-1", "okhttp", "3.14", params("n", "first"));
        awaitReceived("NetError", "first");
        dfga.uploadNetError(app(), 4, "http://127.0.0.1:1/repeat-1", "500", "-1", "okhttp", "3.14", params("n", "second"));
        dfga.uploadNetError(app(), 5, "http://127.0.0.1:1/repeat-1", "500", "-1", "okhttp", "3.14", params("n", "other task"));

        awaitReceived("NetError", "other task");
        assertNull(received("NetError", "second"));
    }

    @Test
    public void gameSceneEventsCarryTheSceneAndThePerformanceSampleRuns() throws Exception {
        settle(1);
        dfga.enterGameScene(app(), 3, "arena-7", 6, params("level", "12"));
        JsonObject enter = awaitReceived("enterScenarioPerformance", "arena-7");
        assertEquals("arena-7", enter.get("scene").getAsString());
        assertFalse(enter.get("hint").getAsString().contains("arena-7"));
        awaitReceived("deviceBaseData", "arena-7");

        dfga.exitGameScene(app(), 3);
        assertEquals("arena-7", awaitReceived("exitScenarioPerformance", "arena-7").get("scene").getAsString());
    }

    @Test
    public void extrasAfterAnFpsThatIsNotAWholeNumberAreSent() throws Exception {
        settle(1);
        Map<String, String> extra = params("fps", "59.5");
        extra.put("zone", "zone-34");
        dfga.addExtraDeviceInfo(app(), extra);
        dfga.enterGameScene(app(), 3, "arena-34", 6, null);
        awaitReceived("deviceBaseData", "zone-34");
    }

    @Test
    public void deviceInfoAndEmulatorCheck() throws Exception {
        await("init to finish", dfga::hasFinishedInit);
        // each test has its own app data: give this one the device id that init stored in the first
        DeviceUtils.getDeviceUUID_v2(app());
        HashMap<String, String> info = dfga.getDeviceInfo(app());
        for (String key : new String[]{"ndid", "dmd", "dss", "mmr", "dtp", "emn"}) {
            assertFalse(key, info.get(key) == null || info.get(key).isEmpty());
        }

        ShadowBuild.setHardware("ranchu");
        List<EmulatorInfo> verdicts = new CopyOnWriteArrayList<>();
        dfga.identifyAndroidEmulator(app(), verdicts::add);
        await("the server's verdict", () -> !verdicts.isEmpty());
        assertEquals(1, verdicts.get(0).getType());
        assertTrue(verdicts.get(0).getExtInfo().contains("hw"));
        // an emulator verdict is kept for the synchronous call
        assertEquals(verdicts.get(0), dfga.identifyAndroidEmulator(app()));
    }

    @Test
    public void uncaughtJavaExceptionIsReportedAndHandedOn() throws Exception {
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        CrashHandler crashHandler = CrashHandler.getInstance();
        Thread.UncaughtExceptionHandler last = ReflectionHelpers.getField(crashHandler, "lastHandler");
        // the host's own handler, which the SDK hands the crash on to
        ReflectionHelpers.setField(crashHandler, "lastHandler", (Thread.UncaughtExceptionHandler) (t, e) -> handedOn.add(e));
        try {
            // the native catcher's library is absent here: its load failure did not stop init
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() != null);
            crashHandler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-1"));
        } finally {
            ReflectionHelpers.setField(crashHandler, "lastHandler", last);
        }
        assertEquals("crash-1", handedOn.get(0).getMessage());
        JsonObject report = awaitReceived("2004", "crash-1");
        assertTrue(report.get("path").getAsString().endsWith("/sdklog"));
        assertTrue(report.get("hint").toString().contains("stackTrace"));
    }

    @Test
    public void privacySwitchesStopWhatTheySay() throws Exception {
        dfga.disableDataCollect(app());
        try {
            dfga.uploadNetError(app(), 3, "http://127.0.0.1:1/off-1", "500", "-1", "okhttp", "3.14", null);
            settle(3);
            assertNull(received("NetError", "off-1"));
        } finally {
            dfga.enableDataCollect(app());
        }
        dfga.uploadNetError(app(), 3, "http://127.0.0.1:1/on-1", "500", "-1", "okhttp", "3.14", null);
        awaitReceived("NetError", "on-1");

        dfga.stopReporting(app(), true);
        try {
            dfga.uploadNetError(app(), 3, "http://127.0.0.1:1/stopped-1", "500", "-1", "okhttp", "3.14", null);
            dfga.uploadEvent(app(), 3, "stillTracked", params("p", "stopped-2"));
            awaitReceived("stillTracked", "stopped-2");
            assertNull(received("NetError", "stopped-1"));
        } finally {
            dfga.stopReporting(app(), false);
        }

        dfga.openPrivacyModel(app());
        assertEquals("NULL", CommonUtils.getOaid(app()));
    }

    @Test
    public void inTheBackgroundUploadsPauseUntilTheGameComesBack() throws Exception {
        activity.pause().stop();
        dfga.uploadEvent(app(), 3, "whileAway", params("p", "bg-1"));
        dfga.uploadNetError(app(), 3, "http://127.0.0.1:1/bg-2", "500", "-1", "okhttp", "3.14", null);
        settle(3);
        assertNull(received("whileAway", "bg-1"));
        assertNull(received("NetError", "bg-2"));

        activity.start().resume();
        awaitReceived("whileAway", "bg-1");
        awaitReceived("backgroundEvent", "");
    }
}
