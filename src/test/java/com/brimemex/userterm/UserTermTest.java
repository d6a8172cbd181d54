package com.brimemex.userterm;

import static com.brimemex.fatigue.Compliance.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimemex.fatigue.Compliance;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.callback.IExtensionCallback;
import com.brimemex.userterm.ui.WebViewDialog;
import com.wellevia.dfga.sdk.manager.FlagManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** User terms: the consent dialog, agreeing for the game, the compliance page, data collection. */
@RunWith(RobolectricTestRunner.class)
public class UserTermTest {
    private final List<String> game = new ArrayList<>();
    private final IExtensionCallback.IUserTermCallback callback = new IExtensionCallback.IUserTermCallback() {
        @Override
        public void agree() {
            game.add("agree");
        }

        @Override
        public void disagree() {
            game.add("disagree");
        }
    };

    /** Consent lives in a static for the process; each test is a new process. */
    @Before
    public void newProcess() throws Exception {
        // Only the static flag is reset. The consent saved in SharedPreferences stays, which the
        // second open in the first test relies on.
        Field agreed = UserTermManager.class.getDeclaredField("agreed");
        agreed.setAccessible(true);
        agreed.setBoolean(null, false);
    }

    /**
     * Ids are looked up by resource name in the dialog's package, so the test needs no R class.
     */
    private static View view(Dialog dialog, String name) {
        Context context = dialog.getContext();
        return dialog.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    private static void click(Dialog dialog, String name) {
        view(dialog, name).performClick();
        // Runs what the click posted before the next assertion looks at the dialog.
        idle();
    }

    private static String text(Dialog dialog, String name) {
        return ((TextView) view(dialog, name)).getText().toString();
    }

    private static boolean agreedOnDisk(Context context) {
        return context.getSharedPreferences("sp_fatigue_user_term_cache_file", Context.MODE_PRIVATE)
                .getBoolean("sp_fatigue_user_term_agree_key", false);
    }

    @Test
    public void disagreeingTakesTwoTapsAgreeingIsRemembered() throws Exception {
        Activity activity = Compliance.start();
        OneFunctionSDK.extensionAPI().openUserTerm(activity, callback);
        idle();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(text(terms, "lib_tip_textview").contains("我们将收集您的手机号或电子邮箱地址"));

        // The first disagree keeps the dialog up and swaps its text for a second prompt. Agreeing
        // from there still counts.
        click(terms, "lib_tip_serveTerms_disagreeButton");
        assertTrue(terms.isShowing());
        assertTrue(text(terms, "lib_tip_textview").startsWith("收集个人信息为我们向您提供服务所必需"));
        click(terms, "lib_tip_serveTerms_agreeButton");
        assertFalse(terms.isShowing());
        assertTrue(agreedOnDisk(activity));

        // A later start finds the saved consent and shows nothing.
        newProcess();
        OneFunctionSDK.extensionAPI().openUserTerm(activity, callback);
        idle();
        // Two agrees: one from the button, and one from the reopen, which finds the saved consent
        // and shows no dialog.
        assertEquals(List.of("agree", "agree"), game);
        // The same instance means no new dialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() == terms);
    }

    @Test
    public void disagreeingTwiceIsReported() {
        Activity activity = Compliance.start();
        OneFunctionSDK.extensionAPI().openUserTerm(activity, false, callback);
        idle();
        Dialog terms = ShadowDialog.getLatestDialog();
        click(terms, "lib_tip_serveTerms_disagreeButton");
        // On this overload a second disagree closes the dialog. The game hears one disagree and
        // nothing is saved.
        click(terms, "lib_tip_serveTerms_disagreeButton");
        assertFalse(terms.isShowing());
        assertEquals(List.of("disagree"), game);
        assertFalse(agreedOnDisk(activity));
    }

    @Test
    public void agreeingForTheGameTurnsDataCollectionOnForGood() {
        Activity activity = Compliance.start();
        OneFunctionSDK.extensionAPI().disableDataCollect(activity);
        idle();
        assertFalse(FlagManager.getInstance().isEnabled());

        OneFunctionSDK.extensionAPI().agreeUserTerm();
        idle();
        assertTrue(FlagManager.getInstance().isEnabled());
        assertTrue(agreedOnDisk(activity));
        // Once the terms are agreed, disableDataCollect no longer turns collection off.
        OneFunctionSDK.extensionAPI().disableDataCollect(activity);
        idle();
        assertTrue(FlagManager.getInstance().isEnabled());
    }

    @Test
    public void theCompliancePageOpensInAWebView() {
        Activity activity = Compliance.start();
        OneFunctionSDK.extensionAPI().openComplianceOnWebView(activity);
        idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof WebViewDialog && page.isShowing());
        assertEquals("法律条款", text(page, "lib_tip_webview_title"));
        WebView web = (WebView) view(page, "lib_tip_webview");
        assertEquals("https://static.portal.example/www/protocolList.html", shadowOf(web).getLastLoadedUrl());

        // The back button closes the dialog rather than going back in the page.
        click(page, "lib_tip_webview_goback");
        assertFalse(page.isShowing());
    }
}
