package com.wellevia.sdkinfosync;

/**
 * 模拟器信息：类型与附加信息，取不到时为 EMPTY
 */
public class SISEmulatorInfo {

    /**
     * Shared instance for unknown info, with type 0 and a non-null empty extInfo.
     */
    public static final SISEmulatorInfo EMPTY = new SISEmulatorInfo(0, "");

    private final int type;
    private final String extInfo;

    public SISEmulatorInfo(int type, String extInfo) {
        this.type = type;
        this.extInfo = extInfo;
    }

    public int getType() {
        return type;
    }

    public String getExtInfo() {
        return extInfo;
    }
}
