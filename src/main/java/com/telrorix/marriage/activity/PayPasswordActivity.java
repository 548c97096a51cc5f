/*
 * One field and one button: the typed password is sent, the screen closes only after the server
 * accepts it, and a rejection keeps it open with the server's message.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import toast.ToastUtil;

/**
 * Sets the pay password (setPayPwd) that every wallet debit asks for.
 */
public class PayPasswordActivity extends BaseActivity implements HttpInterface {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayPasswordActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText pwd = findViewById(R.id.pay_pwd);
        // The text is read when tapped and sent as typed, spaces included.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> HttpClient.setPayPwd(pwd.getText().toString(), this));
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        ToastUtil.success(this, "支付密码设置成功").show();
        finish();
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }
}
