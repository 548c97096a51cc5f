/*
 * A merged forward carried as custom attachment type 7. Its data holds a title and a list of
 * abstract lines, written under "title" and "abstracts" and read back under the same keys.
 */
package com.netease.nim.uikit.extention;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A merged forward (type 7, "聊天记录"): its title and the first lines of the forwarded messages.
 */
public class MultiRetweetAttachment extends CustomAttachment {
    private String title;
    /**
     * It starts as an empty list, so getAbstracts on a freshly made instance is not null before
     * parsing.
     */
    private List<String> abstracts = new ArrayList<>();

    public MultiRetweetAttachment() {
        super(7);
    }

    public MultiRetweetAttachment(String title, List<String> abstracts) {
        super(7);
        this.title = title;
        // The caller's list is held as passed, so later changes to that list show up when the
        // attachment is packed.
        this.abstracts = abstracts;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getAbstracts() {
        return abstracts;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        // The list is stored in the JSON as an array, which is why parseData reads it back with
        // getJSONArray.
        data.put("abstracts", abstracts);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString("title");
        abstracts = data.getJSONArray("abstracts").toJavaList(String.class);
    }
}
