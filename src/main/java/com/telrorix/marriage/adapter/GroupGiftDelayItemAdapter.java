/*
 * Lists delayed gift grants, each row showing sender, receiver, amount and time, and lets the user
 * accept or refuse each one. Accept and refuse send the gift id to the server with true or false.
 * The row leaves the list only after the server reports success, and the host's
 * OnListEmptyListener is told when the last row goes. Tapping the sender or receiver area opens
 * that user's profile and passes the adapter's source string along. The list is shared with the
 * caller and edited in place.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.bean.GroupGiftDelayDelayBean;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import toast.ToastUtil;

import java.util.List;

/**
 * 群礼物延时列表 Adapter
 */
public class GroupGiftDelayItemAdapter extends RecyclerView.Adapter<GroupGiftDelayItemAdapter.GiftDelayViewHolder>{

    public Activity activity;
    public List<GroupGiftDelayDelayBean> items;
    public String source;
    /**
     * Optional: when it is null, emptying the list tells no one.
     */
    public OnListEmptyListener listener;

    public GroupGiftDelayItemAdapter(Activity activity, List<GroupGiftDelayDelayBean> items, String source, OnListEmptyListener listener) {
        this.activity = activity;
        this.items = items;
        // source is not shown anywhere; it is only passed on to the profile screen.
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftDelayViewHolder holder, int position) {
        GroupGiftDelayDelayBean gift = items.get(position);
        holder.bind(gift);
    }

    @NonNull
    @Override
    public GiftDelayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_group_gift_delay, parent, false);
        return new GiftDelayViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 列表为空的监听器
     */
    public interface OnListEmptyListener {
        /**
         * Called after a successful accept or refuse removes the last remaining row, not when the
         * list starts out empty.
         */
        void onEmpty();
    }

    public class GiftDelayViewHolder extends RecyclerView.ViewHolder {
        public ImageView sendAvatarView;
        public TextView sendNameView;
        public TextView amountView;
        public ImageView avatarView;
        public TextView nicknameView;
        public TextView timeView;
        public LinearLayout sendLayout;
        public LinearLayout userLayout;

        /**
         * All listeners are set once here and look up the row at click time, so they work for
         * whatever gift is bound to this holder later.
         */
        public GiftDelayViewHolder(@NonNull View itemView) {
            super(itemView);
            sendAvatarView = itemView.findViewById(R.id.sender_avatar);
            sendNameView = itemView.findViewById(R.id.sender_name);
            amountView = itemView.findViewById(R.id.delay_amount);
            avatarView = itemView.findViewById(R.id.receiver_avatar);
            nicknameView = itemView.findViewById(R.id.receiver_nickname);
            timeView = itemView.findViewById(R.id.receiver_create_time);
            sendLayout = itemView.findViewById(R.id.sender_layout);
            userLayout = itemView.findViewById(R.id.receiver_layout);

            itemView.findViewById(R.id.delay_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
                    // holder is being removed or rebound. The range check makes such taps, and any
                    // position past the end of the list, do nothing.
                    final int position = getBindingAdapterPosition();
                    if (position < 0 || position > items.size() - 1) {
                        return;
                    }

                    // The gift object, not its position, is kept for the callback, because the
                    // position may change before the server answers.
                    GroupGiftDelayDelayBean gift = items.get(position);
                    // false marks a refusal. The row stays in the list until the server reports
                    // success.
                    HttpClient.delayGrantDispose(String.valueOf(gift.getId()), false, new HttpInterface() {
                        @Override
                        public void onFailure(String requestCode, String message, String code) {
                            // On failure the server's message is shown and the row stays, so the
                            // user can try again.
                            ToastUtil.error(activity, message).show();
                        }

                        @Override
                        public void onSuccess(String requestCode, BaseResponseData data) {
                            // The row is removed only once the server accepts, found by its gift
                            // since other replies may have moved or removed it. onEmpty fires just
                            // when the last row goes, so the host can react to an empty list.
                            int index = items.indexOf(gift);
                            if (index < 0) return;
                            items.remove(index);
                            notifyItemRemoved(index);
                            if (items.size() == 0) {
                                if (listener != null) {
                                    listener.onEmpty();
                                }
                            }
                        }
                    });
                }
            });

            itemView.findViewById(R.id.delay_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getBindingAdapterPosition();
                    if (position < 0 || position > items.size() - 1) {
                        return;
                    }

                    GroupGiftDelayDelayBean gift = items.get(position);
                    // true marks acceptance; apart from that flag, the flow is the same as for
                    // refusal.
                    HttpClient.delayGrantDispose(String.valueOf(gift.getId()), true, new HttpInterface() {
                        @Override
                        public void onFailure(String requestCode, String message, String code) {
                            ToastUtil.error(activity, message).show();
                        }

                        @Override
                        public void onSuccess(String requestCode, BaseResponseData data) {
                            // Same removal as after a refusal: the row is found by the gift itself
                            // and skipped if it is already gone.
                            int index = items.indexOf(gift);
                            if (index < 0) return;
                            items.remove(index);
                            notifyItemRemoved(index);
                            if (items.size() == 0) {
                                if (listener != null) {
                                    listener.onEmpty();
                                }
                            }
                        }
                    });
                }
            });

            sendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getBindingAdapterPosition();
                    if (position < 0 || position > items.size() - 1) {
                        return;
                    }

                    GroupGiftDelayDelayBean gift = items.get(position);
                    // The sender area opens the sender's profile by getSendBeanId, while the
                    // receiver area below uses getBeanId.
                    UserProfileActivity.startWithSource(activity, gift.getSendBeanId(), "", source);
                }
            });

            userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getBindingAdapterPosition();
                    if (position < 0 || position > items.size() - 1) {
                        return;
                    }

                    GroupGiftDelayDelayBean gift = items.get(position);
                    UserProfileActivity.startWithSource(activity, gift.getBeanId(), "", source);
                }
            });
        }

        /**
         * bind only fills views; all click handling stays in the constructor, so rebinding never
         * adds listeners.
         */
        public void bind(GroupGiftDelayDelayBean item) {
            AvaterUtils.loadAvater(activity, item.getSendAvatar(), sendAvatarView);
            AvaterUtils.loadAvater(activity, item.getAvatar(), avatarView);
            sendNameView.setText(item.getSendNickName());
            nicknameView.setText(item.getNickName());
            timeView.setText(item.getCreateTime());
            amountView.setText(item.getAmount());
        }
    }
}
