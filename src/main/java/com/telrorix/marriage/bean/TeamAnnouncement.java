/*
 * A read-only holder for one announcement's id, text and creation time, all kept as strings.
 */
package com.telrorix.marriage.bean;

/** One team announcement (im/app/team/teamNoticeList). */
public class TeamAnnouncement {

    public String id;
    public String content;
    public String createTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
