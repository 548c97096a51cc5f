/*
 * Connects WithdrawActivity's four view fields to views in the layout, and routes clicks on four
 * views to its single onClick through debouncing listeners. unbind reverses both and may run only
 * once.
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

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as already unbound.
   */
  public WithdrawActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  public View viewWithdraw;

  public View viewAll;

  public View viewWithCard;

  public View viewHelp;

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.withdraw_count = Utils.findRequiredViewAsType(source, R.id.withdraw_count, "field 'withdraw_count'", EditText.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.with_type = Utils.findRequiredViewAsType(source, R.id.with_type, "field 'with_type'", TextView.class);
    // The withdraw view is used both as a field and as a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'withdraw' and method 'onClick'");
    target.withdraw = Utils.castView(view, R.id.withdraw, "field 'withdraw'", TextView.class);
    viewWithdraw = view;
    // The debouncing listener drops a repeated click until the main thread enables clicks again,
    // which stops double taps from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_all, "method 'onClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_type_select, "method 'onClick'");
    viewWithCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_help, "method 'onClick'");
    viewHelp = view;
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
    WithdrawActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdraw_count = null;
    target.amount = null;
    target.with_type = null;
    target.withdraw = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity.
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewWithCard.setOnClickListener(null);
    viewWithCard = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
