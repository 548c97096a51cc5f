/*
 * Looks up each listed view in source and stores it in the matching field of the activity, so the
 * activity can use them right after binding. Three views, layout_choose, send_gift and send_close,
 * each get a debounced listener that forwards the tapped view to target.onClick, which tells them
 * apart by the view passed in. Those three views are also kept here, so that unbind can take the
 * listeners off again. unbind clears the activity's fields and works only once per binding.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telrorix.marriage.R;

/**
 * Binds the send screen's views and routes its three click targets to onClick.
 */
public class SendGroupGiftActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null is how a second unbind is detected.
   */
  public SendGroupGiftActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  public View layoutChooseView;

  public View sendView;

  public View closeView;

  @UiThread
  public SendGroupGiftActivity_ViewBinding(final SendGroupGiftActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing from source or the view
    // is of another type; the quoted text names the field in that error.
    target.gift_name = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'gift_name'", TextView.class);
    target.red_bean_count = Utils.findRequiredViewAsType(source, R.id.red_bean_count, "field 'red_bean_count'", EditText.class);
    target.input_sweet_buts_count = Utils.findRequiredViewAsType(source, R.id.input_sweet_buts_count, "field 'input_sweet_buts_count'", EditText.class);
    // layout_choose is both a field and a click target, so it is found once untyped, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.layout_choose, "field 'layout_choose' and method 'onClick'");
    target.layout_choose = Utils.castView(view, R.id.layout_choose, "field 'layout_choose'", LinearLayout.class);
    layoutChooseView = view;
    // The debounce flag is shared by all debounced views, so a fast double tap, or a tap on two
    // targets at once, reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selected_icon = Utils.findRequiredViewAsType(source, R.id.selected_icon, "field 'selected_icon'", ImageView.class);
    target.selected_name = Utils.findRequiredViewAsType(source, R.id.selected_name, "field 'selected_name'", TextView.class);
    target.rose_count = Utils.findRequiredViewAsType(source, R.id.rose_count, "field 'rose_count'", LinearLayout.class);
    target.show_input_sweet_buts_count = Utils.findRequiredViewAsType(source, R.id.show_input_sweet_buts_count, "field 'show_input_sweet_buts_count'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.gift_remark, "field 'remark'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.gift_tabs, "field 'tabLayout'", TabLayout.class);
    target.random_red_bean = Utils.findRequiredViewAsType(source, R.id.random_red_bean, "field 'random_red_bean'", TextView.class);
    // send_gift has no field in the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.send_gift, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGroupGiftActivity target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gift_name = null;
    target.red_bean_count = null;
    target.input_sweet_buts_count = null;
    target.layout_choose = null;
    target.selected_icon = null;
    target.selected_name = null;
    target.rose_count = null;
    target.show_input_sweet_buts_count = null;
    target.remark = null;
    target.tabLayout = null;
    target.random_red_bean = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    layoutChooseView.setOnClickListener(null);
    layoutChooseView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
