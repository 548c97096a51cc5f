/*
 * The constructor finds both views in source and assigns them to MainActivity's fields; a view
 * that is missing or of another type makes it throw. unbind() sets those fields to null and
 * forgets the target.
 */
package com.telrorix.marriage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;
import com.telrorix.marriage.view.bottom.BottomNavagationView;

/**
 * Binds the pager and the bottom bar by id. Unbinding clears both, and a second unbind throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if the id is missing or the view is
    // the wrong type.
    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mMainViewPager'", ViewPager.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", BottomNavagationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainViewPager = null;
    target.mBottomBar = null;
  }
}
