package com.netease.nim.uikit.support;

import android.content.Context;

/**
 * One entry of a TitlePopup: its text, icon (-1 for none) and text colour.
 */
public class ActionItem {
    public final String title;
    public final int iconRes;
    public final int textColor;

    public ActionItem(Context context, String title, int iconRes, int colorRes) {
        this.title = title;
        this.iconRes = iconRes;
        this.textColor = context.getResources().getColor(colorRes);
    }
}
