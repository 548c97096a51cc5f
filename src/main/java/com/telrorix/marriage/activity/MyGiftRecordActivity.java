/*
 * records is the one list the adapter shows. onRefresh resets page to 1 and onLoadMore advances
 * it. onSuccess clears records only when page is 1 and then appends, so a refresh replaces the
 * list and a load-more extends it. Every request reads type from the selected tab and the month
 * from select_period's text. The tab listener and the date picker therefore only update those two
 * values and call onRefresh. The layout's pull and load gestures reach the same two methods
 * through the listener registered in onCreate.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.MySweetBudsAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.GroupGiftDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import toast.ToastUtil;

/**
 * My gift records (getGiftRecord), sent (type 1) or received (type 2) by tab, for the month in
 * select_period, ten a page.
 */
public class MyGiftRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener, HttpInterface {
    /**
     * onCreate uses these views right after super.onCreate, so they have to be bound by the time
     * it returns.
     */
    RecyclerView detailList;
    TextView select_period;
    TextView empty;
    SmartRefreshLayout refreshLayout;
    TabLayout tabLayout;

    private final ArrayList<GroupGiftDetail> records = new ArrayList<>();
    private MySweetBudsAdapter adapter;
    private int page = 1;
    /**
     * 1 for sent and 2 for received, one more than the tab position.
     */
    private int type = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyGiftRecordActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_gift_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        detailList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MySweetBudsAdapter(this, R.layout.item_bill_detail, records);
        detailList.setAdapter(adapter);
        // select_period's text is both what the user sees and the month sent with each request.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        select_period.setText(new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()));
        tabLayout.addTab(tabLayout.newTab().setText("送出"));
        tabLayout.addTab(tabLayout.newTab().setText("收到"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 (送出) gives type 1 and position 1 (收到) gives type 2; changing tab
                // starts again from page 1.
                type = tab.getPosition() + 1;
                onRefresh(refreshLayout);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The tabs are added before the listener is attached, so selecting the first tab does not
        // fire it; this call makes the first load.
        onRefresh(refreshLayout);
    }

    /**
     * The month picker (select_period_layout).
     */
    public void onClick(View view) {
        // The picker cannot go past now. The chosen millis are formatted the same way as the
        // initial month, and the list reloads from page 1.
        new CardDatePickerDialog.Builder(this).setTitle("选择时间").setDisplayType(0, 1)
                .setMaxTime(System.currentTimeMillis())
                .setOnChoose("确定", millis -> {
                    select_period.setText(new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(millis)));
                    onRefresh(refreshLayout);
                    // Returning null satisfies the Kotlin function type the picker's callback
                    // uses.
                    return null;
                }).build().show();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        page = 1;
        HttpClient.getGiftRecord(page, 10, type, select_period.getText().toString(), this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The page is advanced before the request and onFailure takes it back.
        page++;
        HttpClient.getGiftRecord(page, 10, type, select_period.getText().toString(), this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        // Both finish calls run whichever gesture started the request, because one callback serves
        // both.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        List<GroupGiftDetail> list = JSON.parseArray(JSON.toJSONString(data.getData()), GroupGiftDetail.class);
        // page 1 means a refresh, so the old records are dropped. Later pages append: page 3 adds
        // its up to ten items after the twenty already shown.
        if (page == 1) {
            records.clear();
        }
        if (list != null) {
            records.addAll(list);
        }
        adapter.setListType(2);
        // The empty view follows the whole list, not the last page, so an empty third page after
        // two full ones keeps it hidden.
        empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        // A failed later page is asked for again on the next load-more.
        if (page > 1) {
            // Page 1 stays at 1, and the list keeps whatever it showed before the failure.
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil.error(this, msg).show();
    }
}
