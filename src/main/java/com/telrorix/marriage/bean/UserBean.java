/*
 * A mutable search hit with getters and setters. The same shape carries either a user or a team,
 * and callers tell them apart by whether teamId is set.
 */
package com.telrorix.marriage.bean;

/** A user or, when teamId is set, a team found by im/app/searchUser. */
public class UserBean {

    /**
     * Primitive long, so it is 0 when unset, for example on a team hit with no beanId.
     */
    private long beanId;
    private String aesId;
    /**
     * A String, and null when no team id was filled in.
     */
    private String teamId;
    private String nickName;
    private String avatar;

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

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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
}
