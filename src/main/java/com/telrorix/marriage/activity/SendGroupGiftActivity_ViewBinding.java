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

/**
 * Binds the send screen's views and routes its three click targets to onClick.
 */
public class SendGroupGiftActivity_ViewBinding implements Unbinder {
  public SendGroupGiftActivity target;

  public View layoutChooseView;

  public View sendView;

  public View closeView;

  @UiThread
  public SendGroupGiftActivity_ViewBinding(final SendGroupGiftActivity target, View source) {
    this.target = target;

    View view;
    target.gift_name = Utils.findRequiredViewAsType(source, 2131362317, "field 'gift_name'", TextView.class);
    target.red_bean_count = Utils.findRequiredViewAsType(source, 2131362895, "field 'red_bean_count'", EditText.class);
    target.input_sweet_buts_count = Utils.findRequiredViewAsType(source, 2131362398, "field 'input_sweet_buts_count'", EditText.class);
    view = Utils.findRequiredView(source, 2131362481, "field 'layout_choose' and method 'onClick'");
    target.layout_choose = Utils.castView(view, 2131362481, "field 'layout_choose'", LinearLayout.class);
    layoutChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selected_icon = Utils.findRequiredViewAsType(source, 2131362995, "field 'selected_icon'", ImageView.class);
    target.selected_name = Utils.findRequiredViewAsType(source, 2131362997, "field 'selected_name'", TextView.class);
    target.rose_count = Utils.findRequiredViewAsType(source, 2131362939, "field 'rose_count'", LinearLayout.class);
    target.show_input_sweet_buts_count = Utils.findRequiredViewAsType(source, 2131363039, "field 'show_input_sweet_buts_count'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, 2131362906, "field 'remark'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, 2131363100, "field 'tabLayout'", TabLayout.class);
    target.random_red_bean = Utils.findRequiredViewAsType(source, 2131362862, "field 'random_red_bean'", TextView.class);
    view = Utils.findRequiredView(source, 2131363000, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361947, "method 'onClick'");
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

    layoutChooseView.setOnClickListener(null);
    layoutChooseView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
