package com.evdavan.pay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.bean.PayAccount;
import com.evdavan.pay.bean.PayInitInfo;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.ui.login.ActivityLogin;
import com.evdavan.sdk.util.ClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import game.GameExample;
import standin.AccountRoutes;
import standin.StandInServer;

/** What the pay tests share: the pay service set up as the account SDK does, and waiting. */
final class PayTestSupport {
    static final int GAME_ID = Integer.parseInt(GameExample.setting("evdavan.appId"));
    static final String APP_KEY = GameExample.setting("evdavan.appKey");
    static final long USER_ID = 880001;

    /** The results the game heard, and the logouts the pay server asked for. */
    static final List<Integer> RESULTS = new CopyOnWriteArrayList<>();
    static final List<String> LOGOUTS = new CopyOnWriteArrayList<>();

    private PayTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The pay service as the account SDK gets it. */
    static PayManager payService() {
        return (PayManager) CorePlatform.getInstance().getPayService(app());
    }

    /**
     * The game's start: the account SDK initialised as the game does, which sets the pay service up
     * with the game's credentials; then a player signs in with e-mail and password.
     */
    static Activity startGame(boolean signIn) {
        StandInServer.start();
        resetTest();
        Activity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] init = {Integer.MIN_VALUE};
        EvdavanPlatform.getInstance().initAppInfo(game, GAME_ID, APP_KEY, state -> init[0] = state);
        waitFor(() -> init[0] != Integer.MIN_VALUE);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the SDK's own start-up screens are not part of paying
        }
        if (signIn) {
            String email = "payer" + System.nanoTime() + "@example.com";
            AccountRoutes.registerEmail(email, "Secret123");
            final List<Integer> login = new CopyOnWriteArrayList<>();
            EvdavanPlatform.getInstance().doEvdavanLogin(game, login::add);
            Activity page = launch(ActivityLogin.class).get();
            ((TextView) view(page, "lib_email")).setText(email);
            ((TextView) view(page, "lib_password").findViewById(id("etPassword"))).setText("Secret123");
            view(page, "lib_login_button").performClick();
            waitFor(() -> login.contains(1));
            while (shadowOf(app()).getNextStartedActivity() != null) {
                // what the SDK shows after the sign-in
            }
        }
        return game;
    }

    /** The game pays for the order, as it does through the account SDK. */
    static void payment(Activity game, EvdavanOrder order) {
        EvdavanPlatform.getInstance().payment(game, order, RESULTS::add);
    }

    private static void resetTest() {
        // Frames come with the clock, so that a view or monitor that draws every frame (the
        // analytics' FPS monitor does) does not keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        RESULTS.clear();
        LOGOUTS.clear();
        // The tap debounce keeps the last tap's time, on a clock that each test starts again.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        payService().setQRCodePayMode(false);
    }

    /** As the account SDK's start (SdkApiImpl.setupPaySession) and the game's role call do. */
    static PayManager configure() {
        StandInServer.start();
        resetTest();
        PayInitInfo info = new PayInitInfo();
        info.setGameId(GAME_ID);
        info.setAppKey(APP_KEY);
        info.setChannelId(1);
        info.setReady(true);
        payService().setOrder(info);
        payService().setToken("wx-test-app");
        payService().setRoleInfo("role-1", "hero", 3, "server 3");
        return payService();
    }

    static EvdavanOrder order(int price) {
        EvdavanOrder order = new EvdavanOrder();
        order.setOrderNo("game-" + System.nanoTime());
        order.setPrice(price);
        order.setGoodId("gem60");
        order.setGoodInfo("60 gems");
        order.setServerId(3);
        order.setRoleId("role-1");
        order.setRoleName("hero");
        return order;
    }

    /** As GameCommonImpl.payment hands the logged-in account and its listeners to the pay service. */
    static void pay(EvdavanOrder order, String token) {
        PayAccount account = new PayAccount();
        account.setUserId(USER_ID);
        account.setToken(token);
        payService().pay(app(), order, account, () -> LOGOUTS.add("logout"), RESULTS::add);
    }

    /** Runs the screen that was started last of the given class. */
    static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        if (found == null) {
            fail(type.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(type, found).setup();
    }

    /** Runs what is due on the main thread, one frame on (a frame releases the views' layout barrier). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Lets the server replies in flight arrive while the main looper runs. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 3000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** Moves the clock on, as the time between the user's taps or the server's polls. */
    static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static <V extends View> V view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }
}
