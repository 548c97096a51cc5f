package com.telrorix.marriage.adapter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

import app.dialog.TeamJoinPayDialog;

import alert.ConfirmDialog;

import toast.ToastUtil;

import prefs.AppPreferences;

import cert.CertificateHelper;

/**
 * Handles the join-details response. It chooses between a free join request and a paid join, which
 * runs through a chain of checks (passesGates, also run by a team's brief for its paid join).
 */
public class TeamApplyInfoCallback implements HttpInterface {

    public final GroupItemClickListener listener;
    /** The screen the checks' dialogs show over and their buttons start from. */
    public final Activity activity;

    public TeamApplyInfoCallback(GroupItemClickListener groupItemClickListener) {
        listener = groupItemClickListener;
        activity = listener.adapter.getActivity();
    }

    /** The checks alone, for a paid join started elsewhere (TeamBriefInfoActivity). */
    public TeamApplyInfoCallback(Activity activity) {
        listener = null;
        this.activity = activity;
    }

    @Override
    public void onFailure(String method, String message, String code) {
        ToastUtil.error(listener.adapter.getActivity(), message).show();
        listener.adapter.getLoadingDialog().dismiss();
    }

    @Override
    public void onSuccess(String method, BaseResponseData data) {
        // The round trip through a JSON string turns whatever getData returns into a JSONObject.
        // It is stored on the adapter so the adapter's applyTeam callback can read teamId and
        // inviteSwitch.
        listener.adapter.setTeamInfo(JSON.parseObject(JSON.toJSONString(data.getData())));

        String teamId = listener.adapter.getTeamInfo().getString("teamId");
        String icon = listener.adapter.getTeamInfo().getString("icon");
        String name = listener.adapter.getTeamInfo().getString("name");
        String intro = listener.adapter.getTeamInfo().getString("intro");
        Double fee = listener.adapter.getTeamInfo().getDouble("fee");
        Boolean feeSwitch = listener.adapter.getTeamInfo().getBoolean("feeSwitch");
        Double balance = listener.adapter.getTeamInfo().getDouble("balance");

        // A join is paid only when feeSwitch is on and fee is above zero. For a free join the
        // loading dialog stays up until the adapter's callback dismisses it.
        if(feeSwitch && fee > 0){
            listener.adapter.getLoadingDialog().dismiss();
            if(!passesGates(listener.adapter.getTeamInfo())){
                return;
            }

            TeamJoinPayDialog payDialog = new TeamJoinPayDialog(listener.adapter.getActivity(), teamId, null, 1);
            payDialog.setTeamInfo(icon, name, intro, fee, balance);
            payDialog.setSuccessListener(new GroupJoinSuccessListener(this));
            payDialog.show();
        }else{
            // teamId must parse as a long here. The adapter receives the result.
            HttpClient.applyTeam(null, Long.parseLong(teamId), 1, listener.adapter);
        }
    }

    /**
     * The checks of a paid join run in order: real name, certificate, pay password, balance. The
     * first one that fails shows its dialog and gives false; the pay dialog may show only if all pass.
     */
    public boolean passesGates(JSONObject teamInfo) {
        Double fee = teamInfo.getDouble("fee");
        Double balance = teamInfo.getDouble("balance");
        Boolean existsPayPwd = teamInfo.getBoolean("existsPayPwd");
        if(!AppPreferences.isRealNameVerified()){
            new ConfirmDialog(activity, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有实名认证 ")
                    .setConfirmText("去实名")
                    .setCancelText("取消")
                    .setConfirmClickListener(new RealNameConfirmListener(this))
                    .show();
            return false;
        }

        if(!CertificateHelper.hasCertificate(activity)){
            new ConfirmDialog(activity, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有数字证书 ")
                    .setConfirmText("去下载")
                    .setCancelText("取消")
                    .setConfirmClickListener(new CertificateDownloadListener(this))
                    .show();
            return false;
        }

        if(!existsPayPwd){
            new ConfirmDialog(activity, 3)
                    .setTitleText("提示")
                    .setContentText("未设置支付密码")
                    .setConfirmText("去设置")
                    .setCancelText("取消")
                    .setConfirmClickListener(new PayPasswordSetListener(this))
                    .show();
            return false;
        }

        // A missing balance counts as insufficient. For example, fee 10 with balance 9.5 leads
        // to recharge.
        if(balance == null || balance < fee){
            new ConfirmDialog(activity, 3)
                    .setTitleText("提示")
                    .setContentText("红豆不足")
                    .setConfirmText("去充值")
                    .setCancelText("取消")
                    .setConfirmClickListener(new RechargeListener(this))
                    .show();
            return false;
        }
        return true;
    }


}
