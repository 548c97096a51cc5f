/*
 * Looks up the refresh layout, the list and the empty text in the given root view and assigns them
 * to GroupGiftDelayListActivity's fields; unbind nulls them again. Each lookup throws if the id is
 * missing or the view has another type, so a layout mismatch surfaces at binding time.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupGiftDelayListActivity_ViewBinding implements Unbinder {
  public GroupGiftDelayListActivity target;

  @UiThread
  public GroupGiftDelayListActivity_ViewBinding(GroupGiftDelayListActivity target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupGiftDelayListActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.list = null;
    target.empty = null;
  }
}
