/*
 * Shows the receivers of a group gift, one item_gift_receiver row per ReceiverDetail, with avatar,
 * amount, time, nickname, sex badge, luck marker and credit status. The holders read the adapter's
 * shared fields: receivers by position, unit to build and style the amount, and teamId when the
 * avatar is tapped. A tap looks up the current account's own membership in teamId. Only an owner
 * or manager then goes on to UserProfileActivity for that row's receiver. setTeamId changes the
 * team that later taps check, without rebinding any row.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.utils.AvaterUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.telrorix.marriage.R;
import com.telrorix.marriage.bean.GroupGiftReceiveDetailBean;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import java.util.List;

import prefs.AppPreferences;

public class ReceiverListAdapter extends RecyclerView.Adapter<ReceiverListAdapter.ReceiverViewHolder> {

    /**
     * Read at tap time rather than at bind time, so a setTeamId call takes effect on the next
     * avatar tap.
     */
    public String teamId;
    public Activity activity;
    /**
     * Held by reference and indexed by adapter position in both binding and taps, so any change to
     * it must be followed by a notify call.
     */
    public List<GroupGiftReceiveDetailBean.ReceiverDetail> receivers;
    /**
     * Appended after each amount, and also searched for in that text to find where the styled
     * number ends.
     */
    public String unit;

    public ReceiverListAdapter(Activity activity, List<GroupGiftReceiveDetailBean.ReceiverDetail> receivers, String unit, String teamId) {
        this.activity = activity;
        this.receivers = receivers;
        this.unit = unit;
        this.teamId = teamId;
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiverViewHolder holder, int position) {
        GroupGiftReceiveDetailBean.ReceiverDetail receiverDetail = receivers.get(position);
        holder.bind(receiverDetail);

    }

    @NonNull
    @Override
    public ReceiverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gift_receiver, parent, false);
        return new ReceiverViewHolder(view);
    }


    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public class ReceiverViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nickNameView;
        public final TextView createTimeView;
        public final LinearLayout sexBackgroundView;
        public final ImageView sexIconView;
        public final TextView statusView;
        public final LinearLayout luckLayout;
        public final TextView amountView;

        public ReceiverViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.receiver_avatar);
            this.amountView = itemView.findViewById(R.id.red_bean_count);
            this.nickNameView = itemView.findViewById(R.id.receiver_nickname);
            this.createTimeView = itemView.findViewById(R.id.receiver_time);
            this.statusView = itemView.findViewById(R.id.receive_status);
            this.sexBackgroundView = itemView.findViewById(R.id.receive_sex_bg);
            this.sexIconView = itemView.findViewById(R.id.receive_sex_icon);
            this.luckLayout = itemView.findViewById(R.id.receive_luck);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only team owners and managers may open a receiver's profile
                    TeamService teamService = NIMClient.getService(TeamService.class);
                    // This runs a membership lookup for the logged-in account inside the click
                    // handler. A null result, or any member type other than Owner or Manager,
                    // makes the tap do nothing.
                    TeamMember teamMember = teamService.queryTeamMemberBlock(teamId, AppPreferences.getAccount());
                    if (null != teamMember && (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager)) {
                        GroupGiftReceiveDetailBean.ReceiverDetail receiverDetail = receivers.get(getAdapterPosition());
                        // The receiver's beanId goes through intValue() before the cast to long,
                        // so the profile gets the int value of that id.
                        UserProfileActivity.startFromTeam(activity, (long) receiverDetail.getBeanId().intValue(), "", teamId);
                    }
                }
            });
        }

        /**
         * Rewrites every view in the row, because recycled holders still carry the previous row's
         * state. The only exception is the luck layout when the flag is null.
         */
        public void bind(GroupGiftReceiveDetailBean.ReceiverDetail receiverDetail) {
            AvaterUtils.loadAvater(activity, receiverDetail.getAvatar(), this.avatarView);
            setStyledAmount(receiverDetail.getAmount() + unit, this.amountView);
            this.createTimeView.setText(receiverDetail.getCreateTime());
            this.nickNameView.setText(receiverDetail.getNickName());
            // Only the exact string "0" picks the woman background and icon. Any other value,
            // including null, gets the man style.
            if ("0".equals(receiverDetail.getSex())) {
                sexBackgroundView.setBackgroundResource(R.drawable.shape_sex_bg_woman);
                sexIconView.setBackgroundResource(R.mipmap.icon_woman);
            } else {
                sexBackgroundView.setBackgroundResource(R.drawable.shape_sex_bg_man);
                sexIconView.setBackgroundResource(R.mipmap.icon_man);
            }
            // A null flag leaves luckLayout at whatever visibility the recycled row last had.
            Boolean luck = receiverDetail.isLuck();
            if (null != luck) {
                luckLayout.setVisibility(luck ? View.VISIBLE : View.GONE);
            }
            // 0 hides the status view. 1 and 2 show the first and second labels, and any other
            // value (3, or -1) shows the third label.
            int delayType = receiverDetail.getDelayType();
            if (delayType == 0) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(1 == delayType ? "待入帐" : 2 == delayType ? "已入账" : "已退回");
            }
        }

        /**
         * Applies size 50 px, bold and the 333333 color only from index 0 up to the first
         * occurrence of unit. For amount 88 with a one-character unit the text is "88" plus the
         * unit, and the spans cover just "88" (0 to 2), so the unit keeps the view's default
         * style.
         */
        public final void setStyledAmount(String text, TextView view) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new AbsoluteSizeSpan(50), 0, text.indexOf(unit), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf(unit), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_333333)), 0, text.indexOf(unit), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
        }
    }

    @Override
    public int getItemCount() {
        // One row per receiver. The list must be non-null from construction on.
        return receivers.size();
    }
}
