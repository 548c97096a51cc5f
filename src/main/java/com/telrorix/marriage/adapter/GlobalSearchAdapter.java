/*
 * Shows global search results as one mixed list of message hits, friends and teams, split up by
 * title rows. Each GlobalMsg carries an int type that picks the row layout, and a data object
 * whose class must match that type: 0 holds an IMMessage, 1 a Friend, any larger value a Team, and
 * any negative value marks a section title. Message and friend rows ask the user-info cache for a
 * name and avatar and fill their views when it answers. Team and title rows are filled at once.
 * Taps read the item at the holder's current position and open the matching message, chat or team
 * screen.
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

import com.telrorix.marriage.R;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.telrorix.marriage.activity.DisplayMessageActivity;
import com.telrorix.marriage.bean.GlobalMsg;

import toast.ToastUtil;

import java.util.ArrayList;

/**
 * The list is held by reference, not copied, so any change the owner makes to it must be followed
 * by the matching notify call to keep the view in step.
 */
public class GlobalSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<GlobalMsg> items;

    public GlobalSearchAdapter(Context context, ArrayList<GlobalMsg> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is returned as the view type, so onCreateViewHolder and the title
        // choice in onBindViewHolder both branch on this same number.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GlobalMsg item = items.get(position);
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            // The cast relies on type 0 items carrying an IMMessage; any other data class here
            // throws ClassCastException.
            IMMessage message = (IMMessage) item.getData();
            // The row shows the sender's profile, so the user-info lookup is keyed on this account
            // rather than on the message.
            String imAccount = message.getFromAccount();
            // Name, avatar, content and time are all filled only in onSuccess. On failure or
            // exception nothing is set, so the views keep what they showed before. The holder is
            // tagged with its item, so an answer arriving after it was rebound to another row is
            // dropped.
            holder.itemView.setTag(item);
            NimUserInfoCache.getInstance().getUserInfoFromRemote(imAccount, new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo nimUserInfo) {
                    if (holder.itemView.getTag() != item) return;
                    AvaterUtils.loadAvater(context, nimUserInfo.getAvatar(), messageHolder.getAvatarView());
                    messageHolder.getNameView().setText(nimUserInfo.getName());
                    messageHolder.getContentView().setText(message.getContent());
                    messageHolder.getTimeView().setText(TimeUtil.getTimeShowString(message.getTime(), false));
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        } else if (holder instanceof FriendViewHolder) {
            FriendViewHolder friendHolder = (FriendViewHolder) holder;
            Friend friend = (Friend) item.getData();
            // The tag works as in the message branch. A failed lookup here also leaves the
            // previous row's avatar, name and alias, since all three are set only in onSuccess.
            holder.itemView.setTag(item);
            NimUserInfoCache.getInstance().getUserInfoFromRemote(friend.getAccount(), new RequestCallback<NimUserInfo>() {
                @Override
                public void onSuccess(NimUserInfo nimUserInfo) {
                    if (holder.itemView.getTag() != item) return;
                    AvaterUtils.loadAvater(context, nimUserInfo.getAvatar(), friendHolder.getAvatarView());
                    friendHolder.getNameView().setText(nimUserInfo.getName());
                    // The alias comes from the Friend object, not from the fetched user info, and
                    // is shown behind a fixed label.
                    friendHolder.getAliasView().setText("备注：" + friend.getAlias());
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        } else if (holder instanceof TeamViewHolder) {
            TeamViewHolder teamHolder = (TeamViewHolder) holder;
            Team team = (Team) item.getData();
            // Team rows need no lookup: name and icon come straight from the Team object, so there
            // is no late answer to guard against.
            teamHolder.getNameView().setText(team.getName());
            AvaterUtils.loadTeamAvater(context, team.getIcon(), teamHolder.getAvatarView());
        } else {
            // Any holder that is not one of the three content types is treated as a title row,
            // matching onCreateViewHolder, which builds a SectionViewHolder for every negative
            // type.
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            int type = item.getType();
            // -1 titles the message section and -2 the contacts section. Every other negative
            // type, for example -3, falls through to the groups title.
            if (type == -1) {
                sectionHolder.getTitleView().setText("消息记录");
            } else if (type == -2){
                sectionHolder.getTitleView().setText("联系人");
            } else {
                sectionHolder.getTitleView().setText("群组");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Negative types are tested first, then 0 and 1; every type of 2 or more gets the team
        // layout.
        if (viewType < 0) {
            // Passing parent with attachToRoot false lets the layout params from the XML apply,
            // while RecyclerView attaches the view itself.
            View view = inflater.inflate(R.layout.item_global_search_header, parent, false);
            return new SectionViewHolder(view);
        } else if (viewType == 0){
            View view = inflater.inflate(R.layout.item_global_search_msg, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_global_search_friend, parent, false);
            return new FriendViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_global_search_team, parent, false);
            return new TeamViewHolder(view);
        }
    }

    /**
     * 消息记录
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView contentView;
        public final TextView timeView;

        /**
         * The holder is inner rather than static because its click listener reads the adapter's
         * items and context. Views are looked up once here and reused on every bind.
         */
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.msg_name);
            contentView = itemView.findViewById(R.id.msg_content);
            timeView = itemView.findViewById(R.id.time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read at click time through the holder's current position, so a
                    // tap opens the message the row shows now, not the one it was created for.
                    IMMessage message = (IMMessage) items.get(getBindingAdapterPosition()).getData();
                    DisplayMessageActivity.start(context, message, true);
                }
            });
        }

        public ImageView getAvatarView() {
            return avatarView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public TextView getTimeView() {
            return timeView;
        }
    }

    /**
     * 联系人
     */
    public class FriendViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView aliasView;

        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            aliasView = itemView.findViewById(R.id.alias);
            nameView = itemView.findViewById(R.id.friend_name);
            avatarView = itemView.findViewById(R.id.avatar);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time like the message row; a tap opens a one-to-one chat with
                    // the friend's account.
                    Friend friend = (Friend) items.get(getBindingAdapterPosition()).getData();
                    NimUIKit.startP2PSession(context, friend.getAccount());
                }
            });
        }

        public ImageView getAvatarView() {
            return avatarView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getAliasView() {
            return aliasView;
        }
    }

    /**
     * 群组
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatarView;
        public final TextView nameView;

        public TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.team_name);
            avatarView = itemView.findViewById(R.id.avatar);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Team team = (Team) items.get(getBindingAdapterPosition()).getData();
                    // Only a team the user still belongs to opens its chat. A null team, or one
                    // where isMyTeam is false, shows a warning that the team was dissolved or the
                    // user is no longer in it.
                    if (team != null) {
                        if (team.isMyTeam()) {
                            NimUIKitImpl.startTeamSession(context, team.getId());
                        } else {
                            ToastUtil.warning(context, "群已解散或您已不在此群中").show();
                        }
                    } else {
                        ToastUtil.warning(context, "群已解散或您已不在此群中").show();
                    }
                }
            });
        }

        public ImageView getAvatarView() {
            return avatarView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }

    /**
     * 消息记录/联系人/群组 标题
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder is static because title rows never touch adapter state; the text is set from
         * onBindViewHolder.
         */
        public final TextView titleView;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}
