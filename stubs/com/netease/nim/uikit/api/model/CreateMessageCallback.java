// Stand-in for the NetEase UI kit's CreateMessageCallback: the outcome of building a message.
package com.netease.nim.uikit.api.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface CreateMessageCallback {
    void onFinished(IMMessage message);

    void onFailed(int code);
}
