/*
 * Confirm-button handler for the dialog shown when real-name verification is missing: it opens
 * RealNameActivity from the callback's activity, then closes the dialog.
 */
package com.telrorix.marriage.adapter;

import alert.ConfirmDialog;

import com.telrorix.marriage.activity.RealNameActivity;

public class RealNameConfirmListener implements ConfirmDialog.ClickListener {
    public final TeamApplyInfoCallback callback;

    public RealNameConfirmListener(TeamApplyInfoCallback teamApplyInfoCallback) {
        callback = teamApplyInfoCallback;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        RealNameActivity.start(callback.activity);
        dialog.dismiss();
    }
}
