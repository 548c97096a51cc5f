/*
 * Builds pay-channel commands. Each generator wraps the caller's JSON content in a PayAttachment
 * with a fixed api name and code, addressed as a P2P custom message to toAccount. The messages are
 * only built here; sending goes through NetEasyInterfaceManager.sendmsg. Replies reach its
 * listener with the api and code, so a caller can tell which command was answered.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.extention.PayAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The pay-channel commands: each a pay message to the given account, carrying its api, the code
 * its reply comes back with, and the caller's content.
 */
public class NetEasyParamUtil {
    /**
     * Every command is sent as P2P, whatever the caller's session. The codes used below are all
     * distinct, which is how a reply's code identifies its command.
     */
    private static IMMessage command(String toAccount, String api, int code, JSONObject content) {
        return MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P, new PayAttachment(api, code, content));
    }

    /**
     * Code 1; it pairs by name with groupRedBeanPay, code 2.
     */
    public static IMMessage generateGroupRedBeanParamMsg(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "groupRedBeanParam", 1, content);
    }

    public static IMMessage generateGroupRedBeanPayMsg(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "groupRedBeanPay", 2, content);
    }

    /**
     * Code 6; cardRechargeConfirm below uses code 7.
     */
    public static IMMessage generateCardRechargeParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "cardRecharge", 6, content);
    }

    public static IMMessage generateCardRechargeConfirmParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "cardRechargeConfirm", 7, content);
    }

    /**
     * Code 8; aliWithdrawConfirm uses code 9, and aliWithdrawResult uses code 13.
     */
    public static IMMessage generateAliWithdrawParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "aliWithdraw", 8, content);
    }

    public static IMMessage generateAliWithdrawConfirmParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "aliWithdrawConfirm", 9, content);
    }

    /**
     * Code 11; cardWithdrawConfirm below uses code 12.
     */
    public static IMMessage generateCardWithdrawParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "cardWithdraw", 11, content);
    }

    public static IMMessage generateCardWithdrawConfirmParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "cardWithdrawConfirm", 12, content);
    }

    public static IMMessage generateAliWithdrawResultParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "aliWithdrawResult", 13, content);
    }

    /**
     * Code 14. The codes do not run in sequence: 3, 4, 5, 10 and 15 are not used here.
     */
    public static IMMessage generateDefaultCardParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "defaultCard", 14, content);
    }

    /**
     * Code 16, the highest code in use.
     */
    public static IMMessage generateWalletInfoParam(Context context, String toAccount, JSONObject content) {
        return command(toAccount, "walletInfo", 16, content);
    }
}
