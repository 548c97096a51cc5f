/*
 * Opens MainActivity on its third bottom tab and uses the children of that fragment's root view as
 * the entries, in fixed order. The tests check which screen each entry starts and that two entries
 * go through the IM kit's session listener. They also check that entry 7 lays a HomeFragment over
 * the main content, where the matchmaker list pages like the matrimonial list. The last test
 * checks how location fixes are saved and used.
 */
package com.telrorix.marriage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.activity.BillListActivity;
import com.telrorix.marriage.activity.GreetListActivity;
import com.telrorix.marriage.activity.LocalContactsActivity;
import com.telrorix.marriage.activity.MainActivity;
import com.telrorix.marriage.activity.MatchMarkerActivity;
import com.telrorix.marriage.activity.MyGiftRecordActivity;
import com.telrorix.marriage.activity.MyWalletActivity;
import com.telrorix.marriage.activity.NewFriendActivity;
import com.telrorix.marriage.activity.OfficalServiceActivity;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.AppPreferences;

public class MineFragmentTest extends AppTestBase {

    private MainActivity activity;
    private ViewGroup entries;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 and fragments.get(2) must refer to the same page.
        activity.mBottomBar.getChildAt(2).performClick();
        entries = (ViewGroup) activity.fragments.get(2).getView();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // The order matches the child order of the entries, starting at 0.
        Class<?>[] screens = {MyWalletActivity.class, BillListActivity.class, MyGiftRecordActivity.class, GreetListActivity.class,
                NewFriendActivity.class, LocalContactsActivity.class, OfficalServiceActivity.class};
        for (int i = 0; i < screens.length; i++) {
            entries.getChildAt(i).performClick();
            started(screens[i]);
        }
    }

    @Test
    public void newFriendsAndPhoneContactsOpenThroughTheSessionListener() {
        SessionEventListener registered = NimUIKit.getSessionListener();
        List<String> calls = new ArrayList<>();
        // The proxy records each method name and forwards to the registered listener, so the
        // screens still open.
        NimUIKit.setSessionListener((SessionEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SessionEventListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(registered, args);
                }));
        entries.getChildAt(4).performClick();
        started(NewFriendActivity.class);
        entries.getChildAt(5).performClick();
        started(LocalContactsActivity.class);
        assertEquals(Arrays.asList("onNewFriendClick", "onLocalContactCLick"), calls);
    }

    private int requests() {
        return server.requests("im/app/getHomePageMatchmaker").size();
    }

    @Test
    public void theMatchmakersEntryShowsTheirListOverTheMainScreen() {
        // Queue order: page 1 with one matchmaker, a refusal, page 2, then an empty page.
        server.answer("im/app/getHomePageMatchmaker", "{\"code\":200,\"data\":[{\"beanId\":7,\"aesId\":\"a7\",\"nickName\":\"李红娘\",\"groupCount\":3}]}");
        server.answer("im/app/getHomePageMatchmaker", refused(500, "服务器繁忙"));
        server.answer("im/app/getHomePageMatchmaker", "{\"code\":200,\"data\":[{\"beanId\":8,\"aesId\":\"a8\",\"nickName\":\"张红娘\"}]}");
        server.answer("im/app/getHomePageMatchmaker", "{\"code\":200,\"data\":[]}");
        // Entry 7 places a HomeFragment in android.R.id.content, whose first load sends type 0.
        entries.getChildAt(7).performClick();
        await(() -> requests() > 0);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        await(() -> home.list.getAdapter().getItemCount() == 1);
        assertEquals("0", server.last("im/app/getHomePageMatchmaker").get("type"));
        // A row click opens the matchmaker with its aesId, while its info area opens the user
        // profile.
        home.list.getChildAt(0).performClick();
        Intent matchmaker = started(MatchMarkerActivity.class);
        assertEquals("a7", matchmaker.getStringExtra("aesId"));
        home.list.getChildAt(0).findViewById(com.telrorix.marriage.R.id.info_layout).performClick();
        started(UserProfileActivity.class);

        // As on the matrimonial page, the refusal is retried on the second pull-up, and the empty
        // fourth reply adds nothing.
        pullUp(home.refreshLayout);
        pullUp(home.refreshLayout);
        await(() -> home.list.getAdapter().getItemCount() == 2);
        assertEquals("2", server.last("im/app/getHomePageMatchmaker").get("pageNum"));
        pullUp(home.refreshLayout);
        assertEquals("4 2", requests() + " " + home.list.getAdapter().getItemCount());
        // Switching tabs reloads from page 1 as the fifth request.
        home.layoutType1.performClick();
        await(() -> requests() == 5);
        assertEquals("1", server.last("im/app/getHomePageMatchmaker").get("pageNum"));
    }

    @Test
    public void aFailedFixIsNotSavedAndAGoodOneLoadsTheNearbyList() {
        entries.getChildAt(7).performClick();
        // Idling the main looper lets the fragment transaction finish before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        AppPreferences.saveLocation(30.5, 114.3, "027");
        AMapLocation failed = new AMapLocation("gps");
        // A fix with a nonzero error code must leave the saved city code at 027.
        failed.setErrorCode(12);
        home.onLocationChanged(failed);
        assertEquals("027", AppPreferences.getCityCode());
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2);
        fix.setCityCode("021");
        // A good fix is saved (latitude 31.2, city 021) and triggers a type 1 load with cityCode
        // 021.
        home.onLocationChanged(fix);
        await(() -> server.last("im/app/getHomePageMatchmaker") != null && "1".equals(server.last("im/app/getHomePageMatchmaker").get("type")));
        assertEquals("021", server.last("im/app/getHomePageMatchmaker").get("cityCode"));
        assertTrue(AppPreferences.getLatitude() == 31.2);
    }
}
