/*
 * Holds two process-wide switches behind a lazily created singleton: an enabled flag that starts
 * on, and a marked flag that starts off. Every accessor locks the instance, so a value written on
 * one thread is seen by later reads on any thread.
 */
package com.wellevia.dfga.sdk.manager;

public class FlagManager {

  private boolean enabled = true;
  private boolean marked = false;

  /**
   * Declared volatile so the double-checked locking in getInstance never hands out a partly built
   * instance.
   */
  private static volatile FlagManager instance = null;

  private FlagManager() {
  }

  public static FlagManager getInstance() {
    if (instance == null) {
      synchronized (FlagManager.class) {
        if (instance == null) {
          instance = new FlagManager();
        }
      }
    }
    return instance;
  }

  public synchronized void disable() {
    enabled = false;
  }

  public synchronized void enable() {
    enabled = true;
  }

  public synchronized boolean isMarked() {
    return marked;
  }

  /**
   * No method clears this flag, so once it is set it stays true for the life of the process.
   */
  public synchronized void mark() {
    marked = true;
  }

  public synchronized boolean isEnabled() {
    return enabled;
  }
}
