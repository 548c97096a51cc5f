// Stand-in for the NetEase NIM SDK's MsgService: messages, recent contacts and unread counts kept in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, RecentContact> recents = new HashMap<>();
    private MsgAttachmentParser parser;

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        parser = customParser;
    }

    private void store(IMMessage message, boolean unread) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = sessions.get(key);
        if (list == null) sessions.put(key, list = new ArrayList<>());
        list.add(message);
        RecentContact contact = recents.get(key);
        if (contact == null) recents.put(key, contact = new RecentContact(message.getSessionId(), message.getSessionType()));
        contact.setLastMessage(message);
        if (unread) contact.setUnreadCount(contact.getUnreadCount() + 1);
    }

    /**
     * Marks the message sent and stores it at once with code 200; the SDK sends it to the server
     * and reports through the future later.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.success);
        if (!resend) store(message, false);
        return new InvocationFuture<>(200, null);
    }

    public InvocationFuture<Void> insertLocalMessage(IMMessage message, String fromAccount) {
        message.setFromAccount(fromAccount);
        if (!fromAccount.equals(NIMClient.getCurrentAccount())) message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        store(message, message.getConfig() != null && message.getConfig().enableUnreadCount);
        return new InvocationFuture<>(200, null);
    }

    /**
     * Delivers a message from another account, as the server would: a custom attachment arrives as
     * its JSON and is read through the registered parser; then the receive observers are told.
     */
    public IMMessage receiveMessage(String sessionId, SessionTypeEnum type, String fromAccount, String text, String attachJson) {
        IMMessage message = new IMMessage(sessionId, type, attachJson == null ? MsgTypeEnum.text : MsgTypeEnum.custom, fromAccount);
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.unread);
        message.setContent(text);
        NimUserInfo sender = NIMClient.getService(UserService.class).getUserInfo(fromAccount);
        if (sender != null) message.setFromNick(sender.getName());
        if (attachJson != null && parser != null) message.setAttachment(parser.parse(attachJson));
        store(message, true);
        NIMClient.getService(MsgServiceObserve.class).notifyReceived(Collections.singletonList(message));
        return message;
    }

    public List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = sessions.get(key(sessionId, type));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void updateIMMessageStatus(IMMessage message) {
        for (IMMessage stored : queryMessageListBlock(message.getSessionId(), message.getSessionType())) {
            if (stored.getUuid().equals(message.getUuid())) stored.setStatus(message.getStatus());
        }
    }

    /**
     * Always 200 here, removing only the local copy; the SDK revokes through the server, which can
     * refuse.
     */
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        List<IMMessage> list = sessions.get(key(message.getSessionId(), message.getSessionType()));
        if (list != null) list.removeIf(m -> m.getUuid().equals(message.getUuid()));
        return new InvocationFuture<>(200, null);
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum type) {
        return recents.get(key(contactId, type));
    }

    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public void deleteRecentContact(RecentContact contact) {
        recents.remove(key(contact.getContactId(), contact.getSessionType()));
    }

    public void clearChattingHistory(String sessionId, SessionTypeEnum type) {
        sessions.remove(key(sessionId, type));
    }

    public InvocationFuture<Void> clearUnreadCount(String sessionId, SessionTypeEnum type) {
        RecentContact contact = recents.get(key(sessionId, type));
        if (contact != null) contact.setUnreadCount(0);
        return new InvocationFuture<>(200, null);
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact contact : recents.values()) count += contact.getUnreadCount();
        return count;
    }
}
