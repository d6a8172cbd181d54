package com.wellevia.chat.net;

import java.util.ArrayList;
import java.util.List;

/**
 * The headers of a request, in the order they were added; a name may repeat.
 */
public class Headers {
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    void add(String name, String value) {
        names.add(name);
        // A null value is stored as "", so value(index) never returns null.
        values.add(value == null ? "" : value);
    }

    /**
     * The list itself is returned, not a copy; names and values stay aligned by index.
     */
    public List<String> names() {
        return names;
    }

    public String name(int index) {
        return names.get(index);
    }

    public String value(int index) {
        return values.get(index);
    }
}
