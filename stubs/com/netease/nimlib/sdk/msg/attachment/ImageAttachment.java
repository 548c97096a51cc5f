// Stand-in for the NetEase NIM SDK's ImageAttachment: the file an image message carries.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private final String path;

    public ImageAttachment(String path) {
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
