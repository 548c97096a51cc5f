/*
 * Tests the friend screens against queued server answers: accepting and refusing friend requests,
 * matching phone contacts, asking for permission before reading them, and searching users and
 * teams. A nested ContentProvider serves a fixed contact list through ContactsContract. The
 * contacts screen reads that list, sends it to the server, and turns each returned type into a
 * different row action.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.activity.ChatActivity;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FriendScreensTest extends AppTestBase {

    /** The phone's contacts: Ann with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Queries whose URI contains phones get the single number, and any other query gets
            // one contact with _ID 1 named Ann. So every phone lookup returns the same number,
            // whatever contact id it names.
            if (uri.toString().contains("phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // The dash and space in this number let the test see it sent as 13800000001,
                // reduced to digits.
                phones.addRow(new Object[]{"138-0000 0001"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contacts.addRow(new Object[]{"1", "Ann"});
            return contacts;
        }

        /**
         * Only query is used; onCreate returns true so Android treats the provider as loaded, and
         * the write methods do nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void newFriendRequestsAreAcceptedOrRefused() {
        // Two requests, ids 11 and 12; one disposeApply answer serves both the accept and the
        // refuse.
        server.answer("im/app/applyFriendList", "{\"code\":200,\"data\":[{\"id\":11,\"nickName\":\"Ann\",\"msg\":\"hi\"},{\"id\":12,\"nickName\":\"Bob\",\"msg\":\"yo\"}]}");
        server.answer("im/app/disposeApply", "{\"code\":200,\"data\":null}");
        NewFriendActivity.launch(host);
        NewFriendActivity activity = next(NewFriendActivity.class);
        await(() -> activity.friends.size() == 2);
        assertEquals(View.GONE, activity.empty.getVisibility());
        assertEquals("hi", ((TextView) row(activity.newFriends, 0).findViewById(R.id.new_friend_msg)).getText().toString());

        // Accepting row 0 sends applyId 11 with option true and drops that row, so Bob's request,
        // id 12, moves up to position 0 for the refuse tap.
        row(activity.newFriends, 0).findViewById(R.id.new_friend_accept).performClick();
        await(() -> activity.friends.size() == 1);
        assertEquals("11", server.last("im/app/disposeApply").get("applyId"));
        assertEquals("true", server.last("im/app/disposeApply").get("option"));
        row(activity.newFriends, 0).findViewById(R.id.new_friend_refuse).performClick();
        await(() -> activity.friends.isEmpty());
        assertEquals("12", server.last("im/app/disposeApply").get("applyId"));
        assertEquals("false", server.last("im/app/disposeApply").get("option"));

        activity.findViewById(R.id.search_user).performClick();
        started(SearchUserActivity.class);
    }

    @Test
    public void phoneContactsAreMatchedByTheServerWithAnActionEach() {
        // The provider is registered under the contacts authority and the permission is granted
        // before launch, so the screen reads contacts at once instead of asking.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Each match's type picks its row action, as the taps below check: 0 opens the profile by
        // beanId 801, 1 starts an SMS to the phone, and 2 opens a chat with beanId 803.
        server.answer("im/app/contactsFriends", "{\"code\":200,\"data\":["
                + "{\"name\":\"Ann\",\"phone\":\"13800000001\",\"type\":\"0\",\"beanId\":801,\"aesId\":\"aes-801\"},"
                + "{\"name\":\"Bob\",\"phone\":\"13800000002\",\"type\":\"1\"},"
                + "{\"name\":\"Cid\",\"phone\":\"13800000003\",\"type\":\"2\",\"beanId\":803}]}");
        LocalContactsActivity.launch(host);
        LocalContactsActivity activity = next(LocalContactsActivity.class);
        await(() -> activity.contacts.size() == 3);
        // The map parameter is a JSON array of name and phone entries; its first entry is Ann with
        // the digits-only number.
        JSONObject sent = JSON.parseArray(server.last("im/app/contactsFriends").get("map")).getJSONObject(0);
        assertEquals("Ann", sent.getString("name"));
        assertEquals("13800000001", sent.getString("phone"));
        assertEquals(View.GONE, activity.empty.getVisibility());

        TextView add = row(activity.contactList, 0).findViewById(R.id.contact_item_action);
        assertEquals("加好友", add.getText().toString());
        add.performClick();
        assertEquals(801, started(UserProfileActivity.class).getLongExtra("beanId", 0));
        row(activity.contactList, 1).findViewById(R.id.contact_item_action).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:13800000002", sms.getDataString());
        row(activity.contactList, 2).findViewById(R.id.contact_item_action).performClick();
        assertEquals("803", started(ChatActivity.class).getStringExtra("account"));
    }

    /**
     * Without the grant, launch only requests READ_CONTACTS, and no contactsFriends request is
     * sent.
     */
    @Test
    public void contactsAreReadOnlyAfterAskingForThem() {
        LocalContactsActivity.launch(host);
        LocalContactsActivity activity = next(LocalContactsActivity.class);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(server.last("im/app/contactsFriends"));
    }

    @Test
    public void userAndTeamSearchOpensTheProfileOrTheTeam() {
        // The results mix a user that has beanId and aesId with a team that has only teamId and a
        // name.
        server.answer("im/app/searchUser", "{\"code\":200,\"data\":[{\"beanId\":901,\"aesId\":\"aes-901\",\"nickName\":\"Ann\"},{\"teamId\":\"t9\",\"nickName\":\"Book club\"}]}");
        SearchUserActivity.start(host);
        SearchUserActivity activity = next(SearchUserActivity.class);
        ((EditText) activity.findViewById(R.id.search_input)).setText(" Ann ");
        activity.findViewById(R.id.search_button).performClick();
        RecyclerView list = activity.findViewById(R.id.search_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Ann", server.last("im/app/searchUser").get("param"));
        // A user row opens UserProfileActivity by aesId, while the team row opens
        // TeamBriefInfoActivity.
        row(list, 0).performClick();
        assertEquals("aes-901", started(UserProfileActivity.class).getStringExtra("aesId"));
        row(list, 1).performClick();
        started(TeamBriefInfoActivity.class);
    }
}
