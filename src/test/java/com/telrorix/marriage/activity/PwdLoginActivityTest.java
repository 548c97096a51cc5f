/*
 * Tests for password login. A successful answer saves the user, token and IM account and opens
 * MainActivity. Later requests carry the token until a 401 sends the user back to login. A refused
 * login stays on screen and shows the server's message. Each test starts from a fresh screen with
 * the phone number and password already filled in.
 */
package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.telrorix.marriage.AppTestBase;
import com.telrorix.marriage.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPreferences;

public class PwdLoginActivityTest extends AppTestBase {

    private PwdLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        activity.phone.setText("13800000000");
        activity.password.setText("secret");
    }

    /**
     * Clicks the last child of the form layout, which is taken to be the login button; adding a
     * view after it would change which view is clicked.
     */
    private void login() {
        ViewGroup form = activity.findViewById(R.id.form);
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    @Test
    public void loginStoresTheSessionAndOpensMainActivity() {
        server.answer("im/app/login/account", "{\"code\":200,\"data\":{\"userId\":\"42\",\"token\":\"tk\",\"imToken\":\"im-tk\",\"accid\":\"acc42\"}}");
        login();
        await(activity::isFinishing);
        // The phone field is sent as accountNumber and the password as password.
        assertEquals("13800000000", server.last("im/app/login/account").get("accountNumber"));
        assertEquals("secret", server.last("im/app/login/account").get("password"));
        assertEquals("42", AppPreferences.getUserId());
        assertEquals("acc42", AppPreferences.getAccount());
        assertEquals("acc42", NimUIKit.getAccount());
        assertFalse(AppPreferences.isLoginExpired());
        started(MainActivity.class);
    }

    @Test
    public void requestsCarryTheLoginTokenUntilA401() {
        server.answer("im/app/login/account", "{\"code\":200,\"data\":{\"userId\":\"42\",\"token\":\"tk\",\"accid\":\"acc42\"}}");
        // The list request answers 401, so MainActivity should finish and the login screen should
        // open again.
        server.answer("im/app/getMarriageList", "{\"code\":401,\"msg\":\"登录已过期\"}");
        login();
        await(activity::isFinishing);
        MainActivity main = next(MainActivity.class);
        await(main::isFinishing);
        activity = next(PwdLoginActivity.class);
        login();
        awaitRequest("im/app/login/account", 2);
        // The first list request carried the token "tk" from the login answer. The second login
        // request has no token header, so the 401 cleared it.
        assertEquals("tk", server.requests("im/app/getMarriageList").get(0).headers.get("token"));
        assertNull(server.requests("im/app/login/account").get(1).headers.get("token"));
    }

    @Test
    public void aRefusedLoginStaysWithItsMessage() {
        server.answer("im/app/login/account", "{\"code\":500,\"msg\":\"密码错误\"}");
        login();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the server's msg prefixed with "✖ ", and the screen neither closes nor
        // opens anything else.
        assertEquals("✖ 密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
