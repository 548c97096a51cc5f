/*
 * A GridView for gift pages that measures with a very large AT_MOST height, so it takes the height
 * of all its rows.
 */
package com.netease.nim.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GiftGridView extends GridView {

    /**
     * Two-argument constructor, used when the grid is inflated from a layout, as both dialogs do.
     */
    public GiftGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取2^29-1并使用AT_MOST模式，让GridView按全部内容计算高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
