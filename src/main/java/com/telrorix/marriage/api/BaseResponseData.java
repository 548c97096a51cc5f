/*
 * Envelope of every server reply. The fields are filled by name from the JSON and have no setters,
 * and toString includes the data for logging.
 */
package com.telrorix.marriage.api;

/**
 * 服务端统一返回：{ "code": int, "msg": string, "data": any }
 */
public class BaseResponseData {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponseData{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
