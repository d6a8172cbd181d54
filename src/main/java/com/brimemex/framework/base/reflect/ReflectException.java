package com.brimemex.framework.base.reflect;

/**
 * The unchecked exception that Reflect throws for every reflective failure.
 */
public class ReflectException extends RuntimeException {

  public ReflectException(String message) {
    super(message);
  }

  /**
   * The message becomes cause.toString(), or null when the cause is null.
   */
  public ReflectException(Throwable cause) {
    super(cause);
  }
}
