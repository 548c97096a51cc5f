/*
 * Every reply comes back into one onSuccess, told apart by api path. Get code sends an SMS and
 * shows a toast. Confirm checks the typed code with verifySmsCode. That reply's data, turned into
 * a string token, goes with the new password to update_paypwd_confirm. The last reply falls to the
 * default branch, which shows a toast and closes the screen.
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
 * Changes the pay password: an SMS code to the account's phone is checked (verifySmsCode), and the
 * pay token it yields confirms the new password (update_paypwd_confirm).
 */
public class ChangePasswordActivity extends BaseActivity implements HttpInterface {

    /**
     * Kept as a field because it is read in onSuccess after the verify reply arrives, not at click
     * time.
     */
    private EditText pwd;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A local, since only the confirm lambda reads it.
        EditText code = findViewById(R.id.code);
        pwd = findViewById(R.id.pay_pwd);
        findViewById(R.id.get_code).setOnClickListener(v -> HttpClient.send_code_without_phone(this));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> HttpClient.verifySmsCode(code.getText().toString(), this));
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        switch (api) {
            case "pay/app/account/sendCodeNotPhone":
                ToastUtil.success(this, "验证码已发送").show();
                break;
            case "pay/app/account/verifyUpdatePayPwdByCode":
                // String.valueOf gives "null" if data is null. The password is read when the reply
                // arrives, so edits made while waiting are included.
                HttpClient.update_paypwd_confirm(String.valueOf(data.getData()), pwd.getText().toString(), this);
                break;
            // Only update_paypwd_confirm's reply reaches here.
            default:
                ToastUtil.success(this, "支付密码修改成功").show();
                finish();
        }
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }
}
