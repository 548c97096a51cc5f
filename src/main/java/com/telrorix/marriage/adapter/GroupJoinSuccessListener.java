/*
 * Runs after a paid join succeeds. It marks the tapped group as joined and redraws only that row,
 * so convert rebinds its button with the member label.
 */
package com.telrorix.marriage.adapter;

import app.dialog.TeamJoinPayDialog;

public class GroupJoinSuccessListener implements TeamJoinPayDialog.OnPaySuccessListener {

    public final TeamApplyInfoCallback callback;

    public GroupJoinSuccessListener(TeamApplyInfoCallback teamApplyInfoCallback) {
        callback = teamApplyInfoCallback;
    }


    @Override
    public void onPaySuccess() {
        callback.listener.dto.setExistsGroup(1);
        callback.listener.adapter.notifyItemChanged(callback.listener.adapter.getItemPosition(callback.listener.dto));
    }
}
