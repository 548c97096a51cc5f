/*
 * First step of changing the bound phone: on creation it asks the server for the user's current
 * phone and shows it, and the next button opens step two with that value.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import toast.ToastUtil;

public class BindPhoneStep1Activity extends BaseActivity {

    @BindView(R.id.current_phone)
    public TextView current_phone;
    /**
     * Set from the server reply in onCreate; it stays null until that reply arrives.
     */
    public String phone;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_phone_step1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpClient.getUserPhone(new HttpInterface() {
            @Override
            public void onFailure(String cmdUrl, String msg, String code) {
                ToastUtil.error(BindPhoneStep1Activity.this, msg).show();
            }

            @Override
            public void onSuccess(String cmdUrl, BaseResponseData responseData) {
                // The payload is stored and shown in its string form.
                phone = String.valueOf( responseData.getData());
                current_phone.setText(phone);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneStep1Activity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance is brought back and activities above
        // it are closed, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @OnClick(R.id.step1_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.step1_next:
                // Until the phone has loaded, or if its request failed, the button does nothing.
                if (!TextUtils.isEmpty(phone)) {
                    BindPhoneStep2Activity.start(this, phone);
                }
                break;
        }
    }
}
