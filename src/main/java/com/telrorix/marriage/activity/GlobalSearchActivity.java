/*
 * Runs the search when the button is tapped. It walks every recent contact's messages, then all
 * friends, then all teams, testing each with String.contains on the trimmed keyword. The hits go
 * into a flat GlobalMsg list for GlobalSearchAdapter. add() keeps them grouped as types 0, 1 and
 * 2, each group led by its header type -1, -2 or -3.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.GlobalSearchAdapter;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.GlobalMsg;

import java.util.ArrayList;

/**
 * Searches every chat's messages, the friends (by name or alias) and the teams (by name) for the
 * keyword; each kind found comes under its own header.
 */
public class GlobalSearchActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GlobalSearchActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText input = findViewById(R.id.search_input);
        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.search_button).setOnClickListener(v -> {
            // An empty keyword matches everything, since contains("") is true for every message
            // with content, friend name and team name.
            String keyword = input.getText().toString().trim();
            ArrayList<GlobalMsg> items = new ArrayList<>();
            MsgService msgService = NIMClient.getService(MsgService.class);
            // Only chats that appear among the recent contacts are searched.
            for (RecentContact contact : msgService.queryRecentContactsBlock()) {
                for (IMMessage message : msgService.queryMessageListBlock(contact.getContactId(), contact.getSessionType())) {
                    // Messages without content are skipped.
                    if (message.getContent() != null && message.getContent().contains(keyword)) add(items, -1, 0, message);
                }
            }
            for (Friend friend : NIMClient.getService(FriendService.class).getFriends()) {
                // The name comes from the kit's user cache; a friend missing from it can match
                // only by alias.
                NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(friend.getAccount());
                if ((info != null && info.getName().contains(keyword)) || (friend.getAlias() != null && friend.getAlias().contains(keyword))) {
                    add(items, -2, 1, friend);
                }
            }
            for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
                // Teams match on their name alone.
                if (team.getName().contains(keyword)) add(items, -3, 2, team);
            }
            // A new adapter each time replaces the previous results.
            list.setAdapter(new GlobalSearchAdapter(this, items));
        });
    }

    /** Adds a hit, after its section's header when it is the section's first. */
    private void add(ArrayList<GlobalMsg> items, int header, int type, Object data) {
        // The three loops run in order, so each kind's hits are adjacent, and a header goes in
        // only when the type changes. E.g. two messages, one friend and one team give [-1, 0, 0,
        // -2, 1, -3, 2]. A kind with no hits gets no header.
        if (items.isEmpty() || items.get(items.size() - 1).getType() != type) items.add(new GlobalMsg(header, null));
        // Hits carry their message, friend or team object; headers carry null.
        items.add(new GlobalMsg(type, data));
    }
}
