/*
 * Tests for the message screens: forwarding to a recent chat, saved collection text, notice
 * detail, searching a chat's history and jumping to the hit, searching team messages for gifts and
 * images, and the gift row in search results. Screens are opened through their static start
 * methods from the inherited host and picked up with next(). Messages are seeded through the
 * shared msgService. indexOf locates list rows by their text, and gift builds a team gift message
 * from JSON.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.SearchResultAdapter;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MessageScreensTest extends AppTestBase {

    /**
     * JUnit creates a new test instance for each test, so this field is looked up once per test.
     */
    private final MsgService msgService = NIMClient.getService(MsgService.class);

    /**
     * Returns the first position whose item text contains the given text. If none matches it
     * throws AssertionError naming that text, so a missing row fails the test instead of clicking
     * a position that does not exist.
     */
    private static int indexOf(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().contains(text)) return i;
        }
        throw new AssertionError(text);
    }

    @Test
    public void forwardsTheMessageToThePickedRecentChat() {
        IMMessage message = msgService.receiveMessage("601", SessionTypeEnum.P2P, "601", "see you at 8", null);
        msgService.receiveMessage("602", SessionTypeEnum.P2P, "602", "hi", null);
        RecentContactListActivity.start(host, message);
        RecentContactListActivity activity = next(RecentContactListActivity.class);
        ListView list = activity.findViewById(R.id.recent_list);
        // Choosing chat 602 must append the forwarded text to that chat as a message from account
        // 100, not 601, and then close the picker.
        list.performItemClick(null, indexOf(list, "602"), 0);
        List<IMMessage> chat = msgService.queryMessageListBlock("602", SessionTypeEnum.P2P);
        assertEquals("see you at 8", chat.get(chat.size() - 1).getContent());
        assertEquals("100", chat.get(chat.size() - 1).getFromAccount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collectedTextIsKeptAndPickedForTheChat() {
        // Opened for a result with request code 7.
        MyCollectionActivity.startForResult(host, 7);
        MyCollectionActivity activity = next(MyCollectionActivity.class);
        ((EditText) activity.findViewById(R.id.collection_input)).setText("明天见");
        activity.findViewById(R.id.collection_add).performClick();
        // The screen is closed and opened again, so finding the text afterwards shows it was
        // stored, not just held by the first instance.
        activity.finish();

        MyCollectionActivity.startForResult(host, 7);
        activity = next(MyCollectionActivity.class);
        ListView list = activity.findViewById(R.id.collection_list);
        list.performItemClick(null, indexOf(list, "明天见"), 0);
        // Picking a saved item returns RESULT_OK with its text in the "content" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("明天见", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void noticeDetailShowsTheNoticeAskedFor() {
        server.answer("im/app/getOsNoticeInfo", "{\"code\":200,\"data\":{\"title\":\"新功能\",\"content\":\"群礼包上线\"}}");
        BroadcastMsgDetailActivity.start(host, 9);
        BroadcastMsgDetailActivity activity = next(BroadcastMsgDetailActivity.class);
        TextView title = activity.findViewById(R.id.notice_title);
        await(() -> "新功能".equals(title.getText().toString()));
        assertEquals("群礼包上线", ((TextView) activity.findViewById(R.id.notice_content)).getText().toString());
        // Notice id 9 passed to start() reaches the request as the string "9".
        assertEquals("9", server.last("im/app/getOsNoticeInfo").get("id"));
    }

    @Test
    public void chatDetailSearchesTheHistoryAndShowsTheHitInItsChat() {
        msgService.receiveMessage("701", SessionTypeEnum.P2P, "701", "apple pie", null);
        msgService.receiveMessage("701", SessionTypeEnum.P2P, "701", "banana", null);
        msgService.receiveMessage("701", SessionTypeEnum.P2P, "701", "more apple", null);
        P2pMessageDetailActivity.start(host, "701", "Bob", null);
        P2pMessageDetailActivity detail = next(P2pMessageDetailActivity.class);
        detail.findViewById(R.id.detail_user).performClick();
        // The account string "701" comes back as the long beanId 701.
        assertEquals(701, started(UserProfileActivity.class).getLongExtra("beanId", 0));

        detail.findViewById(R.id.detail_search).performClick();
        SearchMessageActivity search = next(SearchMessageActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("apple");
        search.findViewById(R.id.search_button).performClick();
        RecyclerView list = search.findViewById(R.id.search_list);
        // "apple" matches two of the three messages, "apple pie" and "more apple".
        assertEquals(2, list.getAdapter().getItemCount());
        // Hit 1 is "more apple", the third message. The display screen lists the whole chat of
        // three and checks position 2, where that hit sits.
        row(list, 1).findViewById(R.id.content_layout).performClick();
        DisplayMessageActivity display = next(DisplayMessageActivity.class);
        ListView messages = display.findViewById(R.id.message_list);
        assertEquals(3, messages.getCount());
        assertEquals(2, messages.getCheckedItemPosition());
    }

    @Test
    public void teamDetailSearchFindsAGroupGiftByItsRemarkAndAnImageAsPicture() {
        // The gift's remark should match a text search. The image message should match through its
        // picture placeholder text, which the list shows in brackets.
        msgService.sendMessage(gift("{\"amount\":\"3\",\"giftKey\":1,\"remark\":\"新婚快乐\",\"exclusive\":0}"), false);
        msgService.sendMessage(MessageBuilder.createMessage("t1", SessionTypeEnum.Team, MsgTypeEnum.image, new ImageAttachment("a.jpg")), false);
        TeamInfoActivity.start(host, "t1");
        click(next(TeamInfoActivity.class).findViewById(R.id.team_search));
        SearchMessageActivity search = next(SearchMessageActivity.class);
        RecyclerView list = search.findViewById(R.id.search_list);
        type(search.getWindow().getDecorView(), R.id.search_input, "新婚");
        search.findViewById(R.id.search_button).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("新婚快乐", text(row(list, 0), R.id.receive_gift_remarker));
        type(search.getWindow().getDecorView(), R.id.search_input, "图片");
        search.findViewById(R.id.search_button).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[图片]", text(row(list, 0), R.id.searchContactContent));
    }

    @Test
    public void aRecycledGiftRowDropsTheExclusiveBadge() {
        IMMessage exclusive = gift("{\"amount\":\"3\",\"giftKey\":1,\"exclusive\":501,\"exclusiveName\":\"Ann\"}");
        IMMessage open = gift("{\"amount\":\"5\",\"giftKey\":2,\"exclusive\":0}");
        SearchResultAdapter adapter = new SearchResultAdapter(host, "", Arrays.asList(exclusive, open));
        // One holder is bound twice on purpose, which mimics a row being recycled.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.receive_gift_exclusive).getVisibility());
        // Binding a non-exclusive gift must hide the badge left visible by the exclusive one, so
        // binding has to reset visibility and not only set it.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.receive_gift_exclusive).getVisibility());
    }

    /**
     * Parses the JSON into a group gift attachment and wraps it in a custom message for team t1.
     */
    private static IMMessage gift(String data) {
        GroupGiftAttachment attachment = new GroupGiftAttachment();
        attachment.parseData(JSON.parseObject(data));
        return MessageBuilder.createCustomMessage("t1", SessionTypeEnum.Team, attachment);
    }
}
