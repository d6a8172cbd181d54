package com.evdavan.sdk.device;

/**
 * What the account requests tell the server about the device: model, system, name, the Android id
 * (adm) and the game's version. imei and idfa are not read on this SDK, so they are empty, as are
 * missing values (a null would enter the request's signature as "null" while the request leaves
 * it out).
 */
public class DeviceInfo {
    private final String model;
    private final String system;
    private final String name;
    private final String adm;
    private final String version;

    /**
     * Only adm and version become "" when null; model, system and name are kept as given.
     */
    DeviceInfo(String model, String system, String name, String adm, String version) {
        this.model = model;
        this.system = system;
        this.name = name;
        this.adm = adm == null ? "" : adm;
        this.version = version == null ? "" : version;
    }

    public String getModel() {
        return model;
    }

    public String getSystem() {
        return system;
    }

    public String getName() {
        return name;
    }

    public String getAdm() {
        return adm;
    }

    /**
     * Always empty, as the class comment says; only the Android id is read.
     */
    public String getImei() {
        return "";
    }

    public String getIdfa() {
        return "";
    }

    public String getVersion() {
        return version;
    }
}
