/*
 * Tapping the action opens the contact selector in single-choice mode under this action's request
 * code. The result handler takes the first picked account, looks it up in the user-info cache, and
 * sends a CardAttachment as a custom message to the current session.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.extention.CardAttachment;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;

/**
 * "名片": picks one contact and sends that contact's name card.
 */
public class CardAction extends BaseAction {
    public CardAction() {
        super("名片");
    }

    @Override
    public void onClick() {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择名片";
        option.multi = false;
        // makeRequestCode(1) ties the selector's result back to this action's onActivityResult.
        NimUIKit.startContactSelector(getActivity(), option, makeRequestCode(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the selector returns without a result, so it is checked before reading
        // the "RESULT_DATA" list.
        ArrayList<String> picked = data == null ? null : data.getStringArrayListExtra("RESULT_DATA");
        if (resultCode != Activity.RESULT_OK || picked == null || picked.isEmpty()) return;
        String account = picked.get(0);
        UserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        // When the account is not cached, the account itself becomes the displayed name and the
        // avatar is null.
        CardAttachment card = new CardAttachment(account, info == null ? account : info.getName(), info == null ? null : info.getAvatar());
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), card));
    }
}
