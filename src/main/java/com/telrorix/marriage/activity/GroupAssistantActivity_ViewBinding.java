/*
 * Connects GroupAssistantActivity to its layout. It fills the token, rule and refresh fields from
 * the root view and routes clicks on rule, copy and refresh_token to the activity's onClick. The
 * clicked views are kept in fields so that unbind can detach their listeners before nulling the
 * activity's view fields.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class GroupAssistantActivity_ViewBinding implements Unbinder {
  public GroupAssistantActivity target;

  public View ruleView;

  public View copyView;

  public View refreshTokenView;

  @UiThread
  public GroupAssistantActivity_ViewBinding(final GroupAssistantActivity target, View source) {
    this.target = target;

    View view;
    target.token = Utils.findRequiredViewAsType(source, R.id.token, "field 'token'", TextView.class);
    // rule is both a field and a click source, so one lookup feeds both. Its description names
    // each for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.rule, "field 'rule' and method 'onClick'");
    target.rule = Utils.castView(view, R.id.rule, "field 'rule'", TextView.class);
    ruleView = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat taps on any of the bound
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.copy, "method 'onClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_token, "method 'onClick'");
    refreshTokenView = view;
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
    GroupAssistantActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.token = null;
    target.rule = null;
    target.refresh = null;

    ruleView.setOnClickListener(null);
    ruleView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    refreshTokenView.setOnClickListener(null);
    refreshTokenView = null;
  }
}
