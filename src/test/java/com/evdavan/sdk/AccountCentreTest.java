package com.evdavan.sdk;

import static com.evdavan.sdk.AccountTests.await;
import static com.evdavan.sdk.AccountTests.click;
import static com.evdavan.sdk.AccountTests.current;
import static com.evdavan.sdk.AccountTests.get;
import static com.evdavan.sdk.AccountTests.opened;
import static com.evdavan.sdk.AccountTests.results;
import static com.evdavan.sdk.AccountTests.signInByPhone;
import static com.evdavan.sdk.AccountTests.start;
import static com.evdavan.sdk.AccountTests.toast;
import static com.evdavan.sdk.AccountTests.type;
import static com.evdavan.sdk.AccountTests.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.evdavan.sdk.bean.OneKeyCodeInfo;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.SettingInfo;
import com.evdavan.sdk.bean.StandardTimeInfo;
import com.evdavan.sdk.floatwindow.item.CommunityTopItem;
import com.evdavan.sdk.bean.UnlockInfo;
import com.evdavan.sdk.lite.EvdavanResponseCallback;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.login.ActivityStartAccount;
import com.evdavan.sdk.ui.setting.ActivityPersonCenter;
import com.evdavan.sdk.util.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.AccountRoutes;

/**
 * The signed-in account: its centre, password, phone rebinding, passport, real name, security lock, customer
 * service and account closing, forum, floating ball, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    @After
    public void end() {
        AccountTests.finish();
    }

    @Test
    public void accountCentreRenamesTheAccount() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000011");
        EvdavanPlatform.getInstance().startAccountManage(game);
        ActivityPersonCenter centre = opened(ActivityPersonCenter.class);
        click(centre, "lib_rl_nickname");
        type(centre, "lib_nick", "晨星");
        click(centre, "lib_confirm");
        await("renamed", () -> "晨星".equals(current(game).getNick()));
    }

    @Test
    public void accountSecurityBindsAnEmailWithTheCodeSentToIt() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000017");
        EvdavanPlatform.getInstance().startAccountManage(game);
        ActivityPersonCenter centre = opened(ActivityPersonCenter.class);
        click(centre, "lib_rl_email");
        type(centre, "lib_bind_account", "cy@example.com");
        click(centre, "lib_confirm");
        await("code", () -> AccountRoutes.codeSentTo("cy@example.com") != null);
        type(centre, "lib_verify_code_input", AccountRoutes.codeSentTo("cy@example.com"));
        await("bound", () -> "cy@example.com".equals(current(game).getEmail()));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aDeviceTakenOffTheAccountMustSignInAgain() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000016");
        EvdavanPlatformLite lite = EvdavanPlatformLite.getInstance();
        AtomicReference<Object> answer = new AtomicReference<>();
        lite.getOnlineDevices(game, String.valueOf(AccountTests.APP_ID), callback(answer));
        await("devices", () -> answer.get() != null);
        List<OnlineDevice> devices = (List<OnlineDevice>) answer.get();
        assertEquals(1, devices.size());
        answer.set(null);
        lite.offLineOneDevice(game, String.valueOf(AccountTests.APP_ID), devices.get(0).getDeviceId(), callback(answer));
        await("off line", () -> answer.get() != null);

        // the stored account no longer signs in by itself: the login page opens
        results.clear();
        EvdavanPlatform.getInstance().loginForGame(game, AccountTests.LISTENER);
        opened(ActivityStartAccount.class);
        assertFalse(results.contains(1));
    }

    @Test
    public void realNameIsCheckedAndKept() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000012");
        AtomicReference<Integer> state = new AtomicReference<>();
        EvdavanPlatform.getInstance().realNameAuthentication(game, state::set);
        ActivityContainer page = opened(ActivityContainer.class);
        type(page, "etRealNameInput", "李四");
        type(page, "etIdNumberInput", "11010119900307123X");
        click(page, "btnConfirm");
        await("refusal", () -> "身份证号格式不正确".equals(toast()));
        assertNull(state.get());

        type(page, "etIdNumberInput", "110101199003071233");
        click(page, "btnConfirm");
        await("identified", () -> Integer.valueOf(0).equals(state.get()));
        assertTrue(EvdavanPlatform.getInstance().isHasIdentification(game));
    }

    @Test
    public void theCentresRealNameEntryOpensTheCheckForAnUnverifiedAccount() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000024");
        EvdavanPlatform.getInstance().startAccountHome(game);
        ActivityPersonCenter centre = opened(ActivityPersonCenter.class);
        GridView menu = view(centre, "lib_menu_list");
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((SettingInfo) menu.getAdapter().getItem(i)).type == 2) {
                menu.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        type(centre, "etRealNameInput", "周七");
        type(centre, "etIdNumberInput", "110101199003071233");
        click(centre, "btnConfirm");
        await("identified", () -> EvdavanPlatform.getInstance().isHasIdentification(game));
    }

    @Test
    public void securityLockOpensWithTheDynamicCodeOnly() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000013");
        long uid = current(game).getUserId();
        EvdavanPlatformLite lite = EvdavanPlatformLite.getInstance();
        AtomicReference<Object> answer = new AtomicReference<>();
        lite.updateUserLockSwitch(game, 1, callback(answer));
        await("lock on", () -> answer.get() != null);

        answer.set(null);
        lite.fetchStandardTimestamp(game, uid, callback(answer));
        await("server time", () -> answer.get() != null);
        long serverTime = ((StandardTimeInfo) answer.get()).getTime();
        answer.set(null);
        lite.fetchUnlockDynamicCode(game, uid, serverTime, callback(answer));
        await("code", () -> answer.get() != null);
        String code = (String) answer.get();

        answer.set(null);
        lite.unlockWithMethod(game, uid, code.equals("000000") ? "111111" : "000000", 1, "", callback(answer));
        await("refusal", () -> answer.get() != null);
        assertEquals("动态码错误", answer.get());
        answer.set(null);
        lite.unlockWithMethod(game, uid, code, 1, "", callback(answer));
        await("unlock", () -> answer.get() != null);
        assertNotNull(((UnlockInfo) answer.get()).getUnlockToken());
    }

    @Test
    public void customerServiceShowsTheRoleThenTheAccountLogsOut() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000014");
        EvdavanPlatform.getInstance().setRoleAndServer(game, "r7", "勇者", 7, "七区");
        EvdavanPlatform.getInstance().startCustomer(game);
        ActivityContainer page = opened(ActivityContainer.class);
        WebView web = view(page, "lib_webview");
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(get(url), get(url).contains(current(game).getNick() + " 勇者@七区"));
        // account closing, from the account's security page (a tap later), at the configured server too
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        EvdavanPlatform.getInstance().startAccountManage(game);
        click(opened(ActivityPersonCenter.class), "lib_rl_close_account");
        String closing = shadowOf((WebView) view(opened(ActivityContainer.class), "lib_webview")).getLastLoadedUrl();
        assertTrue(closing, get(closing).contains(" 勇者@七区"));

        results.clear();
        EvdavanPlatform.getInstance().logoutAccount(game);
        await("logout", () -> results.contains(5));
        assertNull(current(game));
    }

    @Test
    public void forumEntriesOpenTheForumPage() throws Exception {
        Activity game = start();
        EvdavanPlatform.getInstance().startAccountForum(game);
        String forum = shadowOf((WebView) view(opened(ActivityContainer.class), "lib_webview")).getLastLoadedUrl();
        assertTrue(forum, get(forum).contains("论坛"));
        EvdavanPlatform.getInstance().startCustomerForum(game);
        assertEquals(forum, shadowOf((WebView) view(opened(ActivityContainer.class), "lib_webview")).getLastLoadedUrl());
    }

    @Test
    public void passwordIsChangedWithTheCodeSentToThePhone() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000019");
        EvdavanPlatform.getInstance().startChangePassword(game);
        ActivityAuthCode page = opened(ActivityAuthCode.class);
        await("code", () -> AccountRoutes.codeSentTo("13500000019") != null);
        type(page, "etAuthCode", AccountRoutes.codeSentTo("13500000019"));
        type(page, "etInputPwd", "New12345");
        type(page, "etConfirmPwd", "New12345");
        click(page, "btnConfirm");
        await("changed", () -> "密码修改成功".equals(toast()));
    }

    @Test
    public void headlessPhoneRebindSendsTheCodeToTheNewNumberAndBindsIt() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000020");
        EvdavanPlatformLite lite = EvdavanPlatformLite.getInstance();
        AtomicReference<Object> answer = new AtomicReference<>();
        lite.sendPhoneCaptcha(game, "1", "13500000021", 12, callback(answer));
        await("code", () -> AccountRoutes.codeSentTo("13500000021") != null);
        lite.checkPhoneCaptchaAndChangeBind(game, "1", "13500000021", AccountRoutes.codeSentTo("13500000021"), callback(answer));
        await("rebound", () -> "13500000021".equals(current(game).getPhone()));
    }

    @Test
    public void theGameBindsAPassportThenFindsItBound() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000022");
        AccountRoutes.registerPassport("pp_bind", "Pass1234");
        List<String> bound = new CopyOnWriteArrayList<>();
        EvdavanPlatform.OnBindWmPassportListener listener = new EvdavanPlatform.OnBindWmPassportListener() {
            public void onSuccess(String passport) { bound.add(passport); }
            public void onFail(int code, String msg) { bound.add(msg); }
            public void onCancel() { bound.add("cancel"); }
        };
        EvdavanPlatform.getInstance().gameBindWmPassport(game, listener);
        ActivityPersonCenter page = opened(ActivityPersonCenter.class);
        type(page, "et_account", "pp_bind");
        type(page, "et_password", "Pass1234");
        click(page, "btn_link");
        click(page, "lib_change_bind");
        await("bound", () -> bound.contains("pp_bind"));
        bound.clear();
        EvdavanPlatform.getInstance().gameBindWmPassport(game, listener);
        await("found", () -> bound.contains("pp_bind"));
    }

    @Test
    public void aTrustedDeviceSeesAOneKeyUnlockRequestAndUnlocksIt() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000023");
        long uid = current(game).getUserId();
        EvdavanPlatformLite lite = EvdavanPlatformLite.getInstance();
        AtomicReference<Object> answer = new AtomicReference<>();
        lite.sendPhoneCaptcha(game, 11, callback(answer));
        await("code", () -> "ok".equals(answer.getAndSet(null)));
        lite.addAuthDeviceWithCaptcha(game, AccountRoutes.codeSentTo("13500000023"), callback(answer));
        await("added", () -> answer.getAndSet(null) instanceof StandardTimeInfo);
        lite.validateAuthDevice(game, uid, callback(answer));
        await("trusted", () -> "ok".equals(answer.getAndSet(null)));

        // a locked device of the role asks for a one-key unlock; this one sees its code and unlocks with it
        EvdavanPlatform.getInstance().setRoleAndServer(game, "r8", "法师", 8, "八区");
        lite.initLockOneKeyCode(game, callback(answer));
        await("request", () -> "ok".equals(answer.getAndSet(null)));
        lite.queryCodeUnlockRequest(game, uid, callback(answer));
        await("request seen", () -> answer.get() instanceof OneKeyCodeInfo);
        String code = ((OneKeyCodeInfo) answer.getAndSet(null)).getOneKeyUnlockCode();
        lite.unlockWithMethod(game, uid, code, 2, "", callback(answer));
        await("unlock", () -> answer.get() instanceof UnlockInfo);
    }

    @Test
    public void floatingBallOpensTheAccountCentre() throws Exception {
        Activity game = start();
        signInByPhone(game, "13500000015");
        EvdavanPlatform.getInstance().onCreate("game");
        EvdavanPlatform.getInstance().onAttachedToWindow(game, "game");
        ShadowLooper.idleMainLooper();
        View ball = null;
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            View found = root.findViewById(ResourceUtil.getId(game, "evdavan"));
            if (found != null && found.isShown()) {
                ball = found;
            }
        }
        assertNotNull("floating ball", ball);
        tap(ball);
        View personal = null;
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            View menu = root.findViewById(ResourceUtil.getId(game, "spread_content"));
            if (menu != null && menu.isShown()) {
                for (int i = 0; i < ((ViewGroup) menu).getChildCount(); i++) {
                    if (((ViewGroup) menu).getChildAt(i) instanceof CommunityTopItem) {
                        personal = ((ViewGroup) menu).getChildAt(i);
                    }
                }
            }
        }
        assertNotNull("menu", personal);
        personal.performClick();
        opened(ActivityPersonCenter.class);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** A lite API callback that keeps the answer, or the refusal's message. */
    private static <T> EvdavanResponseCallback<T> callback(AtomicReference<Object> answer) {
        return new EvdavanResponseCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(result == null ? "ok" : result);
            }

            @Override
            public void onFail(int code, String message) {
                answer.set(message);
            }
        };
    }
}
