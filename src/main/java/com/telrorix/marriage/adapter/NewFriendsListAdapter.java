/*
 * Shows incoming friend requests; binding fills the avatar, name and message and wires both
 * buttons to dispose. dispose sends newFriendOp with the choice. On success it removes that
 * request from the shared list, animates the removal and toasts the outcome. On failure the row
 * stays and the server's message is toasted.
 */
package com.telrorix.marriage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.bean.NewFriend;

import java.util.ArrayList;

import toast.ToastUtil;

/**
 * Incoming friend requests, each with accept and refuse buttons. A request the server has
 * disposed of leaves the list.
 */
public class NewFriendsListAdapter extends RecyclerView.Adapter<NewFriendsListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Shared with the caller, and changed here when a request is disposed of.
     */
    private final ArrayList<NewFriend> friends;

    public NewFriendsListAdapter(Context context, ArrayList<NewFriend> friends) {
        this.context = context;
        this.friends = friends;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewFriend friend = friends.get(position);
        AvaterUtils.loadAvater(context, friend.getAvatar(), holder.avatar);
        holder.name.setText(friend.getNickName());
        holder.msg.setText(friend.getMsg());
        // The lambdas capture the request itself, not its position, so a tap after rows have
        // shifted still acts on the right request.
        holder.accept.setOnClickListener(v -> dispose(friend, true));
        holder.refuse.setOnClickListener(v -> dispose(friend, false));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    private void dispose(NewFriend friend, boolean accept) {
        HttpClient.newFriendOp(friend.getId(), accept, new HttpInterface() {
            @Override
            public void onSuccess(String api, BaseResponseData data) {
                // The index is looked up when the reply arrives, since rows may have moved since
                // the tap. It is -1 if the request is already gone, for example after two replies
                // for one request; removal is then skipped but the toast still shows.
                int index = friends.indexOf(friend);
                if (index >= 0) {
                    friends.remove(index);
                    // Only the removed row is notified, and the rows after it move up one
                    // position.
                    notifyItemRemoved(index);
                }
                ToastUtil.success(context, accept ? "已添加为好友" : "已拒绝").show();
            }

            @Override
            public void onFailure(String api, String message, String code) {
                ToastUtil.error(context, message).show();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView msg;
        final View accept;
        final View refuse;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.new_friend_avatar);
            name = itemView.findViewById(R.id.new_friend_name);
            msg = itemView.findViewById(R.id.new_friend_msg);
            accept = itemView.findViewById(R.id.new_friend_accept);
            refuse = itemView.findViewById(R.id.new_friend_refuse);
        }
    }
}
