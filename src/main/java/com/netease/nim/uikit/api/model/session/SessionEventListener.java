/*
 * Callbacks the chat module calls into the app for avatars, receipts, contacts, gifts and detail
 * pages. Actions fetch the implementation through NimUIKitImpl.getSessionListener(): CollectAction
 * calls onCollectClick, and GiftAction calls gotoCertificateActivity when no certificate file has
 * content.
 */
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the chat screens hand to the app: the kit's avatar and receipt callbacks, and the app's own
 * entries (contacts, gifts, wallet, detail pages).
 */
public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    void onAckMsgClicked(Context context, IMMessage message);

    void onAvatarDoubleTap(Context context, IMMessage message);

    void onNewFriendClick(Context context);

    void onLocalContactCLick(Context context);

    /**
     * There are two overloads; the second also passes the message the recent-contact flow
     * concerns.
     */
    void onRecentContact(Activity context);

    void onRecentContact(Activity context, IMMessage message);

    void onContactClick(Context context, String account, String serviceJid);

    void onContactAvaterClick(Context context, String account, String serviceJid);

    void gotoRedRealName(Context context);

    void gotoRedBeanBuy(Context context);

    void gotoCertificateActivity(Context context);

    void onSendGroupGift(Context context, String tid, String giftName, int giftKey);

    /**
     * The requestCode comes from CollectAction's makeRequestCode(1); the result has to come back
     * under that code with a "content" extra for CollectAction to send it.
     */
    void onCollectClick(Activity context, int requestCode);

    void onP2pMessageDetailClick(Context context, String accountId, String nickname, String pic);

    void onTeamMessageDetailClick(Context context, String teamId);

    void onTeamAnnouncementClick(FragmentActivity context, String teamId);
}
