/*
 * Lists a team's delayed gift grants page by page, with pull-to-refresh and pull-up loading.
 * pageIndex is the shared cursor: onRefresh resets it to 1, onLoadMore advances it, and loadData
 * requests that page with ten items per page. onSuccess clears the list only for page 1 and
 * otherwise appends. The empty view replaces the list when page 1 comes back empty, or when the
 * adapter reports through onEmpty that it has nothing to show.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.GroupGiftDelayItemAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.GroupGiftDelayDelayBean;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class GroupGiftDelayListActivity extends BaseActivity implements HttpInterface, GroupGiftDelayItemAdapter.OnListEmptyListener, OnRefreshLoadMoreListener {

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.empty)
    public TextView empty;

    /**
     * Read from the start extra, and getLongExtra yields 0 when the extra is absent.
     */
    public long teamId;

    public GroupGiftDelayItemAdapter adapter;

    public List<GroupGiftDelayDelayBean> delayItems = new ArrayList<>();

    public static void start(Context context, long teamId) {
        Intent intent = new Intent(context, GroupGiftDelayListActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_gift_delay_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 1-based number of the page last requested. onSuccess and onFailure read it to tell a first
     * page from a later one.
     */
    public int pageIndex = 1;


    public final void loadData() {
        HttpClient.getGroupGiftDelayList(teamId, pageIndex, 10, this);

    }
    public final void initView() {
        teamId = getIntent().getLongExtra("teamId", 0);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the team id as a string and this activity as its empty-list listener.
        adapter = new GroupGiftDelayItemAdapter(this, delayItems, String.valueOf(teamId), this);
        list.setAdapter(adapter);

        refresh.setEnableLoadMore(true);
        refresh.setEnableAutoLoadMore(true);
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // autoRefresh plays the refresh animation and calls onRefresh, which loads page 1, so no
        // separate first load is issued.
        refresh.autoRefresh(0);
    }

    @Override
    public void onSuccess(String url, BaseResponseData response) {
        switch (url) {
            case "pay/app/beanPacket/getDelayGrantList":
                List<GroupGiftDelayDelayBean> delayDelayBeans = JSON.parseArray(JSON.toJSONString(response.getData()), GroupGiftDelayDelayBean.class);
                // A null or empty page counts as the end. On page 1 it means there are no grants
                // at all; on later pages only a toast appears and the rows already listed stay.
                if (delayDelayBeans == null || delayDelayBeans.size() == 0) {
                    if (pageIndex == 1) {
                        empty.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    } else {
                        ToastUtil.warning(this,"没有更多了").show();
                    }
                } else {
                    // Example: page 1 returns 10 items, which replace the list. A pull-up then
                    // asks for page 2, and 4 returned items make 14 rows.
                    if (pageIndex == 1) {
                        delayItems.clear();
                    }
                    delayItems.addAll(delayDelayBeans);
                    adapter.notifyDataSetChanged();
                    list.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                }
                // Both spinners are stopped, because this handler does not track whether a refresh
                // or a load-more started the request.
                refresh.finishRefresh(0);
                refresh.finishLoadMore(0);
                break;
        }
    }

    @Override
    public void onFailure(String api, String errorMsg, String code) {
        ToastUtil.error(this, errorMsg).show();
        // A failed later page is asked for again on the next pull-up.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refresh.finishRefresh(0);
        refresh.finishLoadMore(0);
    }

    @Override
    public void onEmpty() {
        empty.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        pageIndex++;
        loadData();
    }
}
