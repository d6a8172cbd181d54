package com.tortatix.jsbridge;

/**
 * Native handler registered under a name; the page calls it with data and gets the answer through
 * the callback.
 */
public interface JsHandler {

    /**
     * Answer once; the page deletes its callback after the first answer, so later ones are
     * dropped.
     */
    void handle(String data, JsCallback callback);
}
