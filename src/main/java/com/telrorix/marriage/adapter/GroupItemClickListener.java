/*
 * Handles a tap on a group row's action button. For a group the user has not joined, it shows the
 * adapter's loading dialog and requests the team's join details, passing the reply to a
 * TeamApplyInfoCallback built from this listener. Otherwise it opens the team chat.
 */
package com.telrorix.marriage.adapter;

import android.view.View;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.bean.MatcherMarkerBean;

public class GroupItemClickListener implements View.OnClickListener {
    public final MatchMarkerGroupsAdapter adapter;
    public final MatcherMarkerBean.GroupListDTO dto;

    public GroupItemClickListener(MatchMarkerGroupsAdapter adapter, MatcherMarkerBean.GroupListDTO item){
        this.adapter = adapter;
        dto = item;
    }

    @Override
    public void onClick(View v) {
        if(dto.getExistsGroup() == 0){
            adapter.getLoadingDialog().show();
            HttpClient.teamApplyInfo(dto.getTeamId(), new TeamApplyInfoCallback(this));
        }else{
            NimUIKitImpl.startTeamSession(adapter.getActivity(), String.valueOf(dto.getTeamId()));
        }
    }
}
