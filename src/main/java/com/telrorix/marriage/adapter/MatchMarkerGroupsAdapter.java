/*
 * Binds a list of match-maker groups, each with a join or chat button, and also serves as the HTTP
 * callback for the join request itself. A tap goes to GroupItemClickListener.
 * TeamApplyInfoCallback stores the join-details reply here through setTeamInfo, and applyTeam
 * later reports back to this adapter. onSuccess then reads the stored teamInfo to choose between
 * an approval notice and marking the group joined and opening its chat. The loading dialog is
 * shared with the listener and callback; this class dismisses it on failure and, when teamInfo is
 * set, on success.
 */
package com.telrorix.marriage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.dialog.EasyProgressDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.MatchMarkerActivity;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.bean.MatcherMarkerBean;

import toast.ToastUtil;

import java.util.List;

public class MatchMarkerGroupsAdapter extends BaseQuickAdapter<MatcherMarkerBean.GroupListDTO, BaseViewHolder>
    implements HttpInterface{

    /**
     * Used for dialogs, toasts and opening chats, and handed to the listeners through getActivity.
     */
    private final MatchMarkerActivity activity;
    private final EasyProgressDialog loadingDialog;
    /**
     * The last join-details reply as parsed JSON. It is null until the first reply arrives, and
     * each later reply replaces it.
     */
    private JSONObject teamInfo;

    public MatchMarkerGroupsAdapter(MatchMarkerActivity activity, int layoutResId, List<MatcherMarkerBean.GroupListDTO> data){
        super(layoutResId, data);

        this.activity = activity;
        loadingDialog = new EasyProgressDialog(activity, "请稍等");
    }


    /**
     * Counts only the data list.
     */
    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public void convert(BaseViewHolder holder, MatcherMarkerBean.GroupListDTO item) {
        ImageView headerView = holder.getView(R.id.match_marker_groups_header);
        TextView nameView = holder.getView(R.id.match_marker_groups_name);
        TextView membersView = holder.getView(R.id.match_marker_groups_members);
        TextView omitView = holder.getView(R.id.match_marker_groups_omit);
        // The action button reuses the contact_item_action id.
        TextView actionView = holder.getView(R.id.contact_item_action);

        AvaterUtils.loadTeamAvater(getContext(), item.getIcon(), headerView);
        nameView.setText(item.getName());
        omitView.setText(item.getIntro());
        membersView.setText(item.getUsersNumber() + "人");
        // existsGroup 0 means not yet a member. Every other value shows chat, matching the branch
        // in GroupItemClickListener.
        if(item.getExistsGroup() == 0){
            actionView.setText("加入");
        }else{
            actionView.setText("聊天");
        }

        // A new listener is created on each bind, so a tap always carries the item from this bind
        // rather than looking it up by position.
        actionView.setOnClickListener(new GroupItemClickListener(this, item));
    }

    @Override
    public void onFailure(String method, String message, String code) {
        ToastUtil.error(activity, message).show();
        loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String method, BaseResponseData data) {
        // Only applyTeamMember replies are handled; replies for any other method are ignored.
        switch (method) {
            case "im/app/team/applyTeamMember": {
                if (teamInfo != null) {
                    loadingDialog.dismiss();
                    // When inviteSwitch is true, the request waits for approval, so no row is
                    // changed and no chat opens.
                    if (teamInfo.getBoolean("inviteSwitch")) {
                        ToastUtil.info(activity, "入群请求已发送，等待群主或管理员审核").show();
                    } else {
                        // The team id is compared as a string with each row's numeric id; for
                        // example, "1024" matches a row whose getTeamId() is 1024.
                        String teamId = teamInfo.getString("teamId");
                        // The loop runs over every row, so duplicate rows of the same team are all
                        // marked joined.
                        for (MatcherMarkerBean.GroupListDTO dto : getData()) {
                            if (teamId.equals(String.valueOf(dto.getTeamId()))) {
                                dto.setExistsGroup(1);
                                notifyItemChanged(getItemPosition(dto));
                            }
                        }
                        // The chat opens once, after the loop, even if no row matched.
                        NimUIKitImpl.startTeamSession(activity, teamId);
                    }
                }
                break;
            }
        }
    }

    public MatchMarkerActivity getActivity() {
        return activity;
    }
    public EasyProgressDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setTeamInfo(JSONObject teamInfo) {
        this.teamInfo = teamInfo;
    }

    public JSONObject getTeamInfo() {
        return teamInfo;
    }
}
