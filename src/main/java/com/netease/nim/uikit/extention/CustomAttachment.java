package com.netease.nim.uikit.extention;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom attachments. On the wire an attachment is the envelope
 * {"type": its attachment type, "data": packData()} that CustomAttachParser reads back; the
 * attachment type is kept here, apart from any "type" a subclass carries in its data.
 */
public abstract class CustomAttachment implements MsgAttachment {
    private final int attachType;

    CustomAttachment(int type) {
        this.attachType = type;
    }

    public int getType() {
        return attachType;
    }

    public void fromJson(JSONObject data) {
        parseData(data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(attachType, packData());
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);
}
