/*
 * Shows an SMS-code entry dialog for a bank-card recharge that began with an earlier request, and
 * confirms the code over either the IM message channel or HTTP, depending on
 * AppPreferences.useImChannel(). The constructor starts a 60-second countdown on the resend button
 * at once, because the phone hint already says a code was sent. Replies arrive through two
 * callback sets: HttpInterface's onSuccess/onFailure, keyed by endpoint path, and the NetEasy
 * listener, keyed by integer code. On both paths a resend reply replaces the shared token. On both
 * paths a confirm reply notifies the OnSuccessListener, shows a toast and closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import toast.ToastUtil;
import prefs.AppPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.NetEasyInterfaceManager;
import com.netease.nim.uikit.common.util.NetEasyParamUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.SweetBuyActivity;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

public class BankCardRechargeDialog extends Dialog implements View.OnClickListener, HttpInterface, NetEasyInterfaceManager.OnNetEasyResultCompleteListsner {

    public Context context;

    public String phone;

    public TextView resendButton;

    public EditText codeInput;

    public TipDialog loadingDialog;

    public TextView phoneHint;

    public String token;

    public double amount;

    public String cardId;

    public CountDownTimer countDownTimer;

    public IMMessage imMessage;

    public OnSuccessListener listener;

    /**
     * Behaves like the five-argument constructor and also stores a listener that is told about a
     * confirmed recharge. Without the listener, a confirmation only shows a toast and closes the
     * dialog.
     */
    public BankCardRechargeDialog(Context context, String token, String phoneNumber, double amount, String bankCardId, OnSuccessListener listener) {
        this(context, token, phoneNumber, amount, bankCardId);
        this.listener = listener;
    }

    public BankCardRechargeDialog(Context context, String token, String phoneNumber, double amount, String bankCardId) {
        super(context);

        this.context = context;

        this.token = token;

        this.phone = phoneNumber;

        this.amount = amount;

        this.cardId = bankCardId;

        this.setContentView(R.layout.dialog_bank_card_recharge);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

        findViewById(R.id.close).setOnClickListener(this);

        findViewById(R.id.confirm).setOnClickListener(this);

        resendButton = findViewById(R.id.resend);

        resendButton.setOnClickListener(this);

        codeInput = findViewById(R.id.sms_code);

        phoneHint = findViewById(R.id.phone);

        // Counts down 60 seconds in 1-second ticks and shows the whole seconds left, so 42500 ms
        // remaining shows "42s". onFinish writes the exact label that the resend branch of onClick
        // compares against, so the two strings must stay identical.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                resendButton.setText("重新发送");
            }
        };

        countDownTimer.start();

        loadingDialog = new TipDialog(context, "请稍等");

        phoneHint.setText("验证码已发送至手机 " + phoneNumber);

        // The back key and outside taps cannot close the dialog. Only the close button or a
        // confirmed recharge dismisses it, and dismissing also stops the timer.
        setCancelable(false);

        setCanceledOnTouchOutside(false);

        // Makes this dialog the singleton's result listener, so IM-channel replies reach
        // onSuccess(String, int, Object) and onFail.
        NetEasyInterfaceManager.getInstance().setOnNetEasyResultCompleteListsner(this);
    }

    @Override
    public void dismiss() {
        // Also hides any pending loading dialog and cancels the countdown, so its ticks stop
        // writing to the resend button after the dialog is gone.
        super.dismiss();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.confirm:
                String code = codeInput.getText().toString();
                // An empty code only shows a warning; nothing is sent and the loading dialog stays
                // hidden.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.warning(context, "请输入短信验证码").show();
                } else {
                    loadingDialog.show();
                    // Both channels send the typed code with the current token, which a resend may
                    // have replaced.
                    if (AppPreferences.useImChannel()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code);
                        jsonObject.put("token", token);
                        imMessage = NetEasyParamUtil.generateCardRechargeConfirmParam(context, NetEasyInterfaceManager.PAY_ACCOUNT, jsonObject);
                        NetEasyInterfaceManager.getInstance().sendmsg(imMessage);
                    } else {
                        HttpClient.rechargeBankCardConfirm(code, token, this);
                    }
                }
                break;
            case R.id.resend:
                // Resend works only once the countdown has finished and the label equals the
                // onFinish text. Taps during the countdown are ignored without feedback.
                if ("重新发送".equals(resendButton.getText().toString())) {
                    loadingDialog.show();
                    if (AppPreferences.useImChannel()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("amount", amount);
                        jsonObject.put("cardId", cardId);
                        imMessage = NetEasyParamUtil.generateCardRechargeParam(context, NetEasyInterfaceManager.PAY_ACCOUNT, jsonObject);
                        NetEasyInterfaceManager.getInstance().sendmsg(imMessage);
                    } else {
                        // The first argument is 2 when the host context is SweetBuyActivity and 1
                        // otherwise. The same check picks the success toast text on confirmation.
                        HttpClient.rechargeBankCard(context instanceof SweetBuyActivity ? 2 : 1, amount, cardId, this);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(String method, BaseResponseData data) {
        switch (method) {
            // Resend reply: cancel followed by start resets the countdown to a full 60 s. The new
            // token replaces the old one, so the next confirm sends it.
            case "pay/app/xsPay/beanRegister":
                loadingDialog.dismiss();
                ToastUtil.success(context, "验证码已发送").show();
                countDownTimer.cancel();
                countDownTimer.start();
                // Serialises and reparses the payload so "token" can be read whatever object type
                // getData returns.
                token = JSON.parseObject(JSON.toJSONString(data.getData())).getString("token");
                break;
            // Confirm reply: the listener runs before the dialog is dismissed.
            case "pay/app/xsPay/beanRegisterConfirm":
                loadingDialog.dismiss();
                if (listener != null) {
                    listener.onSuccess();
                }
                ToastUtil.success(context, context instanceof SweetBuyActivity ? "购买成功" : "充值成功").show();
                dismiss();
                break;
        }
    }

    @Override
    public void onFailure(String method, String msg, String errorCode) {
        // Any HTTP failure, from either request, hides the loading dialog and shows the server
        // message. The dialog stays open for another try.
        loadingDialog.dismiss();
        ToastUtil.error(context, msg).show();
    }

    @Override
    public void onFail(String api, int code, String error, String desc) {
        loadingDialog.dismiss();
        ToastUtil.error(context, desc).show();
    }

    @Override
    public void onSuccess(String api, int code, Object data) {
        // 7: recharge confirmed, 6: verification code sent
        if (code == 7) {
            loadingDialog.dismiss();
            if (listener != null) {
                listener.onSuccess();
            }
            ToastUtil.success(context, context instanceof SweetBuyActivity ? "购买成功" : "充值成功").show();
            dismiss();
        } else if (code == 6) {
            loadingDialog.dismiss();
            ToastUtil.success(context, "验证码已发送").show();
            countDownTimer.cancel();
            countDownTimer.start();
            // Unlike the HTTP path, the payload here is cast directly to JSONObject.
            token = ((JSONObject) data).getString("token");
        }
    }

    /**
     * Called once per confirmed recharge, whichever channel delivered the reply.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }

}
