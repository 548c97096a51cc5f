/*
 * Fills three text views with the user's wallet figures and routes the wallet's menu buttons to
 * their screens. The IM reply reaches this activity only because onResume() registers it as the
 * NetEase result listener; the HTTP reply comes back through the HttpInterface methods. initView()
 * starts the shared refresh spinner before the first load, and each success or failure path shown
 * here stops it. Screens for certificates and passwords open only after a real-name check, and two
 * of them also need a stored certificate; when a check fails, a confirm dialog is shown and kept
 * in dialog.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alert.ConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.NetEasyInterfaceManager;
import com.netease.nim.uikit.common.util.NetEasyParamUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import toast.ToastUtil;

import prefs.AppPreferences;

import cert.CertificateHelper;

/**
 * Wallet screen showing the balance, red-bean count and gift income. It reloads on create, on
 * pull-to-refresh and when request code 1000 returns. Results arrive through two paths: the
 * NetEase message callback (onSuccess with code) and the HTTP callback (onSuccess with response).
 */
public class MyWalletActivity extends BaseActivity implements HttpInterface, NetEasyInterfaceManager.OnNetEasyResultCompleteListsner, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.current_balance)
    public TextView current_balance;
    @BindView(R.id.red_bean_count)
    public TextView red_bean_count;
    @BindView(R.id.gift_benefit)
    public TextView gift_benefit;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout refresh;

    /**
     * Holds the last IM query message and is replaced on each IM-path load.
     */
    public IMMessage walletInfoMessage;
    /**
     * money and balance are set only from the HTTP reply's "money" and "balance" keys. The IM path
     * writes the views directly and leaves both fields unchanged.
     */
    public Double money;
    public Double balance;

    /**
     * Only the most recent dialog is kept, so onDestroy() can dismiss just that one.
     */
    public ConfirmDialog dialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    /**
     * With the IM channel on, the query goes as a NetEase message. Otherwise the count comes from HttpClient.
     * Either way, a success or failure callback is what ends the refresh spinner.
     */
    public final void loadWalletInfo() {
        if (AppPreferences.useImChannel()) {
            JSONObject json = new JSONObject();
            // The query passes only the PAY_ACCOUNT constant and an empty JSON object. The message
            // is stored before it is sent.
            walletInfoMessage = NetEasyParamUtil.generateWalletInfoParam(this, NetEasyInterfaceManager.PAY_ACCOUNT, json);
            NetEasyInterfaceManager.getInstance().sendmsg(walletInfoMessage);
        } else
            HttpClient.getCurrentBeanCount(this);
    }

    public final void initView() {
        refresh.setColorSchemeResources(R.color.color_red, R.color.progressbar_grey, R.color.color_gold, R.color.color_blue, R.color.progressbar_grey);
        refresh.setOnRefreshListener(this);
        // invite_benefit is wired here rather than in @OnClick, and passes null as the second
        // argument to MoreBenefitDetailActivity.start.
        findViewById(R.id.invite_benefit).setOnClickListener(v -> MoreBenefitDetailActivity.start(this, null));

        // The spinner is shown by hand before the first load so the callback that ends it has
        // something to stop. On a pull, SwipeRefreshLayout shows the spinner itself.
        refresh.setRefreshing(true);
        loadWalletInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 reloads the figures whatever the resultCode, cancel included.
        if (requestCode == 1000) {
            loadWalletInfo();
        }
    }

    @OnClick({R.id.back, R.id.sweet_buy, R.id.wallet_detail, R.id.real_name,
            R.id.bank_card, R.id.ali_bind, R.id.bill_list, R.id.certificate, R.id.pay_password,
            R.id.real_name_check, R.id.bind_phone})
    public void onClick(View v) {
        // Each case opens one screen; an id not listed does nothing.
        switch (v.getId()) {
            case R.id.back:
                // finishAfterTransition plays any shared-element exit transition before the
                // activity finishes.
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.sweet_buy:
                SweetBuyActivity.start(this);
                break;
            case R.id.wallet_detail:
                WalletDetailActivity.start(this);
                break;
            case R.id.real_name:
                RealNameActivity.start(this);
                break;
            case R.id.bank_card:
                MyBankCardActivity.start(this, false);
                break;
            case R.id.ali_bind:
                AliBindActivity.launch(this);
                break;
            case R.id.bill_list:
                BillListActivity.start(this, 1);
                break;
            case R.id.certificate:
                // Without real-name verification the certificate screen is not opened; confirming
                // the dialog opens RealNameActivity instead.
                if (!AppPreferences.isRealNameVerified()) {
                    dialog = new ConfirmDialog(this, 3).setTitleText("提示").setContentText(" 没有实名认证 ").setConfirmText("去实名").setCancelText("取消").setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(MyWalletActivity.this);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // return, not break, leaves onClick with the dialog showing and nothing
                    // launched.
                    return;
                }
                CertificateActivity.start(this);
                break;
            case R.id.pay_password:
                // The pay-password screen needs two gates in order, real-name first and then a
                // stored certificate. Each failed gate shows its own dialog and returns.
                if (!AppPreferences.isRealNameVerified()) {
                    dialog = new ConfirmDialog(this, 3).setTitleText("提示").setContentText(" 没有实名认证 ").setConfirmText("去实名").setCancelText("取消").setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(MyWalletActivity.this);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // hasCertificate is checked only after real-name passes, so a user lacking both
                // sees the real-name dialog first.
                if (!CertificateHelper.hasCertificate(MyWalletActivity.this)) {
                    dialog = new ConfirmDialog(this, 3).setTitleText("提示").setContentText(" 没有数字证书 ").setConfirmText("去下载").setCancelText("取消").setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            CertificateActivity.start(MyWalletActivity.this);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                PayPasswordActivity.start(this);
                break;
            case R.id.real_name_check:
                // real_name_check uses the same two gates as pay_password but then opens
                // ChangePasswordActivity.
                if (!AppPreferences.isRealNameVerified()) {
                    dialog = new ConfirmDialog(this, 3).setTitleText("提示").setContentText(" 没有实名认证 ").setConfirmText("去实名").setCancelText("取消").setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(MyWalletActivity.this);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                if (!CertificateHelper.hasCertificate(MyWalletActivity.this)) {
                    dialog = new ConfirmDialog(this, 3).setTitleText("提示").setContentText(" 没有数字证书 ").setConfirmText("去下载").setCancelText("取消").setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            CertificateActivity.start(MyWalletActivity.this);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                ChangePasswordActivity.start(this);
                break;
            case R.id.bind_phone:
                BindPhoneStep1Activity.start(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the last dialog here keeps it from outliving the activity window.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onFail(String api, int code, String msg, String cusMsg) {
        // onFail shows cusMsg while onFailure shows msg. Both stop the spinner so a failed load
        // does not leave it running.
        ToastUtil.make(this, cusMsg).show();
        refresh.setRefreshing(false);
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.make(this, msg).show();
        refresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull reuses loadWalletInfo, so it follows whichever channel AppPreferences selects at
        // that moment.
        loadWalletInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, so replies that arrive after returning from another screen
        // still reach this activity.
        NetEasyInterfaceManager.getInstance().setOnNetEasyResultCompleteListsner(this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData response) {
        // Only "pay/app/bills/getOsBag" is handled; for any other api this method leaves the
        // spinner as it is.
        switch (api) {
            case "pay/app/bills/getOsBag":
                // The data is written back to a JSON string and parsed again, so it can be read as
                // a fastjson JSONObject whatever type getData() returns.
                JSONObject result = JSON.parseObject(JSON.toJSONString(response.getData()));
                money = result.getDouble("money");
                balance = result.getDouble("balance");
                // A missing key gives a null Double, which the concatenation shows as "null". A
                // money value of 12.5 shows as "12.5".
                current_balance.setText(money + "");
                red_bean_count.setText(balance + "");
                gift_benefit.setText("" + result.getDouble("giftMoney"));
                refresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onSuccess(String api, int code, Object data) {
        // Stopped before the switch, so any code ends the refresh, including unhandled ones.
        refresh.setRefreshing(false);
        switch (code) {
            case 16:
                // Only code 16 fills the views. Its data is cast directly to JSONObject, so it
                // must arrive already parsed.
                JSONObject result = (JSONObject) data;
                // Unlike the HTTP path, these values are not stored in money and balance.
                current_balance.setText(result.getDouble("money") + "");
                red_bean_count.setText(result.getDouble("balance") + "");
                gift_benefit.setText("" + result.getDouble("giftMoney"));
                break;
        }
    }
}
