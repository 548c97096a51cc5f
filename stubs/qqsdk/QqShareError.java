// Stand-in for the QQ Open SDK's UiError (Tencent QQ share SDK, not served by any registry).
package qqsdk;

public class QqShareError {

    public final int errorCode;
    public final String errorMessage;

    public QqShareError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
