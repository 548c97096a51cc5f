/*
 * Opens a one-to-one chat with user 1001 as account 2002, receives a custom gift message from
 * 1001, and checks how the chat shows it and acts on it. setUp builds the activity from the intent
 * that startP2PSession queued, clears stored history, and idles the main looper so the gift row is
 * bound before each test. The tests cover the captions rendered from the gift JSON, the dialog
 * shown when no certificate file exists, the gift sheet sending back to the sender, and the gift
 * action still targeting Bob after a second chat has opened and closed.
 */
package com.telrorix.marriage.session;

import static com.telrorix.marriage.AppTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.netease.nim.uikit.view.BottomGiftDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import cert.CertificateHelper;
import prefs.AppPreferences;

public class GiftChatTest extends AppTestBase {
    /**
     * The gift holder renders this type 8 payload. receiverName Ann and amount 2 produce the
     * captions the tests search for, and giftKey 1 is the key the send test expects back.
     */
    private static final String GIFT = "{\"type\":8,\"data\":{\"receiverName\":\"Ann\",\"giftKey\":\"1\",\"beanId\":\"2002\",\"amount\":2}}";
    private ActivityController<ChatActivity> controller;
    private ChatActivity chat;

    @Before
    public void setUp() {
        AppPreferences.setAccount("2002");
        NimUIKit.setAccount("2002");
        NIMClient.getService(UserService.class).saveUserInfo(new NimUserInfo("1001", "Bob", null));
        NimUIKit.startP2PSession(app, "1001");
        // getNextStartedActivity consumes the intent that startP2PSession queued, so the chat is
        // built for 1001 the way the app would launch it.
        controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        chat = controller.get();
        // Clearing history before the gift arrives leaves a single gift row, so find returns that
        // row's caption.
        NIMClient.getService(MsgService.class).clearChattingHistory("1001", SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).receiveMessage("1001", SessionTypeEnum.P2P, "1001", null, GIFT);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapGift() {
        // Climbs three parents from the caption text to the view that takes the click. A change to
        // the gift holder layout changes this depth.
        View caption = find(chat.getWindow().getDecorView(), "送 Ann 2束玫瑰花");
        ((View) caption.getParent().getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedGiftJsonShowsThroughGiftHolder() {
        View root = chat.getWindow().getDecorView();
        assertTrue(find(root, "送 Ann 2束玫瑰花") != null);
        assertTrue(find(root, "hi, 送你2束玫瑰花") != null);
    }

    @Test
    public void tapWithoutCertificateOffersInstall() {
        // Deleting the file at the path the checks read makes the tap take the no-certificate
        // branch.
        new File(CertificateHelper.getCertificatePath(app)).delete();
        tapGift();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), " 未安装数字证书, 无法送礼物 ") != null);
    }

    @Test
    public void afterASecondChatClosesTheGiftActionActsForTheChatInFront() {
        installCertificate();
        // The first chat is paused while it launches a second chat for 1003, which runs through
        // its whole lifecycle to destroy. Resuming the first chat must leave the gift action bound
        // to Bob, not to the closed chat's user.
        controller.pause();
        NimUIKit.startP2PSession(chat, "1003");
        Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup().pause().stop().destroy();
        controller.resume();
        click(find(chat.getWindow().getDecorView(), "礼物"));
        assertEquals("Bob", text(dialog(), R.id.receiver_name));
    }

    @Test
    public void tapWithCertificateSendsGiftBackByGridKeyWithoutTeamAndPays() throws Exception {
        installCertificate();
        server.answer("pay/app/gift/createGift", "{\"code\":200,\"data\":{\"payToken\":\"tk\",\"balance\":\"10\"}}");
        server.answer("pay/app/gift/giveGift", "{\"code\":200,\"data\":null}");
        tapGift();
        BottomGiftDialog sheet = (BottomGiftDialog) ShadowDialog.getLatestDialog();
        GridView grid = (GridView) ((ViewGroup) sheet.findViewById(R.id.viewpager)).getChildAt(0);
        // Position 3 on the first grid page must produce giftKey 1 in the create request.
        grid.performItemClick(null, 3, 3); // 玫瑰花束
        ((EditText) sheet.findViewById(R.id.count)).setText("2");
        sheet.findViewById(R.id.confirm).performClick();
        // Waits for the create request and also for a new dialog to replace the sheet; that new
        // dialog is the password prompt typePassword fills in.
        await(() -> server.last("pay/app/gift/createGift") != null && ShadowDialog.getLatestDialog() != sheet);
        Map<String, String> created = server.last("pay/app/gift/createGift");
        // The gift goes back to 1001, who sent the received gift, and a one-to-one chat sends
        // teamId 0.
        assertEquals("1001", created.get("beanId"));
        assertEquals("0", created.get("teamId"));
        assertEquals("1", created.get("giftKey"));
        assertEquals("2", created.get("amount"));
        typePassword("777777");
        // giveGift is expected only after the password has been typed.
        await(() -> server.last("pay/app/gift/giveGift") != null);
    }
}
