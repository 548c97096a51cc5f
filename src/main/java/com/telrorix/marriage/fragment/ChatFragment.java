/*
 * Builds a ListView in code, with no layout file: a clickable search header sits above rows backed
 * by the shared contacts list. The fragment registers itself as the incoming-message observer in
 * onCreateView and unregisters in onDestroyView. refresh reloads the contacts synchronously from
 * the IM SDK, tells the adapter, and posts the unread total; it runs on view creation, on every
 * resume and on every received batch. Each row resolves its name through nameOf when bound, and a
 * tap goes through open to a P2P or team chat.
 */
package com.telrorix.marriage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrorix.marriage.activity.GlobalSearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.session.SessionCustomizations;
import events.EventBusHelper;
import events.UnreadEvent;

/**
 * The chat page: a search entry and the recent contacts (name, unread count, last message); a tap
 * opens the chat.
 * Each reload and each incoming message posts the total unread count as UnreadEvent type 2.
 */
public class ChatFragment extends Fragment implements Observer<List<IMMessage>> {

    /**
     * refresh clears and refills this same instance in place, because the ArrayAdapter keeps the
     * list reference it was given and would not see a replaced list.
     */
    public final List<RecentContact> contacts = new ArrayList<>();
    public ArrayAdapter<RecentContact> adapter;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        // Uses simple_list_item_2 with text1 as the field id. super.getView inflates the row and
        // writes the contact's toString into text1, which the override then overwrites.
        adapter = new ArrayAdapter<RecentContact>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, contacts) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                RecentContact contact = contacts.get(position);
                // The count is appended only when positive: 3 unread shows "name (3)", while 0
                // shows just the name.
                int unread = contact.getUnreadCount();
                ((TextView) view.findViewById(android.R.id.text1)).setText(nameOf(contact) + (unread > 0 ? " (" + unread + ")" : ""));
                ((TextView) view.findViewById(android.R.id.text2)).setText(contact.getContent());
                return view;
            }
        };
        TextView search = new TextView(getContext());
        search.setText("搜索");
        search.setPadding(32, 24, 32, 24);
        search.setOnClickListener(v -> GlobalSearchActivity.start(getContext()));
        // The header is not selectable, but it still occupies list position 0.
        list.addHeaderView(search, null, false);
        list.setAdapter(adapter);
        // Subtracting the header count maps list position 1 to contacts index 0, since there is
        // one search header.
        list.setOnItemClickListener((parent, view, position, id) -> open(contacts.get(position - list.getHeaderViewsCount())));
        // Paired with the unregister in onDestroyView; without that, incoming messages would keep
        // calling refresh after the view is gone.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(this, true);
        // The adapter has to exist before this call, because refresh calls notifyDataSetChanged on
        // it.
        refresh();
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made while another screen was showing, such as read
        // counts.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(this, false);
    }

    @Override
    public void onEvent(List<IMMessage> messages) {
        // The batch contents are ignored, and any incoming message triggers a full reload.
        refresh();
    }

    public final void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        contacts.clear();
        // A blocking query that runs on whichever thread calls refresh.
        contacts.addAll(service.queryRecentContactsBlock());
        adapter.notifyDataSetChanged();
        // Type 2 tags the event as the chat count; the value is the total across all sessions.
        EventBusHelper.getInstance().post(new UnreadEvent(2, service.getTotalUnreadCount()));
    }

    /**
     * Static, so it works without a fragment instance. If the user or team lookup returns null,
     * the raw contact id is shown, so a team "123" displays as "123".
     */
    public static String nameOf(RecentContact contact) {
        String id = contact.getContactId();
        // Only P2P sessions look up user info; every other session type is resolved as a team.
        if (contact.getSessionType() == SessionTypeEnum.P2P) {
            NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(id);
            return user == null ? id : user.getName();
        }
        // A blocking lookup, made once per bound row.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
        return team == null ? id : team.getName();
    }

    /**
     * Uses the same P2P test as nameOf, and every non-P2P session opens as a team session.
     */
    public final void open(RecentContact contact) {
        if (contact.getSessionType() == SessionTypeEnum.P2P) {
            SessionCustomizations.startP2pChat(getContext(), contact.getContactId());
        } else {
            NimUIKitImpl.startTeamSession(getContext(), contact.getContactId());
        }
    }
}
