/*
 * Binds LocalContactsActivity's list, empty text and refresh layout to the activity's fields by
 * id, and clears them again in unbind. No click handlers are bound here, so unbind has only field
 * references to clear.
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

public class LocalContactsActivity_ViewBinding implements Unbinder {
  public LocalContactsActivity target;

  @UiThread
  public LocalContactsActivity_ViewBinding(LocalContactsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has another type, so the layout and the
    // field types must match.
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalContactsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactList = null;
    target.empty = null;
    target.refresh = null;
  }
}
