/*
 * Estimates the frame rate on the main thread. A Choreographer frame callback re-posts itself
 * every frame and derives fps from the gap between consecutive frame timestamps. start and stop
 * toggle the callback, and getFps reads the latest value. getInstance creates the shared instance
 * lazily, without locking.
 */
package com.wellevia.dfga.sdk.utils;

import android.os.Looper;
import android.view.Choreographer;

public class FpsMonitor {

    private static FpsMonitor instance;

    private long fps = 0L;

    private long lastFrameTime;

    private Choreographer choreographer;

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (lastFrameTime != 0 && frameTimeNanos - lastFrameTime != 0) {
                // This is integer division of one second in nanoseconds by the frame gap, so a
                // 16,666,667 ns gap gives 59, not 60. The first frame after start only records its
                // time.
                fps = 1_000_000_000L / (frameTimeNanos - lastFrameTime);
            }
            lastFrameTime = frameTimeNanos;

            choreographer.postFrameCallback(this);
        }
    };

    public static FpsMonitor getInstance() {
        if (instance == null) {
            instance = new FpsMonitor();
        }
        return instance;
    }

    public void start() {
        // Only a main-thread call registers the callback, and a second start is ignored until stop
        // clears choreographer.
        if (Looper.getMainLooper() == Looper.myLooper() && choreographer == null) {
            choreographer = Choreographer.getInstance();
            choreographer.removeFrameCallback(frameCallback);
            choreographer.postFrameCallback(frameCallback);
        }
    }

    public void stop() {
        if (choreographer != null) {
            choreographer.removeFrameCallback(frameCallback);
            choreographer = null;
            lastFrameTime = 0L;
            fps = 0L;
        }
    }

    public long getFps() {
        return fps;
    }

    public void setFps(long fps) {
        this.fps = fps;
    }
}
