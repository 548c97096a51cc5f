/*
 * Exercises the Alipay binding screen. The bound nickname and button label come from queryAlipay,
 * unbinding goes through a confirm dialog and relieveAlipay, and binding starts from getAuthInfo.
 * The tests check that the shown state follows the server after an unbind, that a failed unbind
 * closes the waiting dialog, and that a bind Alipay does not authorise sends no login request.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.AliBindActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class AliBindTest extends AppTestBase {

    @Test
    public void boundAccountIsUnboundAndTheServerStateShown() {
        // Two answers are queued for queryAlipay. The first, with a nickname, shows the account as
        // bound; the second, null, is what the screen reads back after the unbind.
        server.answer("pay/app/alipay/queryAlipay", ok(Collections.singletonMap("nickName", "小明")))
                .answer("pay/app/alipay/queryAlipay", ok(null)).answer("pay/app/alipay/relieveAlipay", ok(null));
        AliBindActivity bind = open(AliBindActivity.class);
        View root = bind.getWindow().getDecorView();
        await(() -> "小明".equals(text(root, R.id.bind_result)));
        assertEquals("解除绑定", text(root, R.id.btn_op));
        click(bind.findViewById(R.id.btn_op));
        click(dialog().findViewById(R.id.confirm_ok));
        await(() -> "未绑定支付宝账号".equals(text(root, R.id.bind_result)));
        assertEquals("立即绑定", text(root, R.id.btn_op));
        // One confirmed click sends exactly one unbind request.
        assertEquals(1, server.requests("pay/app/alipay/relieveAlipay").size());
    }

    @Test
    public void failedUnbindTakesAwayTheWaitingDialog() {
        server.answer("pay/app/alipay/queryAlipay", ok(Collections.singletonMap("nickName", "小明")))
                .answer("pay/app/alipay/relieveAlipay", refused(500, "解绑失败"));
        AliBindActivity bind = open(AliBindActivity.class);
        await(() -> "解除绑定".equals(text(bind.getWindow().getDecorView(), R.id.btn_op)));
        click(bind.findViewById(R.id.btn_op));
        click(dialog().findViewById(R.id.confirm_ok));
        awaitToast("解绑失败");
        // The latest dialog is the waiting dialog shown during the unbind, and it must be
        // dismissed even though the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindingThatAlipayDoesNotAuthoriseBindsNothing() {
        server.answer("pay/app/alipay/queryAlipay", ok(null)).answer("pay/app/alipay/getAuthInfo", ok("auth-info"));
        AliBindActivity bind = open(AliBindActivity.class);
        await(() -> "立即绑定".equals(text(bind.getWindow().getDecorView(), R.id.btn_op)));
        click(bind.findViewById(R.id.btn_op));
        awaitRequest("pay/app/alipay/getAuthInfo", 1);
        // The authorisation cannot complete in the test, and the screen reports this with a toast
        // starting with ✖. No oauth login request may follow, and the label stays unbound.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().toString().startsWith("✖"));
        assertEquals(0, server.requests("pay/app/alipay/alipayOauthLogin").size());
        assertEquals("未绑定支付宝账号", text(bind.getWindow().getDecorView(), R.id.bind_result));
    }
}
