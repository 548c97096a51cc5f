/*
 * labels and ids are parallel lists filled in the same loop, so a list position picks the same
 * card's text and server id in the click handler. The add-card form is shown and wired only
 * outside chooser mode, and its two steps depend on each other: the apply response supplies
 * orderId, which the confirm button reads when tapped. onSuccess routes by api path. The apply
 * stores the order id, the card list refills both lists, and any other success triggers a fresh
 * read of the card list.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import java.util.ArrayList;

import alert.ConfirmDialog;
import toast.ToastUtil;

/**
 * The user's bank cards (getBankCardList). Opened as a chooser, a tapped card goes back to the caller
 * (request 1000) as "card" (its label) and "cardId". Otherwise a card is added (signContractApply, then
 * signContractConfirm with the SMS code on the apply's order id), and a tapped card is made the default
 * or unbound; the list is read again after each.
 */
public class MyBankCardActivity extends BaseActivity implements HttpInterface {

    /**
     * Card text shown in the list, at the same index as its id in ids; the ArrayAdapter displays
     * this list itself.
     */
    private final ArrayList<String> labels = new ArrayList<>();
    private final ArrayList<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Set from the signContractApply answer. Confirm sends null until a code has been requested.
     */
    private String orderId;

    public static void start(Activity activity, boolean choose) {
        activity.startActivityForResult(new Intent(activity, MyBankCardActivity.class).putExtra("choose", choose), 1000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = findViewById(R.id.card_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Chooser mode is read from the intent on each tap and defaults to false, so a start
            // without the extra manages the cards instead.
            if (getIntent().getBooleanExtra("choose", false)) {
                setResult(RESULT_OK, new Intent().putExtra("card", labels.get(position)).putExtra("cardId", ids.get(position)));
                finish();
            } else {
                new AlertDialog.Builder(this).setItems(new String[]{"设为默认", "解绑"}, (dialog, which) -> {
                    if (which == 0) {
                        // which is 0 for the first item, 设为默认; any other choice goes to the unbind
                        // confirmation.
                        HttpClient.setDefaultCard(ids.get(position), this);
                    } else {
                        new ConfirmDialog(this, 3).setTitleText("提示").setContentText(" 确认解绑银行卡？ ")
                                .setConfirmText("解绑").setCancelText("取消").setConfirmClickListener(confirm -> {
                                    confirm.dismiss();
                                    // The dialog is dismissed before the call. The list is read
                                    // again only after the unbind succeeds.
                                    HttpClient.unbindCard(ids.get(position), this);
                                }).show();
                    }
                }).show();
            }
        });
        findViewById(R.id.support_card).setOnClickListener(v -> SupportCardActivity.start(this));
        if (!getIntent().getBooleanExtra("choose", false)) {
            findViewById(R.id.add_card).setVisibility(View.VISIBLE);
            findViewById(R.id.get_code).setOnClickListener(v -> HttpClient.signContractApply(text(R.id.id_card_input),
                    text(R.id.bank_code), text(R.id.phone), text(R.id.bank_card_no), this));
            // orderId is read when the button is tapped, so the code is sent with the most recent
            // apply response.
            findViewById(R.id.btn_confirm).setOnClickListener(v -> HttpClient.signContractConfirm(text(R.id.code), orderId, this));
        }
        HttpClient.getBankCardList(this);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        if ("pay/app/xsPay/signContractApply".equals(api)) {
            // The payload is kept as text to send back with the code on confirm. The list is not
            // reloaded here because no card is bound yet.
            orderId = String.valueOf(data.getData());
            ToastUtil.success(this, "验证码已发送").show();
            return;
        }
        // Any other success, such as a default change, an unbind or a confirmed card, reloads the
        // list instead of reading this payload.
        if (!"pay/app/common/getBankCardList".equals(api)) {
            HttpClient.getBankCardList(this);
            return;
        }
        // Both lists are cleared together so their indexes stay paired.
        labels.clear();
        ids.clear();
        JSONArray cards = JSON.parseArray(JSON.toJSONString(data.getData()));
        for (int i = 0; cards != null && i < cards.size(); i++) {
            JSONObject card = cards.getJSONObject(i);
            // Only the last four characters reach the label; a number shorter than four is shown
            // whole, and an empty or null one adds nothing. For example, 1234567890123456 gives
            // 3456. A cardType other than "2", null included, is labelled 储蓄卡.
            String cardNo = card.getString("bankCardId");
            // Labelled as the payment sheet labels the bound card: "bank 储蓄卡|信用卡 last four".
            labels.add(card.getString("bankName") + ("2".equals(card.getString("cardType")) ? " 信用卡 " : " 储蓄卡 ")
                    + (TextUtils.isEmpty(cardNo) ? "" : cardNo.substring(Math.max(0, cardNo.length() - 4))));
            ids.add(card.getString("id"));
        }
        // The adapter is told once, after both lists are rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }
}
