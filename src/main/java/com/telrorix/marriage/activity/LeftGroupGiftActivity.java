/*
 * Shows the group gifts a team still has to claim and lets the user claim all of them at once.
 * initView reads the teamId extra, builds the list over the shared giftList and starts the first
 * load. Pull-to-refresh and the claim-all button send further requests through HttpClient, with
 * this activity as the callback. onSuccess and onFailure tell the two replies apart by API path
 * and keep the progress dialog, the refresh spinner and the list-or-empty view in step.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alert.ConfirmDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.extention.GroupGiftAttachment;
import com.telrorix.marriage.adapter.LeftGroupGiftAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;

import app.dialog.TipDialog;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LeftGroupGiftActivity extends BaseActivity implements HttpInterface, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    public SwipeRefreshLayout refresh;

    @BindView(R.id.list)
    public RecyclerView list;

    @BindView(R.id.empty)
    public TextView empty;

    /**
     * Shared by reference with the adapter, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    public final List<GroupGiftAttachment> giftList = new ArrayList<>();

    public String teamId;

    public TipDialog progressDialog;

    public LeftGroupGiftAdapter adapter;

    /**
     * teamId goes in as a string extra and is parsed as a long for every request, so a null or
     * non-numeric value throws NumberFormatException once a request is made.
     */
    public static void launch(Context context, String teamId) {
        Intent intent = new Intent(context, LeftGroupGiftActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    /**
     * Serves both the first load and every pull-to-refresh; the reply arrives in onSuccess under
     * the getCanReceiveGiftPacket path, or in onFailure.
     */
    public final void loadGiftList() {
        progressDialog.show();
        HttpClient.leftGroupGiftList(Long.parseLong(teamId), this);
    }

    public final void initView() {
        teamId = getIntent().getStringExtra("teamId");
        progressDialog = new TipDialog(this, "请稍等");
        refresh.setColorSchemeResources(R.color.color_red, R.color.progressbar_grey, R.color.color_gold, R.color.color_blue, R.color.progressbar_grey);

        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeftGroupGiftAdapter(this, giftList);
        list.setAdapter(adapter);

        // The spinner is shown for the first load too, so the reply handler's setRefreshing(false)
        // covers this load as well as later pulls.
        refresh.setRefreshing(true);
        loadGiftList();
    }

    @OnClick(R.id.receive_all)
    public void onClick(View view) {
        if (view.getId() == R.id.receive_all) {
            progressDialog.show();
            // Claims everything at once; the batchGetGiftPacket reply empties the list locally
            // instead of reloading it.
            HttpClient.clearLeftGroupGift(Long.parseLong(teamId), this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_left_group_gift;
    }

    @Override
    public void onSuccess(String api, BaseResponseData responseData) {
        switch (api) {
            case "pay/app/gift/getCanReceiveGiftPacket":
                progressDialog.dismiss();
                refresh.setRefreshing(false);
                // Round-trips the response data through JSON to get typed GroupGiftAttachment
                // items.
                List<GroupGiftAttachment> ls = JSON.parseArray(JSON.toJSONString(responseData.getData()), GroupGiftAttachment.class);
                // A null or empty reply leaves giftList's old contents in place but hides the list
                // and shows the empty text.
                if (ls != null && ls.size() > 0) {
                    giftList.clear();
                    giftList.addAll(ls);
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                } else {
                    list.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                break;
            case "pay/app/gift/batchGetGiftPacket":
                progressDialog.dismiss();
                // After a claim-all nothing is left to show, so the list is cleared here without
                // asking the server again.
                giftList.clear();
                adapter.notifyDataSetChanged();
                list.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onFailure(String api, String errMsg, String code) {
        // Both requests show the progress dialog, so it is dismissed here whichever one failed.
        progressDialog.dismiss();
        refresh.setRefreshing(false);
        // Code "562" from either request opens a dialog whose confirm button starts
        // RealNameActivity; any other failure shows errMsg as a toast.
        if ("562".equals(code)) {
            new ConfirmDialog(this, 3)
                    .setTitleText("提示")
                    .setContentText(" 没有实名认证, 无法领取 ")
                    .setConfirmText("去实名")
                    .setCancelText("取消")
                    .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            RealNameActivity.start(LeftGroupGiftActivity.this);
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            ToastUtil.make(this, errMsg).show();
        }
    }

    @Override
    public void onRefresh() {
        loadGiftList();
    }
}
