/*
 * Binds the announcement screen's refresh layout, list, publish button and empty view into the
 * activity's fields. Only publish gets a debounced listener that forwards to target.onClick, and
 * unbind later removes it. The ids come from com.netease.nim.uikit.R, so they must exist in that
 * module's resources.
 */
package com.telrorix.marriage.activity;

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

/**
 * Binds the announcement list's views; publish is also routed to onClick.
 */
public class TeamAnnouncementListActivity_ViewBinding implements Unbinder {
  public TeamAnnouncementListActivity target;

  /**
   * Kept only so that unbind can take the listener off the publish view.
   */
  public View publishView;

  @UiThread
  public TeamAnnouncementListActivity_ViewBinding(final TeamAnnouncementListActivity target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.announcementList = Utils.findRequiredViewAsType(source, R.id.announcement_list, "field 'announcementList'", RecyclerView.class);
    // publish is both a field and a click target, so it is found once untyped and then cast.
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onClick'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamAnnouncementListActivity target = this.target;
    // A second unbind throws; each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.announcementList = null;
    target.publish = null;
    target.empty = null;

    // Removing the listener stops the publish view from holding the activity through the anonymous
    // class.
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
