/*
 * Tests withdrawal. The amount must not go over the balance or 3000. Alipay withdrawal takes a
 * server token, then the pay password, then a signed transfer that returns the new balance. A lone
 * decimal point, or a bank card with no id, sends nothing. A server reply that no pay password is
 * set leads to the pay password screen.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.PayPasswordActivity;
import com.telrorix.marriage.activity.WalletDetailActivity;
import com.telrorix.marriage.activity.WithdrawActivity;

import org.junit.Test;

import java.util.Collections;

public class WithdrawTest extends AppTestBase {

    /** Opens the withdrawal from the wallet detail, as the app does, with Alipay as destination. */
    private WithdrawActivity withdrawToAlipay(double balance) {
        server.answer("pay/app/bills/getOsBag", ok(Collections.singletonMap("money", balance)))
                .answer("pay/app/common/getBankCardInfo", ok(null));
        WalletDetailActivity detail = open(WalletDetailActivity.class);
        await(() -> String.valueOf(balance).equals(text(detail.getWindow().getDecorView(), R.id.wallet_balance)));
        click(detail.findViewById(R.id.withdraw));
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        return toAlipay(open(WithdrawActivity.class, intent));
    }

    /**
     * Chooses Alipay in the type dialog and checks the type label shows it.
     */
    private WithdrawActivity toAlipay(WithdrawActivity withdraw) {
        click(withdraw.findViewById(R.id.withdraw_type_select));
        click(dialog().findViewById(R.id.option_alipay));
        click(dialog().findViewById(R.id.confirm));
        assertEquals("支付宝", text(withdraw.getWindow().getDecorView(), R.id.with_type));
        return withdraw;
    }

    @Test
    public void amountAboveTheBalanceOr3000IsRefused() {
        WithdrawActivity withdraw = withdrawToAlipay(5000);
        View root = withdraw.getWindow().getDecorView();
        // With a balance of 5000, 3000.5 is refused and 3000 is allowed, so 3000 is the cap here.
        type(root, R.id.withdraw_count, "3000.5");
        assertFalse(root.findViewById(R.id.withdraw).isEnabled());
        type(root, R.id.withdraw_count, "3000");
        assertTrue(root.findViewById(R.id.withdraw).isEnabled());

        // Given a balance of 50.0 through the amount extra, 50.01 is refused, so the balance is
        // also a cap.
        withdraw = toAlipay(open(WithdrawActivity.class, new Intent(app, WithdrawActivity.class).putExtra("amount", "50.0")));
        root = withdraw.getWindow().getDecorView();
        type(root, R.id.withdraw_count, "50.01");
        assertFalse(root.findViewById(R.id.withdraw).isEnabled());
    }

    @Test
    public void withdrawalTakesTokenThenPayPasswordAndShowsTheNewBalance() {
        passRealName();
        installCertificate();
        server.answer("pay/app/alipay/alipayWithdraw", ok("pay-token")).answer("pay/app/alipay/transfer", ok("4900.0"));
        WithdrawActivity withdraw = withdrawToAlipay(5000);
        View root = withdraw.getWindow().getDecorView();
        type(root, R.id.withdraw_count, "100");
        click(withdraw.findViewById(R.id.withdraw));
        awaitRequest("pay/app/alipay/alipayWithdraw", 1);
        // Typed "100" is sent as "100.0".
        assertEquals("100.0", server.last("pay/app/alipay/alipayWithdraw").get("amount"));
        // The token from alipayWithdraw leads to the password dialog; entering the password sends
        // the transfer.
        typePassword("123456");
        awaitToast("提现成功");
        assertTrue(server.last("pay/app/alipay/transfer").containsKey("sign"));
        // The transfer reply is shown as the new wallet balance.
        assertEquals("钱包余额 ¥4900.0", text(root, R.id.amount));
    }

    @Test
    public void aLoneDecimalPointOrACardWithoutIdSendsNothing() {
        passRealName();
        installCertificate();
        // The card reply has a bank name and number but no id, so the card shows in the dialog yet
        // cannot be charged.
        server.answer("pay/app/common/getBankCardInfo", "{\"code\":200,\"data\":{\"bankName\":\"招商银行\",\"bankCardId\":\"6222001234\"}}");
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent(app, WithdrawActivity.class).putExtra("amount", "500"));
        View root = withdraw.getWindow().getDecorView();
        // "." is typed both before and after choosing the card, so neither state enables the
        // button.
        type(root, R.id.withdraw_count, ".");
        click(withdraw.findViewById(R.id.withdraw_type_select));
        await(() -> "招商银行 储蓄卡 1234".equals(text(dialog(), R.id.text_branch_name)));
        click(dialog().findViewById(R.id.confirm));
        type(root, R.id.withdraw_count, ".");
        assertFalse(root.findViewById(R.id.withdraw).isEnabled());
        type(root, R.id.withdraw_count, "100");
        click(withdraw.findViewById(R.id.withdraw));
        // Withdrawing with the id-less card only shows a toast. The loading dialog is not left
        // showing, and no exchange request is sent.
        awaitToast("请先选择银行卡");
        assertFalse(withdraw.loadingDialog.isShowing());
        assertEquals(0, server.requests("pay/app/xsPay/exchangeBankCardApply").size());
    }

    @Test
    public void serverWithoutPayPasswordSendsTheUserToSetOne() {
        passRealName();
        installCertificate();
        // The refused reply carries the code and message that the app turns into a dialog.
        server.answer("pay/app/alipay/alipayWithdraw", refused(556, "未设置支付密码"));
        WithdrawActivity withdraw = withdrawToAlipay(5000);
        type(withdraw.getWindow().getDecorView(), R.id.withdraw_count, "100");
        click(withdraw.findViewById(R.id.withdraw));
        await(() -> " 未设置支付密码, 无法转出 ".equals(text(dialog(), R.id.confirm_content)));
        // Confirming that dialog opens PayPasswordActivity.
        click(dialog().findViewById(R.id.confirm_ok));
        started(PayPasswordActivity.class);
    }
}
