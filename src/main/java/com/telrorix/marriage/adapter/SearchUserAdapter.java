/*
 * Lists search hits, each a UserBean that stands for either a group (teamId set) or a single user.
 * Rows show avatar and nickname, and a tap opens TeamBriefInfoActivity for a group or
 * UserProfileActivity for a user. The list comes only through setUsers, which must run before the
 * RecyclerView asks for the item count.
 */
package com.telrorix.marriage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.activity.TeamBriefInfoActivity;
import com.telrorix.marriage.bean.UserBean;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.UserViewHolder>{


    public final Context context;
    /**
     * setUsers only swaps this reference and does not notify the adapter, so the caller has to
     * refresh after setting it.
     */
    public List<UserBean> users;

    public SearchUserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        UserBean user = users.get(position);
        // Group and user rows load their avatar the same way. Only the click target differs.
        if (null != user.getTeamId()) {
            AvaterUtils.loadAvater(context, user.getAvatar(), holder.avatarView);
        }else {
            AvaterUtils.loadAvater(context, user.getAvatar(), holder.avatarView);
        }
        holder.nameView.setText(user.getNickName());
        // A new listener is set on each bind and captures this row's user, so a tap always acts on
        // the item last bound here.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null teamId marks a group hit and opens its brief info with mode 1.
                // Otherwise the profile opens by beanId and aesId.
                if (null != user.getTeamId()) {//群聊
                    TeamBriefInfoActivity.start(context,user.getTeamId(),null,1);
                }else {
                    UserProfileActivity.start(context,user.getBeanId(), user.getAesId());
                }
            }
        });

    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the stored one.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
        return new UserViewHolder(inflate);
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public HeadImageView avatarView;
        public TextView nameView;
        public RelativeLayout itemLayout;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.searchContactAvatar);
            this.nameView = itemView.findViewById(R.id.searchContactNick);
            this.itemLayout = itemView.findViewById(R.id.listItemLayout);
        }
    }
}
