/*
 * Binds BindPhoneStep1Activity's current_phone field and sends clicks on step1_next to its
 * onClick; unbind clears both and throws if it is called twice.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class BindPhoneStep1Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public BindPhoneStep1Activity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    public View nextView;

    @UiThread
    public BindPhoneStep1Activity_ViewBinding(final BindPhoneStep1Activity target, View source) {
        this.target = target;

        View view;
        target.current_phone = Utils.findRequiredViewAsType(source, R.id.current_phone, "field 'current_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.step1_next, "method 'onClick'");
        nextView = view;
        // The debouncing listener ignores repeated taps that arrive before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneStep1Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before clearing, so any later unbind throws at the check above.
        this.target = null;

        target.current_phone = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
