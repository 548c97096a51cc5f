/*
 * An ImageView that loads avatars through AvaterUtils: a user's avatar by account from the
 * user-info cache, or a team head directly by URL.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Round avatar: the kit's user avatar by account, and the app's team head by URL.
 */
public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        UserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        // An account missing from the cache passes a null URL, and AvaterUtils decides what is
        // shown.
        AvaterUtils.loadAvater(getContext(), info == null ? null : info.getAvatar(), this);
    }

    public void loadTeamHead(String url) {
        // The URL is used as given, with no cache lookup.
        AvaterUtils.loadTeamAvater(getContext(), url, this);
    }
}
