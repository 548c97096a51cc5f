/*
 * Connects SweetBuyActivity's annotated fields and click handler to views found under a given root
 * view, and undoes that in unbind. The constructor looks up each view by id and casts it to the
 * field's type. It hooks pay, money2_redbean and back to target.onClick through debouncing
 * listeners, keeping those three views so unbind can detach them.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class SweetBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public SweetBuyActivity target;

  public View payView;

  public View money2RedbeanView;

  public View backView;

  /**
   * A view missing from source makes the lookup fail, with the quoted description naming the field
   * or method in the message. Each click view gets a DebouncingOnClickListener, so a rapid second
   * tap is dropped.
   */
  @UiThread
  public SweetBuyActivity_ViewBinding(final SweetBuyActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.sweet_buy_intro = Utils.findRequiredViewAsType(source, R.id.sweet_buy_intro, "field 'sweet_buy_intro'", TextView.class);
    target.red_bean_count = Utils.findRequiredViewAsType(source, R.id.red_bean_count, "field 'red_bean_count'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.buy_count = Utils.findRequiredViewAsType(source, R.id.buy_count, "field 'buy_count'", EditText.class);
    view = Utils.findRequiredView(source, R.id.money2_redbean, "field 'money2Redbean' and method 'onClick'");
    target.money2Redbean = Utils.castView(view, R.id.money2_redbean, "field 'money2Redbean'", TextView.class);
    money2RedbeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back binds only the click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once: it clears this.target first, so a repeat call throws. Fields are
   * nulled and listeners removed so the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SweetBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.sweet_buy_intro = null;
    target.red_bean_count = null;
    target.balance = null;
    target.pay = null;
    target.buy_count = null;
    target.money2Redbean = null;

    payView.setOnClickListener(null);
    payView = null;
    money2RedbeanView.setOnClickListener(null);
    money2RedbeanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
