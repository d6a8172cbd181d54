package com.brimemex.tzyxmznew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ShellRoutes;
import standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** Crash capture after consent and the crash upload. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    /**
     * Saved before each test and put back after it, because agreeing to the terms installs
     * TZ_CrashHandler as the process-wide default.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void start() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // As on Android, the runtime's own handler is the default before the app installs its own
        // (an SDK's handler left by another test would end this JVM).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        StandInServer.start();
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    @Test
    public void crashAfterConsentIsWrittenAndUploadedAtTheNextStart() throws Exception {
        MainActivity main = LaunchTest.launch();
        LaunchTest.click(main, "lib_tip_serveTerms_agreeButton");

        // The uncaught throw goes to the default handler on the dying thread, and join waits for
        // that, so the crash file exists by the next line.
        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("game thread died");
            }
        });
        game.start();
        game.join();

        // Exactly one crash file is expected here, so any other file left in this directory breaks
        // the count.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + main.getPackageName() + "/files/crash");
        File[] crashes = dir.listFiles();
        assertEquals(1, crashes.length);
        byte[] dump = Files.readAllBytes(crashes[0].toPath());
        assertTrue(new String(dump, "UTF-8").contains("game thread died"));

        // The next start, after consent, uploads it and removes it.
        LaunchTest.launch();
        // The upload runs off the test thread: this waits up to 100 × 20 ms = 2 s for the file to
        // go.
        for (int i = 0; i < 100 && crashes[0].exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(crashes[0].exists());
        // Uploads are kept by file name, and the stored bytes must equal the dump byte for byte.
        assertNotNull(ShellRoutes.CRASH_UPLOADS.get(crashes[0].getName()));
        assertArrayEquals(dump, ShellRoutes.CRASH_UPLOADS.get(crashes[0].getName()));
    }

    @Test
    public void refusedUploadReportsFailure() throws Exception {
        // One empty crash file, an upload the server refuses; getResult is read only after join,
        // once the thread has finished.
        HashMap<String, byte[]> files = new HashMap<>();
        files.put("Crash_AOS_empty.Crash", new byte[0]);
        PostCrashReportFiles post = new PostCrashReportFiles(files);
        post.start();
        post.join();
        assertFalse(post.getResult());
    }
}
