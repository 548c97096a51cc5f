/*
 * Looks up four display views for MyWalletActivity and attaches a debounced click listener to each
 * of the eleven buttons named in the activity's @OnClick. Every listener forwards to
 * MyWalletActivity.onClick, which branches on the view id. Each button view is kept in its own
 * field so unbind() can remove its listener and drop the reference; unbind() also nulls the
 * activity's bound fields. The constructor runs on the UI thread before the activity touches those
 * views, and unbind() throws if it has already run.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value here is how a second unbind is detected.
   */
  public MyWalletActivity target;

  /**
   * Each of the eleven View fields from here down holds one clickable view, kept only for
   * unbind().
   */
  public View backView;

  public View sweetBuyView;

  public View walletDetailView;

  public View realNameView;

  public View bankCardView;

  public View aliBindView;

  public View billListView;

  public View certificateView;

  public View payPasswordView;

  public View realNameCheckView;

  public View bindPhoneView;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws at this point, and the exception names the field.
    target.current_balance = Utils.findRequiredViewAsType(source, R.id.current_balance, "field 'current_balance'", TextView.class);
    target.red_bean_count = Utils.findRequiredViewAsType(source, R.id.red_bean_count, "field 'red_bean_count'", TextView.class);
    target.gift_benefit = Utils.findRequiredViewAsType(source, R.id.gift_benefit, "field 'gift_benefit'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);

    // One local view variable is reused for every button. The field assignment after each lookup
    // is what keeps the reference once the variable moves on.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // All listeners call the same onClick, which tells them apart by v.getId(), so an id bound
    // here but absent from that switch would do nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.sweet_buy, "method 'onClick'");
    sweetBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.wallet_detail, "method 'onClick'");
    walletDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.real_name, "method 'onClick'");
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.bank_card, "method 'onClick'");
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ali_bind, "method 'onClick'");
    aliBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.bill_list, "method 'onClick'");
    billListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // certificate, pay_password and real_name_check lead to the gated branches in onClick; the
    // binding itself makes no checks.
    view = Utils.findRequiredView(source, R.id.certificate, "method 'onClick'");
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.pay_password, "method 'onClick'");
    payPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.real_name_check, "method 'onClick'");
    realNameCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.bind_phone, "method 'onClick'");
    bindPhoneView = view;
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
    MyWalletActivity target = this.target;
    // A second call finds target already null and throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the @BindView fields are cleared; money, balance and dialog in the activity are left as
    // they are.
    target.current_balance = null;
    target.red_bean_count = null;
    target.gift_benefit = null;
    target.refresh = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // activity through the anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    sweetBuyView.setOnClickListener(null);
    sweetBuyView = null;
    walletDetailView.setOnClickListener(null);
    walletDetailView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    aliBindView.setOnClickListener(null);
    aliBindView = null;
    billListView.setOnClickListener(null);
    billListView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    payPasswordView.setOnClickListener(null);
    payPasswordView = null;
    realNameCheckView.setOnClickListener(null);
    realNameCheckView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
  }
}
