/*
 * Shows the wallet balance and routes taps to the bill list, recharge and withdraw screens. The
 * balance is fetched from the server on every resume, and only that callback sets the balance
 * field and its text. Withdraw reads that field: while it is null nothing happens, a balance of
 * zero or less shows a warning, and a positive balance is handed on. Callers start the screen for
 * a result with request code 1000, and finish always returns RESULT_OK.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import toast.ToastUtil;

/**
 * 钱包
 *
 */
public class WalletDetailActivity extends BaseActivity {
    @BindView(R.id.wallet_balance)
    public TextView wallet_balance;
    /**
     * Stays null until the first successful fetch, and keeps its last value if a later fetch
     * fails.
     */
    private Double balance;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletDetailActivity.class);
        // The caller's onActivityResult receives request code 1000 and the RESULT_OK set in
        // finish.
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public void finish() {
        // The result has to be set before finishing, otherwise it is not delivered
        setResult(RESULT_OK);
        super.finish();
    }

    @OnClick({R.id.recharge, R.id.withdraw, R.id.bean_list})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bean_list:
                BillListActivity.start(this, 1);
                break;
            case R.id.recharge:
                WalletRechargeActivity.start(this);
                break;
            case R.id.withdraw:
                // A null balance means no fetch has succeeded yet, so the tap is silently ignored.
                if (balance != null) {
                    if (balance > 0) {
                        // The balance goes over as text, so a balance of 12.5 arrives as "12.5".
                        WithdrawActivity.start(this, String.valueOf(balance));
                    } else {
                        ToastUtil.warning(this, "没有可以转出的余额").show();
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_money;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the balance after the user returns from the recharge or
        // withdraw screens.
        HttpClient.getCurrentBeanCount(new HttpInterface() {
            @Override
            public void onSuccess(String url, BaseResponseData result) {
                // Writing the payload to JSON and parsing it back turns whatever object getData
                // returns into a JSONObject.
                JSONObject object = JSON.parseObject(JSON.toJSONString(result.getData()));
                balance = object.getDouble("money");
                // String concatenation formats the Double, so a balance of 100 is shown as
                // "100.0".
                wallet_balance.setText(balance + "");
            }

            @Override
            public void onFailure(String url, String message, String code) {
                // On failure, both the balance field and the displayed text keep their previous
                // values.
                ToastUtil.error(WalletDetailActivity.this, message).show();
            }
        });
    }
}
