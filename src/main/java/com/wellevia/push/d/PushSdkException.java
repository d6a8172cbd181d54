/*
 * Checked exception that carries only a message, with no error code.
 */
package com.wellevia.push.d;

public class PushSdkException extends Exception {

    public PushSdkException(String detailMessage) {
        super(detailMessage);
    }

}
