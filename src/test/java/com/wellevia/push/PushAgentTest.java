package com.wellevia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.wellevia.push.activities.WPNotifyClickActivity;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.core.xiaomi.XiaomiPushReceiver;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.network.PushNetworkClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import game.GameExample;
import game.PushGame;
import standin.PushRoutes;
import standin.StandInServer;

/** Push through PushAgent as the game calls it, against the stand-in push server and Xiaomi channel. */
@RunWith(RobolectricTestRunner.class)
public class PushAgentTest {
    /**
     * Callbacks may arrive on other threads, so this list must tolerate concurrent adds. awaitGot
     * takes from the front, so each test reads results in the order they arrived. JUnit makes a
     * new instance per test, so nothing left here reaches the next test.
     */
    private final List<Object> got = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // Every PushAgent call in these tests goes to this server, so it has to be running before
        // the SDK is touched.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // the network client keeps the first application it is given (one per process on a device)
        ReflectionHelpers.setStaticField(PushNetworkClient.class, "instance", null);
    }

    @Test
    public void initByKeyMapsTheGameToThePushAppAndItsChannel() throws Exception {
        startGame();
        assertTrue(GameExample.RECEIVED.contains("push init onSuccess"));
        // The key resolves to the push app on the server. Channel 2 of that app is the Xiaomi
        // config the SDK then holds.
        assertEquals(GameExample.setting("push.channel.2.appId"),
                CoreInfoManager.getInstance().getChannelInfoProvider().getXiaoMiClientConfig().getAppId());
    }

    @Test
    public void initByKeyWithAWrongKeyFailsWithTheServersCode() throws Exception {
        // A leading "x" keeps the key's shape but makes it wrong. The server's code, 300, reaches
        // onFail unchanged.
        PushAgent.initPushSDK(app, GameExample.setting("onesdk.appId"), "x" + GameExample.setting("onesdk.appKey"), done("init"));
        assertEquals("init fail 300", awaitGot());
    }

    @Test
    public void initByExplicitIdsThenStartReportsTheToken() throws Exception {
        // This path skips the key lookup: the push ids and the Xiaomi config are given directly,
        // and start is called separately.
        PushAgent.initPushSDK(app, GameExample.setting("push.appId"), GameExample.setting("push.appSecret"),
                new WPPushPlatformConfigBuilder().setMiPushConfig(GameExample.setting("push.channel.2.appId"),
                        GameExample.setting("push.channel.2.appKey")));
        PushAgent.startUpdatePushData(new IPushCallBack.OnStartCallBack() {
            public void onSuccess(String deviceId, String deviceToken) { got.add(deviceToken); }
            public void onFail(int errorCode, String msg) { got.add("start fail " + errorCode); }
        });
        // A failed start adds "start fail N" instead, which would then fail the equality check
        // below.
        String token = awaitGot();
        assertEquals(token, device().token);
    }

    @Test
    public void startChainsToOnSuccessAndReportsTheTokenOncePerDay() throws Exception {
        String[] ids = startGame();
        PushRoutes.Device device = device();
        assertEquals(ids[1], device.token);
        // Platform "2" is the same channel number as the Xiaomi settings.
        assertEquals("2", device.platform);
        // Taken after the first start; a second start on the same day must reuse the token and add
        // no report.
        int reports = device.tokenReports;
        String[] again = startGame();
        assertEquals(ids[1], again[1]);
        assertEquals(reports, device.tokenReports);
    }

    @Test
    public void startFailsWhileNotificationsAreOff() throws Exception {
        // With system notifications off, start fails with code 2 before any token is reported.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Only log lines added after this point are searched, so lines from earlier starts are not
        // matched.
        int from = GameExample.RECEIVED.size();
        PushGame.start(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(awaitLog(from, "push start ").startsWith("push start onFail 2 "));
        assertFalse(PushAgent.getPushStatus().isSysOpen());
    }

    @Test
    public void idsTokenAndStatus() throws Exception {
        // startGame returns {deviceId, token}.
        String[] ids = startGame();
        assertEquals(ids[0], PushAgent.getDeviceId());
        assertEquals(ids[1], PushAgent.getDeviceToken());
        assertTrue(PushAgent.getPushStatus().isSysOpen());
        assertTrue(PushAgent.getPushStatus().isAppOpen());
    }

    @Test
    public void switchPushOffAndOn() throws Exception {
        startGame();
        // This is the app's own switch, separate from the system one. The server stores it as
        // pushStatus 1 (on) or 0 (off).
        PushAgent.setProviderPushState(false, changed("off"));
        assertEquals("off ok", awaitGot());
        assertEquals(0, device().pushStatus);
        assertFalse(PushAgent.getPushStatus().isAppOpen());
        PushAgent.setProviderPushState(true, changed("on"));
        assertEquals("on ok", awaitGot());
        assertEquals(1, device().pushStatus);
        assertTrue(PushAgent.getPushStatus().isAppOpen());
    }

    @Test
    public void bindAndUnbindAUser() throws Exception {
        startGame();
        PushAgent.setUserId("user7", "server2", "role9", done("bind"));
        assertEquals("bind ok", awaitGot());
        assertEquals("user7", device().userId);
        assertEquals("role9", device().roleId);
        // Unbinding reports through the value callback: TRUE when a user was bound, FALSE when
        // none was.
        PushAgent.unbindUserId(value());
        assertEquals(Boolean.TRUE, awaitGot());
        assertNull(device().userId);
        PushAgent.unbindUserId(value());
        assertEquals(Boolean.FALSE, awaitGot());
    }

    @Test
    public void readAndUpdatePushTypes() throws Exception {
        startGame();
        PushAgent.getPushTypeInfoList(this.<List<WMPushTypeInfo>>value());
        List<WMPushTypeInfo> types = awaitGot();
        // The server holds three types, and the one at index 1, "Guild", starts open.
        assertEquals(3, types.size());
        assertEquals("Guild", types.get(1).getTypeName());
        assertTrue(types.get(1).isOpen());
        types.get(1).setOpen(false);
        // The whole list goes back with one entry flipped; the read below shows that only that
        // entry changed.
        PushAgent.updatePushTypeList(types, done("types"));
        assertEquals("types ok", awaitGot());
        PushAgent.getPushTypeInfoList(this.<List<WMPushTypeInfo>>value());
        List<WMPushTypeInfo> read = awaitGot();
        assertFalse(read.get(1).isOpen());
        assertTrue(read.get(0).isOpen());
    }

    @Test
    public void readAndUpdateDoNotDisturb() throws Exception {
        startGame();
        PushAgent.getPushNotDisturbInfo(this.<PushNotDisturbInfo>value());
        // The type witness is needed here because a call used as a receiver has no target type to
        // infer T from.
        assertFalse(this.<PushNotDisturbInfo>awaitGot().isNotDisturb());
        // An empty start time is refused through onFail with -1.
        PushAgent.updatePushNotDisturb(new PushNotDisturbInfo(true, "", "08:00"), done("dnd"));
        assertEquals("dnd fail -1", awaitGot());
        PushAgent.updatePushNotDisturb(new PushNotDisturbInfo(true, "22:00", "08:00"), done("dnd"));
        assertEquals("dnd ok", awaitGot());
        PushAgent.getPushNotDisturbInfo(this.<PushNotDisturbInfo>value());
        PushNotDisturbInfo info = awaitGot();
        assertTrue(info.isNotDisturb());
        assertEquals("22:00", info.getNotDisturbStartTime());
        assertEquals("08:00", info.getNotDisturbEndTime());
    }

    @Test
    public void aClickIsAckedThenGoesToTheListener() throws Exception {
        startGame();
        PushAgent.registerReceiverMsgListener(new IPushCallBack.OnReceiveMsgListener() {
            public boolean onReceiveMsg(WPMessage message) {
                got.add(message);
                return true;
            }
        });
        // notify_effect 1 hands the message to the listener. Because the listener returns true,
        // the screen finishes and starts no activity.
        ActivityController<WPNotifyClickActivity> click = click("m-listener", "{\"notify_effect\":1}");
        WPMessage message = awaitGot();
        assertEquals("m-listener", message.getMessageId());
        assertEquals("{\"gift\":1}", message.getExt());
        // The click is acknowledged asynchronously, so this polls until the server has recorded
        // it.
        await(() -> PushRoutes.CLICKS.contains("m-listener"));
        assertTrue(click.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aClickTheListenerLeavesJumpsToTheTarget() throws Exception {
        startGame();
        PushAgent.registerReceiverMsgListener(new IPushCallBack.OnReceiveMsgListener() {
            public boolean onReceiveMsg(WPMessage message) {
                return false;
            }
        });
        click("m-jump", "{\"notify_effect\":2,\"web_uri\":\"news.example/today\"}");
        // The jump starts while the activity is being created, so it can be read without waiting.
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals("http://news.example/today", jump.getDataString());
        assertEquals("{\"gift\":1}", jump.getStringExtra("wp_intent_key_data"));
        await(() -> PushRoutes.CLICKS.contains("m-jump"));
    }

    @Test
    public void theListenerGetsAMessageClickedBeforeItWasRegistered() throws Exception {
        startGame();
        // With no listener, the click opens the app itself and keeps the message.
        PushAgent.registerReceiverMsgListener(null);
        click("m-pending", null);
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        PushAgent.registerReceiverMsgListener(new IPushCallBack.OnReceiveMsgListener() {
            public boolean onReceiveMsg(WPMessage message) {
                got.add(message);
                return true;
            }
        });
        // Registering a listener delivers the kept message at once, so no wait is needed before
        // reading it.
        assertEquals("m-pending", ((WPMessage) got.get(0)).getMessageId());
    }

    @Test
    public void aClickTheChannelReportsToItsReceiverIsAcked() throws Exception {
        startGame();
        // The channel's own receiver path also acknowledges the click, without the relay screen.
        new XiaomiPushReceiver().onNotificationMessageClicked(app, message("m-receiver", null));
        await(() -> PushRoutes.CLICKS.contains("m-receiver"));
    }

    /** The game's start-up (PushGame): init by key, then start; returns the device id and token it got. */
    private static String[] startGame() throws Exception {
        int from = GameExample.RECEIVED.size();
        // A new activity is built on each call, so startGame can run more than once in a test.
        PushGame.start(Robolectric.buildActivity(Activity.class).setup().get());
        String line = awaitLog(from, "push start ");
        assertTrue(line, line.startsWith("push start onSuccess "));
        // The line has the form "push start onSuccess <deviceId> <token>". Splitting on spaces
        // gives the two ids, assuming neither contains a space.
        return line.substring("push start onSuccess ".length()).split(" ");
    }

    /** The channel opens the relay screen with the clicked Xiaomi message. */
    private ActivityController<WPNotifyClickActivity> click(String msgId, String extSdk) {
        // The relay screen reads the clicked message from the "key_message" extra.
        Intent intent = new Intent(app, WPNotifyClickActivity.class).putExtra("key_message", message(msgId, extSdk));
        return Robolectric.buildActivity(WPNotifyClickActivity.class, intent).create();
    }

    private static MiPushMessage message(String msgId, String extSdk) {
        Map<String, String> extra = new HashMap<>();
        extra.put("msgId", msgId);
        extra.put("appid", GameExample.setting("push.appId"));
        // This payload comes back both as the message's ext and as the jump's "wp_intent_key_data"
        // extra.
        extra.put("ext", "{\"gift\":1}");
        // A null extSdk leaves the key out, which gives the default click handling: the app opens.
        if (extSdk != null) {
            extra.put("extSdk", extSdk);
        }
        return new MiPushMessage("Gift", "A gift is waiting", extra);
    }

    private PushRoutes.Device device() {
        // The server keys its devices as "<pushAppId>:<deviceId>".
        return PushRoutes.DEVICES.get(GameExample.setting("push.appId") + ":" + PushAgent.getDeviceId());
    }

    private IPushCallBack.OnPushCallBack done(final String name) {
        return new IPushCallBack.OnPushCallBack() {
            public void onSuccess() { got.add(name + " ok"); }
            public void onFail(int errorCode, String msg) { got.add(name + " fail " + errorCode); }
        };
    }

    private IPushCallBack.OnPushStatusChangedCallBack changed(final String name) {
        return new IPushCallBack.OnPushStatusChangedCallBack() {
            public void onSuccess() { got.add(name + " ok"); }
            public void onFail(int errorCode, String msg) { got.add(name + " fail " + errorCode); }
        };
    }

    private <T> IPushCallBack.OnPushValueCallBack<T> value() {
        return new IPushCallBack.OnPushValueCallBack<T>() {
            public void onSuccess(T t) { got.add(t); }
            public void onFail(int errorCode, String msg) { got.add("fail " + errorCode); }
        };
    }

    /** Waits for the next callback and takes it. */
    @SuppressWarnings("unchecked")
    private <T> T awaitGot() throws Exception {
        await(() -> !got.isEmpty());
        // Results are taken first in, first out.
        return (T) got.remove(0);
    }

    private static String awaitLog(int from, String prefix) throws Exception {
        // await only reports that a line exists, so the line is looked up again to return it.
        await(() -> log(from, prefix) != null);
        return log(from, prefix);
    }

    private static String log(int from, String prefix) {
        List<String> lines = GameExample.RECEIVED.subList(from, GameExample.RECEIVED.size());
        for (String line : lines) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Each wait fails after at most 20 seconds.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.call()) {
            // Failing here ends the test with "timed out" rather than letting it hang.
            assertTrue("timed out", System.nanoTime() < end);
            // Results from other threads are posted to the main looper; without idling it, they
            // are never delivered.
            ShadowLooper.idleMainLooper();
            // The pause gives the request threads time to run between checks.
            Thread.sleep(20);
        }
    }
}
