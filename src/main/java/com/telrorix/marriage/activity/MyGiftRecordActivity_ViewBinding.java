/*
 * Looks up five views in a MyGiftRecordActivity layout, stores them in the activity's fields, and
 * sends clicks on the period row to the activity's onClick. unbind() reverses both steps. The
 * constructor runs on the UI thread before the activity reads those fields. unbind() may run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telrorix.marriage.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyGiftRecordActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can clear the activity's fields. Setting it to null is how a repeated
   * unbind is detected.
   */
  public MyGiftRecordActivity target;

  /**
   * Kept so unbind() can detach the click listener set in the constructor.
   */
  public View periodView;

  @UiThread
  public MyGiftRecordActivity_ViewBinding(final MyGiftRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from source or the view has
    // another type, so the layout must contain all five views.
    target.detailList = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'detailList'", RecyclerView.class);
    target.select_period = Utils.findRequiredViewAsType(source, R.id.select_period, "field 'select_period'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.select_period_layout, "method 'onClick'");
    periodView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // target.onClick once.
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
    MyGiftRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() fails at the check above instead of running again.
    this.target = null;

    target.detailList = null;
    target.select_period = null;
    target.empty = null;
    target.refreshLayout = null;
    target.tabLayout = null;

    // Removing the listener drops the view's hold on the activity captured in doClick.
    periodView.setOnClickListener(null);
    periodView = null;
  }
}
