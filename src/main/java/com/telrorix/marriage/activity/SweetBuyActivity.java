/*
 * Lets the user buy red beans with an amount picked from a fixed list or typed in, or by moving
 * the whole wallet balance across. initView fills the amount list, sets 1000 as the starting
 * amount and fetches both balances. onValueSelected and onTextChanged then keep selectedAmount
 * current, and the pay button hands it, with the wallet balance, to RechargeDialog. The wallet
 * path checks real-name status and an installed certificate, asks for a pay password, calls
 * moneyTransform and re-reads the balances on success. When an IM-channel reply carries an order
 * and a QR code, the order id is kept and Alipay is opened; onResume then queries that order's
 * status and clears the id once a status arrives.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alert.ConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.NetEasyInterfaceManager;
import com.netease.nim.uikit.common.util.NetEasyParamUtil;
import com.netease.nim.uikit.view.pay.PayPassDialog;
import com.netease.nim.uikit.view.pay.PayPassView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.adapter.SweetBuyAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.SweetBuyBean;

import app.dialog.RechargeDialog;
import app.dialog.TipDialog;

import toast.ToastUtil;

import prefs.AppPreferences;

import cert.CertificateHelper;

import java.util.ArrayList;

/**
 * Acts as its own callback for HTTP replies, IM-channel replies, list selection, text changes and
 * recharge success, so the fields below are written from all of these paths.
 */
public class SweetBuyActivity extends BaseActivity implements HttpInterface, NetEasyInterfaceManager.OnNetEasyResultCompleteListsner, SweetBuyAdapter.OnValueSelectedListener, TextWatcher, RechargeDialog.SuccessListener {
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.sweet_buy_intro)
    public TextView sweet_buy_intro;
    @BindView(R.id.red_bean_count)
    public TextView red_bean_count;
    @BindView(R.id.balance)
    public TextView balance;
    @BindView(R.id.pay)
    public TextView pay;
    @BindView(R.id.buy_count)
    public EditText buy_count;
    @BindView(R.id.money2_redbean)
    public TextView money2Redbean;
    public RechargeDialog payManager;
    /**
     * Amount the pay button charges: the list pick, a positive typed value, or the whole wallet
     * balance after the transfer button.
     */
    public double selectedAmount;
    /**
     * Last amount chosen from the list or the wallet; onTextChanged falls back to it when the
     * typed value is empty or not positive.
     */
    public double defaultAmount;
    public TipDialog loadingDialog;
    public IMMessage pendingMessage;
    public ConfirmDialog confirmDialog;
    /**
     * Wallet and red-bean balances as last read from the server; they are 0 until the first reply
     * arrives.
     */
    public double walletBalance;
    public double redBeanBalance;
    public PayPassDialog payPassDialog;
    /**
     * Id of the order awaiting an Alipay result. It is set just before Alipay opens and cleared
     * when a status reply arrives, and while it is set each onResume queries the status.
     */
    public String orderId;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SweetBuyActivity.class));
    }

    /**
     * Opens this screen for a result under request code 1000; because finish is overridden, the
     * caller always gets RESULT_OK back.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SweetBuyActivity.class), 1000);
    }

    /**
     * Shows a bottom pay-password sheet that displays pointNum as the amount; a completed password
     * sends money and the password to moneyTransform, whose reply lands in onSuccess. The wallet
     * path passes the same balance both ways, e.g. 12.5 becomes "12.5" for display and 12.5 for
     * the request. pointNum must parse as a double, or parsing throws before the listener is set.
     */
    public final void showPayDialog(String pointNum, final double money) {
        payPassDialog = new PayPassDialog(this);
        payPassDialog.setAlertDialog()
                .setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f)
                .setGravity(R.style.AlertDialogWindowAnim, Gravity.BOTTOM);

        PayPassView payView = payPassDialog.getPayViewPass();
        payView.setMoney(Double.parseDouble(pointNum)).setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                payPassDialog.dismiss();
                // The loading dialog stays up until onSuccess or onFailure dismisses it.
                loadingDialog.show();
                HttpClient.moneyTransform(String.valueOf(money), passContent, SweetBuyActivity.this);
            }

            @Override
            public void onPayClose() {
                payPassDialog.dismiss();
            }
        });
    }

    /**
     * Six fixed amounts in ascending order; only 1000 is built with true, matching the 1000 that
     * initView sets as the starting amount.
     */
    public final ArrayList<SweetBuyBean> createAmountList() {
        ArrayList<SweetBuyBean> list = new ArrayList<>();
        list.add(new SweetBuyBean(20, false));
        list.add(new SweetBuyBean(50, false));
        list.add(new SweetBuyBean(100, false));
        list.add(new SweetBuyBean(200, false));
        list.add(new SweetBuyBean(500, false));
        list.add(new SweetBuyBean(1000, true));
        return list;
    }

    /**
     * Called by the adapter when a list amount is picked; setting both fields makes the pick the
     * fallback when the typed box is later cleared. E.g. pick 200, type 50, clear the box: the
     * charge goes 200, then 50, then back to 200.
     */
    @Override
    public void onValueSelected(int amount) {
        pay.setText("立即支付(" + amount + "元)");
        defaultAmount = amount;
        selectedAmount = amount;
    }

    /**
     * Reports RESULT_OK however the screen is left, including the system back button.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    public final void initView() {
        payManager = new RechargeDialog(this, this);
        loadingDialog = new TipDialog(this, "请稍等", true);
        SpannableString spanString = new SpannableString("风险提示：为保障用户财产安全及合法权益，请务必通过官方正规渠道进行充值，切勿相信任何非官方的虚假充值信息或使用非官方认可的充值渠道进行充值，谨防诈骗等不法行为及由此带来的法律风险。");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff3c2a"));
        // Colors only the first four characters, the notice's heading, with the accent color.
        spanString.setSpan(span, 0, 4, 0);
        sweet_buy_intro.setText(spanString);

        ArrayList<SweetBuyBean> data = createAmountList();
        list.setLayoutManager(new LinearLayoutManager(this));
        SweetBuyAdapter adapter = new SweetBuyAdapter(this, data, this);
        list.setAdapter(adapter);
        buy_count.addTextChangedListener(this);
        // The starting amount matches the list entry created with true.
        defaultAmount = 1000;
        selectedAmount = 1000;
        pay.setText("立即支付(1000元)");
        // Reads both balances once on open; on failure they stay at 0 and the transfer button
        // keeps the visibility the layout gave it.
        HttpClient.getCurrentBeanCount(new HttpInterface() {
            @Override
            public void onSuccess(String url, BaseResponseData data) {
                JSONObject bean = JSON.parseObject(JSON.toJSONString(data.getData()));
                walletBalance = bean.getDouble("money");
                redBeanBalance = bean.getDouble("balance");
                balance.setText("钱包余额：" + walletBalance + "元");
                // The transfer button is hidden when the wallet balance is not positive, so its
                // click path only runs with a positive balance as of the last read.
                if (walletBalance <= 0) {
                    money2Redbean.setVisibility(View.GONE);
                } else {
                    money2Redbean.setVisibility(View.VISIBLE);
                }
                red_bean_count.setText("红豆余额" + redBeanBalance);
            }

            @Override
            public void onFailure(String url, String message, String code) {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sweet_buy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                String displayNumber = data.getStringExtra("card");
                String cardId = data.getStringExtra("cardId");
                payManager.setBankCard(displayNumber, cardId);
            }
        }
    }

    @OnClick({R.id.pay, R.id.money2_redbean, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back button opens the bill list with 2 instead of closing this screen.
                BillListActivity.start(this, 2);
                break;
            case R.id.pay:
                // Charges the current selectedAmount, passing the wallet balance along with it.
                payManager.showPurchase(selectedAmount,  walletBalance);
                break;
            case R.id.money2_redbean:
                // Checks run in order, real-name verification first and then an installed
                // certificate; either failure shows a prompt that can open the matching screen,
                // then returns without charging.
                if (!AppPreferences.isRealNameVerified()) {
                    confirmDialog = new ConfirmDialog(this, 3);
                    confirmDialog.setTitleText("提示").setContentText(" 没有实名认证, 无法充值 ").setConfirmText("去实名").setCancelText("取消").setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(SweetBuyActivity.this);
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                    return;
                }
                if (!CertificateHelper.hasCertificate(this)) {
                    confirmDialog = new ConfirmDialog(this, 3);
                    confirmDialog.setTitleText("提示").setContentText(" 未安装数字证书, 无法充值 ").setConfirmText("去安装").setCancelText("取消").setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            CertificateActivity.start(SweetBuyActivity.this);
                        }
                    });
                    confirmDialog.show();
                    return;
                }
                // The whole wallet balance becomes the amount, overriding both the list pick and
                // the typed value until the next change.
                defaultAmount = walletBalance;
                selectedAmount = walletBalance;
                showPayDialog(String.valueOf(walletBalance), walletBalance);
                break;

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
    }

    /**
     * Only hides the loading dialog; this path shows no message.
     */
    @Override
    public void onFail(String api, int code, String errorMsg, String exceptionMsg) {
        loadingDialog.dismiss();
    }

    /**
     * Hides loading and shows the server message; orderId is left as it is, so a failed status
     * query is sent again on the next onResume.
     */
    @Override
    public void onFailure(String url, String errorMsg, String code) {
        loadingDialog.dismiss();
        ToastUtil.error(this, errorMsg).show();
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        switch (api) {
            // Balance reply: parsed like initView's callback, with the same rule for the transfer
            // button.
            case "pay/app/bills/getOsBag":

                JSONObject bean = JSON.parseObject(JSON.toJSONString(data.getData()));
                redBeanBalance = bean.getDouble("balance");
                walletBalance = bean.getDouble("money");
                balance.setText("钱包余额：" + walletBalance + "元");
                red_bean_count.setText("红豆余额" + redBeanBalance);
                if (walletBalance <= 0) {
                    money2Redbean.setVisibility(View.GONE);
                } else {
                    money2Redbean.setVisibility(View.VISIBLE);
                }
                break;
            case "pay/app/account/moneyTransform":
                loadingDialog.dismiss();
                ToastUtil.success(this, "购买成功").show();
                // Re-reads the balances with this activity as callback, so that reply is also
                // handled by this switch.
                HttpClient.getCurrentBeanCount(this);
                break;
            // Status reply for a pending order. Clearing orderId stops onResume from querying
            // again; status "3" shows a failure toast, "2" a success toast, and any other value
            // only closes the loading dialog.
            case "pay/app/alipay/queryRechargeStatus":
                loadingDialog.dismiss();
                orderId = null;
                String status = (String) data.getData();
                if ("3".equals(status)) {
                    ToastUtil.success(this, "购买失败").show();
                } else if ("2".equals(status)) {
                    ToastUtil.success(this, "购买成功").show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) loadingDialog.dismiss();
        if (payManager != null) payManager.dismiss();
        if (confirmDialog != null) confirmDialog.dismiss();
        if (payPassDialog != null) payPassDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume so IM-channel replies reach onSuccess(api, code, data).
        NetEasyInterfaceManager.getInstance().setOnNetEasyResultCompleteListsner(this);
        // A pending order exists after returning from Alipay: query its recharge status
        if (!TextUtils.isEmpty(orderId)) {
            loadingDialog.show();
            // AppPreferences decides whether the status query is sent as an IM message or over
            // HTTP; each path ends in a status branch that clears orderId.
            if(AppPreferences.useImChannel()) {
                JSONObject obj = new JSONObject();
                obj.put("orderId", orderId);
                pendingMessage = NetEasyParamUtil.generateAliWithdrawResultParam(this, NetEasyInterfaceManager.PAY_ACCOUNT, obj);
                NetEasyInterfaceManager.getInstance().sendmsg(pendingMessage);
            }else {
                HttpClient.queryRechargeStatus(orderId, this);
            }
        }
    }

    /**
     * Handles IM-channel replies by numeric code; any other code only hides the loading dialog.
     */
    @Override
    public void onSuccess(String api, int code, Object successData) {
        loadingDialog.dismiss();
        if (code == 10) {
            // A code-10 reply carries qrCode and orderId; the id is stored first so the onResume
            // after Alipay returns can query this order.
            JSONObject successJson = (JSONObject) successData;
            String url = successJson.getString("qrCode");
            orderId = successJson.getString("orderId");
            // The QR code string is appended to an Alipay URI and opened with ACTION_VIEW; if no
            // app handles it, startActivity throws.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007&" + "qrcode=" + url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (code == 6) {
            JSONObject auth = (JSONObject) successData;
            String authToken = auth.getString("token");
            String mobile = auth.getString("mobile");
        }else if (code == 13) {
                loadingDialog.dismiss();//关闭加载框
                orderId = null;

            // Same status handling as the HTTP status branch.
            String status = (String) successData;
                if ("3".equals(status)) {
                    ToastUtil.success(this, "购买失败").show();
                } else if ("2".equals(status)) {
                    ToastUtil.success(this, "购买成功").show();
                }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a positive typed value replaces the amount; empty or zero input, or a lone decimal
        // point, falls back to defaultAmount.
        if (!TextUtils.isEmpty(s) && !".".contentEquals(s) && Double.parseDouble(s.toString()) > 0) {
            pay.setText("立即支付(" + s + "元)");
            selectedAmount = Double.parseDouble(s.toString());
        } else {
            selectedAmount = defaultAmount;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * RechargeDialog reports a finished recharge here, and the balances are read again.
     */
    @Override
    public void onSuccess() {
        HttpClient.getCurrentBeanCount(this);
    }
}
