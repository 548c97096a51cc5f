/*
 * Binds LeftGroupGiftActivity's views. The constructor finds the refresh layout, list and empty
 * text by id, stores them in the activity's fields, and routes clicks on receive_all to the
 * activity's onClick. unbind undoes all of this and may run only once; a second call throws.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class LeftGroupGiftActivity_ViewBinding implements Unbinder {
  public LeftGroupGiftActivity target;

  public View clearView;

  @UiThread
  public LeftGroupGiftActivity_ViewBinding(final LeftGroupGiftActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or its view has another
    // type, so layout and field types must match.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receive_all, "method 'onClick'");
    clearView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not send two claim requests.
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
    LeftGroupGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.list = null;
    target.empty = null;

    // The click listener is removed along with the field references, so the view no longer calls
    // back into the activity.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
