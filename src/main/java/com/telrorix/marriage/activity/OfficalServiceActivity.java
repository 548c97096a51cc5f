/*
 * Loads a question list into a RecyclerView inside a SmartRefreshLayout, and offers two buttons
 * that open chats with accounts from OfficeServiceUtil. initView() calls autoRefresh(0), so the
 * first load goes through the same onRefresh() path as a user pull. The HTTP reply replaces the
 * shared questions list, and both success and failure finish the refresh.
 */
package com.telrorix.marriage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.utils.OfficeServiceUtil;
import com.telrorix.marriage.R;
import com.telrorix.marriage.adapter.QuestionAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.bean.Question;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.session.SessionCustomizations;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Shows a question list and two chat entry points. Questions load through onRefresh(), which this
 * class implements for OnRefreshListener.
 */
public class OfficalServiceActivity extends BaseActivity implements HttpInterface, OnRefreshListener {

    @BindView(R.id.question_list)
    public RecyclerView questionList;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public QuestionAdapter adapter;
    /**
     * The adapter holds this same list instance, so onSuccess refills it in place.
     */
    public final ArrayList<Question> questions = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, OfficalServiceActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance on the back stack instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_offical_service;
    }

    public void scrollToBottom() {
        questionList.smoothScrollToPosition(questions.size());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        HttpClient.getQuestion(this);
    }

    public final void initView() {
        // Only pull-to-refresh is enabled; load-more and auto-load-more are off, so the list only
        // ever reloads as a whole.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // Passes this activity, whose onRefresh() loads the questions.
        refreshLayout.setOnRefreshListener(this);

        questionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionAdapter(this, questions);
        questionList.setAdapter(adapter);
        // autoRefresh(0) starts the header animation with no delay and triggers onRefresh, which
        // makes the first request.
        refreshLayout.autoRefresh(0);
    }


    @OnClick({R.id.offical_secretary1, R.id.offical_secretary2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offical_secretary1:
                // Each button opens a P2P chat without the gift option, using the account
                // OfficeServiceUtil returns at click time.
                SessionCustomizations.startP2pChatWithoutGift(this, OfficeServiceUtil.getRealService1());
                break;
            case R.id.offical_secretary2:
                SessionCustomizations.startP2pChatWithoutGift(this, OfficeServiceUtil.getRealService2());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onFailure(String api, String msg, String code) {
        // finishRefresh(0) closes the header at once; on failure the list keeps its previous
        // items.
        refreshLayout.finishRefresh(0);
        ToastUtil.make(this, msg).show();
    }

    @Override
    public void onSuccess(String api, BaseResponseData response) {
        // api is not checked: any response is parsed as a Question list and replaces the current
        // items.
        List<Question> questionList = JSON.parseArray(JSON.toJSONString(response.getData()), Question.class);
        questions.clear();
        // No data parses to null and leaves the list empty.
        if (questionList != null) {
            questions.addAll(questionList);
        }
        // The whole list is redrawn because its items were replaced wholesale.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(0);
    }
}
