// Stand-in for the QQ Open SDK's IUiListener (Tencent QQ share SDK, not served by any registry).
package qqsdk;

public interface QqShareListener {

    void onStatus(int status);

    void onCancel();

    void onError(QqShareError error);

    void onComplete(Object response);
}
