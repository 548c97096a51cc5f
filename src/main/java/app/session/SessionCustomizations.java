/*
 * Sets up the NIM UI kit for the app's chats. init registers the custom attachment parser, the
 * session event listener, the message view holders, the forward and revoke filters, the shared P2P
 * and team customizations and the merge-forward creator. The two shared customizations are built
 * lazily and reused, and each offers image, video, gift, location, card and collect actions.
 * createP2pCustomization builds a new instance on each call with the same overrides but without
 * the gift action. The static start helpers open a P2P chat through NimUIKitImpl with one of these
 * customizations.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import alert.ConfirmDialog;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.CreateMessageCallback;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.CardAction;
import com.netease.nim.uikit.business.session.actions.CollectAction;
import com.netease.nim.uikit.business.session.actions.GiftAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.module.IMultiRetweetMsgCreator;
import com.netease.nim.uikit.business.session.viewholder.robot.MsgViewHolderTip;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.extention.CardAttachment;
import com.netease.nim.uikit.extention.CustomAttachParser;
import com.netease.nim.uikit.extention.GiftAttachment;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.netease.nim.uikit.extention.MultiRetweetAttachment;
import com.netease.nim.uikit.extention.NotifyAttachment;
import com.netease.nim.uikit.extention.PayAttachment;
import com.netease.nim.uikit.extention.ReceiverAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.view.BottomGiftDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.telrorix.marriage.activity.CertificateActivity;
import com.telrorix.marriage.activity.LocalContactsActivity;
import com.telrorix.marriage.activity.MyCollectionActivity;
import com.telrorix.marriage.activity.NewFriendActivity;
import com.telrorix.marriage.activity.P2pMessageDetailActivity;
import com.telrorix.marriage.activity.RealNameActivity;
import com.telrorix.marriage.activity.RecentContactListActivity;
import com.telrorix.marriage.activity.SendGroupGiftActivity;
import com.telrorix.marriage.activity.SweetBuyActivity;
import com.telrorix.marriage.activity.TeamAnnouncementListActivity;
import com.telrorix.marriage.activity.TeamInfoActivity;
import com.telrorix.marriage.nim_activity.UserProfileActivity;
import com.telrorix.marriage.session.MsgViewHolderCard;
import com.telrorix.marriage.session.MsgViewHolderGift;
import com.telrorix.marriage.session.MsgViewHolderGroupGift;
import com.telrorix.marriage.session.MsgViewHolderMultiRetweet;
import com.telrorix.marriage.session.MsgViewHolderNotify;
import com.telrorix.marriage.session.MsgViewHolderPay;
import com.telrorix.marriage.session.MsgViewHolderReceiver;

import java.util.ArrayList;
import java.util.List;

import input.InputHelper;
import prefs.AppPreferences;
import cert.CertificateHelper;

public class SessionCustomizations {
    /**
     * Cached shared customizations that stay null until the matching getter first runs; because
     * they are public, a direct assignment replaces what later getter calls return.
     */
    public static SessionCustomization defaultP2pCustomization;
    public static SessionCustomization defaultTeamCustomization;

    public static SessionCustomization getDefaultP2pCustomization() {
        // Built on the first call and returned as is afterwards, so every session given this
        // customization shares one instance and one actions list.
        if (defaultP2pCustomization == null) {
            defaultP2pCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                    // Only delegates to the base class and adds no result handling of its own.
                    super.onActivityResult(activity, requestCode, resultCode, data);                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    // Returns null, so this customization builds no sticker attachment of its own.
                    return null;
                }

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    // Returns true for every message, so this customization blocks no sends.
                    return true;
                }

            };

            // 定制过程可选
            ArrayList<BaseAction> actions = new ArrayList<>();
            // Same six actions as the team customization; the gift-free P2P variant differs only
            // by leaving out GiftAction.
            actions.add(new ImageAction());
            actions.add(new VideoAction());
            actions.add(new GiftAction());
            actions.add(new LocationAction());
            actions.add(new CardAction());
            actions.add(new CollectAction());
            defaultP2pCustomization.actions = actions;
        }

        return defaultP2pCustomization;
    }

    // 不带礼物入口的单聊定制
    public static SessionCustomization createP2pCustomization() {
        // Not cached: each call makes a new customization with the same overrides as the shared
        // P2P one.
        SessionCustomization p2pCustomization = new SessionCustomization() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
            }
            @Override
            public MsgAttachment createStickerAttachment(String category, String item) {
                return null;
            }
            @Override
            public boolean isAllowSendMessage(final IMMessage message) {
                return true;
            }

        };
        // 定制过程可选
        ArrayList<BaseAction> actions = new ArrayList<>();
        // GiftAction is missing from this list, and that is the only difference from the default
        // P2P actions.
        actions.add(new ImageAction());
        actions.add(new VideoAction());
        actions.add(new LocationAction());
        actions.add(new CardAction());
        actions.add(new CollectAction());
        p2pCustomization.actions = actions;


        return p2pCustomization;
    }

    public static SessionCustomization getDefaultTeamCustomization() {
        if (defaultTeamCustomization == null) {
            // Lazily built like the P2P one, with identical overrides; its actions list is a
            // separate list instance with the same contents.
            defaultTeamCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);

                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return null;
                }

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    return true;
                }
            };

            // 定制过程可选
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            actions.add(new VideoAction());
            actions.add(new GiftAction());
            actions.add(new LocationAction());
            actions.add(new CardAction());
            actions.add(new CollectAction());
            defaultTeamCustomization.actions = actions;
        }

        return defaultTeamCustomization;
    }

    /**
     * Calling the two getters here creates the shared customizations, so both static fields are
     * non-null once init has run.
     */
    public static void init(Application app) {
        // 注册自定义消息解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册会话页面事件
        registerSessionListener();
        // 聊天页面自定义消息
        registerMsgViewHolders();
        // 注册消息转发过滤器
        registerForwardFilter();
        // 注册消息撤回过滤器
        registerRevokeFilter();
        // The same cached objects that startP2pChat uses are handed to the kit as its common P2P
        // and team customizations.
        NimUIKit.setCommonP2PSessionCustomization(SessionCustomizations.getDefaultP2pCustomization());
        NimUIKit.setCommonTeamSessionCustomization(SessionCustomizations.getDefaultTeamCustomization());
        registerMultiRetweetCreator();
    }

    /**
     * 判断消息是否是礼物打赏消息，禁止打赏消息转发和撤回
     */
    public static boolean isGiftMessage(IMMessage message) {
        // True only for GroupGiftAttachment, PayAttachment or GiftAttachment; a message with no
        // attachment, or with any other type, gives false.
        return message.getAttachment() != null && (message.getAttachment() instanceof GroupGiftAttachment || message.getAttachment() instanceof PayAttachment
                || message.getAttachment() instanceof GiftAttachment);
    }

    public static void registerForwardFilter() {
        // The forward and revoke filters share this one predicate, so adding a type to
        // isGiftMessage changes both filters.
        NimUIKit.setMsgForwardFilter(message -> isGiftMessage(message));
    }

    public static void registerRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(message -> isGiftMessage(message));
    }

    // 合并转发消息的创建
    public static void registerMultiRetweetCreator() {
        NimUIKit.registerMultiRetweetMsgCreator(new IMultiRetweetMsgCreator() {
            @Override
            public void create(List<IMMessage> messages, boolean peopleOverThreshold, CreateMessageCallback callback) {
                // Passes the messages, the threshold flag and the callback unchanged to
                // MessageHelper, which reports the built message through that callback.
                MessageHelper.createMultiRetweet(messages, peopleOverThreshold, callback);
            }
        });
    }


    public static void registerMsgViewHolders() {

        // Each custom attachment class gets its own view holder, so a parsed attachment of that
        // class is drawn by the matching holder.
        NimUIKit.registerMsgItemViewHolder(NotifyAttachment.class, MsgViewHolderNotify.class); // 提示消息
        NimUIKit.registerMsgItemViewHolder(GroupGiftAttachment.class, MsgViewHolderGroupGift.class); // 群组礼包
        NimUIKit.registerMsgItemViewHolder(CardAttachment.class, MsgViewHolderCard.class); // 名片
        NimUIKit.registerMsgItemViewHolder(PayAttachment.class, MsgViewHolderPay.class); // 支付消息
        NimUIKit.registerMsgItemViewHolder(ReceiverAttachment.class, MsgViewHolderReceiver.class); // 回执消息
        NimUIKit.registerMsgItemViewHolder(MultiRetweetAttachment.class, MsgViewHolderMultiRetweet.class); // 聊天记录
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class); // 礼物消息
        // 自定义提示消息
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);

    }

    public static void registerSessionListener() {
        // 会话窗口的定制初始化。
        NimUIKit.setSessionListener(new SessionEventListener() {
            // P2P messages and the user's own messages are ignored; only other members in a team
            // chat open a profile.
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 群聊中打开对方的用户资料页面
                if (message.getSessionType() == SessionTypeEnum.P2P) return;
                if (AppPreferences.getAccount().equals(message.getFromAccount())) return;
                // The sender account is parsed with Long.valueOf, so a non-numeric account throws
                // NumberFormatException; an empty string and the session id are also passed.
                UserProfileActivity.startWithSession(context, Long.valueOf(message.getFromAccount()), "", message.getSessionId());
            }

            @Override
            public void onAvatarDoubleTap(final Context context, IMMessage message) {
                // 用于赠送礼物，在群聊界面弹出
                if (message.getSessionType() == SessionTypeEnum.P2P) return;
                // Same guards as a single tap: no gifting in P2P chats and no gifting to oneself.
                if (AppPreferences.getAccount().equals(message.getFromAccount())) return;
                // Without a certificate the user gets a prompt instead of the gift dialog; with
                // one, the gift dialog opens directly.
                if(!CertificateHelper.hasCertificate(context)) {
                    new ConfirmDialog(context, 3)
                            .setTitleText("提示")
                            .setContentText(" 未安装数字证书, 无法送礼物 ")
                            .setConfirmText("去安装")
                            .setCancelText("取消")
                            .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                    // Goes through the listener the kit currently holds instead of
                                    // starting CertificateActivity directly, and dismisses the
                                    // dialog first.
                                    NimUIKitImpl.getSessionListener().gotoCertificateActivity(context);
                                }
                            }).show();
                } else {
                    // The gift dialog is given the sender's account and the session id.
                    new BottomGiftDialog(context, message.getFromAccount(), message.getSessionId()).show();
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
                // 在输入框中 @ 该成员
                if(!message.getFromAccount().equals(AppPreferences.getAccount())) {
                    // Builds a mention token from the account and the nickname, for example
                    // account 123 and nick Amy give "@_123_Amy"; unlike the tap handlers, this one
                    // does not check the session type.
                    InputHelper.getInstance().insertText("@_" + message.getFromAccount() + "_" + message.getFromNick());
                }
            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }

            @Override
            public void onNewFriendClick(Context context) {
                // 新的朋友入口
                NewFriendActivity.launch(context);
            }

            @Override
            public void onLocalContactCLick(Context context) {
                // 手机联系人
                LocalContactsActivity.launch(context);
            }

            @Override
            public void onRecentContact(Activity context) {
                RecentContactListActivity.start(context);
            }

            // This overload passes the message on to the recent contact list along with the
            // activity.
            @Override
            public void onRecentContact(Activity context, IMMessage message) {
                RecentContactListActivity.start(context,message);
            }

            @Override
            public void onContactClick(Context context, String account, String serviceJid) {
                NimUIKit.startP2PSession(context, account);
            }

            @Override
            public void onContactAvaterClick(Context context, String account, String serviceJid) {
                // The account is parsed as a long, so a non-numeric account throws
                // NumberFormatException; null is passed as the third argument.
                UserProfileActivity.start(context, Long.valueOf(account), null);
            }

            @Override
            public void gotoRedRealName(Context context) {
                RealNameActivity.start(context);
            }

            @Override
            public void gotoRedBeanBuy(Context context) {
                SweetBuyActivity.launch(context);
            }

            @Override
            public void gotoCertificateActivity(Context context) {
                CertificateActivity.start(context);
            }

            @Override
            public void onSendGroupGift(Context context, String tid, String giftInfo, int count) {
                SendGroupGiftActivity.start(context, tid, giftInfo, count);
            }

            @Override
            public void onCollectClick(Activity context, int requestCode) {
                MyCollectionActivity.startForResult(context, requestCode);
            }

            @Override
            public void onP2pMessageDetailClick(Context context, String accountId, String nickname, String pic) {
                P2pMessageDetailActivity.start(context, accountId, nickname, pic);

            }

            @Override
            public void onTeamMessageDetailClick(Context context, String teamId) {
                TeamInfoActivity.start(context, teamId);
            }

            @Override
            public void onTeamAnnouncementClick(FragmentActivity context, String teamId) {
                // Synchronous lookup of the current user's membership in the team; a null result
                // takes the else branch.
                TeamMember member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, AppPreferences.getAccount());
                // Owners and managers open the list with true, and ordinary members or non-members
                // with false; teamId must parse as a long in both branches.
                if(member!=null && (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager)) {
                    TeamAnnouncementListActivity.launch(context, Long.parseLong(teamId), true);
                } else {
                    TeamAnnouncementListActivity.launch(context, Long.parseLong(teamId), false);
                }
            }

        });
    }

    /**
     * Starts the multi-select contact picker with the given accounts preselected, for its result;
     * the result comes back to the calling activity with request code 2.
     */
    public static void openContactSelect(Activity context, ArrayList<String> selectAccount) {
        /**
         * 打开联系人多选
         */
        ContactSelectActivity.Option option = TeamHelper.getCreateContactSelectOption(selectAccount,
                2000);
        Intent intent = new Intent();
        // The selector gets its option under the key EXTRA_DATA.
        intent.putExtra("EXTRA_DATA", option);
        intent.setClass(context, ContactSelectActivity.class);
        context.startActivityForResult(intent, 2);

    }

    public static void startP2pChatWithoutGift(Context context, String account) {
        // A new gift-free customization is built for every chat opened this way.
        NimUIKitImpl.startChatting(context, account, SessionTypeEnum.P2P, createP2pCustomization(), null);

    }
    public static void startP2pChat(Context context, String account) {
        // Uses the cached default, and builds it on this call if init has not run yet.
        NimUIKitImpl.startChatting(context, account, SessionTypeEnum.P2P, getDefaultP2pCustomization(), null);
    }

    public static void startP2pChatWithParams(Context context, String account, boolean isSecret, String exMsg) {
        // Same as startP2pChat, but the secret flag and the extra message string are passed on to
        // the chat.
        NimUIKitImpl.startChatting(context, account, SessionTypeEnum.P2P, getDefaultP2pCustomization(), null, isSecret, exMsg);
    }
}
