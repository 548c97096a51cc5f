package com.netease.nim.uikit.bean;

/**
 * One gift of the gift grids: name, icon, price in red beans and the key the server knows it by.
 */
public class GiftBean {
    private final String giftName;
    private final int giftIcon;
    private final int price;
    private final int giftKey;

    public GiftBean(String giftName, int giftIcon, int price, int giftKey) {
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.price = price;
        this.giftKey = giftKey;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftIcon() {
        return giftIcon;
    }

    public int getPrice() {
        return price;
    }

    public int getGiftKey() {
        return giftKey;
    }
}
