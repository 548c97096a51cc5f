/*
 * Binds BillListActivity's view fields and click handlers from a source view and clears them again
 * on unbind. The constructor looks up each required view, stores it in the activity's fields, and
 * routes clicks on delete_all_order and select_period_layout to the activity's onClick through
 * debouncing listeners. unbind nulls those fields and detaches both listeners; a second call
 * throws.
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

import com.google.android.material.tabs.TabLayout;
import com.telrorix.marriage.R;
import com.telrorix.marriage.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BillListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    public BillListActivity target;

    /**
     * The clicked views are kept only so unbind can remove their listeners.
     */
    public View deleteAllOrderView;
    public View periodView;

    @UiThread
    public BillListActivity_ViewBinding(final BillListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has another type, naming
        // the field in the message.
        target.detailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'detailList'", RecyclerView.class);
        target.select_period = Utils.findRequiredViewAsType(source, R.id.select_period, "field 'select_period'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        // delete_all_order is both a field and a click target, so it is looked up once as a plain
        // View, then cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.delete_all_order, "field 'delete_all_order' and method 'onClick'");
        target.delete_all_order = Utils.castView(view, R.id.delete_all_order, "field 'delete_all_order'", TextView.class);
        deleteAllOrderView = view;
        // The debouncing listener ignores repeated clicks that arrive before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // select_period_layout has no field, only the click handler.
        view = Utils.findRequiredView(source, R.id.select_period_layout, "method 'onClick'");
        periodView = view;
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
        BillListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind fails at the check above.
        this.target = null;

        target.detailList = null;
        target.select_period = null;
        target.empty = null;
        target.refreshLayout = null;
        target.titleBar = null;
        target.delete_all_order = null;
        target.tabLayout = null;

        deleteAllOrderView.setOnClickListener(null);
        deleteAllOrderView = null;
        periodView.setOnClickListener(null);
        periodView = null;
    }
}
