package com.brimemex.framework.base.log;

/**
 * @brief Log类<br/>
 * Log类在类加载的时候就获取好了是哪种实现，但是没有加任何锁，所以建议在App启动前调用一下Log的方法
 */
public abstract class Log {
  // 是否是安卓版本的log
  private static boolean isAndroid = false;

  static {
    // Which implementation getLog returns is decided once, when the class loads, by whether
    // android.util.Log can be found on the classpath. Nothing changes it afterwards.
    try {
      Class.forName("android.util.Log");
      isAndroid = true;
    } catch (ClassNotFoundException e) {
      isAndroid = false;
    }
  }

  private String mTag;
  /**
   * One flag is shared by every Log instance. setDebug therefore turns output on or off for
   * loggers that were already created, not just for later ones.
   */
  private static volatile boolean mDebug = false;

  /**
   * The constructor and the abstract methods are package-private, so implementations must live in
   * this package.
   */
  Log(String tag) {
    // A null tag is stored as an empty string, so getTag never returns null.
    mTag = (tag == null)? "":tag;
  }

  public String getTag() {
    return mTag;
  }

  /**
   * @fn Log getLog()
   * @brief 获取Log<br/>
   * @param:
   * @return: 如果是安卓版本，默认返回AndroidLog，标准java版本默认返回SimpleLog
   */
  public static Log getLog() {
    // Each call creates a new instance with the fixed tag; nothing is cached.
    return isAndroid ? new AndroidLog("BaseFramework") : new SimpleLog("BaseFramework");
  }

  /**
   * @fn Log getLog(String tag)
   * @brief 通过TAG内容获取Log<br/>
   * @param: String tag，指定Log的TAG
   * @return: 如果是安卓版本，默认返回AndroidLog，标准java版本默认返回SimpleLog
   */
  public static Log getLog(String tag) {
    return isAndroid ? new AndroidLog(tag) : new SimpleLog(tag);
  }

  /**
   * @fn Log getLog(Object obj)
   * @brief 通过传进来的对象类型获取log，会把TAG设置为[包名].[类名]<br/>
   * @param: Object obj
   * @return: 如果是安卓版本，默认返回AndroidLog，标准java版本默认返回SimpleLog
   */
  public static Log getLog(Object obj) {
    // getLog(null) resolves to the String overload, which gives an empty tag. getCanonicalName
    // returns null for anonymous and local classes, and those also end up with an empty tag.
    return (obj == null) ? getLog(null) : getLog(obj.getClass().getCanonicalName());
  }

  /**
   * @fn void setDebug(boolean debug)
   * @brief 设置debug模式是否打开，默认是关闭的<br/>
   * @param: debug, true则打开Log，false则关闭Log。
   * @return: void
   */
  public static void setDebug(boolean debug) {
    mDebug = debug;
  }

  /**
   * @fn boolean isDebug()
   * @brief 检查debug模式是否打开了，默认是关闭的<br/>
   * @param: <br/>
   * @return: true则打开了Log，false则关闭了Log。
   */
  public static boolean isDebug() {
    return mDebug;
  }

  /**
   * @fn v()
   * @brief Log.v的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void v(CharSequence log) {
    // The public one-argument and two-argument methods always pass the current global flag. Only
    // callers inside the package can choose the flag per call.
    this.v(mDebug, log);
  }

  /**
   * @fn v()
   * @brief Log.v的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void v(CharSequence log, Throwable tr) {
    this.v(mDebug, log, tr);
  }

  /**
   * @fn d()
   * @brief Log.d的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void d(CharSequence log) {
    this.d(mDebug, log);
  }

  /**
   * @fn d()
   * @brief Log.d的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void d(CharSequence log, Throwable tr) {
    this.d(mDebug, log, tr);
  }

  /**
   * @fn i()
   * @brief Log.i的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void i(CharSequence log) {
    this.i(mDebug, log);
  }

  /**
   * @fn i()
   * @brief Log.i的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void i(CharSequence log, Throwable tr) {
    this.i(mDebug, log, tr);
  }

  /**
   * @fn w()
   * @brief Log.w的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void w(CharSequence log) {
    this.w(mDebug, log);
  }

  /**
   * @fn w()
   * @brief Log.w的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void w(CharSequence log, Throwable tr) {
    this.w(mDebug, log, tr);
  }

  /**
   * @fn e()
   * @brief Log.e的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void e(CharSequence log) {
    this.e(mDebug, log);
  }

  /**
   * @fn e()
   * @brief Log.e的用一封装<br/>
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  public void e(CharSequence log, Throwable tr) {
    this.e(mDebug, log, tr);
  }

  /**
   * @fn v()
   * @brief Log.v的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void v(boolean debug, CharSequence log);

  /**
   * @fn v()
   * @brief Log.v的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void v(boolean debug, CharSequence log, Throwable tr);

  /**
   * @fn d()
   * @brief Log.d的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void d(boolean debug, CharSequence log);

  /**
   * @fn d()
   * @brief Log.d的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void d(boolean debug, CharSequence log, Throwable tr);

  /**
   * @fn i()
   * @brief Log.i的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void i(boolean debug, CharSequence log);

  /**
   * @fn i()
   * @brief Log.i的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void i(boolean debug, CharSequence log, Throwable tr);

  /**
   * @fn w()
   * @brief Log.w的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void w(boolean debug, CharSequence log);

  /**
   * @fn w()
   * @brief Log.w的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void w(boolean debug, CharSequence log, Throwable tr);

  /**
   * @fn e()
   * @brief Log.e的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void e(boolean debug, CharSequence log);

  /**
   * @fn e()
   * @brief Log.e的用一封装<br/>
   * @param: boolean debug 是否控制输出。true会输出log，false不会输出log
   * @param: CharSequence log 需要打印的内容
   * @return: void
   */
  abstract void e(boolean debug, CharSequence log, Throwable tr);
}
