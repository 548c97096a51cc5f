// Stand-in for the NetEase NIM SDK's VideoAttachment: the file a video message carries.
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment implements MsgAttachment {
    private final String path;

    public VideoAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        return com.alibaba.fastjson.JSON.toJSONString(java.util.Collections.singletonMap("path", path));
    }
}
