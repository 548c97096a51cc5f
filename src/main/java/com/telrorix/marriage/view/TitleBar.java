/*
 * A horizontal LinearLayout built in code, holding a back TextView and then a title TextView,
 * vertically centered. setTitle changes only the title text.
 */
package com.telrorix.marriage.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title with a back button that closes the screen.
 */
public class TitleBar extends LinearLayout {

    private final TextView title;

    /**
     * The two-argument constructor is the one used when inflating from XML.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("〈 返回");
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(v -> {
            // Finishes only when the context is an Activity itself; with a wrapped context, such
            // as a ContextThemeWrapper, a tap does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        addView(back);
        title = new TextView(context);
        title.setTextSize(18);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
