/*
 * Checks the wallet screen. It shows three balances from the bag reply. Over the IM channel, those
 * balances come as a reply message instead of an HTTP call. The pay password entry is gated first
 * by real-name verification and then by a certificate. Invite earnings load by page for the
 * current month, and a settlement row opens its own daily detail.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.CertificateActivity;
import com.telrorix.marriage.activity.MoreBenefitDetailActivity;
import com.telrorix.marriage.activity.MyWalletActivity;
import com.telrorix.marriage.activity.PayPasswordActivity;
import com.telrorix.marriage.activity.RealNameActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.AppPreferences;

public class MyWalletTest extends AppTestBase {

    /**
     * Builds the bag reply with its three amounts. Doubles are used so the screen shows them as
     * Java formats doubles, for example 30 as "30.0".
     */
    private static Map<String, Object> bag(double money, double balance, double giftMoney) {
        Map<String, Object> bag = new HashMap<>();
        bag.put("money", money);
        bag.put("balance", balance);
        bag.put("giftMoney", giftMoney);
        return bag;
    }

    @Test
    public void walletShowsTheThreeBalancesFromTheServer() {
        server.answer("pay/app/bills/getOsBag", ok(bag(120.5, 30, 8)));
        MyWalletActivity wallet = open(MyWalletActivity.class);
        View root = wallet.getWindow().getDecorView();
        // Waiting on the first amount is enough, because all three are set from the same reply.
        await(() -> "120.5".equals(text(root, R.id.current_balance)));
        assertEquals("30.0", text(root, R.id.red_bean_count));
        assertEquals("8.0", text(root, R.id.gift_benefit));
    }

    @Test
    public void withTheImChannelTheBalancesComeAsThePayAccountsReply() {
        AppPreferences.setUseImChannel(true);
        MyWalletActivity wallet = open(MyWalletActivity.class);
        // Opening the wallet on the IM channel sends exactly one P2P message to that account as
        // the request.
        assertEquals(1, NIMClient.getService(MsgService.class).queryMessageListBlock("62982708", SessionTypeEnum.P2P).size());
        // A reply-shaped message arriving from another account must not fill the balance, as the
        // empty text checked next shows.
        NIMClient.getService(MsgService.class).receiveMessage("555", SessionTypeEnum.P2P, "555", null,
                "{\"type\":4,\"data\":{\"api\":\"reply\",\"code\":16,\"data\":{\"money\":9999}}}");
        assertEquals("", text(wallet.getWindow().getDecorView(), R.id.current_balance));
        // Only the reply sent through imReply fills the screen, and no getOsBag HTTP request is
        // made at all.
        imReply(16, bag(7, 2, 1));
        assertEquals("7.0", text(wallet.getWindow().getDecorView(), R.id.current_balance));
        assertEquals(0, server.requests("pay/app/bills/getOsBag").size());
    }

    @Test
    public void payPasswordNeedsRealNameThenCertificate() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        // Without real-name verification, the entry shows a confirm dialog whose OK button leads
        // to RealNameActivity.
        click(wallet.findViewById(R.id.pay_password));
        assertEquals(" 没有实名认证 ", text(dialog(), R.id.confirm_content));
        click(dialog().findViewById(R.id.confirm_ok));
        started(RealNameActivity.class);

        passRealName();
        // Once real-name is passed, the same entry checks for a certificate next and points to
        // CertificateActivity.
        click(wallet.findViewById(R.id.pay_password));
        assertEquals(" 没有数字证书 ", text(dialog(), R.id.confirm_content));
        click(dialog().findViewById(R.id.confirm_ok));
        started(CertificateActivity.class);

        installCertificate();
        // With both in place, the entry goes straight to PayPasswordActivity with no dialog.
        click(wallet.findViewById(R.id.pay_password));
        started(PayPasswordActivity.class);
    }

    /**
     * Builds one earnings row. A sourceType of 1 is an ordinary invite row in this test, while 2
     * marks the settlement row that opens a daily detail.
     */
    private static Map<String, Object> earning(String id, int sourceType) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("sourceType", sourceType);
        row.put("nickName", "邀请" + id);
        row.put("amount", 1.5);
        return row;
    }

    @Test
    public void inviteEarningsArePagedAndASettlementOpensItsDetail() {
        List<Map<String, Object>> firstPage = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            firstPage.add(earning("u" + i, 1));
        }
        // Row 0 is replaced, so the first page still has ten rows, and one of them is a
        // settlement.
        firstPage.set(0, earning("d1", 2));
        // The ten-row first page is what lets the pull-up ask for page 2, which holds one row; the
        // detail request then gets an empty list.
        server.answer("pay/app/bills/inviteEarningsList", ok(firstPage))
                .answer("pay/app/bills/inviteEarningsList", ok(Collections.singletonList(earning("u10", 1))))
                .answer("pay/app/bills/dailyInviterIncomeInfo", ok(Collections.emptyList()));
        MyWalletActivity wallet = open(MyWalletActivity.class);
        click(wallet.findViewById(R.id.invite_benefit));
        MoreBenefitDetailActivity earnings = next(MoreBenefitDetailActivity.class);
        RecyclerView list = earnings.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("1", server.last("pay/app/bills/inviteEarningsList").get("pageNum"));
        // The month parameter is the current date in yyyy-MM form, taken when the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()),
                server.last("pay/app/bills/inviteEarningsList").get("yearAndMonth"));

        pullUp(earnings.findViewById(R.id.refresh));
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("2", server.last("pay/app/bills/inviteEarningsList").get("pageNum"));

        // Clicking the settlement row opens a second MoreBenefitDetailActivity, which asks for the
        // daily income by that row's id.
        click(row(list, 0).findViewById(R.id.content_layout));
        next(MoreBenefitDetailActivity.class);
        awaitRequest("pay/app/bills/dailyInviterIncomeInfo", 1);
        assertEquals("d1", server.last("pay/app/bills/dailyInviterIncomeInfo").get("id"));
        // The earnings list stays at two requests, so opening the detail does not reload the first
        // screen.
        assertEquals(2, server.requests("pay/app/bills/inviteEarningsList").size());
    }
}
