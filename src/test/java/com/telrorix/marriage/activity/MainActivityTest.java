package com.telrorix.marriage.activity;

import static com.telrorix.marriage.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;

import com.telrorix.marriage.MarriageApplication;
import com.telrorix.marriage.api.HttpServiceManager;
import com.telrorix.marriage.fragment.ChatFragment;
import com.telrorix.marriage.fragment.MatrimonialFragment;
import com.telrorix.marriage.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        HttpServiceManager.setBaseUrl(server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MainActivity launch(String... granted) {
        shadowOf(app).grantPermissions(granted);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void appStartsToMainActivityWithItsThreePages() {
        MainActivity activity = launch();
        assertTrue(app instanceof MarriageApplication);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.mMainViewPager.getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof MatrimonialFragment);
        assertTrue(pages.getItem(1) instanceof ChatFragment);
        assertTrue(pages.getItem(2) instanceof MineFragment);
        await(() -> server.requests("im/app/getMarriageList").size() == 1);
    }

    @Test
    public void locationGrantedTakesAFix() {
        MainActivity activity = launch(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(activity.locationClient != null);
        await(() -> server.requests("im/app/set/getLastApkVersion").size() == 1);
    }
}
