// Stand-in for the NetEase NIM SDK's InvocationFuture; the in-memory calls finish at once.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        if (code == 200) callback.onSuccess(result);
        else callback.onFailed(code);
    }
}
