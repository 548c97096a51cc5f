/*
 * Renders a pay attachment as one text line in the shared custom-text layout. bindContentView
 * picks the wording by message direction and, for received messages, by whether an error is
 * present.
 */
package com.telrorix.marriage.session;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extention.PayAttachment;

/**
 * Chat item for a pay-channel message: the command sent, or the reply with its outcome.
 */
public class MsgViewHolderPay extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderPay(BaseMultiItemFetchLoadAdapter adapter) {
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
        PayAttachment pay = (PayAttachment) message.getAttachment();
        // Outgoing messages show the command, whatever their error field holds.
        if (!isReceivedMessage()) {
            text.setText("支付指令: " + pay.getApi());
        } else if (pay.getError() == null) {
            text.setText("支付结果: " + pay.getApi() + " 成功");
        } else {
            text.setText("支付结果: " + pay.getApi() + " 失败 " + pay.getDesc());
        }
    }
}
