// Stand-in for the NetEase UI kit's MessageHelper: builds the merged-forward ("chat record") message.
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.api.model.CreateMessageCallback;
import com.netease.nim.uikit.extention.MultiRetweetAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MessageHelper {
    /**
     * Builds the title and up to four summary lines locally; the kit's version also packs the
     * messages into an uploaded file before calling back.
     */
    public static void createMultiRetweet(List<IMMessage> messages, boolean peopleOverThreshold, CreateMessageCallback callback) {
        if (messages == null || messages.isEmpty()) {
            callback.onFailed(414);
            return;
        }
        LinkedHashSet<String> names = new LinkedHashSet<>();
        List<String> abstracts = new ArrayList<>();
        for (IMMessage message : messages) {
            String nick = message.getFromNick() == null ? message.getFromAccount() : message.getFromNick();
            names.add(nick);
            if (abstracts.size() < 4) abstracts.add(nick + ": " + (message.getContent() == null ? "[" + message.getMsgType() + "]" : message.getContent()));
        }
        String title = peopleOverThreshold ? "群聊的聊天记录" : String.join("和", names) + "的聊天记录";
        IMMessage first = messages.get(0);
        callback.onFinished(MessageBuilder.createCustomMessage(first.getSessionId(), first.getSessionType(), new MultiRetweetAttachment(title, abstracts)));
    }
}
