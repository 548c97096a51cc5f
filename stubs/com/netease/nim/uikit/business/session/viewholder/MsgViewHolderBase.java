// Stand-in for the NetEase UI kit's MsgViewHolderBase: one chat row (avatar, bubble, content) for a message.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    private LinearLayout row;
    private HeadImageView avatar;
    private FrameLayout contentContainer;
    private Runnable pendingClick;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** The content view; holders without a layout build theirs here. */
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Both bubble backgrounds are fixed system colours in this stub, unlike the UI kit, which
     * reads them from its options.
     */
    protected int leftBackground() {
        return android.R.color.white;
    }

    protected int rightBackground() {
        return android.R.color.holo_blue_light;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * This stub builds the row in code with only the avatar and the content, unlike the UI kit,
     * whose row also carries the sender name, the time label and the sending or failed state.
     */
    public View createItemView(ViewGroup parent) {
        context = parent.getContext();
        row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        avatar = new HeadImageView(context);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(5 * padding, 5 * padding));
        contentContainer = new FrameLayout(context);
        view = row;
        row.addView(contentContainer);
        contentContainer.addView(createContentView(contentContainer));
        inflateContentView();
        SessionEventListener listener = NimUIKit.getSessionListener();
        avatar.setOnClickListener(v -> {
            if (listener == null) return;
            if (pendingClick != null) {
                avatar.removeCallbacks(pendingClick);
                pendingClick = null;
                listener.onAvatarDoubleTap(context, message);
            } else {
                pendingClick = () -> {
                    pendingClick = null;
                    listener.onAvatarClicked(context, message);
                };
                avatar.postDelayed(pendingClick, ViewConfiguration.getDoubleTapTimeout());
            }
        });
        avatar.setOnLongClickListener(v -> {
            if (listener != null) listener.onAvatarLongClicked(context, message);
            return true;
        });
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> {
            if (context instanceof ChatActivity) ((ChatActivity) context).onMessageLongClick(message);
            return true;
        });
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        row.removeAllViews();
        boolean received = isReceivedMessage();
        row.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        if (isShowHeadImage() && !isMiddleItem()) {
            avatar.loadBuddyAvatar(message.getFromAccount());
            row.addView(avatar);
        }
        row.addView(contentContainer, received || isMiddleItem() ? row.getChildCount() : 0);
        contentContainer.setBackgroundResource(isShowBubble() ? (received ? leftBackground() : rightBackground()) : 0);
        bindContentView();
    }
}
