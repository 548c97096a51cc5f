/*
 * Binds GreetListActivity's greetList field to the greet_list view in a given root view, and
 * clears that field again on unbind.
 */
package com.telrorix.marriage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class GreetListActivity_ViewBinding implements Unbinder {
  public GreetListActivity target;

  @UiThread
  public GreetListActivity_ViewBinding(GreetListActivity target, View source) {
    this.target = target;

    target.greetList = Utils.findRequiredViewAsType(source, R.id.greet_list, "field 'greetList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetListActivity target = this.target;
    // unbind works only once: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greetList = null;
  }
}
