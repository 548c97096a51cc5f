package com.telrorix.marriage.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrorix.marriage.R;
import com.telrorix.marriage.bean.GroupGiftDetail;

import java.util.ArrayList;

/**
 * Rows of a bill or gift-record list: what, when and how much, in yuan (list type 1) or red beans.
 */
public class MySweetBudsAdapter extends BaseQuickAdapter<GroupGiftDetail, BaseViewHolder> {

    public final Activity activity;
    private int listType = 1;

    public MySweetBudsAdapter(Activity activity, int layoutResId, ArrayList<GroupGiftDetail> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Sets the unit of the amounts and redraws the rows (the list itself was changed by the caller).
     */
    public void setListType(int listType) {
        this.listType = listType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupGiftDetail item) {
        holder.setText(R.id.bill_title, item.remark);
        holder.setText(R.id.bill_time, item.createTime);
        holder.setText(R.id.bill_amount, item.amount + (listType == 1 ? "元" : "红豆"));
    }
}
