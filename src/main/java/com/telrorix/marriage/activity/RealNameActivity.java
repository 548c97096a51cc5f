/*
 * The two buttons map to the two server steps, and onSuccess tells their answers apart by api
 * path. Both calls read the ID number from the same field, so editing it between the steps sends
 * the new value to verification.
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

import prefs.AppPreferences;
import toast.ToastUtil;

/**
 * Real-name verification: name and ID number go to accountCertification, which sends an SMS code;
 * the code and the ID number then go to verification. Only the server's yes marks the user verified.
 */
public class RealNameActivity extends BaseActivity implements HttpInterface {

    private EditText name;
    private EditText idCard;
    private EditText code;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RealNameActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = findViewById(R.id.real_name_input);
        idCard = findViewById(R.id.id_card_input);
        code = findViewById(R.id.code);
        findViewById(R.id.get_code).setOnClickListener(v ->
                HttpClient.accountCertification(name.getText().toString(), idCard.getText().toString(), this));
        // The name is not sent at this step; only the ID number and the typed code are.
        findViewById(R.id.btn_confirm).setOnClickListener(v ->
                HttpClient.verification(idCard.getText().toString(), code.getText().toString(), this));
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        // The code request keeps the screen open so the code can be typed.
        if ("pay/app/account/accountCertification".equals(api)) {
            ToastUtil.success(this, "验证码已发送").show();
        } else {
            // Any success other than the code request is treated as the verification, and the flag
            // is stored in AppPreferences before the screen closes.
            AppPreferences.setRealNameVerified(true);
            ToastUtil.success(this, "实名认证成功").show();
            finish();
        }
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }
}
