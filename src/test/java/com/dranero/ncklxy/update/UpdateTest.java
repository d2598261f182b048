/*
 * Tests the version check and the apk download. check() opens settings and taps the version row
 * against a served version answer. download() taps update and runs the started DownloadService by
 * hand on a thread. slowApk() serves a 40000-byte apk from a local HTTP server that sends half,
 * then holds until the latch go is released, so a test can see the download at 50% before finish()
 * lets it end. Progress is read from the notification for normal updates and from the dialog's bar
 * for forced ones.
 */
package com.dranero.ncklxy.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.update.dialog.UpdateConfirmDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.AppTest;

public class UpdateTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    /**
     * Released by finish() or after each test; the apk handler waits on it before sending the
     * second half.
     */
    private final CountDownLatch go = new CountDownLatch(1);
    private HttpServer apk;

    @Before
    public void notDownloading() {
        // isDownLoading is static, so a flag left set by one test would otherwise carry into the
        // next.
        DownloadService.isDownLoading = false;
    }

    @After
    public void stopApk() {
        // Releasing the latch first lets a handler that is still waiting send its rest instead of
        // sitting out its 10 s wait.
        go.countDown();
        if (apk != null) apk.stop(0);
    }

    /** An apk of 40000 bytes: the first half at once, the rest when go. */
    private String slowApk() throws Exception {
        // Port 0 picks a free port, and the URL is built from the port actually bound.
        apk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        apk.createContext("/", x -> {
            // Declaring 40000 bytes and sending 20000 makes the download report 50% while it
            // waits.
            x.sendResponseHeaders(200, 40000);
            OutputStream o = x.getResponseBody();
            o.write(new byte[20000]);
            o.flush();
            try {
                go.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            o.write(new byte[20000]);
            o.close();
        });
        apk.start();
        return "http://127.0.0.1:" + apk.getAddress().getPort() + "/new.apk";
    }

    private static String version(int code, int force, String url) {
        // The note holds a backslash and an n as two characters in the JSON, and the dialog is
        // expected to show a real line break there.
        return "{\"versionCode\":" + code + ",\"versionName\":\"2.0.0\",\"note\":\"1.a\\\\n2.b\","
                + "\"downloadUrl\":\"" + url + "\",\"forceUpdate\":" + force + "}";
    }

    private UpdateConfirmDialog check(String json) throws Exception {
        startGame();
        serve("setting/version", json);
        run("js openSettingPage", "tap rl_check_version");
        return (UpdateConfirmDialog) host.frontDialog();
    }

    /** Taps update and runs the started DownloadService on a worker, as IntentService does. */
    private Thread download() {
        host.view("rl_update_btn").performClick();
        // Only the intent is taken from the start request; the service is then created and run
        // here.
        Intent si = shadowOf(app).getNextStartedService();
        DownloadService s = Robolectric.buildService(DownloadService.class, si).create().get();
        Thread t = new Thread(() -> s.onHandleIntent(si));
        t.start();
        return t;
    }

    private void until(BooleanSupplier c) throws Exception {
        // Polls up to 300 times, 20 ms apart, idling the main looper each time so posted updates
        // land, then fails if the condition still does not hold.
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    private int progress() {
        List<Notification> ns = shadowOf(nm).getAllNotifications();
        // -1 means no notification is shown.
        return ns.isEmpty() ? -1 : ns.get(0).extras.getInt(Notification.EXTRA_PROGRESS);
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private void finish(Thread t) throws Exception {
        go.countDown();
        t.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionOpensDialogElseLatestToast() throws Exception {
        // versionCode 2 opens the dialog; versionCode 1 gives the latest-version toast and no
        // dialog.
        UpdateConfirmDialog d = check(version(2, 0, "x"));
        assertEquals("发现新版本V2.0.0", text("update_title"));
        assertEquals("1.a\n2.b", text("update_desc"));
        run("tap iv_close");
        assertFalse(d.isShowing());
        serve("setting/version", version(1, 0, "x"));
        run("tap rl_check_version");
        assertEquals("已是最新版本!", ShadowToast.getTextOfLatestToast());
        assertNull(host.frontDialog());
    }

    @Test
    public void updateShowsNotificationProgressThenInstalls() throws Exception {
        UpdateConfirmDialog d = check(version(2, 0, slowApk()));
        Thread t = download();
        assertFalse(d.isShowing());
        // Half of 40000 bytes gives progress 50.
        until(() -> progress() == 50);
        // Checking again during the download sends no request, since only one version request is
        // recorded at the end.
        host.view("rl_check_version").performClick();
        finish(t);
        // On completion, the install intent points at the apk through the file provider and the
        // notification is removed.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dranero.ncklxy.fileprovider", install.getData().getAuthority());
        assertEquals(-1, progress());
        run("wait 300");
        assertEquals(1, requests("GET /setting/version").size());
        Intent progressIntent = new Intent("com.dranero.ncklxy.DOWNLOAD_APK");
        // The progress receiver is registered while settings are open and removed on leaving.
        assertTrue(shadowOf(app).hasReceiverForIntent(progressIntent));
        run("back");
        assertFalse(shadowOf(app).hasReceiverForIntent(progressIntent));
    }

    @Test
    public void forcedUpdateShowsProgressInDialogThenInstall() throws Exception {
        UpdateConfirmDialog d = check(version(2, 1, slowApk()));
        // A forced update hides the close button and ignores back.
        assertEquals(View.GONE, d.findViewById(com.dranero.sspadsdk.R.id.iv_close).getVisibility());
        assertThrows(IllegalArgumentException.class, () -> host.view("关闭"));
        run("back");
        assertTrue(d.isShowing());
        Thread t = download();
        assertEquals("新版本下载中...", ShadowToast.getTextOfLatestToast());
        ProgressBar bar = d.findViewById(R.id.psb_progress);
        until(() -> bar.getProgress() == 50);
        assertEquals("正在更新中...", text("tv_update_hint"));
        // Robolectric hands receivers the service's one Intent later, by when its 100 reads -1: sent here as Android would
        app.sendBroadcast(new Intent("com.dranero.ncklxy.DOWNLOAD_APK").putExtra("curProgress", 100));
        shadowOf(Looper.getMainLooper()).idle();
        // A progress of 100 switches the hint to success. Once the download ends, the button turns
        // to install and starts the installer, tapping it again starts the installer again, and
        // the dialog stays open.
        assertEquals("升级成功", text("tv_update_hint"));
        finish(t);
        assertEquals("点击安装", text("tv_update_text"));
        assertNotNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).clearNextStartedActivities();
        host.view("rl_update_btn").performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertTrue(d.isShowing());
    }

    @Test
    public void forcedUpdateFailureBringsBackTheButtonForARetry() throws Exception {
        // The first download fails because the served file does not exist yet; after it is copied
        // in, a retry saves an exact copy as new.apk in the app cache.
        UpdateConfirmDialog d = check(version(2, 1, "${base}apk/new.apk"));
        download().join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载失败，请重试", text("tv_update_hint"));
        Files.createDirectories(new File(data, "apk").toPath());
        Files.copy(Paths.get("stubs/data/apk/demo.apk"), new File(data, "apk/new.apk").toPath());
        download().join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击安装", text("tv_update_text"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/apk/demo.apk")),
                Files.readAllBytes(new File(app.getCacheDir(), "new.apk").toPath()));
        assertTrue(d.isShowing());
    }

    @Test
    public void notificationCancelStopsDownload() throws Exception {
        check(version(2, 0, slowApk()));
        Thread t = download();
        until(() -> progress() == 50);
        // The notification's first action cancels the download: the notification goes, no
        // installer starts, no file is kept and the downloading flag clears.
        shadowOf(nm).getAllNotifications().get(0).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, progress());
        finish(t);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(app.getCacheDir(), "new.apk").exists());
        assertFalse(DownloadService.isDownLoading);
    }
}
