/*
 * Takes a recharge amount and hands it to a RechargeDialog. A text watcher enables the recharge
 * button only while the input parses to a value above 0 and at most 2000. A tap passes the raw
 * text to the dialog. The dialog's bank card comes back through onActivityResult as "card" and
 * "cardId" extras under request code 1000. When the dialog reports success, the amount is cleared,
 * and the watcher then disables the button again.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialog.RechargeDialog;
import butterknife.BindView;
import butterknife.OnClick;

import com.telrorix.marriage.R;
import com.telrorix.marriage.base.BaseActivity;

/**
 * 钱包
 *
 */
public class WalletRechargeActivity extends BaseActivity implements TextWatcher, RechargeDialog.SuccessListener {
    @BindView(R.id.recharge_amount)
    public EditText recharge_amount;
    @BindView(R.id.recharge)
    public TextView recharge;
    public RechargeDialog rechargeDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletRechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reads recharge_amount, so the views must already be bound when onCreate calls this.
     */
    public final void initView() {
        rechargeDialog = new RechargeDialog(this, this);
        recharge_amount.addTextChangedListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns, other request codes and results without an Intent are ignored. The
        // extras themselves can still be null if the returning screen left them out.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String card = data.getStringExtra("card");
            String cardId = data.getStringExtra("cardId");
            rechargeDialog.setBankCard(card, cardId);
        }
    }

    @OnClick({R.id.recharge, R.id.tv_wallet_rechage_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge:
                // The raw text is passed unchecked, so this relies on the watcher having disabled
                // the button for out-of-range input.
                rechargeDialog.showRecharge(recharge_amount.getText().toString());
                break;
            case R.id.tv_wallet_rechage_tip:
                HtmlUrlActivity.start(this, "4");
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wallet_rechage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rechargeDialog is null if onCreate never reached initView().
        if (rechargeDialog != null) {
            // Dismissing here keeps the dialog's window from outliving the destroyed activity.
            rechargeDialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input, or a lone decimal point, disables recharging.
        if (TextUtils.isEmpty(s) || ".".contentEquals(s)) {
            recharge.setEnabled(false);
            recharge.setBackgroundResource(com.netease.nim.uikit.R.drawable.shape_wallet_rechage_unenable);
        } else {
            Float money = Float.parseFloat(s.toString());
            // For example, "0.5" and "2000" enable the button, while "0" and "2000.01" disable it.
            if (money > 0 && money <= 2000) {
                recharge.setEnabled(true);
                recharge.setBackgroundResource(com.netease.nim.uikit.R.drawable.selector_wallet_detail_recharge);
            } else {
                recharge.setEnabled(false);
                recharge.setBackgroundResource(com.netease.nim.uikit.R.drawable.shape_wallet_rechage_unenable);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSuccess() {
        // Clearing the text triggers onTextChanged with empty input, which disables the button
        // again.
        recharge_amount.setText("");
    }
}
