/*
 * The adapter is built once over the groups list. Each reply is parsed into a MatcherMarkerBean,
 * and the avatar, name and info are filled from it. The list's contents are then replaced in place
 * and the adapter notified, so the adapter keeps the same list reference. The matchmaker is picked
 * by the aesId extra passed to getMatchmakerInfo.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.MatchMarkerGroupsAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.MatcherMarkerBean;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;

/**
 * A matchmaker's page (im/app/getMatchmakerInfo): who they are and the groups they run, each with
 * its join or chat button.
 */
public class MatchMarkerActivity extends BaseActivity implements HttpInterface {

    /**
     * The same instance the adapter holds; only its contents change, never the reference.
     */
    public final List<MatcherMarkerBean.GroupListDTO> groups = new ArrayList<>();
    public MatchMarkerGroupsAdapter adapter;

    public static void start(Context context, String aesId) {
        Intent intent = new Intent(context, MatchMarkerActivity.class);
        intent.putExtra("aesId", aesId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_match_marker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.match_marker_groups);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each group row uses the item_match_marker_group layout.
        adapter = new MatchMarkerGroupsAdapter(this, R.layout.item_match_marker_group, groups);
        list.setAdapter(adapter);
        // aesId is passed on as given by start(), and is null if the extra is missing.
        HttpClient.getMatchmakerInfo(getIntent().getStringExtra("aesId"), this);
    }

    @Override
    public void onSuccess(String api, BaseResponseData data) {
        MatcherMarkerBean bean = JSON.parseObject(JSON.toJSONString(data.getData()), MatcherMarkerBean.class);
        AvaterUtils.loadAvater(this, bean.avatar, findViewById(R.id.match_marker_avatar));
        ((TextView) findViewById(R.id.match_marker_name)).setText(bean.nickName);
        ((TextView) findViewById(R.id.match_marker_info)).setText(bean.matchmakerInfo);
        // Clears first so a repeated reply replaces the groups rather than adding to them.
        groups.clear();
        groups.addAll(bean.groupList);
        // Redraws every row, since the whole list may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        // Only shows a toast; the header views and the list keep what they had.
        ToastUtil.error(this, msg).show();
    }
}
