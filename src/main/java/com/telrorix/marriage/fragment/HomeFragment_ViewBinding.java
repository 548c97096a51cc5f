/*
 * Connects HomeFragment to its layout: the constructor finds each required view by id in source,
 * stores it in the fragment's public fields, and sends clicks on the two tab views to
 * HomeFragment.onClick. unbind clears those fields and listeners again. The two clickable views
 * are kept here so unbind can remove their listeners.
 */
package com.telrorix.marriage.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public View viewLayoutType1;
  public View viewLayoutType2;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.layoutType1, "field 'layoutType1' and method 'onClick'");
    target.layoutType1 = Utils.castView(view, R.id.layoutType1, "field 'layoutType1'", TextView.class);
    viewLayoutType1 = view;
    // The debouncing listener filters rapid repeated clicks, so one tap leads to one onClick.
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
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutType1 = null;
    target.layoutType2 = null;
    target.empty = null;
    target.list = null;
    target.refreshLayout = null;

    // Removing the listeners stops them from holding the fragment through its old views.
    viewLayoutType1.setOnClickListener(null);
    viewLayoutType1 = null;
    viewLayoutType2.setOnClickListener(null);
    viewLayoutType2 = null;
  }
}
