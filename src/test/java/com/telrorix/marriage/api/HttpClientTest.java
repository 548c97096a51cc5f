/*
 * Calls HttpClient's static request methods against the scripted server and records the outcome in
 * result, as "ok code data" or "fail message code". It also counts calls to the timeout listener.
 * call() clears result before each request and waits for a callback, so every assertion reads its
 * own reply. The cases cover the field names sent, the encoded and signed payment body, how server
 * codes, HTTP errors and missing network map to onFailure, and when the timeout listener fires.
 * They also cover file downloads, including a failing one.
 */
package com.telrorix.marriage.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.AppTestBase;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import prefs.AppPreferences;

public class HttpClientTest extends AppTestBase {

    private String result;
    /**
     * Shared by every request, so result reflects only the latest callback.
     */
    private final HttpInterface listener = new HttpInterface() {
        @Override
        public void onSuccess(String requestCode, BaseResponseData data) {
            result = "ok " + requestCode + " " + data.getData();
        }

        @Override
        public void onFailure(String requestCode, String message, String code) {
            result = "fail " + message + " " + code;
        }
    };
    /**
     * Counts onTimeout calls made through the static listener installed in setUp; the 401 case is
     * expected to bump it too.
     */
    private int timeouts;

    @Before
    public void setUp() throws Exception {
        HttpClient.setOnTimeOutListener(() -> timeouts++);
    }

    /**
     * Resetting first stops the await from passing on an earlier result.
     */
    private void call(Runnable request) {
        result = null;
        request.run();
        await(() -> result != null);
    }

    @Test
    public void passwordLoginSendsAccountDeviceAndLocationUnderTheirNames() {
        // pwdLogin must pick up the saved location and send it as latitude, longitude and
        // cityCode.
        AppPreferences.saveLocation(30.5, 114.3, "027");
        server.answer("im/app/login/account", "{\"code\":200,\"data\":{\"token\":\"t\"}}");
        call(() -> HttpClient.pwdLogin("13800000000", "secret", "", listener));
        Map<String, String> sent = server.last("im/app/login/account");
        assertEquals("13800000000", sent.get("accountNumber"));
        assertEquals("secret", sent.get("password"));
        // unique carries device-1, the same value that is appended to data when the payment sign
        // is checked.
        assertEquals("device-1", sent.get("unique"));
        assertEquals("30.5", sent.get("latitude"));
        assertEquals("114.3", sent.get("longitude"));
        assertEquals("027", sent.get("cityCode"));
        assertEquals("ok im/app/login/account {token=t}", result);
    }

    @Test
    public void walletBalanceReachesTheListener() {
        server.answer("pay/app/bills/getOsBag", "{\"code\":200,\"data\":{\"money\":12.5}}");
        call(() -> HttpClient.getCurrentBeanCount(listener));
        assertEquals("ok pay/app/bills/getOsBag {money=12.5}", result);
    }

    @Test
    public void teamMemberPagingGoesUnderPageNumAndType() {
        server.answer("im/app/team/getTeamMemberList", "{\"code\":200}");
        // Arguments map to the sent fields pageNum 3, pageSize 20, type 1 and memberName ann.
        call(() -> HttpClient.getTeamMemberList(7, 3, 20, 1, "ann", listener));
        Map<String, String> sent = server.last("im/app/team/getTeamMemberList");
        assertEquals("3", sent.get("pageNum"));
        assertEquals("1", sent.get("type"));
        assertEquals("20", sent.get("pageSize"));
        assertEquals("ann", sent.get("memberName"));
    }

    @Test
    public void paymentBodyIsEncodedAndSigned() throws Exception {
        server.answer("pay/app/alipay/transfer", "{\"code\":200,\"data\":\"88.0\"}");
        // realWithdraw sends its fields as Base64 JSON under data. sign must be the lowercase hex
        // SHA-256 of data followed by device-1, recomputed below.
        call(() -> HttpClient.realWithdraw("123456", "pt-1", listener));
        Map<String, String> sent = server.last("pay/app/alipay/transfer");
        JSONObject plain = JSON.parseObject(new String(Base64.decode(sent.get("data"), 0), StandardCharsets.UTF_8));
        assertEquals("123456", plain.getString("payPwd"));
        assertEquals("pt-1", plain.getString("payToken"));
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256")
                .digest((sent.get("data") + "device-1").getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), sent.get("sign"));
        // The listener receives pay/app/alipay/alipayWithdraw as the request code, not the path
        // the request was posted to.
        assertEquals("ok pay/app/alipay/alipayWithdraw 88.0", result);
    }

    @Test
    public void serverCodesTransportErrorsAndNetworkLossReachOnFailure() {
        // A non-200 code in the body reaches onFailure with the body's msg and code.
        server.answer("pay/app/bills/getOsBag", "{\"code\":557,\"msg\":\"no pay password\"}");
        call(() -> HttpClient.getCurrentBeanCount(listener));
        assertEquals("fail no pay password 557", result);

        // An HTTP-level error reports the status line as the message and -9999 as the code.
        server.answer("im/app/getUserInfo", new MockResponse().setResponseCode(500));
        call(() -> HttpClient.getUserInfo(listener));
        assertEquals("fail HTTP 500 Server Error -9999", result);

        // A 429 is reported with a fixed message instead of the status line.
        server.answer("im/app/getRollNotice", new MockResponse().setStatus("HTTP/1.1 429 Too Many Requests"));
        call(() -> HttpClient.getRollNotice(listener));
        assertEquals("fail 操作太频繁了，休息一会吧！ -9999", result);

        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the failure reports a connectivity message. None of these cases
        // touches the timeout listener.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        call(() -> HttpClient.getRollNotice(listener));
        assertEquals("fail 无法连接网络，请开启移动或无线网络 -9999", result);
        assertEquals(0, timeouts);
    }

    @Test
    public void timeoutAndExpiredLoginCallTheTimeoutListener() throws Exception {
        // The private request method is reached by reflection so a SocketTimeoutException can be
        // fed in directly. It must count one timeout and still call the listener.
        Method request = HttpClient.class.getDeclaredMethod("request", Observable.class, HttpInterface.class, String.class);
        request.setAccessible(true);
        result = null;
        request.invoke(null, Observable.error(new SocketTimeoutException("failed to connect after 30000ms")), listener, "x");
        await(() -> result != null);
        assertEquals(1, timeouts);

        AppPreferences.setToken("");
        // A 401 reply reaches onFailure with the body's msg and code and also fires the timeout
        // listener, bringing the count to 2.
        server.answer("im/app/getRollNotice", "{\"code\":401,\"msg\":\"expired\"}");
        call(() -> HttpClient.getRollNotice(listener));
        assertEquals("fail expired 401", result);
        assertEquals(2, timeouts);
    }

    @Test
    public void downloadsWriteTheBodyToDisk() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app.apk");
        server.answer("files/app.apk", new MockResponse().setBody("APK"));
        boolean[] written = new boolean[2];
        HttpClient.download(server.url() + "files/app.apk", target.getPath(), new DownloadInterface() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(boolean writtenToDisk) {
                written[0] = writtenToDisk;
            }

            @Override
            public void onComplete() {
                written[1] = true;
            }
        });
        // The loop sleeps without running the main looper, so the three bytes arrive only if the
        // body is written on another thread. After 10 s the test fails.
        long end = System.currentTimeMillis() + 10_000;
        while (target.length() < 3) {
            assertTrue("not written off the main thread", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // onComplete comes after the write, and onSuccess must report true.
        await(() -> written[1]);
        assertTrue(written[0]);
        assertEquals("APK", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        server.answer("pay/app/certificate/signCertificate", new MockResponse().setBody("CERT"));
        String[] failure = new String[1];
        // The target directory does not exist, so saving fails and onFailure gets 证书下载失败.
        HttpClient.downloadCertificate("tk", "/no/such/dir/user.pfx", new CertificateDownInterface() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String msg) {
                failure[0] = msg;
            }
        });
        await(() -> failure[0] != null);
        assertEquals("证书下载失败", failure[0]);
    }
}
