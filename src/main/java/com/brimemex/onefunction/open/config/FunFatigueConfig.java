/*
 * Settings for the fatigue section. A non-null instance in FunctionConfig makes initConfig
 * initialize FatigueAPI, passing it this toast flag.
 */
package com.brimemex.onefunction.open.config;

public class FunFatigueConfig {
    //默认没有Toast提示
    private boolean isHasToast;

    /**
     * Copies the flag at build time, so later builder changes do not affect this instance.
     */
    private FunFatigueConfig(Builder builder) {
        isHasToast = builder.isHasToast;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isHasToast() {
        return isHasToast;
    }

    public static class Builder{
        //默认没有Toast提示
        private boolean isHasToast = false;

        private Builder() {
        }

        /**
         * Returns the builder so calls can be chained before build().
         */
        public Builder setHasToast(boolean hasToast) {
            isHasToast = hasToast;
            return this;
        }

        public FunFatigueConfig build() {
            return new FunFatigueConfig(this);
        }
    }
}
