/*
 * Reads the message from the intent and loads its session's messages with queryMessageListBlock.
 * Each message becomes a "sender：content" row. The row whose uuid matches the message is checked
 * in single-choice mode and scrolled to.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.R;
import com.telrorix.marriage.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A message found by a search, shown in its chat: the chat's messages, scrolled to that one and
 * marked.
 */
public class DisplayMessageActivity extends BaseActivity {

    /** The search results always pass true for fromSearch; it changes nothing here. */
    public static void start(Context context, IMMessage message, boolean fromSearch) {
        Intent intent = new Intent(context, DisplayMessageActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_display_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back as Serializable, matching how start() put it. Without the extra, anchor is
        // null and the next call throws.
        IMMessage anchor = (IMMessage) getIntent().getSerializableExtra("message");
        List<String> rows = new ArrayList<>();
        // Stays 0, the first row, if the message is not among those loaded.
        int index = 0;
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListBlock(anchor.getSessionId(), anchor.getSessionType())) {
            // The index is taken before the add, so it equals the row's position, e.g. the third
            // message gives 2.
            if (message.getUuid().equals(anchor.getUuid())) index = rows.size();
            // The nickname falls back to the account when it is null; null content prints as
            // "null".
            rows.add((message.getFromNick() == null ? message.getFromAccount() : message.getFromNick()) + "：" + message.getContent());
        }
        ListView list = findViewById(R.id.message_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, rows));
        // The activated row layout only highlights a row that is checked in a choice mode.
        list.setItemChecked(index, true);
        list.setSelection(index);
    }
}
