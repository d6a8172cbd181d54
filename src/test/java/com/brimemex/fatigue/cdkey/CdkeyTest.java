package com.brimemex.fatigue.cdkey;

import static com.brimemex.fatigue.Compliance.await;
import static com.brimemex.fatigue.Compliance.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.fatigue.Compliance;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.callback.IExtensionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ComplianceRoutes;

/** The activation code dialog. */
@RunWith(RobolectricTestRunner.class)
public class CdkeyTest {
    /**
     * Callbacks can come from the network threads, so the list is copy-on-write.
     */
    private final List<String> game = new CopyOnWriteArrayList<>();
    private Activity activity;

    private void open(Activity activity) {
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, new IExtensionCallback.IOpenCdkeyCetifyCallback() {
            @Override
            public void cdkeyPass(int code, String message) {
                game.add("pass " + code + " " + message);
            }

            @Override
            public void cdkeyFail(int code, String message) {
                game.add("fail " + code + " " + message);
            }
        });
    }

    /**
     * Ids are resolved by name at run time; an unknown name gives id 0, and findViewById then
     * returns null.
     */
    private static View view(Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    /** Opens the dialog for a new account and waits for it to ask for a code. */
    private Dialog openForNewAccount() {
        activity = Compliance.start();
        Compliance.login();
        open(activity);
        // The title text must match, so another dialog that shows first does not end the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && view(ShadowDialog.getLatestDialog(), "lib_fatigue_cdkey_title") != null
                && "填写激活码".equals(((TextView) view(ShadowDialog.getLatestDialog(), "lib_fatigue_cdkey_title")).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog dialog, String code) {
        ((EditText) view(dialog, "lib_fatigue_cdkey_input_edit")).setText(code);
        view(dialog, "lib_fatigue_cdkey_confirm_button").performClick();
        // The click's work is posted to the main looper, and idle lets it run.
        idle();
    }

    @Test
    public void anAccountIsActivatedOnceWithAValidCode() {
        Dialog dialog = openForNewAccount();
        enter(dialog, "NOTACODE");
        // The invalid code fails through the callback while the dialog stays open for a second
        // try.
        await(() -> game.size() == 1);
        enter(dialog, ComplianceRoutes.ACTIVATION_CODES.get(0));
        await(() -> game.size() == 2);
        assertFalse(dialog.isShowing());

        // The pass is kept: opening again answers at once.
        open(activity);
        // One idle is enough here because the assertion expects no server round trip.
        idle();
        assertEquals(List.of("fail 20001 激活码无效，请检查后重新输入", "pass 0 激活成功", "pass 0 激活成功"), game);
    }

    @Test
    public void closingTheDialogCancels() {
        Dialog dialog = openForNewAccount();
        view(dialog, "lib_fatigue_cdkey_close").performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Closing reports through cdkeyFail; there is no separate cancel callback.
        assertEquals(List.of("fail -1000 激活过程已取消，请稍后重试。"), game);
    }
}
