/*
 * Config with no settings; a non-null instance in FunctionConfig is what makes initConfig
 * initialize the extension API.
 */
package com.brimemex.onefunction.open.config;

public class FunExtensionConfig {
    private FunExtensionConfig(Builder builder) {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder{
        /**
         * The private constructor forces callers to obtain a builder through newBuilder().
         */
        private Builder() {
        }


        public FunExtensionConfig build() {
            return new FunExtensionConfig(this);
        }
    }
}
