package com.tortatix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.tortatix.activity.bean.open.AlbumEditorInfo;
import com.wellevia.permission.newapi.PermissionSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/** Permissions check/request/settings; save an image to the album; album and image editor. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsAlbumTest {
    /** The start of a JPEG file (what the SDK looks at to name the type). */
    private static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16, 'J', 'F', 'I', 'F', 0};

    @Test
    public void checkRequestAndSettings() {
        Activity activity = ActTestSupport.startWithRole();
        // Type 11 is the camera, given the grant below. It reads -1 while not granted. An unknown
        // type (99) and a null activity both read -501.
        assertEquals(-1, ActivitySDK.getInstance().checkPermissionStatus(activity, 11));
        assertEquals(-501, ActivitySDK.getInstance().checkPermissionStatus(activity, 99));
        assertEquals(-501, ActivitySDK.getInstance().checkPermissionStatus(null, 10));

        // not granted yet: the permission screen is started for the microphone
        AtomicReference<String> result = new AtomicReference<>();
        // No answer is expected here. The request only starts the permission screen.
        ActivitySDK.getInstance().requestPermission(activity, 10, (type, code) -> result.set(type + " " + code));
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen);
        assertEquals(PermissionSupportActivity.class.getName(), screen.getComponent().getClassName());

        // granted: answered at once with 0
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A fresh activity, started without a role, checks and requests the camera once it is
        // granted.
        Activity other = ActTestSupport.start();
        shadowOf(other.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(0, ActivitySDK.getInstance().checkPermissionStatus(other, 11));
        ActivitySDK.getInstance().requestPermission(other, 11, (type, code) -> result.set(type + " " + code));
        ActTestSupport.idle();
        // A granted permission is answered with code 0 after the looper runs.
        assertEquals("11 0", result.get());

        // A null activity is answered at once, without running the looper, with -501.
        ActivitySDK.getInstance().requestPermission(null, 11, (type, code) -> result.set(type + " " + code));
        assertEquals("11 -501", result.get());

        ActivitySDK.getInstance().jumpToPermissionSetting(activity);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen is started for a result with request code 257 and the app-details
        // action.
        assertEquals(257, settings.requestCode);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
    }

    @Test
    public void saveImageToAlbum() {
        Activity activity = ActTestSupport.startWithRole();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AtomicReference<String> result = new AtomicReference<>();
        ActivitySDK.ISaveAlbumPhotoListener listener = new ActivitySDK.ISaveAlbumPhotoListener() {
            public void onSuccess() { result.set("ok"); }
            public void onFail(int code, String msg) { result.set(code + " " + msg); }
        };
        ActivitySDK.getInstance().saveImageToPhotoAlbum(activity, null, "", listener);
        // Missing image data is rejected synchronously with -502.
        assertEquals("-502 params illegal.", result.get());
        // Cleared so the await below waits for the save rather than returning the earlier failure.
        result.set(null);
        // A null file name is accepted. The save answers asynchronously, so the result is awaited.
        ActivitySDK.getInstance().saveImageToPhotoAlbum(activity, JPEG, null, listener);
        assertEquals("ok", ActTestSupport.await(result));
    }

    @Test
    public void imageEditorOpensTheAlbumCropScreen() {
        Activity activity = ActTestSupport.startWithRole();
        AtomicReference<String> result = new AtomicReference<>();
        ActivitySDK.IImageEditorListener listener = new ActivitySDK.IImageEditorListener() {
            public void onSuccess(byte[] data) { result.set("ok " + data.length); }
            public void onFail(int code, String msg) { result.set(code + " " + msg); }
        };
        ActivitySDK.getInstance().openImageEditWithImageData(activity, new AlbumEditorInfo.Builder().build(), listener);
        // A builder without image data fails at once with a -502 code.
        assertTrue(result.get(), result.get().startsWith("-502"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySDK.getInstance().openImageEditWithImageData(activity, new AlbumEditorInfo.Builder().setImageData(JPEG).build(), listener);
        // the editor is the album part's crop screen
        assertTrue(ActTestSupport.await(() -> {
            // peek leaves the intent queued, so repeated polls can look at it again.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("com.wellevia.album");
        }));
    }
}
