/*
 * Holds an audio session configuration read from JSON with Gson annotations. It carries an open
 * id, auth buffer, host and secret id, a current time and an expiry time as longs, and voice and
 * spam values as ints. @SerializedName fixes each JSON key and @Expose includes the field. The
 * getters and setters pass values through unchanged.
 */
package com.tortatix.activity.bean.open;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

public class GMEAudioConfig {

    @SerializedName("openId")
    @Expose
    private String openId;
    @SerializedName("authBuffer")
    @Expose
    private String authBuffer;
    @SerializedName("host")
    @Expose
    private String host;
    @SerializedName("secretId")
    @Expose
    private String secretId;
    /**
     * currentTime and expiredTime are stored exactly as received, with no unit conversion here. A
     * missing value stays 0.
     */
    @SerializedName("currentTime")
    @Expose
    private long currentTime;
    @SerializedName("expiredTime")
    @Expose
    private long expiredTime;
    /**
     * voice, isSpamVoice and isSpam are plain ints that default to 0 when absent, so a JSON
     * boolean would fail to parse into them.
     */
    @SerializedName("voice")
    @Expose
    private int voice;
    @SerializedName("isSpamVoice")
    @Expose
    private int isSpamVoice;
    @SerializedName("isSpam")
    @Expose
    private int isSpam;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAuthBuffer() {
        return authBuffer;
    }

    public void setAuthBuffer(String authBuffer) {
        this.authBuffer = authBuffer;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public int getIsSpamVoice() {
        return isSpamVoice;
    }

    public void setIsSpamVoice(int isSpamVoice) {
        this.isSpamVoice = isSpamVoice;
    }

    public int getIsSpam() {
        return isSpam;
    }

    public void setIsSpam(int isSpam) {
        this.isSpam = isSpam;
    }
}
