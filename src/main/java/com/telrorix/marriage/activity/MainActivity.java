/*
 * Hosts the app's three main pages in a ViewPager driven by a bottom bar, and runs the start-up
 * work. initView builds the pages and registers for unread events. It then requests permissions,
 * clears the customer-service conversations once per day and refreshes the service accounts from
 * the server. A granted coarse-location permission starts a one-shot location fix, whose result is
 * saved before the matrimonial page reloads. A granted write-storage permission asks for the
 * latest APK, and onSuccess then offers the update or prompts to turn on location. onNewIntent
 * opens a chat when a message extra reaches the running instance.
 */
package com.telrorix.marriage.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.dialog.UpdateDownloadDialog;

import alert.ConfirmDialog;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.OfficeServiceUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;
import com.telrorix.marriage.base.BaseActivity;
import com.telrorix.marriage.fragment.ChatFragment;
import com.telrorix.marriage.fragment.MatrimonialFragment;
import com.telrorix.marriage.fragment.MineFragment;
import com.telrorix.marriage.view.bottom.BottomNavagationView;

import app.session.SessionCustomizations;

import java.util.ArrayList;
import java.util.Calendar;

import prefs.AppPreferences;

import events.EventBusHelper;
import events.UnreadEvent;

import permissions.Permission;
import permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import toast.ToastUtil;

public class MainActivity extends BaseActivity implements BottomNavagationView.OnBottomItemClickListener, EventBusHelper.OnEventListener, HttpInterface, AMapLocationListener {

    /**
     * Requested one by one; requestPermissions acts only on the coarse-location and write-storage
     * answers.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @BindView(R.id.main_viewpager)
    public ViewPager mMainViewPager;

    @BindView(R.id.bottom_bar)
    public BottomNavagationView mBottomBar;

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public MatrimonialFragment matrimonialFragment;
    public UpdateDownloadDialog updateDialog;
    public RxPermissions permissionHelper;
    public AMapLocationClient locationClient;
    public ConfirmDialog locationDialog;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Clears any saved location and loads the first matrimonial page without it straight away, so
     * the page never waits for permission or a fix; onLocationChanged reloads it later.
     */
    public final void requestPermissions() {
        //重置定位数据
        AppPreferences.clearLocation();
        matrimonialFragment.reloadFirstPage(false);
        permissionHelper = new RxPermissions(this);
        // requestEach emits one Permission per entry, so this consumer runs once for each of the
        // four.
        permissionHelper.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)) {
                    if (permission.granted) {
                        startLocation();
                    } else {
                        AppPreferences.clearLocation();
                        ToastUtil.make(MainActivity.this, "没有定位权限").show();
                        matrimonialFragment.reloadFirstPage(false);
                    }
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
                    if (permission.granted) {
                        //判断新版本
                        checkLatestApk();
                    } else {
                        ToastUtil.make(MainActivity.this, "没有存储权限").show();
                    }
                }
            }
        });
    }

    /**
     * Builds today's date as "year / month / day", adding one to the month because Calendar.MONTH
     * counts from zero. When the result differs from the saved date, the new date is saved and
     * both service conversations are cleared, so the clearing happens at most once per calendar
     * day. Any exception is swallowed.
     */
    public final void syncServiceDate() {
        try {
            String lastdate = OfficeServiceUtil.getSavedDate();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String currdate = year + " / " + (month + 1) + " / " + day;
            if (!(currdate.equals(lastdate))) {
                OfficeServiceUtil.setSavedDate(currdate);
                clearRecentContact(OfficeServiceUtil.getRealService1());
                clearRecentContact(OfficeServiceUtil.getRealService2());
            }
        } catch (Exception e) {
        }
    }

    public final void loadCustomerService() {
        HttpClient.getCustomerService(new HttpInterface() {
            @Override
            public void onSuccess(String api, BaseResponseData responseData) {
                try {
                    JSONArray array = JSON.parseArray(JSON.toJSONString(responseData.getData()));
                    // Only a reply with exactly two entries is used: the first sets service 1 and
                    // the second sets service 2. Any other size is ignored.
                    if (array.size() == 2) {
                        //客服账号变更时清理旧账号的会话
                        String service1 = array.getJSONObject(0).getString("servicevalue");
                        // The current account is compared and cleared before setSavedService1
                        // stores the new one, so these steps must stay in this order.
                        if (!(service1.equals(OfficeServiceUtil.getRealService1()))) {
                            clearRecentContact(OfficeServiceUtil.getRealService1());
                        }
                        OfficeServiceUtil.setSavedService1(service1);
                        String service2 = array.getJSONObject(1).getString("servicevalue");
                        if (!(service2.equals(OfficeServiceUtil.getRealService2()))) {
                            clearRecentContact(OfficeServiceUtil.getRealService2());
                        }
                        OfficeServiceUtil.setSavedService2(service2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String api, String errMsg, String code) {
            }
        });
    }

    //查询最新APK
    public final void checkLatestApk() {
        HttpClient.getLastestApk(this);
    }

    /**
     * History and the recent-contact entry are cleared only when a P2P session exists for the
     * account; otherwise nothing happens.
     */
    public final void clearRecentContact(String account) {
        //清理SDK通话记录及未读信息
        MsgService service = NIMClient.getService(MsgService.class);
        RecentContact contact = service.queryRecentContact(account, SessionTypeEnum.P2P);
        if (contact != null) {
            service.clearChattingHistory(account, SessionTypeEnum.P2P);
            service.deleteRecentContact(contact);
        }
    }

    //开始定位
    public final void startLocation() throws Exception {
        if (locationClient == null) {
            // 定位初始化
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            locationClient.setLocationOption(option);
        }
        locationClient.startLocation();
    }

    public final void setEventBusEnabled(boolean isEnabled) {
        if (isEnabled) {
            EventBusHelper.getInstance().register(this);
        } else {
            EventBusHelper.getInstance().unregister(this);
        }
    }

    @Override
    public void onUnreadChanged(UnreadEvent event) {
        // Only events of type 2 change the bottom bar's unread count.
        if (event.getType() == 2) {
            mBottomBar.setUnreadCount(event.getCount());
        }
    }

    /**
     * matrimonialFragment must be set before requestPermissions runs, because that method calls
     * reloadFirstPage on it.
     */
    public final void initView() {
        permissionHelper = new RxPermissions(this);
        mBottomBar.setOnBottomItemClickListener(this);
        // After a restore the pager shows the page-0 fragment the manager kept under its tag.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mMainViewPager.getId() + ":0");
        matrimonialFragment = restored != null ? (MatrimonialFragment) restored : new MatrimonialFragment();
        fragments.add(matrimonialFragment);
        fragments.add(ChatFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        // A limit equal to the page count keeps all three fragments alive while the user switches
        // pages.
        mMainViewPager.setOffscreenPageLimit(fragments.size());
        // With this behaviour only the visible page is resumed; the other pages stay at the
        // started state.
        mMainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mBottomBar.setItemSelected(position);
                // Each page has its own window background; any position above 2 leaves the
                // background unchanged.
                if (position == 0) {
                    getWindow().setBackgroundDrawable(getDrawable(R.mipmap.bg_main_matrimonial));
                } else if (position == 1) {
                    getWindow().setBackgroundDrawable(getDrawable(R.mipmap.bg_main_chat));
                } else if (position == 2) {
                    getWindow().setBackgroundDrawable(getDrawable(R.mipmap.bg_main_mine));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Registered before the start-up requests; onDestroy unregisters it.
        setEventBusEnabled(true);

        requestPermissions();
        syncServiceDate();
        loadCustomerService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Unregisters from the event bus, dismisses any dialogs and destroys the location client, so
     * none of them outlives the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setEventBusEnabled(false);
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onItemClick(int position) {
        mMainViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onSuccess(String api, BaseResponseData responseData) {
        switch (api) {
            case "im/app/set/getLastApkVersion":
                JSONObject result = JSON.parseObject(JSON.toJSONString(responseData.getData()));
                int verCode = result.getIntValue("versioncode");
                String url = result.getString("downloadUrl");
                String version = result.getString("versionName");
                String text = result.getString("updateContent");
                // A versioncode above 100 offers the update. Otherwise the reply only triggers a
                // check that location services are on, and if they are off a dialog offers the
                // system location settings.
                if (verCode > 100) {
                    if (updateDialog == null) {
                        updateDialog = new UpdateDownloadDialog(this);
                    }
                    updateDialog.setUpdateInfo(url, version, false, text);
                    // setUpdateInfo runs first, so a dialog that is already showing gets the newer
                    // info without being shown a second time.
                    if (updateDialog.isShowing()) {
                        return;
                    }
                    updateDialog.show();
                } else {
                    if (!CommonUtil.isLocServiceEnable(this)) {
                        locationDialog = new ConfirmDialog(this, 3)
                                .setTitleText("提示")
                                .setContentText(" 没有打开定位, 无法为你推荐附近征婚信息 ")
                                .setConfirmText("去打开")
                                .setCancelText("取消")
                                .setConfirmClickListener(new ConfirmDialog.ClickListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog) {
                                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                        dialog.dismiss();
                                    }
                                });
                        locationDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String api, String errMsg, String code) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 counts as a fix: latitude, longitude and city code are saved and the page
        // reloads with location. Any other result clears the saved location and reloads the page
        // without it.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String cityCode = aMapLocation.getCityCode();//城市编码
            AppPreferences.saveLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), cityCode);
            matrimonialFragment.reloadFirstPage(true);
        } else {
            AppPreferences.clearLocation();
            matrimonialFragment.reloadFirstPage(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SINGLE_TOP and CLEAR_TOP launch flags bring an existing instance here. A "msg" extra
        // opens that message's P2P chat, or its team session for any other session type.
        IMMessage message = (IMMessage) intent.getSerializableExtra("msg");
        if (message != null) {
            if (message.getSessionType() == SessionTypeEnum.P2P) {
                SessionCustomizations.startP2pChat(this, message.getSessionId());
            } else {
                NimUIKitImpl.startTeamSession(this, message.getSessionId());
            }
        }
    }
}
