package com.telrorix.marriage.bean;

/**
 * One invite-earnings row: sourceType 1 is an invited user, 2 a daily settlement (id opens its
 * detail).
 */
public class InviteBean {
    public String id;
    public Integer sourceType;
    public String avatar;
    public String nickName;
    public String createTime;
    public Double amount;
    public String sex;

    public String getId() {
        return id;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Double getAmount() {
        return amount;
    }

    public String getSex() {
        return sex;
    }
}
