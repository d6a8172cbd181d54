/*
 * Carries an external and an internal extension string plus a LogInfo record, each a private field
 * with a plain getter and setter.
 */
package com.tortatix.vipimsdk.core.bean;

public class ExtBean {
    private String external;
    // 内部拓展
    private String internal;
    private LogInfo logInfo;

    public String getExternal() {
        return external;
    }

    public String getInternal() {
        return internal;
    }

    public LogInfo getLogInfo() {
        return logInfo;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public void setInternal(String internal) {
        this.internal = internal;
    }

    public void setLogInfo(LogInfo logInfo) {
        this.logInfo = logInfo;
    }

    /**
     * Only external and internal are printed; logInfo is left out of this text.
     */
    @Override
    public String toString() {
        return "ExtBean{" +
                "external='" + external + '\'' +
                ", internal='" + internal + '\'' +
                '}';
    }
}
