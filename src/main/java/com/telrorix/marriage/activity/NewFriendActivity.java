/*
 * Lists the entries returned by the "im/app/applyFriendList" request and shows an empty-state text
 * when there are none. onCreate clears the unread count of one fixed P2P session, announces
 * success over EventBus, and then sets up the list. The fetch runs in onResume and on
 * pull-to-refresh, both through HttpClient.newFriendList. The reply lands in onSuccess, which
 * refills the friends list that the adapter reads.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.NewFriendsListAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.NewFriend;

import org.greenrobot.eventbus.EventBus;

import event.MessageEvent;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseActivity implements HttpInterface, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.new_friends)
    public RecyclerView newFriends;
    @BindView(R.id.empty)
    public TextView empty;

    @BindView(R.id.refresh)
    public SwipeRefreshLayout refresh;

    public NewFriendsListAdapter adapter;
    /**
     * The adapter is built over this same list instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    public final ArrayList<NewFriend> friends = new ArrayList<>();

    public static void launch(Context context) {
        Intent call = new Intent(context, NewFriendActivity.class);
        // With SINGLE_TOP plus CLEAR_TOP, an instance already on the back stack is reused and the
        // activities above it are closed, instead of a second copy being stacked.
        call.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(call);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_friend;
    }

    public final void clearNewFriendUnread() {
        // The session id is a fixed literal and is not taken from the friend data.
        NIMClient.getService(MsgService.class).clearUnreadCount("91450551", SessionTypeEnum.P2P)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void aVoid, Throwable throwable) {
                        // The event is posted only on code 200; other codes and any throwable are
                        // ignored without feedback.
                        if (code == 200) {
                            EventBus.getDefault().post(new MessageEvent("MESSAGE_NEW_FRIEND"));
                        }
                    }
                });
    }

    public final void initView() {
        refresh.setColorSchemeResources(R.color.color_red, R.color.progressbar_grey, R.color.color_gold, R.color.color_blue, R.color.progressbar_grey);
        refresh.setOnRefreshListener(this);

        // The spinner starts here and stops only when onSuccess handles its api or onFailure runs.
        refresh.setRefreshing(true);
        newFriends.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendsListAdapter(this, friends);
        newFriends.setAdapter(adapter);
        findViewById(R.id.search_user).setOnClickListener(v -> SearchUserActivity.start(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unread clearing runs once per creation, not on each resume.
        clearNewFriendUnread();
        initView();
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.make(this, msg).show();
        refresh.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        HttpClient.newFriendList(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, including the first, which is why initView makes no
        // request itself.
        HttpClient.newFriendList(this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData response) {

        switch (api) {
            case "im/app/applyFriendList":
                List<NewFriend> newFriendList = JSON.parseArray(JSON.toJSONString(response.getData()), NewFriend.class);
                // A null or empty result shows the empty text. The previous friends entries stay
                // in the adapter but are hidden.
                if (newFriendList != null && newFriendList.size() > 0) {
                    friends.clear();
                    friends.addAll(newFriendList);
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(View.GONE);
                    newFriends.setVisibility(View.VISIBLE);
                } else {
                    newFriends.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                refresh.setRefreshing(false);

                break;
            // Any other api leaves the spinner untouched.
            default:
                break;
        }
    }
}
