/*
 * Adapts one page of a shared gift list to a GridView by offsetting every position by pageIndex *
 * pageSize. Each grid page gets its own adapter over the same list, differing only in pageIndex.
 */
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.GiftBean;

import java.util.List;

/**
 * One page of a gift grid: the gifts [pageIndex * pageSize, pageIndex * pageSize + pageSize).
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<GiftBean> gifts;
    private final int pageIndex;
    private final int pageSize;

    public GridViewAdapter(Context context, List<GiftBean> gifts, int pageIndex, int pageSize) {
        this.context = context;
        this.gifts = gifts;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // The last page may be short. With 10 gifts and pageSize 8, page 0 gives min(8, 10) = 8
        // and page 1 gives min(8, 2) = 2.
        return Math.min(pageSize, gifts.size() - pageIndex * pageSize);
    }

    @Override
    public GiftBean getItem(int position) {
        // A page position maps to an absolute list index, so page 1, position 0 with pageSize 8
        // reads gifts.get(8).
        return gifts.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index, so ids stay unique across pages.
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and the icon, title and price are all set again below,
        // so no data from the previous gift remains.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_gift_grid, parent, false);
        GiftBean gift = getItem(position);
        ((ImageView) view.findViewById(R.id.gift_icon)).setImageResource(gift.getGiftIcon());
        ((TextView) view.findViewById(R.id.gift_title)).setText(gift.getGiftName());
        ((TextView) view.findViewById(R.id.gift_price)).setText(gift.getPrice() + "红豆");
        return view;
    }
}
