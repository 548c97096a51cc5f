/*
 * The list is built once in onCreate from the SDK's recent contacts. names is kept at the same
 * index as contacts, so a tapped row maps straight to its contact. Only the message extra, which
 * start puts in and onCreate reads back, decides whether a tap forwards or opens a chat. nameOf
 * finds a display name for each contact and falls back to the raw contact id when the team or user
 * is not known locally.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrorix.marriage.R;
import com.telrorix.marriage.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;

/**
 * The recent chats to pick from: the message given is forwarded to the one picked; with no
 * message the picked chat opens.
 */
public class RecentContactListActivity extends BaseActivity {

    public static void start(Activity activity) {
        // A null message puts no forward into the intent, so the screen opens chats instead.
        start(activity, null);
    }

    public static void start(Activity activity, IMMessage message) {
        Intent intent = new Intent(activity, RecentContactListActivity.class);
        intent.putExtra("message", message);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recent_contact_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra("message");
        // The list is a snapshot taken when the screen opens; it is not updated while the screen
        // stays open.
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        List<String> names = new ArrayList<>();
        for (RecentContact contact : contacts) {
            names.add(nameOf(contact));
        }
        ListView list = findViewById(R.id.recent_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            RecentContact contact = contacts.get(position);
            if (message != null) {
                // The forward is addressed with the contact's own session type, so a team chat
                // receives it as a team message.
                IMMessage forward = MessageBuilder.createForwardMessage(message, contact.getContactId(), contact.getSessionType());
                // false sends it as a new message rather than a resend.
                NIMClient.getService(MsgService.class).sendMessage(forward, false);
                ToastUtil.success(this, "已转发").show();
            } else if (contact.getSessionType() == SessionTypeEnum.P2P) {
                NimUIKit.startP2PSession(this, contact.getContactId());
            } else {
                NimUIKitImpl.startTeamSession(this, contact.getContactId());
            }
            // Every pick, whether a forward or an open, closes the screen.
            finish();
        });
    }

    private String nameOf(RecentContact contact) {
        // Team names come from the team service; an unknown team shows its id.
        if (contact.getSessionType() == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(contact.getContactId());
            return team == null ? contact.getContactId() : team.getName();
        }
        // Other contacts are looked up in the local user cache only; a miss shows the account id.
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(contact.getContactId());
        return info == null ? contact.getContactId() : info.getName();
    }
}
