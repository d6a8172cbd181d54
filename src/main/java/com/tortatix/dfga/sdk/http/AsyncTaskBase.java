/*
 * Runs a subclass's doInBackground on an executor thread and hands its result back to a Handler's
 * looper, where finish calls onPostExecute or onCancelledWithResult. executeOnExecutor moves
 * status from PENDING to RUNNING, calls onPreExecute on the calling thread, stores the params in
 * the WorkerCallable and submits the FutureTask. The worker posts MESSAGE_POST_RESULT from its
 * finally block, and the FutureTask's done hook posts a result only when the worker never started.
 * Tasks started with execute go through SERIAL_EXECUTOR, which feeds them one at a time to the
 * shared THREAD_POOL_EXECUTOR.
 */
package com.tortatix.dfga.sdk.http;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs doInBackground on a pool thread and delivers the result and progress through the handler.
 * Each instance can execute only once.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Keeps between two and four core threads: with 8 CPUs, min(7, 4) = 4; with 2 CPUs, min(1, 4)
     * = 1 is raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 CPUs this allows 17 threads, but the pool adds threads beyond the core size only once
     * the 128-slot work queue is full.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Names threads DfgaAsyncTask #1, #2 and so on, from a counter shared by every thread
            // this factory creates.
            return new Thread(r, "DfgaAsyncTask #" + threadNumber.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);
    /**
     * When the queue is full and the pool is at its maximum, DiscardPolicy drops the new
     * submission without running it and without throwing.
     */
    private static final RejectedExecutionHandler DISCARD_HANDLER = new ThreadPoolExecutor.DiscardPolicy();
    /**
     * The codes MessageHandler switches on: the result message carries one value, and the progress
     * message carries an array.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    /**
     * Created lazily by getMainHandler and shared by every instance bound to the main looper.
     */
    private static MessageHandler sHandler;

    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * Set to SERIAL_EXECUTOR in the static block and read by execute.
     */
    private static volatile Executor sDefaultExecutor;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30, TimeUnit.SECONDS, POOL_WORK_QUEUE,
                THREAD_FACTORY, DISCARD_HANDLER);
        // Lets even the core threads end after 30 idle seconds, so an idle pool holds no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link AsyncTaskBase#onPostExecute(Object)} has finished.
         */
        FINISHED,
    }

    private static class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            // Both message kinds carry an AsyncTaskResult in msg.obj, and the task it names gets
            // its callback on this handler's looper.
            AsyncTaskResult<?> result = (AsyncTaskResult<?>) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    private Handler getHandler() {
        return handler;
    }

    private static Handler getMainHandler() {
        // Synchronized on the class, so concurrent first constructions create a single shared
        // main-thread handler.
        synchronized (AsyncTaskBase.class) {
            if (sHandler == null) {
                sHandler = new MessageHandler(Looper.getMainLooper());
            }
            return sHandler;
        }
    }

    /**
     * Volatile because executeOnExecutor writes it on the calling thread and finish writes it on
     * the handler's thread.
     */
    private volatile Status status = Status.PENDING;

    /**
     * Set when doInBackground throws, and finish then routes to onCancelledWithResult instead of
     * onPostExecute.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set as the worker starts, so done can tell whether the worker has already posted a result.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();

    private final WorkerCallable<Params, Result> worker;
    private final FutureTask<Result> future;
    private final Handler handler;

    public AsyncTaskBase() {
        this((Looper) null);
    }

    public AsyncTaskBase(Looper looper) {
        // A null or main looper reuses the static main handler; any other looper gets its own
        // handler, so callbacks run on that looper's thread.
        handler = (looper == null || looper == Looper.getMainLooper()) ?
                getMainHandler() : new MessageHandler(looper);

        worker = new WorkerCallable<Params, Result>() {
            public Result call() throws Exception {
                taskInvoked.set(true);
                Result result = null;
                try {
                    // Lowers the priority of the pool thread that runs this call.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    result = doInBackground(params);
                    Binder.flushPendingCommands();
                } catch (Throwable tr) {
                    // Marks the task cancelled before rethrowing, so the null result posted in
                    // finally goes to onCancelledWithResult; the rethrown error then reaches done
                    // as an ExecutionException.
                    cancelled.set(true);
                    throw tr;
                } finally {
                    // Runs on both success and failure; because taskInvoked is already set, done
                    // does not post a second message.
                    postResult(result);
                }
                return result;
            }
        };

        future = new FutureTask<Result>(worker) {
            @Override
            protected void done() {
                try {
                    // get does not block here because done runs after the future has completed;
                    // the result is posted only if the worker never started.
                    postResultIfNotCancelled(get());
                } catch (InterruptedException e) {
                    Log.w("DfgaAsyncTask", e);
                } catch (ExecutionException e) {
                    // Rethrows the doInBackground failure on the thread that ran the future, after
                    // the worker has already posted its result.
                    throw new RuntimeException("An error occurred while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // A future cancelled before its worker began still delivers a null result to
                    // the handler.
                    postResultIfNotCancelled(null);
                }
            }
        };
    }

    private void postResultIfNotCancelled(Result result) {
        // When taskInvoked is true, the worker's finally block has already posted, so this posts
        // only for a future that completed without running the worker.
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    private Result postResult(Result result) {
        // obtainMessage targets this task's handler, so finish runs on that handler's looper; the
        // result is wrapped as a one-element data array.
        Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT,
                new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    /**
     * Receives the result posted for a cancelled task; the default ignores it and calls
     * onCancelled.
     */
    protected void onCancelledWithResult(Result result) {
        onCancelled();
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
        // sDefaultExecutor is SERIAL_EXECUTOR as set in the static block, so tasks started this
        // way run one after another.
        return executeOnExecutor(sDefaultExecutor, params);
    }

    public final AsyncTaskBase<Params, Progress, Result> executeOnExecutor(
            Executor executor, Params... params) {
        // Allows one execution per instance: RUNNING and FINISHED both throw and leave the task
        // unchanged.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        status = Status.RUNNING;

        // Runs on the caller's thread before any background work is submitted.
        onPreExecute();

        // Stored before submission; handing the future to the executor makes these params visible
        // to the pool thread that calls the worker.
        worker.params = params;
        executor.execute(future);

        return this;
    }

    /**
     * Runs on the handler's looper, and status becomes FINISHED only after the chosen callback
     * returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        /**
         * Filled by executeOnExecutor just before the future is submitted, and read by call.
         */
        Params[] params;
    }

    /**
     * Pairs a task with the values for one handler message: data[0] is the result, or the whole
     * array is the progress values.
     */
    private static class AsyncTaskResult<Data> {
        final AsyncTaskBase task;
        final Data[] data;

        AsyncTaskResult(AsyncTaskBase task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static class SerialExecutor implements Executor {
        /**
         * Pending wrapped runnables in submission order, guarded by this executor's monitor.
         */
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        /**
         * The wrapped runnable currently handed to the pool, or null when nothing is running.
         */
        Runnable active;

        public synchronized void execute(final Runnable r) {
            // Wraps r so that the next queued runnable is handed to the pool whether r returns or
            // throws.
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when idle; otherwise the running wrapper's finally picks this
            // one up.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // Polls one runnable and sets active to null when the queue is empty, so the next
            // execute restarts the chain.
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
}
