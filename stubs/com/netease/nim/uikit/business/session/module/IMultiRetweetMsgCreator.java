// Stand-in for the NetEase UI kit's IMultiRetweetMsgCreator: builds a merged-forward message.
package com.netease.nim.uikit.business.session.module;

import com.netease.nim.uikit.api.model.CreateMessageCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface IMultiRetweetMsgCreator {
    void create(List<IMMessage> messages, boolean peopleOverThreshold, CreateMessageCallback callback);
}
