/*
 * Builds the two inputs and the login button in code inside the shared activity_form layout. A
 * successful login writes the session values to AppPreferences and gives the IM account to
 * NimUIKit before MainActivity launches, so the main screen starts with them in place. A failure
 * only shows a toast and leaves the form as it was.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import prefs.AppPreferences;
import toast.ToastUtil;

/**
 * Password login: phone number and password to HttpClient.pwdLogin; on success the user id, token,
 * IM token and IM account are stored and the main screen opens.
 */
public class PwdLoginActivity extends BaseActivity implements HttpInterface {

    public EditText phone;
    public EditText password;

    public static void start(Context context) {
        Intent intent = new Intent(context, PwdLoginActivity.class);
        // NEW_TASK lets a non-activity context start this screen. CLEAR_TOP with SINGLE_TOP reuses
        // a running instance and drops the screens above it instead of stacking a second login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_form;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = findViewById(R.id.form);
        ((TextView) findViewById(R.id.form_title)).setText("密码登录");
        phone = new EditText(this);
        phone.setHint("手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        form.addView(phone);
        password = new EditText(this);
        password.setHint("密码");
        // The password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(password);
        Button login = new Button(this);
        login.setText("登录");
        // The phone number is trimmed, but the password is sent exactly as typed.
        login.setOnClickListener(v -> HttpClient.pwdLogin(phone.getText().toString().trim(), password.getText().toString(), null, this));
        form.addView(login);
    }

    @Override
    public void onSuccess(String api, BaseResponseData responseData) {
        // The payload is serialized again and parsed as an object; its keys userId, token, imToken
        // and accid feed the stores below.
        JSONObject data = JSON.parseObject(JSON.toJSONString(responseData.getData()));
        AppPreferences.setUserId(data.getString("userId"));
        AppPreferences.setToken(data.getString("token"));
        AppPreferences.setImToken(data.getString("imToken"));
        AppPreferences.setAccount(data.getString("accid"));
        // accid is both saved and set on the UI kit, so the IM layer has the current account
        // without reading preferences.
        NimUIKit.setAccount(data.getString("accid"));
        // Calling finish after the launch removes the login screen from the back stack.
        MainActivity.launch(this);
        finish();
    }

    @Override
    public void onFailure(String api, String errMsg, String code) {
        ToastUtil.error(this, errMsg).show();
    }
}
