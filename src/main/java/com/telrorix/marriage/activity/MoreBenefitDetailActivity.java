/*
 * Runs in one of two modes, chosen in onCreate by whether the intent carries an "id". In detail
 * mode one request replaces the adapter's list. In paged mode requests for the current month
 * append to the list. refresh also serves as the mode flag: it stays null in detail mode, and
 * onSuccess and onFailure test it to choose between replacing the list and appending with
 * load-more bookkeeping. Both requests answer through this activity as the HttpInterface, so their
 * responses land in the same two callbacks.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.ShareBenefitAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.InviteBean;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;
import util.DateUtil;

/**
 * What one daily invite settlement is made of: the invite earnings the server lists for its id
 * (dailyInviterIncomeInfo). Started without an id, it is the invite earnings list of this month
 * (getMoreBenefitList), 10 a page.
 */
public class MoreBenefitDetailActivity extends BaseActivity implements HttpInterface {

    private final ShareBenefitAdapter adapter = new ShareBenefitAdapter(this, R.layout.item_share_benefit, new ArrayList<>());
    /**
     * First seven characters of the current time as DateUtil formats it. The value is fixed when
     * the activity is created and sent unchanged with every page request.
     */
    private final String month = DateUtil.format(System.currentTimeMillis()).substring(0, 7);
    private SmartRefreshLayout refresh;
    /**
     * Number of the last page asked for. The load-more listener raises it before its request and
     * onFailure lowers it again, so a failed page is asked for again on the next load.
     */
    private int page = 1;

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
        String id = getIntent().getStringExtra("id");
        // Detail mode returns before refresh is looked up, so refresh stays null; the callbacks
        // rely on that null to tell the modes apart.
        if (id != null) {
            HttpClient.dailyInviterIncomeInfo(id, this);
            return;
        }
        refresh = findViewById(R.id.refresh);
        refresh.setEnableLoadMore(true);
        // ++page makes the first load-more ask for page 2, with the same size of 10 and the same
        // month as the first request below.
        refresh.setOnLoadMoreListener(layout -> HttpClient.getMoreBenefitList(++page, 10, month, this));
        HttpClient.getMoreBenefitList(page, 10, month, this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        // The payload is written back to JSON text and parsed as InviteBean objects. A null parse
        // becomes an empty list so both branches below can use it.
        List<InviteBean> items = JSON.parseArray(JSON.toJSONString(data.getData()), InviteBean.class);
        if (items == null) {
            items = new ArrayList<>();
        }
        if (refresh == null) {
            adapter.setList(items);
            return;
        }
        adapter.addData(items);
        // A page shorter than 10 is taken as the last one. With 25 records the third load returns
        // 5, and load-more is closed with no more data. A full page of exactly 10 keeps load-more
        // open even if nothing follows.
        if (items.size() < 10) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        if (refresh != null) {
            // Only paged mode rolls the counter back and ends the load-more; the toast below runs
            // in either mode.
            page--;
            refresh.finishLoadMore(false);
        }
        ToastUtil.error(this, msg).show();
    }
}
