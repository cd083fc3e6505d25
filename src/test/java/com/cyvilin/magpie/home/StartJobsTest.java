/*
 * Checks what happens when the app starts. It covers the splash screen's privacy dialog and its
 * decline path, the guide pager's last page, the main screen's version check with the download and
 * install of the new package, and the close screen shown when the server answers 404. Views inside
 * dialogs are reached through Screens.latestDialogView and clicked by id. The 404 test points the
 * magpie.server property at its own MockWebServer and puts the old value back in finally, so later
 * tests reach the Backend again.
 */
package com.cyvilin.magpie.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.Backend;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.Screens;
import com.cyvilin.magpie.activity.CloseAPPActivity;
import com.cyvilin.magpie.activity.GuideActivity;
import com.cyvilin.magpie.activity.MainActivity;
import com.cyvilin.magpie.activity.SplashActivity;
import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.update.ShowUpdateInfoDialog;
import com.cyvilin.magpie.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Start jobs: the privacy choice, the guide, the update check with the APK download and the forced
 * close on a 404.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks a view by id inside the dialog shown most recently.
     */
    private static void click(int id) {
        Screens.click(Screens.latestDialogView(), id);
    }

    @Test
    public void privacyDeclineWarnsThenExitsOrReturnsAndAcceptIsRemembered() {
        // On a first start, the splash screen shows the privacy dialog.
        SplashActivity splash = Screens.launch();
        click(R.id.tv_privacy_agreement);
        Intent agreement = Screens.started(splash, WebViewActivity.class);
        // The agreement link opens a web page whose URL ends in port 8013 and the userAgreement
        // path.
        assertTrue(agreement.getStringExtra("url").endsWith(":8013/userAgreement"));
        click(R.id.tv_no);
        // Declining does not exit at once: it first shows a confirm dialog with the
        // agree_privacy_agreement message.
        assertEquals(app.getString(R.string.agree_privacy_agreement), Screens.dialogMessage());
        Screens.dialogButton(AlertDialog.BUTTON_NEGATIVE); // 退出应用
        // Exiting finishes the splash screen and starts no other screen.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash = Screens.launch();
        click(R.id.tv_no);
        Screens.dialogButton(AlertDialog.BUTTON_POSITIVE); // 我再想想: the privacy dialog again
        // Accepting goes on to the main screen.
        click(R.id.tv_yes);
        Screens.started(splash, MainActivity.class);

        // the choice is kept: the next start goes straight on, without a dialog
        ShadowDialog.reset();
        splash = Screens.launch();
        assertNull(ShadowDialog.getLatestDialog());
        Screens.started(splash, MainActivity.class);
    }

    @Test
    public void guideLastPageOpensMainAndClearsFirstRun() {
        // nothing opens the guide: it starts by its Intent
        GuideActivity guide = Screens.start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        TextView toMain = guide.findViewById(R.id.tv_to_main);
        // The guide has four pages.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The button to the main screen is hidden on every page but the last, index 3.
        assertEquals(View.GONE, toMain.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, toMain.getVisibility());
        assertEquals("立即体验", toMain.getText().toString());
        Screens.tap(toMain);
        // Finishing the guide clears the first-run flag.
        assertFalse(AccountUtils.isFirst());
        assertTrue(guide.isFinishing());
        Screens.started(guide, MainActivity.class);
    }

    @Test
    public void updateCheckShowsNewVersionAndInstallsDownloadedApk() throws Exception {
        // The package is served by the same backend host, so backend.file can answer the download.
        String apkUrl = System.getProperty("magpie.server") + "/files/new";
        // Gives the main screen replies for the other requests it makes on start.
        Home.reply(backend);
        // This reply, with version code 999, leads to the update dialog checked below.
        backend.reply("/system/versionManage/selectLastAppVersion", "{\"code\":200,\"data\":{\"versionCode\":999,"
                + "\"versionMessage\":\"修复问题\",\"downUrl\":\"" + apkUrl + "\"}}");
        // The file's name is built from the request path /files/new, in the same way the area tree
        // file is named from its path.
        backend.file("files_new.apk", new byte[]{1, 2, 3});
        MainActivity main = Screens.start(MainActivity.class);
        // The version check names the client type as a query parameter.
        assertEquals("android", backend.last("/system/versionManage/selectLastAppVersion")
                .getRequestUrl().queryParameter("clientType"));
        assertEquals("修复问题", Screens.text(Screens.latestDialogView(), R.id.tv_update_des));

        click(R.id.tv_update);
        backend.last("/files/new");
        // The download is saved as xique.apk in the app's external Downloads folder, and its bytes
        // must match the served file.
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xique.apk");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(apk.toPath()));
        // Once saved, the package is opened with ACTION_VIEW and the Android package MIME type so
        // it can be installed.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateCheckFailureCodeShowsItsMessageAndNoDialog() {
        Home.reply(backend);
        // A reply with code 500 shows its msg as a toast.
        backend.reply("/system/versionManage/selectLastAppVersion", "{\"code\":500,\"msg\":\"服务维护\"}");
        Screens.start(MainActivity.class);
        assertEquals("服务维护", ShadowToast.getTextOfLatestToast());
        // No dialog shown during the start is the update dialog.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ShowUpdateInfoDialog);
        }
    }

    @Test
    public void serverAnswering404ClosesTheScreen() throws Exception {
        // Answers every request with 404, whatever its path.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String before = System.getProperty("magpie.server");
        // Every request the app makes now goes to this server's port.
        System.setProperty("magpie.server", "http://127.0.0.1:" + server.getPort());
        try {
            MainActivity main = Screens.start(MainActivity.class);
            // A 404 finishes the main screen and opens the close screen, which stays open.
            assertTrue(main.isFinishing());
            Activity closeApp = Screens.follow(main, CloseAPPActivity.class);
            assertFalse(closeApp.isFinishing());
        } finally {
            // Puts the old server back even when an assertion fails, so the Backend rule's tests
            // still reach it.
            System.setProperty("magpie.server", before);
            server.shutdown();
        }
    }
}
