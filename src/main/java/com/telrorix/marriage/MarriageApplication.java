package com.telrorix.marriage;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telrorix.marriage.activity.PwdLoginActivity;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpServiceManager;

import app.session.SessionCustomizations;
import prefs.AppPreferences;
import storage.Prefs;

/**
 * Sets the app going: stored preferences, the HTTP client and its server, the way back to login
 * when a login expires, the saved IM login, the chat customizations, the location SDK's privacy
 * consent and the lists' default pull-down header and pull-up footer.
 */
public class MarriageApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.init(this);
        Prefs.init(this);
        HttpClient.init(this);
        HttpServiceManager.setBaseUrl(getString(R.string.base_url));
        HttpClient.setOnTimeOutListener(() -> PwdLoginActivity.start(this));
        NIMClient.init(this);
        // the IM login saved by the last password login, as the SDK's init resumes it
        NimUIKit.setAccount(AppPreferences.getAccount());
        SessionCustomizations.init(this);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
