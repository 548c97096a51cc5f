/*
 * Binds each SupportCardItem to the given row layout by copying its name, support content, content
 * and type into four text views. It has no click handling or other state, so row order and count
 * follow the data list passed to BaseQuickAdapter.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.SupportCardActivity;

import java.util.List;

public class SupportCardAdapter extends
        BaseQuickAdapter<SupportCardActivity.SupportCardItem, BaseViewHolder> {

    public final Activity activity;

    public SupportCardAdapter(
            Activity activity,
            int layoutResId,
            List<SupportCardActivity.SupportCardItem> data) {
        super(layoutResId, data);
        this.activity = activity;
    }


    @Override
    public void convert(BaseViewHolder holder, SupportCardActivity.SupportCardItem item) {
        holder.setText(R.id.card_name, item.getName());
        holder.setText(R.id.support_content, item.getSupportContent());
        holder.setText(R.id.card_content, item.getContent());
        holder.setText(R.id.card_type, item.getType());
    }

    @Override
    public int getItemCount() {
        // One row per data item.
        return getData().size();
    }
}
