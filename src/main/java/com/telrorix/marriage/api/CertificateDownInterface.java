/*
 * Callback for a certificate download, which ends in success or in a failure message.
 */
package com.telrorix.marriage.api;

public interface CertificateDownInterface {

    void onSuccess();

    void onFailure(String msg);
}
