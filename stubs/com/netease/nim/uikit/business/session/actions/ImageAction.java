// Stand-in for the NetEase UI kit's ImageAction: picks a picture and sends it.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class ImageAction extends BaseAction {
    public ImageAction() {
        super("图片");
    }

    @Override
    public void onClick() {
        // Opens only the system picker, while the UI kit's image action also offers the camera.
        getActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), makeRequestCode(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendMessage(MessageBuilder.createMessage(getAccount(), getSessionType(), MsgTypeEnum.image, new ImageAttachment(data.getData().toString())));
        }
    }
}
