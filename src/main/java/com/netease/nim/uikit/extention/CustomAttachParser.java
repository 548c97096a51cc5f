/*
 * Turns the JSON of a custom message into a typed attachment, and builds that JSON on the sending
 * side. packData wraps a numeric type and an optional data object into an envelope. parse reads
 * the type, picks the matching CustomAttachment subclass and hands it the payload through
 * fromJson.
 */
package com.netease.nim.uikit.extention;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String TAG = "CustomAttachParser";

    /**
     * The data key is left out when data is null, so such an envelope later takes the fallback
     * branch in parse.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }

    /**
     * Returns null for a type code not listed in the switch or for input that cannot be parsed.
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            JSONObject nestedData;
            int type;

            // This fallback handles JSON that lacks either key: the whole object is treated as the
            // payload. A missing type becomes 16, which matches no case below, so null is
            // returned.
            if(!object.containsKey(KEY_DATA)||!object.containsKey(KEY_TYPE)){
                nestedData = JSON.parseObject(json);

                if(nestedData.containsKey(KEY_TYPE)){
                    type = nestedData.getInteger(KEY_TYPE);
                }else {
                    type = 16;
                }
            }else {
                type = object.getInteger(KEY_TYPE);
                nestedData = object.getJSONObject(KEY_DATA);
            }

            switch (type) {
                case 4:
                    attachment = new PayAttachment();
                    break;
                case 5:
                    attachment = new CardAttachment();
                    break;
                case 3:
                    attachment = new NotifyAttachment();
                    break;
                case 2:
                    attachment = new GroupGiftAttachment();
                    break;
                case 6:
                    attachment = new ReceiverAttachment();
                    break;
                case 7:
                    attachment = new MultiRetweetAttachment();
                    break;
                case 8:
                    attachment = new GiftAttachment();
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(nestedData);
            }
        } catch (Exception e) {
            // 解析失败时忽略异常，返回已创建的附件
        }
        return attachment;
    }
}
