package com.brimemex.framework.base.log;

import java.io.PrintStream;

/**
 * The Log that getLog returns on a plain JVM: prints "LEVEL/tag: text" to standard out (errors and
 * warnings to standard error), and only when the call's debug flag is set.
 */
class SimpleLog extends Log {

  SimpleLog(String tag) {
    super(tag);
  }

  /**
   * Every level funnels through here, so the debug check and the "LEVEL/tag: text" layout live in
   * one place.
   */
  private void print(boolean debug, PrintStream out, String level, CharSequence log, Throwable tr) {
    if (!debug) {
      return;
    }
    // A null log prints as "null". Example: level "W", tag "Net", text "slow" gives "W/Net: slow".
    out.println(level + "/" + getTag() + ": " + log);
    if (tr != null) {
      // The stack trace goes to the same stream as its line, so it stays with that line.
      tr.printStackTrace(out);
    }
  }

  @Override
  void v(boolean debug, CharSequence log) {
    print(debug, System.out, "V", log, null);
  }

  @Override
  void v(boolean debug, CharSequence log, Throwable tr) {
    print(debug, System.out, "V", log, tr);
  }

  @Override
  void d(boolean debug, CharSequence log) {
    print(debug, System.out, "D", log, null);
  }

  @Override
  void d(boolean debug, CharSequence log, Throwable tr) {
    print(debug, System.out, "D", log, tr);
  }

  @Override
  void i(boolean debug, CharSequence log) {
    print(debug, System.out, "I", log, null);
  }

  @Override
  void i(boolean debug, CharSequence log, Throwable tr) {
    print(debug, System.out, "I", log, tr);
  }

  /**
   * Warnings and errors go to System.err and the rest to System.out, so lines from both may not
   * appear in call order.
   */
  @Override
  void w(boolean debug, CharSequence log) {
    print(debug, System.err, "W", log, null);
  }

  @Override
  void w(boolean debug, CharSequence log, Throwable tr) {
    print(debug, System.err, "W", log, tr);
  }

  @Override
  void e(boolean debug, CharSequence log) {
    print(debug, System.err, "E", log, null);
  }

  @Override
  void e(boolean debug, CharSequence log, Throwable tr) {
    print(debug, System.err, "E", log, tr);
  }
}
