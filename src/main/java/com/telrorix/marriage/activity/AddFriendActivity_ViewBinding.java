/*
 * Connects AddFriendActivity's btnSend field to the R.id.btn_send view and clears it again on
 * unbind.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
    private AddFriendActivity target;

    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
        this.target = target;

        // Throws if the layout has no btn_send or the view is not a Button, so a layout change
        // surfaces on first bind.
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendActivity target = this.target;
        // target is nulled before the field is cleared, so a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSend = null;
    }
}
