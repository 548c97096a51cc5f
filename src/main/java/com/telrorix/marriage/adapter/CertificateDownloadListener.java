/*
 * Confirm-button handler for the dialog shown when a paid group join finds no digital certificate:
 * it opens CertificateActivity from the callback's activity, then closes the dialog.
 */
package com.telrorix.marriage.adapter;

import alert.ConfirmDialog;

import com.telrorix.marriage.activity.CertificateActivity;

public class CertificateDownloadListener implements ConfirmDialog.ClickListener {

    public final TeamApplyInfoCallback callback;

    public CertificateDownloadListener(TeamApplyInfoCallback teamApplyInfoCallback) {
        callback = teamApplyInfoCallback;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        CertificateActivity.start(callback.activity);
        dialog.dismiss();
    }
}
