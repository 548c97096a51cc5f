/*
 * Loads avatar images with Glide, cropped to a circle, into an ImageView. The two methods differ
 * only in the placeholder drawable shown while loading, a personal one or a group one.
 */
package com.netease.nim.uikit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class AvaterUtils {
    /**
     * Glide.with ties the request to the lifecycle of the given context.
     */
    public static void loadAvater(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.nim_avatar_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
    public static void loadTeamAvater(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.nim_avatar_group)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
}
