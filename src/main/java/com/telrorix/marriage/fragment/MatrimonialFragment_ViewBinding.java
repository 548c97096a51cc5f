/*
 * Connects MatrimonialFragment to its layout. The constructor finds each required view by id in
 * source and stores the list, refresh layout, two tabs, empty text and empty view in the
 * fragment's fields. It sends clicks on the two tabs, rightLayout and editPreference to
 * MatrimonialFragment.onClick. rightLayout and editPreference are only click targets and get no
 * field in the fragment. unbind nulls the fields and removes all four listeners, and it may run
 * only once.
 */
package com.telrorix.marriage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MatrimonialFragment_ViewBinding implements Unbinder {
  public MatrimonialFragment target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  public View viewRightLayout;
  public View viewLayoutType1;
  public View viewLayoutType2;
  public View viewEditPreference;

  @UiThread
  public MatrimonialFragment_ViewBinding(final MatrimonialFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.matrimonial_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // findRequiredView throws, naming the field and method, if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.layoutType1, "field 'layoutType1' and method 'onClick'");
    target.layoutType1 = Utils.castView(view, R.id.layoutType1, "field 'layoutType1'", TextView.class);
    viewLayoutType1 = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not start a
    // screen or a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutType2, "field 'layoutType2' and method 'onClick'");
    target.layoutType2 = Utils.castView(view, R.id.layoutType2, "field 'layoutType2'", TextView.class);
    viewLayoutType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.emptyTxt, "field 'emptyTxt'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    // This view is looked up only to attach the click handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rightLayout, "method 'onClick'");
    viewRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editPreference, "method 'onClick'");
    viewEditPreference = view;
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
    MatrimonialFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, MatrimonialFragment's callbacks check refreshLayout for null
    // before stopping the spinners.
    target.list = null;
    target.refreshLayout = null;
    target.layoutType1 = null;
    target.layoutType2 = null;
    target.emptyTxt = null;
    target.emptyView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    viewLayoutType1.setOnClickListener(null);
    viewLayoutType1 = null;
    viewLayoutType2.setOnClickListener(null);
    viewLayoutType2 = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
    viewEditPreference.setOnClickListener(null);
    viewEditPreference = null;
  }
}
