/*
 * Callback for a download: failure with a message, success saying whether the file reached disk,
 * and completion.
 */
package com.telrorix.marriage.api;

public interface DownloadInterface {

    void onFailure(String msg);

    void onSuccess(boolean writtenToDisk);

    void onComplete();
}
