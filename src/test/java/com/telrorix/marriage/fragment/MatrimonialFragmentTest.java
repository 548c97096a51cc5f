/*
 * Runs MainActivity with its matrimonial fragment against queued getMarriageList replies. It
 * covers paging by pull-up, the empty text of each tab, an expired login, and the two editor
 * screens whose RESULT_OK reloads page 1. start() builds the activity, whose fragment loads page 1
 * by itself. requests() counts getMarriageList calls, which is how most assertions tell one load
 * from the next. openEditor records the started intent in editorIntent, and awaitReloadAfter hands
 * the result back on that same intent, so the two must be used as a pair.
 */
package com.telrorix.marriage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.EditDetailInfoActivity;
import com.telrorix.marriage.activity.MainActivity;
import com.telrorix.marriage.activity.MotrimonialPreferenceActivity;
import com.telrorix.marriage.activity.PwdLoginActivity;
import com.telrorix.marriage.api.HttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import prefs.AppPreferences;

public class MatrimonialFragmentTest extends AppTestBase {

    /**
     * Page 1: posts 1 and 2. The adapter reports each post's id as its item id, so getItemId(1)
     * gives 2.
     */
    private static final String POSTS = "{\"code\":200,\"data\":[{\"id\":1,\"nickName\":\"小雅\"},{\"id\":2,\"nickName\":\"阿杰\"}]}";
    private MainActivity activity;
    private MatrimonialFragment page;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = activity.matrimonialFragment;
    }

    private int requests() {
        return server.requests("im/app/getMarriageList").size();
    }

    @Test
    public void pullUpsAppendPagesAndAnEmptyTabShowsItsText() {
        server.answer("im/app/getMarriageList", POSTS);
        // Queue order: page 1, a refusal, page 2 with one post, then an empty page.
        server.answer("im/app/getMarriageList", refused(500, "服务器繁忙"));
        server.answer("im/app/getMarriageList", "{\"code\":200,\"data\":[{\"id\":3,\"nickName\":\"王阿姨\"}]}");
        server.answer("im/app/getMarriageList", "{\"code\":200,\"data\":[]}");
        start();
        await(() -> page.list.getAdapter().getItemCount() == 2);
        assertEquals(2, page.list.getAdapter().getItemId(1));
        pullUp(page.refreshLayout);
        // The first pull-up hits the refusal and the second asks again. Both requests carry
        // pageNum 2, so a failed page does not advance the page number.
        pullUp(page.refreshLayout);
        await(() -> page.list.getAdapter().getItemCount() == 3);
        assertEquals("2 2", server.requests("im/app/getMarriageList").get(1).fields.get("pageNum") + " "
                + server.last("im/app/getMarriageList").get("pageNum"));
        // The empty fourth reply adds nothing and leaves three items.
        pullUp(page.refreshLayout);
        assertEquals("4 3", requests() + " " + page.list.getAdapter().getItemCount());

        // Switching tabs reloads from page 1 with type 1. With no posts, the list is hidden behind
        // the empty view and its nearby text.
        page.layoutType2.performClick();
        await(() -> page.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("附近还没有征婚信息", page.emptyTxt.getText().toString());
        assertEquals(View.GONE, page.list.getVisibility());
        assertEquals("1", server.last("im/app/getMarriageList").get("pageNum"));
        assertEquals("1", server.last("im/app/getMarriageList").get("type"));
        // Switching back makes the sixth request, and this tab shows its own empty text.
        page.layoutType1.performClick();
        await(() -> requests() == 6);
        await(() -> "没有匹配到符合条件的征婚信息".equals(page.emptyTxt.getText().toString()));
    }

    @Test
    public void anExpiredLoginGoesToLogin() {
        // A 401 with a saved token marks the login expired, finishes the activity and opens the
        // password login. Calling the timeout listener directly also starts the login screen from
        // the application.
        AppPreferences.setToken("t");
        server.answer("im/app/getMarriageList", "{\"code\":401,\"msg\":\"登录已过期\"}");
        start();
        await(activity::isFinishing);
        assertTrue(AppPreferences.isLoginExpired());
        started(PwdLoginActivity.class);
        HttpClient.onTimeOutListener.onTimeout();
        Intent login = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PwdLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Set by openEditor and reused by awaitReloadAfter to hand the result back.
     */
    private Intent editorIntent;

    /** Opens an editor from the page's button. */
    private <T extends Activity> T openEditor(int button, Class<T> editor) {
        server.answer("im/app/getMarriageList", POSTS);
        start();
        // Waiting for the first load makes the reload after the editor the second request.
        await(() -> requests() == 1);
        page.rootView.findViewById(button).performClick();
        // The editor is started for a result, which is what lets its RESULT_OK trigger the reload.
        editorIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), editorIntent.getComponent().getClassName());
        return Robolectric.buildActivity(editor, editorIntent).setup().get();
    }

    /** The editor ends with RESULT_OK; handed back, the result reloads page 1 through the refresh. */
    private void awaitReloadAfter(Activity editor) {
        await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(editorIntent, Activity.RESULT_OK, null);
        await(() -> requests() == 2);
        assertEquals("1", server.last("im/app/getMarriageList").get("pageNum"));
    }

    @Test
    public void thePreferenceScreenSavesAndTheListReloads() {
        server.answer("im/app/getPreferencesInfo", "{\"code\":200,\"data\":{\"sex\":2,\"startAge\":25,\"endAge\":35}}");
        server.answer("im/app/addOrUpdatePreferences", "{\"code\":200}");
        MotrimonialPreferenceActivity screen = openEditor(R.id.editPreference, MotrimonialPreferenceActivity.class);
        await(() -> "25".equals(screen.startAge.getText().toString()));
        screen.endAge.setText("40");
        ViewGroup form = screen.findViewById(R.id.form);
        // The last child of the form is the save control.
        form.getChildAt(form.getChildCount() - 1).performClick();
        awaitReloadAfter(screen);
        assertEquals("2", server.last("im/app/addOrUpdatePreferences").get("sex"));
        assertEquals("25", server.last("im/app/addOrUpdatePreferences").get("startAge"));
        assertEquals("40", server.last("im/app/addOrUpdatePreferences").get("endAge"));
    }

    @Test
    public void theDetailsScreenSavesWhatChangedAndTheListReloads() {
        server.answer("im/app/getEditUserDetail", "{\"code\":200,\"data\":{\"nickName\":\"小雅\",\"education\":\"本科\"}}");
        server.answer("im/app/editUserInfo", "{\"code\":200}");
        EditDetailInfoActivity screen = openEditor(R.id.rightLayout, EditDetailInfoActivity.class);
        await(() -> "小雅".equals(screen.fields[0].getText().toString()));
        // Only the changed field is sent. The fifth field (index 4) goes out as type 5 with the
        // new text, in one editUserInfo request.
        screen.fields[4].setText("硕士");
        screen.save();
        awaitReloadAfter(screen);
        assertEquals(1, server.requests("im/app/editUserInfo").size());
        assertEquals("5", server.last("im/app/editUserInfo").get("type"));
        assertEquals("硕士", server.last("im/app/editUserInfo").get("data"));
    }
}
