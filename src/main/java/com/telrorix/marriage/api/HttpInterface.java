package com.telrorix.marriage.api;

/**
 * 平台方法回调接口
 */
public interface HttpInterface {

    void onSuccess(String requestCode, BaseResponseData data);

    /**
     * @param code the server's code as text, or "-9999" for a transport error
     */
    void onFailure(String requestCode, String message, String code);
}
