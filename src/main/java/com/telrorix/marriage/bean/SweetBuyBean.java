package com.telrorix.marriage.bean;

/**
 * One preset red-bean purchase amount in yuan, and whether it is the chosen one.
 */
public class SweetBuyBean {
    private final int value;
    private boolean selected;

    public SweetBuyBean(int value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
