/*
 * Holds a response envelope of code, message and trace id, plus a list of activities. Each
 * ActivityByTypeBean carries its own ActivityInfo with a red-dot flag and a URL. The classes are
 * getters and setters only, with no validation or defaults. Numeric fields are boxed Integer, so a
 * missing value stays null and throws NullPointerException if it is auto-unboxed.
 */
package com.tortatix.activity.bean;

import java.util.List;

public class ActivityListMainBean  {

    /**
     * Boxed Integer, so an absent code reads as null rather than 0.
     */
    private Integer code;

    private String message;

    /**
     * Kept exactly as received; nothing here relates it to the placeholder inside
     * ActivityInfo.url.
     */
    private String traceid;
    /**
     * The getter returns this same list reference, so changes made by a caller show up in the
     * bean; the list may be null.
     */
    private List<ActivityByTypeBean> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ActivityByTypeBean> getResult() {
        return result;
    }

    public String getTraceid() {
        return traceid;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ActivityByTypeBean> result) {
        this.result = result;
    }

    public void setTraceid(String traceid) {
        this.traceid = traceid;
    }

    /**
     * The sample below shows field names that match the JSON keys one for one. appId and sdkId are
     * not in the sample, and nothing here gives them defaults.
     */
    public static class ActivityByTypeBean {
        /**
         * activityId : 4
         * activityInfo : {"redDot":0,"url":"app/activity/id/167?traceId=${$log_traceid}"}
         * activityName : 测试官网跳转
         * activityType : 1
         * beginTime : 2020-10-12 00:00:00
         * endTime : 2020-10-14 11:00:00
         * timeCustomized : 1
         */

        private Integer activityId;

        /**
         * Nested object, not a string, as the sample's braces show; it is null when the key is
         * absent.
         */
        private ActivityInfo activityInfo;

        private String activityName;

        private Integer activityType;

        /**
         * Begin and end times are kept as text in the sample's format; this class never parses or
         * compares them.
         */
        private String beginTime;

        private String endTime;

        private Integer timeCustomized;

        /**
         * Unlike the other id fields, appId is a String while sdkId is an Integer.
         */
        private String appId;

        private Integer sdkId;


        public Integer getActivityId() {
            return activityId;
        }

        public ActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public String getActivityName() {
            return activityName;
        }

        public Integer getActivityType() {
            return activityType;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public Integer getTimeCustomized() {
            return timeCustomized;
        }

        public String getAppId() {
            return appId;
        }

        public Integer getSdkId() {
            return sdkId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public void setActivityInfo(ActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityType(Integer activityType) {
            this.activityType = activityType;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setTimeCustomized(Integer timeCustomized) {
            this.timeCustomized = timeCustomized;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setSdkId(Integer sdkId) {
            this.sdkId = sdkId;
        }
    }

    /**
     * Shared top-level nested class, so it can be built without an enclosing ActivityListMainBean
     * instance.
     */
    public static class ActivityInfo {
        /**
         * redDot : 0
         * url : app/activity/id/167?traceId=${$log_traceid}
         */

        private Integer redDot;
        /**
         * The placeholder shown in the sample is stored verbatim; this class performs no
         * substitution.
         */
        private String url;

        public Integer getRedDot() {
            return redDot;
        }

        public String getUrl() {
            return url;
        }

        public void setRedDot(Integer redDot) {
            this.redDot = redDot;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
