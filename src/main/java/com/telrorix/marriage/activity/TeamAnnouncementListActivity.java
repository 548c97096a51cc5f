/*
 * Shows a team's announcements five per page in a pull-to-refresh list with load-more, and lets
 * editors publish, edit, pin or delete them. page is shared state: refresh, pinning and an OK
 * result reset it to 1, load-more raises it, and a failed list request lowers it again. A page-1
 * reply replaces the list and later replies append. The editable extra decides whether the publish
 * button shows and is passed to the adapter. The adapter's more button records
 * selectedAnnouncement and opens a popup whose three actions all act on that record.
 */
package com.telrorix.marriage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import alert.ConfirmDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.support.ActionItem;
import com.netease.nim.uikit.support.TitlePopup;
import com.telrorix.marriage.adapter.TeamAnnouncementAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.TeamAnnouncement;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class TeamAnnouncementListActivity extends BaseActivity implements HttpInterface, OnRefreshLoadMoreListener, TeamAnnouncementAdapter.OnItemMoreListener {
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.announcement_list)
    public RecyclerView announcementList;
    @BindView(R.id.publish)
    public TextView publish;
    @BindView(R.id.empty)
    public TextView empty;
    /**
     * Backing list shared with the adapter; it is changed only in place and followed by
     * notifyDataSetChanged.
     */
    public final ArrayList<TeamAnnouncement> announcements = new ArrayList<>();
    /**
     * Announcement whose more button was tapped last; the popup actions and the delete reply both
     * use it.
     */
    public TeamAnnouncement selectedAnnouncement;
    public  TitlePopup titlePopup;
    public long teamId;
    /**
     * 1-based page number of the last list request.
     */
    public int page = 1;
    public boolean editable;
    public ConfirmDialog dialog;
    public TeamAnnouncementAdapter adapter;

    /**
     * Starts the screen for a result under request code 1000, with the team id and edit flag as
     * extras.
     */
    public static void launch(Activity activity, long teamId, boolean editable) {
        Intent intent = new Intent(activity, TeamAnnouncementListActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("editable", editable);
        activity.startActivityForResult(intent, 1000);
    }

    public final void loadAnnouncements() {
        // Requests the current page with five items per page; the reply goes to onSuccess or
        // onFailure.
        HttpClient.teamAnnouncementList(teamId, page, 5, this);
    }

    /**
     * Popup positions follow the addAction order: 0 edit, 1 pin to top, 2 delete. Each action does
     * nothing when no announcement has been selected.
     */
    public final void initPopup() {
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.color.color_FFFFFF);
        titlePopup.addAction(new ActionItem(this, "      修改      ", -1, R.color.color_333333));
        titlePopup.addAction(new ActionItem(this, "      置顶      ", -1, R.color.color_333333));
        titlePopup.addAction(new ActionItem(this, "      删除      ", -1, R.color.color_333333));
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        if (selectedAnnouncement != null) {
                            AddTeamAnnouncementActivity.launchForEdit(TeamAnnouncementListActivity.this, selectedAnnouncement.getId(), selectedAnnouncement.getContent(), false);
                        }

                        break;
                    case 1:
                        if (selectedAnnouncement != null) {
                            HttpClient.setTopTeamAnnouncement(selectedAnnouncement.getId(), TeamAnnouncementListActivity.this);
                        }

                        break;
                    case 2:
                        if (selectedAnnouncement != null) {
                            dialog = new ConfirmDialog(TeamAnnouncementListActivity.this, 3);
                            dialog.setTitleText("提示").setContentText(" 确定删除此条公告吗？ ").setConfirmText("确定").setCancelText("取消").setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                @Override
                                public void onClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                    // Reads selectedAnnouncement when confirm is tapped, not when
                                    // the dialog was opened.
                                    HttpClient.deleteTeamAnnouncement(selectedAnnouncement.getId(), TeamAnnouncementListActivity.this);
                                }
                            });
                            dialog.show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadAnnouncements();
    }

    public final void initView() {
        Intent intent = getIntent();
        // A missing teamId extra gives 0; a missing editable extra hides publishing.
        teamId = intent.getLongExtra("teamId", 0);
        editable = intent.getBooleanExtra("editable", false);
        if (editable) {
            publish.setVisibility(View.VISIBLE);
        } else {
            publish.setVisibility(View.GONE);
        }
        announcementList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same announcements list, so in-place changes show once it is
        // notified.
        adapter = new TeamAnnouncementAdapter(this, R.layout.item_team_announcement, announcements, editable);
        adapter.setOnItemMoreListener(this);
        announcementList.setAdapter(adapter);

        refresh.setEnableLoadMore(true);
        refresh.setEnableAutoLoadMore(true);
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        // autoRefresh triggers onRefresh, which loads page 1 for the first display.
        refresh.autoRefresh(0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_team_announcement_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        switch (api) {
            // A non-empty page 1 replaces the items and a later page appends; an empty page 1
            // shows the empty view, while an empty later page only shows a toast. E.g. after pages
            // 1 and 2 are loaded, a pull refresh clears and refills from page 1. Both indicators
            // are stopped whichever request this was.
            case "im/app/team/teamNoticeList":
                List<TeamAnnouncement> list = JSON.parseArray(JSON.toJSONString(data.getData()), TeamAnnouncement.class);
                if (list != null && list.size() > 0) {
                    if (page == 1) {
                        announcements.clear();
                    }
                    announcements.addAll(list);
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(View.GONE);
                    announcementList.setVisibility(View.VISIBLE);
                } else {
                    if (page == 1) {
                        announcementList.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.info(this, "没有更多了").show();
                    }
                }
                refresh.finishRefresh(0);
                refresh.finishLoadMore(0);
                break;
            // Pinning changes the order, so the list is reloaded from page 1.
            case "im/app/team/teamNoticeTop":
                page = 1;
                loadAnnouncements();
                break;
            case "im/app/team/deleteTeamNotice":
                // Removes the selected item locally instead of reloading; when it was the last
                // one, the empty view replaces the list.
                announcements.remove(selectedAnnouncement);
                adapter.notifyDataSetChanged();
                if (announcements.size() == 0) {
                    announcementList.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onFailure(String url, String errorMsg, String code) {
        ToastUtil.error(this, errorMsg).show();
        // A failed later page of the list is asked for again on the next load-more.
        if ("im/app/team/teamNoticeList".equals(url) && page > 1) {
            page--;
        }
        refresh.finishRefresh(0);
        refresh.finishLoadMore(0);
    }

    @Override
    public void onItemMore(View v, TeamAnnouncement announcement) {
        selectedAnnouncement = announcement;
        titlePopup.show(v);
    }

    /**
     * Load-more advances page before the request, and onFailure steps it back.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadAnnouncements();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            page = 1;
            loadAnnouncements();
        }
    }

    @OnClick({R.id.publish})
    public void onClick(View v) {
        if (v.getId() == R.id.publish) {
            AddTeamAnnouncementActivity.launchForTeam(this, teamId, true);
        }
    }
}
