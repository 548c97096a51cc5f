// Stand-in for the NetEase UI kit's text message holder; also shows other plain messages by their kind.
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Zero here because createContentView builds a TextView; the kit's holder inflates a
        // layout resource.
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return textView = new TextView(context);
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.tip
                ? message.getContent() : "[" + message.getMsgType() + "]");
    }
}
