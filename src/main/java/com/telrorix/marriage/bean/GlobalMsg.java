package com.telrorix.marriage.bean;

/**
 * One row of the global search: type below 0 a section header (-1 messages, -2 contacts, -3
 * groups) with no data, 0 a message (IMMessage), 1 a friend (Friend), 2 a team (Team).
 */
public class GlobalMsg {

    private final int type;
    private final Object data;

    public GlobalMsg(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
