/*
 * Drives the user profile screen against stubbed server answers. It checks the key used for the
 * detail lookup, the screens started by the add-friend and chat buttons, and the greeting request
 * built from the typed text. It also checks that a team caller passing an empty aesId gets the
 * bean id sent in its place.
 */
package com.telrorix.marriage.nim_activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.AddFriendActivity;
import com.telrorix.marriage.bean.TargetUserBean;

import org.junit.Test;

public class UserProfileActivityTest extends AppTestBase {

    @Test
    public void showsTheUserAndOffersFriendChatAndGreeting() {
        // The stubbed detail carries aesId aes-501 and beanId 501, and the clicks below pass these
        // on to each screen they start.
        server.answer("im/app/getUserDetail", "{\"code\":200,\"data\":{\"beanId\":501,\"aesId\":\"aes-501\",\"nickName\":\"Ann\",\"searchId\":\"s501\"}}");
        server.answer("im/app/greeting/createGreeting", "{\"code\":200,\"data\":null}");
        UserProfileActivity.start(host, 501, "aes-501");
        UserProfileActivity activity = next(UserProfileActivity.class);
        TextView name = activity.findViewById(R.id.profile_name);
        await(() -> "Ann".equals(name.getText().toString()));
        assertEquals("aes-501", server.last("im/app/getUserDetail").get("aesId"));

        activity.findViewById(R.id.profile_add_friend).performClick();
        assertEquals("aes-501", ((TargetUserBean) started(AddFriendActivity.class).getSerializableExtra("targetUserBean")).getAesId());
        // The chat is opened with the numeric bean id as a string, not with the aesId.
        activity.findViewById(R.id.profile_chat).performClick();
        assertEquals("501", started(ChatActivity.class).getStringExtra("account"));

        ((EditText) activity.findViewById(R.id.profile_greet_input)).setText("你好");
        activity.findViewById(R.id.profile_greet).performClick();
        // The greeting is sent in the background, so the test waits until the request is recorded
        // before it reads the fields.
        await(() -> server.last("im/app/greeting/createGreeting") != null);
        assertEquals("501", server.last("im/app/greeting/createGreeting").get("receiveId"));
        assertEquals("你好", server.last("im/app/greeting/createGreeting").get("content"));
    }

    @Test
    public void aCallerWithoutAesIdLooksTheUserUpByBeanId() {
        UserProfileActivity.startFromTeam(host, 502, "", "t1");
        next(UserProfileActivity.class);
        await(() -> server.last("im/app/getUserDetail") != null);
        // No detail answer is stubbed here because only the sent request matters: with an empty
        // aesId, bean id 502 takes its place in the aesId field.
        assertEquals("502", server.last("im/app/getUserDetail").get("aesId"));
    }
}
