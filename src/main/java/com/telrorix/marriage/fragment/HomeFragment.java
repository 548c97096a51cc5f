/*
 * Shows a paged list of HomeMatcher entries in one of two modes: listType 0 loads a default list
 * straight away, while listType 1 first asks for location permission, takes one location fix,
 * caches it and then asks the same endpoint with type 1. Pull-to-refresh, load-more, the two tab
 * clicks and onResume all lead into loadHomeMatchers or checkPermissionAndLocate. Answers come
 * back through onSuccess and onFailure. These callbacks share page, listType, dataLoaded and the
 * matchers list the adapter draws. page must be set before each request, because onSuccess reads
 * it to decide between replacing the list and appending to it.
 */
package com.telrorix.marriage.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.netease.nim.uikit.R;
import com.telrorix.marriage.adapter.HomeListAdapter;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.bean.HomeMatcher;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import permissions.RxPermissions;

public class HomeFragment extends Fragment implements AMapLocationListener, HttpInterface, OnRefreshLoadMoreListener {
  /**
   * Coarse and fine location are asked for together in one request through permissionHelper.
   */
  public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

  @BindView(R.id.layoutType1)
  public TextView layoutType1;
  @BindView(R.id.layoutType2)
  public TextView layoutType2;
  @BindView(R.id.empty)
  public TextView empty;
  @BindView(R.id.list)
  public RecyclerView list;
  @BindView(R.id.home_refresh)
  public SmartRefreshLayout refreshLayout;

  public View rootView;
  /**
   * The adapter is given this same instance in initViews, and onSuccess changes it in place and
   * then notifies the adapter, so the list must never be replaced by another object.
   */
  public final ArrayList<HomeMatcher> matchers = new ArrayList<>();
  public HomeListAdapter adapter;
  public AMapLocationClient locationClient;
  public RxPermissions permissionHelper;
  // 0：默认列表，1：按定位获取的附近列表
  public int listType = 0;
  /**
   * Pages start at 1 and each request asks for 10 items. Refresh resets this to 1; load-more
   * increments it before requesting, and a failure takes it back.
   */
  public int page = 1;
  /**
   * Set true by a handled answer and false by a failure or a tab switch; onResume starts a refresh
   * only while it is false.
   */
  public boolean dataLoaded;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The inflated view is kept, so a later onCreateView returns it without binding again; binding
    // and initViews therefore run once per fragment instance.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);

      ButterKnife.bind(this, rootView);
      initViews();
    }

    return rootView;
  }

  public final void initViews() {
    permissionHelper = new RxPermissions(this);

    refreshLayout.setEnableLoadMore(true);
    // Auto load-more starts onLoadMore when the list is scrolled to its end, without a pull
    // gesture.
    refreshLayout.setEnableAutoLoadMore(true);

    refreshLayout.setOnRefreshLoadMoreListener(this);
    refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
    list.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new HomeListAdapter(getActivity(), matchers);
    list.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // autoRefresh shows the header and calls back onRefresh through the listener set in initViews.
    if (!dataLoaded) refreshLayout.autoRefresh();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The client is created only by locate(), so it stays null unless the nearby list was asked
    // for.
    if (locationClient != null) locationClient.onDestroy();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Resetting to page 1 before the request makes onSuccess clear the old items instead of
    // appending.
    page = 1;
    if (listType == 0) {
      loadHomeMatchers();
    } else {
      checkPermissionAndLocate();
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // The page moves forward before the request, and onFailure takes it back; for example, with
    // page 2 shown, a load-more asks for page 3, and if that fails page returns to 2.
    page++;
    if (listType == 0) {
      loadHomeMatchers();
    } else {
      checkPermissionAndLocate();
    }
  }

  public final void checkPermissionAndLocate() {
    // Without a fragment manager the fragment is not attached, so no permission dialog can be
    // shown and nothing is requested.
    if (getFragmentManager() == null) return;

    permissionHelper.request(LOCATION_PERMISSIONS)
      .subscribe(granted -> {
        if (granted) {
          locate();
        } else {
          // Both are finished because either a refresh or a load-more may have led here.
          refreshLayout.finishRefresh();
          refreshLayout.finishLoadMore();
          if (getContext() != null)
            ToastUtil.make(getContext(), "没有获取到定位或存储权限").show();
        }
      });
  }

  public final void loadHomeMatchers() {
    // The first argument selects the default list (0); the nearby list uses 1 in
    // onLocationChanged. Each page holds 10 items.
    HttpClient.getHomePageMatchmaker(0, page, 10, this);
  }

  @OnClick({R.id.layoutType1, R.id.layoutType2})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.layoutType1:
        // A tab click requests directly, without the refresh header. The old items stay visible
        // until page 1 arrives and onSuccess clears them.
        dataLoaded = false;
        listType = 0;
        page = 1;
        layoutType1.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        layoutType1.setBackgroundResource(R.drawable.shape_login_btn);
        layoutType2.setTextColor(getResources().getColor(R.color.color_FF5B45));
        layoutType2.setBackgroundResource(R.drawable.shape_tab_normal);
        empty.setVisibility(View.GONE);
        loadHomeMatchers();
        break;
      case R.id.layoutType2:
        dataLoaded = false;
        listType = 1;
        page = 1;
        layoutType2.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        layoutType1.setTextColor(getResources().getColor(R.color.color_FF5B45));
        layoutType2.setBackgroundResource(R.drawable.shape_login_btn);
        layoutType1.setBackgroundResource(R.drawable.shape_tab_normal);
        empty.setVisibility(View.GONE);
        checkPermissionAndLocate();
        break;
      default:
        break;
    }
  }

  public final void locate() throws Exception {
    if (locationClient == null) {
      // The client is built once with the application context and reused by later calls; this
      // fragment receives its fixes in onLocationChanged.
      locationClient = new AMapLocationClient(getContext().getApplicationContext());
      AMapLocationClientOption locationOption = new AMapLocationClientOption();

      //设置定位回调监听
      locationClient.setLocationListener(this);
      //设置为高精度定位模式
      locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      //设置是否只定位一次
      locationOption.setOnceLocation(true);
      locationOption.setOnceLocationLatest(true);
      //设置定位参数
      locationClient.setLocationOption(locationOption);
    }
    //启动定位
    locationClient.startLocation();
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    // A null or failed fix sends no request; it ends the running refresh as a failed request does.
    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
      //获取纬度
      double latitude = aMapLocation.getLatitude();
      //获取经度
      double longitude = aMapLocation.getLongitude();
      //获取城市编码
      String cityCode = aMapLocation.getCityCode();
      //缓存
      AppPreferences.saveLocation(latitude, longitude, cityCode);

      // The page is read when the fix arrives, so it is the value set by the refresh or load-more
      // that asked for the fix.
      HttpClient.getHomePageMatchmaker(1, page, 10, this);
    } else {
      // onFailure does not read its arguments, so nulls are enough to roll back the page and stop
      // the spinners.
      onFailure(null, null, null);
    }
  }

  @Override
  public void onSuccess(String apiUrl, BaseResponseData baseResponseData) {
    // Only this endpoint is handled; an answer for any other URL changes nothing.
    switch (apiUrl) {
      case "im/app/getHomePageMatchmaker":
        dataLoaded = true;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The untyped data is written to JSON and parsed again to get a typed list; a null result
        // is handled below.
        List<HomeMatcher> items = JSON.parseArray(JSON.toJSONString(baseResponseData.getData()), HomeMatcher.class);
        if (items != null) {
          // For example, a refresh that returns 10 items replaces the whole list, while page 3
          // returning 10 items appends them after the first 20.
          if (page == 1) matchers.clear();
          if (items.size() > 0) {
            matchers.addAll(items);
            empty.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
          } else {
            // An empty page 1 means there is nothing to show; an empty later page only means the
            // end of the list, and the items already shown stay.
            if (page == 1) {
              list.setVisibility(View.GONE);
              empty.setVisibility(View.VISIBLE);
            } else {
              empty.setVisibility(View.GONE);
              list.setVisibility(View.VISIBLE);
              adapter.notifyDataSetChanged();
            }
          }
        } else if (page == 1) {
          // A null first page shows the empty view but leaves matchers as they were; a null later
          // page keeps the items shown.
          list.setVisibility(View.GONE);
          empty.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  @Override
  public void onFailure(String apiUrl, String message, String code) {
    // Clearing this lets the next onResume retry the load; a failed later page is asked again
    // by the next load-more.
    dataLoaded = false;
    // The guard keeps page from going below 1 when page 1 fails.
    if (page > 1) page--;
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }
}
