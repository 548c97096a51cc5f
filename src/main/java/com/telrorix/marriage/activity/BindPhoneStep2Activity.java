/*
 * Second step of the phone change: the user passes an image captcha to get a text-message code,
 * then submits that code. Every server reply reaches this activity's onFailure or onSuccess, which
 * tell replies apart by cmdUrl. get_code asks for a captcha, and the "appCode" reply carries the
 * image and uuid that ImageCodeDialog shows. Confirming the captcha sends the code request and
 * starts a 60-second countdown, and step2_next submits the typed code and opens step three with
 * the returned data. onDestroy cancels the countdown and dismisses the captcha dialog.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import app.dialog.ImageCodeDialog;

import toast.ToastUtil;

public class BindPhoneStep2Activity extends BaseActivity implements HttpInterface, ImageCodeDialog.OnCodeConfirmListener {

    @BindView(R.id.current_phone)
    public TextView current_phone;
    @BindView(R.id.get_code)
    public TextView get_code;
    @BindView(R.id.code)
    public EditText code;


    public CountDownTimer countDownTimer;


    //验证码
    public ImageCodeDialog captchaHelper;
    /**
     * Captcha id from the latest "appCode" reply, handed to the dialog together with the image.
     */
    public String uuid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_phone_step2;
    }


    public static void start(Context context, String currentPhone) {
        Intent intent = new Intent(context, BindPhoneStep2Activity.class);
        intent.putExtra("currentPhone", currentPhone);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public final void initView() {
        String phone = getIntent().getStringExtra("currentPhone");
        current_phone.setText(phone + "，请在三分钟内输入");
        // This activity is the dialog's listener, so a typed captcha comes back through onConfirm.
        captchaHelper = new ImageCodeDialog(this);
        captchaHelper.setListener(this);
    }

    @Override
    public void onConfirm(String code, String uuid) {
        // Sends the typed captcha text with its uuid; the reply comes back through onSuccess or
        // onFailure.
        HttpClient.sendCodeWithoutPhone(code, uuid, this);
    }


    @OnClick({R.id.step2_next, R.id.get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.step2_next:
                // Empty input is rejected with a warning, and nothing is sent.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtil.warning(this, "请输入验证码").show();
                } else {
                    HttpClient.retrieveChangePhone(code.getText().toString(), this);

                }
                break;
            case R.id.get_code:
                HttpClient.getVerifyCode(this);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onFailure(String cmdUrl, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }

    @Override
    public void onSuccess(String cmdUrl, BaseResponseData responseData) {
        // Replies are told apart by cmdUrl; any other value is ignored.
        switch (cmdUrl) {
            case "appCode":
                // The data is re-serialized and parsed as a JSON object to read its img and uuid
                // fields.
                JSONObject dataObj = JSON.parseObject(JSON.toJSONString(responseData.getData()));
                String encodeStr = dataObj.getString("img");
                uuid = dataObj.getString("uuid");
                captchaHelper.showCaptcha(encodeStr, uuid);
                break;
            case "im/app/sms/sendCodeToken":
                // 60-second countdown ticking every 1000 ms. The label shows the remaining whole
                // seconds, counting down from 60 by integer division. A running countdown is
                // replaced.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        get_code.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        // After the last tick, the label offers a new request.
                        get_code.setText("重新获取");
                    }

                };
                countDownTimer.start();
                break;
            case "im/app/set/retrieveChangePhone":

                // The reply data is passed to step three in its string form.
                BindPhoneStep3Activity.start(this, String.valueOf( responseData.getData()));
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep writing to get_code after the activity
        // is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        if (captchaHelper != null) {
            captchaHelper.dismiss();
        }
    }
}
