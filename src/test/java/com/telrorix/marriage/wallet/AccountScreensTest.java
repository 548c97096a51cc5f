/*
 * Covers the wallet account screens against stubbed server paths: real-name verification,
 * certificate install, and setting or changing the pay password. Several request bodies travel as
 * a Base64 field named data, and plain decodes that field to read the JSON or raw value the screen
 * built.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.ChangePasswordActivity;
import com.telrorix.marriage.activity.PayPasswordActivity;
import com.telrorix.marriage.activity.RealNameActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import cert.CertificateHelper;
import prefs.AppPreferences;

public class AccountScreensTest extends AppTestBase {

    /**
     * Decodes the data field with Android's Base64 and reads the bytes as UTF-8. The request is
     * expected to carry a data field.
     */
    private static String plain(Map<String, String> fields) {
        return new String(Base64.decode(fields.get("data"), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void realNameSendsNameAndIdThenTheCode() {
        passRealName();
        // The name and the SMS code travel in separate requests, so each body is checked on its
        // own path.
        assertTrue(plain(server.last("pay/app/account/accountCertification")).contains("\"realName\":\"张三\""));
        assertTrue(plain(server.last("pay/app/certificate/verification")).contains("\"smsCode\":\"1234\""));
    }

    @Test
    public void refusedVerificationLeavesTheUserUnverified() {
        // Only verification is refused here. The screen must show the server message, leave the
        // stored flag unset, and stay open so the user can retry.
        server.answer("pay/app/certificate/verification", refused(500, "验证码错误"));
        RealNameActivity realName = open(RealNameActivity.class);
        click(realName.findViewById(R.id.btn_confirm));
        awaitToast("验证码错误");
        assertFalse(AppPreferences.isRealNameVerified());
        assertFalse(realName.isFinishing());
    }

    @Test
    public void certificateIsSavedWhereTheChecksLook() {
        assertFalse(CertificateHelper.hasCertificate(app));
        installCertificate();
        assertTrue(CertificateHelper.hasCertificate(app));
        // The sign request must have carried 5678 as its token.
        assertEquals("5678", server.last("pay/app/certificate/signCertificate").get("token"));
    }

    @Test
    public void payPasswordIsSet() {
        server.answer("pay/app/account/addPayPassword", ok(null));
        PayPasswordActivity screen = open(PayPasswordActivity.class);
        type(screen.getWindow().getDecorView(), R.id.pay_pwd, "135790");
        click(screen.findViewById(R.id.btn_confirm));
        awaitToast("支付密码设置成功");
        // The new pay password is the whole decoded body, not a JSON field.
        assertEquals("135790", plain(server.last("pay/app/account/addPayPassword")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payPasswordIsChangedWithTheTokenOfTheSmsCode() {
        server.answer("pay/app/account/verifyUpdatePayPwdByCode", ok("pwd-token"))
                .answer("pay/app/account/updatePayPwdConfirm", ok(null));
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.code, "2468");
        type(root, R.id.pay_pwd, "112233");
        click(screen.findViewById(R.id.btn_confirm));
        awaitToast("支付密码修改成功");
        assertEquals("2468", server.last("pay/app/account/verifyUpdatePayPwdByCode").get("code"));
        // Verifying code 2468 returns pwd-token. The confirm request then sends that token and the
        // new password together in one JSON body, with the fields in this order.
        assertEquals("{\"payToken\":\"pwd-token\",\"payPwd\":\"112233\"}", plain(server.last("pay/app/account/updatePayPwdConfirm")));
    }
}
