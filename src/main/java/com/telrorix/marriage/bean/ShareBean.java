package com.telrorix.marriage.bean;

/** One share target: its icon and its name. */
public class ShareBean {

    private final int icon;
    private final String name;

    public ShareBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
