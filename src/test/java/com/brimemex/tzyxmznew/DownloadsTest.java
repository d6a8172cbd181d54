package com.brimemex.tzyxmznew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brimemex.tzyxmznew.downloads.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import java.io.File;
import java.nio.file.Files;

/** Downloads through DownloadService's binder from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private DownloadService.DownloadBinder binder;
    private File dir;

    @Before
    public void bind() {
        StandInServer.start();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        binder = (DownloadService.DownloadBinder) service.onBind(new Intent());
        dir = service.getCacheDir();
    }

    /**
     * Status 0 means still running; this waits up to 100 × 50 ms = 5 s, then returns whatever
     * status stands (1 done, 2 failed).
     */
    private int finish(int handle) throws InterruptedException {
        for (int i = 0; i < 100 && binder.getStatus(handle) == 0; i++) {
            Thread.sleep(50);
        }
        return binder.getStatus(handle);
    }

    @Test
    public void downloadsAFile() throws Exception {
        File file = new File(dir, "patch/a.bin");
        // The path gives the size, then the name: 300000 bytes; the patch directory is not created
        // here beforehand.
        int handle = binder.startDownload(StandInServer.BASE + "/download/300000/a.bin", file.getPath());
        assertEquals(1, finish(handle));

        assertEquals(1.0f, binder.getProgress(handle), 0f);
        assertEquals(300000f, binder.getDoneSize(handle), 0f);
        assertEquals(300000f, binder.getTotalSize(handle), 0f);
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(300000, bytes.length);
        // Served byte i is i % 251, so the last one, at 299999, is 54.
        assertEquals((byte) (299999 % 251), bytes[299999]);
    }

    @Test
    public void errorsAndCancel() throws Exception {
        // "none" in place of a size gets a 404, which must show up in getError.
        int missing = binder.startDownload(StandInServer.BASE + "/download/none/b.bin", new File(dir, "b.bin").getPath());
        assertEquals(2, finish(missing));
        assertTrue(binder.getError(missing).contains("HTTP 404"));

        int big = binder.startDownload(StandInServer.BASE + "/download/5000000/c.bin", new File(dir, "c.bin").getPath());
        // Cancelled straight after start: status is 2 at once, with no wait, and the handle then
        // reads as having no task and zero progress.
        binder.cancelDownload(big);
        assertEquals(2, binder.getStatus(big));
        assertEquals("no Download Task", binder.getError(big));
        assertEquals(0f, binder.getProgress(big), 0f);
    }
}
