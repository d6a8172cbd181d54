package com.brimemex.framework.base.log;

/**
 * The Log that getLog returns on Android: writes through android.util.Log under the tag, and only
 * when the call's debug flag is set.
 */
class AndroidLog extends Log {

  AndroidLog(String tag) {
    super(tag);
  }

  /**
   * The debug flag is checked on every call and not stored, so each caller decides per message
   * whether it is written.
   */
  @Override
  void v(boolean debug, CharSequence log) {
    // String.valueOf turns a null log into the text "null", so android.util.Log is never handed a
    // null message.
    if (debug) android.util.Log.v(getTag(), String.valueOf(log));
  }

  @Override
  void v(boolean debug, CharSequence log, Throwable tr) {
    if (debug) android.util.Log.v(getTag(), String.valueOf(log), tr);
  }

  @Override
  void d(boolean debug, CharSequence log) {
    if (debug) android.util.Log.d(getTag(), String.valueOf(log));
  }

  @Override
  void d(boolean debug, CharSequence log, Throwable tr) {
    // The Throwable overloads let android.util.Log append the stack trace under the same tag and
    // level.
    if (debug) android.util.Log.d(getTag(), String.valueOf(log), tr);
  }

  @Override
  void i(boolean debug, CharSequence log) {
    if (debug) android.util.Log.i(getTag(), String.valueOf(log));
  }

  @Override
  void i(boolean debug, CharSequence log, Throwable tr) {
    if (debug) android.util.Log.i(getTag(), String.valueOf(log), tr);
  }

  @Override
  void w(boolean debug, CharSequence log) {
    if (debug) android.util.Log.w(getTag(), String.valueOf(log));
  }

  @Override
  void w(boolean debug, CharSequence log, Throwable tr) {
    if (debug) android.util.Log.w(getTag(), String.valueOf(log), tr);
  }

  @Override
  void e(boolean debug, CharSequence log) {
    if (debug) android.util.Log.e(getTag(), String.valueOf(log));
  }

  @Override
  void e(boolean debug, CharSequence log, Throwable tr) {
    if (debug) android.util.Log.e(getTag(), String.valueOf(log), tr);
  }
}
