/*
 * Looks up the question list and refresh layout for OfficalServiceActivity and attaches debounced
 * listeners to its two secretary buttons. Both listeners forward to the activity's onClick, which
 * branches on the view id. The button views are kept in fields so unbind() can detach their
 * listeners. unbind() also nulls the bound fields and throws IllegalStateException if it is called
 * twice.
 */
package com.telrorix.marriage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OfficalServiceActivity_ViewBinding implements Unbinder {
  public OfficalServiceActivity target;

  public View secretary1View;

  public View secretary2View;

  @UiThread
  public OfficalServiceActivity_ViewBinding(final OfficalServiceActivity target, View source) {
    this.target = target;

    View view;
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The local view is reused for both buttons, so each is saved to its field before the variable
    // is overwritten.
    view = Utils.findRequiredView(source, R.id.offical_secretary1, "method 'onClick'");
    secretary1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offical_secretary2, "method 'onClick'");
    secretary2View = view;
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
    OfficalServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.questionList = null;
    target.refreshLayout = null;

    // Removing the listeners drops each button's hold on the activity captured in doClick.
    secretary1View.setOnClickListener(null);
    secretary1View = null;
    secretary2View.setOnClickListener(null);
    secretary2View = null;
  }
}
