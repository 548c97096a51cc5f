/*
 * Covers wallet recharge and bank card management. Recharge enables its button only for amounts
 * above zero and up to 2000. A bank card recharge registers with the chosen card, then confirms
 * with the SMS code and the register token, over HTTP or the IM channel. An unpaid Alipay order
 * counts as failure. The bank card screen adds cards with an SMS step, returns a picked card to
 * the recharge dialog, sets a default and unbinds.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.MyBankCardActivity;
import com.telrorix.marriage.activity.MyWalletActivity;
import com.telrorix.marriage.activity.WalletRechargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import prefs.AppPreferences;

public class RechargeTest extends AppTestBase {

    /**
     * Builds a card reply. A cardType of "1" is shown as 储蓄卡, and the label ends with the last
     * four digits, so bankCardId 6222001234 shows as "招商银行 储蓄卡 1234".
     */
    private static Map<String, Object> card(String id, String bank, String number) {
        Map<String, Object> card = new HashMap<>();
        card.put("id", id);
        card.put("bankName", bank);
        card.put("cardType", "1");
        card.put("bankCardId", number);
        return card;
    }

    /**
     * Opens a fresh recharge screen and types the amount, which fires the amount check before the
     * button is read.
     */
    private WalletRechargeActivity recharge(String amount) {
        WalletRechargeActivity screen = open(WalletRechargeActivity.class);
        type(screen.getWindow().getDecorView(), R.id.recharge_amount, amount);
        return screen;
    }

    @Test
    public void amountsAboveZeroUpTo2000CanBeRecharged() {
        server.answer("pay/app/common/getBankCardInfo", ok(null));
        WalletRechargeActivity screen = recharge("2000");
        View button = screen.findViewById(R.id.recharge);
        assertTrue(button.isEnabled());
        type(screen.getWindow().getDecorView(), R.id.recharge_amount, "2000.5");
        assertFalse(button.isEnabled());
        type(screen.getWindow().getDecorView(), R.id.recharge_amount, "0");
        assertFalse(button.isEnabled());
        type(screen.getWindow().getDecorView(), R.id.recharge_amount, ".");
        assertFalse(button.isEnabled());
    }

    /** Recharges 100 by the bound card up to the SMS code step. */
    private WalletRechargeActivity bankCardSmsStep() {
        // Real-name and certificate are set first, so the recharge flow is not stopped by either
        // check.
        passRealName();
        installCertificate();
        Map<String, Object> register = new HashMap<>();
        register.put("token", "t1");
        register.put("mobile", "138****0000");
        server.answer("pay/app/common/getBankCardInfo", ok(card("c1", "招商银行", "6222001234")))
                .answer("pay/app/xsPay/beanRegister", ok(register))
                .answer("pay/app/xsPay/beanRegisterConfirm", ok(null));
        WalletRechargeActivity screen = recharge("100");
        // The default card must arrive before the recharge click, so the dialog can show its
        // label.
        awaitRequest("pay/app/common/getBankCardInfo", 1);
        click(screen.findViewById(R.id.recharge));
        await(() -> "招商银行 储蓄卡 1234".equals(text(dialog(), R.id.text_branch_name)));
        click(dialog().findViewById(R.id.option_bank_card));
        click(dialog().findViewById(R.id.confirm));
        awaitRequest("pay/app/xsPay/beanRegister", 1);
        // The register request carries rechargeType 1 for a bank card and the id of the card shown
        // in the dialog.
        assertEquals("1", server.last("pay/app/xsPay/beanRegister").get("rechargeType"));
        assertEquals("c1", server.last("pay/app/xsPay/beanRegister").get("cardId"));
        // The SMS dialog shows the masked mobile taken from the register reply.
        await(() -> "验证码已发送至手机 138****0000".equals(text(dialog(), R.id.phone)));
        type(dialog(), R.id.sms_code, "6666");
        return screen;
    }

    @Test
    public void bankCardRechargeConfirmsWithTheSmsCode() {
        WalletRechargeActivity screen = bankCardSmsStep();
        click(dialog().findViewById(R.id.confirm));
        awaitToast("充值成功");
        // The confirm request reuses the token from the register reply, and success clears the
        // amount field.
        assertEquals("t1", server.last("pay/app/xsPay/beanRegisterConfirm").get("token"));
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.recharge_amount));
    }

    @Test
    public void bankCardConfirmedOnTheImChannelAlsoReachesTheScreen() {
        WalletRechargeActivity screen = bankCardSmsStep();
        // The channel is switched only after registering, so that only the confirm step goes over
        // IM.
        AppPreferences.setUseImChannel(true);
        click(dialog().findViewById(R.id.confirm));
        // The IM reply with a null body completes the confirm; no HTTP confirm request is sent.
        imReply(7, null);
        awaitToast("充值成功");
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.recharge_amount));
        assertEquals(0, server.requests("pay/app/xsPay/beanRegisterConfirm").size());
    }

    @Test
    public void unpaidAlipayOrderIsNoSuccess() {
        passRealName();
        installCertificate();
        // Without a bound card, the dialog's default confirm takes the Alipay route, which returns
        // a signed order string.
        server.answer("pay/app/common/getBankCardInfo", ok(null)).answer("pay/app/alipay/appPayRecharge", ok("signed-order"));
        WalletRechargeActivity screen = recharge("50");
        click(screen.findViewById(R.id.recharge));
        click(dialog().findViewById(R.id.confirm));
        awaitRequest("pay/app/alipay/appPayRecharge", 1);
        // The order is never paid in the test, so the flow ends in a toast starting with ✖ instead
        // of success.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().toString().startsWith("✖"));
        // On failure, the typed amount is kept.
        assertEquals("50", text(screen.getWindow().getDecorView(), R.id.recharge_amount));
    }

    @Test
    public void bankCardChosenInMyBankCardsIsTheOneCharged() {
        server.answer("pay/app/common/getBankCardInfo", ok(null))
                .answer("pay/app/common/getBankCardList", ok(Collections.singletonList(card("c9", "工商银行", "6212009876"))));
        WalletRechargeActivity screen = recharge("10");
        click(screen.findViewById(R.id.recharge));
        // Tapping the card row starts MyBankCardActivity for a result; the test opens it with that
        // same intent, so it runs in choosing mode.
        click(dialog().findViewById(R.id.bank_card_layout));
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        MyBankCardActivity cards = open(MyBankCardActivity.class, chooser);
        ListView list = cards.findViewById(R.id.card_list);
        await(() -> list.getCount() == 1);
        // Picking a row finishes the screen at once and returns the card label in the "card"
        // extra.
        shadowOf(list).performItemClick(0);
        assertTrue(cards.isFinishing());
        Intent result = shadowOf(cards).getResultIntent();
        assertEquals("工商银行 储蓄卡 9876", result.getStringExtra("card"));
        // Feeding the result back updates both the dialog label and the card id used for the
        // charge.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, result);
        assertEquals("工商银行 储蓄卡 9876", text(dialog(), R.id.text_branch_name));
        assertEquals("c9", screen.rechargeDialog.selectedCardId);
    }

    /** The bank cards screen as the wallet's 银行卡 entry opens it, with its list read. */
    private MyBankCardActivity myCards(int count) {
        // The wallet entry also starts the screen for a result, so the intent is taken from the
        // wallet and passed on unchanged.
        MyWalletActivity wallet = open(MyWalletActivity.class);
        click(wallet.findViewById(R.id.bank_card));
        MyBankCardActivity cards = open(MyBankCardActivity.class, shadowOf(wallet).getNextStartedActivityForResult().intent);
        ListView list = cards.findViewById(R.id.card_list);
        // The count is the number of cards in the list reply, and this wait makes sure the first
        // load has finished.
        await(() -> list.getCount() == count);
        return cards;
    }

    @Test
    public void cardAddedWithItsSmsCodeIsListed() {
        // The list answers are queued for the order of calls: an empty first load, then the apply
        // request returning an order id, then the affirm, then a reload with the new card.
        server.answer("pay/app/common/getBankCardList", ok(Collections.emptyList()))
                .answer("pay/app/xsPay/signContractApply", ok("order-7")).answer("pay/app/xsPay/signContractAffirm", ok(null))
                .answer("pay/app/common/getBankCardList", ok(Collections.singletonList(card("c3", "建设银行", "6217003333"))));
        MyBankCardActivity cards = myCards(0);
        View root = cards.getWindow().getDecorView();
        type(root, R.id.id_card_input, "110101199001011234");
        type(root, R.id.phone, "13800000000");
        // The apply request sends the typed ID card number and mobile, and its success is shown as
        // a toast.
        click(cards.findViewById(R.id.get_code));
        awaitRequest("pay/app/xsPay/signContractApply", 1);
        assertEquals("110101199001011234", server.last("pay/app/xsPay/signContractApply").get("idCard"));
        assertEquals("13800000000", server.last("pay/app/xsPay/signContractApply").get("mobile"));
        awaitToast("验证码已发送");
        type(root, R.id.code, "2468");
        // The affirm request sends the order id from the apply reply and the typed code; the list
        // then reloads and shows the new card's label.
        click(cards.findViewById(R.id.btn_confirm));
        ListView list = cards.findViewById(R.id.card_list);
        await(() -> list.getCount() == 1);
        assertEquals("order-7", server.last("pay/app/xsPay/signContractAffirm").get("orderId"));
        assertEquals("2468", server.last("pay/app/xsPay/signContractAffirm").get("smsCode"));
        assertEquals("建设银行 储蓄卡 3333", list.getItemAtPosition(0));
    }

    @Test
    public void aCardIsMadeTheDefaultAndUnboundAfterConfirming() {
        String two = ok(Arrays.asList(card("c1", "招商银行", "6222001234"), card("c2", "工商银行", "6212005678")));
        // The two-card list is answered twice, once for the first load and once for the reload
        // after setting the default.
        server.answer("pay/app/common/getBankCardList", two).answer("pay/app/common/getBankCardList", two)
                .answer("pay/app/common/defaultBank", ok(null)).answer("pay/app/xsPay/signCancel", ok(null))
                .answer("pay/app/common/getBankCardList", ok(Collections.singletonList(card("c1", "招商银行", "6222001234"))));
        MyBankCardActivity cards = myCards(2);
        ListView list = cards.findViewById(R.id.card_list);
        shadowOf(list).performItemClick(1);
        // Tapping a card opens an item dialog: item 0 sets the card as default and sends its id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitRequest("pay/app/common/defaultBank", 1);
        assertEquals("c2", server.last("pay/app/common/defaultBank").get("id"));
        awaitRequest("pay/app/common/getBankCardList", 2);

        shadowOf(list).performItemClick(1);
        // Item 1 unbinds the card after a confirm prompt. The signCancel request carries that
        // card's id, and the list then reloads to one card.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(" 确认解绑银行卡？ ", confirm());
        await(() -> list.getCount() == 1);
        assertEquals("c2", server.last("pay/app/xsPay/signCancel").get("id"));
    }
}
