/*
 * Covers three chat entry screens reached from host: the greeting list, the customer-service page
 * and global search. Each test seeds the IM SDK's local data or queues server answers, then opens
 * the screen through the intent it was started with. It waits for the list to fill, taps rows, and
 * reads the intent of the chat or detail screen each tap starts.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.netease.nim.uikit.utils.OfficeServiceUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ChatEntriesTest extends AppTestBase {

    /**
     * Reads a TextView in a row after row() lays the list out, so the view holder exists before it
     * is looked up.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void greetingsAreListedAndAReplyOpensASecretChat() {
        // An unread message from this account is planted so the test can see opening the greeting
        // list reset that account's unread count to 0.
        NIMClient.getService(MsgService.class).receiveMessage("4944538", SessionTypeEnum.P2P, "4944538", "new greeting", null);
        server.answer("im/app/greeting/greetingList", "{\"code\":200,\"data\":[{\"beanId\":911,\"aesId\":\"aes-911\",\"nickName\":\"Ann\",\"content\":\"你好呀\",\"dateFormat\":\"05-01\"}]}");
        GreetListActivity.start(host);
        GreetListActivity activity = next(GreetListActivity.class);
        assertEquals(0, NIMClient.getService(MsgService.class).queryRecentContact("4944538", SessionTypeEnum.P2P).getUnreadCount());
        await(() -> activity.greetMsgs.size() == 1);
        assertEquals("你好呀", text(activity.greetList, 0, R.id.greet_content));
        // A reply opens ChatActivity keyed by the greeting's beanId as text, with isSecret set and
        // exMsg carrying the greeting's aesId.
        row(activity.greetList, 0).findViewById(R.id.content_layout).performClick();
        Intent chat = started(ChatActivity.class);
        assertEquals("911", chat.getStringExtra("account"));
        assertTrue(chat.getBooleanExtra("isSecret", false));
        assertEquals("aes-911", chat.getStringExtra("exMsg"));
    }

    @Test
    public void customerServiceListsQuestionsAndOpensBothServiceChats() {
        OfficeServiceUtil.setSavedService1("921");
        OfficeServiceUtil.setSavedService2("922");
        // Two answers are queued for the same path: the first load gets one question, and the
        // pull-to-refresh at the end gets no data and must empty the list.
        server.answer("im/app/question/questionInfo", "{\"code\":200,\"data\":[{\"title\":\"如何提现\",\"content\":\"钱包里提现\"}]}")
                .answer("im/app/question/questionInfo", "{\"code\":200}");
        OfficalServiceActivity.launch(host);
        OfficalServiceActivity activity = next(OfficalServiceActivity.class);
        await(() -> activity.questions.size() == 1);
        assertEquals("钱包里提现", text(activity.questionList, 0, R.id.question_content));
        // Each secretary button opens ChatActivity for the account saved for it above, 921 and 922
        // in turn.
        activity.findViewById(R.id.offical_secretary1).performClick();
        assertEquals("921", started(ChatActivity.class).getStringExtra("account"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the main loop turns
        activity.findViewById(R.id.offical_secretary2).performClick();
        assertEquals("922", started(ChatActivity.class).getStringExtra("account"));
        activity.refreshLayout.autoRefresh(0);
        await(() -> activity.questions.isEmpty() && activity.refreshLayout.getState() == RefreshState.None);
    }

    @Test
    public void globalSearchFindsMessagesContactsAndTeams() {
        // Seed data for the term dinner: 931's message text, 932's nickname plus a friend alias,
        // and a team name; 931's own nickname, Ann, does not match.
        NIMClient.getService(UserService.class).saveUserInfo(new NimUserInfo("931", "Ann", null));
        NIMClient.getService(UserService.class).saveUserInfo(new NimUserInfo("932", "dinner Wang", null));
        NIMClient.getService(MsgService.class).receiveMessage("931", SessionTypeEnum.P2P, "931", "dinner at 7?", null);
        NIMClient.getService(FriendService.class).saveFriend(new Friend("932", "老王"));
        Team team = new Team("t93", "dinner club", null, null);
        // The team is marked as not mine, which the last tap relies on to get the
        // left-or-dissolved toast instead of a chat.
        team.setMyTeam(false);
        NIMClient.getService(TeamService.class).saveTeam(team, Collections.emptyList());
        GlobalSearchActivity.start(host);
        GlobalSearchActivity activity = next(GlobalSearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_input)).setText("dinner");
        activity.findViewById(R.id.search_button).performClick();
        RecyclerView list = activity.findViewById(R.id.search_list);
        // Six rows: a header and one hit for each of messages, contacts and teams, so headers sit
        // at 0, 2 and 4 and hits at 1, 3 and 5.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("消息记录", text(list, 0, R.id.item_title));
        assertEquals("dinner at 7?", text(list, 1, R.id.msg_content));
        assertEquals("联系人", text(list, 2, R.id.item_title));
        assertEquals("备注：老王", text(list, 3, R.id.alias));
        assertEquals("群组", text(list, 4, R.id.item_title));
        // Tapping the message hit opens DisplayMessageActivity, and the contact hit opens a chat
        // with 932.
        row(list, 1).performClick();
        started(DisplayMessageActivity.class);
        row(list, 3).performClick();
        assertEquals("932", started(ChatActivity.class).getStringExtra("account"));
        row(list, 5).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("群已解散或您已不在此群中"));
    }
}
