package com.netease.nim.uikit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;

import q0.k_2;

import z0.h_2;

public class AvaterUtils {
    public static void loadAvater(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .k(R.drawable.nim_avatar_default)
                .apply(h_2.m0(new k_2()))
                .into(imageView);
    }
    public static void loadTeamAvater(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .k(R.drawable.nim_avatar_group)
                .apply(h_2.m0(new k_2()))
                .into(imageView);
    }
}
