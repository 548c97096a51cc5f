/*
 * Walks the three-step phone change against stubbed answers. Step 1 shows the current phone. Step
 * 2 fetches a captcha image, sends the SMS code request with the captcha uuid, and exchanges the
 * entered code for a change token. Step 3 takes the new phone, passes another captcha, and submits
 * the new phone with that token. The step 3 activity is built from the intent step 2 started, so
 * the token reaches it the way it would in the app.
 */
package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.BindPhoneStep1Activity;
import com.telrorix.marriage.activity.BindPhoneStep2Activity;
import com.telrorix.marriage.activity.BindPhoneStep3Activity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneTest extends AppTestBase {

    /**
     * Answers appCode with a real 4x4 PNG, Base64-encoded without line breaks so the image can be
     * decoded. It is paired with the uuid that the send request must echo.
     */
    private static String captcha(String uuid) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> image = new HashMap<>();
        image.put("img", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        image.put("uuid", uuid);
        return ok(image);
    }

    @Test
    public void phoneIsChangedInThreeSteps() {
        server.answer("im/app/set/getUserPhone", ok("13800000000")).answer("appCode", captcha("u1"))
                .answer("im/app/sms/sendCodeToken", ok(null)).answer("im/app/set/retrieveChangePhone", ok("change-token"))
                .answer("im/app/sms/sendCode", ok(null)).answer("im/app/set/changePhone", ok(null));
        BindPhoneStep1Activity step1 = open(BindPhoneStep1Activity.class);
        await(() -> "13800000000".equals(text(step1.getWindow().getDecorView(), R.id.current_phone)));
        click(step1.findViewById(R.id.step1_next));

        BindPhoneStep2Activity step2 = next(BindPhoneStep2Activity.class);
        // Step 2 shows the phone carried over from step 1, with the three-minute prompt appended.
        assertEquals("13800000000，请在三分钟内输入", text(step2.getWindow().getDecorView(), R.id.current_phone));
        click(step2.findViewById(R.id.get_code));
        await(() -> dialog() != null && dialog().findViewById(R.id.code_image) != null);
        type(dialog(), R.id.code, "ab12");
        click(dialog().findViewById(R.id.confirm));
        // Either count is accepted because the countdown may already have ticked once before the
        // check.
        await(() -> "获取验证码(59)".equals(text(step2.getWindow().getDecorView(), R.id.get_code))
                || "获取验证码(60)".equals(text(step2.getWindow().getDecorView(), R.id.get_code)));
        assertEquals("u1", server.last("im/app/sms/sendCodeToken").get("uuid"));
        type(step2.getWindow().getDecorView(), R.id.code, "8888");
        click(step2.findViewById(R.id.step2_next));
        awaitRequest("im/app/set/retrieveChangePhone", 1);
        // Polls until step 2 has started step 3, and keeps that intent in next for building step
        // 3.
        await(() -> shadowNext(step2) != null);

        BindPhoneStep3Activity step3 = open(BindPhoneStep3Activity.class, next);
        type(step3.getWindow().getDecorView(), R.id.new_phone, "13900000000");
        // The step 2 captcha dialog is remembered so the wait below passes only on the fresh step
        // 3 dialog.
        android.app.Dialog step2Captcha = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(step3.findViewById(R.id.get_code));
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != step2Captcha && dialog() != null && dialog().findViewById(R.id.code_image) != null);
        type(dialog(), R.id.code, "cd34");
        click(dialog().findViewById(R.id.confirm));
        awaitToast("验证码已发送");
        // For the new phone, the send request carries isExists false.
        assertEquals("false", server.last("im/app/sms/sendCode").get("isExists"));
        type(step3.getWindow().getDecorView(), R.id.code, "9999");
        click(step3.findViewById(R.id.btn_confirm));
        awaitToast("手机号更换成功");
        Map<String, String> change = server.last("im/app/set/changePhone");
        // The change-token from step 2 reaches changePhone together with the new phone.
        assertEquals("change-token", change.get("codeToken"));
        assertEquals("13900000000", change.get("newPhone"));
        assertTrue(step3.isFinishing());
    }

    /**
     * Filled by shadowNext inside the await poll, and read to open step 3.
     */
    private android.content.Intent next;

    private android.content.Intent shadowNext(BindPhoneStep2Activity step2) {
        return next = org.robolectric.Shadows.shadowOf(step2).getNextStartedActivity();
    }
}
