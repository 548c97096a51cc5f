package com.telrorix.marriage;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.telrorix.marriage.activity.PwdLoginActivity;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpServiceManager;

import app.session.SessionCustomizations;
import prefs.AppPreferences;
import storage.Prefs;

/**
 * Sets the app going: stored preferences, the HTTP client and its server, the way back to login
 * when a login expires, the IM session customizations and the location SDK's privacy consent.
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
        SessionCustomizations.init(this);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }
}
