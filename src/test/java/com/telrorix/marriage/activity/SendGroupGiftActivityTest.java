/*
 * Tests for sending a group gift. A send first creates the packet, then pays with the password,
 * either through the pay HTTP paths or, when the IM channel is on, as command messages to account
 * 62982708, whose replies drive the next step. Before creating anything, the screen checks
 * real-name verification and the certificate, then handles create answers that report low balance
 * or no pay password. The tabs decide the packet type, the count and the exclusive member. send()
 * opens the screen for a team with gift key 1 and 10 entered.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.netease.nim.uikit.extention.PayAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import prefs.AppPreferences;

public class SendGroupGiftActivityTest extends AppTestBase {

    /**
     * Builds the screen for the given team with gift key 1 and enters 10 as the amount.
     */
    private SendGroupGiftActivity send(String teamId) {
        Intent intent = new Intent(app, SendGroupGiftActivity.class).putExtra("teamId", teamId)
                .putExtra("giftName", "玫瑰").putExtra("giftKey", 1);
        SendGroupGiftActivity activity = Robolectric.buildActivity(SendGroupGiftActivity.class, intent).setup().get();
        activity.input_sweet_buts_count.setText("10");
        return activity;
    }

    @Test
    public void luckyGiftIsCreatedThenPaidWithThePasswordAndTheScreenCloses() throws Exception {
        // Real name and certificate both pass, so sending gets as far as the create request.
        passRealName();
        installCertificate();
        server.answer("pay/app/gift/createPacket", "{\"code\":200,\"data\":{\"payToken\":\"tk\",\"balance\":\"50\"}}");
        server.answer("pay/app/gift/payGiftPacket", "{\"code\":200}");
        SendGroupGiftActivity activity = send("77");
        activity.red_bean_count.setText("3");
        click(activity.findViewById(R.id.send_gift));
        await(() -> activity.payPassDialog != null);
        Map<String, String> create = server.last("pay/app/gift/createPacket");
        // With no tab picked, the expected fields in order are gift key 1, exclusive 0, amount
        // "10.0" (the entered 10 as a decimal), 3 packets, packet type 2 and team 77.
        assertEquals(Arrays.asList("1", "0", "10.0", "3", "2", "77"), Arrays.asList(create.get("giftKey"),
                create.get("exclusive"), create.get("amount"), create.get("packetCount"), create.get("packetType"), create.get("teamId")));

        typePassword("123456");
        await(activity::isFinishing);
        // The pay request sends Base64-encoded JSON in its "data" field. Once decoded it must hold
        // the typed password and the payToken from the create answer.
        String paid = new String(Base64.decode(server.last("pay/app/gift/payGiftPacket").get("data"), Base64.DEFAULT));
        assertTrue(paid, paid.contains("\"payPwd\":\"123456\"") && paid.contains("\"payToken\":\"tk\""));
    }

    @Test
    public void normalTabTotalsAmountTimesCountAndExclusiveTabSendsOnePacketToThePickedMember() throws Exception {
        passRealName();
        installCertificate();
        server.answer("pay/app/gift/createPacket", "{\"code\":200,\"data\":{\"payToken\":\"tk\",\"balance\":\"50\"}}");
        TeamMember member = new TeamMember("78", "1001", TeamMemberType.Normal);
        NIMClient.getService(TeamService.class).saveTeam(new Team("78", "家", null, null), Arrays.asList(member));
        SendGroupGiftActivity activity = send("78");
        activity.tabLayout.getTabAt(0).select();
        activity.input_sweet_buts_count.setText("1.25");
        activity.red_bean_count.setText("3");
        // On tab 0 the total is amount times count: 1.25 × 3 = 3.75, shown with a unit after it.
        assertEquals("3.75 个", activity.show_input_sweet_buts_count.getText().toString());

        // Tab 2 shows the member chooser and hides rose_count.
        activity.tabLayout.getTabAt(2).select();
        assertEquals(View.VISIBLE, activity.layout_choose.getVisibility());
        assertEquals(View.GONE, activity.rose_count.getVisibility());
        click(activity.layout_choose);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("RESULT_DATA", new ArrayList<>(Arrays.asList("1001"))));
        click(activity.findViewById(R.id.send_gift));
        await(() -> activity.payPassDialog != null);
        Map<String, String> create = server.last("pay/app/gift/createPacket");
        // An exclusive packet goes to the picked member 1001 as a single packet with type 3, even
        // though 3 was entered as the count.
        assertEquals(Arrays.asList("1001", "1", "3"), Arrays.asList(create.get("exclusive"), create.get("packetCount"), create.get("packetType")));
    }

    @Test
    public void sendingStopsAtRealNameCertificateBalanceAndPayPasswordAndOpensTheirScreens() throws Exception {
        // Two answers are set for the same path. The test expects the first create call to get 555
        // (balance) and the second 556 (pay password).
        server.answer("pay/app/gift/createPacket", "{\"code\":555,\"msg\":\"余额不足\"}");
        server.answer("pay/app/gift/createPacket", "{\"code\":556,\"msg\":\"未设置\"}");
        SendGroupGiftActivity activity = send("79");
        View send = activity.findViewById(R.id.send_gift);
        click(send);
        assertEquals(" 没有实名认证, 无法发送礼物 ", confirm());
        assertEquals(".activity.RealNameActivity", started(activity));
        passRealName();
        click(send);
        assertEquals(" 没有数字证书, 无法发送礼物 ", confirm());
        assertEquals(".activity.CertificateActivity", started(activity));
        // No create request is made until real name and certificate both pass.
        assertNull(server.last("pay/app/gift/createPacket"));

        installCertificate();
        // tipDialog is cleared so the await below can only be satisfied by the dialog for this
        // click.
        activity.tipDialog = null;
        click(send);
        await(() -> activity.tipDialog != null);
        assertEquals(" 红豆不足, 无法发送礼物 ", confirm());
        assertEquals(".activity.SweetBuyActivity", started(activity));
        activity.tipDialog = null;
        click(send);
        await(() -> activity.tipDialog != null);
        assertEquals(" 未设置支付密码, 无法发送礼物 ", confirm());
        assertEquals(".activity.PayPasswordActivity", started(activity));
    }

    @Test
    public void overTheImChannelCommandsGoToThePayAccountAndItsRepliesDriveThePayment() throws Exception {
        passRealName();
        installCertificate();
        // With the IM channel on, the commands go as P2P messages to account 62982708 carrying a
        // PayAttachment with the API name, instead of as HTTP requests.
        AppPreferences.setUseImChannel(true);
        MsgService msgService = NIMClient.getService(MsgService.class);
        SendGroupGiftActivity activity = send("80");
        click(activity.findViewById(R.id.send_gift));
        List<IMMessage> sent = msgService.queryMessageListBlock("62982708", SessionTypeEnum.P2P);
        assertEquals("groupRedBeanParam", ((PayAttachment) sent.get(sent.size() - 1).getAttachment()).getApi());

        // A type 4 reply for groupRedBeanParam with code 1 supplies the payToken, which leads to
        // the password entry. Typing the password sends groupRedBeanPay, and its code 2 reply
        // closes the screen.
        msgService.receiveMessage("62982708", SessionTypeEnum.P2P, "62982708", null,
                "{\"type\":4,\"data\":{\"api\":\"groupRedBeanParam\",\"code\":1,\"data\":{\"payToken\":\"tk\",\"balance\":\"5\"}}}");
        typePassword("654321");
        sent = msgService.queryMessageListBlock("62982708", SessionTypeEnum.P2P);
        assertEquals("groupRedBeanPay", ((PayAttachment) sent.get(sent.size() - 1).getAttachment()).getApi());
        msgService.receiveMessage("62982708", SessionTypeEnum.P2P, "62982708", null,
                "{\"type\":4,\"data\":{\"api\":\"groupRedBeanPay\",\"code\":2}}");
        assertTrue(activity.isFinishing());
    }
}
