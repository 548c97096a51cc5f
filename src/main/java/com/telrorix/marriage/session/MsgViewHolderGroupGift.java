/*
 * Renders a group gift message in one of two mirrored layouts, one for received and one for sent,
 * and opens a GroupGiftDialog when the message is tapped. inflateContentView looks up the child
 * views of both layouts. bindContentView then shows one layout, chosen by isReceivedMessage, and
 * fills it from the message's GroupGiftAttachment. The shown amount depends on a flag in the
 * team's server extension JSON, a non-zero exclusive value swaps in a name row and another
 * background, and read messages are drawn at half opacity. Each branch sets visibility, background
 * and alpha in both outcomes, so a reused holder carries none of these over from an earlier
 * message.
 */
package com.telrorix.marriage.session;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.team.model.Team;

import app.dialog.GroupGiftDialog;

import gift.GiftIconMapper;

public class MsgViewHolderGroupGift extends MsgViewHolderBase {

    private static final String TAG = "MsgViewHolderRedPacket";

    private LinearLayout send_gift_bottom_container;
    private LinearLayout send_gift_exclusive;
    private TextView send_gift_exclusive_name;
    private LinearLayout receive_gift_layout;
    private TextView receive_gift_count;
    private TextView receive_gift_create_time;
    private TextView receive_gift_remarker;
    private ImageView receive_gift_header;
    private LinearLayout receive_gift_bottom_container;
    private LinearLayout receive_gift_exclusive;
    private TextView receive_gift_exclusive_name;
    private LinearLayout send_gift_layout;
    private TextView send_gift_count;
    private TextView send_gift_create_time;
    private TextView send_gift_remarker;
    private ImageView send_gift_header;

    /**
     * Holds only the most recent dialog; each tap replaces it with a new instance.
     */
    private GroupGiftDialog groupGiftDialog;

    public MsgViewHolderGroupGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.layout_msg_group_gift;
    }

    @Override
    public void bindContentView() {
        // The cast and the toString call in the log line need a non-null GroupGiftAttachment; a
        // null one would throw here.
        GroupGiftAttachment groupGiftAttachment = (GroupGiftAttachment) message.getAttachment();
        Log.d(TAG, "bindContentView: "+groupGiftAttachment.toString());
        // The opposite layout is hidden on every bind, because the holder can be reused for a
        // message in the other direction.
        if (isReceivedMessage()) {
            receive_gift_layout.setVisibility(View.VISIBLE);
            send_gift_layout.setVisibility(View.GONE);
            // The amount is hidden only when all three hold: the team is found by the provider,
            // its extServer string is non-empty, and its beanAmountSwitch key is explicitly false.
            // Example with amount 5: extServer {"beanAmountSwitch":false} shows "数量 *** ", while
            // {} or {"beanAmountSwitch":true} shows "数量 5".
            Team team = NimUIKit.getTeamProvider().getTeamById(message.getSessionId());
            if (team!=null){
                String extServer = team.getExtServer();//如果有值
                if (!TextUtils.isEmpty(extServer)){
                    // extServer must parse as a JSON object. getBoolean returns a boxed value, so
                    // a missing key stays null instead of turning into false, and the null case
                    // falls back to showing the amount.
                    JSONObject jsonObject = JSON.parseObject(extServer);
                    Boolean beanAmountSwitch = jsonObject.getBoolean("beanAmountSwitch");
                    if (beanAmountSwitch==null){//没有
                        receive_gift_count.setText("数量 " + groupGiftAttachment.getAmount());//默认可以显示
                    }else {
                        if (beanAmountSwitch) {
                            receive_gift_count.setText("数量 " + groupGiftAttachment.getAmount());
                        } else {
                            receive_gift_count.setText("数量 *** ");//金豆数量隐藏
                        }
                    }
                }else {
                    receive_gift_count.setText("数量 " + groupGiftAttachment.getAmount());//默认可以显示
                }
            }else {
                receive_gift_count.setText("数量 " + groupGiftAttachment.getAmount());//默认可以显示
            }
            receive_gift_create_time.setText(groupGiftAttachment.getCreateTime());
            // GiftIconMapper turns the gift key into a drawable resource id.
            receive_gift_header.setBackgroundResource(GiftIconMapper.getIconRes(groupGiftAttachment.getGiftKey()));
            receive_gift_remarker.setText(groupGiftAttachment.getRemark());
            // Any non-zero exclusive value counts as exclusive. The name text is written only in
            // that case, and otherwise the whole row is hidden, so an earlier name never shows.
            if (groupGiftAttachment.getExclusive()!=0) {
                receive_gift_exclusive.setVisibility(View.VISIBLE);
                receive_gift_exclusive_name.setText(groupGiftAttachment.getExclusiveName());
                receive_gift_bottom_container.setBackgroundResource(R.drawable.icon_gift_bottom_container_exclusive);
            }else{
                receive_gift_exclusive.setVisibility(View.GONE);
                receive_gift_bottom_container.setBackgroundResource(R.drawable.icon_gift_bottom_container);
            }

            // Read status dims the whole card to 50% opacity. Any other status restores full
            // opacity, which is needed because a reused view keeps its previous alpha.
            if (message.getStatus() == MsgStatusEnum.read) {
                receive_gift_layout.setAlpha(0.5f);
            } else {
                receive_gift_layout.setAlpha(1.0f);
            }
        } else {
            // Mirror of the received branch using the send_ views; the count, exclusive and alpha
            // rules are the same.
            send_gift_layout.setVisibility(View.VISIBLE);
            receive_gift_layout.setVisibility(View.GONE);
            // The team is looked up by the message's session id, exactly as in the received
            // branch.
            Team team = NimUIKit.getTeamProvider().getTeamById(message.getSessionId());
            if (team!=null){
                String extServer = team.getExtServer();//如果有值
                if (!TextUtils.isEmpty(extServer)){
                    JSONObject jsonObject = JSON.parseObject(extServer);
                    Boolean beanAmountSwitch = jsonObject.getBoolean("beanAmountSwitch");
                    if (beanAmountSwitch==null){//没有
                        send_gift_count.setText("数量 " + groupGiftAttachment.getAmount());//默认可以显示
                    }else {
                        if (beanAmountSwitch) {
                            send_gift_count.setText("数量 " + groupGiftAttachment.getAmount());
                        } else {
                            send_gift_count.setText("数量 *** ");//金豆数量隐藏
                        }
                    }
                }else {
                    send_gift_count.setText("数量 " + groupGiftAttachment.getAmount());//默认可以显示
                }
            }else {
                send_gift_count.setText("数量 " + groupGiftAttachment.getAmount());//默认可以显示
            }
            send_gift_create_time.setText(groupGiftAttachment.getCreateTime());
            send_gift_header.setBackgroundResource(GiftIconMapper.getIconRes(groupGiftAttachment.getGiftKey()));
            send_gift_remarker.setText(groupGiftAttachment.getRemark());
            if (groupGiftAttachment.getExclusive()!=0) {
                send_gift_exclusive.setVisibility(View.VISIBLE);
                send_gift_exclusive_name.setText(groupGiftAttachment.getExclusiveName());
                send_gift_bottom_container.setBackgroundResource(R.drawable.icon_gift_bottom_container_exclusive);
            }else{
                send_gift_exclusive.setVisibility(View.GONE);
                send_gift_bottom_container.setBackgroundResource(R.drawable.icon_gift_bottom_container);
            }

            if (message.getStatus() == MsgStatusEnum.read) {
                send_gift_layout.setAlpha(0.5f);
            } else {
                send_gift_layout.setAlpha(1.0f);
            }
        }
    }

    @Override
    public int leftBackground() {
        // Both sides return the same color resource, so received and sent cards share one bubble
        // color.
        return R.color.group_gift_bubble;
    }

    @Override
    public int rightBackground() {
        return R.color.group_gift_bubble;
    }

    @Override
    public void inflateContentView() {
        // Views of both layouts are looked up once, because later binds may show either layout.
        send_gift_bottom_container = findViewById(R.id.send_gift_bottom_container);
        send_gift_exclusive = findViewById(R.id.send_gift_exclusive);
        send_gift_exclusive_name = findViewById(R.id.send_gift_exclusive_name);
        receive_gift_layout = findViewById(R.id.receive_gift_layout);
        receive_gift_count = findViewById(R.id.receive_gift_count);
        receive_gift_create_time = findViewById(R.id.receive_gift_create_time);
        receive_gift_remarker = findViewById(R.id.receive_gift_remarker);
        receive_gift_header = findViewById(R.id.receive_gift_header);
        receive_gift_bottom_container = findViewById(R.id.receive_gift_bottom_container);
        receive_gift_exclusive = findViewById(R.id.receive_gift_exclusive);
        receive_gift_exclusive_name = findViewById(R.id.receive_gift_exclusive_name);
        send_gift_layout = findViewById(R.id.send_gift_layout);
        send_gift_count = findViewById(R.id.send_gift_count);
        send_gift_create_time = findViewById(R.id.send_gift_create_time);
        send_gift_remarker = findViewById(R.id.send_gift_remarker);
        send_gift_header = findViewById(R.id.send_gift_header);
    }

    @Override
    public void onItemClick() {
        // The dialog gets the whole message rather than only its attachment, and it uses a
        // dedicated style.
        groupGiftDialog = new GroupGiftDialog(context, message, R.style.GroupGiftDialogTheme);
        groupGiftDialog.show();
    }
}
