package com.evdavan.sdk.bean;

import com.evdavan.sdk.Proguard;
import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user account as the account server sends it and as the local account list keeps it (the
 * list stores it as its JSON form, lastLoginTime included).
 */
public class Account implements Proguard, Serializable {

    /**
     * Stays 0 when the JSON has no userId, because Gson leaves a missing primitive at its default.
     */
    @SerializedName("userId")
    @Expose
    private long userId;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("nick")
    @Expose
    private String nick;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    /**
     * The JSON key is "cellphone" though the field and its accessors say phone; the list's stored
     * JSON uses this key too, so changing it loses the value of stored accounts.
     */
    @SerializedName("cellphone")
    @Expose
    private String phone;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Sent as a number; toEventParams writes it in decimal, e.g. 2 gives "2".
     */
    @SerializedName("platform")
    @Expose
    private short platform;

    @SerializedName("showCellphone")
    @Expose
    private String showCellphone;

    @SerializedName("showEmail")
    @Expose
    private String showEmail;

    @SerializedName("showContactInfo")
    @Expose
    private String showContactInfo;

    @SerializedName("secureScore")
    @Expose
    private String secureScore;

    /**
     * Null when the account has no real-name record; the getRealName methods below then return 0.
     */
    @SerializedName("identification")
    @Expose
    private UserIdentification identification;

    @SerializedName("idNumber")
    @Expose
    private String idNumber;

    @SerializedName("sex")
    @Expose
    private String sex;

    @SerializedName("ticket")
    @Expose
    private String ticket;

    @SerializedName("thirdLoginTicket")
    @Expose
    private String thirdLoginTicket;

    @SerializedName("facialTicket")
    @Expose
    private String facialTicket;

    /**
     * A flag the server leaves out reads as false.
     */
    @SerializedName("needBindMobile")
    @Expose
    private boolean needBindMobile;

    @SerializedName("oversea")
    @Expose
    private boolean oversea;

    @SerializedName("gmAccount")
    @Expose
    private boolean gMAccount;

    @SerializedName("newLogin")
    @Expose
    private boolean newLogin;

    @SerializedName("tempAccount")
    @Expose
    private boolean tempAccount;

    @SerializedName("hasPwd")
    @Expose
    private boolean hasPwd;

    @SerializedName("setPwd")
    @Expose
    private boolean setPwd;

    @SerializedName("setThirdCellphone")
    @Expose
    private boolean setThirdCellphone;

    @SerializedName("hasBindEmailOrPhone")
    @Expose
    private boolean hasBindEmailOrPhone;

    @SerializedName("privacyAgreement")
    @Expose
    private int privacyAgreement;

    @SerializedName("tradeTime")
    @Expose
    private long tradeTime;

    @SerializedName("lastLoginTime")
    @Expose
    private String lastLoginTime;

    /** The synthetic "add another account" row of the account list; never stored. */
    private boolean createNew;
    /** Set on the account that is logged in now (the local list's current row). */
    private boolean currentLoginAccount;

    /** A copy of the given account, or null for null. */
    public static Account newAccount(Account account) {
        if (account == null) {
            return null;
        }
        // A plain Gson writes every non-transient field, not only the @Expose ones.
        Gson gson = new Gson();
        // The JSON round trip builds new objects, so the copy shares no nested object, such as
        // identification, with the original.
        Account copy = gson.fromJson(gson.toJson(account), Account.class);
        // Set again explicitly so the list flags always reach the copy, whatever fields the round
        // trip carries.
        copy.createNew = account.createNew;
        copy.currentLoginAccount = account.currentLoginAccount;
        return copy;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public short getPlatform() {
        return platform;
    }

    public void setPlatform(short platform) {
        this.platform = platform;
    }

    public String getShowCellphone() {
        return showCellphone;
    }

    public void setShowCellphone(String showCellphone) {
        this.showCellphone = showCellphone;
    }

    public String getShowEmail() {
        return showEmail;
    }

    public String getShowContactInfo() {
        return showContactInfo;
    }

    public void setShowContactInfo(String showContactInfo) {
        this.showContactInfo = showContactInfo;
    }

    public String getSecureScore() {
        return secureScore;
    }

    public void setSecureScore(String secureScore) {
        this.secureScore = secureScore;
    }

    public UserIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(UserIdentification identification) {
        this.identification = identification;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getThirdLoginTicket() {
        return thirdLoginTicket;
    }

    public void setThirdLoginTicket(String thirdLoginTicket) {
        this.thirdLoginTicket = thirdLoginTicket;
    }

    public String getFacialTicket() {
        return facialTicket;
    }

    public void setFacialTicket(String facialTicket) {
        this.facialTicket = facialTicket;
    }

    public boolean isNeedBindMobile() {
        return needBindMobile;
    }

    public boolean isOversea() {
        return oversea;
    }

    public boolean isGMAccount() {
        return gMAccount;
    }

    public boolean isNewLogin() {
        return newLogin;
    }

    public boolean isTempAccount() {
        return tempAccount;
    }

    public void setTempAccount(boolean tempAccount) {
        this.tempAccount = tempAccount;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public boolean isSetPwd() {
        return setPwd;
    }

    public boolean isSetThirdCellphone() {
        return setThirdCellphone;
    }

    public boolean isHasBindEmailOrPhone() {
        return hasBindEmailOrPhone;
    }

    public int getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(int privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isCreateNew() {
        return createNew;
    }

    public void setIsCreateNew(boolean createNew) {
        this.createNew = createNew;
    }

    public boolean isCurrentLoginAccount() {
        return currentLoginAccount;
    }

    public void setCurrentLoginAccount(boolean currentLoginAccount) {
        this.currentLoginAccount = currentLoginAccount;
    }

    /** Age, sex (1 man, 2 woman) and civic type (1 mainland, 2 other) of the real-name record; 0 without one. */
    public int getRealNameAge() {
        return identification == null ? 0 : identification.getAge();
    }

    public int getRealNameSex() {
        return identification == null ? 0 : identification.getSex();
    }

    public int getRealNameCivicType() {
        return identification == null ? 0 : identification.getCivicType();
    }

    /**
     * Age 18 or more counts as adult, e.g. 17 gives false and 18 gives true; without a real-name
     * record the age is 0, so the account is never adult.
     */
    public boolean isAdult() {
        return getRealNameAge() >= 18;
    }
}
