package com.telrorix.marriage.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.extention.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.CertificateActivity;
import com.telrorix.marriage.activity.RealNameActivity;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.mockwebserver.MockResponse;
import prefs.AppPreferences;

/**
 * Runs the wallet screens against the stand-in server; the user reaches real name and certificate
 * through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WalletTestBase {

    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppPreferences.init(app);
        HttpClient.init(app);
        server = new BackendServer().start();
        HttpServiceManager.setBaseUrl(server.url());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    protected static String ok(Object data) {
        return "{\"code\":200,\"msg\":\"ok\",\"data\":" + JSON.toJSONString(data) + "}";
    }

    protected static String refused(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

    /** Waits (advancing the app's clock) until the condition holds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void awaitRequest(String path, int count) {
        await(() -> server.requests(path).size() >= count);
    }

    protected static void awaitToast(String text) {
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        return controller.setup().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** The activity the given one started last, opened. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(type, intent);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    protected static boolean dialogHas(int id) {
        return ShadowDialog.getLatestDialog() != null && dialog().findViewById(id) != null;
    }

    /** Clicks the first view under root showing the text. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Enters a six-digit pay password on the pay pad once it shows. */
    protected static void enterPayPassword() {
        await(() -> find(dialog(), "请输入支付密码") != null);
        for (String digit : "123456".split("")) {
            clickText(dialog(), digit);
        }
    }

    /** Real-name verification through RealNameActivity. */
    protected void passRealName() {
        server.answer("pay/app/account/accountCertification", ok(null)).answer("pay/app/certificate/verification", ok(null));
        RealNameActivity realName = open(RealNameActivity.class);
        type(realName.getWindow().getDecorView(), R.id.real_name_input, "张三");
        type(realName.getWindow().getDecorView(), R.id.id_card_input, "110101199001011234");
        click(realName, R.id.get_code);
        awaitRequest("pay/app/account/accountCertification", 1);
        type(realName.getWindow().getDecorView(), R.id.code, "1234");
        click(realName, R.id.btn_confirm);
        await(AppPreferences::isRealNameVerified);
    }

    /** Certificate download through CertificateActivity. */
    protected void installCertificate() {
        server.answer("pay/app/account/sendCodeNotPhone", ok(null))
                .answer("pay/app/certificate/signCertificate", new MockResponse().setBody("PFX-BYTES"));
        CertificateActivity certificate = open(CertificateActivity.class);
        click(certificate, R.id.get_code);
        type(certificate.getWindow().getDecorView(), R.id.code, "5678");
        click(certificate, R.id.btn_confirm);
        await(() -> "数字证书已安装".equals(text(certificate.getWindow().getDecorView(), R.id.cert_status)));
    }

    /** Delivers the pay account's reply on the IM channel. */
    protected static void imReply(int code, Object data) {
        String json = "{\"type\":4,\"data\":" + JSON.toJSONString(new java.util.HashMap<String, Object>() {{
            put("api", "reply");
            put("code", code);
            put("data", data);
        }}) + "}";
        NIMClient.getService(MsgService.class).receiveMessage("62982708", SessionTypeEnum.P2P, "62982708", null, json);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
