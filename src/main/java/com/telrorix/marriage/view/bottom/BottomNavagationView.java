/*
 * Lays out three equal-width FrameLayout cells, each with a centered label. A click first
 * highlights its cell, then notifies the listener with the cell's index. The unread badge sits in
 * the top-end corner of cell 1, the chat item, and stays hidden until setUnreadCount receives a
 * positive count. Item 0 is selected at construction.
 */
package com.telrorix.marriage.view.bottom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen's bottom bar: one item per page (matrimonial, chat, mine), the selected one
 * highlighted, and an unread badge on the chat item.
 */
public class BottomNavagationView extends LinearLayout {

    public interface OnBottomItemClickListener {
        void onItemClick(int position);
    }

    private static final String[] TITLES = {"征婚", "消息", "我的"};
    /**
     * Sized from TITLES so labels and views stay in step; setItemSelected walks this array.
     */
    private final TextView[] items = new TextView[TITLES.length];
    private final TextView badge;
    private OnBottomItemClickListener listener;

    public BottomNavagationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < TITLES.length; i++) {
            final int position = i;
            FrameLayout item = new FrameLayout(context);
            items[i] = new TextView(context);
            items[i].setText(TITLES[i]);
            items[i].setGravity(Gravity.CENTER);
            item.addView(items[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            item.setOnClickListener(v -> {
                setItemSelected(position);
                // The selection changes before the listener runs, and also when no listener is
                // set.
                if (listener != null) listener.onItemClick(position);
            });
            // Width 0 with weight 1 splits the bar evenly, one third each.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // getChildAt(1) below depends on the three cells being this view's only children, added in
        // TITLES order.
        badge = new TextView(context);
        badge.setBackgroundColor(Color.RED);
        badge.setTextColor(Color.WHITE);
        badge.setPadding(8, 0, 8, 0);
        badge.setVisibility(GONE);
        ((FrameLayout) getChildAt(1)).addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setItemSelected(0);
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemSelected(int position) {
        for (int i = 0; i < items.length; i++) {
            // The selected label gets the accent color and the others dark gray.
            items[i].setTextColor(i == position ? Color.rgb(0xE9, 0x1E, 0x63) : Color.DKGRAY);
            // An out-of-range position, such as -1, leaves every item unselected.
            items[i].setSelected(i == position);
        }
    }

    public void setUnreadCount(int count) {
        // Counts above 99 show "99+" (150 shows "99+"), and zero or a negative count hides the
        // badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
