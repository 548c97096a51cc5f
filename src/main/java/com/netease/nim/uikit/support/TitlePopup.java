/*
 * A PopupWindow whose content is a vertical LinearLayout of TextViews, one added per addAction
 * call. A tap dismisses the popup and reports the item's position to the listener set last.
 */
package com.netease.nim.uikit.support;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu dropped under a view: one line per ActionItem, a tap reports its position.
 */
public class TitlePopup extends PopupWindow {
    public interface OnItemOnClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final LinearLayout list;
    private OnItemOnClickListener listener;

    public TitlePopup(Context context, int width, int height, int backgroundColorRes) {
        super(width, height);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(backgroundColorRes);
        setContentView(list);
        // Focusable, so the popup takes input focus while shown; outside touches are also
        // delivered to it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addAction(ActionItem item) {
        // The child count before adding is the new item's index, so the first item reports 0 and
        // the second 1; the lambda captures it.
        int position = list.getChildCount();
        TextView text = new TextView(context);
        text.setText(item.title);
        text.setTextColor(item.textColor);
        if (item.iconRes != -1) text.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        text.setOnClickListener(v -> {
            // The popup closes before the listener runs, so a listener that opens another window
            // does not stack on it.
            dismiss();
            // The listener is read at tap time, so setItemOnClickListener may be called before or
            // after the items are added.
            if (listener != null) listener.onItemClick(position);
        });
        list.addView(text);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Places the popup just below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }
}
