/*
 * Checks the group assistant screen, the announcement list as seen by an owner and by a member,
 * and the screen that adds or edits an announcement. announcements() queues NOTICES as page 1,
 * plus any later pages, then opens the list for team 95 with the editable flag. It waits for the
 * two rows of page 1 before returning. menu() opens a row's popup and clicks an entry by index, so
 * the owner test can pin, delete and edit through the same path.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TeamScreensTest extends AppTestBase {

    /**
     * Page 1: two notices, n1 and n2.
     */
    private static final String NOTICES = "{\"code\":200,\"data\":[{\"id\":\"n1\",\"content\":\"周末聚会\"},{\"id\":\"n2\",\"content\":\"群规\"}]}";

    private static View more(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.announcement_more);
    }

    /**
     * Later pages are queued after page 1 and answer pull-ups in order.
     */
    private TeamAnnouncementListActivity announcements(boolean editable, String... laterPages) {
        server.answer("im/app/team/teamNoticeList", NOTICES);
        for (String page : laterPages) {
            server.answer("im/app/team/teamNoticeList", page);
        }
        // teamId goes in as a long, and the list later sends it back as "95".
        Intent intent = new Intent(app, TeamAnnouncementListActivity.class).putExtra("teamId", 95L).putExtra("editable", editable);
        TeamAnnouncementListActivity activity = Robolectric.buildActivity(TeamAnnouncementListActivity.class, intent).setup().get();
        await(() -> activity.announcements.size() == 2);
        return activity;
    }

    /**
     * As the tests use them, popup entry 0 opens the editor, 1 pins and 2 deletes.
     */
    private static void menu(TeamAnnouncementListActivity activity, int row, int item) {
        click(more(activity.announcementList, row));
        ((ViewGroup) activity.titlePopup.getContentView()).getChildAt(item).performClick();
    }

    @Test
    public void assistantShowsTheTokenRegeneratesItAndCopiesTheSendLinkOnTheServersHost() {
        // The assistant loads token abc. Refreshing replaces it with xyz, and the copied link must
        // carry the new token and be built on server.url().
        server.answer("im/app/team/getTeamHelperInfo", "{\"code\":200,\"data\":{\"token\":\"abc\",\"teamId\":\"94\"}}");
        server.answer("im/app/team/teamHelperRefreshToken", "{\"code\":200,\"data\":\"xyz\"}");
        GroupAssistantActivity activity = Robolectric.buildActivity(GroupAssistantActivity.class,
                new Intent(app, GroupAssistantActivity.class).putExtra("teamId", "94")).setup().get();
        await(() -> "abc".contentEquals(activity.token.getText()));
        click(activity.findViewById(R.id.refresh_token));
        await(() -> "xyz".contentEquals(activity.token.getText()));
        assertEquals("94", server.last("im/app/team/teamHelperRefreshToken").get("teamId"));
        click(activity.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "im/app/team/helperSendTeamMsg?msg=消息&teamId=94&token=xyz",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ownerPinsDeletesEditsAndPublishesAnnouncements() {
        server.answer("im/app/team/teamNoticeTop", "{\"code\":200}");
        TeamAnnouncementListActivity activity = announcements(true);
        assertEquals("95", server.last("im/app/team/teamNoticeList").get("teamId"));
        // Pinning n1 is detected by a different object appearing in row 0 after the list is
        // rebuilt.
        Object pinned = activity.announcements.get(0);
        menu(activity, 0, 1);
        await(() -> activity.announcements.get(0) != pinned);
        assertEquals("n1", server.last("im/app/team/teamNoticeTop").get("id"));

        server.answer("im/app/team/deleteTeamNotice", "{\"code\":200}");
        // Deleting row 1 (n2) asks for confirmation first, and the list shrinks to one item once
        // the delete succeeds.
        menu(activity, 1, 2);
        assertEquals(" 确定删除此条公告吗？ ", confirm());
        await(() -> activity.announcements.size() == 1);
        assertEquals("n2", server.last("im/app/team/deleteTeamNotice").get("id"));

        menu(activity, 0, 0);
        // The edit intent carries the row's id and content with isAdd false.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("n1 周末聚会 false", edit.getStringExtra("id") + " " + edit.getStringExtra("content") + " " + edit.getBooleanExtra("isAdd", true));
        click(activity.publish);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(95L, add.getLongExtra("teamId", 0));
        // Handing back RESULT_OK from the add screen reloads the list, which brings teamNoticeList
        // to three requests.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> server.requests("im/app/team/teamNoticeList").size() == 3);
    }

    @Test
    public void memberOnlyReadsAnnouncementsAndPullsUpTheNextPageUntilTheEnd() {
        // Page 2 holds one notice, and page 3 is empty.
        TeamAnnouncementListActivity activity = announcements(false, "{\"code\":200,\"data\":[{\"id\":\"n3\",\"content\":\"新人须知\"}]}",
                "{\"code\":200,\"data\":[]}");
        // A member sees neither the publish button nor any row's menu button.
        assertEquals(View.GONE, activity.publish.getVisibility());
        assertEquals(View.GONE, more(activity.announcementList, 0).getVisibility());
        pullUp(activity.refresh);
        await(() -> activity.announcements.size() == 3);
        assertEquals("2", server.last("im/app/team/teamNoticeList").get("pageNum"));
        pullUp(activity.refresh);
        // The empty page 3 shows 没有更多了 and leaves three items, though pageNum 3 was requested.
        awaitToast("没有更多了");
        assertEquals("3 3", server.last("im/app/team/teamNoticeList").get("pageNum") + " " + activity.announcements.size());
    }

    @Test
    public void addingChecksTheTextAndEditingUpdatesTheAnnouncement() {
        server.answer("im/app/team/addTeamNotice", "{\"code\":200}");
        server.answer("im/app/team/updateTeamNotice", "{\"code\":200}");
        AddTeamAnnouncementActivity add = Robolectric.buildActivity(AddTeamAnnouncementActivity.class,
                new Intent(app, AddTeamAnnouncementActivity.class).putExtra("teamId", 95L).putExtra("isAdd", true)).setup().get();
        View submit = add.findViewById(R.id.btn_action);
        click(submit);
        // Empty text is rejected with a toast before any request.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("公告内容不可为空"));
        // A 201-character string, made by replacing the 201 NUL chars with 字, is one over the 200
        // limit. The counter turns red, and submitting gives 公告内容太长.
        add.announcement_content.setText(new String(new char[201]).replace('\0', '字'));
        assertEquals(Color.parseColor("#E53935"), add.announcement_count.getCurrentTextColor());
        click(submit);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("公告内容太长"));
        add.announcement_content.setText("明天开会");
        click(submit);
        // Valid text posts addTeamNotice with teamId and content, then finishes with RESULT_OK.
        await(add::isFinishing);
        assertEquals("95 明天开会", server.last("im/app/team/addTeamNotice").get("teamId") + " " + server.last("im/app/team/addTeamNotice").get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Without an isAdd extra, the given id makes the screen edit. The counter starts at 4/200
        // for the four characters of 周末聚会.
        AddTeamAnnouncementActivity edit = Robolectric.buildActivity(AddTeamAnnouncementActivity.class,
                new Intent(app, AddTeamAnnouncementActivity.class).putExtra("id", "n1").putExtra("content", "周末聚会")).setup().get();
        assertEquals("4/200", edit.announcement_count.getText().toString());
        edit.announcement_content.setText("周日聚会");
        click(edit.findViewById(R.id.btn_action));
        await(edit::isFinishing);
        assertEquals("n1 周日聚会", server.last("im/app/team/updateTeamNotice").get("id") + " " + server.last("im/app/team/updateTeamNotice").get("content"));
        // Saving an edit must go through updateTeamNotice and post no second add.
        assertFalse(server.requests("im/app/team/addTeamNotice").size() > 1);
    }
}
