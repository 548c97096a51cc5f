/*
 * Fills BindPhoneStep2Activity's current_phone, get_code and code fields from the source view and
 * sends clicks on get_code and step2_next to its onClick. unbind undoes both steps and throws if
 * it is called twice.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class BindPhoneStep2Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public BindPhoneStep2Activity target;

    /**
     * Both clicked views are kept so unbind can detach their listeners.
     */
    public View getCodeView;
    public View nextView;

    @UiThread
    public BindPhoneStep2Activity_ViewBinding(final BindPhoneStep2Activity target, View source) {
        this.target = target;

        View view;
        target.current_phone = Utils.findRequiredViewAsType(source, R.id.current_phone, "field 'current_phone'", TextView.class);
        // get_code is both a field and a click target, so one lookup serves both and the result is
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'onClick'");
        target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        // step2_next has no field, only its click handler.
        view = Utils.findRequiredView(source, R.id.step2_next, "method 'onClick'");
        nextView = view;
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
        BindPhoneStep2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so any later unbind throws at the check above.
        this.target = null;

        target.current_phone = null;
        target.get_code = null;
        target.code = null;

        // Removing the listeners stops clicks after unbind from reaching the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
