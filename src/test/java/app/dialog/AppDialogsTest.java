/*
 * Robolectric tests of the app's dialogs and an app-bar listener, each run on a fresh
 * FragmentActivity. Tests that need a server start a local one and point the dialog or
 * HttpServiceManager at it. They then use await until the dialog's background work has landed, and
 * only after that stop the server. Assertions read dialog fields and views directly, and read
 * toasts, dialogs and started activities through Robolectric shadows.
 */
package app.dialog;

import static com.telrorix.marriage.AppTestBase.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.sun.net.httpserver.HttpServer;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.telrorix.marriage.R;
import com.telrorix.marriage.api.HttpServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AppPreferences keeps a static SharedPreferences that is null until init, so init runs
        // before any dialog is built.
        AppPreferences.init(activity.getApplication());
    }

    @Test
    public void updateDialogDownloadsTheApkAndInstallsThatFile() throws Exception {
        byte[] apk = "apk bytes".getBytes();
        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // to build the download URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app-2.0.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        // The test later reads the file from external storage, so permission to write there is
        // granted up front.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateDownloadDialog dialog = new UpdateDownloadDialog(activity);
        dialog.setUpdateInfo("http://localhost:" + server.getAddress().getPort() + "/app-2.0.apk", "2.0", true, "修复问题");
        dialog.show();
        assertEquals("v2.0", dialog.titleText.getText().toString());
        assertEquals("修复问题", dialog.contentText.getText().toString());

        dialog.confirmButton.performClick();
        // The download happens in the background, so the test waits for a started activity before
        // stopping the server.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        server.stop(0);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at a file named after the URL's last path segment, and that
        // file's bytes must match what the server sent.
        assertEquals("/marriage/app-2.0.apk", install.getData().getPath());
        File file = new File(Environment.getExternalStorageDirectory(), "marriage/app-2.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateDialogOnlyAForcedUpdateCannotBeClosedAndTheLayoutIsNotStacked() {
        UpdateDownloadDialog dialog = new UpdateDownloadDialog(activity);
        dialog.setUpdateInfo("http://localhost/a.apk", "2.0", true, "");
        // The third argument marks the update as forced. true makes the dialog non-cancelable, and
        // a second call with false makes it cancelable again.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.setUpdateInfo("http://localhost/a.apk", "2.1", false, "");
        assertTrue(shadowOf(dialog).isCancelable());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // A single child under the content frame shows the layout was not added again by the
        // second setUpdateInfo.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void captchaDialogShowsTheServersImageAndHandsBackCodeAndUuid() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A real 4x4 PNG is sent Base64-encoded, so the dialog has an image it can decode into its
        // ImageView.
        String img = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        BackendServer server = new BackendServer().start();
        server.answer("appCode", "{\"code\":200,\"data\":{\"img\":\"" + img + "\",\"uuid\":\"u-1\"}}");
        HttpServiceManager.setBaseUrl(server.url());
        List<String> confirmed = new ArrayList<>();
        ImageCodeDialog dialog = new ImageCodeDialog(activity);
        dialog.setListener((code, uuid) -> confirmed.add(code + "/" + uuid));

        // The wait ends once the dialog is showing, and only then is the server stopped and the
        // image checked.
        dialog.findViewById(R.id.refresh).performClick();
        await(dialog::isShowing);
        server.stop();
        assertNotNull(((ImageView) dialog.findViewById(R.id.code_image)).getDrawable());

        dialog.findViewById(R.id.confirm).performClick();
        // An empty code is refused with a toast, and the listener is not called.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("请先输入人机验证码"));
        assertTrue(confirmed.isEmpty());
        ((EditText) dialog.findViewById(R.id.code)).setText("x7k2");
        dialog.findViewById(R.id.confirm).performClick();
        // The typed code comes back joined with the uuid from the server's reply, and the dialog
        // closes.
        assertEquals("[x7k2/u-1]", confirmed.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rulerDialogReturnsTheChosenValueOrTheFirstScale() {
        List<String> chosen = new ArrayList<>();
        RulerDialog dialog = new RulerDialog(activity, 1);
        dialog.setOnChooseListener(chosen::add);
        dialog.show();
        assertEquals("您的身高", ((TextView) dialog.findViewById(R.id.ruler_title)).getText().toString());
        // Confirming with no scroll result gives the first scale value, 170. After onEndResult,
        // confirm gives 175.5, and close adds nothing.
        dialog.findViewById(R.id.confirm).performClick();
        dialog.show();
        dialog.onEndResult("175.5");
        dialog.findViewById(R.id.confirm).performClick();
        dialog.show();
        dialog.findViewById(R.id.close).performClick();
        assertEquals("[170, 175.5]", chosen.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editTextDialogChecksTheInputOfItsMode() {
        List<String> confirmed = new ArrayList<>();
        EditTextDialog dialog = new EditTextDialog(activity);
        dialog.setOnConfirmListener((content, mode) -> confirmed.add(content + "/" + mode));
        // In mode 5, a five-character tag is refused with a toast, and the next entry reaches the
        // listener with its surrounding spaces trimmed.
        dialog.setMode(5);
        dialog.show();
        assertEquals("添加标签", dialog.titleView.getText().toString());
        dialog.editText.setText("五个字标签");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("标签最多只能有4个字"));
        dialog.editText.setText(" 爱好 ");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The mode 6 result has empty content, so the earlier text does not carry into the
        // listener after the mode change and reshow.
        dialog.setMode(6);
        dialog.show();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("[爱好/5, /6]", confirmed.toString());
    }

    @Test
    public void privacyDialogShowsThePolicyAndOnlyAgreeCloses() {
        List<String> answers = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setPrivacyListener(new PrivacyDialog.OnPrivacyListener() {
            public void onAgree() { answers.add("agree"); }
            public void onCancel() { answers.add("refuse"); }
        });
        dialog.show();
        // The policy is loaded into the WebView from the bundled privacy.html asset.
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) dialog.findViewById(R.id.webView)).getLastLoadedUrl());
        // Refuse is reported to the listener but keeps the dialog open; only agree dismisses it.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals("[refuse, agree]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipDialogShowsItsMessageFillsItsWindowAndCannotBeCancelled() {
        new TipDialog(activity, "请稍等").show();
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals("请稍等", ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        assertEquals("-1 -1", dialog.getWindow().getAttributes().width + " " + dialog.getWindow().getAttributes().height);
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void appBarStateListenerReportsEachChangeOnce() {
        List<AppBarStateListener.State> states = new ArrayList<>();
        AppBarStateListener listener = new AppBarStateListener() {
            public void onStateChanged(AppBarLayout appBarLayout, State state) { states.add(state); }
        };
        AppBarLayout bar = new AppBarLayout(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light));
        // Offset 0 reports EXPANDED once and the repeated 0 adds nothing. A negative offset on
        // this childless bar reports COLLAPSED.
        listener.onOffsetChanged(bar, 0);
        listener.onOffsetChanged(bar, 0);
        listener.onOffsetChanged(bar, -40);
        assertEquals("[EXPANDED, COLLAPSED]", states.toString());
    }

    @Test
    public void shareDialogOffersSixTargetsAndCopiesTheLink() {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.show();
        GridView grid = dialog.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        // Position 5, the last of the six grid items, is the copy-link target.
        View copy = grid.getAdapter().getView(5, null, grid);
        assertEquals("复制链接", ((TextView) copy.findViewById(R.id.name)).getText().toString());
        // Clicking it puts the share link on the clipboard, shows a toast and closes the dialog.
        grid.performItemClick(copy, 5, 5);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("下载链接已复制"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenWidthDialogLeaves80PixelsOfTheDisplayWidth() {
        ScreenWidthDialog dialog = new ScreenWidthDialog(activity);
        // The window width is the display width from the UI kit's ScreenUtil minus 80 pixels.
        assertEquals(ScreenUtil.getDisplayWidth() - 80, dialog.getWindow().getAttributes().width);
    }
}
