package com.tortatix.permission.newapi;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private static final String[] TIPS = {"需要相机", "请允许相机", "请在设置中打开相机"};

    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The callback's three lists, in order: granted, pending, denied.
     */
    private List<String>[] result;

    @SuppressWarnings("unchecked")
    private PermissionSupportActivity request() {
        // The value is the label the dialog shows; firstAskThenGranted checks that the message
        // contains it.
        LinkedHashMap<String, String> perms = new LinkedHashMap<>();
        perms.put(Manifest.permission.CAMERA, "相机");
        PermissionUtil.requestPermission(game, true, TIPS, perms, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> granted, List<String> pending, List<String> denied) {
                result = new List[]{granted, pending, denied};
            }
        });
        // requestPermission only starts PermissionSupportActivity. The test builds that activity
        // from the recorded intent.
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionSupportActivity.class, started).setup().get();
    }

    private static void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // The click posts its work to the main looper, and idling runs it before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers every permission of the screen's last request with the same result, under that
     * request's code.
     */
    private static void answer(Activity screen, int grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void firstAskThenGranted() {
        PermissionSupportActivity screen = request();
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("相机"));
        click(DialogInterface.BUTTON_POSITIVE);
        // The grant is recorded in the app first, so a later check of the permission agrees with
        // the granted answer.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(screen, PackageManager.PERMISSION_GRANTED);

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), result[0]);
        assertTrue(screen.isFinishing());
        // Once the callback has run, no request is left pending.
        assertTrue(PermissionUtil.pendingRequests.isEmpty());
    }

    @Test
    public void deniedOnceIsAskedAgainThenCancelled() {
        PermissionSupportActivity screen = request();
        click(DialogInterface.BUTTON_POSITIVE);
        // A rationale of true marks an ordinary denial rather than "don't ask again", so the
        // screen asks a second time.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answer(screen, PackageManager.PERMISSION_DENIED);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        answer(screen, PackageManager.PERMISSION_DENIED);
        // Cancelling after the second denial reports the camera as pending, not denied.
        click(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), result[1]);
        assertTrue(result[0].isEmpty());
    }

    @Test
    public void permanentlyDeniedGoesToSettingsAndBack() {
        PermissionSupportActivity screen = request();
        click(DialogInterface.BUTTON_POSITIVE);
        // With no rationale set, the denial counts as permanent, so the positive button opens the
        // app settings.
        answer(screen, PackageManager.PERMISSION_DENIED);
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The settings screen's result code is ignored; the permission is checked again. It was
        // granted there, so it comes back granted with nothing denied.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), result[0]);
        assertTrue(result[2].isEmpty());
        assertTrue(screen.isFinishing());
    }
}
