/*
 * Holds the VIP customer-service settings for the current role: the service manager's contact
 * details and status, the role's service level and IM id, heartbeat settings and an experience
 * window. Every field is private and has a plain getter and setter with no checks, so values stay
 * at Java defaults (null or 0) until set. LogInfo reads the role IM id, the manager's IM id and
 * name, and the service level from the instance returned by SdkSession.INSTANCE.getVipService().
 */
package com.tortatix.vipimsdk.core.bean;

public class VipService {
    // 官方微信反馈链接
    private String wechatNumberReportUrl;
    // 角色服务等级
    private int roleServiceLevel;
    // 专属客服名字
    private String serviceManagerName;
    // 专属客服微信号
    private String serviceManagerWechatNumber;
    // 专属客服状态
    private int serviceManagerStatus;
    // 游戏运营客服微信号
    private String keyAccountWechatNumber;
    // 返回页面标识
    private int pageTag;
    // 平台的区服id
    private String serverId;
    // 客服的id
    private String gsUid;
    // 客服头像
    private String gsGameAvatar;
    // 客服签名
    private String gsGameMood;
    // 角色昵称
    private String roleNickname;
    // 客服职位：客服头衔职位
    private int cool;
    // 默认文本
    private String gsGameDefaultMsg;
    // 角色IM ID
    private String roleImId;
    // 心跳间隔
    private long heartInter;
    // 客服imid
    private String gsImId;
    // 心跳限制发送次数
    private int heartLimitSendCount;
    // 游戏id
    private String platGameId;
    // 互动体验期限开始时间
    private long experienceStartTime;
    // 互动体验期限截止时间
    private long experienceEndTime;
    // 扩展信息
    private String ext;

    /**
     * Returns the stored int title code; nothing here maps the code to title text.
     */
    public int getCool() {
        return cool;
    }

    /**
     * Start and end are independent longs. Nothing here keeps the end after the start, and both
     * read 0 until set.
     */
    public long getExperienceEndTime() {
        return experienceEndTime;
    }

    public long getExperienceStartTime() {
        return experienceStartTime;
    }

    public String getExt() {
        return ext;
    }

    public String getGsGameAvatar() {
        return gsGameAvatar;
    }

    public String getGsGameDefaultMsg() {
        return gsGameDefaultMsg;
    }

    public String getGsGameMood() {
        return gsGameMood;
    }

    /**
     * LogInfo copies this one value into both its gsimid and gsid fields.
     */
    public String getGsImId() {
        return gsImId;
    }

    public String getGsUid() {
        return gsUid;
    }

    /**
     * The interval and the send limit are returned raw. This class neither interprets their units
     * nor counts sends against the limit.
     */
    public long getHeartInter() {
        return heartInter;
    }

    public int getHeartLimitSendCount() {
        return heartLimitSendCount;
    }

    public String getKeyAccountWechatNumber() {
        return keyAccountWechatNumber;
    }

    public int getPageTag() {
        return pageTag;
    }

    public String getPlatGameId() {
        return platGameId;
    }

    /**
     * LogInfo reads this into roleimid when it is constructed, so a later setRoleImId does not
     * change a LogInfo already built.
     */
    public String getRoleImId() {
        return roleImId;
    }

    public String getRoleNickname() {
        return roleNickname;
    }

    /**
     * LogInfo turns this int into text with +"", so an unset level is logged as "0".
     */
    public int getRoleServiceLevel() {
        return roleServiceLevel;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * LogInfo assigns this to gsname as is, so a name never set stays null there.
     */
    public String getServiceManagerName() {
        return serviceManagerName;
    }

    public int getServiceManagerStatus() {
        return serviceManagerStatus;
    }

    public String getServiceManagerWechatNumber() {
        return serviceManagerWechatNumber;
    }

    public String getWechatNumberReportUrl() {
        return wechatNumberReportUrl;
    }

    /**
     * Each setter stores the value as given, with no range or null check. Passing null to a String
     * setter clears that field.
     */
    public void setCool(int cool) {
        this.cool = cool;
    }

    public void setExperienceEndTime(long experienceEndTime) {
        this.experienceEndTime = experienceEndTime;
    }

    public void setExperienceStartTime(long experienceStartTime) {
        this.experienceStartTime = experienceStartTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGsGameAvatar(String gsGameAvatar) {
        this.gsGameAvatar = gsGameAvatar;
    }

    public void setGsGameDefaultMsg(String gsGameDefaultMsg) {
        this.gsGameDefaultMsg = gsGameDefaultMsg;
    }

    public void setGsGameMood(String gsGameMood) {
        this.gsGameMood = gsGameMood;
    }

    /**
     * Because LogInfo reads this for two fields, a wrong value here shows up twice in each log
     * record.
     */
    public void setGsImId(String gsImId) {
        this.gsImId = gsImId;
    }

    public void setGsUid(String gsUid) {
        this.gsUid = gsUid;
    }

    public void setHeartInter(long heartInter) {
        this.heartInter = heartInter;
    }

    public void setHeartLimitSendCount(int heartLimitSendCount) {
        this.heartLimitSendCount = heartLimitSendCount;
    }

    public void setKeyAccountWechatNumber(String keyAccountWechatNumber) {
        this.keyAccountWechatNumber = keyAccountWechatNumber;
    }

    public void setPageTag(int pageTag) {
        this.pageTag = pageTag;
    }

    public void setPlatGameId(String platGameId) {
        this.platGameId = platGameId;
    }

    /**
     * Set this before building any LogInfo whose roleimid should carry it.
     */
    public void setRoleImId(String roleImId) {
        this.roleImId = roleImId;
    }

    public void setRoleNickname(String roleNickname) {
        this.roleNickname = roleNickname;
    }

    /**
     * Any int is accepted, including negatives, and LogInfo logs it verbatim.
     */
    public void setRoleServiceLevel(int roleServiceLevel) {
        this.roleServiceLevel = roleServiceLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServiceManagerName(String serviceManagerName) {
        this.serviceManagerName = serviceManagerName;
    }

    public void setServiceManagerStatus(int serviceManagerStatus) {
        this.serviceManagerStatus = serviceManagerStatus;
    }

    public void setServiceManagerWechatNumber(String serviceManagerWechatNumber) {
        this.serviceManagerWechatNumber = serviceManagerWechatNumber;
    }

    public void setWechatNumberReportUrl(String wechatNumberReportUrl) {
        this.wechatNumberReportUrl = wechatNumberReportUrl;
    }

    /**
     * Prints every field except experienceStartTime, experienceEndTime and ext, and labels
     * roleNickname as roleNickName. Text built from it therefore shows neither the experience
     * window nor the extension string.
     */
    @Override
    public String toString() {
        return "VipService{" +
                "wechatNumberReportUrl='" + wechatNumberReportUrl + '\'' +
                ", roleServiceLevel=" + roleServiceLevel +
                ", serviceManagerName='" + serviceManagerName + '\'' +
                ", serviceManagerWechatNumber='" + serviceManagerWechatNumber + '\'' +
                ", serviceManagerStatus=" + serviceManagerStatus +
                ", keyAccountWechatNumber='" + keyAccountWechatNumber + '\'' +
                ", pageTag=" + pageTag +
                ", serverId='" + serverId + '\'' +
                ", gsUid='" + gsUid + '\'' +
                ", gsGameAvatar='" + gsGameAvatar + '\'' +
                ", gsGameMood='" + gsGameMood + '\'' +
                ", roleNickName='" + roleNickname + '\'' +
                ", cool=" + cool +
                ", gsGameDefaultMsg='" + gsGameDefaultMsg + '\'' +
                ", roleImId='" + roleImId + '\'' +
                ", heartInter=" + heartInter +
                ", gsImId='" + gsImId + '\'' +
                ", heartLimitSendCount=" + heartLimitSendCount +
                ", platGameId='" + platGameId + '\'' +
                '}';
    }
}
