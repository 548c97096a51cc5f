// Stand-in for the NetEase UI kit's P2P and team chat screens: the session's messages, an input and the customization's actions.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import input.InputHelper;

public class ChatActivity extends FragmentActivity {
    private static final Map<String, SessionCustomization> customizations = new HashMap<>();

    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private final List<IMMessage> messages = new ArrayList<>();
    private BaseMultiItemFetchLoadAdapter adapter;
    private RecyclerView list;
    private EditText input;
    private final Observer<List<IMMessage>> receiver = incoming -> {
        for (IMMessage message : incoming) {
            if (message.getSessionId().equals(sessionId) && message.getSessionType() == sessionType) refresh();
        }
    };

    public static void start(Context context, String sessionId, SessionTypeEnum type, SessionCustomization customization, boolean isSecret, String exMsg) {
        customizations.put(type + "/" + sessionId, customization);
        Intent intent = new Intent(context, ChatActivity.class).putExtra("account", sessionId).putExtra("type", type)
                .putExtra("isSecret", isSecret).putExtra("exMsg", exMsg);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("account");
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        customization = customizations.get(sessionType + "/" + sessionId);
        SessionEventListener listener = NimUIKit.getSessionListener();

        LinearLayout root = row(LinearLayout.VERTICAL);
        LinearLayout bar = row(LinearLayout.HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(sessionName());
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (listener != null) {
            button(bar, "详情", v -> {
                if (sessionType == SessionTypeEnum.P2P) {
                    UserInfo info = NimUserInfoCache.getInstance().getUserInfo(sessionId);
                    listener.onP2pMessageDetailClick(this, sessionId, info == null ? sessionId : info.getName(), info == null ? null : info.getAvatar());
                } else {
                    listener.onTeamMessageDetailClick(this, sessionId);
                }
            });
            if (sessionType == SessionTypeEnum.Team) button(bar, "公告", v -> listener.onTeamAnnouncementClick(this, sessionId));
        }
        root.addView(bar);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter = new BaseMultiItemFetchLoadAdapter(this, messages));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = row(LinearLayout.HORIZONTAL);
        input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button(inputBar, "发送", v -> {
            if (input.length() > 0) sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, input.getText().toString()));
            input.setText("");
        });
        root.addView(inputBar);
        LinearLayout actionBar = row(LinearLayout.HORIZONTAL);
        if (customization != null && customization.actions != null) {
            for (int i = 0; i < customization.actions.size(); i++) {
                BaseAction action = customization.actions.get(i);
                button(actionBar, action.getTitle(), v -> action.onClick());
            }
        }
        root.addView(actionBar);
        setContentView(root);
    }

    private LinearLayout row(int orientation) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(orientation);
        return layout;
    }

    private void button(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    private String sessionName() {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(sessionId);
            return team == null ? sessionId : team.getName();
        }
        UserInfo info = NimUserInfoCache.getInstance().getUserInfo(sessionId);
        return info == null ? sessionId : info.getName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputHelper.getInstance().setInput(input);
        // The customization's actions are shared by every chat: they act for the chat in front.
        if (customization != null && customization.actions != null) {
            for (int i = 0; i < customization.actions.size(); i++) {
                customization.actions.get(i).setContainer(this, sessionId, sessionType, i);
            }
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, true);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, false);
        InputHelper.getInstance().setInput(null);
    }

    private void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        messages.clear();
        messages.addAll(service.queryMessageListBlock(sessionId, sessionType));
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) list.scrollToPosition(messages.size() - 1);
        service.clearUnreadCount(sessionId, sessionType);
    }

    public void sendMessage(IMMessage message) {
        if (customization != null && !customization.isAllowSendMessage(message)) return;
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        refresh();
    }

    /** Long press on a message: forward it, or revoke one's own, as the registered filters allow. */
    public void onMessageLongClick(IMMessage message) {
        // Only forward and revoke are offered here, while the UI kit's long-press menu also has
        // items such as copy and delete.
        List<String> items = new ArrayList<>();
        if (NimUIKit.getMsgForwardFilter() == null || !NimUIKit.getMsgForwardFilter().shouldIgnore(message)) items.add("转发");
        if (message.getDirect() == MsgDirectionEnum.Out && (NimUIKit.getMsgRevokeFilter() == null || !NimUIKit.getMsgRevokeFilter().shouldIgnore(message))) items.add("撤回");
        if (items.isEmpty()) return;
        new AlertDialog.Builder(this).setItems(items.toArray(new String[0]), (dialog, which) -> {
            if ("转发".equals(items.get(which))) {
                if (NimUIKit.getSessionListener() != null) NimUIKit.getSessionListener().onRecentContact(this, message);
            } else {
                NIMClient.getService(MsgService.class).revokeMessage(message);
                refresh();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (customization != null && customization.actions != null && index >= 0 && index < customization.actions.size()) {
            customization.actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
        if (customization != null) customization.onActivityResult(this, requestCode, resultCode, data);
    }
}
