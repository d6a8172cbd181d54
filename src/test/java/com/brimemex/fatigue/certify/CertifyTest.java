package com.brimemex.fatigue.certify;

import static com.brimemex.fatigue.Compliance.await;
import static com.brimemex.fatigue.Compliance.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.brimemex.fatigue.Compliance;
import com.brimemex.fatigue.open.FatigueManagerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Real-name status and certification through the fatigue module's own dialog. */
@RunWith(RobolectricTestRunner.class)
public class CertifyTest {
    /**
     * Used for every successful submission; the bad-input test changes only its last character.
     */
    private static final String ID_NUMBER = "11010519491231002X";
    private final List<String> game = new CopyOnWriteArrayList<>();

    private void certifyInfo(Activity activity, String user, int channel) {
        // Results are recorded as "<status> <info>" in the game list.
        FatigueManagerApi.INSTANCE.getCertifyInfo(activity, user, channel, (status, info) -> game.add(status + " " + info));
    }

    private Dialog openDialog(Activity activity, String user, String token) {
        // Channel 1; the callback records "intent <code>".
        FatigueManagerApi.INSTANCE.setCertifyIntent(activity, user, 1, token, code -> game.add("intent " + code));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * With text, fills the EditText; with null, clicks the view and runs the main looper.
     */
    private static void view(Dialog dialog, String name, String text) {
        int id = dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
        if (text != null) {
            ((EditText) dialog.findViewById(id)).setText(text);
        } else {
            dialog.findViewById(id).performClick();
            idle();
        }
    }

    /** Fills and submits the input dialog, then confirms in the dialog that follows. */
    private static void submit(Dialog input, String name, String idNumber) {
        view(input, "lib_certify_input_name_edit", name);
        view(input, "lib_certify_input_card_num_edit", idNumber);
        view(input, "lib_certify_input_confirm_button", null);
        // After the input's confirm click, the confirmation is the latest dialog.
        view(ShadowDialog.getLatestDialog(), "lib_certify_positiveButton", null);
    }

    @Test
    public void aGuestCertifiesInTheDialogAndIsThenVerified() {
        Activity activity = Compliance.startChannelOne(Compliance.APP_KEY, game);
        String user = Compliance.newUser();
        certifyInfo(activity, user, 1);
        // A user the server has not seen starts out uncertified.
        await(() -> game.contains("0 用户未实名"));

        Dialog input = openDialog(activity, user, "token-" + user);
        submit(input, "张三", ID_NUMBER);
        await(() -> game.contains("intent 0"));
        assertFalse(input.isShowing());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // Success also sets the real-user flag in the shared base info.
        assertEquals(1, FatigueManagerApi.INSTANCE.getFatigueManageBaseInfo().getRealUser());

        certifyInfo(activity, user, 1);
        await(() -> game.contains("1 用户已实名"));
    }

    @Test
    public void badInputIsCheckedBeforeAndByTheServer() {
        Activity activity = Compliance.startChannelOne(Compliance.APP_KEY, game);
        String user = Compliance.newUser();
        Dialog input = openDialog(activity, user, "token-" + user);

        // A name with letters never leaves the phone.
        view(input, "lib_certify_input_name_edit", "Zhang");
        view(input, "lib_certify_input_confirm_button", null);
        // The input dialog is still the latest, so no confirmation dialog opened.
        assertSame(input, ShadowDialog.getLatestDialog());
        assertEquals("姓名输入格式错误，请重新填写", ShadowToast.getTextOfLatestToast());

        // A number whose check digit is wrong is refused by the server; the dialog stays, emptied.
        submit(input, "张三", "110105194912310021");
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) input.findViewById(input.getContext().getResources()
                .getIdentifier("lib_certify_input_card_num_edit", "id", activity.getPackageName()))).getText().toString());
        // Bad input fires no callback, so the list stays empty.
        assertEquals(List.of(), game);
    }

    @Test
    public void anExpiredLoginClosesTheDialog() {
        Activity activity = Compliance.startChannelOne(Compliance.APP_KEY, game);
        String user = Compliance.newUser();
        // With an empty token the login is rejected: intent code 1, and the dialog closes.
        Dialog input = openDialog(activity, user, "");
        submit(input, "张三", ID_NUMBER);
        await(() -> game.contains("intent 1"));
        assertFalse(input.isShowing());
    }

    @Test
    public void channelNineAsksTheChannelForTheRealNameStatus() {
        // In a channel-9 build the server leaves real name to the channel (OneSDK), not the dialog.
        Activity activity = Compliance.start();
        Dialog before = ShadowDialog.getLatestDialog();
        // Without startChannelOne the fatigue module is not set up for channel 1, and channel 9
        // must neither report a verified status nor open a dialog.
        certifyInfo(activity, Compliance.newUser(), 9);
        await(() -> !game.isEmpty());
        assertFalse(game.get(0).endsWith("用户已实名"));
        // No new dialog means the certify dialog was never shown.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
