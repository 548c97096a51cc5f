package com.telrorix.marriage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpServiceManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import cert.CertificateHelper;
import prefs.AppPreferences;

/** Shared set-up of the group screens' tests: the stand-in server and a few UI look-ups. */
public abstract class GroupTestSupport {

    protected Application app;
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        server = new BackendServer().start();
        HttpServiceManager.setBaseUrl(server.url());
        HttpClient.init(app);
        AppPreferences.init(app);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** What the certificate screen's download leaves behind. */
    protected void installCertificate() throws Exception {
        Files.write(new File(CertificateHelper.getCertificatePath(app)).toPath(), "pfx".getBytes());
    }

    /** A tap; idling lets ButterKnife's click debouncer take the next tap. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the confirm button of the latest ConfirmDialog and returns its text. */
    protected static String confirm() {
        Dialog d = dialog();
        String text = ((TextView) d.findViewById(R.id.confirm_content)).getText().toString();
        d.findViewById(R.id.confirm_ok).performClick();
        return text;
    }

    protected static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The first view under root showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a pay password on the pad of the latest dialog. */
    protected static void typePassword(String digits) {
        View pad = dialog().getWindow().getDecorView();
        for (char c : digits.toCharArray()) {
            withText(pad, String.valueOf(c)).performClick();
        }
    }
}
