// Stand-in for the NetEase NIM SDK's MsgTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, video, location, audio, tip, custom
}
