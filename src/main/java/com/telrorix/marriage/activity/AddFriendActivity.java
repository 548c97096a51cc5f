/*
 * Shows one target user passed in the "targetUserBean" extra and sends that user a friend request
 * with an optional alias and verification text. findViews reads the extra, looks up the views,
 * wires the send button and fills in the user's details. It runs after super.onCreate and relies
 * on btnSend, which only the view binding sets. The click goes to HttpClient.addFriend with this
 * activity as the callback. In onSuccess, a result of 2 writes a local tip into the P2P session
 * and closes the screen. Any other non-null result disables the button.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.TargetUserBean;

import toast.ToastUtil;

public class AddFriendActivity extends BaseActivity implements HttpInterface {

    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * These views and both inputs are found by ID in findViews; only btnSend comes from the view
     * binding.
     */
    private TextView userIdView;
    private TextView nameView;
    private HeadImageView avatarView;

    private EditText aliasInput;
    private EditText verifyInput;

    /**
     * Null when the launcher passed no extra, in which case bindUserInfo returns early and leaves
     * the views blank.
     */
    private TargetUserBean targetUser;

    private final String defaultText = "";

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only btnSend is wired to this listener, in findViews. Both inputs are trimmed, so
            // whitespace-only text is sent as an empty string.
            if (v == btnSend) {
                String alias = aliasInput.getText().toString().trim();
                String verifyText = verifyInput.getText().toString().trim();
                sendFriendRequest(alias, verifyText);
            }
        }
    };

    /**
     * The extra key must match the one findViews reads. SINGLE_TOP reuses an instance already at
     * the top of the task instead of stacking a second one.
     */
    public static void launch(Context context, TargetUserBean user) {
        Intent intent = new Intent();
        intent.setClass(context, AddFriendActivity.class);
        intent.putExtra("targetUserBean", user);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addfriend;
    }

    /**
     * The verification text comes before the alias in the HttpClient call, the reverse of this
     * method's parameters. The reply arrives in this activity's onSuccess or onFailure.
     */
    protected void sendFriendRequest(String alias, String verifyText) {
        HttpClient.addFriend(targetUser.getAesId(), verifyText, alias, this);
    }

    private void bindUserInfo() {
        if (targetUser == null) {
            return;
        }
        AvaterUtils.loadAvater(AddFriendActivity.this, targetUser.getAvatar(), avatarView);
        // An empty or null alias falls back to the nickname: alias "" with nickname "Li" shows
        // "Li".
        nameView.setText(TextUtils.isEmpty(targetUser.getAlias()) ? targetUser.getNickName() : targetUser.getAlias());
        userIdView.setText("用户ID：" + targetUser.getSearchId());
    }

    private void findViews() {

        targetUser = (TargetUserBean) getIntent().getSerializableExtra("targetUserBean");

        avatarView = (HeadImageView) findViewById(R.id.addfriend_avatar);
        nameView = (TextView) findViewById(R.id.addfriend_name);
        userIdView = (TextView) findViewById(R.id.addfriend_userid);
        aliasInput = (EditText) findViewById(R.id.input_alias);
        verifyInput = (EditText) findViewById(R.id.input_verify);
        // Only btnSend gets the shared listener, which is why onClick checks just that view.
        btnSend.setOnClickListener(clickListener);

        // Runs last because it writes into the views looked up above.
        bindUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFailure(String apiName, String message, String code) {
        // Shows the server message for any API; the button stays enabled, so the user can retry.
        ToastUtil.error(AddFriendActivity.this, message).show();
    }

    @Override
    public void onSuccess(String apiName, BaseResponseData data) {
        // Only the friend-request API is handled; any other name is ignored, as is a null result.
        switch (apiName) {
            case "im/app/applyAddFriend":
                if (data.getData() != null) {
                    // A result of 2 means the two users are already friends
                    if (2 == (Double)data.getData()) {
                        // The session account is the target's bean ID as a string, and the same
                        // string is passed to insertLocalMessage below.
                        IMMessage msg = MessageBuilder.createTipMessage(String.valueOf(targetUser.getBeanId()), SessionTypeEnum.P2P);

                        CustomMessageConfig config = new CustomMessageConfig();
                        // These flags let the tip count as unread and allow a push for it.
                        config.enablePush = true;
                        config.enableUnreadCount = true;
                        msg.setContent("你与对方已添加为好友");
                        msg.setConfig(config);

                        NIMClient.getService(MsgService.class).insertLocalMessage(msg, String.valueOf(targetUser.getBeanId()));
                        // Closes the screen once the users are friends, since there is nothing
                        // left to send.
                        finish();
                    } else {
                        ToastUtil.success(AddFriendActivity.this, "添加请求已发送，等待对方同意").show();
                        // Disabling the button and replacing its label stops the same request from
                        // being sent again from this screen.
                        btnSend.setEnabled(false);
                        btnSend.setText("添加好友请求已发送，等待对方同意");
                    }
                }
                break;
        }
    }
}
