/*
 * Looks up the three views that NewFriendActivity annotates with @BindView and stores them in its
 * fields; unbind() nulls them again and throws if it runs a second time. No click listeners are
 * bound here, because the activity wires its search button itself in initView.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class NewFriendActivity_ViewBinding implements Unbinder {
  public NewFriendActivity target;

  @UiThread
  public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.newFriends = Utils.findRequiredViewAsType(source, R.id.new_friends, "field 'newFriends'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newFriends = null;
    target.empty = null;
    target.refresh = null;
  }
}
