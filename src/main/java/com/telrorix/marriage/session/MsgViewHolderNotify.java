/*
 * Shows a broadcast notice as a centered card with a title, a summary and a cover image, with no
 * bubble or avatar, and opens its detail screen on tap. bindContentView reads the NotifyAttachment
 * and loads the cover with Glide. It falls back to a bundled default image when the attachment has
 * no cover URL.
 */
package com.telrorix.marriage.session;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extention.NotifyAttachment;
import com.netease.nim.uikit.view.RoundedCornersTransform;
import com.telrorix.marriage.activity.BroadcastMsgDetailActivity;

import util.DensityUtils;

public class MsgViewHolderNotify extends MsgViewHolderBase {

    private static final String TAG = "MsgViewHolderNotify";
    private TextView title;
    private TextView content;
    private ImageView background;

    public MsgViewHolderNotify(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_notify;
    }

    @Override
    public void bindContentView() {
        NotifyAttachment attachment = (NotifyAttachment) message.getAttachment();
        if (attachment != null) {
            content.setText(attachment.getSummary());
            title.setText(attachment.getTitle());
            // An empty or null cover loads the default drawable without the rounded-corner
            // transform.
            if (TextUtils.isEmpty(attachment.getMsgCover())) {
                Glide.with(context).load(R.drawable.bg_notify_default).into(background);
            } else {
                // The radius is 10 dp converted to pixels for the current screen density; only the
                // first two of the transform's four corner flags are enabled.
                RoundedCornersTransform transform = new RoundedCornersTransform(context, DensityUtils.dp2px(context, 10.0F));
                transform.setNeedCorner(true, true, false, false);
                Glide.with(context).load(attachment.getMsgCover()).transform(transform).into(background);
            }
        }
    }

    @Override
    public void inflateContentView() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        background = findViewById(R.id.background);
    }

    /**
     * This override and the next one turn off the bubble and the head image, and isMiddleItem
     * marks the card as a middle item.
     */
    @Override
    public boolean isShowBubble() {
        return false;
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }

    @Override
    public void onItemClick() {

        // Only the attachment id is passed on; a null attachment ignores the tap.
        NotifyAttachment attachment = (NotifyAttachment) message.getAttachment();
        if (attachment != null) {
            BroadcastMsgDetailActivity.start(context, attachment.getId());
        }

    }


}
