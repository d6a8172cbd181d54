package com.wellevia.album;

import static com.wellevia.cos.StorageTestSupport.await;
import static com.wellevia.cos.StorageTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.bean.open.AlbumEditorInfo;
import com.tortatix.activity.callback.SendResultCallBack;
import com.wellevia.album.ui.CameraActivity;
import com.wellevia.album.ui.ImageCropActivity;
import com.wellevia.album.ui.ImageSelectorActivity;
import com.wellevia.cos.StorageTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** The album jobs as the game reaches them: the activity platform's album API. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
    private static File picture;
    private Activity activity;

    /** The device's media store: the one picture of the test. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, picture.getAbsolutePath(), "image/png", 300, 200, 0, picture.length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void start() throws Exception {
        activity = StorageTestSupport.startWithRole();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        picture = new File(activity.getCacheDir(), "shot.png");
        writePicture(new FileOutputStream(picture), 300, 200);
    }

    private static void writePicture(OutputStream out, int width, int height) throws Exception {
        try (OutputStream stream = out) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private <T extends Activity> T next(Class<T> type) {
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static SendResultCallBack into(final AtomicReference<String> result) {
        return new SendResultCallBack() {
            public void onSent(int status, String msg, String msgSeq) {
                result.set(status + " " + msg);
            }

            public void onFail(int status, String msg) {
                result.set("fail " + status + " " + msg);
            }
        };
    }

    @Test
    public void pickImagesReturnsThePickedPicture() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        AtomicReference<String> result = new AtomicReference<>();
        ActivitySDK.getInstance().albumAPI().openSelectAlbum(activity, into(result));
        ImageSelectorActivity picker = next(ImageSelectorActivity.class);
        GridView grid = picker.findViewById(R.id.image_grid_view);
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id._album_tv_finish).performClick();
        assertEquals("1 " + picture.getAbsolutePath(), await(result));
    }

    @Test
    public void cropGivesTheCentredFrameOfTheFirstRatio() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        ActivitySDK.getInstance().albumAPI().openImageEditWithImageData(activity,
                new AlbumEditorInfo.Builder().setImagePath(picture.getAbsolutePath()).build(), new ActivitySDK.IImageEditorListener() {
                    public void onSuccess(byte[] imageData) {
                        result.set(imageData);
                    }

                    public void onFail(int code, String msg) {
                        result.set("fail " + code + " " + msg);
                    }
                });
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null && result.get() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(null, result.get());
        ImageCropActivity crop = next(ImageCropActivity.class);
        crop.findViewById(R.id._album_tv_finish).performClick();
        Object got = await(result);
        assertTrue(String.valueOf(got), got instanceof byte[]);
        Bitmap square = BitmapFactory.decodeByteArray((byte[]) got, 0, ((byte[]) got).length);
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
    }

    @Test
    public void cameraPhotoIsCroppedAndReturnedThoughTheScreenIsRecreatedMeanwhile() throws Exception {
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        AtomicReference<String> result = new AtomicReference<>();
        ActivitySDK.getInstance().albumAPI().openCamera(activity, into(result));
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class, opened).setup();
        Activity camera = screen.get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo where the album's file provider points it
        writePicture(new FileOutputStream(new File(new File(camera.getCacheDir(), "album_camera"), output.getLastPathSegment())), 120, 160);
        // the system destroys the screen while the camera app is in front, and recreates it on return
        Bundle state = new Bundle();
        screen.pause().stop().saveInstanceState(state).destroy();
        camera = Robolectric.buildActivity(CameraActivity.class, opened).setup(state).get();
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

        ImageCropActivity crop = next(ImageCropActivity.class);
        crop.findViewById(R.id._album_tv_finish).performClick();
        String got = await(result);
        assertTrue(got, got.startsWith("1 ") && got.contains("album_crop_"));
    }
}
