/*
 * Reads the team id, invite id and pay type from the intent. Each onResume sends a teamApplyInfo
 * request, and its success stores teamInfo and fills the icon, name and intro. join decides the
 * path from teamInfo alone. The reply to applyTeam arrives in the same onSuccess and is told apart
 * by its api path.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.TeamApplyInfoCallback;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import app.dialog.TeamJoinPayDialog;
import toast.ToastUtil;

/**
 * A team seen from outside (im/app/team/teamApplyInfo, loaded again on each return to the screen)
 * with its join button: a paid team goes through the matchmaker path's checks
 * (TeamApplyInfoCallback.passesGates), then TeamJoinPayDialog; a free one sends a join request.
 */
public class TeamBriefInfoActivity extends BaseActivity implements HttpInterface {

    public String teamId;
    public String inviteId;
    public int payType;
    /**
     * Null until the first teamApplyInfo success; until then join does nothing.
     */
    public JSONObject teamInfo;

    public static void start(Context context, String teamId, String inviteId, int payType) {
        Intent intent = new Intent(context, TeamBriefInfoActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("inviteId", inviteId);
        intent.putExtra("payType", payType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_team_brief_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamId = getIntent().getStringExtra("teamId");
        inviteId = getIntent().getStringExtra("inviteId");
        // payType is 1 when the extra is absent.
        payType = getIntent().getIntExtra("payType", 1);
        findViewById(R.id.team_join).setOnClickListener(v -> join());
    }

    @Override
    public void onResume() {
        super.onResume();
        // teamId must be numeric text; Long.parseLong throws on null or on any other text.
        HttpClient.teamApplyInfo(Long.parseLong(teamId), this);
    }

    public final void join() {
        if (teamInfo == null) {
            return;
        }
        // A team is paid only when feeSwitch is true and fee is above zero. fastjson reads a
        // missing key as false or 0, so feeSwitch true with fee 0 takes the free path.
        if (teamInfo.getBooleanValue("feeSwitch") && teamInfo.getDoubleValue("fee") > 0) {
            if (!new TeamApplyInfoCallback(this).passesGates(teamInfo)) {
                return;
            }
            // When the payment dialog succeeds, this screen closes.
            TeamJoinPayDialog payDialog = new TeamJoinPayDialog(this, teamId, inviteId, payType);
            payDialog.setTeamInfo(teamInfo.getString("icon"), teamInfo.getString("name"), teamInfo.getString("intro"),
                    teamInfo.getDouble("fee"), teamInfo.getDouble("balance"));
            payDialog.setSuccessListener(this::finish);
            payDialog.show();
        } else {
            // A null or empty inviteId is sent as null; otherwise it must parse as a long.
            HttpClient.applyTeam(TextUtils.isEmpty(inviteId) ? null : Long.parseLong(inviteId), Long.parseLong(teamId), payType, this);
        }
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        // Any other api here is applyTeam's reply. That branch reads teamInfo, which is set by
        // then because join returns early without it.
        if ("im/app/team/teamApplyInfo".equals(api)) {
            teamInfo = JSON.parseObject(JSON.toJSONString(data.getData()));
            AvaterUtils.loadTeamAvater(this, teamInfo.getString("icon"), findViewById(R.id.team_icon));
            ((TextView) findViewById(R.id.team_name)).setText(teamInfo.getString("name"));
            ((TextView) findViewById(R.id.team_intro)).setText(teamInfo.getString("intro"));
        } else if (teamInfo.getBooleanValue("inviteSwitch")) {
            // With inviteSwitch on, joining needs approval, so the user is told the request waits
            // for the owner or an admin and stays on this screen.
            ToastUtil.info(this, "入群请求已发送，等待群主或管理员审核").show();
        } else {
            // Without approval the join is immediate, so the team chat opens and this screen
            // closes.
            NimUIKitImpl.startTeamSession(this, teamId);
            finish();
        }
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }
}
