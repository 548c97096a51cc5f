// Stand-in for the NetEase NIM SDK's FriendService: the friends the server has synced, kept in memory.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendService {
    private final Map<String, Friend> friends = new LinkedHashMap<>();

    /** What the server's friend sync would bring. */
    public void saveFriend(Friend friend) {
        friends.put(friend.getAccount(), friend);
    }

    public List<Friend> getFriends() {
        return new ArrayList<>(friends.values());
    }
}
