package com.wellevia.qcloud.a.a;

import java.util.TreeSet;

/**
 * STAND-IN for the qcloud foundation (closed, obfuscated fork; not served): the names of the
 * request headers that a signature covers (host by default).
 */
public class c extends TreeSet<String> {
    public c() {
        add("host");
    }
}
