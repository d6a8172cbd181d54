package com.wellevia.dfga.sdk.net;

import com.wellevia.dfga.sdk.manager.DomainManager2;

/**
 * Request addresses on the client domain and on the logx domains of {@link DomainManager2}.
 */
public abstract class ApiUrls {

    /**
     * Client log settings (send interval, piece size, ...).
     */
    public static String getInitConfigUrl() {
        return DomainManager2.getClientDomain() + "/getconfig";
    }

    /**
     * LogX settings, from one of the logx domains.
     */
    public static String getConfigUrl() {
        // Each call asks DomainManager2.nextDomain() afresh; nothing here keeps one logx domain
        // across requests.
        return DomainManager2.nextDomain() + "/getconfig";
    }

    /**
     * Settings, client logs and the emulator check use the client domain.
     */
    static String getClientLogUrl() {
        return DomainManager2.getClientDomain() + "/rc";
    }

    static String getLogxUrl() {
        return DomainManager2.nextDomain() + "/rcwarn";
    }

    static String getSdkLogUrl() {
        return DomainManager2.nextDomain() + "/sdklog";
    }

    static String getEmulatorUrl() {
        return DomainManager2.getClientDomain() + "/emulator";
    }
}
