/*
 * Plain bean for one greeting, filled by name from the server's JSON through its setters, and read
 * by getters when shown.
 */
package com.telrorix.marriage.bean;

/** A greeting received (im/app/greeting/greetingList): its sender, text and date. */
public class GreetMsgBean {

    /**
     * A primitive long, so a missing value reads as 0, while the String fields stay null.
     */
    private long beanId;
    private String aesId;
    private String nickName;
    private String avatar;
    private String content;
    /**
     * Holds the date as text exactly as received; nothing here formats it.
     */
    private String dateFormat;

    public long getBeanId() {
        return beanId;
    }

    public void setBeanId(long beanId) {
        this.beanId = beanId;
    }

    public String getAesId() {
        return aesId;
    }

    public void setAesId(String aesId) {
        this.aesId = aesId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
}
