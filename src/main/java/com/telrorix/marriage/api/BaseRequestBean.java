/*
 * Holds a request's field map exactly as passed in; getBody returns that same map.
 */
package com.telrorix.marriage.api;

import java.util.Map;

/**
 * 加密后的请求体，getBody() 直接作为 @FieldMap 提交
 */
public class BaseRequestBean {

    private final Map<String, Object> body;

    public BaseRequestBean(Map<String, Object> body) {
        this.body = body;
    }

    public Map<String, Object> getBody() {
        return body;
    }
}
