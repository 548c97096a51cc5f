/*
 * Loads a team's name and intro once, on create, and shows them. Seven entries share one click
 * listener, and onClick routes each by view id to another screen, to the session listener's
 * announcement handler, or to the delay dialog.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import app.dialog.GroupGiftDelayDialog;
import toast.ToastUtil;

/**
 * A team's info (im/app/team/getTeamInfo), opened from the team chat's detail, with one entry to
 * each of the team's screens and the search of the team chat's history.
 */
public class TeamInfoActivity extends BaseActivity implements HttpInterface, View.OnClickListener {

    public String teamId;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_team_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamId = getIntent().getStringExtra("teamId");
        // All seven ids must be present in the layout; each one reaches onClick below.
        for (int id : new int[]{R.id.team_announcement, R.id.team_assistant, R.id.team_left_gift,
                R.id.team_delay_list, R.id.team_delay_count, R.id.team_delay_time, R.id.team_search}) {
            findViewById(id).setOnClickListener(this);
        }
        // getTeamInfo takes the id as text, while the delay screens below need it parsed as a
        // long.
        HttpClient.getTeamInfo(teamId, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.team_announcement) {
            NimUIKitImpl.getSessionListener().onTeamAnnouncementClick(this, teamId);
        } else if (id == R.id.team_assistant) {
            GroupAssistantActivity.start(this, teamId);
        } else if (id == R.id.team_left_gift) {
            LeftGroupGiftActivity.launch(this, teamId);
        } else if (id == R.id.team_delay_list) {
            // teamId must be numeric here and in the dialog below, or parseLong throws.
            GroupGiftDelayListActivity.start(this, Long.parseLong(teamId));
        } else if (id == R.id.team_search) {
            SearchMessageActivity.start(this, teamId, SessionTypeEnum.Team);
        } else {
            // Only the two delay ids reach this branch: team_delay_count opens the dialog with 1
            // and team_delay_time with 2.
            new GroupGiftDelayDialog(this, Long.parseLong(teamId), null).show(id == R.id.team_delay_count ? 1 : 2);
        }
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        // Every success is taken as the team info, which holds because this screen makes only one
        // request.
        JSONObject info = JSON.parseObject(JSON.toJSONString(data.getData()));
        ((TextView) findViewById(R.id.team_name)).setText(info.getString("name"));
        ((TextView) findViewById(R.id.team_intro)).setText(info.getString("intro"));
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }
}
