/*
 * Robolectric tests of ad flows as the script sees them. Each test serves a tourist login and an
 * ad place config, starts the game, drives it with host commands, and then checks the
 * window.CocosManager calls recorded by scripts(). Static ad state is reset before each test so
 * that one test's singletons and counters do not leak into the next.
 */
package com.dranero.ncklxy.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.cbd.buryingpoint.BuryingPointManager;
import com.umeng.socialize.UMShareAPI;
import com.zendera.module_base.utils.RewardVideoAdListManager;
import com.zendera.module_base.utils.StringUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosManager;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import host.AppTest;

public class AdJobsTest extends AppTest {
    static final String CM = "window.CocosManager.";

    static void set(Class<?> c, String name, Object v) throws Exception {
        // Writes a static field through reflection whether or not it is private; passing null as
        // the target works only for static fields.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, v);
    }

    @Before
    public void reset() throws Exception {
        set(RewardVideoAdListManager.class, "instance", null);
        set(InterstitialAdUtils.class, "nativeAd", null);
        set(InterstitialAdUtils.class, "isShowing", false);
        set(InterstitialAdUtils.class, "todayTimes", 0);
    }

    /** Logs in as a tourist with these ad places changed, and opens the game. */
    Activity start(String... places) throws Exception {
        serveLogin();
        Map<String, String> m = new HashMap<>();
        // Each place gets a distinct id from the map's size before insertion: GY_SPLASH_AD is
        // "11", GY_VIDEO_AD "12", and so on up to WALLET_WEB_INSERTAD "17".
        for (String k : new String[]{"GY_SPLASH_AD", "GY_VIDEO_AD", "GY_FULL_AD", "SUPER_VIDEO_AD", "GY_BANNER_AD",
                "ORCHARD_CONFIG_INTERSTITIAL", "WALLET_WEB_INSERTAD"}) m.put(k, String.valueOf(11 + m.size()));
        // Overrides come in name and value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException. A value of "" empties that place.
        for (int i = 0; i < places.length; i += 2) m.put(places[i], places[i + 1]);
        serve("ad/place/config", new com.google.gson.Gson().toJson(m));
        host.start(data);
        return host.front();
    }

    int count(String script) {
        // Matches whole script strings exactly, so "onAdShow(100)" does not count onAdShow(1000)
        // or any other platform id.
        return Collections.frequency(scripts(), CM + script);
    }

    @Test
    public void rewardVideoTellsShowAndClose() throws Exception {
        start();
        run("js showVideoAd 签到");
        assertEquals(1, count("onAdShow(100)"));
        // Show is reported once when the video opens; close is reported only after the close
        // button is tapped.
        assertEquals(0, count("onAdClose(100)"));
        run("tap iv_close");
        assertEquals(1, count("onAdClose(100)"));
    }

    @Test
    public void rewardVideoOfAnEmptyPlaceTellsTheError() throws Exception {
        start("GY_VIDEO_AD", "");
        run("js showVideoAd 签到");
        assertNull(host.frontDialog());
        // The error text reaches the script as a JSON string literal, quoted with Gson the way
        // AdErrorRunnable does.
        assertEquals(1, count("onAdError(\"40001-ad place id is empty\")"));
    }

    @Test
    public void weChatLoginPreloadsTheRewardVideo() throws Exception {
        start();
        serve("login/v1/weixin", "{\"user_id\":\"9\",\"token\":\"tw\",\"nickname\":\"n\",\"headurl\":\"\",\"invitationCode\":\"C\",\"newUser\":0}");
        Map<String, String> wx = new HashMap<>();
        wx.put("openid", "o");
        wx.put("unionid", "u");
        wx.put("name", "n");
        UMShareAPI.setPlatformInfo(wx);
        run("js loginIn");
        // After a WeChat login the reward video is preloaded, which is signalled once with status
        // 1.
        assertEquals(1, count("notifyCacheAdStatus(1)"));
        run("js showVideoAd 签到");
        // Using the cached video first reports status 0 before the show. A second status 1
        // afterwards shows that the cache was filled again.
        assertTrue(scripts().indexOf(CM + "notifyCacheAdStatus(0)") < scripts().indexOf(CM + "onAdShow(100)"));
        assertEquals(2, count("notifyCacheAdStatus(1)"));
    }

    void resume() throws Exception {
        run("home");
        // If something other than AppActivity is in front after returning from home, it is closed
        // with iv_close.
        if (!(host.front() instanceof AppActivity)) run("tap iv_close");
    }

    File apk(Activity a, String name) throws Exception {
        File f = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        // The Downloads directory may not exist yet. Files.copy fails if the target name is
        // already taken, so each name is used only once per test.
        f.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/data/apk/demo.apk"), f.toPath());
        return f;
    }

    Intent started() {
        // Pops the next started activity intent, so each call sees a later start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void superTaskInstallsOpensAndRewardsOnce() throws Exception {
        Activity a = start();
        run("js showSuperVideoAd", "tap iv_close");
        assertEquals(1, count("handlerSuperTask(-1)"));
        run("js showSuperVideoAd", "tap 广告", "tap iv_close");
        // Closing without tapping the ad reports -1; a second round that taps the ad before
        // closing adds no further -1.
        assertEquals(1, count("handlerSuperTask(-1)"));
        apk(a, "demo.apk");
        resume();
        // An apk that appears in Downloads after the ad click is reported on resume as status 1.
        assertTrue(count("handlerSuperTask(1)") > 0);
        CocosManager.handlerSuperAction("1");
        Intent install = started();
        // Action "1" must fire an install intent for the apk, served through the app's
        // FileProvider authority.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dranero.ncklxy.fileprovider", install.getData().getAuthority());
        run("install com.dranero.demo");
        resume();
        assertTrue(count("handlerSuperTask(2)") > 0);
        CocosManager.handlerSuperAction("2");
        assertEquals("com.dranero.demo", started().getComponent().getPackageName());
        resume();
        resume();
        // After action "2" launches the app, two resumes still give exactly one status 3, so the
        // reward is sent once.
        assertEquals(1, count("handlerSuperTask(3)"));
    }

    @Test
    public void superTaskTakesOnlyAnApkNewSinceTheClick() throws Exception {
        Activity a = start();
        apk(a, "old.apk");
        // The package is installed and old.apk exists before the ad click, so neither counts, and
        // no status is sent on resume.
        run("install com.dranero.demo", "js showSuperVideoAd", "tap 广告", "tap iv_close");
        resume();
        assertFalse(scripts().toString().contains("handlerSuperTask"));
        apk(a, "new.apk");
        resume();
        assertTrue(count("handlerSuperTask(2)") > 0);
        // A new apk for a package that is already installed goes straight to status 2 and never to
        // 1.
        assertEquals(0, count("handlerSuperTask(1)"));
    }

    @Test
    public void fullVideoTellsTheScriptOnClose() throws Exception {
        start();
        run("js showFullVideoAd 签到");
        assertNotNull(host.frontDialog());
        assertEquals(0, count("showFullVideoAdCallback()"));
        run("tap iv_close");
        // The callback waits for the close tap rather than firing when the dialog shows.
        assertEquals(1, count("showFullVideoAdCallback()"));
    }

    @Test
    public void fullVideoFailureIsRecordedAndTellsTheScript() throws Exception {
        start("GY_FULL_AD", "");
        // An empty full-video place makes the load fail; the 500 ms wait gives the failure path
        // time to run.
        run("js showFullVideoAd 签到", "wait 500");
        assertNull(host.frontDialog());
        assertEquals(1, count("showFullVideoAdCallback()"));
        // The failure is also recorded as an onDataLoadAdFailed event in the burying point
        // manager.
        assertTrue(BuryingPointManager.getInstance().events.toString().contains("onDataLoadAdFailed"));
    }

    @Test
    public void interstitialShowsForItsPlaceOnceAtATime() throws Exception {
        AppActivity a = (AppActivity) start("WALLET_WEB_INSERTAD", "");
        int shown = ShadowDialog.getShownDialogs().size();
        run("js showInsertAd 其它");
        // With the description 其它 no interstitial is shown.
        assertNull(host.frontDialog());
        run("js showInsertAd 弹窗关闭-插屏", "js showInsertAd 弹窗关闭-插屏");
        // Two requests in a row add just one dialog while the first one is showing.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        run("tap iv_close");
        assertNull(host.frontDialog());
        a.showInsertAd("弹窗关闭-插屏", true);
        run("wait 100");
        // A call with preCache true shows no dialog.
        assertNull(host.frontDialog());
        run("js showInsertAd 弹窗关闭-插屏");
        assertNotNull(host.frontDialog());
        String today = StringUtils.getDateString4NoLine(System.currentTimeMillis());
        // Expects key_interstitial_config to hold today's date string followed by the suffix _1.
        assertEquals(today + "_1", a.getSharedPreferences("common_shared", Context.MODE_PRIVATE)
                .getString("key_interstitial_config", null));
    }
}
