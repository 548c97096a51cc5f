package com.telrorix.marriage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpServiceManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import prefs.AppPreferences;
import storage.Prefs;

/** The stand-in server and the app's settings as the Application sets them, for the social screens' tests. */
public abstract class SocialTestBase {

    protected Application app;
    /** The screen the tested one is started from. */
    protected Activity host;
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new BackendServer().start();
        HttpServiceManager.setBaseUrl(server.url());
        HttpClient.init(app);
        AppPreferences.init(app);
        Prefs.init(app);
        NIMClient.setCurrentAccount("100");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The intent of the activity started last, which must be of the class given. */
    protected Intent started(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity the app started last, as Android would. */
    protected <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The view of a list row, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
