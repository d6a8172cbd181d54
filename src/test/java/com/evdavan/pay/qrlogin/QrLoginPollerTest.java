package com.evdavan.pay.qrlogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** Following a login QR code shown on a PC or simulator until someone scans it, or it expires. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginPollerTest {

    @Test
    public void anUnscannedLoginCodeIsWaitingUntilItExpiresAndThenPollingStops() throws Exception {
        StandInServer.start();
        ShadowChoreographer.setPaused(true);
        Application context = RuntimeEnvironment.getApplication();
        List<QrLoginPoller.LoginState> states = new CopyOnWriteArrayList<>();
        // As the account SDK's QR login page does once its code is shown.
        QrLoginPoller poller = new QrLoginPoller(context, 0);
        poller.setListener((state, result) -> states.add(state));
        // A code made almost 3 minutes ago (the value carries the time it was made).
        poller.pollLoginStatus(context, "one_login_1001_" + (System.currentTimeMillis() - 178000L));

        // Up to 1000 rounds: each runs what is due, moves the clock 3 s if a poll is scheduled,
        // then sleeps 20 ms so replies from other threads can arrive. A code made 178000 ms (2 min
        // 58 s) ago should expire within a round or two.
        for (int i = 0; i < 1000 && !states.contains(QrLoginPoller.LoginState.EXPIRED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Zero means nothing is queued, so the clock is left alone.
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            Thread.sleep(20);
        }
        // Exactly one WAITING before EXPIRED; a repeated WAITING would fail here.
        assertEquals(Arrays.asList(QrLoginPoller.LoginState.WAITING, QrLoginPoller.LoginState.EXPIRED), states);
        // Nothing left on the main looper: polling stopped after EXPIRED.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
