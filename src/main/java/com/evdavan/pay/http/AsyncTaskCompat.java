/*
 * Runs a background computation on a thread pool and delivers its result or cancellation to a
 * Handler's looper, the main looper by default. executeOnExecutor moves a task from PENDING to
 * RUNNING and hands a FutureTask to an executor. The FutureTask wraps a callable that calls
 * doInBackground and posts the result. The handler then calls onPostExecute or onCancelled and
 * marks the task FINISHED. A task can be executed only once, and SERIAL_EXECUTOR feeds tasks one
 * at a time into the shared pool.
 */
package com.evdavan.pay.http;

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
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTaskCompat<Params, Progress, Result> {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * With 8 CPUs this is max(2, min(7, 4)) = 4 threads; with 2 CPUs min(1, 4) = 1 is raised to 2.
	 */
	private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
	/**
	 * With 8 CPUs the pool may grow to 17 threads, but only once the 128-slot queue below is full.
	 */
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
	private static final ThreadFactory threadFactory = new ThreadFactory() {

		private final AtomicInteger a = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "InnerAsyncTask #" + a.getAndIncrement());
		}
	};
	private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

	public static final Executor THREAD_POOL_EXECUTOR = createAlwaysCoreThreadPool();
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	private static volatile Executor defaultExecutor = SERIAL_EXECUTOR;

	/**
	 * Created lazily under the class lock in getMainHandler and shared by every task whose
	 * callbacks go to the main looper.
	 */
	private static InternalHandler mainHandler;

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	private volatile Status status = Status.PENDING;
	private final AtomicBoolean cancelled = new AtomicBoolean();
	/**
	 * Set as soon as the worker starts, so done() can tell a run that already posted its result
	 * from a task cancelled before it ran.
	 */
	private final AtomicBoolean taskInvoked = new AtomicBoolean();

	private static Handler getMainHandler() {
		synchronized (AsyncTaskCompat.class) {
			if (mainHandler == null) {
				mainHandler = new InternalHandler(Looper.getMainLooper());
			}

			return mainHandler;
		}
	}

	private Handler getHandler() {
		return handler;
	}

	private final Handler handler;
	private final WorkerCallable<Params, Result> worker;
	private final FutureTask<Result> future;

	public AsyncTaskCompat() {
		this((Looper) null);
	}

	public AsyncTaskCompat(Looper callbackLooper) {
		// A null looper or the main looper reuses the shared main handler; any other looper gets
		// its own Handler.
		handler = callbackLooper == null || callbackLooper == Looper.getMainLooper() ? getMainHandler() : new Handler(
				callbackLooper);

		worker = new WorkerCallable<Params, Result>() {
			public Result call() throws Exception {
				taskInvoked.set(true);

				Result result = null;

				try {
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					result = doInBackground(params);
					Binder.flushPendingCommands();
				} catch (Throwable throwable) {
					// A thrown exception marks the task cancelled, so finish routes the null
					// result from the finally block to onCancelled instead of onPostExecute.
					cancelled.set(true);
					throw throwable;
				} finally {
					postResult(result);
				}

				return result;
			}
		};

		future = new FutureTask<Result>(worker) {
			@Override
			protected void done() {
				try {
					// If the worker ran, it has already posted, so this posts only for a task that
					// never started; cancellation before start ends here with a null result.
					postResultIfNotInvoked(get());
				} catch (InterruptedException e) {
					Log.w("InnerAsyncTask", e);
				} catch (ExecutionException e) {
					// Rethrows the worker's cause on the thread that ran the future; the result
					// was already posted by the worker's finally block.
					throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
				} catch (CancellationException e) {
					postResultIfNotInvoked(null);
				}
			}
		};
	}

	private void postResultIfNotInvoked(Result result) {
		final boolean wasTaskInvoked = taskInvoked.get();
		if (!wasTaskInvoked) {
			postResult(result);
		}
	}

	private Result postResult(Result result) {
		// Message code 1 tells InternalHandler to call finish with the single wrapped result.
		getHandler().obtainMessage(1, new AsyncTaskResult<Result>(this, result)).sendToTarget();
		return result;
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	protected void onCancelled(Result result) {
		onCancelled();
	}

	protected abstract Result doInBackground(Params... params);

	public final boolean isCancelled() {
		return cancelled.get();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled.set(true);
		// The flag is set before the future is cancelled, so a result posted afterwards goes to
		// onCancelled.
		return future.cancel(mayInterruptIfRunning);
	}

	public final AsyncTaskCompat<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(defaultExecutor, params);
	}

	public final AsyncTaskCompat<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		// Only a PENDING task may start; a second call throws whether the first run is still going
		// or done.
		if (status != Status.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:" + " the task has already been executed "
						+ "(a task can be executed only once)");
			default:
				break;
			}
		}

		status = Status.RUNNING;

		// Runs on the calling thread before the work is handed to the executor.
		onPreExecute();

		worker.params = params;
		exec.execute(future);

		return this;
	}

	private void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}

		status = Status.FINISHED;
	}

	private static class SerialExecutor implements Executor {

		final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
		Runnable active;

		/**
		 * Wraps each runnable so that, when it finishes or throws, the next queued one is
		 * submitted. Tasks therefore run one after another on the shared pool.
		 */
		public synchronized void execute(final Runnable r) {
			tasks.offer(new Runnable() {
				public void run() {
					try {
						r.run();
					} finally {
						scheduleNext();
					}
				}
			});
			if (active == null) {
				scheduleNext();
			}
		}

		protected synchronized void scheduleNext() {
			if ((active = tasks.poll()) != null) {
				THREAD_POOL_EXECUTOR.execute(active);
			}
		}
	}

	private static class AsyncTaskResult<Data> {

		final AsyncTaskCompat task;
		final Data[] data;

		AsyncTaskResult(AsyncTaskCompat task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}

	private static Executor createAlwaysCoreThreadPool() {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 30L, TimeUnit.SECONDS,
				poolWorkQueue, threadFactory);
		// Lets even core threads exit after 30 idle seconds.
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	private static class InternalHandler extends Handler {

		public InternalHandler(Looper looper) {
			super(looper);
		}

		@SuppressWarnings({ "unchecked", "RawUseOfParameterizedType" })
		@Override
		public void handleMessage(Message msg) {
			AsyncTaskResult result = (AsyncTaskResult) msg.obj;
			switch (msg.what) {
			case 1:
				// Runs on the handler's looper, so finish and the user callbacks never run on the
				// worker thread.
				result.task.finish(result.data[0]);
				break;
			case 2:
				result.task.onProgressUpdate(result.data);
				break;
			default:
				break;
			}
		}
	}

	private static abstract class WorkerCallable<Params, Result> implements Callable<Result> {

		Params[] params;
	}
}
