/*
 * Holds the game id, channel type and cool value that BeatMessageHelper serializes with Gson as
 * the extra payload of the login beat and periodic heartbeat pass messages.
 */
package com.tortatix.vipimsdk.core.beat;

public final class BeatCommonInfo {
    private String gid; // 游戏ID
    private String os; // 渠道类型
    private String type; // 冷静期

    public String getGid() {
        return gid;
    }

    public String getOs() {
        return os;
    }

    public String getType() {
        return type;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a field that was never set prints as 'null' inside the quotes.
        return "BeatCommonInfo{"
                + "gid='"
                + gid
                + '\''
                + ", os='"
                + os
                + '\''
                + ", type='"
                + type
                + '\''
                + '}';
    }
}
