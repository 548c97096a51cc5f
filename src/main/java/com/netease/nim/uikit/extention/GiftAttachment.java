/*
 * Holds a gift message payload and converts it to and from the data object of the custom-message
 * envelope. packData and parseData use the same four keys, so a packed object parses back to the
 * same values.
 */
package com.netease.nim.uikit.extention;

import com.alibaba.fastjson.JSONObject;

public class GiftAttachment extends CustomAttachment {

    private final String KEY_RECEIVER_NAME = "receiverName";
    private final String KEY_GIFT_KEY = "giftKey";
    private final String KEY_BEAN_ID = "beanId";
    private final String KEY_AMOUNT= "amount";

    private String receiverName; //名字

    private String giftKey; //礼物key

    private String beanId ;
    /**
     * Defaults to 1 and keeps that value when incoming data has no amount key.
     */
    private int amount =1;

    public int getAmount() {
        return amount;
    }

    public String getBeanId() {
        return beanId;
    }

    public String getGiftKey() {
        return giftKey;
    }

    public String getReceiverName() {
        return receiverName;
    }

    /**
     * Type 8 is the code CustomAttachParser maps to this class.
     */
    public GiftAttachment() {
        super(8);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_RECEIVER_NAME, receiverName);
        data.put(KEY_GIFT_KEY, giftKey);
        data.put(KEY_BEAN_ID,beanId);
        data.put(KEY_AMOUNT,amount);

        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        receiverName = data.getString(KEY_RECEIVER_NAME);
        giftKey = data.getString(KEY_GIFT_KEY);

        beanId = data.getString(KEY_BEAN_ID);
        // Checked for presence because getIntValue would turn a missing key into 0, overwriting
        // the default of 1.
        if (data.get(KEY_AMOUNT) != null) {
            amount = data.getIntValue(KEY_AMOUNT);
        }
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public void setGiftKey(String giftKey) {
        this.giftKey = giftKey;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * Unlike the no-argument constructor, the type is taken from the caller and need not be 8.
     */
    public GiftAttachment(int type, String receiverName, String giftKey, String beanId, int amount) {
        super(type);
        this.receiverName = receiverName;
        this.giftKey = giftKey;
        this.beanId = beanId;
        this.amount = amount;
    }
}
