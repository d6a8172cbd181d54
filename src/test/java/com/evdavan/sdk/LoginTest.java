package com.evdavan.sdk;

import static com.evdavan.sdk.AccountTests.LISTENER;
import static com.evdavan.sdk.AccountTests.agree;
import static com.evdavan.sdk.AccountTests.authorize;
import static com.evdavan.sdk.AccountTests.await;
import static com.evdavan.sdk.AccountTests.click;
import static com.evdavan.sdk.AccountTests.current;
import static com.evdavan.sdk.AccountTests.enterPhone;
import static com.evdavan.sdk.AccountTests.get;
import static com.evdavan.sdk.AccountTests.loginOption;
import static com.evdavan.sdk.AccountTests.loginPage;
import static com.evdavan.sdk.AccountTests.opened;
import static com.evdavan.sdk.AccountTests.results;
import static com.evdavan.sdk.AccountTests.shownLoginPage;
import static com.evdavan.sdk.AccountTests.signInByPhone;
import static com.evdavan.sdk.AccountTests.start;
import static com.evdavan.sdk.AccountTests.toast;
import static com.evdavan.sdk.AccountTests.type;
import static com.evdavan.sdk.AccountTests.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onesdk.OneSDKTest;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.chuanglan.shanyan_sdk.tool.ShanYanAuthActivity;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.net.UrlConfig;
import com.evdavan.sdk.ui.ActivityContainer;
import com.evdavan.sdk.ui.login.ActivityLogin;
import com.evdavan.sdk.ui.login.ActivityRealName;
import com.evdavan.sdk.ui.login.ActivityStartAccount;
import com.evdavan.sdk.ui.login.QRCodeLoginFragment;
import com.evdavan.sdk.ui.login.SliderCaptchaDialogFragment;
import com.evdavan.sdk.ui.scanCode.ScanCodeActivity;
import com.evdavan.sdk.util.ResourceUtil;
import com.tencent.tauth.AuthActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import game.GameExample;
import standin.AccountRoutes;
import standin.StandInServer;

/**
 * Signing in as the game does it (EvdavanPlatform, as the OneSDK channel calls it): the SDK's start, e-mail and
 * password and its reset, a phone's code and the stored account, one-click, QQ with its phone binding, WeChat,
 * the passport with its slider, and the QR code of the game confirmed by a phone; OneSDK's login, real name and
 * PC scan through it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void end() {
        AccountTests.finish();
    }

    @Test
    public void initPointsTheAccountRequestsAtTheConfiguredServer() throws Exception {
        start();
        assertEquals(StandInServer.BASE + "/m/newApi/initConfig", UrlConfig.initConfigUrl);
    }

    @Test
    public void anAgeLimitMessageNamingTheIndexBeforeItsLinkOpensWithTheLink() throws Exception {
        Activity game = start();
        ActivityContainer.startWithMessage(game, "See the index of age rules: https://help.example/age/index.html");
        ActivityContainer page = opened(ActivityContainer.class);
        assertEquals(View.VISIBLE, view(page, "lib_btn_goto").getVisibility());
    }

    @Test
    public void emailAndPasswordSignIn() throws Exception {
        Activity game = start();
        AccountRoutes.registerEmail("ann@example.com", "Secret123");
        EvdavanPlatform.getInstance().doEvdavanLogin(game, LISTENER);
        ActivityLogin login = opened(ActivityLogin.class);
        type(login, "lib_email", "ann@example.com");
        type(login, "lib_password", "Wrong123");
        click(login, "lib_login_button");
        await("refusal", () -> "帐号或密码错误".equals(toast()));
        assertFalse(results.contains(1));

        type(login, "lib_password", "Secret123");
        click(login, "lib_login_button");
        await("login", () -> results.contains(1));
        assertEquals("ann@example.com", current(game).getEmail());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentByEmail() throws Exception {
        Activity game = start();
        AccountRoutes.registerEmail("bo@example.com", "Old12345");
        EvdavanPlatform.getInstance().doEvdavanLogin(game, LISTENER);
        ActivityLogin login = opened(ActivityLogin.class);
        click(login, "lib_forget_password");
        type(login, "lib_email", "bo@example.com");
        click(login, "lib_next");
        await("code", () -> AccountRoutes.codeSentTo("bo@example.com") != null);
        type(login, "etAuthCode", AccountRoutes.codeSentTo("bo@example.com"));
        type(login, "etInputPwd", "New12345");
        type(login, "etConfirmPwd", "New12345");
        click(login, "btnConfirm");
        await("login", () -> results.contains(1));
        assertEquals("bo@example.com", current(game).getEmail());
    }

    @Test
    public void phoneCodeSignInThenTheStoredAccountSignsInByItself() throws Exception {
        Activity game = start();
        Activity page = loginPage(game);
        assertEquals("请输入手机号", ((EditText) view(page, "lib_phone_number")).getHint().toString());
        type(page, "lib_phone_number", "13800000001");
        click(page, "lib_next");
        await("code", () -> AccountRoutes.codeSentTo("13800000001") != null);
        type(page, "lib_verify_code_input", "000000".equals(AccountRoutes.codeSentTo("13800000001")) ? "111111" : "000000");
        await("refusal", () -> "验证码错误".equals(toast()));
        type(page, "lib_verify_code_input", AccountRoutes.codeSentTo("13800000001"));
        await("login", () -> results.contains(1));
        long userId = current(game).getUserId();

        // the game's next start: the stored account signs in without a screen
        results.clear();
        EvdavanPlatform.getInstance().loginForGame(game, LISTENER);
        await("auto login", () -> results.contains(1));
        assertEquals(userId, current(game).getUserId());
    }

    @Test
    public void oneClickSignInWithTheSimsNumber() throws Exception {
        Activity game = start();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) game.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number("13900000002");
        EvdavanPlatform.getInstance().loginForGame(game, LISTENER);
        ShanYanAuthActivity page = opened(ShanYanAuthActivity.class);
        page.getPrivacyCheckBox().setChecked(true);
        page.clickLogin();
        await("login", () -> results.contains(1));
        assertEquals("13900000002", current(game).getPhone());
    }

    @Test
    public void qqSignInBindsAPhoneOnceThenSignsInDirectly() throws Exception {
        Activity game = start();
        Activity page = loginPage(game);
        loginOption(page, 1);
        agree();
        authorize(page, AuthActivity.class);
        ActivityRealName bind = opened(ActivityRealName.class);
        type(bind, "lib_bind_account", "13700000003");
        click(bind, "lib_confirm");
        await("code", () -> AccountRoutes.codeSentTo("13700000003") != null);
        type(bind, "etAuthCode", AccountRoutes.codeSentTo("13700000003"));
        type(bind, "etRealNameInput", "张三");
        type(bind, "etIDNumberInput", "11010119900307123X");
        click(bind, "btnConfirm");
        await("identity refused", () -> "实名信息不正确".equals(toast()));
        type(bind, "etIDNumberInput", "110101199003071233");
        click(bind, "btnConfirm");
        await("login", () -> results.contains(1));
        long userId = current(game).getUserId();
        assertEquals("13700000003", current(game).getPhone());

        results.clear();
        EvdavanPlatform.getInstance().logoutAccount(game);
        Activity again = loginPage(game);
        loginOption(again, 1);
        authorize(again, AuthActivity.class);
        await("login", () -> results.contains(1));
        assertEquals(userId, current(game).getUserId());
    }

    @Test
    public void weChatSignInStopsOnADeviceWithoutWeChat() throws Exception {
        Activity game = start();
        loginOption(loginPage(game), 13);
        agree();
        await("notice", () -> "未安装微信".equals(toast()));
        assertFalse(results.contains(1));
    }

    @Test
    public void passportSignInAsksForTheSliderAfterAWrongPassword() throws Exception {
        Activity game = start();
        AccountRoutes.registerPassport("pp_user", "Pass1234");
        Activity page = loginPage(game);
        loginOption(page, 93);
        ActivityLogin login = opened(ActivityLogin.class);
        type(login, "lib_login_username", "pp_user");
        type(login, "lib_password", "Wrong999");
        click(login, "lib_login_button");
        await("refusal", () -> "密码错误".equals(toast()));

        type(login, "lib_password", "Pass1234");
        click(login, "lib_login_button");
        await("slider", () -> login.getFragmentManager().findFragmentByTag("slider_captcha_dialog") != null);
        SliderCaptchaDialogFragment slider = (SliderCaptchaDialogFragment) login.getFragmentManager().findFragmentByTag("slider_captcha_dialog");
        WebView web = (WebView) slider.getView().findViewById(ResourceUtil.getId(login, "lib_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        // the user slides the piece to the gap that the page shows; the page hands the result on
        String page1 = get(url);
        String gap = page1.substring(page1.indexOf("margin-left:") + 12, page1.indexOf("px"));
        String answer = get(StandInServer.BASE + "/sso/api/captcha/verify?sessionId=" + url.substring(url.indexOf("sessionId=") + 10) + "&offset=" + gap);
        ((SliderCaptchaDialogFragment) shadowOf(web).getJavascriptInterface("captcha")).onCaptchaResult(answer);
        await("login", () -> results.contains(1));
        assertEquals(93, current(game).getPlatform());
    }

    @Test
    public void thePassportEntryOpensThePassportLogin() throws Exception {
        Activity game = start();
        AccountRoutes.registerPassport("pp_entry", "Pass1234");
        EvdavanPlatform.getInstance().doTortatixLogin(game, LISTENER);
        ActivityLogin login = opened(ActivityLogin.class);
        type(login, "lib_login_username", "pp_entry");
        type(login, "lib_password", "Pass1234");
        click(login, "lib_login_button");
        await("login", () -> results.contains(1));
        assertEquals(93, current(game).getPlatform());
    }

    @Test
    public void oneSdkSignsUpOnTheGameLoginThenRealNameAndPcScanRunThroughIt() throws Exception {
        start();
        Activity game = OneSDKTest.start().get();
        // the channel's login is the game login: a new player signs up with a phone's code
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkLogin();
        enterPhone(shownLoginPage(), "13600000005");
        await("login", () -> GameExample.RECEIVED.stream().anyMatch(line -> line.startsWith("onesdk onLoginSucceed")));

        // the compliance kit asks OneSDK for the real name: the account SDK's screen, whose outcome comes back
        List<Integer> certified = new CopyOnWriteArrayList<>();
        OneFunctionSDK.fatigueAPI().setCertifyIntent(game, certified::add);
        ActivityContainer realName = opened(ActivityContainer.class);
        type(realName, "etRealNameInput", "赵六");
        type(realName, "etIdNumberInput", "110101199003071233");
        click(realName, "btnConfirm");
        await("certified", () -> certified.contains(0));

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OneFunctionSDK.extensionAPI().launchPCScanLogin(game, null);
        opened(ScanCodeActivity.class);
    }

    @Test
    public void qrCodeSignInConfirmedByAPhoneThatScansIt() throws Exception {
        Activity game = start();
        signInByPhone(game, "13600000004");
        Account phone = current(game);

        // the login page's QR option shows the game's login code; the signed-in phone scans it
        ActivityStartAccount.start(game, QRCodeLoginFragment.class);
        opened(ActivityStartAccount.class);
        await("code", () -> AccountRoutes.shownQrCode() != null);
        results.clear();
        EvdavanPlatform.getInstance().validateQrCode(game, AccountRoutes.shownQrCode());
        ScanCodeActivity confirm = opened(ScanCodeActivity.class);
        click(confirm, "lib_login_layout");

        // the page hears that the code was confirmed and signs in with the session it gives
        await("login", () -> results.contains(1));
        assertEquals(phone.getUserId(), current(game).getUserId());
        assertNotEquals(phone.getToken(), current(game).getToken());
    }
}
