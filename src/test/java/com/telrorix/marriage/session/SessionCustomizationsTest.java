/*
 * Checks the chat customizations the app installs into the chat kit. These cover the one-to-one
 * action panel with and without the gift action, the forward and revoke filters, and team chat
 * behaviour for notices, avatars, announcements and group gifts. setUp makes 2002 the current
 * account, saves Bob as 1001, saves team 91 with both users as members, and clears the team's
 * history. Helpers launch a chat through a starter, push one incoming team message, and walk the
 * view tree to collect views of one type in depth-first order.
 */
package com.telrorix.marriage.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.extention.GiftAttachment;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.netease.nim.uikit.extention.PayAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.view.BottomGiftDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.SendGroupGiftActivity;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session.SessionCustomizations;
import cert.CertificateHelper;
import prefs.AppPreferences;

public class SessionCustomizationsTest extends AppTestBase {

    @Before
    public void setUp() {
        AppPreferences.setAccount("2002");
        NimUIKit.setAccount("2002");
        NIMClient.getService(UserService.class).saveUserInfo(new NimUserInfo("1001", "Bob", null));
        team(TeamMemberType.Normal);
        NIMClient.getService(MsgService.class).clearChattingHistory("91", SessionTypeEnum.Team);
    }

    /**
     * Saving the team again with a different type for 2002 replaces the stored roles. This is how
     * the announcement test switches an open chat from member to owner.
     */
    private static void team(TeamMemberType myType) {
        NIMClient.getService(TeamService.class).saveTeam(new Team("91", "家", null, null),
                Arrays.asList(new TeamMember("91", "2002", myType), new TeamMember("91", "1001", TeamMemberType.Normal)));
    }

    private ChatActivity chat(Runnable start) {
        start.run();
        // Builds the activity from the intent the starter queued, so the starter must have started
        // a chat activity.
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private ChatActivity teamChatWith(String text, String attachJson) {
        ChatActivity chat = chat(() -> NimUIKitImpl.startTeamSession(app, "91"));
        // The message comes from 1001 with either plain text or custom attachment JSON, and the
        // idle lets the list bind its row.
        NIMClient.getService(MsgService.class).receiveMessage("91", SessionTypeEnum.Team, "1001", text, attachJson);
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /**
     * Pre-order depth-first walk that appends every view of the given type to found and returns
     * that same list, so results follow tree order.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    private static List<String> actions(ChatActivity chat) {
        List<String> texts = new ArrayList<>();
        for (Button button : views(chat.getWindow().getDecorView(), Button.class, new ArrayList<>())) texts.add(button.getText().toString());
        // The action buttons are all buttons after the send button in tree order. For example,
        // [发送, 图片, 视频] gives [图片, 视频]. If 发送 is absent, indexOf returns -1 and the whole list is
        // kept.
        return texts.subList(texts.indexOf("发送") + 1, texts.size());
    }

    @Test
    public void p2pPanelHasTheGiftActionOnlyInTheDefaultCustomization() {
        // The two starters differ only by the 礼物 entry, and the order of the other five must match
        // as well.
        assertEquals(Arrays.asList("图片", "视频", "礼物", "位置", "名片", "收藏"), actions(chat(() -> SessionCustomizations.startP2pChat(app, "1001"))));
        assertEquals(Arrays.asList("图片", "视频", "位置", "名片", "收藏"), actions(chat(() -> SessionCustomizations.startP2pChatWithoutGift(app, "1001"))));
    }

    @Test
    public void forwardAndRevokeFiltersBlockGiftAndPayMessagesOnly() {
        // Gift, group gift and pay attachments must each be ignored by both filters, while a plain
        // text message passes both.
        for (MsgAttachment gift : new MsgAttachment[]{new GiftAttachment(), new GroupGiftAttachment(), new PayAttachment()}) {
            IMMessage message = MessageBuilder.createCustomMessage("1001", SessionTypeEnum.P2P, gift);
            assertTrue(NimUIKit.getMsgForwardFilter().shouldIgnore(message) && NimUIKit.getMsgRevokeFilter().shouldIgnore(message));
        }
        IMMessage text = MessageBuilder.createTextMessage("1001", SessionTypeEnum.P2P, "hi");
        assertFalse(NimUIKit.getMsgForwardFilter().shouldIgnore(text) || NimUIKit.getMsgRevokeFilter().shouldIgnore(text));
    }

    @Test
    public void teamNoticeShowsThroughItsHolderAndOpensItsDetail() {
        // The type 3 JSON carries id 7, a title and a summary. The summary shows in the row, and
        // clicking the row opens a screen that receives the id.
        ChatActivity chat = teamChatWith(null, "{\"type\":3,\"data\":{\"id\":7,\"title\":\"停服公告\",\"summary\":\"今晚维护\"}}");
        assertTrue(find(chat.getWindow().getDecorView(), "今晚维护") != null);
        ((View) find(chat.getWindow().getDecorView(), "停服公告").getParent().getParent()).performClick();
        assertEquals(7, shadowOf(chat).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void teamAvatarOpensProfileDoubleTapGiftsBehindTheCertificateLongPressMentions() throws Exception {
        ChatActivity chat = teamChatWith("hi", null);
        HeadImageView avatar = views(chat.getWindow().getDecorView(), HeadImageView.class, new ArrayList<>()).get(0);
        avatar.performClick();
        // The profile is expected only after the main looper advances a second, so a lone tap is
        // acted on after a delay. The back-to-back clicks further down therefore count as a double
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1001L, profile.getLongExtra("beanId", 0));

        // With the certificate file gone, the double tap shows the no-certificate dialog. Once the
        // certificate is installed, the same gesture opens the gift sheet.
        new File(CertificateHelper.getCertificatePath(app)).delete();
        avatar.performClick();
        avatar.performClick();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), " 未安装数字证书, 无法送礼物 ") != null);
        installCertificate();
        avatar.performClick();
        avatar.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomGiftDialog);

        avatar.performLongClick();
        // The long press inserts a mention, built from account 1001 and the saved name Bob, into
        // the first text field.
        assertEquals("@_1001_Bob", views(chat.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).getText().toString());
    }

    @Test
    public void teamAnnouncementsEditableForOwnersAndGiftPanelStartsTheGroupGift() {
        ChatActivity chat = teamChatWith("hi", null);
        find(chat.getWindow().getDecorView(), "公告").performClick();
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // fails both checks.
        assertFalse(shadowOf(chat).getNextStartedActivity().getBooleanExtra("editable", true));
        team(TeamMemberType.Owner);
        find(chat.getWindow().getDecorView(), "公告").performClick();
        assertTrue(shadowOf(chat).getNextStartedActivity().getBooleanExtra("editable", false));

        find(chat.getWindow().getDecorView(), "礼物").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.viewpager)).getChildAt(0);
        // Grid position 1 on the first page of the team gift sheet must start the group gift
        // screen with team 91, gift name 星星 and key 2. The three values are joined into one string
        // so a single assertion checks them.
        grid.performItemClick(null, 1, 1);
        Intent send = shadowOf(chat).getNextStartedActivity();
        assertEquals(SendGroupGiftActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("91 星星 2", send.getStringExtra("teamId") + " " + send.getStringExtra("giftName") + " " + send.getIntExtra("giftKey", 0));
    }
}
