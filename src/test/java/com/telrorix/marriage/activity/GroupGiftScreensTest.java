/*
 * Tests the group gift screens, each built directly with its intent extras against queued server
 * answers. The cases are the receive detail with its owner-only profile taps, the record list, and
 * the delayed grant list with double taps and a failed page. They also cover left-over gifts
 * claimed one at a time or all at once. Several tests queue answers for one path in the order the
 * screen asks, so a refusal can come before a success and the screen's recovery can be checked.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import prefs.AppPreferences;

public class GroupGiftScreensTest extends AppTestBase {

    @Test
    public void receiveDetailShowsMyShareAndReceiversAndOnlyAnOwnerOpensTheirProfiles() {
        // Two receivers: per the assertions below, delayType 1 shows as pending and 2 as credited,
        // and luck true shows the luck badge on the first row.
        server.answer("pay/app/gift/packetInfo", "{\"code\":200,\"data\":{\"teamId\":\"91\",\"nickName\":\"小红\",\"myAmount\":\"3\","
                + "\"packetCount\":2,\"receiveList\":[{\"amount\":\"3\",\"nickName\":\"小明\",\"sex\":\"0\",\"luck\":true,\"delayType\":1,"
                + "\"beanId\":3001},{\"amount\":\"7\",\"nickName\":\"小刚\",\"luck\":false,\"delayType\":2,\"beanId\":3002}]}}");
        // Account 5000 is saved as owner of team 91, the only role for which the avatar tap must
        // open a profile.
        AppPreferences.setAccount("5000");
        NIMClient.getService(TeamService.class).saveTeam(new Team("91", "家", null, null),
                Arrays.asList(new TeamMember("91", "5000", TeamMemberType.Owner)));
        Intent intent = new Intent(app, GroupGiftReceiveDetailActivity.class).putExtra("orderId", "o2").putExtra("teamId", "91");
        GroupGiftReceiveDetailActivity activity = Robolectric.buildActivity(GroupGiftReceiveDetailActivity.class, intent).setup().get();
        await(() -> activity.receivers.size() == 2);
        assertEquals("o2", server.last("pay/app/gift/packetInfo").get("orderId"));
        // The header joins the sender's nickname with a suffix, myAmount 3, and the received count
        // 2 out of packetCount 2.
        assertEquals("小红的礼物 获得 3 个礼物 已领取2/2个礼物", activity.send_name.getText() + " " + activity.gainRoseCount.getText()
                + " " + activity.packet_count.getText());
        View first = row(activity.receiver_list, 0);
        assertEquals("3个 待入帐 " + View.VISIBLE, text(first, R.id.red_bean_count) + " " + text(first, R.id.receive_status)
                + " " + first.findViewById(R.id.receive_luck).getVisibility());
        assertEquals("已入账", text(row(activity.receiver_list, 1), R.id.receive_status));

        click(first.findViewById(R.id.receiver_avatar));
        assertEquals(3001, shadowOf(activity).getNextStartedActivity().getLongExtra("beanId", 0));
        // Demoted to a normal member, the same tap must start nothing: started() at the end pops
        // the next started activity, and it has to be the record screen.
        NIMClient.getService(TeamService.class).saveTeam(new Team("91", "家", null, null),
                Arrays.asList(new TeamMember("91", "5000", TeamMemberType.Normal)));
        click(first.findViewById(R.id.receiver_avatar));
        click(activity.findViewById(R.id.gift_record));
        assertEquals(".activity.AllGiftRecordActivity", started(activity));
    }

    @Test
    public void allGiftRecordsListsThePacketRecords() {
        // One record; the list item joins createTime and amount with two spaces and a unit.
        server.answer("pay/app/gift/packetRecord", "{\"code\":200,\"data\":[{\"createTime\":\"2024-05-01\",\"amount\":\"12\"}]}");
        AllGiftRecordActivity activity = Robolectric.buildActivity(AllGiftRecordActivity.class).setup().get();
        android.widget.ListView list = activity.findViewById(R.id.gift_record_list);
        await(() -> list.getAdapter() != null);
        assertEquals("2024-05-01  12 个", list.getAdapter().getItem(0));
    }

    /**
     * Taps a button of the first delayed grant twice before its reply, hands the replies to the screen once this many
     * dispose requests came, and returns the last request's id and option, the rows left and the first one's id.
     */
    private String tapTwice(GroupGiftDelayListActivity activity, int button, int requests) throws InterruptedException {
        // The first tap skips idling so the second lands before any reply, and click() then idles.
        // The 300 ms sleep lets both replies arrive off the main thread before idling hands them
        // to the screen.
        View view = row(activity.list, 0).findViewById(button);
        view.performClick();
        click(view);
        // requests is a running total across calls: 2 after the first pair and 4 after the second.
        awaitRequest("pay/app/beanPacket/delayGrantDispose", requests);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> last = server.last("pay/app/beanPacket/delayGrantDispose");
        return last.get("id") + " " + last.get("option") + " " + activity.delayItems.size() + " " + activity.delayItems.get(0).getId();
    }

    @Test
    public void delayedGrantsAreRefusedAndAcceptedOneByOneUntilTheListIsEmpty() throws Exception {
        server.answer("pay/app/beanPacket/getDelayGrantList", "{\"code\":200,\"data\":[{\"id\":\"d1\",\"sendNickName\":\"小红\","
                + "\"nickName\":\"小明\",\"amount\":\"5\"},{\"id\":\"d2\",\"sendNickName\":\"小红\",\"nickName\":\"小刚\",\"amount\":\"6\"},"
                + "{\"id\":\"d3\",\"amount\":\"7\"}]}");
        server.answer("pay/app/beanPacket/delayGrantDispose", "{\"code\":200}");
        Intent intent = new Intent(app, GroupGiftDelayListActivity.class).putExtra("teamId", 92L);
        GroupGiftDelayListActivity activity = Robolectric.buildActivity(GroupGiftDelayListActivity.class, intent).setup().get();
        await(() -> activity.delayItems.size() == 3);
        assertEquals("92", server.last("pay/app/beanPacket/getDelayGrantList").get("teamId"));
        assertEquals("5", text(row(activity.list, 0), R.id.delay_amount));

        // Each button tapped twice before its reply: the second reply finds its gift gone and leaves the next row.
        assertEquals("d1 false 2 d2", tapTwice(activity, R.id.delay_refuse, 2));
        assertEquals("d2 true 1 d3", tapTwice(activity, R.id.delay_agree, 4));
        click(row(activity.list, 0).findViewById(R.id.delay_agree));
        await(() -> activity.delayItems.isEmpty());
        assertEquals(View.VISIBLE, activity.empty.getVisibility());
    }

    @Test
    public void aFailedPageOfDelayedGrantsIsAskedForAgain() {
        String path = "pay/app/beanPacket/getDelayGrantList";
        // Three answers in order: page 1 with d1, a refused page 2, and a good page 2 with d2.
        server.answer(path, "{\"code\":200,\"data\":[{\"id\":\"d1\",\"amount\":\"5\"}]}").answer(path, "{\"code\":500,\"msg\":\"网络错误\"}")
                .answer(path, "{\"code\":200,\"data\":[{\"id\":\"d2\",\"amount\":\"6\"}]}");
        GroupGiftDelayListActivity activity = Robolectric.buildActivity(GroupGiftDelayListActivity.class,
                new Intent(app, GroupGiftDelayListActivity.class).putExtra("teamId", 92L)).setup().get();
        await(() -> activity.delayItems.size() == 1);
        activity.onLoadMore(activity.refresh);
        awaitToast("网络错误");
        activity.onLoadMore(activity.refresh);
        await(() -> activity.delayItems.size() == 2);
        // The retry still asks for page 2, so a failed load must not advance the page number.
        assertEquals("2", server.last(path).get("pageNum"));
    }

    @Test
    public void leftOverGiftsAreClaimedOneAtATimeOrAllAtOnce() {
        // g1 is exclusive to 3001 and shows the exclusive label; g2 has exclusive 0 and shows
        // none.
        server.answer("pay/app/gift/getCanReceiveGiftPacket", "{\"code\":200,\"data\":[{\"orderId\":\"g1\",\"amount\":\"4\",\"giftKey\":1,"
                + "\"exclusive\":3001,\"exclusiveName\":\"小明\"},{\"orderId\":\"g2\",\"amount\":\"8\",\"giftKey\":2,\"exclusive\":0}]}");
        server.answer("pay/app/gift/checkPacket", "{\"code\":200,\"data\":true}");
        server.answer("pay/app/gift/grabGiftPacket", "{\"code\":600,\"msg\":\"礼物包已过期\"}");
        server.answer("pay/app/gift/grabGiftPacket", "{\"code\":200}");
        server.answer("pay/app/gift/batchGetGiftPacket", "{\"code\":562,\"msg\":\"未实名\"}");
        server.answer("pay/app/gift/batchGetGiftPacket", "{\"code\":200}");
        LeftGroupGiftActivity activity = Robolectric.buildActivity(LeftGroupGiftActivity.class,
                new Intent(app, LeftGroupGiftActivity.class).putExtra("teamId", "93")).setup().get();
        await(() -> activity.giftList.size() == 2);
        View exclusive = row(activity.list, 0);
        assertEquals(View.VISIBLE, exclusive.findViewById(R.id.receive_gift_exclusive).getVisibility());
        ((RecyclerView.Adapter) activity.adapter).bindViewHolder(activity.list.findViewHolderForAdapterPosition(0), 1);
        assertEquals(View.GONE, exclusive.findViewById(R.id.receive_gift_exclusive).getVisibility());
        ((RecyclerView.Adapter) activity.adapter).bindViewHolder(activity.list.findViewHolderForAdapterPosition(0), 0);

        // Tapping g1 meets the expired refusal, shown as a toast, and g1 stays; tapping g2 then
        // succeeds and removes it, leaving only g1.
        click(row(activity.list, 0));
        await(() -> server.requests("pay/app/gift/grabGiftPacket").size() == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("礼物包已过期"));
        click(row(activity.list, 1));
        await(() -> activity.giftList.size() == 1);
        assertEquals("g1", activity.giftList.get(0).getOrderId());

        click(activity.findViewById(R.id.receive_all));
        await(() -> dialog().findViewById(R.id.confirm_ok) != null);
        // The 562 refusal shows a confirm dialog, and confirming starts RealNameActivity. The next
        // receive-all succeeds, empties the list and sends teamId 93.
        assertEquals(" 没有实名认证, 无法领取 ", confirm());
        assertEquals(".activity.RealNameActivity", started(activity));
        click(activity.findViewById(R.id.receive_all));
        await(() -> activity.giftList.isEmpty());
        assertEquals("93", server.last("pay/app/gift/batchGetGiftPacket").get("teamId"));
        assertEquals(View.VISIBLE, activity.empty.getVisibility());
    }
}
