/*
 * Step 3 sends three kinds of calls, and their replies all come back to one onSuccess, told apart
 * by api path. Tapping get code fetches an image captcha (appCode). Confirming the captcha sends
 * an SMS to the new phone typed in (sendCode). Confirm posts the phone, the code and the token
 * passed to start(). Every other successful reply is treated as the phone change and closes the
 * screen.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import app.dialog.ImageCodeDialog;
import toast.ToastUtil;

/**
 * Last step of changing the phone: the new number gets an SMS code (after an image captcha, as in
 * step 2), and the code with step 2's token changes the phone (changePhone).
 */
public class BindPhoneStep3Activity extends BaseActivity implements HttpInterface, ImageCodeDialog.OnCodeConfirmListener {

    private EditText phone;
    private EditText code;
    /**
     * Created once in onCreate and reused for every code request; dismissed in onDestroy.
     */
    private ImageCodeDialog captcha;

    public static void start(Context context, String token) {
        context.startActivity(new Intent(context, BindPhoneStep3Activity.class).putExtra("token", token));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_phone_step3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = findViewById(R.id.new_phone);
        code = findViewById(R.id.code);
        captcha = new ImageCodeDialog(this);
        captcha.setListener(this);
        // This only fetches the captcha image; the SMS goes out later, from onConfirm.
        findViewById(R.id.get_code).setOnClickListener(v -> HttpClient.getVerifyCode(this));
        // The token is read from the intent at click time, and is null if the activity was opened
        // without start().
        findViewById(R.id.btn_confirm).setOnClickListener(v -> HttpClient.changePhone(phone.getText().toString(),
                code.getText().toString(), getIntent().getStringExtra("token"), this));
    }

    @Override
    public void onConfirm(String imageCode, String uuid) {
        // Reads the phone field now, so the SMS goes to whatever number is typed when the captcha
        // is confirmed. The uuid is the one that came with the captcha image.
        HttpClient.sendCode(false, imageCode, phone.getText().toString(), uuid, this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        switch (api) {
            case "appCode":
                JSONObject image = JSON.parseObject(JSON.toJSONString(data.getData()));
                // The img and uuid are handed to the dialog together, because the uuid has to come
                // back with the typed answer in onConfirm.
                captcha.showCaptcha(image.getString("img"), image.getString("uuid"));
                break;
            case "im/app/sms/sendCode":
                ToastUtil.success(this, "验证码已发送").show();
                break;
            // Any other api, i.e. changePhone's reply, counts as a successful change and closes
            // the screen.
            default:
                ToastUtil.success(this, "手机号更换成功").show();
                finish();
        }
    }

    @Override
    public void onFailure(String api, String msg, String errorCode) {
        ToastUtil.error(this, msg).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the captcha dialog so its window does not outlive the activity.
        captcha.dismiss();
    }
}
