package com.brimemex.tzyxmznew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

/** Launch and consent gate; the il2cpp cache purge. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Agreeing installs TZ_CrashHandler as the process-wide default; it is put back after each
     * test.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void forgetConsent() throws Exception {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        resetConsent();
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /** Consent lives in a static for the process; a new process starts without it. */
    static void resetConsent() throws Exception {
        // mAgree is a private static field, so it is reached by reflection and set with a null
        // target.
        Field agree = UserTermManager.class.getDeclaredField("mAgree");
        agree.setAccessible(true);
        agree.setBoolean(null, false);
    }

    static MainActivity launch() {
        // The intent a home screen sends; setup runs through resume, so the terms dialog is up on
        // return.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the terms dialog's button once, as a user would. */
    static void click(MainActivity activity, String button) {
        // Finds the button by resource name in the app's package; idling runs whatever the click
        // posted to the main looper.
        int id = activity.getResources().getIdentifier(button, "id", activity.getPackageName());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences consent(Context context) {
        // The file and key names must match what the app writes, or saved consent reads as absent.
        return context.getSharedPreferences("sp_fatigue_user_term_cache_file", Context.MODE_PRIVATE);
    }

    @Test
    public void agreeStartsUnityAndIsRemembered() throws Exception {
        MainActivity main = launch();
        // Nothing is started before consent.
        assertNull(shadowOf(main).getNextStartedActivity());
        // the packaged channel (9) agrees in one step, without the sharing page
        click(main, "lib_tip_serveTerms_agreeButton");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(consent(main).getBoolean("sp_fatigue_user_term_agree_key", false));
        // The crash handler is installed only once the user has agreed.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof TZ_CrashHandler);

        // The next process reads the saved consent and shows no terms.
        resetConsent();
        // Clearing the recorded dialogs lets a null latest dialog prove that no terms were shown.
        ShadowDialog.reset();
        MainActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeFinishes() {
        MainActivity main = launch();
        click(main, "lib_tip_serveTerms_disagreeButton");

        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // After a refusal, consent still reads as not given.
        assertFalse(consent(main).getBoolean("sp_fatigue_user_term_agree_key", false));
    }

    @Test
    public void cachePurgeOnVersionChangeOrLaunchCheckFlag() throws Exception {
        MainActivity main = launch();
        // The purge covers the il2cpp libs under files and the il2cpp data under external files;
        // the "<versionName>.ver" marker records a run of this version, and LaunchCheckFlag forces
        // one more purge.
        File libs = new File(main.getFilesDir(), "ScriptOnly/il2cpp/libs");
        File lib = new File(libs, "old.so");
        File external = new File(main.getExternalFilesDir(null), "il2cpp/data.bin");
        File marker = new File(libs, main.getAppVersionName() + ".ver");
        File flag = new File(main.getExternalFilesDir(null), "LaunchCheckFlag");
        SharedPreferences zx = main.getSharedPreferences("zx", Context.MODE_PRIVATE);

        // New version: no marker yet.
        write(lib);
        write(external);
        // A version change removes VERSION from "zx"; a purge forced by the flag keeps it.
        zx.edit().putString("VERSION", "1.0").commit();
        main.checkFirstRunDeleteCache();
        assertFalse(lib.exists());
        assertFalse(external.exists());
        assertTrue(marker.exists());
        assertFalse(zx.contains("VERSION"));

        // Same version: the cache stays.
        write(lib);
        // The marker from the purge above is now present, so nothing is deleted.
        main.checkFirstRunDeleteCache();
        assertTrue(lib.exists());

        // Same version with LaunchCheckFlag: wiped again, the flag is used up.
        write(flag);
        zx.edit().putString("VERSION", "1.0").commit();
        main.checkFirstRunDeleteCache();
        assertFalse(lib.exists());
        assertTrue(marker.exists());
        assertFalse(flag.exists());
        assertTrue(zx.contains("VERSION"));
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        // createNewFile returns false for an existing file, so a second write of the same path
        // still passes.
        assertTrue(file.createNewFile() || file.exists());
    }
}
