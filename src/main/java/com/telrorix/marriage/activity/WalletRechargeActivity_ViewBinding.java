/*
 * Binds WalletRechargeActivity's amount field and recharge button, and routes taps on the button
 * and the tip link into the activity's onClick through debouncing listeners. The recharge view is
 * both a bound field and a click target, so it is found once and reused. unbind clears both
 * fields, detaches both listeners, and throws if it is called a second time.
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

public class WalletRechargeActivity_ViewBinding implements Unbinder {
  public WalletRechargeActivity activity;

  public View rechargeView;
  public View htmlLinkView;

  @UiThread
  public WalletRechargeActivity_ViewBinding(WalletRechargeActivity activity, View view) {
    this.activity = activity;
    activity.recharge_amount = Utils.findRequiredViewAsType(view, R.id.recharge_amount, "field 'recharge_amount'", EditText.class);

    rechargeView = Utils.findRequiredView(view, R.id.recharge, "field 'recharge' and method 'onClick'");
    // castView reuses the view found above as the TextView field, so the field and the click
    // target are the same object.
    activity.recharge = Utils.castView(rechargeView, R.id.recharge, "field 'recharge'", TextView.class);
    rechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    htmlLinkView = Utils.findRequiredView(view, R.id.tv_wallet_rechage_tip, "method 'onClick'");
    htmlLinkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletRechargeActivity target = activity;
    // The first call nulls activity, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.recharge_amount = null;
    target.recharge = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbinding.
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    htmlLinkView.setOnClickListener(null);
    htmlLinkView = null;
  }
}
