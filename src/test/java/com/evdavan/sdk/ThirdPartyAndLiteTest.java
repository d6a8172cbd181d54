package com.evdavan.sdk;

import static com.evdavan.sdk.AccountTests.agree;
import static com.evdavan.sdk.AccountTests.authorize;
import static com.evdavan.sdk.AccountTests.await;
import static com.evdavan.sdk.AccountTests.click;
import static com.evdavan.sdk.AccountTests.current;
import static com.evdavan.sdk.AccountTests.get;
import static com.evdavan.sdk.AccountTests.loginOption;
import static com.evdavan.sdk.AccountTests.loginPage;
import static com.evdavan.sdk.AccountTests.opened;
import static com.evdavan.sdk.AccountTests.results;
import static com.evdavan.sdk.AccountTests.signInByPhone;
import static com.evdavan.sdk.AccountTests.start;
import static com.evdavan.sdk.AccountTests.type;
import static com.evdavan.sdk.AccountTests.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.evdavan.sdk.bean.UserAuthResult;
import com.evdavan.sdk.common.CaptchaType;
import com.evdavan.sdk.lite.EvdavanLoginActionLite;
import com.evdavan.sdk.lite.OnSendCaptchaStateListener;
import com.evdavan.sdk.lite.params.AuthCodeLoginParams;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.login.ActivityRealName;
import com.evdavan.sdk.util.ResourceUtil;
import com.sina.weibo.sdk.auth.WbAuthActivity;
import com.taptap.sdk.login.internal.TapTapLoginActivity;
import com.wellevia.fas.core.ErrorCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.AccountRoutes;

/**
 * TapTap and Weibo sign-in from the login page, the headless (lite) login, identity auth up to the face check, a
 * phone auth for a scanned code and its query.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAndLiteTest {
    @After
    public void end() {
        CorePlatform.getInstance().setLiteMode(false);
        CorePlatform.getInstance().setLiteLoginStateListener(null);
        AccountTests.finish();
    }

    @Test
    public void tapTapSignInHandsItsTokenToTheServerThenAsksToBindAPhone() throws Exception {
        Activity game = start();
        Activity page = loginPage(game);
        loginOption(page, 19);
        agree();
        TapTapLoginActivity tap = opened(TapTapLoginActivity.class);
        Fragment fragment = tap.getFragmentManager().findFragmentById(android.R.id.content);
        WebView web = fragment.getView().findViewById(com.taptap.sdk.login.R.id.webview);
        // the user agrees on TapTap's sign-in page, whose link is the redirect with the code
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(shadowOf(web).getLastLoadedUrl()));
        assertTrue(link.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        // a TapTap id that no account has yet: the server asks to bind a phone to it
        opened(ActivityRealName.class);
        assertFalse(results.contains(1));
    }

    @Test
    public void weiboSignInSetsUpItsSdkThenAsksToBindAPhone() throws Exception {
        Activity game = start();
        Activity page = loginPage(game);
        loginOption(page, 2);
        agree();
        authorize(page, WbAuthActivity.class);
        opened(ActivityRealName.class);
        assertFalse(results.contains(1));
    }

    @Test
    public void headlessLoginWithAPhoneCodeReportsToItsListener() throws Exception {
        Activity game = start();
        EvdavanPlatformLite lite = EvdavanPlatformLite.getInstance();
        List<String> sent = new CopyOnWriteArrayList<>();
        lite.sendAuthCode(game, "1", "13400000021", CaptchaType.SMS, new OnSendCaptchaStateListener() {
            public void onSuccess() { sent.add("ok"); }
            public void onFail(int code, String message) { sent.add(message); }
        });
        await("code", () -> !sent.isEmpty());
        assertEquals("[ok]", sent.toString());
        List<Integer> states = new CopyOnWriteArrayList<>();
        lite.login(game, new EvdavanLoginActionLite(new AuthCodeLoginParams("1", "13400000021",
                AccountRoutes.codeSentTo("13400000021"), CaptchaType.SMS), false, (code, json) -> states.add(code)));
        await("login", () -> states.contains(1));
        assertEquals("13400000021", current(game).getPhone());
    }

    @Test
    public void identityAuthOfAnIdentifiedAccountGoesOnToTheFaceCheck() throws Exception {
        Activity game = start();
        signInByPhone(game, "13400000022");
        EvdavanPlatform.getInstance().realNameAuthentication(game, state -> { });
        ActivityContainer page = opened(ActivityContainer.class);
        type(page, "etRealNameInput", "王五");
        type(page, "etIdNumberInput", "110101199003071233");
        click(page, "btnConfirm");
        await("identified", () -> EvdavanPlatform.getInstance().isHasIdentification(game));

        AtomicReference<String> answer = new AtomicReference<>();
        EvdavanPlatform.getInstance().authAccount(game, AuthType.IDENTITY, new EvdavanPlatform.OnAuthListener() {
            public void onAuthSuccess(AuthType type) { answer.set("ok"); }
            public void onAuthCancel(AuthType type) { answer.set("cancel"); }
            public void onAuthFail(AuthType type, int code, String msg) { answer.set(type + " " + code); }
        });
        // the face check's contract, then its SDK: it takes only https hosts, and the stand-in server is plain http
        int webview = ResourceUtil.getId(game, "webview");
        await("contract", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(webview) != null);
        Dialog contract = ShadowDialog.getLatestDialog();
        assertEquals("https://static.platform.example/facial/facecontract.html",
                shadowOf((WebView) contract.findViewById(webview)).getLastLoadedUrl());
        assertTrue(contract.findViewById(ResourceUtil.getId(game, "btn_positive")).performClick());
        ShadowLooper.idleMainLooper();
        await("face check", () -> answer.get() != null);
        assertEquals("IDENTITY " + ErrorCode.INIT_FAILED_HOST.getCode(), answer.get());
    }

    @Test
    public void aPhoneAuthForAScannedCodeIsThenQueriedAsPassed() throws Exception {
        Activity game = start();
        signInByPhone(game, "13400000025");
        AtomicReference<String> answer = new AtomicReference<>();
        EvdavanPlatform.getInstance().authAccount(game, AuthType.MOBILE, "pc-auth-25", new EvdavanPlatform.OnAuthListener() {
            public void onAuthSuccess(AuthType type) { answer.set("ok"); }
            public void onAuthCancel(AuthType type) { answer.set("cancel"); }
            public void onAuthFail(AuthType type, int code, String msg) { answer.set(msg); }
        });
        ActivityAuthCode page = opened(ActivityAuthCode.class);
        ((CheckBox) view(page, "cbUserProtocol")).setChecked(true);
        click(page, "btnConfirm");
        await("code", () -> AccountRoutes.codeSentTo("13400000025") != null);
        type(page, "lib_verify_code_input", AccountRoutes.codeSentTo("13400000025"));
        await("auth", () -> "ok".equals(answer.get()));
        EvdavanPlatform.getInstance().queryAuthResult(game, "pc-auth-25", new EvdavanPlatform.OnQueryAuthResultListener() {
            public void onQuerySuccess(UserAuthResult result) { answer.set("mobile " + result.getExtra().getMobile()); }
            public void onQueryFail(int code, String msg) { answer.set(msg); }
        });
        await("query", () -> "mobile 1".equals(answer.get()));
    }
}
