// Start command (not a test): runs the app under Robolectric as Android would. It starts the backend
// stand-in (backend.BackendServer) with a data file of path -> answer (default
// stubs/run/sample-data.json), lets Robolectric create the manifest's Application, starts the
// launcher activity through the launcher intent (the user allows what it asks; the device hands it
// a location fix; one chat message has come in) and prints the activity shown and the texts of the
// bottom bar and of each of its pages.
package run;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.HttpServiceManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import backend.BackendServer;

public class StartApp {

    public static void main(String[] args) {
        System.setProperty("startapp.data", args.length > 0 ? args[0] : "stubs/run/sample-data.json");
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @Test
        public void start() throws Exception {
            BackendServer server = new BackendServer().start();
            server.load(new String(Files.readAllBytes(Paths.get(System.getProperty("startapp.data"))), StandardCharsets.UTF_8));
            HttpServiceManager.setBaseUrl(server.url());
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

            // a friend's message that came in while the app was away
            NIMClient.getService(MsgService.class).receiveMessage("friend1", SessionTypeEnum.P2P, "friend1", "你好，周末有空吗？", null);
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(30.59);
            fix.setLongitude(114.30);
            fix.setCityCode("027");
            ((AMapLocationListener) activity).onLocationChanged(fix);
            settle();
            System.out.println("Activity: " + activity.getClass().getName());
            ViewGroup bar = activity.findViewById(R.id.bottom_bar);
            System.out.println("Bottom bar:");
            print(bar);
            for (int i = 0; i < bar.getChildCount(); i++) {
                bar.getChildAt(i).performClick();
                settle();
                for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (page.isResumed() && page.getView() != null) {
                        System.out.println("Page " + i + " (" + page.getClass().getSimpleName() + "):");
                        print(page.getView());
                    }
                }
            }
            server.stop();
        }

        /** Lets the requests answer and their results and the layout run on the main thread. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
