package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.view.BottomGiftDialog;
import com.netease.nim.uikit.view.BottomGroupGiftDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import alert.ConfirmDialog;
import cert.CertificateHelper;

/**
 * "礼物": in a team the group-gift grid; in a one-to-one chat, with the digital certificate
 * installed, the gift sheet for the other side (else the offer to install it).
 */
public class GiftAction extends BaseAction {
    public GiftAction() {
        super("礼物");
    }

    @Override
    public void onClick() {
        if (getSessionType() == SessionTypeEnum.Team) {
            new BottomGroupGiftDialog(getActivity(), getAccount()).show();
        } else if (CertificateHelper.hasCertificate(getActivity())) {
            new BottomGiftDialog(getActivity(), getAccount()).show();
        } else {
            new ConfirmDialog(getActivity(), 3)
                    .setTitleText("提示")
                    .setContentText(" 未安装数字证书, 无法送礼物 ")
                    .setConfirmText("去安装")
                    .setCancelText("取消")
                    .setConfirmClickListener(dialog -> {
                        dialog.dismiss();
                        NimUIKitImpl.getSessionListener().gotoCertificateActivity(getActivity());
                    }).show();
        }
    }
}
