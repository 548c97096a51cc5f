/*
 * Tests buying red beans with the wallet balance. Two taps choose the amount; the later tap sets
 * the pay label. The wallet route is refused with its own message until real-name is passed, and
 * then until a certificate is installed. After that, the pay password sends one transform request,
 * and the bag is reloaded to show the new red bean balance.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.SweetBuyActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class SweetBuyTest extends AppTestBase {

    /**
     * Returns the whole ok reply, so two bags can be queued: the first for opening, the second for
     * the reload after the purchase.
     */
    private static String bag(double money, double balance) {
        Map<String, Object> bag = new HashMap<>();
        bag.put("money", money);
        bag.put("balance", balance);
        return ok(bag);
    }

    @Test
    public void redBeansBoughtFromTheWalletAfterRealNameAndCertificate() {
        server.answer("pay/app/common/getBankCardInfo", ok(null)).answer("pay/app/bills/getOsBag", bag(300, 10))
                .answer("pay/app/bills/getOsBag", bag(100, 210)).answer("pay/app/account/moneyTransform", ok(null));
        SweetBuyActivity buy = open(SweetBuyActivity.class);
        View root = buy.getWindow().getDecorView();
        await(() -> "钱包余额：300.0元".equals(text(root, R.id.balance)));
        RecyclerView list = buy.findViewById(R.id.list);
        // The view for position 3 is taken before the click on position 2.
        View twoHundred = list.findViewHolderForAdapterPosition(3).itemView;
        // Two items are tapped in turn; the pay label then shows the amount of the last one
        // tapped, 200.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        twoHundred.performClick();
        assertEquals("立即支付(200元)", text(root, R.id.pay));

        click(buy.findViewById(R.id.pay));
        click(dialog().findViewById(R.id.layout_wallet));
        click(dialog().findViewById(R.id.confirm));
        // Each attempt reopens the pay dialog and chooses the wallet again, because a refused
        // attempt leaves only a message dialog.
        assertEquals(" 没有实名认证, 无法充值 ", text(dialog(), R.id.confirm_content));
        passRealName();
        click(buy.findViewById(R.id.pay));
        click(dialog().findViewById(R.id.layout_wallet));
        click(dialog().findViewById(R.id.confirm));
        assertEquals(" 未安装数字证书, 无法充值 ", text(dialog(), R.id.confirm_content));
        installCertificate();
        click(buy.findViewById(R.id.pay));
        click(dialog().findViewById(R.id.layout_wallet));
        click(dialog().findViewById(R.id.confirm));
        // The password dialog shows the amount being paid as ¥ 200.0.
        await(() -> find(dialog(), "¥ 200.0") != null);
        typePassword("123456");
        awaitToast("购买成功");
        // The second bag reply sets the new red bean balance of 210.
        await(() -> "红豆余额210.0".equals(text(root, R.id.red_bean_count)));
        assertEquals(1, server.requests("pay/app/account/moneyTransform").size());
    }
}
