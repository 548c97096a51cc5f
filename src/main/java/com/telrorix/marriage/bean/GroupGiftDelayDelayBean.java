/*
 * Holds one pending delayed grant as public fields with matching getters; the send-prefixed fields
 * pair with their unprefixed counterparts for the other party. Amount and createTime stay as the
 * strings received, so a caller has to parse them before doing arithmetic or date handling.
 */
package com.telrorix.marriage.bean;

/** One delayed grant awaiting the team owner's decision (pay/app/beanPacket/getDelayGrantList). */
public class GroupGiftDelayDelayBean {

    /**
     * id is a String, while sendBeanId and beanId are primitive longs, so they read as 0 when
     * never set.
     */
    public String id;
    public long sendBeanId;
    public long beanId;
    public String sendAvatar;
    public String avatar;
    public String sendNickName;
    public String nickName;
    public String createTime;
    public String amount;

    public String getId() {
        return id;
    }

    public long getSendBeanId() {
        return sendBeanId;
    }

    public long getBeanId() {
        return beanId;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }
}
