/*
 * Connects WalletDetailActivity to its inflated views. The constructor stores the balance text
 * view in the activity and finds the three tappable views. Each view gets a debouncing listener
 * that forwards to the activity's single onClick, which picks the action by view id. The lookups
 * are required lookups, so a missing id fails during binding. unbind undoes all of this and may
 * run only once.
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

public class WalletDetailActivity_ViewBinding implements Unbinder {
  public WalletDetailActivity activity;

  public View rechargeView;
  public View withdrawView;
  public View billListView;

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity activity, View view) {
    this.activity = activity;
    activity.wallet_balance = Utils.findRequiredViewAsType(view, R.id.wallet_balance, "field 'wallet_balance'", TextView.class);

    rechargeView = Utils.findRequiredView(view, R.id.recharge, "method 'onClick'");
    // A debouncing listener ignores clicks that arrive in quick succession, so a double tap opens
    // only one screen.
    rechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    withdrawView = Utils.findRequiredView(view, R.id.withdraw, "method 'onClick'");
    withdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    billListView = Utils.findRequiredView(view, R.id.bean_list, "method 'onClick'");
    billListView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailActivity target = activity;
    // activity is nulled on the first call, so a second unbind throws instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.wallet_balance = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    withdrawView.setOnClickListener(null);
    withdrawView = null;

    billListView.setOnClickListener(null);
    billListView = null;
  }
}
