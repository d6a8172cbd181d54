package com.wellevia.dfga.sdk.core.generate;

import android.os.Process;

import com.wellevia.dfga.sdk.core.event.base.BaseEvent;
import com.wellevia.dfga.sdk.manager.SdkInitializer;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.concurrent.BlockingQueue;

/**
 * Provides a thread for processing a queue of {@link BaseEvent}s.
 */
public class EventDispatcher extends Thread {

    /**
     * The queue of requests to service.
     */
    private final BlockingQueue queue;

    /**
     * Used for telling us to die.
     */
    private volatile boolean stopped = false;

    /**
     * Counts waits across the whole thread life and is never reset, so the limited wait happens
     * only once.
     */
    private int waitedTimes = 0;

    /**
     * Creates a new generate event dispatcher.
     */
    public EventDispatcher(BlockingQueue queue) {
        this.queue = queue;

    }

    /**
     * Forces this dispatcher to quit immediately.  If any requests are still in
     * the queue, they are not guaranteed to be processed.
     */
    public void stopDispatching() {
        stopped = true;
        interrupt();
    }

    /**
     * Several dispatchers share one queue, so events with the same priority may finish out of
     * order.
     */
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            try {
                boolean hasFinishedInit = SdkInitializer.isInitComplete();
                Logger.w("GenerateEventDispatcher", "hasFinishedInit: " + hasFinishedInit + ", waitedTimes:" + waitedTimes);
                // Waits at most four times 500 ms, about 2 seconds, for init. After that, events
                // are handled even if init is still not complete.
                if (!hasFinishedInit) {
                    // 说明 没有finish init,
                    // 只执行最多2秒
                    if (waitedTimes < 4) {
                        waitedTimes++;
                        // 暂停500毫秒后，继续等待
                        Thread.sleep(500);
                        continue;
                    }
                }
                // Get a request from the queue. Blocks until
                // data is available to process.
                final BaseEvent request = (BaseEvent) queue.take();
                // An unchecked exception here ends this dispatcher thread, and finish is then not
                // called for that event.
                request.completeEvent2();
                request.finish("finished");

            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (stopped) {
                    // An interrupt without stopDispatching is ignored and the loop goes on.
                    return;
                }
            }
        }

    }


}
