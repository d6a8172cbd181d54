package com.wellevia.push;

/**
 * 资源id常量
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int system_default_channel = 2131361835;

        private string() {

        }
    }
}
