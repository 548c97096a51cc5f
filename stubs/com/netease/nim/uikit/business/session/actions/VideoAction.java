// Stand-in for the NetEase UI kit's VideoAction: picks a video and sends it.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class VideoAction extends BaseAction {
    public VideoAction() {
        super("视频");
    }

    @Override
    public void onClick() {
        // Opens only the system picker, while the UI kit's video action also offers recording.
        getActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), makeRequestCode(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendMessage(MessageBuilder.createMessage(getAccount(), getSessionType(), MsgTypeEnum.video, new VideoAttachment(data.getData().toString())));
        }
    }
}
