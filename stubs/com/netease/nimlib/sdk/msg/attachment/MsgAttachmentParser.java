// Stand-in for the NetEase NIM SDK's MsgAttachmentParser (custom attachments from their JSON).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
