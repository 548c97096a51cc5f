package com.netease.nim.uikit.common.util;

import com.netease.nim.uikit.extention.PayAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The IM pay channel: sends the commands NetEasyParamUtil builds and hands each reply that comes
 * back from the pay account (a pay message with its code) to the one listener set last.
 */
public class NetEasyInterfaceManager {
    public interface OnNetEasyResultCompleteListsner {
        void onSuccess(String api, int code, Object data);

        void onFail(String api, int code, String error, String desc);
    }

    /** The pay account the commands go to; only its replies are handed on. */
    public static final String PAY_ACCOUNT = "62982708";
    private static NetEasyInterfaceManager instance;
    private OnNetEasyResultCompleteListsner listener;

    private final Observer<List<IMMessage>> replies = messages -> {
        for (IMMessage message : messages) {
            if (PAY_ACCOUNT.equals(message.getFromAccount()) && message.getAttachment() instanceof PayAttachment && listener != null) {
                PayAttachment reply = (PayAttachment) message.getAttachment();
                if (reply.getError() != null) listener.onFail(reply.getApi(), reply.getCode(), reply.getError(), reply.getDesc());
                else listener.onSuccess(reply.getApi(), reply.getCode(), reply.getData());
            }
        }
    };

    public static synchronized NetEasyInterfaceManager getInstance() {
        if (instance == null) instance = new NetEasyInterfaceManager();
        return instance;
    }

    public void setOnNetEasyResultCompleteListsner(OnNetEasyResultCompleteListsner listener) {
        this.listener = listener;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(replies, true);
    }

    public void sendmsg(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
