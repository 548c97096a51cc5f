package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.CertificateActivity;
import com.telrorix.marriage.activity.MyWalletActivity;
import com.telrorix.marriage.activity.PayPasswordActivity;
import com.telrorix.marriage.activity.RealNameActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import prefs.AppPreferences;

public class MyWalletTest extends AppTestBase {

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
        await(() -> "120.5".equals(text(root, R.id.current_balance)));
        assertEquals("30.0", text(root, R.id.red_bean_count));
        assertEquals("8.0", text(root, R.id.gift_benefit));
    }

    @Test
    public void withTheImChannelTheBalancesComeAsThePayAccountsReply() {
        AppPreferences.setUseImChannel(true);
        MyWalletActivity wallet = open(MyWalletActivity.class);
        assertEquals(1, NIMClient.getService(MsgService.class).queryMessageListBlock("62982708", SessionTypeEnum.P2P).size());
        imReply(16, bag(7, 2, 1));
        assertEquals("7.0", text(wallet.getWindow().getDecorView(), R.id.current_balance));
        assertEquals(0, server.requests("pay/app/bills/getOsBag").size());
    }

    @Test
    public void payPasswordNeedsRealNameThenCertificate() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        click(wallet.findViewById(R.id.pay_password));
        assertEquals(" 没有实名认证 ", text(dialog(), R.id.confirm_content));
        click(dialog().findViewById(R.id.confirm_ok));
        started(RealNameActivity.class);

        passRealName();
        click(wallet.findViewById(R.id.pay_password));
        assertEquals(" 没有数字证书 ", text(dialog(), R.id.confirm_content));
        click(dialog().findViewById(R.id.confirm_ok));
        started(CertificateActivity.class);

        installCertificate();
        click(wallet.findViewById(R.id.pay_password));
        started(PayPasswordActivity.class);
    }
}
