/*
 * Reuses the shared custom-text layout and renders a merged forward as plain text in its single
 * TextView, built in bindContentView from the attachment's title and abstracts.
 */
package com.telrorix.marriage.session;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extention.MultiRetweetAttachment;

/**
 * Chat item for a merged forward: its title over the first lines of the forwarded messages.
 */
public class MsgViewHolderMultiRetweet extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderMultiRetweet(BaseMultiItemFetchLoadAdapter adapter) {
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
        MultiRetweetAttachment retweet = (MultiRetweetAttachment) message.getAttachment();
        // Puts the title, a newline, then the abstracts joined by newlines: title "Chat" with
        // abstracts "a" and "b" gives "Chat\na\nb".
        text.setText(retweet.getTitle() + "\n" + TextUtils.join("\n", retweet.getAbstracts()));
    }
}
