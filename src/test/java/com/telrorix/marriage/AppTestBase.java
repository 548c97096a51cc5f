package com.telrorix.marriage;

import static org.junit.Assert.assertEquals;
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telrorix.marriage.activity.CertificateActivity;
import com.telrorix.marriage.activity.RealNameActivity;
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
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.mockwebserver.MockResponse;
import prefs.AppPreferences;

/** The app against the stand-in server; the user reaches real name and certificate through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer server;
    /** A blank screen the tested one is started from, with the signed-in IM account "100". */
    protected Activity host;

    @Before
    public void startServer() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        server = new BackendServer().start();
        HttpServiceManager.setBaseUrl(server.url());
        NIMClient.setCurrentAccount("100");
        host = Robolectric.buildActivity(Activity.class).setup().get();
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

    /** Waits for work that crosses threads, advancing the app's clock, until the condition holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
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

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        return controller.setup().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** The intent of the activity started last, which must be of the class given. */
    protected static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The short class name of the activity the given one started last. */
    protected static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The activity started last, which must be of the class given, opened as Android would. */
    protected <T extends Activity> T next(Class<T> type) {
        return open(type, started(type));
    }

    /** The view of a list row, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull-up past the list's end once the list is at rest, until its footer has loaded and come back to rest. */
    protected static void pullUp(SmartRefreshLayout list) {
        await(() -> list.getState() == RefreshState.None && list.autoLoadMore());
        await(() -> list.getState() == RefreshState.None);
    }

    /** A tap; idling lets ButterKnife's click debouncer take the next tap. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The window of the latest dialog, or null. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /** Taps the confirm button of the latest ConfirmDialog and returns its text. */
    protected static String confirm() {
        String text = text(dialog(), R.id.confirm_content);
        dialog().findViewById(R.id.confirm_ok).performClick();
        return text;
    }

    /** The first view under root showing exactly this text, or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types a pay password on the pay pad once it shows. */
    protected static void typePassword(String digits) {
        await(() -> find(dialog(), "请输入支付密码") != null);
        for (String digit : digits.split("")) {
            click(find(dialog(), digit));
        }
    }

    /** Delivers the pay account's reply on the IM channel. */
    protected static void imReply(int code, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("api", "reply");
        reply.put("code", code);
        reply.put("data", data);
        NIMClient.getService(MsgService.class).receiveMessage("62982708", SessionTypeEnum.P2P, "62982708", null,
                "{\"type\":4,\"data\":" + JSON.toJSONString(reply) + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Real-name verification through RealNameActivity. */
    protected void passRealName() {
        server.answer("pay/app/account/accountCertification", ok(null)).answer("pay/app/certificate/verification", ok(null));
        View realName = open(RealNameActivity.class).getWindow().getDecorView();
        type(realName, R.id.real_name_input, "张三");
        type(realName, R.id.id_card_input, "110101199001011234");
        click(realName.findViewById(R.id.get_code));
        awaitRequest("pay/app/account/accountCertification", 1);
        type(realName, R.id.code, "1234");
        click(realName.findViewById(R.id.btn_confirm));
        await(AppPreferences::isRealNameVerified);
    }

    /** Certificate download through CertificateActivity. */
    protected void installCertificate() {
        server.answer("pay/app/account/sendCodeNotPhone", ok(null))
                .answer("pay/app/certificate/signCertificate", new MockResponse().setBody("PFX-BYTES"));
        View certificate = open(CertificateActivity.class).getWindow().getDecorView();
        click(certificate.findViewById(R.id.get_code));
        type(certificate, R.id.code, "5678");
        click(certificate.findViewById(R.id.btn_confirm));
        await(() -> "数字证书已安装".equals(text(certificate, R.id.cert_status)));
    }
}
