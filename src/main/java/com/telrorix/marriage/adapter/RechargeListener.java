/*
 * Confirm-button handler for the insufficient-balance dialog: it launches SweetBuyActivity from
 * the callback's activity, then closes the dialog.
 */
package com.telrorix.marriage.adapter;

import alert.ConfirmDialog;

import com.telrorix.marriage.activity.SweetBuyActivity;

public class RechargeListener implements ConfirmDialog.ClickListener {

    public final TeamApplyInfoCallback callback;

    public RechargeListener(TeamApplyInfoCallback teamApplyInfoCallback) {
        callback = teamApplyInfoCallback;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        SweetBuyActivity.launch(callback.activity);
        dialog.dismiss();
    }
}
