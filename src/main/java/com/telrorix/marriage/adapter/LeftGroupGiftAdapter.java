/*
 * Shows the group gifts waiting to be claimed and lets the user claim one by tapping its row. A
 * tap runs two requests in sequence: checkRose asks whether the gift's order can still be claimed,
 * and only on a true answer does grapRosePacket claim it. Every outcome dismisses the shared
 * loading dialog and shows a toast or a dialog. A successful claim removes the gift from the list
 * given to the constructor, so the caller's list shrinks as well, and then the whole list is
 * redrawn.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import alert.ConfirmDialog;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.EasyProgressDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.telrorix.marriage.activity.RealNameActivity;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

import toast.ToastUtil;

import java.util.List;

import gift.GiftIconMapper;

public class LeftGroupGiftAdapter extends RecyclerView.Adapter<LeftGroupGiftAdapter.GiftViewHolder>{

    /**
     * The activity passed to the constructor; it is used for inflation, toasts and dialogs.
     */
    private final Context context;
    /**
     * One progress dialog shared by every row. A tap shows it, and the end of either request
     * dismisses it.
     */
    private final EasyProgressDialog loadingDialog;

    /**
     * The caller's list itself, not a copy. Positions index straight into it, and a claim removes
     * from it.
     */
    private final List<GroupGiftAttachment> gifts;


    public LeftGroupGiftAdapter(Activity context, List<GroupGiftAttachment> gifts) {
        this.context = context;
        this.gifts = gifts;

        loadingDialog = new EasyProgressDialog(context, "领取中");
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        holder.bind(gifts.get(position));
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, because RecyclerView
        // attaches rows itself; the parent supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.left_group_gift_item_layout, parent,false);

        return new GiftViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * An inner, non-static class, so its click handler can reach the adapter's gifts, loading
     * dialog and context.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder{
        HeadImageView avatarView;

        TextView countView;
        TextView createTimeView;
        TextView remarkView;
        ImageView headerView;

        LinearLayout bottomContainer;
        LinearLayout exclusiveView;
        TextView exclusiveNameView;


        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.receive_gift_avater);
            countView = itemView.findViewById(R.id.receive_gift_count);
            createTimeView = itemView.findViewById(R.id.receive_gift_create_time);
            remarkView = itemView.findViewById(R.id.receive_gift_remarker);
            headerView = itemView.findViewById(R.id.receive_gift_header);

            bottomContainer = itemView.findViewById(R.id.receive_gift_bottom_container);
            exclusiveView = itemView.findViewById(R.id.receive_gift_exclusive);
            exclusiveNameView = itemView.findViewById(R.id.receive_gift_exclusive_name);

            // The listener is set once per holder, not per bind, so the gift is looked up by
            // position when the tap happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position while a claim's full refresh is not laid out yet; the row's
                    // item is unknown then.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    loadingDialog.show();
                    // The gift is captured here, so both requests and the later removal work on
                    // the same object even if the list shifts while the requests are pending.
                    GroupGiftAttachment attachment = gifts.get(getBindingAdapterPosition());
                    // First request: checkRose on the gift's order id reports whether the gift can
                    // still be claimed.
                    HttpClient.checkRose(attachment.getOrderId(), new HttpInterface() {
                        @Override
                        public void onFailure(String method, String message, String code) {
                            loadingDialog.dismiss();
                            ToastUtil.error(context, message).show();
                        }

                        @Override
                        public void onSuccess(String method, BaseResponseData data) {
                            // The reply's data is read as a boolean. True goes on to claim the
                            // gift; false ends the chain below.
                            boolean status = (boolean) data.getData();
                            if(status){
                                // Second request: grapRosePacket on the same order id claims the
                                // gift. The loading dialog stays up across both calls until one of
                                // them ends.
                                HttpClient.grapRosePacket(attachment.getOrderId(), new HttpInterface() {
                                    @Override
                                    public void onFailure(String method, String message, String code) {
                                        loadingDialog.dismiss();

                                        // 562: the user has not passed real-name verification
                                        if("562".equals(code)){
                                            // This dialog offers to open RealNameActivity instead
                                            // of showing a toast; any other failure code only
                                            // toasts the server's message.
                                            new ConfirmDialog(context, 3)
                                                    .setTitleText("提示")
                                                    .setContentText(" 没有实名认证, 无法领取 ")
                                                    .setConfirmText("去实名")
                                                    .setCancelText("取消")
                                                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                                        @Override
                                                        public void onClick(ConfirmDialog dialog) {
                                                            RealNameActivity.start(context);
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show();
                                        }else{
                                            ToastUtil.error(context, message).show();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String method, BaseResponseData data) {
                                        loadingDialog.dismiss();
                                        ToastUtil.success(context, "领取成功").show();

                                        // Removes the gift by object, not by index, so the right
                                        // gift goes even if rows moved while the request was
                                        // pending. If the gift is already gone, nothing is
                                        // removed.
                                        gifts.remove(attachment);
                                        // Redraws every row, since all rows after the removed one
                                        // shift up by one position.
                                        notifyDataSetChanged();
                                    }
                                });
                            } else{
                                // A false status dismisses the dialog and shows a toast that the
                                // pack was already claimed; nothing is removed.
                                loadingDialog.dismiss();
                                ToastUtil.success(context, "该礼物包已被领取").show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Fills one row from a gift and runs on every bind, so the exclusive branch below sets
         * both the badge visibility and the background each time.
         */
        public void bind(GroupGiftAttachment gift) {
            avatarView.loadBuddyAvatar(gift.getBeanId());

            countView.setText("数量 " + gift.getAmount());
            createTimeView.setText(gift.getCreateTime());

            // The header image is set as a background, with the resource chosen by GiftIconMapper
            // from the gift key.
            headerView.setBackgroundResource(GiftIconMapper.getIconRes(gift.getGiftKey()));
            remarkView.setText(gift.getRemark());

            // Any non-zero exclusive value shows the badge with getExclusiveName and the exclusive
            // background. Zero hides the badge and restores the plain background; the name text is
            // then left unwritten because it is hidden.
            if(gift.getExclusive() != 0L){
                exclusiveView.setVisibility(View.VISIBLE);
                exclusiveNameView.setText(gift.getExclusiveName());

                bottomContainer.setBackgroundResource(R.drawable.icon_gift_bottom_container_exclusive);
            } else{
                exclusiveView.setVisibility(View.GONE);
                bottomContainer.setBackgroundResource(R.drawable.icon_gift_bottom_container);
            }
        }
    }
}
