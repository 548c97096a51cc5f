/*
 * Opens a group gift carried by a chat message and lets the user try to claim it. The message's
 * read status serves as a handled flag. show sends an already read message straight to
 * GroupGiftReceiveDetailActivity. Otherwise it asks HttpClient.checkRose whether the gift can
 * still be claimed and shows either the unopened view with the gift icon or the sender's view. The
 * accept button calls HttpClient.grapRosePacket, and its result decides whether to open the detail
 * screen, ask for real-name verification or only mark the message. markMessageRead stores the read
 * status through the NIM MsgService and posts a list-refresh event.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.GroupGiftReceiveDetailActivity;
import com.telrorix.marriage.activity.RealNameActivity;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

import alert.ConfirmDialog;
import event.MessageEvent;
import gift.GiftIconMapper;
import org.greenrobot.eventbus.EventBus;
import toast.ToastUtil;

public class GroupGiftDialog extends Dialog implements View.OnClickListener {
    /**
     * Taken from message in the constructor; the cast requires the message to carry a
     * GroupGiftAttachment.
     */
    public GroupGiftAttachment attachment;
    public IMMessage message;
    public Context context;
    public RelativeLayout contentLayout;
    public LinearLayout receivedLayout, unopenedLayout, grabLayout;
    public ImageView giftBackground;
    public TextView titleView;
    public HeadImageView avatarView;

    /**
     * Cached order id of the gift, used for every server call and every detail-screen launch.
     */
    public String orderId;

    public GroupGiftDialog(Context context, IMMessage message, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_group_gift);
        this.context = context;
        this.message = message;
        attachment = (GroupGiftAttachment) message.getAttachment();
        orderId = attachment.getOrderId();
        initView();
    }

    public final void initView() {
        unopenedLayout = findViewById(R.id.unopenedLayout);
        grabLayout = findViewById(R.id.grabLayout);
        avatarView = findViewById(R.id.avatar);
        giftBackground = findViewById(R.id.topContainer);
        titleView = findViewById(R.id.title);
        contentLayout = findViewById(R.id.contentLayout);
        receivedLayout = findViewById(R.id.receivedLayout);

        // Four clickable views route to onClick; the layouts themselves only change visibility in
        // show.
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.viewList).setOnClickListener(this);
        findViewById(R.id.viewReceiveList1).setOnClickListener(this);
        findViewById(R.id.acceptRose).setOnClickListener(this);
    }

    /**
     * Called only from the accept button. On success it dismisses, marks the message read and
     * opens the detail screen for this order and chat session.
     */
    private void requestReceiveGift() {
        HttpClient.grapRosePacket(orderId, new HttpInterface() {
            @Override
            public void onSuccess(String url, BaseResponseData data) {
                dismiss();
                markMessageRead();
                GroupGiftReceiveDetailActivity.start(context, orderId, message.getSessionId());
            }

            @Override
            public void onFailure(String url, String errorInfo, String errorCode) {
                // Real-name verification is required before grabbing a gift
                if ("562".equals(errorCode)) {
                    // The confirm dialog appears on top. The gift dialog stays open and the
                    // message stays unread, so the gift can be tried again after verification.
                    new ConfirmDialog(context, 3)
                            .setTitleText("提示").setContentText(" 没有实名认证, 无法抢礼物 ").setConfirmText("去实名").setCancelText("取消")
                            .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    RealNameActivity.start(context);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else if ("500".equals(errorCode)) {
                    // Code 500 only marks the message read: no toast, no dismiss and no
                    // navigation.
                    markMessageRead();
                } else {
                    // Any other failure toasts the server's text, closes the dialog, marks the
                    // message and opens the detail list.
                    ToastUtil.error(context, errorInfo).show();
                    dismiss();
                    markMessageRead();
                    GroupGiftReceiveDetailActivity.start(context, orderId, message.getSessionId());
                }
            }
        });
    }

    public final void markMessageRead() {
        // The guard means an already read message is neither written again nor announced again, so
        // a second call does nothing.
        if (message.getStatus() != MsgStatusEnum.read) {
            message.setStatus(MsgStatusEnum.read);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            // Tells whatever holds the message list to redraw with the new status.
            EventBus.getDefault().post(new MessageEvent("MESSAGE_REFRESH_LIST"));
        }
    }

    @Override
    public void onClick(View v) {
        // Both list buttons lead to the same detail screen, and the dialog is dismissed first.
        switch (v.getId()) {
            case R.id.viewReceiveList1:
            case R.id.viewList:
                dismiss();
                GroupGiftReceiveDetailActivity.start(context, orderId, message.getSessionId());
                break;
            case R.id.acceptRose:
                requestReceiveGift();
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show runs first even here. An already read gift is therefore shown and immediately
        // dismissed, then the detail screen opens without a server call.
        if (message.getStatus() == MsgStatusEnum.read) {
            dismiss();
            GroupGiftReceiveDetailActivity.start(context, orderId, message.getSessionId());
        } else {
            HttpClient.checkRose(attachment.getOrderId(), new HttpInterface() {
                @Override
                public void onSuccess(String url, BaseResponseData data) {
                    // The server's payload is read as a Boolean, where true means the gift can
                    // still be claimed.
                    Boolean claimable = (Boolean) data.getData();
                    // receivedLayout is hidden and contentLayout shown in both branches.
                    receivedLayout.setVisibility(View.INVISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    if (claimable) {
                        unopenedLayout.setVisibility(View.VISIBLE);
                        grabLayout.setVisibility(View.INVISIBLE);
                        // The background image comes from GiftIconMapper, using the gift key in
                        // the attachment.
                        giftBackground.setBackgroundResource(GiftIconMapper.getIconRes(attachment.getGiftKey()));
                    } else {
                        unopenedLayout.setVisibility(View.INVISIBLE);
                        grabLayout.setVisibility(View.VISIBLE);
                        // beanId serves as the account for both the avatar and the name lookup. If
                        // the provider returns no UserInfo, the title keeps its layout text.
                        avatarView.loadBuddyAvatar(attachment.getBeanId());
                        UserInfo userInfo = NimUIKitImpl.getUserInfoProvider().getUserInfo(attachment.getBeanId());
                        if (userInfo != null) {
                            titleView.setText(userInfo.getName() + "的礼物包");
                        }
                        // A gift that cannot be claimed counts as handled, so the next show goes
                        // straight to the detail screen.
                        markMessageRead();
                    }
                }

                @Override
                public void onFailure(String url, String errorInfo, String errorCode) {
                    // A failed check closes the dialog and shows the server's message.
                    dismiss();
                    ToastUtil.error(context, errorInfo).show();
                }
            });
        }
    }
}
