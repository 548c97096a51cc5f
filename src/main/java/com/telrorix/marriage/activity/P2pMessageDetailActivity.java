/*
 * All display data comes from the intent extras that start puts in; nothing is fetched here. The
 * account id serves two routes: parsed as a number for the profile screen, and passed as text with
 * SessionTypeEnum.P2P to the message search.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.utils.AvaterUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrorix.marriage.R;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

/**
 * The detail of a one-to-one chat: the other user (tap for the profile) and the search of the
 * chat's history.
 */
public class P2pMessageDetailActivity extends BaseActivity {

    public static void start(Context context, String accountId, String nickname, String pic) {
        Intent intent = new Intent(context, P2pMessageDetailActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("pic", pic);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_p2p_message_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured by both click handlers below. An id that is not a decimal number
        // makes the profile tap throw NumberFormatException from Long.parseLong.
        String accountId = getIntent().getStringExtra("accountId");
        AvaterUtils.loadAvater(this, getIntent().getStringExtra("pic"), (ImageView) findViewById(R.id.detail_avatar));
        ((TextView) findViewById(R.id.detail_name)).setText(getIntent().getStringExtra("nickname"));
        // The NIM account of a user is their beanId.
        findViewById(R.id.detail_user).setOnClickListener(v -> UserProfileActivity.start(this, Long.parseLong(accountId), null));
        // The search is limited to this one P2P session by the same account id.
        findViewById(R.id.detail_search).setOnClickListener(v -> SearchMessageActivity.start(this, accountId, SessionTypeEnum.P2P));
    }
}
