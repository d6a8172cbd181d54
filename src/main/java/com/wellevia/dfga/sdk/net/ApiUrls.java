package com.wellevia.dfga.sdk.net;

import com.wellevia.dfga.sdk.manager.DomainManager;

/**
 * Request addresses on the client domain and on the logx domains of {@link DomainManager}.
 */
public abstract class ApiUrls {

    /**
     * Client log settings (send interval, piece size, ...).
     */
    public static String getInitConfigUrl() {
        return DomainManager.getClientDomain() + "/getconfig";
    }

    /**
     * LogX settings, from one of the logx domains.
     */
    public static String getConfigUrl() {
        return DomainManager.nextDomain() + "/getconfig";
    }

    static String getClientLogUrl() {
        return DomainManager.getClientDomain() + "/rc";
    }

    static String getLogxUrl() {
        return DomainManager.nextDomain() + "/rcwarn";
    }

    static String getSdkLogUrl() {
        return DomainManager.nextDomain() + "/sdklog";
    }

    static String getEmulatorUrl() {
        return DomainManager.getClientDomain() + "/emulator";
    }
}
