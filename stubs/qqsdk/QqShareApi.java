// Stand-in for the QQ Open SDK's Tencent share entry (Tencent QQ share SDK, not served by any registry).
package qqsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Without the SDK a share is handed to the QQ app as plain text (title and link). Where QQ is not
 * installed, the listener hears an error saying so.
 */
public class QqShareApi {

    public static final int ERROR_NOT_INSTALLED = -6;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static QqShareApi create(String appId, Activity activity) {
        return new QqShareApi();
    }

    public void shareToQq(Activity activity, Bundle params, QqShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, params.getString("title") + " " + params.getString("targetUrl"));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new QqShareError(ERROR_NOT_INSTALLED, "QQ未安装"));
        } else {
            activity.startActivity(intent);
        }
    }

    public void shareToQzone(Activity activity, Bundle params, QqShareListener listener) {
        shareToQq(activity, params, listener);
    }
}
