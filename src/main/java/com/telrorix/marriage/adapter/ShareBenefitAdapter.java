/*
 * Binds InviteBean rows of an invite-earnings list through BaseQuickAdapter. Source type 2 is a
 * daily settlement entry with a fixed icon and title, and source type 1 is an invited user with
 * avatar and nickname. Creation time, amount and sex icon each appear only when present. Tapping
 * the content area opens MoreBenefitDetailActivity only for source type 2 entries.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.activity.MoreBenefitDetailActivity;
import com.telrorix.marriage.bean.InviteBean;

import java.util.ArrayList;

import util.DensityUtils;

public class ShareBenefitAdapter extends BaseQuickAdapter<InviteBean, BaseViewHolder> {

    public final Activity activity;

    public ShareBenefitAdapter(Activity activity, int layoutResId, ArrayList<InviteBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, InviteBean item) {
        ImageView avatarView = (ImageView) holder.findView(R.id.avatar);
        LinearLayout layout = (LinearLayout) holder.findView(R.id.content_layout);
        // A source type other than 1 or 2 sets neither avatar nor name, so a recycled row keeps
        // its previous ones.
        if (2 == item.getSourceType().intValue()) {
            DensityUtils.loadImage(activity, R.mipmap.icon_default_invite, avatarView);
            holder.setText(R.id.name, "每日邀请收益结算");
        } else if (1 == item.getSourceType().intValue()) {
            AvaterUtils.loadAvater(activity, item.getAvatar(), avatarView);
            holder.setText(R.id.name, item.getNickName());
        }

        if (!TextUtils.isEmpty(item.getCreateTime())) {
            holder.setVisible(R.id.createTime, true);
            holder.setText(R.id.createTime, item.getCreateTime());
        } else {
            holder.setGone(R.id.createTime, true);
        }
        if (null != item.getAmount()) {
            holder.setGone(R.id.amount, false);
            // A non-null amount is shown with a plus sign, so 5 shows as "+5".
            holder.setText(R.id.amount, "+" + item.getAmount());
        } else {
            holder.setGone(R.id.amount, true);
        }
        if (TextUtils.isEmpty(item.getSex())) {
            holder.setGone(R.id.user_sex, true);
        } else {
            holder.setVisible(R.id.user_sex, true);
            // "0" picks the woman icon, and any other non-empty value picks the man icon.
            holder.setImageResource(R.id.user_sex, "0".equals(item.getSex()) ? R.mipmap.icon_woman : R.mipmap.icon_man);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source type is checked when tapped, so taps on type 1 rows do nothing.
                if (2 == item.getSourceType().intValue()) {
                    MoreBenefitDetailActivity.start(getContext(), item.getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts only the entries in the data list.
        return getData().size();
    }
}
