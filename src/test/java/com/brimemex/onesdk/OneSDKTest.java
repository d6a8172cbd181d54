package com.brimemex.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcommon.onesdkchannel.support.SupportFunctionRegistry;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPIAdvanced;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcommon.onesdkparams.CommonOrderParams;
import com.brimemex.onesdk.onesdkcore.request.MinorOrderTipsRequest;
import com.brimemex.tzyxmznew.UnityPlayerActivity;
import com.evdavan.pay.ui.OrderActivity;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.UserIdentification;
import com.wellevia.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import game.GameExample;
import standin.OneSdkRoutes;
import standin.StandInServer;

/** OneSDK from the game's start: init, login, logout, pay, reports, cancellation, functions, queries. */
@RunWith(RobolectricTestRunner.class)
public class OneSDKTest {
    @BeforeClass
    public static void server() {
        StandInServer.start();
        // the analytics SDK's frame counter posts a callback every frame: keep frames to the looper's clock
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper and its clock until the condition holds. */
    public static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** A player's calls come seconds apart: past the SDKs' throttles of repeated calls. */
    public static void later() throws Exception {
        forgetThrottles();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The SDKs' throttles drop a repeated call within 2 s (OneSDK, on the wall clock) or 0.5 s (the
     * account SDK's pay); the tests' calls come faster, so each starts the throttles anew.
     */
    private static void forgetThrottles() throws Exception {
        java.lang.reflect.Field times = CoreManager.class.getDeclaredField("lastRequestTimes");
        times.setAccessible(true);
        ((java.util.Map<?, ?>) times.get(CoreManager.getInstance())).clear();
        java.lang.reflect.Field click = com.evdavan.sdk.util.ClickUtil.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, 0L);
    }

    /** The game starts: Unity's activity comes up and the game example inits OneSDK. */
    public static ActivityController<UnityPlayerActivity> start() throws Exception {
        GameExample.RECEIVED.clear();
        later();
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        await("init", () -> GameExample.RECEIVED.contains("onesdk onInitSucceed"));
        return game;
    }

    static IOneSDKAPIAdvanced api() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced();
    }

    static String received(String prefix) {
        for (String line : GameExample.RECEIVED) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    /** The player signs in on the account SDK's page; that SDK reports its login with the given code. */
    public static void accountSignsIn(Activity game, long evdavanUid, int code) {
        Account account = new Account();
        account.setUserId(evdavanUid);
        account.setToken("evdavan-" + evdavanUid);
        account.setCurrentLoginAccount(true);
        CorePlatform.getInstance().setAccount(account);
        CorePlatform.getInstance().dispatchLoginCode(game, code);
    }

    /** The game's login: the channel opens the account SDK's game login page, where the player signs in. */
    static void loginPageOpens(Activity game) throws Exception {
        api().onesdkLogin();
        await("login page", () -> shadowOf(game).peekNextStartedActivity() != null);
    }

    /** The game's login; returns the line its login callback printed. */
    static String login(Activity game, long evdavanUid) throws Exception {
        GameExample.RECEIVED.clear();
        later();
        loginPageOpens(game);
        accountSignsIn(game, evdavanUid, 1);
        await("login", () -> received("onesdk onLogin") != null);
        // the account SDK's login page that the channel opened
        while (shadowOf(game).getNextStartedActivity() != null) {
        }
        return received("onesdk onLogin");
    }

    static void post(String path, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(StandInServer.BASE + path).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
    }

    public static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A showing dialog with a view of that text. */
    public static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static Dialog cancellationDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.brimemex.onesdk.onesdkcore.util.CancellationDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    static OneSDKOrderParams order(String orderNum, int price) {
        OneSDKOrderParams order = new OneSDKOrderParams();
        order.setOrderNum(orderNum);
        order.setPrice(price);
        order.setServerId(3);
        order.setProductId("60");
        order.setProductName("60 gems");
        order.setProductDesc("60 gems");
        order.setProductCount(1);
        order.setRoleId("r1");
        order.setRoleName("Hero");
        order.setExt("ext");
        return order;
    }

    static final class PayResult implements IOneSDKAPICallback.IPayCallback {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        public void onPaySucceed(String order) { calls.add("succeed " + order); }
        public void onPayFailed(String order, String msg) { calls.add("failed " + order + " " + msg); }
        public void onPayCancelled(String order) { calls.add("cancelled " + order); }
        public void onPayUnkown(String order, String msg) { calls.add("unknown " + order); }
    }

    @Test
    public void initReadsSettingsAndChannelConfig() throws Exception {
        start();
        assertEquals(1001, api().onesdkGetAppId());
        assertEquals(9, api().onesdkGetChannelId());
        assertTrue(CoreManager.getInstance().isInitialized());
        // the domains of the manifest meta-data, the channel's settings from its encrypted config
        assertEquals(StandInServer.BASE + "/sdkapi/v2/user/login", DownloadParams.getLoginUrl());
        assertEquals(1001, SupportFunctionRegistry.sInitParams.get("evdavan_appId").getIntValue());
        assertEquals("tapstandinclient01", SupportFunctionRegistry.sInitParams.get("tapTapClientId").getStringValue());
    }

    @Test
    public void loginSendsTheChannelAccountAndHandsBackTheOneSDKUser() throws Exception {
        Activity game = start().get();
        String line = login(game, 20001);
        assertEquals("onesdk onLoginSucceed 9_20001 " + api().onesdkGetToken(), line);
        assertTrue(api().onesdkIsHasLogin());
        assertEquals("9_20001", api().onesdkGetUserId());
        assertFalse(api().onesdkGetToken().isEmpty());
    }

    @Test
    public void aChannelUidBeyondTheIntRangeLogsInWhole() throws Exception {
        Activity game = start().get();
        login(game, 5_000_020_015L);
        assertEquals("9_5000020015", api().onesdkGetUserId());
    }

    @Test
    public void queriesAnswerFromInitAndTheLastLogin() throws Exception {
        Activity game = start().get();
        login(game, 20002);
        assertTrue(api().isNewUser());
        assertEquals(0, api().getPrevLoginTime());
        login(game, 20002);
        assertFalse(api().isNewUser());
        assertTrue(api().getPrevLoginTime() > 0);
        assertFalse(api().getUserIP().isEmpty());
        assertEquals("evdavan", api().onesdkGetChannelName());
        assertEquals("老虎", api().onesdkGetBIName());
        assertEquals(9, api().onesdkGetMainChannelId());
        assertEquals(2, api().getPlatformOS());
        assertEquals("evdavan_9", api().getChannelPlatform());
        // the sub-channel is the app's version code
        assertEquals(1, api().onesdkGetSubchannelId());
        assertEquals("9_1", api().getChannelMediaId());
        assertFalse(api().onesdkGetAppUUID().isEmpty());
    }

    @Test
    public void logoutAndSwitchAccountReachTheGame() throws Exception {
        Activity game = start().get();
        login(game, 20003);
        GameExample.RECEIVED.clear();
        later();
        api().onesdkLogout();
        await("logout", () -> GameExample.RECEIVED.contains("onesdk onLogoutSucceed"));
        assertFalse(api().onesdkIsHasLogin());

        login(game, 20004);
        GameExample.RECEIVED.clear();
        // switching account in the account SDK: the old account logs out, the new one logs in
        accountSignsIn(game, 20005, 6);
        await("switch", () -> received("onesdk onLoginSucceed") != null);
        assertEquals("onesdk onLogoutSucceed", GameExample.RECEIVED.get(0));
        assertEquals("9_20005", api().onesdkGetUserId());
    }

    @Test
    public void payOrdersOnTheServerAndOpensTheCashierWithThatOrder() throws Exception {
        Activity game = start().get();
        login(game, 20006);
        PayResult result = new PayResult();
        later();
        api().onesdkPay(order("game-order-1", 600), result);
        await("cashier", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(game).getNextStartedActivity();
        Bundle orderInfo = cashier.getBundleExtra("KEY_BUNDLE");
        String orderId = orderInfo.getString("app_order");
        assertTrue(orderId, orderId.startsWith("OS"));
        assertEquals(600, orderInfo.getInt("order_amount"));
        // the player leaves the cashier without paying
        Robolectric.buildActivity(OrderActivity.class, cashier).setup().pause().stop().destroy();
        await("pay result", () -> !result.calls.isEmpty());
        assertEquals("cancelled " + orderId, result.calls.get(0));
    }

    @Test
    public void payRefusesAnOrderWithoutNumberOrAUserWhoseSessionEnded() throws Exception {
        Activity game = start().get();
        login(game, 20007);
        PayResult result = new PayResult();
        later();
        api().onesdkPay(order("", 600), result);
        await("refused", () -> !result.calls.isEmpty());
        assertTrue(result.calls.get(0), result.calls.get(0).contains("validate failed"));
        assertTrue(shadowOf(game).peekNextStartedActivity() == null);

        // the account logged in elsewhere: the server no longer knows this token
        login(game, 20007);
        CoreManager.getInstance().getAccount().setToken("stale");
        PayResult stale = new PayResult();
        later();
        api().onesdkPay(order("game-order-2", 600), stale);
        await("refused", () -> !stale.calls.isEmpty());
        assertTrue(stale.calls.get(0), stale.calls.get(0).contains("errorCode = 9001"));
    }

    @Test
    public void minorsTipsLetSmallRechargesGoOnAndStopLargeOnes() throws Exception {
        Activity game = start().get();
        login(game, 20008);
        final List<String> decided = new ArrayList<>();
        MinorOrderTipsRequest.OrderTipsCallback callback = new MinorOrderTipsRequest.OrderTipsCallback() {
            public void onContinue() { decided.add("continue"); }
            public void onCancel2() { decided.add("cancel"); }
        };
        OneSDKOrderParams small = order("o-small", 3000);
        new MinorOrderTipsRequest(game, small, new CommonOrderParams("o-small", 3000, 3, "60", "60 gems", ""), callback).execute();
        await("tips", () -> dialogWith("继续支付") != null);
        click(dialogWith("继续支付"), "继续支付");
        assertEquals("[continue]", decided.toString());

        OneSDKOrderParams large = order("o-large", 6000);
        new MinorOrderTipsRequest(game, large, new CommonOrderParams("o-large", 6000, 3, "60", "60 gems", ""), callback).execute();
        await("prohibit", () -> dialogWith("知道了") != null);
        assertNotNull(dialogWith("根据规定，未成年人单笔充值不得超过50元。"));
        click(dialogWith("知道了"), "知道了");
        assertEquals("[continue, cancel]", decided.toString());
    }

    @Test
    public void roleReportsCompleteAndUserInfoIsUploadedOnce() throws Exception {
        Activity game = start().get();
        login(game, 20009);
        OneSDKUserInfo role = new OneSDKUserInfo();
        role.setRoleId("r9");
        role.setRoleName("Mage");
        role.setLv("12");
        role.setVip("3");
        role.setZoneId(5);
        role.setZoneName("S5");
        final List<String> done = new ArrayList<>();
        api().onesdkSubmitCreateRoleUserinfo(role, () -> done.add("create"));
        api().onesdkSubmitEnterServerUserinfo(role, () -> done.add("enter"));
        api().onesdkSubmitLevelUpUserinfo(role, () -> done.add("level"));
        ShadowLooper.idleMainLooper();
        assertEquals("12", CoreManager.getInstance().getRoleInfo().getLevel());
        api().onesdkSubmitExitServerUserinfo(role, () -> done.add("exit"));
        ShadowLooper.idleMainLooper();
        assertEquals("[create, enter, level, exit]", done.toString());
        // leaving the server drops the role that purchases would report
        assertEquals("", CoreManager.getInstance().getRoleInfo().getRoleId());

        OneSDKChannelUserInfo info = new OneSDKChannelUserInfo();
        info.setChannelUid("20009");
        info.setRealNameAuth(1);
        info.setAge(16);
        CoreManager.getInstance().getChannelBase().onesdkUploadChannelUserInfo(info);
        await("upload", () -> OneSdkRoutes.USER_INFO.containsKey("9_20009"));
        assertEquals(16, OneSdkRoutes.USER_INFO.get("9_20009").get("age").getAsInt());
        // once the answer is in, the same info again is not sent again
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        OneSdkRoutes.USER_INFO.clear();
        CoreManager.getInstance().getChannelBase().onesdkUploadChannelUserInfo(info);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(OneSdkRoutes.USER_INFO.containsKey("9_20009"));
    }

    @Test
    public void pendingCancellationShowsTheDialogAndWithdrawingLetsTheUserBackIn() throws Exception {
        Activity game = start().get();
        post("/newapi/cancellation/apply", "{\"userId\":\"9_20010\"}");
        GameExample.RECEIVED.clear();
        later();
        loginPageOpens(game);
        accountSignsIn(game, 20010, 1);
        // the login's failure is reported only when the dialog's flow ends
        await("dialog", () -> cancellationDialog() != null);
        Dialog dialog = cancellationDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "账号9_20010正在注销中，注销完成前可撤回。是否撤回注销？"));
        click(dialog, "撤回注销");
        await("withdrawn", () -> received("onesdk onLoginFailed") != null);
        assertTrue(received("onesdk onLoginFailed").contains("9009"));
        assertFalse(dialog.isShowing());
        String again = login(game, 20010);
        assertEquals("onesdk onLoginSucceed 9_20010 " + api().onesdkGetToken(), again);
    }

    @Test
    public void backWhileTheWithdrawalRunsEndsTheCancellationFlowOnce() throws Exception {
        Activity game = start().get();
        post("/newapi/cancellation/apply", "{\"userId\":\"9_20016\"}");
        GameExample.RECEIVED.clear();
        later();
        loginPageOpens(game);
        accountSignsIn(game, 20016, 1);
        await("dialog", () -> cancellationDialog() != null);
        Dialog dialog = cancellationDialog();
        // the player withdraws, then presses back before the withdrawal's answer is in
        find(dialog.getWindow().getDecorView(), "撤回注销").performClick();
        dialog.cancel();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, GameExample.RECEIVED.stream().filter(line -> line.startsWith("onesdk onLogin")).count());
    }

    @Test
    public void channelFunctionsAnswerTheBuiltInAndRegisteredNames() throws Exception {
        Activity game = start().get();
        login(game, 20011);
        assertTrue(api().onesdkCommonIsSupportFunction("evdavan_startAccountHome"));
        assertTrue(api().onesdkCommonIsSupportFunction("evdavan_getCurrentAccount"));
        assertTrue(api().onesdkCommonIsSupportFunction("evdavan_customUIThemeEnable"));
        assertFalse(api().onesdkCommonIsSupportFunction("evdavan_noSuchFunction"));
        final List<String> answers = new ArrayList<>();
        IOneSDKListener listener = (code, msg) -> answers.add(code + " " + msg);
        api().onesdkCommonCallFunction("evdavan_getCurrentAccount", null, listener);
        api().onesdkCommonCallFunction("evdavan_noSuchFunction", null, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        JsonObject account = com.wellevia.google.gson.JsonParser.parseString(answers.get(0).substring(2)).getAsJsonObject();
        assertEquals("20011", account.get("userId").getAsString());
        assertEquals("evdavan-20011", account.get("token").getAsString());
        // the account SDK's channel, as the build packages it
        answers.clear();
        api().onesdkCommonCallFunction("evdavan_getChannelId", null, listener);
        ShadowLooper.idleMainLooper();
        assertEquals("[0 9]", answers.toString());
        // the player's real name is verified: the account server's record (status 1) is kept on the account
        Account verified = CorePlatform.getInstance().getAccount(game);
        UserIdentification record = new UserIdentification();
        record.setRealName("赵*");
        record.setStatus((short) 1);
        record.setAge((short) 30);
        verified.setIdentification(record);
        CorePlatform.getInstance().setAccount(verified);
        answers.clear();
        api().onesdkCommonCallFunction("funGetCertificationInfo", null, listener);
        ShadowLooper.idleMainLooper();
        JsonObject certification = com.wellevia.google.gson.JsonParser.parseString(answers.get(0).substring(2)).getAsJsonObject();
        assertTrue(certification.get("hasCertificated").getAsBoolean());
        assertEquals(1, certification.get("realNameStatus").getAsInt());
    }

    @Test
    public void gameAnalyticsReportARoleCreationOncePerRole() throws Exception {
        Activity game = start().get();
        login(game, 20012);
        OneSDKUserInfo role = new OneSDKUserInfo();
        role.setRoleId("r12");
        role.setZoneId(7);
        OneSDKAnalyticsAPI.getInstance().trackEventRoleCreate(role, "10.0.0.1", "9000");
        ShadowLooper.idleMainLooper();
        // reported to the channel as a creation and an entry
        assertEquals("r12", CoreManager.getInstance().getRoleInfo().getRoleId());
        api().onesdkSubmitExitServerUserinfo(role, null);
        ShadowLooper.idleMainLooper();
        // a repeated creation of the same role reports nothing
        OneSDKAnalyticsAPI.getInstance().trackEventRoleCreate(role, "10.0.0.1", "9000");
        ShadowLooper.idleMainLooper();
        assertEquals("", CoreManager.getInstance().getRoleInfo().getRoleId());
    }

    @Test
    public void lifecycleReachesTheChannelFromUnityActivity() throws Exception {
        ActivityController<UnityPlayerActivity> game = start();
        // scanning a PC's code is for a signed-in player (signed out, the account SDK starts a login of its own)
        login(game.get(), 20013);
        final List<String> answers = new ArrayList<>();
        // the channel's receiver, registered when the activity was created, answers a PC scan login
        api().onesdkCommonCallFunction("evdavan_startScanCode", null, (code, msg) -> answers.add(code + " " + msg));
        ShadowLooper.idleMainLooper();
        LocalBroadcastManager.getInstance(game.get()).sendBroadcastSync(new Intent("evdavan.intent.action.PCLOIGN_SUCCESS"));
        ShadowLooper.idleMainLooper();
        assertFalse(answers.isEmpty());
        assertEquals("[0 success]", new java.util.HashSet<>(answers).toString());
        final List<String> exits = new ArrayList<>();
        assertFalse(api().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null, new IOneSDKAPICallback.IExitCallback() {
            public void onGameHasExitView() { exits.add("game"); }
            public void onChannelHasExitView() { exits.add("channel"); }
        }));
        assertEquals("[game]", exits.toString());
    }

    /** The account SDK's floating ball on the game's screen, or null. */
    private static View floatingBall(Activity game) {
        int id = game.getResources().getIdentifier("floatViewBg1", "id", game.getPackageName());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getContext() == game && root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    @Test
    public void floatingBallShowsWhenTheGameComesBackFromTheLoginPage() throws Exception {
        ActivityController<UnityPlayerActivity> game = start();
        login(game.get(), 20014);
        // the login page covered the game; the game comes back to the front
        game.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertNotNull(floatingBall(game.get()));
    }
}
