package com.taptap.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.gid.data.response.Gid;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.kit.internal.json.TapJson;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.login.internal.TapTapLoginActivity;
import com.taptap.sdk.update.R;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;
import com.taptap.sdk.update.bean.ForceUpdateResult;
import com.taptap.sdk.update.internal.UpdateTracker;
import com.brimemex.onesdk.OneSDKTest;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.serialization.SerializationException;
import standin.StandInServer;

/** TapTap: sign-in through WebLoginFragment, the update check from OneSDK and its error dialog, the beans. */
@RunWith(RobolectricTestRunner.class)
public class TapTapTest {
    @BeforeClass
    public static void server() {
        StandInServer.start();
        // the analytics SDK's frame counter posts a callback every frame: keep frames to the looper's clock
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Waits up to 500 rounds of running the main looper and sleeping 10 ms, about five seconds.
     * Answers from other threads only reach the callbacks once the looper runs.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the last round, so a condition met during the final sleep still
        // passes.
        assertTrue("timed out", done.call());
    }

    /** Opens the sign-in page of a login started with the given client and returns what it hands back. */
    private static List<Object> signIn(String clientId, boolean agree) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        TapTapSdk.init(game, new TapTapSdkOptions(clientId, "token", 0));
        final List<Object> result = new ArrayList<>();
        TapTapLogin.loginWithScopes(game, new String[]{"public_profile"}, new TapTapCallback() {
            public void onSuccess(Object account) { result.add(account); }
            public void onFail(TapTapException e) { result.add(e); }
            public void onCancel() { result.add("cancel"); }
        });
        // Builds the login page from the intent the game actually started, so the page gets the
        // extras the login put there.
        TapTapLoginActivity page = Robolectric.buildActivity(TapTapLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // Lets the page attach its fragment and load the sign-in URL before the web view is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = page.getFragmentManager().findFragmentById(android.R.id.content);
        WebView web = fragment.getView().findViewById(com.taptap.sdk.login.R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        // Compares only the part before the query. A URL without '?' makes indexOf return -1, and
        // substring then throws instead of failing the assert.
        assertEquals("https://accounts.auth-cn.example/authorize", url.substring(0, url.indexOf('?')));
        assertEquals("tapoauth://authorize", uri.getQueryParameter("redirect_uri"));
        assertEquals("public_profile", uri.getQueryParameter("scope"));
        if (!agree) {
            // Leaving the page without agreeing must reach the caller as onCancel.
            page.onBackPressed();
            return result;
        }
        // The user agrees on the sign-in page: the page's link is the redirect.
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole body is read before decoding, so multi-byte UTF-8 characters are never split.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        // The first href on the page is taken as the redirect the user would follow.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(out.toString("UTF-8"));
        assertTrue(link.find());
        // True means the login's client handles the tapoauth redirect itself rather than letting
        // the web view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        // The page closes at once, but the account arrives later, after the code is exchanged on
        // another thread, hence the wait.
        assertTrue(page.isFinishing());
        await(() -> !result.isEmpty());
        return result;
    }

    @Test
    public void signInHandsBackTheAccountToken() throws Exception {
        Object account = signIn("tapstandinclient01", true).get(0);
        assertTrue(String.valueOf(account), account instanceof TapTapAccount);
        // A usable token needs both a kid and a MAC key.
        assertFalse(((TapTapAccount) account).getAccessToken().getKid().isEmpty());
        assertFalse(((TapTapAccount) account).getAccessToken().getMacKey().isEmpty());
    }

    @Test
    public void refusedSignInAndClosedPageReachTheCaller() throws Exception {
        Object refused = signIn("unregistered", true).get(0);
        assertEquals("invalid_client", ((TapTapException) refused).getMessage());
        assertEquals("cancel", signIn("tapstandinclient01", false).get(0));
    }

    @Test
    public void updateFromOneSDKOffersTheLatestReleaseWithItsSession() throws Exception {
        Activity game = OneSDKTest.start().get();
        final List<String> answers = new ArrayList<>();
        IOneSDKListener listener = (code, msg) -> answers.add(code + " " + msg);
        // The first call must show the update dialog offering "更新".
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("evdavan_updateGameInTapTap", null, listener);
        await(() -> OneSDKTest.dialogWith("更新") != null);
        // the release that the TapTap service reported, with its developer
        assertNotNull(OneSDKTest.dialogWith("示例开发商 版本号: 1.1.0\n新版本 1.1.0"));
        OneSDKTest.click(OneSDKTest.dialogWith("更新"), "更新");
        // The session id is read only after the click, because the download link the game opens
        // carries it as sid.
        String sessionId = UpdateTracker.sessionId;
        assertFalse(sessionId.isEmpty());
        assertEquals(StandInServer.BASE + "/download/game-2.apk?sid=" + sessionId,
                shadowOf(game).getNextStartedActivity().getDataString());

        // A second check is answered with cancel. The listener ends up holding only that answer,
        // so accepting the update reported nothing to it.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("evdavan_updateGameInTapTap", null, listener);
        await(() -> OneSDKTest.dialogWith("取消") != null);
        OneSDKTest.click(OneSDKTest.dialogWith("取消"), "取消");
        assertEquals("[-1 取消更新]", answers.toString());
    }

    @Test
    public void failedUpdateCheckOffersRetryAndCancel() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // An unregistered client makes the update check fail, which shows the error dialog.
        TapTapSdk.init(game, new TapTapSdkOptions("unregistered", "token", 0));
        final List<String> calls = new ArrayList<>();
        TapTapUpdateCallback callback = () -> calls.add("cancel");
        TapTapUpdate.updateGame(game, callback);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.update_error_dialog_retry).performClick();
        // Retry checks again, which fails again: a new error dialog, and no cancel yet.
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isShowing());
        assertTrue(calls.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.update_error_dialog_cancel).performClick();
        await(() -> !calls.isEmpty());
        assertEquals("[cancel]", calls.toString());
        // Puts the registered client back, so SDK state left by this test does not keep the
        // refused one.
        TapTapSdk.init(game, new TapTapSdkOptions("tapstandinclient01", "token", 0));
    }

    @Test
    public void gidNeedsItsIdAndUpdateResultFillsDefaultsAndSession() {
        // The unknown key "x" is skipped, and the decoded Gid compares equal by value.
        assertEquals(new Gid("g-1"), TapJson.INSTANCE.getJson().decodeFromString(Gid.Companion.serializer(), "{\"id\":\"g-1\",\"x\":1}"));
        try {
            // A Gid without id must fail to decode rather than come back with a default.
            TapJson.INSTANCE.getJson().decodeFromString(Gid.Companion.serializer(), "{}");
            throw new AssertionError("a Gid without id decoded");
        } catch (SerializationException expected) {
        }
        ForceUpdateResult result = TapJson.INSTANCE.getJson().decodeFromString(ForceUpdateResult.Companion.serializer(),
                "{\"developer_name\":\"Dev\",\"update_url\":\"u?s={sid}\",\"download\":{\"version_name\":\"2.0\",\"url\":\"d?s={SID}\"}}");
        // App info is the developer name, " 版本号: ", then the download's version name, e.g. "Dev
        // 版本号: 2.0".
        assertEquals("Dev 版本号: 2.0", result.getAppInfo());
        // Absent fields take defaults: update type 0 and an empty force-update version name.
        assertEquals(0, result.getUpdateType());
        assertEquals("", result.getForceUpdateInfo().getVersionName());
        // The session id is static, so it is saved here and restored afterwards for the other
        // tests.
        String session = UpdateTracker.sessionId;
        UpdateTracker.sessionId = "S1";
        // Both {sid} and {SID} are replaced, in the update URL and in the download URL.
        result.updateSessionId();
        assertEquals("u?s=S1", result.getUpdateUrl());
        assertEquals("d?s=S1", result.getDownload().getUrl());
        UpdateTracker.sessionId = session;
    }
}
