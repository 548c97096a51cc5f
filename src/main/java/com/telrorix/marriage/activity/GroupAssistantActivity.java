/*
 * Shows and renews the group helper token of one team, whose id arrives as a string extra.
 * initView turns the swipe spinner on and fetches the helper info. Both the info reply and the
 * refresh-token reply set tokenValue and the token text. The copy and rule buttons build a
 * send-message URL from teamId and tokenValue and put it on the clipboard. onFailure closes both
 * the loading dialog and the spinner, whichever request failed.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.CommonUtil;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.api.HttpServiceManager;
import com.telrorix.marriage.base.BaseActivity;

import toast.ToastUtil;

import app.dialog.TipDialog;

public class GroupAssistantActivity extends BaseActivity implements HttpInterface, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.token)
    public TextView token;
    @BindView(R.id.rule)
    public TextView rule;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout refresh;
    public String teamId;
    /**
     * Empty until a server reply sets it, and the copy and rule buttons refuse to build a URL
     * while it is empty.
     */
    public String tokenValue;

    public TipDialog loadingDialog;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupAssistantActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_assistant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing from a token refresh when the screen is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void initView() {
        teamId = getIntent().getStringExtra("teamId");
        loadingDialog = new TipDialog(this, "请稍等");
        refresh.setColorSchemeResources(R.color.color_FF0097FF, R.color.color_F68E21, R.color.color_FF8A8A8A, R.color.color_FF00C639, R.color.color_F68E21);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshing(true);
        // teamId must be a decimal number string, because a missing or non-numeric extra makes
        // Long.parseLong throw here.
        HttpClient.getTeamHelper(Long.parseLong(teamId), this);
    }

    @OnClick({R.id.rule, R.id.refresh_token, R.id.copy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_token:
                // The dialog stays up until onSuccess or onFailure dismisses it.
                loadingDialog.show();
                HttpClient.refreshTeamToken(Long.parseLong(teamId), this);
                break;
            case R.id.copy:
            case R.id.rule:
                // Both buttons share this branch, so tapping the rule text copies the same URL as
                // the copy button.
                if (TextUtils.isEmpty(tokenValue) || TextUtils.isEmpty(teamId)) {
                    ToastUtil.warning(this,"令牌或群号为空").show();
                    return;
                }
                // Copies the URL through which the group helper posts messages to this team
                String url = HttpServiceManager.getBaseUrl() + "im/app/team/helperSendTeamMsg?msg=消息&teamId=" + teamId + "&token=" + tokenValue;
                // For teamId "12" and tokenValue "abc", the copied text is the base URL followed
                // by im/app/team/helperSendTeamMsg with teamId=12 and token=abc appended as they
                // are.
                CommonUtil.copyContentToClipboard(url, this);
                ToastUtil.success(this,"复制成功").show();
                break;
        }
    }

    @Override
    public void onSuccess(String url, BaseResponseData responseData) {
        switch (url) {
            case "im/app/team/teamHelperRefreshToken":
                loadingDialog.dismiss();
                // The data of this reply is the bare new token, so it is taken as a string
                // directly.
                tokenValue = String.valueOf(responseData.getData());
                token.setText(tokenValue);
                break;
            case "im/app/team/getTeamHelperInfo":
                // The helper info reply is an object. Only its token field is shown, and the
                // spinner started by initView or a pull-down stops here.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(responseData.getData()));
                tokenValue = jsonObject.getString("token");
                String teamId = jsonObject.getString("teamId");
                token.setText(tokenValue);
                refresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onFailure(String api, String errorMsg, String code) {
        ToastUtil.error(this, errorMsg).show();
        loadingDialog.dismiss();
        refresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull-down fetches the helper info again, and its reply stops the spinner.
        HttpClient.getTeamHelper(Long.parseLong(teamId), this);
    }
}
