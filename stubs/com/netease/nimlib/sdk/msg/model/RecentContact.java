// Stand-in for the NetEase NIM SDK's RecentContact: a session's last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage last;
    private int unreadCount;

    /**
     * Constructed directly here; the SDK's RecentContact is an interface returned by its queries.
     */
    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setLastMessage(IMMessage last) {
        this.last = last;
    }

    public String getContent() {
        return last == null ? null : last.getContent();
    }

    public long getTime() {
        return last == null ? 0 : last.getTime();
    }
}
