/*
 * Pairs a cid with the int code and message reported for it, all given to the three-argument
 * constructor and changeable later through setters.
 */
package com.wellevia.chat.bean;

/**
 * 加入失败频道
 */
public class JoinChannelFailInfo {

    private String cid;
    private int code;
    private String message;

    public JoinChannelFailInfo(String cid, int code, String message) {
        this.cid = cid;
        this.code = code;
        this.message = message;
    }

    public String getCid() {
        return cid;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Quotes cid and message but not code, so cid "a", code 3 and message "x" print as
        // JoinChannelFailInfo{cid='a', code=3, message='x'}; a null String prints as 'null'.
        return "JoinChannelFailInfo{" +
                "cid='" + cid + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
