/*
 * Confirm-button handler for the dialog shown when no pay password is set: it opens
 * PayPasswordActivity from the callback's activity, then closes the dialog.
 */
package com.telrorix.marriage.adapter;

import alert.ConfirmDialog;

import com.telrorix.marriage.activity.PayPasswordActivity;

public class PayPasswordSetListener implements ConfirmDialog.ClickListener {


    public final TeamApplyInfoCallback callback;

    public PayPasswordSetListener(TeamApplyInfoCallback teamApplyInfoCallback) {
        callback = teamApplyInfoCallback;
    }


    @Override
    public void onClick(ConfirmDialog dialog) {
        PayPasswordActivity.start(callback.activity);
        dialog.dismiss();
    }
}
