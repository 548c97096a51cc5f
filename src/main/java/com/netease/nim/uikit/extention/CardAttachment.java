/*
 * A name card carried as custom attachment type 5. packData and parseData use the same three keys,
 * so a card built by CardAction and sent reads back with the same account, name and avatar.
 */
package com.netease.nim.uikit.extention;

import com.alibaba.fastjson.JSONObject;

/**
 * A name card (type 5): the account it introduces, with its name and avatar.
 */
public class CardAttachment extends CustomAttachment {
    private String account;
    private String name;
    private String avatar;

    /**
     * The no-argument form leaves every field null until parseData fills it from a received
     * message's data.
     */
    public CardAttachment() {
        super(5);
    }

    public CardAttachment(String account, String name, String avatar) {
        super(5);
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * These keys must match parseData; renaming one on a single side loses that field on receipt.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("account", account);
        data.put("name", name);
        data.put("avatar", avatar);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null for a missing key, so a card sent with a null avatar reads back
        // as null.
        account = data.getString("account");
        name = data.getString("name");
        avatar = data.getString("avatar");
    }
}
