/*
 * Shows marriage-seeking posts as MatrimonalBean items in a two-column staggered grid, paged 10 at
 * a time, in two modes chosen by listType and sent as the type argument of
 * getMarriageSolicitation. Tab clicks, refresh, load-more, reloadFirstPage and a positive result
 * from the two edit screens each set page and then call that endpoint. onSuccess merges the answer
 * into items. onFailure rolls page back, and on code "401" it clears the stored login and opens
 * the password login screen. onSuccess does not check apiUrl, so every answer that reaches it is
 * treated as a page of this list.
 */
package com.telrorix.marriage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.telrorix.marriage.activity.EditDetailInfoActivity;
import com.telrorix.marriage.activity.MotrimonialPreferenceActivity;
import com.telrorix.marriage.activity.PwdLoginActivity;
import com.telrorix.marriage.adapter.MatrimonialListAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.bean.MatrimonalBean;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MatrimonialFragment extends Fragment implements OnRefreshLoadMoreListener, HttpInterface {

  @BindView(R.id.list)
  public RecyclerView list;
  @BindView(R.id.matrimonial_refresh)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.layoutType1)
  public TextView layoutType1;
  @BindView(R.id.layoutType2)
  public TextView layoutType2;
  @BindView(R.id.emptyTxt)
  public TextView emptyTxt;
  @BindView(R.id.empty_view)
  public LinearLayout emptyView;

  public View rootView;
  public final ArrayList<MatrimonalBean> items = new ArrayList<>();
  public MatrimonialListAdapter adapter;
  /**
   * Kept as a field so the scroll listener can ask it to reassign spans.
   */
  public StaggeredGridLayoutManager layoutManager;
  // 0：按条件匹配的征婚信息，1：附近的征婚信息
  public int listType = 0;
  /**
   * Starts at 1; refresh and tab clicks reset it, load-more moves it forward first and onFailure
   * takes it back.
   */
  public int page = 1;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is inflated, bound and loaded once per fragment instance; later calls return the
    // same view.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_matrimonial, container, false);

      ButterKnife.bind(this, rootView);
      initViews();
    }

    return rootView;
  }

  @OnClick({R.id.rightLayout, R.id.editPreference, R.id.layoutType1, R.id.layoutType2})
  public void onClick(View view) {
    switch (view.getId()) {
      // Both edit screens are started with request code 1000, which onActivityResult checks before
      // reloading.
      case R.id.rightLayout:
        Intent intent = new Intent(getContext(), EditDetailInfoActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an instance of the screen already in the task
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 1000);
        break;
      case R.id.editPreference:
        intent = new Intent(getContext(), MotrimonialPreferenceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 1000);
        break;
      case R.id.layoutType1:
        listType = 0;
        page = 1;
        layoutType1.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        layoutType1.setBackgroundResource(R.drawable.shape_login_btn);
        layoutType2.setTextColor(getResources().getColor(R.color.color_FF5B45));
        layoutType2.setBackgroundResource(R.drawable.shape_tab_normal);
        // The request goes out without the refresh header; the old items stay until page 1 arrives
        // and replaces them.
        HttpClient.getMarriageSolicitation(page, 10, listType, this);
        break;
      case R.id.layoutType2:
        listType = 1;
        page = 1;
        layoutType2.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        layoutType1.setTextColor(getResources().getColor(R.color.color_FF5B45));
        layoutType2.setBackgroundResource(R.drawable.shape_login_btn);
        layoutType1.setBackgroundResource(R.drawable.shape_tab_normal);
        HttpClient.getMarriageSolicitation(page, 10, listType, this);
        break;
    }
  }

  public final void initViews() {
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableAutoLoadMore(true);

    refreshLayout.setOnRefreshLoadMoreListener(this);
    refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));

    // Two columns that scroll vertically; items of different heights fill each column
    // independently.
    layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

    // With no automatic gap handling, the layout manager does not move items on its own to close
    // gaps.
    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
    list.setLayoutManager(layoutManager);

    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // On each scroll state change the span assignments are discarded, so the next layout
        // places items in columns again.
        layoutManager.invalidateSpanAssignments();
      }
    });

    adapter = new MatrimonialListAdapter(getActivity(), items);
    adapter.setHasStableIds(true);
    list.setAdapter(adapter);
    // The first page loads here, since onResume does not load for this fragment; rootView is
    // already set by now, so reloadFirstPage does not return early.
    reloadFirstPage(false);
  }

  public void reloadFirstPage(boolean isOpen) {
    // page is reset even when the request is skipped, so the first load in initViews asks for page
    // 1.
    page = 1;
    // Before its view exists the page can't show an answer; initViews loads page 1 then.
    if (rootView == null) return;
    HttpClient.getMarriageSolicitation(page, 10, listType, this);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    page = 1;
    HttpClient.getMarriageSolicitation(page, 10, listType, this);
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    page++;
    HttpClient.getMarriageSolicitation(page, 10, listType, this);
  }

  @Override
  public void onSuccess(String apiUrl, BaseResponseData baseResponseData) {
    // This local list shadows the field; this.items is the list the adapter shows.
    List<MatrimonalBean> items = JSON.parseArray(JSON.toJSONString(baseResponseData.getData()), MatrimonalBean.class);
    if (items != null) {
      if (page == 1) this.items.clear();
      if (items.size() > 0) {
        this.items.addAll(items);
        emptyView.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
      } else {
        // The empty text depends on the mode: mode 0 reports that no posts match the conditions,
        // and mode 1 reports that there are no posts nearby.
        if (page == 1) {
          list.setVisibility(View.GONE);
          emptyView.setVisibility(View.VISIBLE);
          if (listType == 0) {
            emptyTxt.setText("没有匹配到符合条件的征婚信息");
          } else {
            emptyTxt.setText("附近还没有征婚信息");
          }
        } else {
          emptyView.setVisibility(View.GONE);
          list.setVisibility(View.VISIBLE);
          adapter.notifyDataSetChanged();
        }
      }
    } else if (page == 1) {
      // Only a first page without data shows the empty view; a later one keeps the items shown.
      list.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      if (listType == 0) {
        emptyTxt.setText("没有匹配到符合条件的征婚信息");
      } else {
        emptyTxt.setText("附近还没有征婚信息");
      }
    }

    // refreshLayout becomes null after unbind, so the spinners are stopped only while the view is
    // bound.
    if (refreshLayout != null) {
      // A delay of 0 ends the refresh and load-more animations at once.
      refreshLayout.finishRefresh(0);
      refreshLayout.finishLoadMore(0);
    }
  }

  @Override
  public void onFailure(String apiUrl, String message, String code) {
    // A failed later page is asked again by the next load-more.
    if (page > 1) page--;
    if (refreshLayout != null) {
      refreshLayout.finishRefresh(0);
      refreshLayout.finishLoadMore(0);
    }

    // On "401" the stored token, user id and IM token are emptied, the IM account is cleared, and
    // the login screen replaces the host activity.
    if ("401".equals(code)) {
      AppPreferences.setToken("");
      AppPreferences.setUserId("");
      AppPreferences.setImToken("");
      NimUIKit.setAccount("");
      if (getContext() != null) {
        PwdLoginActivity.start(getContext());

        getActivity().finish();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a RESULT_OK from one of the two edit screens reloads; cancelling one leaves the list as
    // it is.
    if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
      page = 1;
      // autoRefresh shows the header and calls onRefresh, which requests page 1 again.
      refreshLayout.autoRefresh();
    }
  }
}
