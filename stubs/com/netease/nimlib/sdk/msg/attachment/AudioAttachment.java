// Stand-in for the NetEase NIM SDK's AudioAttachment: the file an audio message carries.
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment implements MsgAttachment {
    private final String path;

    public AudioAttachment(String path) {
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
