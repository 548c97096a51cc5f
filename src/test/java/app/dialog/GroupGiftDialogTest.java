/*
 * Drives the group gift dialog from a real team chat. Setup saves the sender's user info, opens
 * the team session's ChatActivity, clears its history and receives one gift message with orderId
 * o1. Each test queues fake-server answers for the check and grab calls and taps the gift bubble.
 * It then checks which layout shows, what opens next and that the message ends up read.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GroupGiftDialogTest extends AppTestBase {

    private ChatActivity activity;
    private IMMessage gift;
    private GroupGiftDialog dialog;

    @Before
    public void deliverGiftToTheTeamChat() {
        NIMClient.getService(UserService.class).saveUserInfo(new NimUserInfo("2001", "小红", null));
        MsgService msgService = NIMClient.getService(MsgService.class);
        NimUIKitImpl.startTeamSession(app, "90");
        // startTeamSession records an intent, and the activity is built from that started intent.
        activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Clearing history first leaves the received gift as the only message, so the bubble found
        // later is this one.
        msgService.clearChattingHistory("90", SessionTypeEnum.Team);
        gift = msgService.receiveMessage("90", SessionTypeEnum.Team, "2001", null, "{\"type\":2,\"data\":{\"beanId\":\"2001\","
                + "\"orderId\":\"o1\",\"teamId\":\"90\",\"type\":2,\"amount\":\"10\",\"giftKey\":1,\"exclusive\":0}}");
    }

    private GroupGiftDialog tapGift() {
        // Idling the main looper lets the chat list bind the new message before its bubble is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to the receive layout's grandparent rather than to the layout itself.
        click((View) activity.findViewById(R.id.receive_gift_layout).getParent().getParent());
        return (GroupGiftDialog) ShadowDialog.getLatestDialog();
    }

    private String openedDetail() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Joins the started activity's short class name with its orderId and teamId extras, e.g.
        // ".activity.GroupGiftReceiveDetailActivity o1 90".
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("orderId") + " " + intent.getStringExtra("teamId");
    }

    @Test
    public void claimableGiftIsGrabbedThenMarkedOpenedAndTheDetailShown() {
        // A checkPacket reply of data true leads to the unopened layout, from which the gift can
        // be grabbed.
        server.answer("pay/app/gift/checkPacket", "{\"code\":200,\"data\":true}");
        server.answer("pay/app/gift/grabGiftPacket", "{\"code\":200}");
        dialog = tapGift();
        await(() -> dialog.unopenedLayout.getVisibility() == View.VISIBLE);
        assertEquals("o1", server.last("pay/app/gift/checkPacket").get("orderId"));
        dialog.findViewById(R.id.acceptRose).performClick();
        await(() -> !dialog.isShowing());
        assertEquals(".activity.GroupGiftReceiveDetailActivity o1 90", openedDetail());
        assertEquals(MsgStatusEnum.read, gift.getStatus());
    }

    @Test
    public void finishedGiftShowsTheSenderAndOnceOpenedGoesStraightToTheDetail() {
        // A reply of data false leads to the grab layout titled after the sender and marks the
        // message read.
        server.answer("pay/app/gift/checkPacket", "{\"code\":200,\"data\":false}");
        dialog = tapGift();
        await(() -> dialog.grabLayout.getVisibility() == View.VISIBLE);
        assertEquals("小红的礼物包", dialog.titleView.getText().toString());
        assertEquals(MsgStatusEnum.read, gift.getStatus());

        tapGift();
        assertEquals(".activity.GroupGiftReceiveDetailActivity o1 90", openedDetail());
        // The second tap goes straight to the detail without a new checkPacket request, so the
        // server saw exactly one.
        assertEquals(1, server.requests("pay/app/gift/checkPacket").size());
    }

    @Test
    public void expiredGiftTellsWhyAndShowsTheDetailWhileUnverifiedGrabberIsSentToRealName() {
        server.answer("pay/app/gift/checkPacket", "{\"code\":200,\"data\":true}");
        // The two grab answers serve successive grab calls: code 562 first, for a grabber without
        // real-name verification, then code 600 for an expired gift.
        server.answer("pay/app/gift/grabGiftPacket", "{\"code\":562,\"msg\":\"未实名\"}");
        server.answer("pay/app/gift/grabGiftPacket", "{\"code\":600,\"msg\":\"礼物包已过期\"}");
        dialog = tapGift();
        await(() -> dialog.unopenedLayout.getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.acceptRose).performClick();
        // A new dialog replaces the gift dialog as the latest. confirm() from the base class
        // returns its text, after which RealNameActivity is started and the gift dialog stays
        // open.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(" 没有实名认证, 无法抢礼物 ", confirm());
        assertEquals(".activity.RealNameActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.acceptRose).performClick();
        // The expired reply closes the gift dialog with a toast of the server's message, opens the
        // detail and marks the message read.
        await(() -> !dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("礼物包已过期"));
        assertEquals(".activity.GroupGiftReceiveDetailActivity o1 90", openedDetail());
        assertEquals(MsgStatusEnum.read, gift.getStatus());
    }
}
