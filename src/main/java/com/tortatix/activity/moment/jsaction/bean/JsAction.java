package com.tortatix.activity.moment.jsaction.bean;

/**
 * A native-to-page message: {"type": ..., "data": ...}.
 */
public class JsAction<T> {
    private final String type;
    private final T data;

    public JsAction(String type, T data) {
        this.type = type;
        this.data = data;
    }
}
