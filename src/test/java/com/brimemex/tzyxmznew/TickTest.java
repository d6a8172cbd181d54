package com.brimemex.tzyxmznew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.brimemex.tzyxmznew.downloads.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

/** Tick and keep-alive: TickReceiver, HelperService and DownloadService tick their tickable. */
@RunWith(RobolectricTestRunner.class)
public class TickTest {

    private static TickReceiver.Tickable counter(final AtomicInteger ticks) {
        return new TickReceiver.Tickable() {
            @Override
            public void tick() {
                ticks.incrementAndGet();
            }
        };
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s), until the counter passes the given value.
     * Ticks arrive without the test running anything, so a fixed wait would be either flaky or
     * slow.
     */
    private static void awaitMore(AtomicInteger ticks, int than) throws InterruptedException {
        for (int i = 0; i < 100 && ticks.get() <= than; i++) {
            Thread.sleep(20);
        }
        assertTrue(ticks.get() > than);
    }

    @Test
    public void tickReceiverAndDownloadKeepAlive() throws Exception {
        UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AtomicInteger ticks = new AtomicInteger();
        // The tickable is static, so it is set before Start and replaced below for the keep-alive.
        TickReceiver.SetTickable(counter(ticks));

        TickReceiver.Start();
        AlarmManager alarms = (AlarmManager) unity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        awaitMore(ticks, 0);

        int before = ticks.get();
        // Calling onReceive directly must tick at once, with no waiting, unlike the alarm path
        // above.
        new TickReceiver().onReceive(unity, new Intent(unity, TickReceiver.class));
        assertTrue(ticks.get() > before);

        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder)
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent());
        AtomicInteger keepAlive = new AtomicInteger();
        TickReceiver.SetTickable(counter(keepAlive));
        binder.startKeepAlive();
        // The counter starts at 0, so passing 1 needs at least two ticks: the keep-alive must
        // repeat, not fire once.
        awaitMore(keepAlive, 1);
        // Stopped here so its ticks do not run on after the test.
        binder.stopKeepAlive();
    }

    @Test
    public void helperServiceTicksInTheForeground() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        HelperService.SetTickable(counter(ticks));
        ServiceController<HelperService> helper = Robolectric.buildService(HelperService.class).create().startCommand(0, 1);

        assertNotNull(shadowOf(helper.get()).getLastForegroundNotification());
        awaitMore(ticks, 1);
        helper.destroy();
        // After destroy, one tick already under way may still land; the check allows that one and
        // no more.
        int stopped = ticks.get();
        Thread.sleep(300);
        assertTrue(ticks.get() <= stopped + 1);
    }
}
