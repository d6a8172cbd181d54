package com.wellevia.dfga.sdk.core.generate;

import com.wellevia.dfga.sdk.core.event.base.BaseEvent;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 事件请求队列
 */
public class EventScheduler {

    /**
     * Number of generate event dispatcher threads to start.
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 2;

    /**
     * The set of all requests currently being processed by this scheduler. A
     * Request will be in this set if it is waiting in any queue or currently
     * being processed by any dispatcher.
     */
    private final Set activeEvents = new HashSet();

    /**
     * The queue of current requests.
     */
    private final PriorityBlockingQueue eventQueue = new PriorityBlockingQueue();

    /**
     * The queue of generate event dispatchers.
     */
    private EventDispatcher[] dispatchers;

    /**
     * Sequence number of events. Used for enforcing FIFO order of requests with the same priority level.
     */
    private AtomicInteger sequenceCounter = new AtomicInteger();

    /**
     * Creates the worker pool. Processing will not begin until {@link #startDispatchers()} is called.
     */
    public EventScheduler() {
        this(DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    /**
     * Creates the worker pool. Processing will not begin until {@link #startDispatchers()} is called.
     *
     * @param dispatcherCount number of generate event dispatcher threads to create
     */
    public EventScheduler(int dispatcherCount) {
        // Threads are created only by startDispatchers, and a count of 0 means nothing is ever
        // handled.
        this.dispatchers = new EventDispatcher[dispatcherCount];
    }

    /**
     * Gets a sequence number.
     */
    public int nextSequence() {
        // Starts at 1. After Integer.MAX_VALUE it wraps to negative values, which breaks FIFO
        // order for ties.
        return sequenceCounter.incrementAndGet();
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void startDispatchers() {
        // Make sure any currently running dispatchers are stopped.
        stopDispatchers();

        // Create dispatchers (and corresponding threads) up to the pool
        // size.
        for (int i = 0; i < dispatchers.length; i++) {
            EventDispatcher networkDispatcher = new EventDispatcher(eventQueue);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * Stops generate event dispatchers.
     */
    public void stopDispatchers() {
        for (int i = 0; i < dispatchers.length; i++) {
            if (dispatchers[i] != null) {
                dispatchers[i].stopDispatching();
            }
        }
    }

    /**
     * Generate a event for this queue. Returns the same request if the
     * event was added.
     */
    public BaseEvent schedule(BaseEvent event) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        event.setRequestQueue(this);
        synchronized (activeEvents) {
            activeEvents.add(event);
        }
        // The sequence must be set before add, because the queue compares events as soon as they
        // are inserted.
        event.setSequence(this.nextSequence());
        eventQueue.add(event);
        return event;
    }

    /**
     * Called from {@link BaseEvent#finish(String)}, indicating that processing has completed.
     */
    public void remove(BaseEvent event) {
        synchronized (activeEvents) {
            activeEvents.remove(event);
        }

    }
}
