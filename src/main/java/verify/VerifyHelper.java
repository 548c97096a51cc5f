/*
 * Acts as its own HttpInterface callback for both server calls: the auth-info reply starts the
 * blocking AuthTask, and its result is parsed on the main thread. Any other successful reply is
 * taken as the bind finishing. setListener must come before bindAlipay, because bindAlipay calls
 * the listener at once.
 */
package verify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

import java.util.Map;

import common.AppExecutors;

/**
 * Binds the user's Alipay account: the server's auth info goes to Alipay's AuthTask, and the auth
 * code Alipay hands back goes to the server. The listener hears the outcome on the main thread.
 */
public class VerifyHelper implements HttpInterface {

    public interface VerifyListener {
        void onStart();

        void onFailed(String msg);

        void onCancel();

        void onSuccess();
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VerifyListener listener;

    public VerifyHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    public void bindAlipay() {
        listener.onStart();
        HttpClient.getAuthInfo(this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        if ("pay/app/alipay/getAuthInfo".equals(api)) {
            String authInfo = String.valueOf(data.getData());
            // authV2 blocks while the Alipay page is open, so it runs on the shared executor. The
            // result is posted back so that every listener call stays on the main thread.
            AppExecutors.executor.execute(() -> {
                Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                handler.post(() -> onAuthResult(result));
            });
        } else {
            listener.onSuccess();
        }
    }

    /** resultStatus 9000 = authorised (result holds auth_code=...), 6001 = cancelled by the user. */
    private void onAuthResult(Map<String, String> result) {
        if ("6001".equals(result.get("resultStatus"))) {
            listener.onCancel();
            return;
        }
        String authCode = null;
        if ("9000".equals(result.get("resultStatus")) && result.get("result") != null) {
            // The result is an &-joined list. For example, success=true&auth_code=abc yields abc,
            // and a later auth_code pair would overwrite an earlier one.
            for (String pair : result.get("result").split("&")) {
                if (pair.startsWith("auth_code=")) {
                    authCode = pair.substring("auth_code=".length());
                }
            }
        }
        // When the user did not cancel and no code could be read, Alipay's memo becomes the
        // failure text, which may be null.
        if (authCode == null) {
            listener.onFailed(result.get("memo"));
        } else {
            HttpClient.alipayOauthLogin(authCode, this);
        }
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        listener.onFailed(msg);
    }
}
