/*
 * start passes the session id and its type, and onCreate reads both once. Each search tap builds a
 * fresh adapter for the typed keyword and runs every message the query returns for the session
 * through that adapter's shows check. It then puts the adapter on the list. The adapter therefore
 * decides both what counts as a match and how a match is drawn.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.SearchResultAdapter;
import com.telrorix.marriage.base.BaseActivity;

import java.util.ArrayList;

/** Searches one chat's history for the messages whose result row shows the keyword. */
public class SearchMessageActivity extends BaseActivity {

    public static void start(Context context, String sessionId, SessionTypeEnum type) {
        Intent intent = new Intent(context, SearchMessageActivity.class);
        intent.putExtra("sessionId", sessionId);
        // The enum travels as a Serializable extra and is cast back in onCreate.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sessionId = getIntent().getStringExtra("sessionId");
        SessionTypeEnum type = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        EditText input = findViewById(R.id.search_input);
        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.search_button).setOnClickListener(v -> {
            // Spaces around the keyword are dropped before matching.
            String keyword = input.getText().toString().trim();
            // A new adapter for each search means earlier results do not mix with the new ones.
            SearchResultAdapter adapter = new SearchResultAdapter(this, keyword, new ArrayList<>());
            for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListBlock(sessionId, type)) {
                // Matches are added in the order the query returns them. The list shows them only
                // once the adapter is set below.
                if (adapter.shows(message)) adapter.messages.add(message);
            }
            list.setAdapter(adapter);
        });
    }
}
