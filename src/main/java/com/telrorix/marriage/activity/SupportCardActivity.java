/*
 * Shows the banks that card payment supports. onCreate attaches an adapter that starts with an
 * empty list and sends one getBankCardList request. A success replaces the adapter's list, and a
 * failure shows the server's message in a toast.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.SupportCardAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import java.util.ArrayList;

import toast.ToastUtil;

/**
 * The banks the card payments support, as the server lists them (getBankCardList).
 */
public class SupportCardActivity extends BaseActivity implements HttpInterface {

    /**
     * The list starts empty; rows appear only after onSuccess fills it.
     */
    private final SupportCardAdapter adapter = new SupportCardAdapter(this, R.layout.item_support_card, new ArrayList<>());

    public static void start(Context context) {
        context.startActivity(new Intent(context, SupportCardActivity.class));
    }

    @Override
    public int getLayoutResId() {
        // Reuses the wallet list layout, which must hold a RecyclerView with the id list.
        return R.layout.activity_list_wallet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Sent once per creation of the screen; returning to it does not reload the list.
        HttpClient.getBankCardList(this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        // getData() is untyped, so it is written out as JSON text and parsed back as a list of
        // SupportCardItem. Every success is taken as the bank list, which holds because only one
        // request is made here.
        adapter.setList(JSON.parseArray(JSON.toJSONString(data.getData()), SupportCardItem.class));
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }

    /**
     * One supported bank: its name, card type, what it supports and its limits.
     */
    public static class SupportCardItem {
        /**
         * Public fields filled by name when the JSON is parsed; a key the server leaves out stays
         * null.
         */
        public String name;
        public String supportContent;
        public String content;
        public String type;

        public String getName() {
            return name;
        }

        public String getSupportContent() {
            return supportContent;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
