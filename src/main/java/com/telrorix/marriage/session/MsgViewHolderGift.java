/*
 * Renders a one-to-one gift message and lets the user send a gift back by tapping it.
 * inflateContentView caches the child views of the layout named by getContentResId, and
 * bindContentView must run after it, since it writes into those cached fields from the message's
 * GiftAttachment. The attachment's gift key picks both a count phrase and an icon, and the phrase
 * feeds a headline with the receiver in bold and a greeting line. onItemClick first requires an
 * installed certificate, then resolves the other party from the user cache and opens
 * BottomGiftDialog for them, passing the session id only when the chat is a team.
 */
package com.telrorix.marriage.session;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alert.ConfirmDialog;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extention.GiftAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.view.BottomGiftDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import cert.CertificateHelper;

public class MsgViewHolderGift extends MsgViewHolderBase {

    private ImageView gift_image;
    private TextView gift_receiver;
    private TextView gift_intro;
    private LinearLayout container;


    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_gift;
    }

    @Override
    public void bindContentView() {
        // The cast assumes the adapter routes only gift attachments to this holder; a null
        // attachment leaves every view as it was.
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        if (attachment != null) {
            String receiverName = attachment.getReceiverName();
            String giftKey = attachment.getGiftKey();
            String msg = null;
            // Each known key string sets both the count phrase (the amount followed by a unit
            // word) and the icon. A key outside this chain leaves msg null and gift_image
            // untouched, so the texts below would contain "null".
            if ("1".equals(giftKey)) {
                msg = attachment.getAmount() + "束玫瑰花";
                gift_image.setBackgroundResource(R.drawable.icon_gift_rose);
            } else if ("3".equals(giftKey)) {
                msg = attachment.getAmount() + "块巧克力";
                gift_image.setBackgroundResource(R.drawable.icon_gift_chocolate);
            } else if ("17".equals(giftKey)) {
                msg = attachment.getAmount() + "辆豪华跑车";
                gift_image.setBackgroundResource(R.drawable.icon_gift_car);
            } else if ("18".equals(giftKey)) {
                msg = attachment.getAmount() + "栋洋房别墅";
                gift_image.setBackgroundResource(R.drawable.icon_gift_horse);
            } else if ("16".equals(giftKey)) {
                msg = attachment.getAmount() + "个520";
                gift_image.setBackgroundResource(R.drawable.icon_gift_4);
            } else if ("13".equals(giftKey)) {
                msg = attachment.getAmount() + "个约吗";
                gift_image.setBackgroundResource(R.drawable.icon_gift_1);
            } else if ("14".equals(giftKey)) {
                msg = attachment.getAmount() + "个在吗";
                gift_image.setBackgroundResource(R.drawable.icon_gift_2);
            } else if ("15".equals(giftKey)) {
                msg = attachment.getAmount() + "个666";
                gift_image.setBackgroundResource(R.drawable.icon_gift_3);
            }
            String receiverText = "送 " + receiverName + " ";
            SpannableString spannableString = new SpannableString(receiverText + msg);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Offset 2 skips the two characters of "送 ", so the bold span covers exactly
            // receiverName. For receiverName "Ann", key "1" and amount 3, the text is "送 Ann
            // 3束玫瑰花" and indices 2 to 5 are bold. receiverName must be non-null, since its
            // length() is read here.
            spannableString.setSpan(styleSpan, 2, 2 + receiverName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            gift_receiver.setText(spannableString);

            // The greeting repeats the same count phrase after a fixed prefix.
            gift_intro.setText("hi, 送你" + msg);
        }
    }

    @Override
    public void inflateContentView() {
        // These lookups must happen before bindContentView, which uses the fields without null
        // checks.
        gift_image = findViewById(R.id.gift_image);
        gift_receiver = findViewById(R.id.gift_receiver);
        gift_intro = findViewById(R.id.gift_intro);
        container = findViewById(R.id.container);
    }

    @Override
    public int leftBackground() {
        // Both sides return 0 rather than a color or drawable resource id.
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

    @Override
    public void onItemClick() {
        // The base handling runs first, even when the certificate check below stops the gift flow.
        super.onItemClick();
        // Without a certificate the user only gets a dialog whose confirm button dismisses it and
        // opens the certificate screen through the session listener. The early return keeps the
        // gift dialog from opening.
        boolean certificate = CertificateHelper.hasCertificate(context);
        if (!certificate) {
            new ConfirmDialog(context, 3)
                    .setTitleText("提示")
                    .setContentText(" 未安装数字证书, 无法送礼物 ")
                    .setConfirmText("去安装")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            NimUIKitImpl.getSessionListener().gotoCertificateActivity(context);
                        }
                    })
                    .show();
            return;
        }
        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
        if (giftAttachment != null) {
            UserInfo userInfo;
            // For a received gift, the target of the return gift is the message sender. For a gift
            // this user sent, the attachment's bean id is looked up as the account instead.
            if (isReceivedMessage()) {
                userInfo = NimUserInfoCache.getInstance().getUserInfo(message.getFromAccount());
            } else {
                userInfo = NimUserInfoCache.getInstance().getUserInfo(giftAttachment.getBeanId());
            }
            // A cache miss returns null here and the tap does nothing further.
            if (userInfo != null) {
                // Team chats pass the session id so the dialog is tied to the group; peer chats
                // pass null.
                BottomGiftDialog bottomGiftDialog = new BottomGiftDialog(context, userInfo.getAccount(), message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : null);
                bottomGiftDialog.show();
            }
        }
    }

}
