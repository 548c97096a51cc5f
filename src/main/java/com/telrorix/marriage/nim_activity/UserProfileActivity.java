/*
 * onCreate reads the beanId and aesId extras, wires three buttons and requests the user detail.
 * Both network results come back through onSuccess or onFailure and are told apart by the api
 * string. The fetched TargetUserBean is kept in user and gates the add-friend button until it
 * arrives, while chat and greeting use the intent's beanId. The start variants all forward to
 * start and drop their extra argument.
 */
package com.telrorix.marriage.nim_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.AddFriendActivity;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.TargetUserBean;

import toast.ToastUtil;

/**
 * A user's profile (im/app/getUserDetail), with adding as a friend, a chat and a greeting. The
 * user is looked up by aesId, or by beanId where the caller has no aesId.
 */
public class UserProfileActivity extends BaseActivity implements HttpInterface {

    /**
     * Read from the intent and 0 when the extra is missing; used as the chat account and as the
     * greeting target.
     */
    private long beanId;
    /**
     * Null until getUserDetail succeeds.
     */
    private TargetUserBean user;
    private EditText greetInput;

    public static void start(Context context, long beanId, String aesId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("beanId", beanId);
        intent.putExtra("aesId", aesId);
        context.startActivity(intent);
    }

    /** From a team chat: the team the user was seen in changes nothing on this screen. */
    public static void startWithSession(Context context, long beanId, String aesId, String sessionId) {
        start(context, beanId, aesId);
    }

    /**
     * Like the other variants, it ignores its extra argument.
     */
    public static void startWithSource(Context context, long beanId, String aesId, String source) {
        start(context, beanId, aesId);
    }

    public static void startFromTeam(Context context, long beanId, String aesId, String teamId) {
        start(context, beanId, aesId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beanId = getIntent().getLongExtra("beanId", 0);
        String aesId = getIntent().getStringExtra("aesId");
        greetInput = findViewById(R.id.profile_greet_input);
        findViewById(R.id.profile_add_friend).setOnClickListener(v -> {
            // A tap before the detail arrives does nothing.
            if (user != null) AddFriendActivity.launch(this, user);
        });
        // The P2P account is beanId in decimal: 42 becomes "42".
        findViewById(R.id.profile_chat).setOnClickListener(v -> NimUIKit.startP2PSession(this, String.valueOf(beanId)));
        findViewById(R.id.profile_greet).setOnClickListener(v ->
                HttpClient.createGreeting(beanId, greetInput.getText().toString().trim(), this));
        // Queries by aesId when it is non-empty, otherwise by beanId as a string: with aesId null
        // and beanId 42, it queries "42".
        HttpClient.getUserDetail(TextUtils.isEmpty(aesId) ? String.valueOf(beanId) : aesId, this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        if ("im/app/getUserDetail".equals(api)) {
            // Serializes data.getData() back to JSON and parses it into TargetUserBean, turning
            // the response's generic structure into the bean.
            user = JSON.parseObject(JSON.toJSONString(data.getData()), TargetUserBean.class);
            AvaterUtils.loadAvater(this, user.getAvatar(), (ImageView) findViewById(R.id.profile_avatar));
            ((TextView) findViewById(R.id.profile_name)).setText(TextUtils.isEmpty(user.getAlias()) ? user.getNickName() : user.getAlias());
            ((TextView) findViewById(R.id.profile_userid)).setText("用户ID：" + user.getSearchId());
        } else {
            // Any api other than getUserDetail is taken as the greeting's success, so the input is
            // cleared and a toast is shown.
            greetInput.setText("");
            ToastUtil.success(this, "招呼已发送").show();
        }
    }

    @Override
    public void onFailure(String api, String message, String code) {
        // Both requests report failure the same way, and user keeps its previous value, so a
        // failed detail load leaves add-friend inactive.
        ToastUtil.error(this, message).show();
    }
}
