package com.netease.nim.uikit.extention;

import com.alibaba.fastjson.JSONObject;

/**
 * A pay-channel message (type 4): a command sent to the pay account (api, code, data) or its reply
 * (the same code with the result data, or error and desc when it failed).
 */
public class PayAttachment extends CustomAttachment {
    private String api;
    private int code;
    private Object data;
    private String error;
    private String desc;

    public PayAttachment() {
        super(4);
    }

    public PayAttachment(String api, int code, Object data) {
        super(4);
        this.api = api;
        this.code = code;
        this.data = data;
    }

    public String getApi() {
        return api;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    protected JSONObject packData() {
        JSONObject json = new JSONObject();
        json.put("api", api);
        json.put("code", code);
        json.put("data", data);
        json.put("error", error);
        json.put("desc", desc);
        return json;
    }

    @Override
    protected void parseData(JSONObject json) {
        api = json.getString("api");
        code = json.getIntValue("code");
        data = json.get("data");
        error = json.getString("error");
        desc = json.getString("desc");
    }
}
