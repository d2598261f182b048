/*
 * Covers start-up through the splash: tourist login, config and ad place loading, the splash ad on
 * later opens, the cheat check and login failure. launch() starts the splash again with the given
 * extras. set() writes private fields by reflection to reach states that taps cannot, such as a
 * paused splash or an ad that never answers.
 */
package com.dranero.ncklxy.splash;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Process;

import com.cbd.buryingpoint.BuryingPointManager;
import com.zendera.module_base.manager.ad.AppAdManger;
import com.zendera.module_base.manager.user.UserManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import host.AppTest;

public class SplashActivityTest extends AppTest {
    @Before
    public void reset() {
        // Killed-process records are cleared so that the cheat test sees only its own kill.
        ShadowProcess.clearKilledProcesses();
    }

    private Activity launch(String extras) throws Exception {
        run("launch " + extras);
        return host.front();
    }

    private void set(Object o, String field, Object v) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, v);
    }

    @Test
    public void firstOpenLogsInAndOpensTheGame() throws Exception {
        assertTrue(startGame() instanceof AppActivity);
        String login = requests("POST /login/v1/tourists").get(0);
        // The brand appears with escaped quotes, so device details travel as a JSON string inside
        // the login body.
        assertTrue(login, login.contains("\"apiTokenRequired\":true") && login.contains("\\\"brand\\\":\\\"robolectric\\\""));
        assertEquals("tk7", UserManager.INSTANCE.getToken());
        // After login the config is fetched once and its splash place id is stored; a first open
        // posts no popup report.
        assertEquals(1, requests("GET /app/config").size());
        assertEquals("11", AppAdManger.Companion.getInstance().getAdPlaceId("GY_SPLASH_AD"));
        assertTrue(BuryingPointManager.getInstance().events.toString().contains("appOpen"));
        assertTrue(requests("POST /retention/app/popup/report").isEmpty());
    }

    @Test
    public void laterOpenShowsSplashAdUntilClosed() throws Exception {
        startGame();
        set(AppAdManger.Companion.getInstance(), "placeIdMap", new java.util.HashMap<String, String>()); // a new process
        // The extra ifPopUpApp=true makes the splash post a popup report.
        Activity splash = launch("ifPopUpApp=true");
        assertTrue(splash instanceof SplashActivity);
        assertEquals(1, requests("POST /retention/app/popup/report").size());
        assertNotNull(host.view("广告"));
        // The ad stays past 9 s until it is closed by hand.
        run("wait 9000");
        assertSame(splash, host.front());
        run("tap iv_close");
        assertTrue(host.front() instanceof AppActivity);
    }

    @Test
    public void adClosedWhilePausedGoesOnAtResume() throws Exception {
        startGame();
        set(AppAdManger.Companion.getInstance(), "placeIdMap", new java.util.HashMap<String, String>());
        Activity splash = launch("");
        set(splash, "isShowing", false); // paused: the user left through the ad
        // Closing the ad while the splash is not showing keeps the splash; after the home command
        // it moves on to the game.
        run("tap iv_close");
        assertSame(splash, host.front());
        run("home");
        assertTrue(host.front() instanceof AppActivity);
    }

    @Test
    public void laterOpenGoesOnWhenAdFailsOrGetsNoAnswer() throws Exception {
        serveLogin();
        serve("ad/place/config", "{\"GY_VIDEO_AD\":\"12\"}");
        host.start(data);
        // Without a splash place, the first launch goes straight to the game.
        assertTrue(launch("") instanceof AppActivity);
        serveLogin();
        launch(""); // loads the config with the splash place
        Activity splash = launch("");
        assertNotNull(host.view("广告"));
        set(splash, "isAdResponse", false); // the ad never answered
        // Without an ad answer the splash waits somewhere between 7.8 and 8.1 s, then opens the
        // game.
        run("wait 7800");
        assertSame(splash, host.front());
        run("wait 300");
        assertTrue(host.front() instanceof AppActivity);
    }

    @Test
    public void cheatingDeviceGetsToastAndNoGame() throws Exception {
        serveLogin();
        // A true cheat answer shows a toast, opens no game and kills the process.
        serve("user/cheat/device", "true");
        host.start(data);
        assertNull(host.front());
        assertEquals("该设备有作弊嫌疑，请联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedCheatCheckCountsAsClean() throws Exception {
        serveLogin();
        // A failed cheat check lets the game open.
        fail("user/cheat/device", 500, "busy");
        host.start(data);
        assertTrue(host.front() instanceof AppActivity);
    }

    @Test
    public void loginFailureOpensTheGameWithoutUser() throws Exception {
        // A failed login still opens the game, with no user saved and no config fetched.
        fail("login/v1/tourists", 500, "busy");
        host.start(data);
        assertTrue(host.front() instanceof AppActivity);
        assertNull(UserManager.INSTANCE.getUserInfo());
        assertTrue(requests("GET /app/config").isEmpty());
    }
}
