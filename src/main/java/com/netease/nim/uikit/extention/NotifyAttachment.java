/*
 * A broadcast notice carried as custom attachment type 3. It has no setters, so its fields are
 * filled only by parseData from received data.
 */
package com.netease.nim.uikit.extention;

import com.alibaba.fastjson.JSONObject;

/**
 * A broadcast notice (type 3): its id for the detail page, title, summary and cover picture.
 */
public class NotifyAttachment extends CustomAttachment {
    private int id;
    private String title;
    private String summary;
    private String msgCover;

    /**
     * This is the only constructor, so a notice packed without parsing sends id 0 and null
     * strings.
     */
    public NotifyAttachment() {
        super(3);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getMsgCover() {
        return msgCover;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // The id is written as a number, which parseData reads back with getIntValue.
        data.put("id", id);
        data.put("title", title);
        data.put("summary", summary);
        data.put("msgCover", msgCover);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue gives 0 for a missing or null id, whereas the string fields below come back
        // null.
        id = data.getIntValue("id");
        title = data.getString("title");
        summary = data.getString("summary");
        msgCover = data.getString("msgCover");
    }
}
