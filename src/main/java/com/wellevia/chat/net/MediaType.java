package com.wellevia.chat.net;

/**
 * A Content-Type value.
 */
public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        // The value is kept as given, neither checked nor split.
        return new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
