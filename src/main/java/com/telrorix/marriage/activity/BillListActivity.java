/*
 * Shows a paged bill list for one of two tabs and one year-month period, with pull-to-refresh,
 * load-more, a month picker and a delete-all action. initView reads the requested list type, wires
 * the refresh layout and adapter, sets the period to the current month and builds the tabs. A tab
 * change, a chosen month, a refresh or a confirmed delete each reset page to 1 and call
 * loadDetails, while load-more raises page first. loadDetails is the only place that requests the
 * list; it fills the shared giftDetails list, toggles the empty label and ends the refresh or
 * load-more animation, reading page, listType and the period text as they are at call time.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import alert.ConfirmDialog;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.MySweetBudsAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.GroupGiftDetail;
import com.telrorix.marriage.view.TitleBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.dialog.TextViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import toast.ToastUtil;

import util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bill list with two tabs, paged and filtered by the year-month period shown in select_period.
 * listType is the selected tab position plus one. The onRefresh and onLoadMore callbacks reload
 * page 1 or load the next page.
 */
public class BillListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.detail_list)
    public RecyclerView detailList;
    @BindView(R.id.select_period)
    public TextView select_period;
    @BindView(R.id.empty)
    public TextView empty;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.delete_all_order)
    public TextView delete_all_order;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    /**
     * The same list instance is passed to the adapter in initView; loadDetails clears it or
     * appends to it in place rather than replacing it.
     */
    public final ArrayList<GroupGiftDetail> giftDetails = new ArrayList<>();
    public MySweetBudsAdapter adapter;

    public CardDatePickerDialog datePicker;

    /**
     * Labels written into each tab's custom view in initTabs: index 0 for list type 1 and index 1
     * for list type 2.
     */
    public final String[] tabNames = new String[]{"现金", "红豆"};

    /**
     * 1-based page number for the next request; onLoadMore raises it before loading, and a failed
     * later page lowers it again.
     */
    public int page = 1;
    public int listType = 1;

    /**
     * listType should be 1 or 2, because initTabs selects the tab at listType - 1.
     */
    public static void start(Context context, int listType) {
        Intent intent = new Intent(context, BillListActivity.class);
        intent.putExtra("orderListType", listType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bill_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delete-all dialog may still be showing; dismissing it here keeps it from outliving
        // the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.select_period_layout, R.id.delete_all_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_period_layout:
                showDatePicker();
                break;
            case R.id.delete_all_order:
                showDeleteAllDialog();
                break;
        }
    }
    /**
     * The most recent delete-all dialog; loadDetails dismisses it after a successful reload, so it
     * stays open while the delete and the reload are in flight.
     */
    public ConfirmDialog dialog;
    public final void showDeleteAllDialog() {
        // With nothing listed there is nothing to delete, so no request is sent.
        if(adapter.getItemCount()==0){
            ToastUtil.warning(this,"没有账单数据").show();
            return;
        }
        dialog = new ConfirmDialog(this, 3);
        dialog.setTitleText("提示")
                .setContentText("账单删除后无法恢复，请谨慎操作！")
                .setConfirmText("删除")
                .setCancelText("取消")
                .setCancelClickListener(new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        // Deletes the bills of the current listType only; the selected period is
                        // not sent. On failure the dialog stays open and an error toast is shown.
                        HttpClient.deleteAllOrders(listType, new HttpInterface() {
                            @Override
                            public void onFailure(String cmdUrl, String msg, String code) {
                                ToastUtil.error(BillListActivity.this, msg).show();
                            }

                            @Override
                            public void onSuccess(String cmdUrl, BaseResponseData responseData) {
                                // After deletion the list restarts from page 1 for the period
                                // still shown, and the success of that reload closes the dialog.
                                page = 1;
                                giftDetails.clear();
                                loadDetails(select_period.getText().toString());
                            }
                        });
                    }
                }).show();
    }

    /**
     * date is the year-month text from select_period; each request asks for 10 items at the
     * current page and listType.
     */
    public final void loadDetails(String date) {

        HttpClient.getGiftDetailList(listType, page, 10, date, new HttpInterface() {
            @Override
            public void onFailure(String cmdUrl, String msg, String code) {
                // A failed later page is asked for again on the next load-more.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastUtil.error(BillListActivity.this, msg).show();
            }

            @Override
            public void onSuccess(String cmdUrl, BaseResponseData responseData) {
                // Both finish calls run, whichever gesture started the load, so neither spinner is
                // left running.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                // The untyped data payload is re-serialized and parsed as a JSON array of
                // GroupGiftDetail; a null result is handled like an empty one.
                List<GroupGiftDetail> details = JSON.parseArray(JSON.toJSONString(responseData.getData()), GroupGiftDetail.class);

                if (details == null || details.size() == 0) {
                    // An empty later page leaves the shown list as it is and only reports that
                    // there is no more.
                    if (page != 1) {
                        ToastUtil.warning(BillListActivity.this, "没有更多了").show();
                        return;
                    }
                    // An empty first page means the period has no bills: the list is cleared and
                    // the empty label replaces the list.
                    giftDetails.clear();
                    empty.setVisibility(View.VISIBLE);
                    detailList.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.GONE);
                    detailList.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list and later pages append. For example, page 1 returns
                    // 10 items; a load-more requests page 2, and if it returns 10 more the list
                    // holds 20.
                    if (page == 1) {
                        giftDetails.clear();
                    }
                    giftDetails.addAll(details);

                    adapter.setListType(listType);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    public final void initTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("现金"));
        tabLayout.addTab(tabLayout.newTab().setText("红豆"));


        // Each tab gets the item_tab_bill layout. Tab 0 starts in the selected style (size 17,
        // primary colour) because the first added tab is already selected before the listener
        // exists.
        for (int i = 0; i < tabNames.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_bill);
            TextViewHolder vh = new TextViewHolder(tab.getCustomView());
            vh.title.setText(tabNames[i]);
            if (i == 0) {
                vh.title.setTextSize(17);
                vh.title.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.color_Primary));
            }
        }


        // Registered after the tabs are added, so adding them triggers no load.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tab restarts from page 1, so the success path clears the previous
                // tab's items before adding the new ones.
                page = 1;
                LinearLayout linearLayout = (LinearLayout) tab.getCustomView();
                TextView title = linearLayout.findViewById(R.id.title);
                title.setTextSize(17);
                title.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.color_Primary));
                listType = tabLayout.getSelectedTabPosition() + 1;
                loadDetails(select_period.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tab.getCustomView();
                TextView title = linearLayout.findViewById(R.id.title);
                // Restores the unselected style: size 16 and the normal tab colour.
                title.setTextSize(16);
                title.setTextColor(getResources().getColor(R.color.color_tab_normal));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // For listType 2 this fires onTabSelected, which loads the list. For listType 1, tab 0 is
        // already selected, so this counts only as a reselect, which does nothing here, and
        // initView starts the load itself.
        tabLayout.getTabAt(listType - 1).select();
    }

    public final void showDatePicker() {
        // The picker is built once and reused, so its maximum time stays at the moment it was
        // first opened.
        if (datePicker == null) {
            CardDatePickerDialog.Builder builder = new CardDatePickerDialog.Builder(this)
                    .setTitle("选择时间");
            builder.setDisplayType(0, 1);
            builder.showBackNow(false);
            builder.showFocusDateInfo(false);
            builder.showFocusDateInfo(false);
            long nowTime = System.currentTimeMillis();
            builder.setDefaultTime(nowTime);
            builder.setBackGroundModel(1);
            // Months after the current one cannot be picked.
            builder.setMaxTime(nowTime);

            builder.setWrapSelectorWheel(false);
            builder.setOnChoose("确定", new Function1<Long, Unit>() {
                @Override
                public Unit invoke(Long millisecond) {
                    // Keeps the first two dash-separated parts of the formatted time as year and
                    // month.
                    String[] split = DateUtil.format(millisecond).split("-");

                    String year = split[0];
                    String month = split[1];
                    select_period.setText(year + "-" + month);
                    empty.setVisibility(View.GONE);
                    // autoRefresh runs onRefresh, which resets page to 1 and loads the newly
                    // chosen period.
                    refreshLayout.autoRefresh(0);
                    return null;
                }
            });
            datePicker = builder.build();

        }
        datePicker.show();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadDetails(select_period.getText().toString());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request, and loadDetails lowers it again if that page fails.
        page++;
        loadDetails(select_period.getText().toString());
    }

    public final void initView() {
        // Falls back to list type 1 when the extra is missing.
        listType = getIntent().getIntExtra("orderListType", 1);
        titleBar.setTitle("账单");
        delete_all_order.setVisibility(View.VISIBLE);

        //刷新设置
        refreshLayout.setEnableLoadMore(true);
        // Load-more runs only when the user pulls up, not automatically when the end of the list
        // is reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);//监听
        refreshLayout.setRefreshHeader(new MaterialHeader(this));//下拉刷新
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        detailList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MySweetBudsAdapter(this, R.layout.item_bill_detail, giftDetails);
        detailList.setAdapter(adapter);


        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, so 1 is added; months below 10 get a leading zero, so
        // month 3 is shown as "03".
        select_period.setText(year + "-" + (month < 10 ? "0" + month : month));

        initTabs();

        // Only list type 1 needs this explicit load; for type 2, the tab selection in initTabs has
        // already started one.
        if (listType == 1) {
            refreshLayout.autoRefresh(0);//自动下拉刷新
        }
    }


}
