/*
 * Tests the settings page opened from the game with a saved tourist user. It covers the name,
 * code, version and head image shown, copying the code, clearing caches, opening the agreement and
 * about pages, and the logout confirm. openSettings serves a login answer with a head image URL
 * and copies the image file into the served data folder before starting, so the head can load.
 */
package com.dranero.ncklxy.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranero.ncklxy.R;
import com.dranero.ncklxy.invite.InviteActivity;
import com.dranero.sspadsdk.ads.view.CustomConfirmDialog;
import com.zendera.module_base.config.BaseConstants;
import com.zendera.module_base.ui.web.CommonWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import host.AppTest;

public class SettingActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void openSettings() throws Exception {
        serveLogin();
        serve("login/v1/tourists", "{\"user_id\":\"7\",\"token\":\"tk7\",\"nickname\":\"小明\","
                + "\"headurl\":\"${base}img/h.png\",\"invitationCode\":\"AB12\",\"newUser\":0}");
        new File(data, "img").mkdirs();
        Files.copy(Paths.get("stubs/data/img/head.png"), new File(data, "img/h.png").toPath());
        host.start(data);
        run("js openSettingPage", "wait 500");
        assertTrue(host.front() instanceof SettingActivity);
    }

    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void showsSavedUserAndVersion() throws Exception {
        openSettings();
        assertEquals("小明", text("tv_name"));
        assertEquals("邀请码： AB12", text("tv_code"));
        assertEquals("V1.0.0", text("tv_version"));
        ImageView head = (ImageView) host.view("iv_head");
        // The head is loaded from the served file, checked by its bitmap width.
        assertEquals(64, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void copyInviteCodeAndOpenInvite() throws Exception {
        openSettings();
        // Copy puts the bare code on the clipboard and shows a toast; the invite row then opens
        // the invite page.
        run("tap rl_copy");
        assertEquals("AB12", ((ClipboardManager) app.getSystemService(ClipboardManager.class)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        run("tap rl_invite");
        assertTrue(host.front() instanceof InviteActivity);
    }

    @Test
    public void clearCacheEmptiesCacheFolders() throws Exception {
        openSettings();
        // Each of the internal and external cache folders gets a nested folder and a loose file,
        // so the clear must remove subfolders too and leave each folder empty.
        File[] dirs = {app.getCacheDir(), app.getExternalCacheDir()};
        for (File d : dirs) {
            new File(d, "sub").mkdirs();
            Files.write(new File(d, "sub/a.txt").toPath(), new byte[]{1});
            Files.write(new File(d, "b.txt").toPath(), new byte[]{1});
        }
        run("tap rl_clear_cache");
        for (File d : dirs) assertEquals(0, d.listFiles().length);
        assertEquals("缓存清除成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementsOpenWebPage() throws Exception {
        openSettings();
        // A null title marks the about row: the loop skips its web checks and does not go back, so
        // the last two rows are tapped on the about page, which stays in front at the end.
        String[][] rows = {{"rl_xieyi", "用户协议"}, {"rl_yinsi", "隐私政策"}, {"rl_about_us", null},
                {"tv_xieyi", "用户协议"}, {"tv_yinsi", "隐私政策"}};
        for (String[] r : rows) {
            run("tap " + r[0]);
            if (r[1] == null) continue;
            Activity web = host.front();
            assertTrue(web instanceof CommonWebViewActivity);
            assertTrue(host.view(r[1]) instanceof TextView);
            WebView wv = web.findViewById(R.id.web_view);
            // Each agreement title must load its matching URL constant in the web view.
            assertEquals(r[1].equals("用户协议") ? BaseConstants.userAgreement : BaseConstants.privacyAgreement,
                    shadowOf(wv).getLastLoadedUrl());
            run("tap iv_back");
        }
        assertTrue(host.front() instanceof AboutUsActivity);
        assertEquals("版本号: 1.0.0", text("tv_version"));
        run("tap iv_back");
        assertTrue(host.front() instanceof SettingActivity);
    }

    @Test
    public void logoutConfirmExitsCancelCloses() throws Exception {
        openSettings();
        // Cancel closes the confirm dialog and keeps the page; confirm leaves no activity in
        // front.
        run("tap tv_tuichu");
        CustomConfirmDialog d = (CustomConfirmDialog) host.frontDialog();
        assertNotNull(host.view("退出游戏？"));
        run("tap 取消");
        assertFalse(d.isShowing());
        assertTrue(host.front() instanceof SettingActivity);
        run("tap tv_tuichu", "tap 确定");
        assertNull(host.front());
    }
}
