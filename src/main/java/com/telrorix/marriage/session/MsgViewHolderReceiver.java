/*
 * Shows a group-gift receipt as a centered line rather than a chat bubble. bindContentView builds
 * one sentence from the receiver and sender names, while the two overrides drop the bubble and
 * place the item in the middle.
 */
package com.telrorix.marriage.session;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extention.ReceiverAttachment;

/**
 * Middle line telling who received whose group gift.
 */
public class MsgViewHolderReceiver extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderReceiver(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_custom_text;
    }

    @Override
    public void inflateContentView() {
        text = findViewById(R.id.custom_text);
    }

    @Override
    public void bindContentView() {
        ReceiverAttachment receipt = (ReceiverAttachment) message.getAttachment();
        // Produces "<receiver>领取了<sender>的礼物"; a null name prints as "null".
        text.setText(receipt.getReceiverName() + "领取了" + receipt.getSenderName() + "的礼物");
    }

    @Override
    public boolean isShowBubble() {
        return false;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }
}
