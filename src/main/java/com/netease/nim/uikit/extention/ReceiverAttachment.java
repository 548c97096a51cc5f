/*
 * A gift receipt carried as custom attachment type 6. Its three strings are filled only by
 * parseData, and packData writes them back under the same keys.
 */
package com.netease.nim.uikit.extention;

import com.alibaba.fastjson.JSONObject;

/**
 * A receipt (type 6): who received whose group gift, and the gift's order.
 */
public class ReceiverAttachment extends CustomAttachment {
    private String receiverName;
    private String senderName;
    private String orderId;

    /**
     * The only constructor; a receipt exists to be parsed from a received message.
     */
    public ReceiverAttachment() {
        super(6);
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("receiverName", receiverName);
        data.put("senderName", senderName);
        data.put("orderId", orderId);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key reads as null and causes no error.
        receiverName = data.getString("receiverName");
        senderName = data.getString("senderName");
        orderId = data.getString("orderId");
    }
}
