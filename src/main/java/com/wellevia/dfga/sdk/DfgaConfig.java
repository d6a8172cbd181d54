/*
 * Holds the SDK settings, filled in through the nested Builder and copied into a new DfgaConfig on
 * build(). The Builder starts accessType at MAIN_LAND, debugMode at false and dbSize at a fixed
 * default. The config's fields are public, so they can still be changed after build(). equals,
 * hashCode and toString all take in the deprecated fields, so two configs that differ only in one
 * of them are not equal. setDbSize depends on call order and only takes effect after
 * setDebugMode(true).
 */
package com.wellevia.dfga.sdk;

import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class DfgaConfig implements Serializable, IProguard
{

    public int appId;
    public int channelId;
    public AccessType accessType;
    public String clientLogDomain;
    public String[] logxDomain;
    public String adId;
    public String afId;
    public String platform;
    public int mediaId;
    public boolean debugMode;
    /**
     * Copied from Builder.setOnGetUUID. equals compares it with Objects.equals, so configs holding
     * two different callback objects are unequal unless the callback class defines its own equals.
     */
    public IDfgaCommonCallback<String> onGetUUIDCallback;

    // 废弃字段，--------------------------------------
    @Deprecated
    public String taskVersion;
    @Deprecated
    public String oaId;
    @Deprecated
    public int oneAppId;
    @Deprecated
    public int dbSize;
    @Deprecated
    public int taskId;
    @Deprecated
    public String cid;
    @Deprecated
    public String eid;
    // 废弃字段，--------------------------------------


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Compares with getClass() rather than instanceof, so an instance of a subclass never
        // equals a plain DfgaConfig.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        DfgaConfig that = (DfgaConfig) o;
        // Primitive and enum fields are compared with ==. Strings and the callback go through
        // Objects.equals, so two nulls count as equal.
        return appId == that.appId && channelId == that.channelId && mediaId == that.mediaId &&
               debugMode == that.debugMode && oneAppId == that.oneAppId && taskId == that.taskId &&
               dbSize == that.dbSize && Objects.equals(platform, that.platform) &&
               Objects.equals(adId, that.adId) && Objects.equals(afId, that.afId) &&
               accessType == that.accessType &&
               Objects.equals(onGetUUIDCallback, that.onGetUUIDCallback) &&
               Objects.equals(taskVersion, that.taskVersion) && Objects.equals(oaId, that.oaId) &&
               Objects.equals(cid, that.cid) && Objects.equals(eid, that.eid);
    }


    @Override
    public int hashCode()
    {
        // logxDomain goes through Arrays.hashCode, so arrays with the same elements hash alike.
        // For example, two separate {"a","b"} arrays give the same value here rather than their
        // identity hashes.
        return Objects.hash(appId, channelId, clientLogDomain, Arrays.hashCode(logxDomain),
                platform, mediaId, adId, afId, debugMode, accessType, onGetUUIDCallback, oneAppId,
                taskId, taskVersion, oaId, dbSize, cid, eid);
    }


    @Override
    public String toString()
    {
        // Arrays.toString prints the domain array's elements, such as [a, b], or the text null
        // when no array was set.
        return "DfgaConfig{" +
               "taskId=" + taskId +
               ", appId=" + appId +
               ", channelId=" + channelId +
               ", taskVersion='" + taskVersion + '\'' +
               ", accessType=" + accessType +
               ", oaId='" + oaId + '\'' +
               ", adId='" + adId + '\'' +
               ", afId='" + afId + '\'' +
               ", oneAppId=" + oneAppId +
               ", platform='" + platform + '\'' +
               ", mediaId=" + mediaId +
               ", dbSize=" + dbSize +
               ", debugMode=" + debugMode +
               ", clientLogDomain='" + clientLogDomain + '\'' +
               ", logxDomain=" + Arrays.toString(logxDomain) +
               ", cid='" + cid + '\'' +
               ", eid='" + eid + '\'' +
               '}';
    }

    /**
     * Private, so a config can only come from Builder.build(). Copies each builder field one for
     * one, taking the callback from builder.callback.
     */
    private DfgaConfig(Builder builder)
    {
        appId = builder.appId;
        channelId = builder.channelId;
        accessType = builder.accessType;
        clientLogDomain = builder.clientLogDomain;
        // Only the array reference is stored, so the caller's array, the builder and every config
        // built from it share one array. Later writes to its elements show up in all of them.
        logxDomain = builder.logxDomain;
        adId = builder.adId;
        afId = builder.afId;
        platform = builder.platform;
        mediaId = builder.mediaId;
        debugMode = builder.debugMode;
        onGetUUIDCallback = builder.callback;

        // 废弃字段，--------------------------------------
        taskVersion = builder.taskVersion;
        oaId = builder.oaId;
        oneAppId = builder.oneAppId;
        dbSize = builder.dbSize;
        taskId = builder.taskId;
        cid = builder.cid;
        eid = builder.eid;
        // 废弃字段，--------------------------------------
    }

    public static class Builder implements IProguard
    {

        @Expose
        private int appId;
        @Expose
        private int channelId;
        @Expose
        private AccessType accessType = AccessType.MAIN_LAND;
        @Expose
        private String clientLogDomain;
        @Expose
        private String[] logxDomain;
        @Expose
        private String adId;
        @Expose
        private String afId;
        @Expose
        public String platform;
        @Expose
        public int mediaId;
        @Expose
        private boolean debugMode = false;
        @Expose
        private IDfgaCommonCallback<String> callback;

        // 废弃字段，--------------------------------------
        @Expose
        private int taskId;
        @Expose
        private String taskVersion;
        @Expose
        private String oaId;
        @Expose
        private int oneAppId;
        /**
         * Stays at this default unless setDbSize is called while debugMode is already true.
         */
        @Expose
        private int dbSize = 20971520;
        @Expose
        private String cid;
        @Expose
        private String eid;
        // 废弃字段，--------------------------------------

        public DfgaConfig build()
        {
            // Each call creates a new instance, so later setter calls do not change configs that
            // were already built.
            return new DfgaConfig(this);
        }

        /**
         * The value is stored as given, null included, and replaces the MAIN_LAND default.
         */
        public Builder setAccessType(AccessType accessType)
        {
            this.accessType = accessType;
            return this;
        }

        public Builder setAdId(String adId)
        {
            this.adId = adId;
            return this;

        }
        public Builder setAfId(String afId)
        {
            this.afId = afId;
            return this;

        }
        public Builder setAppId(int appId)
        {
            this.appId = appId;
            return this;
        }

        public Builder setChannelId(int channelId)
        {
            this.channelId = channelId;
            return this;
        }

        @Deprecated
        public Builder setCid(String cid)
        {
            this.cid = cid;
            return this;
        }

        public Builder setClientLogDomain(String clientLogDomain)
        {
            this.clientLogDomain = clientLogDomain;
            return this;
        }

        @Deprecated
        public Builder setDbSize(int dbSize)
        {
            // Only honoured in debug mode, so call order matters.
            // setDbSize(1024).setDebugMode(true) keeps the default, while
            // setDebugMode(true).setDbSize(1024) stores 1024. The value itself is not
            // range-checked.
            if (debugMode)
            {
                this.dbSize = dbSize;
            }
            return this;
        }

        public Builder setDebugMode(boolean debugMode)
        {
            this.debugMode = debugMode;
            return this;
        }

        @Deprecated
        public Builder setEid(String eid)
        {
            this.eid = eid;
            return this;
        }

        public Builder setLogxDomain(String[] logxDomain) {
            this.logxDomain = logxDomain;
            return this;
        }

        public Builder setMediaId(int mediaId)
        {
            this.mediaId = mediaId;
            return this;
        } /**
         * @deprecated
         */


        @Deprecated
        public Builder setOaId(String oaId)
        {
            this.oaId = oaId;
            return this;
        }

        public Builder setOnGetUUID(IDfgaCommonCallback<String> callback)
        {
            this.callback = callback;
            return this;
        }

        /**
         * @deprecated
         */
        @Deprecated
        public Builder setOneAppId(int oneAppId)
        {
            this.oneAppId = oneAppId;
            return this;
        }

        public Builder setPlatform(String platform)
        {
            this.platform = platform;
            return this;
        }

        /**
         * @deprecated
         */
        @Deprecated
        public Builder setTaskId(int taskId)
        {
            this.taskId = taskId;
            return this;
        }

        /**
         * @deprecated
         */
        @Deprecated
        public Builder setTaskVersion(String taskVersion)
        {
            this.taskVersion = taskVersion;
            return this;
        }
    }
}
