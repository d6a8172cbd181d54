package com.belnofen.networksdk;

/**
 * 网络库初始化配置
 */
public class InitConfig {

    private final boolean debugMode;

    private InitConfig(Builder builder) {
        debugMode = builder.debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public static class Builder {
        /**
         * Off unless setDebugMode(true) is called. build() copies the flag, so changing the
         * builder later leaves built configs alone.
         */
        private boolean debugMode = false;

        /**
         * 调试模式打印请求与响应的全部内容
         */
        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
