/*
 * Plugs name-card messages into the UIKit chat list. The base holder inflates the layout from
 * getContentResId, inflateContentView caches the two views, and bindContentView fills them from
 * the current message's attachment. onItemClick passes the card's account to the registered
 * session listener's avatar-click handler rather than opening a screen itself.
 */
package com.telrorix.marriage.session;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extention.CardAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.AvaterUtils;

/**
 * Chat item for a name card: the card's avatar and name; a tap opens that user's profile.
 */
public class MsgViewHolderCard extends MsgViewHolderBase {
    private ImageView avatar;
    private TextView name;

    public MsgViewHolderCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_card;
    }

    @Override
    public void inflateContentView() {
        avatar = findViewById(R.id.card_avatar);
        name = findViewById(R.id.card_name);
    }

    @Override
    public void bindContentView() {
        // The cast expects a CardAttachment; any other attachment type throws ClassCastException.
        CardAttachment card = (CardAttachment) message.getAttachment();
        AvaterUtils.loadAvater(context, card.getAvatar(), avatar);
        name.setText(card.getName());
    }

    @Override
    public void onItemClick() {
        CardAttachment card = (CardAttachment) message.getAttachment();
        // Passes null as the third argument, with the card's account, not the sender's, as the
        // user to show.
        NimUIKitImpl.getSessionListener().onContactAvaterClick(context, card.getAccount(), null);
    }
}
