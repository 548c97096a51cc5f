// Stand-in for the NetEase UI kit's NimUserInfoCache: user infos from the SDK's user service.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * Only local lookup here, 404 if absent; the kit asks the server.
     */
    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        NimUserInfo info = getUserInfo(account);
        if (info != null) callback.onSuccess(info);
        else callback.onFailed(404);
    }
}
