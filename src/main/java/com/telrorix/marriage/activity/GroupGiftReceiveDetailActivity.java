/*
 * Shows who received the gifts of one order, with the sender's avatar and name, the myAmount value
 * and a received/total count. The order and team ids come from the start extras. loadDetail
 * fetches the order detail, fills the header views and replaces the receivers shown by
 * ReceiverListAdapter. It runs on every onResume and on each pull-down, and its success or failure
 * branch stops the spinner that initView turns on.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.ReceiverListAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.GroupGiftReceiveDetailBean;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupGiftReceiveDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.receiver_list)
    public RecyclerView receiver_list;

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;


    @BindView(R.id.gain_rose_count)
    public TextView gainRoseCount;
    @BindView(R.id.send_name)
    public TextView send_name;
    @BindView(R.id.packet_count)
    public TextView packet_count;
    @BindView(R.id.send_avater)
    public ImageView send_avater;

    public ReceiverListAdapter adapter;

    public String teamId;
    public String orderId;

    /**
     * The activity owns this list and hands it to the adapter; loadDetail clears and refills it
     * rather than replacing it.
     */
    public final List<GroupGiftReceiveDetailBean.ReceiverDetail> receivers = new ArrayList<>();

    public static void start(Context context, String orderId,String teamId) {
        Intent intent = new Intent(context, GroupGiftReceiveDetailActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_gift_receive_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here covers both the first display after onCreate and every return to this
        // screen, so initView needs no fetch of its own.
        loadDetail();
    }

    public final void initView() {
        Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
        orderId = intent.getStringExtra("orderId");
        refreshLayout.setColorSchemeResources(R.color.color_FF0097FF, R.color.color_F68E21, R.color.color_FF8A8A8A, R.color.color_FF00C639, R.color.color_F68E21);
        refreshLayout.setOnRefreshListener(this);
        receiver_list.setLayoutManager(new LinearLayoutManager(this));
        // The starting teamId comes from the extra, and loadDetail may later give the adapter one
        // from the server.
        adapter = new ReceiverListAdapter(this, receivers, "个",teamId);
        receiver_list.setAdapter(adapter);
        // The spinner shown here runs until the first loadDetail reply triggered by onResume
        // arrives.
        refreshLayout.setRefreshing(true);
    }

    public final void loadDetail() {

        // The activity does not implement HttpInterface, so this anonymous callback handles both
        // outcomes.
        HttpClient.getRoseDetail(orderId, new HttpInterface() {
                    @Override
                    public void onSuccess(String api, BaseResponseData responseData) {
                        GroupGiftReceiveDetailBean detailBean = JSON.parseObject(JSON.toJSONString(responseData.getData()), GroupGiftReceiveDetailBean.class);
                        List<GroupGiftReceiveDetailBean.ReceiverDetail> receivers = detailBean.getReceiveList();
                        // The field always takes the server's teamId, but the adapter is updated
                        // only when that value is non-empty; otherwise the adapter keeps its
                        // earlier id.
                        teamId = detailBean.getTeamId();
                        if (!TextUtils.isEmpty(teamId)) {
                            adapter.setTeamId(teamId);
                        }
                        AvaterUtils.loadAvater(GroupGiftReceiveDetailActivity.this,detailBean.getAvatar(), send_avater);
                        send_name.setText(detailBean.getNickName() + "的礼物");
                        // An empty myAmount shows the sold-out text only when the receiver count
                        // equals packetCount, for example 5 of 5. With 3 of 5, the view's
                        // visibility is left as it was.
                        if (TextUtils.isEmpty(detailBean.getMyAmount())) {
                            if (detailBean.getReceiveList().size() == detailBean.getPacketCount()) {
                                gainRoseCount.setText("礼物已抢完");
                                gainRoseCount.setVisibility(View.VISIBLE);
                            }
                        } else {
                            gainRoseCount.setVisibility(View.VISIBLE);
                            styleCountText("获得 " + detailBean.getMyAmount() + " 个礼物", gainRoseCount);
                        }
                        // Example: 3 receivers of a 5-packet order give 已领取3/5个礼物.
                        packet_count.setText("已领取" + receivers.size() + "/" + detailBean.getPacketCount() + "个礼物");
                        // The local receivers shadows the field, so the qualified name is needed
                        // to reach the shared list.
                        GroupGiftReceiveDetailActivity.this.receivers.clear();
                        GroupGiftReceiveDetailActivity.this.receivers.addAll(receivers);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String api, String errorMsg, String code) {
                        refreshLayout.setRefreshing(false);
                        ToastUtil.error(GroupGiftReceiveDetailActivity.this, errorMsg).show();
                    }
                }
        );
    }

    @Override
    public void onRefresh() {
        loadDetail();
    }

    @OnClick({R.id.back, R.id.gift_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.gift_record:
                AllGiftRecordActivity.start(this);
        }
    }

    // Enlarges and bolds the amount between the two-character prefix and "个礼物"
    public final void styleCountText(String str, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // For "获得 5 个礼物", the span runs from index 2 up to the index of 个礼物, which is 5, covering
        // " 5 " with its spaces; the size 80 is in pixels. str must contain 个礼物, or indexOf gives
        // -1 and setSpan throws.
        builder.setSpan(new AbsoluteSizeSpan(80), 2, str.indexOf("个礼物"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 2, str.indexOf("个礼物"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
