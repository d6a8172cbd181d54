package com.evdavan.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdavan.pay.http.AsyncTaskCompat;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.ui.login.ActivityStartAccount;
import com.evdavan.sdk.ui.login.handler.OneFastLoginHandler;
import com.evdavan.sdk.ui.setting.account.EvdavanConfigManager;
import com.evdavan.sdk.util.ClickUtil;
import com.evdavan.sdk.util.ResourceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import game.GameExample;
import standin.AccountRoutes;
import standin.StandInServer;

/** What the account tests share: the game's host activity, the SDK's start, its screens. */
final class AccountTests {
    static final int APP_ID = Integer.parseInt(GameExample.setting("evdavan.appId"));
    static final String APP_KEY = GameExample.setting("evdavan.appKey");

    private static Activity last;

    /** The login results that the game's listener heard. */
    static final List<Integer> results = new CopyOnWriteArrayList<>();
    static final EvdavanPlatform.OnLoginListener LISTENER = results::add;

    private AccountTests() {
    }

    /** The game's activity with the SDK initialised as the OneSDK channel does it. */
    static Activity start() throws Exception {
        StandInServer.start();
        // the analytics SDK's frame counter posts a callback every frame: keep frames to the looper's clock
        ShadowChoreographer.setPaused(true);
        // the analytics SDK's crash handler ends the process after an uncaught exception of its threads unless it
        // has an earlier handler to pass it to: this one reports it and lets the test run go on
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // the SDK's replies still on their way to an earlier test land first (an account refresh signs in again)
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTaskCompat.THREAD_POOL_EXECUTOR;
        await("earlier requests", () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        ShadowLooper.idleMainLooper();
        results.clear();
        // a phone with a SIM of a carrier that offers one-click login
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator("46000");
        // whose number the carrier does not tell (an earlier test's number stays with the shared telephony state)
        sim.setLine1Number(null);
        // state that lives as long as the process, which here outlives each test's app: the signed-in account
        // (an earlier test's, whose database went with its app), the tap throttle's last tap (at a looper time
        // still to come), the loaded server settings and the one-click SDK's set-up (both kept in the earlier app)
        CorePlatform.getInstance().setAccount(null);
        reset(ClickUtil.class, null, "lastClickTime", 0L);
        reset(EvdavanConfigManager.class, EvdavanConfigManager.getInstance(), "configLoaded", false);
        reset(OneFastLoginHandler.class, null, "sdkInitialized", false);
        Activity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] init = {Integer.MIN_VALUE};
        EvdavanPlatform.getInstance().initAppInfo(game, APP_ID, APP_KEY, state -> init[0] = state);
        await("init", () -> init[0] != Integer.MIN_VALUE);
        assertTrue("init " + init[0], init[0] == 0);
        last = game;
        drainStartedActivities();
        return game;
    }

    private static void reset(Class<?> type, Object target, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** The game's session ends with its test (the SDK's state lives on in this process). */
    static void finish() {
        if (last != null) {
            EvdavanPlatform.getInstance().logoutAccount(last);
            ShadowLooper.idleMainLooper();
            last = null;
        }
    }

    /** Runs the main looper and its clock until the condition holds. */
    static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static void drainStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The screen that the SDK started last, if it is of the given class, brought up. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Class<T> type) throws Exception {
        final Intent[] found = {null};
        await("screen " + type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        T activity = Robolectric.buildActivity(type, found[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The view on the screen (of a page shown over another, the top one's), once it is there. */
    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity activity, String id) throws Exception {
        int viewId = ResourceUtil.getId(activity, id);
        View[] found = {null};
        await("view " + id, () -> (found[0] = shown(activity.getWindow().getDecorView(), viewId)) != null);
        return (V) found[0];
    }

    private static View shown(View view, int id) {
        View match = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = shown(((ViewGroup) view).getChildAt(i), id);
                if (inner != null) {
                    match = inner;
                }
            }
        }
        return match == null && view.getId() == id && view.isShown() ? view : match;
    }

    static void type(Activity activity, String id, String text) throws Exception {
        View view = view(activity, id);
        if (!(view instanceof TextView)) {
            view = view.findViewById(ResourceUtil.getId(activity, "etPassword"));
        }
        ((TextView) view).setText(text);
    }

    static void click(Activity activity, String id) throws Exception {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(id, view(activity, id).performClick());
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Account current(Activity activity) {
        return EvdavanPlatform.getInstance().getCurrentAccount(activity);
    }

    /** Taps the login option (QQ 1, Weibo 2, passport 93, QR code -100...) on the login page. */
    static void loginOption(Activity page, int type) throws Exception {
        // the login page's options (the list of earlier accounts has a link of the same id)
        View phone = view(page, "lib_phone_number");
        ViewGroup options = (ViewGroup) ((View) phone.getParent()).findViewById(ResourceUtil.getId(page, "lib_other_login_method_layout"));
        for (int i = 0; i < options.getChildCount(); i++) {
            if (Integer.valueOf(type).equals(options.getChildAt(i).getTag())) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                options.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no login option " + type);
    }

    /** Agrees to the dialog on screen (terms, third-party notice...). */
    static void agree() throws Exception {
        await("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(RuntimeEnvironment.getApplication(), "positiveButton")) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(ResourceUtil.getId(dialog.getContext(), "positiveButton")).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The user authorizes on the platform's page (its first button) that the host opened for its result. */
    static void authorize(Activity host, Class<? extends Activity> type) throws Exception {
        // (the screens started before it are passed over)
        await(type.getSimpleName(), () -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(host).peekNextStartedActivityForResult()) != null && (next.intent.getComponent() == null
                    || !next.intent.getComponent().getClassName().equals(type.getName()))) {
                shadowOf(host).getNextStartedActivityForResult();
            }
            return next != null;
        });
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(type, forResult.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        shadowOf(host).receiveResult(forResult.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The game's login page (from the list of the accounts used before, "other login" leads to it). */
    static Activity loginPage(Activity game) throws Exception {
        EvdavanPlatform.getInstance().loginForGame(game, LISTENER);
        return shownLoginPage();
    }

    /** The game's login page that the SDK opened. */
    static Activity shownLoginPage() throws Exception {
        Activity page = opened(ActivityStartAccount.class);
        if (page.findViewById(ResourceUtil.getId(page, "lib_phone_number")) == null) {
            click(page, "lib_other_login_method_layout");
            view(page, "lib_phone_number");
        }
        return page;
    }

    /** Signs in with a phone's code from the game's login page. */
    static void signInByPhone(Activity game, String phone) throws Exception {
        enterPhone(loginPage(game), phone);
        await("login", () -> results.contains(1));
    }

    /** Enters the phone number on the login page, then the code sent to it. */
    static void enterPhone(Activity page, String phone) throws Exception {
        type(page, "lib_phone_number", phone);
        click(page, "lib_next");
        await("code", () -> AccountRoutes.codeSentTo(phone) != null);
        type(page, "lib_verify_code_input", AccountRoutes.codeSentTo(phone));
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
