package com.wellevia.permission.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.wellevia.permission.newapi.PermissionSupportActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnePermissionUtilTest {

    /**
     * A new resumed activity per test, since JUnit makes a new instance for each test method.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private final OnePermissionListener listener = new OnePermissionListener() {
        @Override
        public void onPermissionResult(String permission, boolean granted) {
            results.add(permission + "=" + granted);
        }
    };

    /** The next start of the permission screen (the system's own permission requests skipped). */
    private Intent nextScreenIntent() {
        // Skips any other started activities. Returns null when no permission screen was started.
        for (Intent started = shadowOf(game).getNextStartedActivity(); started != null;
                started = shadowOf(game).getNextStartedActivity()) {
            if (started.getComponent() != null
                    && PermissionSupportActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private PermissionSupportActivity nextScreen() {
        return Robolectric.buildActivity(PermissionSupportActivity.class, nextScreenIntent()).setup().get();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Idling runs the click's posted work, such as the system request or the next dialog.
     */
    private static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the system's answer. Permissions are granted in the application first so
     * checkSelfPermission agrees afterwards, then every requested permission gets the same result.
     */
    private static void answer(Activity screen, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (grant) {
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void requestShowsTheConfiguredTipsAndReportsTheGrant() {
        OnePermissionUtil.requestPermission(game, Manifest.permission.CAMERA, listener);
        PermissionSupportActivity screen = nextScreen();
        // With no tips passed, the message and button text come from the configured tips for the
        // permission.
        assertEquals("需要相机权限，用于扫码和拍照", shadowOf(dialog()).getMessage().toString());
        assertEquals("确定", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        answer(screen, true);

        assertEquals("[android.permission.CAMERA=true]", results.toString());
        assertTrue(screen.isFinishing());
        assertTrue(OnePermissionUtil.checkSelfPermission(game, Manifest.permission.CAMERA));
    }

    @Test
    public void permanentDenialOffersSettingsAndCancelReportsDenied() {
        // Only the third tip is given; it is shown after the request is denied.
        OnePermissionUtil.requestPermission(game, Manifest.permission.CAMERA, new String[]{"", "", "去设置里打开相机"}, listener);
        PermissionSupportActivity screen = nextScreen();
        click(DialogInterface.BUTTON_POSITIVE);
        answer(screen, false);

        assertEquals("去设置里打开相机", shadowOf(dialog()).getMessage().toString());
        assertEquals("去设置", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancelling the settings offer reports the permission as denied.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[android.permission.CAMERA=false]", results.toString());
        assertFalse(OnePermissionUtil.checkSelfPermission(game, Manifest.permission.CAMERA));
    }

    @Test
    public void requestsOfOneActivityAreAnsweredOneAtATime() {
        OnePermissionUtil.requestPermission(game, Manifest.permission.CAMERA, listener);
        // The second request waits: no second screen starts until the first is answered.
        OnePermissionUtil.requestPermission(game, Manifest.permission.RECORD_AUDIO, listener);
        PermissionSupportActivity first = nextScreen();
        assertNull(nextScreenIntent());

        click(DialogInterface.BUTTON_POSITIVE);
        answer(first, true);
        PermissionSupportActivity second = nextScreen();
        click(DialogInterface.BUTTON_POSITIVE);
        answer(second, true);
        assertEquals("[android.permission.CAMERA=true, android.permission.RECORD_AUDIO=true]", results.toString());

        // Already granted: answered at once, without a screen.
        OnePermissionUtil.requestPermission(game, Manifest.permission.CAMERA, listener);
        assertNull(nextScreenIntent());
        // The already-granted answer is added at once, making three results.
        assertEquals(3, results.size());
    }

    @Test
    public void clipboardIsAskedOnceUntilClosed() {
        // Starts from the closed state, so the first request shows the dialog.
        OnePermissionUtil.closeClipboardPermission(game);
        assertFalse(OnePermissionUtil.checkSelfPermission(game, OnePermissionName.CLIPBOARD));
        OnePermissionUtil.requestPermission(game, OnePermissionName.CLIPBOARD, listener);
        assertEquals("是否允许游戏读取剪贴板中的兑换码和邀请码？", shadowOf(dialog()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // After one positive answer the clipboard is not asked again; the second request reports
        // true at once.
        OnePermissionUtil.requestPermission(game, OnePermissionName.CLIPBOARD, listener);

        assertEquals("[android.permission.CLIPBOARD=true, android.permission.CLIPBOARD=true]", results.toString());
        assertTrue(OnePermissionUtil.checkSelfPermission(game, OnePermissionName.CLIPBOARD));
        OnePermissionUtil.closeClipboardPermission(game);
        assertFalse(OnePermissionUtil.checkSelfPermission(game, OnePermissionName.CLIPBOARD));
    }

    @Test
    public void gamePermissionListAndAppSettings() throws Exception {
        // each game id gets its own list: "" for an id the file does not know
        assertEquals("", OnePermissionUtil.getPermissions(game, "9999"));
        // Game 1001 has three entries in order: camera, microphone and clipboard. A null id gives
        // "".
        JSONArray list = new JSONArray(OnePermissionUtil.getPermissions(game, "1001"));
        assertEquals(3, list.length());
        assertEquals("camera", list.getJSONObject(0).getString("id"));
        assertEquals("麦克风", list.getJSONObject(1).getString("title"));
        assertEquals("clipboard", list.getJSONObject(2).getString("id"));
        assertEquals("", OnePermissionUtil.getPermissions(game, null));

        // Opens this app's details page through a "package:" URI.
        OnePermissionUtil.openApplicationSettings(game);
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
    }
}
