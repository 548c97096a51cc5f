package com.netease.nim.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.NetEasyInterfaceManager;
import com.netease.nim.uikit.common.util.NetEasyParamUtil;
import com.netease.nim.uikit.extention.CustomAttachParser;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.netease.nim.uikit.extention.PayAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttachmentChannelTest {

    @Test
    public void groupGiftKeepsItsAttachmentTypeOnTheWire() {
        GroupGiftAttachment gift = new GroupGiftAttachment();
        gift.setType(1); // packet type 1, not attachment type 1
        gift.setGiftKey(5);
        MsgAttachment back = new CustomAttachParser().parse(gift.toJson(false));
        assertTrue(back instanceof GroupGiftAttachment);
        assertEquals(5, ((GroupGiftAttachment) back).getGiftKey());
        assertEquals(1, ((GroupGiftAttachment) back).getType());
    }

    @Test
    public void payCommandGoesToPayAccountAndRepliesReachListener() {
        MsgService service = NIMClient.getService(MsgService.class);
        service.registerCustomAttachmentParser(new CustomAttachParser());
        List<String> got = new ArrayList<>();
        NetEasyInterfaceManager.getInstance().setOnNetEasyResultCompleteListsner(new NetEasyInterfaceManager.OnNetEasyResultCompleteListsner() {
            @Override
            public void onSuccess(String api, int code, Object data) {
                got.add(api + " " + code + " " + ((JSONObject) data).getDouble("money"));
            }

            @Override
            public void onFail(String api, int code, String error, String desc) {
                got.add(api + " " + code + " " + error + " " + desc);
            }
        });
        NetEasyInterfaceManager.getInstance().sendmsg(NetEasyParamUtil.generateWalletInfoParam(RuntimeEnvironment.getApplication(), "62982708", new JSONObject()));
        List<IMMessage> sent = service.queryMessageListBlock("62982708", SessionTypeEnum.P2P);
        assertEquals(16, ((PayAttachment) sent.get(sent.size() - 1).getAttachment()).getCode());

        service.receiveMessage("62982708", SessionTypeEnum.P2P, "62982708", null, "{\"type\":4,\"data\":{\"api\":\"walletInfo\",\"code\":16,\"data\":{\"money\":5}}}");
        service.receiveMessage("62982708", SessionTypeEnum.P2P, "62982708", null, "{\"type\":4,\"data\":{\"api\":\"aliWithdrawConfirm\",\"code\":9,\"error\":\"557\",\"desc\":\"密码错误\"}}");
        assertEquals(Arrays.asList("walletInfo 16 5.0", "aliWithdrawConfirm 9 557 密码错误"), got);
    }
}
