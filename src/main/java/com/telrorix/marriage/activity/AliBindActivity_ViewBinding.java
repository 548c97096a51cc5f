/*
 * Binds AliBindActivity's refresh layout, labels, avatar and action button from the source view.
 * Clicks on btn_op are routed to the activity's onClick through a debouncing listener that
 * suppresses rapid repeat clicks. unbind clears every field and the listener, and it may run only
 * once.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class AliBindActivity_ViewBinding implements Unbinder {
    private AliBindActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view that was cast into btn_op.
     */
    private View opView;

    @UiThread
    public AliBindActivity_ViewBinding(final AliBindActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.bind_result = Utils.findRequiredViewAsType(source, R.id.bind_result, "field 'bind_result'", TextView.class);
        // The view is looked up once and used for both the btn_op field and the click listener.
        // The description string names both, so an error for a missing view identifies both.
        opView = Utils.findRequiredView(source, R.id.btn_op, "field 'btn_op' and method 'onClick'");
        // Throws if the btn_op view is not a TextView.
        target.btn_op = Utils.castView(opView, R.id.btn_op, "field 'btn_op'", TextView.class);
        opView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bind_intro = Utils.findRequiredViewAsType(source, R.id.bind_intro, "field 'bind_intro'", TextView.class);
        target.ali_avater = Utils.findRequiredViewAsType(source, R.id.ali_avater, "field 'ali_avater'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AliBindActivity target = this.target;
        // target is nulled first, so calling unbind twice throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.bind_result = null;
        target.btn_op = null;
        target.bind_intro = null;
        target.ali_avater = null;

        // Detaching the listener keeps a later click from reaching the released activity through
        // onClick.
        opView.setOnClickListener(null);
        opView = null;
    }
}
