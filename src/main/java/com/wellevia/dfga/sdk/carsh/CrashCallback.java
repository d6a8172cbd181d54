package com.wellevia.dfga.sdk.carsh;

/**
 * Receives the text passed up from native crash handling.
 */
public interface CrashCallback {

  /**
   * on crash
   *
   * @param tempStr {@link String}
   */
  void onCrash(String tempStr);

}
