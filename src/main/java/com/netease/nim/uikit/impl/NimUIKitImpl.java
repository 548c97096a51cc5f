/*
 * Static session entry points for the chat UI. getSessionListener hands out the app's
 * SessionEventListener, getUserInfoProvider reads the shared user-info cache, and every
 * startChatting and startTeamSession call funnels into the seven-argument overload that opens
 * ChatActivity.
 */
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The kit's session entry points (over the UI kit stand-in), with the app's startChatting overload
 * that opens a chat as a secret chat carrying an extra message.
 */
public final class NimUIKitImpl {
    public static SessionEventListener getSessionListener() {
        return NimUIKit.getSessionListener();
    }

    public static UserInfoProvider getUserInfoProvider() {
        // Each call returns a new provider, but every lookup reads the same shared cache, so it
        // always sees the current entries.
        return account -> NimUserInfoCache.getInstance().getUserInfo(account);
    }

    public static void startTeamSession(Context context, String teamId) {
        // Opens a team chat with the common team customization and no anchor message.
        startChatting(context, teamId, SessionTypeEnum.Team, NimUIKit.getCommonTeamSessionCustomization(), null);
    }

    public static void startChatting(Context context, String account, SessionTypeEnum type, SessionCustomization customization, IMMessage anchor) {
        // An ordinary chat is the secret-capable form with isSecret false and no extra message.
        startChatting(context, account, type, customization, anchor, false, null);
    }

    public static void startChatting(Context context, String account, SessionTypeEnum type, SessionCustomization customization, IMMessage anchor, boolean isSecret, String exMsg) {
        // ChatActivity receives the secret flag and the extra message along with the account, type
        // and customization.
        ChatActivity.start(context, account, type, customization, isSecret, exMsg);
    }
}
