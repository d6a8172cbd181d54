package com.tortatix.jsbridge;

/**
 * One-string callback that carries a bridge result back to the page. Callers use four names for
 * the same answer; all of them end in onCallBack.
 */
public interface JsCallback {

    /**
     * Implement only this; the defaults forward here. Overriding an alias would make it answer
     * differently.
     */
    void onCallBack(String data);

    default void onResult(String data) {
        onCallBack(data);
    }

    default void respond(String data) {
        onCallBack(data);
    }

    default void invoke(String data) {
        onCallBack(data);
    }
}
