package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.ShareBenefitAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.InviteBean;

import java.util.ArrayList;

import toast.ToastUtil;

/**
 * What one daily invite settlement is made of: the invite earnings the server lists for its id
 * (dailyInviterIncomeInfo).
 */
public class MoreBenefitDetailActivity extends BaseActivity implements HttpInterface {

    private final ShareBenefitAdapter adapter = new ShareBenefitAdapter(this, R.layout.item_share_benefit, new ArrayList<>());

    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, MoreBenefitDetailActivity.class).putExtra("id", id));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_list_wallet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        HttpClient.dailyInviterIncomeInfo(getIntent().getStringExtra("id"), this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        adapter.setList(JSON.parseArray(JSON.toJSONString(data.getData()), InviteBean.class));
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        ToastUtil.error(this, msg).show();
    }
}
