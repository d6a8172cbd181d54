/*
 * Common state for upload and download requests: protected fields that each subclass constructor
 * copies from its own Builder, exposed here only through getters. Nothing in this class sets or
 * checks them, so any field a subclass does not copy reads as null.
 */
package com.wellevia.cos.api.request;

import com.wellevia.cos.config.RuleConfig;

public class BaseRequestParam {
    protected String appId;

    protected String appKey;

    protected String cosPath;

    protected String businessFolder;

    protected String apiType;

    protected String uniFileName;

    protected RuleConfig ruleConfig;

    protected String absolutePath;

    protected FileCommonInfo fileCommonInfo;

    /**
     * Holds the value UploadRequestParam's Builder takes as tmpSecret, or the value given to
     * DownloadRequestParam's setSignResult.
     */
    protected String signResult;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getApiType() {
        return apiType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBusinessFolder() {
        return businessFolder;
    }

    public String getCosPath() {
        return cosPath;
    }

    public FileCommonInfo getFileCommonInfo() {
        return fileCommonInfo;
    }

    public RuleConfig getRuleConfig() {
        return ruleConfig;
    }

    public String getSignResult() {
        return signResult;
    }

    public String getUniFileName() {
        return uniFileName;
    }
}
