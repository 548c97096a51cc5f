/*
 * Holds a group gift payload and maps it to and from the data object of a custom message. The
 * payload covers bean id, order id, team id, amount, creation time, gift key, exclusive target and
 * remark. The class is built with type 2, which CustomAttachParser maps to it, but it also keeps
 * its own type field read from the payload, and getType reports that field instead. packData and
 * parseData use the same ten keys, so a packed object reads back the same values, though the
 * numeric fields parse to 0 when absent.
 */
package com.netease.nim.uikit.extention;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class GroupGiftAttachment extends CustomAttachment {

    private static final String TAG_AMOUNT = "amount";
    private static final String TAG_TEAM_ID = "teamId";
    private static final String TAG_TYPE = "type";
    private static final String TAG_CREATE_TIME = "createTime";
    private static final String TAG_ORDER_ID = "orderId";
    private static final String TAG_GIFT_KEY = "giftKey";
    private static final String TAG_BEAN_ID = "beanId";
    private static final String TAG_EXCLUSIVE = "exclusive";
    private static final String TAG_EXCLUSIVENAME = "exclusiveName";
    private static final String TAG_REMARK = "remark";
    private static final String TAG = "RedPacketAttachment";


    private String beanId;
    private String orderId;
    private String teamId;
    /**
     * Boxed so that a payload without a type key stays distinguishable; parseData leaves it null
     * in that case.
     */
    private Integer type;
    /**
     * Kept as a string, unlike the int amount of GiftAttachment.
     */
    private String amount;

    private String remark;
    private String createTime;
    private long exclusive;
    private String exclusiveName;
    /**
     * An int here, whereas GiftAttachment keeps its gift key as a string.
     */
    private int giftKey;

    public int getGiftKey() {
        return giftKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getBeanId() {
        return beanId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getExclusive() {
        return exclusive;
    }

    public String getExclusiveName() {
        return exclusiveName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTeamId() {
        return teamId;
    }

    /**
     * Reports the payload's type, not the 2 passed to the super constructor; a freshly built or
     * type-less instance returns 0.
     */
    @Override
    public int getType() {
        return type == null ? 0 : type;
    }


    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExclusive(long exclusive) {
        this.exclusive = exclusive;
    }

    public void setExclusiveName(String exclusiveName) {
        this.exclusiveName = exclusiveName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGiftKey(int giftKey) {
        this.giftKey = giftKey;
    }

    public GroupGiftAttachment() {
        super(2);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(TAG_BEAN_ID, beanId);
        data.put(TAG_ORDER_ID, orderId);
        data.put(TAG_TEAM_ID, teamId);
        data.put(TAG_TYPE, type);
        data.put(TAG_AMOUNT, amount);
        data.put(TAG_CREATE_TIME, createTime);
        data.put(TAG_GIFT_KEY, giftKey);
        data.put(TAG_EXCLUSIVE, exclusive);
        data.put(TAG_EXCLUSIVENAME, exclusiveName);
        data.put(TAG_REMARK, remark);
        // Logs the full packed payload at debug level on every call.
        Log.d(TAG, "packData " + data);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        beanId = data.getString(TAG_BEAN_ID);
        orderId = data.getString(TAG_ORDER_ID);
        teamId = data.getString(TAG_TEAM_ID);
        // getInteger yields null for a missing key, while the getIntValue and getLongValue calls
        // below yield 0, so giftKey and exclusive cannot tell an absent value from zero.
        type = data.getInteger(TAG_TYPE);
        amount = data.getString(TAG_AMOUNT);
        createTime = data.getString(TAG_CREATE_TIME);
        giftKey = data.getIntValue(TAG_GIFT_KEY);
        remark = data.getString(TAG_REMARK);
        exclusive = data.getLongValue(TAG_EXCLUSIVE);
        exclusiveName = data.getString(TAG_EXCLUSIVENAME);
    }

    /**
     * Lists every field for logging; type shows the raw field, which may be null.
     */
    @Override
    public String toString() {
        return "GroupGiftAttachment{" +
                "beanId='" + beanId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", teamId='" + teamId + '\'' +
                ", type=" + type +
                ", amount='" + amount + '\'' +
                ", createTime='" + createTime + '\'' +
                ", giftKey=" + giftKey +
                ", exclusive=" + exclusive +
                ", exclusiveName='" + exclusiveName + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
