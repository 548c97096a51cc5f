// Stand-in for the NetEase NIM SDK's MessageBuilder: new outgoing messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessage message = new IMMessage(sessionId, type, MsgTypeEnum.text, NIMClient.getCurrentAccount());
        message.setContent(text);
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new IMMessage(sessionId, type, MsgTypeEnum.tip, NIMClient.getCurrentAccount());
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return createMessage(sessionId, type, MsgTypeEnum.custom, attachment);
    }

    public static IMMessage createMessage(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, MsgAttachment attachment) {
        IMMessage message = new IMMessage(sessionId, type, msgType, NIMClient.getCurrentAccount());
        message.setAttachment(attachment);
        return message;
    }

    public static IMMessage createForwardMessage(IMMessage source, String sessionId, SessionTypeEnum type) {
        IMMessage message = createMessage(sessionId, type, source.getMsgType(), source.getAttachment());
        message.setContent(source.getContent());
        return message;
    }
}
