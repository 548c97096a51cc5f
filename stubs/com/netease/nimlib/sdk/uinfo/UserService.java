// Stand-in for the NetEase NIM SDK's UserService: the user infos the server has sent, kept in memory.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Map<String, NimUserInfo> users = new LinkedHashMap<>();

    /** What the server's user-info sync would bring. */
    public void saveUserInfo(NimUserInfo info) {
        users.put(info.getAccount(), info);
    }

    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    public List<NimUserInfo> getAllUserInfo() {
        return new ArrayList<>(users.values());
    }
}
