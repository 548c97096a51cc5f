/*
 * Robolectric tests that launch MainActivity and check its pages, the bottom bar, how it handles
 * location, the update and location-settings dialogs, the daily clearing of service-account chats,
 * the unread badge and the ways it opens a chat. Each test builds the activity with start(), which
 * grants the chosen permissions first. Tests that refuse location answer the activity's last
 * permission request through denyLocation. The inherited server records each request by path and
 * can be given a canned answer. await polls until a condition holds, so checks on asynchronous
 * loads wait for them.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.amap.api.location.AMapLocation;
import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.netease.nim.uikit.utils.OfficeServiceUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.MarriageApplication;
import com.telrorix.marriage.R;
import com.telrorix.marriage.fragment.ChatFragment;
import com.telrorix.marriage.fragment.MatrimonialFragment;
import com.telrorix.marriage.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import alert.ConfirmDialog;
import app.dialog.UpdateDownloadDialog;
import events.EventBusHelper;
import events.UnreadEvent;
import prefs.AppPreferences;
import storage.Prefs;

public class MainActivityTest extends AppTestBase {

    /**
     * Location plus storage permissions; passing them all to start() runs the granted-location
     * path, while tests that exercise denial grant only the storage pair.
     */
    private static final String[] ALL = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Permissions are granted before the activity is built, so they are already in place when it
     * is created. The package's launcher intent is used, as on a real launch. setup() runs the
     * activity through create, start and resume; calling it with no arguments grants nothing.
     */
    private ActivityController<MainActivity> start(String... granted) {
        shadowOf(app).grantPermissions(granted);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** The user denies what the app asks for (what was granted before stays granted). */
    private static void denyLocation(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One DENIED entry per requested permission keeps the result array the same length as the
        // request; two requested location permissions give {DENIED, DENIED}.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    /**
     * Builds "year / month / day" with spaces and no zero padding. Month is shifted by one because
     * Calendar months start at 0, so the third month prints as 3. The tests compare saved dates
     * against this format.
     */
    private static String today() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + " / " + (calendar.get(Calendar.MONTH) + 1) + " / " + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void appStartsToMainActivityWithItsThreePages() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to MainActivity, or start() would not exercise the real
        // entry point.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = start().get();
        assertTrue(app instanceof MarriageApplication);
        // The adapter is cast to FragmentPagerAdapter, and getItem(i) returns the fragment for
        // page i.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.mMainViewPager.getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof MatrimonialFragment);
        assertTrue(pages.getItem(1) instanceof ChatFragment);
        assertTrue(pages.getItem(2) instanceof MineFragment);
    }

    @Test
    public void bottomBarAndPagesFollowEachOther() {
        MainActivity activity = start().get();
        // The link is checked both ways: a tab click moves the pager, and moving the pager marks
        // the first child of the matching tab as selected while clearing the others.
        activity.mBottomBar.getChildAt(2).performClick();
        assertEquals(2, activity.mMainViewPager.getCurrentItem());
        activity.mMainViewPager.setCurrentItem(1);
        assertTrue(((ViewGroup) activity.mBottomBar.getChildAt(1)).getChildAt(0).isSelected());
        assertFalse(((ViewGroup) activity.mBottomBar.getChildAt(2)).getChildAt(0).isSelected());
    }

    @Test
    public void locationGrantedSavesTheFixAndReloadsPageOne() {
        MainActivity activity = start(ALL).get();
        // With every permission granted, the location client exists as soon as setup finishes.
        assertNotNull(activity.locationClient);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        fix.setCityCode("027");
        activity.onLocationChanged(fix);
        // String.valueOf turns a missing field or request into "null" instead of throwing, so the
        // poll keeps going until a reload carries city code 027. Latitude arrives as the string
        // "30.5" and pageNum as "1", so the fix restarts the list at page one.
        await(() -> "027".equals(String.valueOf(server.last("im/app/getMarriageList").get("cityCode"))));
        assertEquals("30.5", server.last("im/app/getMarriageList").get("latitude"));
        assertEquals("1", server.last("im/app/getMarriageList").get("pageNum"));

        AMapLocation failed = new AMapLocation("gps");
        // Any non-zero error code counts as a failed fix: the saved city code is cleared to "" and
        // the next reload sends an empty cityCode.
        failed.setErrorCode(12);
        activity.onLocationChanged(failed);
        assertEquals("", AppPreferences.getCityCode());
        await(() -> "".equals(server.last("im/app/getMarriageList").get("cityCode")));
    }

    @Test
    public void afterRecreationTheFixReloadsTheListShown() {
        // recreate() destroys the activity and builds a new one. anyMatch searches every request,
        // because list loads from the first instance are recorded too.
        MainActivity activity = start(ALL).recreate().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setCityCode("027");
        activity.onLocationChanged(fix);
        await(() -> server.requests("im/app/getMarriageList").stream().anyMatch(r -> "027".equals(r.fields.get("cityCode"))));
    }

    @Test
    public void locationDeniedClearsTheLocationAndReloadsPageOne() {
        // A saved location is seeded so that clearing it can be observed.
        AppPreferences.saveLocation(1, 2, "010");
        MainActivity activity = start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).get();
        // The first load is awaited before denial, so reaching a count of 2 proves the denial
        // triggered its own reload.
        await(() -> server.requests("im/app/getMarriageList").size() == 1);
        denyLocation(activity);
        assertTrue(ShadowToast.showedToast("没有定位权限"));
        assertEquals("", AppPreferences.getCityCode());
        assertNull(activity.locationClient);
        await(() -> server.requests("im/app/getMarriageList").size() == 2);
        assertEquals("", server.last("im/app/getMarriageList").get("cityCode"));
    }

    @Test
    public void aNewerVersionIsOffered() {
        // Version code 101 is expected to count as newer; the download URL points at the test
        // server.
        server.answer("im/app/set/getLastApkVersion", "{\"code\":200,\"data\":{\"versioncode\":101,\"downloadUrl\":\"" + server.url()
                + "app.apk\",\"versionName\":\"1.0.1\",\"updateContent\":\"新功能\"}}");
        // Location is denied before the dialog is awaited, and the update dialog is expected to
        // appear along that path.
        denyLocation(start(Manifest.permission.WRITE_EXTERNAL_STORAGE).get());
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDownloadDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noNewerVersionWithLocationOffAsksToTurnItOn() {
        // The test expects version code 100 not to count as newer, so the location check runs
        // next.
        server.answer("im/app/set/getLastApkVersion", "{\"code\":200,\"data\":{\"versioncode\":100}}");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and network providers off, location reads as switched off.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = start(Manifest.permission.WRITE_EXTERNAL_STORAGE).get();
        denyLocation(activity);
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(" 没有打开定位, 无法为你推荐附近征婚信息 ", ((TextView) dialog.findViewById(R.id.confirm_content)).getText().toString());
        // Pressing OK must open the system location settings and dismiss the dialog.
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changedServiceAccountsAreSavedAndTheOldChatCleared() {
        String day = today();
        // Storing today's date as save_date keeps the daily clearing from firing, so only the
        // change in service accounts can remove a chat.
        Prefs.put("save_date", day);
        Prefs.put("service1", "old-service");
        Prefs.put("service2", "kept-service");
        MsgService messages = NIMClient.getService(MsgService.class);
        messages.receiveMessage("old-service", SessionTypeEnum.P2P, "old-service", "hi", null);
        messages.receiveMessage("kept-service", SessionTypeEnum.P2P, "kept-service", "hi", null);
        // The server swaps service1 for new-service and keeps kept-service as service2, so only
        // the old-service chat should be deleted.
        server.answer("im/app/getCustomerService", "{\"code\":200,\"data\":[{\"servicevalue\":\"new-service\"},{\"servicevalue\":\"kept-service\"}]}");
        start();
        await(() -> "new-service".equals(OfficeServiceUtil.getRealService1()));
        assertEquals("kept-service", OfficeServiceUtil.getRealService2());
        assertNull(messages.queryRecentContact("old-service", SessionTypeEnum.P2P));
        // past midnight the daily clearing takes the kept chat too
        assertEquals(day.equals(OfficeServiceUtil.getSavedDate()), messages.queryRecentContact("kept-service", SessionTypeEnum.P2P) != null);
    }

    @Test
    public void theServiceChatsAreClearedOnceADay() {
        // A save date far in the past makes the first start clear the service chat.
        Prefs.put("save_date", "2000 / 1 / 1");
        Prefs.put("service1", "daily-service");
        MsgService messages = NIMClient.getService(MsgService.class);
        messages.receiveMessage("daily-service", SessionTypeEnum.P2P, "daily-service", "hi", null);
        String day = today();
        start();
        assertNull(messages.queryRecentContact("daily-service", SessionTypeEnum.P2P));
        String saved = OfficeServiceUtil.getSavedDate();
        // Either the day read before start or the one read after is accepted, so a run that
        // crosses midnight still passes.
        assertTrue(saved, saved.equals(day) || saved.equals(today()));
        messages.receiveMessage("daily-service", SessionTypeEnum.P2P, "daily-service", "hi", null);
        start();
        // A second start on the same day must keep the new chat. If the saved date changed in
        // between, the chat is cleared again, so the expectation follows whether the date matched.
        assertEquals(saved.equals(OfficeServiceUtil.getSavedDate()), messages.queryRecentContact("daily-service", SessionTypeEnum.P2P) != null);
    }

    @Test
    public void unreadChatsShowOnTheBadgeUntilTheActivityIsGone() {
        ActivityController<MainActivity> controller = start();
        MsgService messages = NIMClient.getService(MsgService.class);
        messages.receiveMessage("badge-friend", SessionTypeEnum.P2P, "badge-friend", "hi", null);
        // The badge is the second child of the chat tab.
        TextView badge = (TextView) ((ViewGroup) controller.get().mBottomBar.getChildAt(1)).getChildAt(1);
        await(() -> String.valueOf(messages.getTotalUnreadCount()).equals(badge.getText().toString()));
        controller.pause().stop().destroy();
        // Adding 100 to the real unread total gives a number the badge cannot already show, so
        // showing it would mean the destroyed activity still handled the event.
        int count = messages.getTotalUnreadCount() + 100;
        EventBusHelper.getInstance().post(new UnreadEvent(2, count));
        await(() -> true);
        assertFalse(String.valueOf(count).equals(badge.getText().toString()));
    }

    @Test
    public void aChatPageRowOpensItsChat() {
        MsgService messages = NIMClient.getService(MsgService.class);
        messages.receiveMessage("row-friend", SessionTypeEnum.P2P, "row-friend", "hello", null);
        MainActivity activity = start().get();
        activity.mBottomBar.getChildAt(1).performClick();
        ChatFragment chat = (ChatFragment) activity.fragments.get(1);
        // The row position is the contact's index plus one, because one row sits ahead of the
        // contacts; contact 0 is row 1.
        int row = chat.contacts.indexOf(messages.queryRecentContact("row-friend", SessionTypeEnum.P2P)) + 1;
        ((ListView) chat.getView()).performItemClick(null, row, row);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("row-friend", opened.getStringExtra("account"));
    }

    @Test
    public void aMessageExtraOpensItsChat() {
        ActivityController<MainActivity> controller = start();
        IMMessage message = new IMMessage("extra-friend", SessionTypeEnum.P2P, MsgTypeEnum.text, "extra-friend");
        // A message extra delivered to the running activity must open ChatActivity, with the
        // message's session id in the "account" extra.
        controller.newIntent(new Intent().putExtra("msg", message));
        Intent chat = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("extra-friend", chat.getStringExtra("account"));
    }
}
