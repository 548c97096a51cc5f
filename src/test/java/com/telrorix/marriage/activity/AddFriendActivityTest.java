/*
 * Exercises AddFriendActivity from launch to the apply request. Each test builds a target user,
 * opens the screen from host, fills alias and verification, taps send, then checks what the server
 * received. It also checks how the screen reacts to the reply's data value: 1 disables the button
 * and shows a sent notice, while 2 finishes the screen after a tip lands in the chat.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.bean.TargetUserBean;

import org.junit.Test;

import java.util.List;

public class AddFriendActivityTest extends AppTestBase {

    /**
     * The answer is registered before the tap so the send meets it; the alias carries surrounding
     * spaces so the first test can check trimming.
     */
    private AddFriendActivity request(long beanId, String answer) {
        TargetUserBean user = new TargetUserBean();
        user.setBeanId(beanId);
        user.setAesId("aes-" + beanId);
        user.setNickName("Ann");
        user.setSearchId("s" + beanId);
        server.answer("im/app/applyAddFriend", answer);
        AddFriendActivity.launch(host, user);
        AddFriendActivity activity = next(AddFriendActivity.class);
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.addfriend_name)).getText().toString());
        assertEquals("用户ID：s" + beanId, ((TextView) activity.findViewById(R.id.addfriend_userid)).getText().toString());
        ((EditText) activity.findViewById(R.id.input_alias)).setText(" Annie ");
        ((EditText) activity.findViewById(R.id.input_verify)).setText("hi, it's Bob");
        activity.btnSend.performClick();
        return activity;
    }

    @Test
    public void sendsTheRequestWithAliasAndVerificationUnderTheirNames() {
        AddFriendActivity activity = request(501, "{\"code\":200,\"data\":1}");
        await(() -> !activity.btnSend.isEnabled());
        assertEquals("aes-501", server.last("im/app/applyAddFriend").get("aesId"));
        // Typed as " Annie ", the alias arrives trimmed, while the verification text goes out
        // unchanged under the key msg.
        assertEquals("Annie", server.last("im/app/applyAddFriend").get("alias"));
        assertEquals("hi, it's Bob", server.last("im/app/applyAddFriend").get("msg"));
        assertEquals("添加好友请求已发送，等待对方同意", activity.btnSend.getText().toString());
    }

    @Test
    public void alreadyFriendsPutsATipIntoTheirChatAndCloses() {
        AddFriendActivity activity = request(502, "{\"code\":200,\"data\":2}");
        await(activity::isFinishing);
        // The tip is queried from the P2P chat whose account is the beanId as text, 502, and must
        // be its first message.
        List<IMMessage> chat = NIMClient.getService(MsgService.class).queryMessageListBlock("502", SessionTypeEnum.P2P);
        assertEquals("你与对方已添加为好友", chat.get(0).getContent());
        assertTrue(activity.btnSend.isEnabled());
        assertEquals(1, NIMClient.getService(MsgService.class).queryRecentContact("502", SessionTypeEnum.P2P).getUnreadCount());
    }
}
