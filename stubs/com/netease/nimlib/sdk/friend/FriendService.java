// Stand-in for the NetEase NIM SDK's FriendService: the friend list, kept in memory; runs and tests
// put friends in with saveFriend, as the real SDK's sync would.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.List;

public class FriendService {
    private final List<Friend> friends = new ArrayList<>();

    public synchronized List<Friend> getFriends() {
        return new ArrayList<>(friends);
    }

    public synchronized void saveFriend(Friend friend) {
        friends.add(friend);
    }
}
