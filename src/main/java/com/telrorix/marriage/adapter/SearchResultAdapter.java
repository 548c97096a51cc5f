/*
 * Lists the messages of a keyword search in two row kinds, chosen by getItemViewType: group gift
 * messages (type 1) and any other message (type 2). onCreateViewHolder inflates the plain layout
 * for type 2 and the gift layout for anything else, and onBindViewHolder routes by holder class.
 * Plain rows show contentText, and gift rows show amountText, remark, icon and exclusive receiver.
 * shows() tests the keyword against those same strings, so matching follows what a row displays.
 * Tapping a row opens DisplayMessageActivity for its message.
 */
package com.telrorix.marriage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.activity.DisplayMessageActivity;

import java.util.List;

import gift.GiftIconMapper;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Only shows() reads the keyword. Rows do not highlight it.
     */
    public final String keyword;
    public final List<IMMessage> messages;

    public SearchResultAdapter(Context context, String keyword, List<IMMessage> messages) {
        this.context = context;
        this.keyword = keyword;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, and every holder that is not a plain ViewHolder is cast to
        // GroupGiftViewHolder.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind(messages.get(position));
        } else {
            GroupGiftViewHolder viewHolder = (GroupGiftViewHolder) holder;
            viewHolder.bind(messages.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 2 gets the plain layout, and every other type value gets the gift layout.
        // getItemViewType must therefore return 2 for anything that is not a group gift.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
            return new ViewHolder(view);
        }else {
            View root = LayoutInflater.from(context).inflate(R.layout.item_receive_gift, parent, false);
            return new GroupGiftViewHolder(root);
        }


    }

    /**
     * Falls through the instanceof checks in order. A null attachment matches none of them and so
     * gets the last, generic label.
     */
    public final String describeAttachment(MsgAttachment attachment) {
        if (attachment instanceof ImageAttachment) {
            return "[图片]";
        } else if (attachment instanceof LocationAttachment) {
            return "[位置]";
        } else if (attachment instanceof AudioAttachment) {
            return "[语音]";
        }else if (attachment instanceof GroupGiftAttachment){
            return "[礼物包]";
        }else {
            return "[消息]";
        }
    }

    /** The text a plain row shows for a message: its text, or else its attachment's label. */
    public final String contentText(IMMessage message) {
        // TextUtils.isEmpty is true for both null and zero-length content, so both show the
        // attachment label.
        return TextUtils.isEmpty(message.getContent()) ? describeAttachment(message.getAttachment()) : message.getContent();
    }

    /** The amount a group gift row shows, after a fixed "数量 " prefix (3 shows as "数量 3"). */
    public static String amountText(GroupGiftAttachment attachment) {
        return "数量 " + attachment.getAmount();
    }

    /** Whether the row of a message shows the keyword: a group gift's remark, amount or receiver, else contentText. */
    public final boolean shows(IMMessage message) {
        // Non-gift messages match on the displayed text. An image message without text therefore
        // matches the keyword "图" through its "[图片]" label.
        if (!(message.getAttachment() instanceof GroupGiftAttachment)) {
            return contentText(message).contains(keyword);
        }
        GroupGiftAttachment gift = (GroupGiftAttachment) message.getAttachment();
        // Checks up to three strings, and the receiver name counts only for exclusive gifts.
        // Because the amount text carries its prefix, keyword "3" matches amounts 3 and 13, and
        // keyword "数量" matches every gift.
        for (String text : new String[]{gift.getRemark(), amountText(gift), gift.getExclusive() != 0 ? gift.getExclusiveName() : null}) {
            if (text != null && text.contains(keyword)) return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    // 1: group gift message, 2: any other message
    @Override
    public int getItemViewType(int position) {
        // A null attachment fails the instanceof test and yields type 2.
        IMMessage message = messages.get(position);
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && attachment instanceof GroupGiftAttachment) {
            return 1;
        }else {
            return 2;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final HeadImageView avatarView;
        public final TextView nickView;
        public final TextView contentView;
        public final TextView timeView;
        public final View contentContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.searchContactAvatar);
            nickView = itemView.findViewById(R.id.searchContactNick);
            contentView = itemView.findViewById(R.id.searchContactContent);
            timeView = itemView.findViewById(R.id.searchContactTime);
            contentContainer = itemView.findViewById(R.id.content_layout);
            // Fallback listener that resolves the message by binding position at tap time. bind()
            // replaces it on every binding.
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayMessageActivity.start(context, messages.get(getBindingAdapterPosition()), true);
                }
            });

        }

        public void bind(final IMMessage message) {
            avatarView.loadBuddyAvatar(message.getFromAccount());
            nickView.setText(message.getFromNick());
            contentView.setText(contentText(message));
            timeView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
            // Replaces the constructor's listener with one that holds this message directly, so
            // the tap opens the message the row was bound to.
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayMessageActivity.start(context, message, true);
                }
            });
        }

    }

    public class GroupGiftViewHolder extends RecyclerView.ViewHolder {
        public HeadImageView avatarView;
        public TextView countView;
        public TextView createTimeView;
        public TextView remarkView;
        public ImageView headerIcon;
        public LinearLayout bottomContainer;
        public LinearLayout exclusiveLayout;
        public TextView exclusiveNameView;

        public GroupGiftViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.avatar);
            this.countView = itemView.findViewById(R.id.receive_gift_count);
            this.createTimeView = itemView.findViewById(R.id.receive_gift_create_time);
            this.remarkView = itemView.findViewById(R.id.receive_gift_remarker);
            this.headerIcon = itemView.findViewById(R.id.receive_gift_header);
            this.bottomContainer = itemView.findViewById(R.id.receive_gift_bottom_container);

            this.exclusiveLayout = itemView.findViewById(R.id.receive_gift_exclusive);
            this.exclusiveNameView = itemView.findViewById(R.id.receive_gift_exclusive_name);

            // Gift rows keep this one listener for life and look the message up by binding
            // position when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayMessageActivity.start(context, messages.get(getBindingAdapterPosition()), true);
                }
            });
        }

        public void bind(final IMMessage message) {
            // The cast holds because this holder is only created for non-2 view types, which
            // getItemViewType returns only for GroupGiftAttachment.
            GroupGiftAttachment attachment = (GroupGiftAttachment) message.getAttachment();
            avatarView.loadBuddyAvatar(message.getFromAccount());
            this.countView.setText(amountText(attachment));
            this.createTimeView.setText(attachment.getCreateTime());
            // The header icon resource comes from GiftIconMapper, keyed by the attachment's gift
            // key.
            this.headerIcon.setBackgroundResource(GiftIconMapper.getIconRes(attachment.getGiftKey()));
            this.remarkView.setText(attachment.getRemark());
            // A non-zero exclusive value shows the receiver name and uses the exclusive bottom
            // background. Zero hides the name and restores the normal background, which matters
            // for recycled rows.
            if (0 != attachment.getExclusive()) {
                exclusiveLayout.setVisibility(View.VISIBLE);
                exclusiveNameView.setText(attachment.getExclusiveName());
                this.bottomContainer.setBackgroundResource(R.drawable.icon_gift_bottom_container_exclusive);
            }else {
                exclusiveLayout.setVisibility(View.GONE);
                this.bottomContainer.setBackgroundResource(R.drawable.icon_gift_bottom_container);
            }
        }

    }


}
