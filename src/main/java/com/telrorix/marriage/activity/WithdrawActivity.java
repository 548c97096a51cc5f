/*
 * Runs a two-step withdrawal: a checked amount is sent to get a pay token, and then the password
 * typed into PayPassDialog is sent with that token to confirm. Before any request, startWithdraw
 * checks local real-name status and an installed certificate, and opens a dialog leading to the
 * right screen when either is missing. HTTP replies arrive in onSuccess/onFailure. Message-channel
 * replies arrive in onSuccess/onFail, because onResume registers this activity as the channel
 * listener. withdrawType, bankCardId, balance and the dialog fields are shared by all these
 * callbacks, and a confirmed withdrawal replaces balance with the string the server sends back.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import alert.ConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.NetEasyInterfaceManager;
import com.netease.nim.uikit.common.util.NetEasyParamUtil;
import com.netease.nim.uikit.view.pay.PayPassDialog;
import com.netease.nim.uikit.view.pay.PayPassView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import app.dialog.RechargeDialog;
import app.dialog.TipDialog;

import toast.ToastUtil;

import prefs.AppPreferences;
import util.DensityUtils;

import cert.CertificateHelper;
import verify.VerifyHelper;

/**
 * Withdrawal screen. The balance arrives as a string extra. The user picks a destination in
 * RechargeDialog, which reports type 1 or 2 through onPayConfirm, and then enters an amount. The
 * request goes over the NetEase message channel when AppPreferences.useImChannel() is true and
 * over HttpClient otherwise. Either route returns a pay token, which opens the pay-password dialog
 * that confirms the withdrawal.
 */
public class WithdrawActivity extends BaseActivity implements HttpInterface, NetEasyInterfaceManager.OnNetEasyResultCompleteListsner, RechargeDialog.PayConfirmListener {

    /**
     * View fields are filled by WithdrawActivity_ViewBinding. withdraw_count holds the typed
     * amount, which each check parses with Double.parseDouble.
     */
    @BindView(R.id.withdraw_count)
    public EditText withdraw_count;
    @BindView(R.id.amount)
    public TextView amount;
    @BindView(R.id.with_type)
    public TextView with_type;
    @BindView(R.id.withdraw)
    public TextView withdraw;
    /**
     * Wallet balance as a string, first taken from the "amount" extra. It is parsed again on every
     * check and replaced by the server's reply after each successful withdrawal.
     */
    public String balance;

    public TipDialog loadingDialog;
    public RechargeDialog cardPicker;
    public PayPassDialog payPassDialog;
    /**
     * Stays -1 until onPayConfirm sets it. Value 1 routes to the Alipay calls and 2 to the
     * bank-card calls. For any other value, startWithdraw and onPassFinish send no request.
     */
    public int withdrawType = -1;
    /**
     * Set by onPayConfirm and by onActivityResult. startWithdraw requires it to be non-empty only
     * when withdrawType is 2.
     */
    public String bankCardId;
    public VerifyHelper verifyHelper;
    public ConfirmDialog alertDialog;
    /**
     * Holds the most recent message sent over the channel and is overwritten on each send.
     */
    public IMMessage message;
    /**
     * Only the "562" branches of onFailure and onFail create this dialog. onDestroy dismisses it.
     */
    public ConfirmDialog realNameDialog;

    /**
     * Starts the screen with request code 1000 and puts the balance string under "amount". The
     * flags reuse an instance already at the top of the task instead of stacking a new one.
     */
    public static void start(Activity activity, String amount) {
        Intent i = new Intent(activity, WithdrawActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("amount", amount);
        activity.startActivityForResult(i, 1000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so the caller's onActivityResult receives
        // RESULT_OK on every exit that goes through finish.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Builds the loading dialog and the VerifyHelper listener, attaches the amount watcher, then
     * reads the balance extra and shows it.
     */
    public final void initView() {
        loadingDialog = new TipDialog(this, "请稍等");
        verifyHelper = new VerifyHelper(this);
        // The only trigger for this listener here is bindAlipay in the "560" dialogs. onSuccess
        // then checks the typed amount again and retries startWithdraw, so the user does not have
        // to press the button a second time.
        verifyHelper.setListener(new VerifyHelper.VerifyListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(String msg) {
                loadingDialog.dismiss();
                ToastUtil.error(WithdrawActivity.this, msg).show();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(balance)) {
                    String withdrawCount = withdraw_count.getText().toString();
                    if (TextUtils.isEmpty(withdrawCount)) {
                        ToastUtil.warning(WithdrawActivity.this, "请输入要提现的红豆数量").show();
                        return;
                    }
                    double withdrawValue = Double.parseDouble(withdrawCount);
                    if (0 == withdrawValue) {
                        ToastUtil.warning(WithdrawActivity.this, "请输入要提现的红豆数量").show();
                        return;
                    }
                    // Example: balance "100" and typed "150" give 100 < 150, so a toast shows the
                    // maximum and no request is sent. Equal values pass.
                    double maxValue = Double.parseDouble(balance);
                    if (maxValue < withdrawValue) {
                        ToastUtil.warning(WithdrawActivity.this, "最多可提现" + balance).show();
                        return;
                    }
                    startWithdraw(withdrawValue);
                }
            }
        });
        // The button turns on only when a destination is chosen and the amount lies in (0,
        // balance] and is also at most 3000. Example: with balance "5000", typing "3500" passes
        // the balance test but fails the 3000 limit, so the button stays disabled.
        withdraw_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (withdrawType == -1) {
                    withdraw.setBackgroundResource(R.drawable.shape_wallet_rechage_unenable);
                    withdraw.setEnabled(false);
                } else {
                    // A lone decimal point counts as no amount yet.
                    if (!TextUtils.isEmpty(s) && !".".contentEquals(s)) {
                        double amount = Double.parseDouble(s.toString());
                        // balance is parsed again on every keystroke, so an updated balance after
                        // a withdrawal takes effect at once.
                        double max = Double.parseDouble(balance);
                        if (amount <= max && amount > 0 && amount <= 3000) {
                            withdraw.setBackgroundResource(R.drawable.selector_wallet_detail_recharge);
                            withdraw.setEnabled(true);
                        } else {
                            withdraw.setBackgroundResource(R.drawable.shape_wallet_rechage_unenable);
                            withdraw.setEnabled(false);
                        }
                    } else {
                        withdraw.setBackgroundResource(R.drawable.shape_wallet_rechage_unenable);
                        withdraw.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The balance is read after the watcher is attached. Both the watcher and the click checks
        // depend on this value.
        balance = getIntent().getStringExtra("amount");
        amount.setText("钱包余额 ¥" + balance);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code used by start is handled. The "card" and "cardId" extras are
        // passed to the picker, and bankCardId is updated directly as well.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String cardName = data.getStringExtra("card");
            bankCardId = data.getStringExtra("cardId");
            // cardPicker is assigned only when withdraw_type_select is clicked, so the picker must
            // have been opened before this result arrives.
            cardPicker.setBankCard(cardName, bankCardId);
        }
    }


    @OnClick({R.id.withdraw, R.id.withdraw_all, R.id.withdraw_type_select, R.id.withdraw_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw:
                // The keyboard is closed first so that toasts and dialogs are not covered.
                DensityUtils.hideSoftInput(this);
                if (withdrawType == -1) {
                    ToastUtil.warning(this, "请选择到账账户").show();
                    return;
                }
                // When balance is empty, the click does nothing after the destination check.
                if (!TextUtils.isEmpty(balance)) {
                    double maxValue = Double.parseDouble(balance);
                    if (0 == maxValue) {
                        ToastUtil.warning(this, "没有可以转出的余额").show();
                        return;
                    }
                    String withdrawCount = withdraw_count.getText().toString();
                    if (TextUtils.isEmpty(withdrawCount)) {
                        ToastUtil.warning(this, "请输入要转出的余额").show();
                        return;
                    }
                    if (0 == Double.parseDouble(withdrawCount)) {
                        ToastUtil.warning(this, "请输入要转出的余额").show();
                        return;
                    }
                    // The 3000 limit is not tested on this path. It is applied only through the
                    // button's enabled state, which the watcher and onPayConfirm set.
                    if (Double.parseDouble(balance) < Double.parseDouble(withdrawCount)) {
                        ToastUtil.warning(this, "最多可转出" + balance).show();
                        return;
                    }
                    startWithdraw(Double.parseDouble(withdrawCount));
                }
                break;
            case R.id.withdraw_all:
                // Copying the full balance into the field fires the watcher, which then decides
                // whether the button is enabled.
                if (0 == Double.parseDouble(balance)) {
                    ToastUtil.warning(this, "没有可以转出的余额").show();
                    return;
                }
                withdraw_count.setText(balance);
                break;
            case R.id.withdraw_type_select:
                // A new picker is created on each click and replaces the field. This activity is
                // the PayConfirmListener that receives the chosen destination.
                cardPicker = new RechargeDialog(this, this);
                cardPicker.show();
                break;
            case R.id.withdraw_help:
                HtmlUrlActivity.start(this, "4");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: real-name flag, certificate, then loadingDialog, then the request
     * for the chosen destination. The loading dialog stays up until a response callback dismisses
     * it.
     */
    public final void startWithdraw(double withdrawValue) {
        if (!AppPreferences.isRealNameVerified()) {
            // The confirm button opens RealNameActivity. This dialog is not kept in a field.
            new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有实名认证, 无法转出 ")
                    .setConfirmText("去实名")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(WithdrawActivity.this);
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }
        // The confirm button opens CertificateActivity. The dialog is kept in alertDialog so that
        // onDestroy can dismiss it.
        if (!CertificateHelper.hasCertificate(this)) {
            alertDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 未安装数字证书, 无法转出 ")
                    .setConfirmText("去安装")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            CertificateActivity.start(WithdrawActivity.this);
                        }
                    });
            alertDialog.show();
            return;
        }
        loadingDialog.show();
        if (withdrawType == 1) {
            //支付宝提现
            if (AppPreferences.useImChannel()) {
                // The channel request carries only the amount. The pay token comes back in
                // onSuccess(String, int, Object).
                JSONObject content = new JSONObject();
                content.put("amount", withdrawValue);
                message = NetEasyParamUtil.generateAliWithdrawParam(this, NetEasyInterfaceManager.PAY_ACCOUNT, content);
                NetEasyInterfaceManager.getInstance().sendmsg(message);
            } else {
                // The reply is matched by its API path in onSuccess(String, BaseResponseData).
                HttpClient.alipayWithdraw(withdrawValue, this);
            }
        } else if (withdrawType == 2) {
            //银行卡转出
            if (TextUtils.isEmpty(bankCardId)) {
                loadingDialog.dismiss();
                ToastUtil.warning(this, "请先选择银行卡").show();
                return;
            }
            loadingDialog.show();
            if (AppPreferences.useImChannel()) {
                JSONObject content = new JSONObject();
                content.put("amount", withdrawValue);
                // The bank-card request adds the card id next to the amount.
                content.put("bankCardId", bankCardId);
                message = NetEasyParamUtil.generateCardWithdrawParam(this, NetEasyInterfaceManager.PAY_ACCOUNT, content);
                NetEasyInterfaceManager.getInstance().sendmsg(message);
            } else {
                HttpClient.bankCardWithdraw(withdrawValue, bankCardId, this);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The channel manager is a shared singleton, so this listener is registered again on every
        // resume. This makes results sent after returning from another screen come to this
        // activity.
        NetEasyInterfaceManager.getInstance().setOnNetEasyResultCompleteListsner(this);
        if (AppPreferences.useImChannel()) {
            JSONObject content = new JSONObject();
            content.put("id", "");
            // Asks for the default card using an empty id. The HTTP path below passes the same
            // empty id.
            message = NetEasyParamUtil.generateDefaultCardParam(this, NetEasyInterfaceManager.PAY_ACCOUNT, content);
            NetEasyInterfaceManager.getInstance().sendmsg(message);
        } else {
            HttpClient.getBankCardInfo("", this);
        }
    }


    @Override
    public void onDestroy() {
        // Each stored dialog that exists is dismissed, so no dialog window stays attached after
        // the activity is destroyed.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (payPassDialog != null) {
            payPassDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (realNameDialog != null) {
            realNameDialog.dismiss();
        }
        if (cardPicker != null) {
            cardPicker.dismiss();
        }
    }

    @Override
    public void onSuccess(String api, BaseResponseData response) {
        // Both withdrawal request paths return the pay token as a string in getData(), and that
        // token opens the password dialog.
        switch (api) {
            case "pay/app/alipay/alipayWithdraw":
                loadingDialog.dismiss();
                showPayPassDialog((String) response.getData());
                break;
            case "pay/app/xsPay/exchangeBankCardApply":
                loadingDialog.dismiss();
                showPayPassDialog((String) response.getData());
                break;
        }
    }

    @Override
    public void onFailure(String api, String error, String code) {
        loadingDialog.dismiss();
        // The server's code string selects the follow-up. "556" offers PayPasswordActivity, "560"
        // offers bindAlipay, and "562" offers RealNameActivity. Any other code shows the error
        // text as a toast.
        if ("556".equals(code)) {
            alertDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 未设置支付密码, 无法转出 ")
                    .setConfirmText("去设置")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            PayPasswordActivity.start(WithdrawActivity.this);
                        }
                    });
            alertDialog.show();
        } else if ("560".equals(code)) {
            alertDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 未绑定支付宝, 无法转出 ")
                    .setConfirmText("去绑定")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            // The loading dialog stays up while bindAlipay runs. The
                            // VerifyListener's onFailed or onSuccess dismisses it.
                            loadingDialog.show();
                            verifyHelper.bindAlipay();
                        }
                    });
            alertDialog.show();
        } else if ("562".equals(code)) {
            realNameDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有实名认证, 无法转出 ")
                    .setConfirmText("去实名")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(WithdrawActivity.this);
                            dialog.dismiss();
                        }
                    });
            realNameDialog.show();
        } else {
            ToastUtil.error(this, error).show();
        }
    }

    @Override
    public void onSuccess(String api, int code, Object reply) {
        loadingDialog.dismiss();
        if (code == 8) {
            showPayPassDialog((String) reply);
        } else if (code == 9) {
            // This expects payPassDialog to have been created by an earlier token reply.
            payPassDialog.dismiss();
            ToastUtil.success(WithdrawActivity.this, "提现成功").show();
            withdraw_count.setText("");
            // The field is cleared before balance is replaced, so the watcher runs on empty text
            // and disables the button.
            balance = (String) reply;
            amount.setText("钱包余额 ¥" + balance);
        } else if (code == 11) {
            showPayPassDialog((String) reply);
        } else if (code == 12) {
            payPassDialog.dismiss();
            ToastUtil.success(WithdrawActivity.this, "提现成功").show();
            withdraw_count.setText("");
            balance = (String) reply;
            amount.setText("钱包余额 ¥" + balance);
        }
    }

    @Override
    public void onFail(String api, int code, String error, String desc) {
        loadingDialog.dismiss();
        if ("556".equals(error)) {
            alertDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 未设置支付密码, 无法转出 ")
                    .setConfirmText("去设置")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            PayPasswordActivity.start(WithdrawActivity.this);
                        }
                    });
            alertDialog.show();
        } else if ("560".equals(error)) {
            alertDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 未绑定支付宝, 无法转出 ")
                    .setConfirmText("去绑定")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            loadingDialog.show();
                            verifyHelper.bindAlipay();
                        }
                    });
            alertDialog.show();
        } else if ("562".equals(error)) {
            realNameDialog = new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有实名认证, 无法转出 ")
                    .setConfirmText("去实名")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(WithdrawActivity.this);
                            dialog.dismiss();
                        }
                    });
            realNameDialog.show();
        } else if ("557".equals(error)) {
            // "557" clears the typed digits but keeps the password dialog open, so the user can
            // enter the password again.
            payPassDialog.getPayViewPass().cleanAllTv();
            ToastUtil.error(this, desc).show();
        } else if ("-1".equals(error)) {
            // "-1" clears and closes the password dialog if one exists, and shows no toast.
            if (payPassDialog != null) {
                payPassDialog.getPayViewPass().cleanAllTv();
                payPassDialog.dismiss();
            }
        } else if (14 != code) {
            ToastUtil.error(this, desc).show();
        }
    }

    /**
     * A new dialog is built on every call and replaces the field. The token is captured by the
     * listener below, so the confirmation always uses the token that opened this dialog.
     */
    public final void showPayPassDialog(String token) {
        payPassDialog = new PayPassDialog(this);
        // The window fills the screen width, wraps its height and sits at the bottom with the
        // given animation style.
        payPassDialog.setAlertDialog()
                .setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f)
                .setGravity(R.style.AlertDialogWindowAnim, Gravity.BOTTOM);
        payPassDialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {

            @Override
            public void onPassFinish(String pwd) {
                // The loading dialog is dismissed by whichever reply arrives for the confirmation.
                loadingDialog.show();
                // withdrawType is read when the password is finished, not when the token was
                // requested.
                if (withdrawType == 1) {
                    if (AppPreferences.useImChannel()) {
                        JSONObject content = new JSONObject();
                        content.put("payPwd", pwd);
                        content.put("payToken", token);
                        message = NetEasyParamUtil.generateAliWithdrawConfirmParam(WithdrawActivity.this, NetEasyInterfaceManager.PAY_ACCOUNT, content);
                        NetEasyInterfaceManager.getInstance().sendmsg(message);
                    } else {
                        // realWithdraw takes the password first, while bankCardWithdrawConfirm
                        // below takes the token first.
                        HttpClient.realWithdraw(pwd, token, new HttpInterface() {
                            @Override
                            public void onSuccess(String api, BaseResponseData response) {
                                loadingDialog.dismiss();
                                payPassDialog.dismiss();
                                ToastUtil.success(WithdrawActivity.this, "提现成功").show();
                                withdraw_count.setText("");
                                // The reply data becomes the new balance, and the field is cleared
                                // just before so the watcher disables the button.
                                balance = (String) response.getData();
                                amount.setText("钱包余额 ¥" + response.getData());
                            }

                            @Override
                            public void onFailure(String api, String error, String code) {
                                loadingDialog.dismiss();
                                // On "557" the digits are cleared and the dialog stays open for
                                // another try. Both branches show the server's error text.
                                if ("557".equals(code)) {
                                    payPassDialog.getPayViewPass().cleanAllTv();
                                    ToastUtil.error(WithdrawActivity.this, error).show();
                                } else {
                                    ToastUtil.error(WithdrawActivity.this, error).show();
                                }
                            }
                        });
                    }
                } else if (withdrawType == 2) {
                    if (AppPreferences.useImChannel()) {
                        JSONObject content = new JSONObject();
                        content.put("payPwd", pwd);
                        content.put("payToken", token);
                        message = NetEasyParamUtil.generateCardWithdrawConfirmParam(WithdrawActivity.this, NetEasyInterfaceManager.PAY_ACCOUNT, content);
                        // Replies on the channel come back through the listener registered in
                        // onResume.
                        NetEasyInterfaceManager.getInstance().sendmsg(message);
                    } else {
                        HttpClient.bankCardWithdrawConfirm(token, pwd, new HttpInterface() {
                            @Override
                            public void onSuccess(String api, BaseResponseData response) {
                                loadingDialog.dismiss();
                                payPassDialog.dismiss();
                                ToastUtil.success(WithdrawActivity.this, "提现成功").show();
                                withdraw_count.setText("");
                                balance = (String) response.getData();
                                amount.setText("钱包余额 ¥" + response.getData());
                            }

                            @Override
                            public void onFailure(String api, String error, String code) {
                                loadingDialog.dismiss();
                                if ("557".equals(code)) {
                                    payPassDialog.getPayViewPass().cleanAllTv();
                                    ToastUtil.error(WithdrawActivity.this, error).show();
                                } else {
                                    ToastUtil.error(WithdrawActivity.this, error).show();
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void onPayClose() {
                // Closing the dialog sends nothing, and the token held by this listener is
                // discarded with the dialog.
                payPassDialog.dismiss();
            }

        });
    }

    /**
     * Callback from RechargeDialog. For type 1, cardId is still stored in bankCardId, but
     * startWithdraw reads that field only for type 2. Because picking a destination does not fire
     * the text watcher, the button rule from the watcher is applied again here.
     */
    @Override
    public void onPayConfirm(int type, String cardId, String cardName) {
        withdrawType = type;
        bankCardId = cardId;
        // For any type other than 1 or 2, the label keeps its previous text.
        if (type == 1) {
            with_type.setText("支付宝");
        } else if (type == 2) {
            with_type.setText(cardName);
        }
        // Example: balance "100", typed "50", choosing type 2. Since 50 ≤ 100, 50 > 0 and 50 ≤
        // 3000, the button is enabled.
        String withdrawCount = withdraw_count.getText().toString();
        if (!TextUtils.isEmpty(withdrawCount) && !".".equals(withdrawCount)) {
            double amount = Double.parseDouble(withdrawCount);
            double max = Double.parseDouble(balance);
            if (amount <= max && amount > 0 && amount <= 3000) {
                withdraw.setBackgroundResource(R.drawable.selector_wallet_detail_recharge);
                withdraw.setEnabled(true);
            } else {
                withdraw.setBackgroundResource(R.drawable.shape_wallet_rechage_unenable);
                withdraw.setEnabled(false);
            }
        } else {
            withdraw.setBackgroundResource(R.drawable.shape_wallet_rechage_unenable);
            withdraw.setEnabled(false);
        }
    }
}
