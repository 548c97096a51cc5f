/*
 * Delegates picking to the app's onCollectClick with this action's request code. On an OK result
 * carrying a "content" string, it sends that string as a plain text message to the current
 * session.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * "收藏": opens the app's collection to pick an item and sends the picked text ("content").
 */
public class CollectAction extends BaseAction {
    public CollectAction() {
        super("收藏");
    }

    @Override
    public void onClick() {
        NimUIKitImpl.getSessionListener().onCollectClick(getActivity(), makeRequestCode(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, missing data or a missing "content" extra sends nothing.
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("content") != null) {
            sendMessage(MessageBuilder.createTextMessage(getAccount(), getSessionType(), data.getStringExtra("content")));
        }
    }
}
