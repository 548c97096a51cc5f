package utils;

import android.content.Context;
import android.util.Base64;

import com.telrorix.marriage.api.BaseRequestBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Encodes a request for the protected endpoints. The plain text travels Base64-encoded as "data",
 * with the device id; encryptPayload (money and password calls) also signs it: "sign" is the
 * SHA-256 hex of data + deviceId, so the server can check the payload was not altered.
 */
public class RequestEncryptor {

    public static BaseRequestBean encrypt(Context context, String plaintext) {
        Map<String, Object> body = new HashMap<>();
        body.put("data", Base64.encodeToString(plaintext.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        body.put("deviceId", DeviceUtils.getDeviceId(context));
        return new BaseRequestBean(body);
    }

    public static BaseRequestBean encryptPayload(Context context, String plaintext) {
        BaseRequestBean bean = encrypt(context, plaintext);
        Map<String, Object> body = bean.getBody();
        body.put("sign", sha256(body.get("data") + "" + body.get("deviceId")));
        return bean;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
