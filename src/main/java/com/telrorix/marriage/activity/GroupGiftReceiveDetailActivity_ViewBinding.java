/*
 * Connects GroupGiftReceiveDetailActivity to its layout. It fills six view fields from the given
 * root view and sends clicks on back and gift_record to the activity's onClick. Those two views
 * are held only so that unbind can remove their listeners, and unbind then nulls every field it
 * set.
 */
package com.telrorix.marriage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorix.marriage.R;

public class GroupGiftReceiveDetailActivity_ViewBinding implements Unbinder {
  public GroupGiftReceiveDetailActivity target;

  public View backView;

  public View giftRecordView;

  @UiThread
  public GroupGiftReceiveDetailActivity_ViewBinding(final GroupGiftReceiveDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another class, and the
    // message names the field.
    target.receiver_list = Utils.findRequiredViewAsType(source, R.id.receiver_list, "field 'receiver_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.gainRoseCount = Utils.findRequiredViewAsType(source, R.id.gain_rose_count, "field 'gainRoseCount'", TextView.class);
    target.send_name = Utils.findRequiredViewAsType(source, R.id.send_name, "field 'send_name'", TextView.class);
    target.packet_count = Utils.findRequiredViewAsType(source, R.id.packet_count, "field 'packet_count'", TextView.class);
    target.send_avater = Utils.findRequiredViewAsType(source, R.id.send_avater, "field 'send_avater'", ImageView.class);
    // back and gift_record only take clicks, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_record, "method 'onClick'");
    giftRecordView = view;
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
    GroupGiftReceiveDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiver_list = null;
    target.refreshLayout = null;
    target.gainRoseCount = null;
    target.send_name = null;
    target.packet_count = null;
    target.send_avater = null;

    // The listeners are removed so that these views no longer reach back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    giftRecordView.setOnClickListener(null);
    giftRecordView = null;
  }
}
