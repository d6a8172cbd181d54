/*
 * Installs a process-wide uncaught-exception handler that records a crash report and then passes
 * the exception on to whichever handler was the default before it. The single instance is created
 * lazily through a holder class. Its constructor saves the previous default handler first and only
 * then registers itself, so the handler that was default at first access becomes the one it
 * delegates to. setContext must be called before a crash for the report to be sent. On a crash,
 * uncaughtException collects details, uploads them through EventManager, sleeps, then chains to
 * the saved handler or kills the process.
 */
package com.wellevia.dfga.sdk.carsh;

import android.content.Context;
import android.os.Build;

import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.utils.AppInfoUtils;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  /**
   * Handler that was the default before this one was installed; it is called first unless its
   * uncaughtException is already running on the current stack.
   */
  private Thread.UncaughtExceptionHandler lastHandler;

  /**
   * Set only when the saved default is Android's RuntimeInit handler; used as the fallback when
   * lastHandler is null or already on the stack.
   */
  private Thread.UncaughtExceptionHandler systemHandler;

  /**
   * Needed to send the report; while it is null the upload is skipped with a warning.
   */
  private Context context;

  public static CrashHandler getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    try {
      collectCrashInfo(e);

      // The 3000 ms pause gives the report upload time to proceed before the exception is handed
      // on.
      Thread.sleep(3000);

    } catch (InterruptedException itx) {

      Logger.w(itx.toString());
      // Restores the interrupt status that the interrupted sleep cleared; the finally block still
      // chains on.
      Thread.currentThread().interrupt();
    } finally {
      // Being in finally, the chaining also runs when collecting the report throws, so the
      // exception still reaches the next handler or the process is killed.
      if (lastHandler != null && isHandlerValid(lastHandler)) {
        Logger.i("last handle start!" + lastHandler);
        lastHandler.uncaughtException(t, e);
        Logger.i("last handle start!" + lastHandler);
      } else if (systemHandler != null) {
        Logger.i("system handle start!" + systemHandler);
        systemHandler.uncaughtException(t, e);
        Logger.i("system handle start!" + systemHandler);
      } else {
        // With no handler to delegate to, the process ends itself with a non-zero exit status.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
      }
    }
  }

  /**
   * Order matters: the current default is read before this instance replaces it; reversed, the
   * saved handler would be this instance itself.
   */
  private CrashHandler() {

    backupDefaultHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  private void backupDefaultHandler() {
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    // Nothing is saved when there is no default, or when the default is already a CrashHandler,
    // which would make it call itself.
    if (handler == null || CrashHandler.class.getName()
        .equals(handler.getClass().getName())) {

      return;
    }

    // Android's runtime handler is stored in both fields, so it serves as the first delegate and
    // as the fallback.
    if ("com.android.internal.os.RuntimeInit$UncaughtHandler".equals(
        handler.getClass().getName())) {
      systemHandler = handler;
      lastHandler = handler;
    } else {
      lastHandler = handler;
    }
    Logger.i("back up last handle is " + lastHandler);
  }

  /**
   * crashTime and stackTrace are always filled; only an OutOfMemoryError adds the thread, ABI,
   * memory and file-descriptor snapshot.
   */
  private void collectCrashInfo(Throwable throwable) {
    Map<String, String> infoMaps = new HashMap<>();

    infoMaps.put("crashTime", CommonUtils.getCurrentTimeString());

    String stacktrace = CallerInfo.getStackTrace(throwable);

    Logger.w(stacktrace);

    infoMaps.put("stackTrace", stacktrace);

    if (throwable instanceof OutOfMemoryError) {
      Set<Thread> allThreads = AppInfoUtils.getAllThreads();
      if (allThreads != null) {
        infoMaps.put("threadSize", String.valueOf(allThreads.size()));
        infoMaps.put("allThreads", allThreads.toString());
      }
      // The SUPPORTED_ABIS fields exist only from API 21 onward.
      if (Build.VERSION.SDK_INT >= 21) {
        infoMaps.put("cpu_all", Arrays.asList(Build.SUPPORTED_ABIS)
            .toString());
        infoMaps.put("cpu_32", Arrays.asList(Build.SUPPORTED_32_BIT_ABIS)
            .toString());
        infoMaps.put("cpu_64", Arrays.asList(Build.SUPPORTED_64_BIT_ABIS)
            .toString());
      }
      android.app.ActivityManager am =
          (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
      am.getMemoryInfo(mi);

      // Byte counts are divided by 1024, so 4294967296 bytes is recorded as "4194304kB".
      infoMaps.put("sysTotalMem", mi.totalMem / 1024 + "kB");
      infoMaps.put("sysAvailMem", mi.availMem / 1024 + "kB");
      infoMaps.put("sysThreshold", mi.threshold / 1024 + "kB");
      infoMaps.put("sysLowMemory", String.valueOf(mi.lowMemory));
      infoMaps.put("maxMemoryClass", am.getMemoryClass() + "M");
      infoMaps.put("maxLargeMemoryClass", am.getLargeMemoryClass() + "M");
      infoMaps.put("javaMaxMem", Runtime.getRuntime()
          .maxMemory() / 1024 + "kB");
      infoMaps.put("javaFreeMem", Runtime.getRuntime()
          .freeMemory() / 1024 + "kB");
      infoMaps.put("javaTotalMem", Runtime.getRuntime()
          .totalMemory() / 1024 + "kB");
      infoMaps.put("VmSize", CommonUtils.getVmSize());
      infoMaps.put("Threads", CommonUtils.getThreadCount());
      infoMaps.put("maxThreads", CommonUtils.getThreadsMax());
      infoMaps.put("fdLimit", CommonUtils.getMaxOpenFiles());
      infoMaps.put("currentFdNum", CommonUtils.getOpenFileCount());
    }

    // The short throwable.toString() becomes the message, while the full trace travels in the map.
    uploadCrash(throwable != null ? throwable.toString() : stacktrace, infoMaps);
  }

  /**
   * Returns false when the handler's uncaughtException is already on the current stack,
   * so that it is not invoked recursively.
   */
  private boolean isHandlerValid(Thread.UncaughtExceptionHandler handler) {
    // Scans the current thread's stack for a frame whose class matches the handler's class and
    // whose method is uncaughtException.
    boolean isInvalid = false;
    String handlerClassName = handler.getClass()
        .getName();
    for (StackTraceElement stackTraceElement : Thread.currentThread()
        .getStackTrace()) {
      String className = stackTraceElement.getClassName();
      String methodName = stackTraceElement.getMethodName();
      if (handlerClassName.equals(className) && "uncaughtException".equals(methodName)) {
        isInvalid = true;
        break;
      }
    }
    return !isInvalid;
  }

  private void uploadCrash(String stacktrace, Map<String, String> infoMaps) {
    if (context == null) {
      Logger.w("upload crash event fail ,context is null");
    } else {
      EventManager.getInstance()
          .sendErrorReport(context, 8, "2004", stacktrace, infoMaps);
    }
  }

  /**
   * Creating INSTANCE, and so installing the handler, is deferred until the first getInstance
   * call; class initialization runs once even under concurrent calls.
   */
  private static abstract  class SingletonHolder {
    private static final CrashHandler INSTANCE = new CrashHandler();
  }
}
