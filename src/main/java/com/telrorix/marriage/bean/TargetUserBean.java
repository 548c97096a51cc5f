/*
 * A mutable user record with getters and setters. UserProfileActivity fills it by re-parsing the
 * response's data through fastjson, shows its fields, and passes it on to AddFriendActivity. Being
 * Serializable lets the whole object travel as an Intent extra.
 */
package com.telrorix.marriage.bean;

import java.io.Serializable;

/** A user as im/app/getUserDetail returns it: what the profile and add-friend screens show. */
public class TargetUserBean implements Serializable {

    /**
     * Primitive long, so it reads 0 when unset; the other fields are Strings and null when unset.
     */
    private long beanId;
    private String aesId;
    private String avatar;
    private String nickName;
    /**
     * When non-empty, the profile screen shows this instead of nickName.
     */
    private String alias;
    /**
     * Shown on the profile screen after the "用户ID：" label.
     */
    private String searchId;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
