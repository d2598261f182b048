/*
 * Checks the ad shown when the game comes back from the background. reset clears the two static
 * splash flags in AppPageManager and registers an extra AppPageManager whose only override records
 * each SplashAdActivity created, so tests can count them.
 */
package com.dranero.ncklxy.splash;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;

import com.zendera.module_base.manager.AppPageManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.AppTest;

public class SplashAdActivityTest extends AppTest {
    private final List<Activity> created = new ArrayList<>();

    @Before
    public void reset() {
        AppPageManager.isSplashResume = false;
        AppPageManager.isSplashAdResume = false;
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new AppPageManager() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                if (a instanceof SplashAdActivity) created.add(a);
            }
        });
    }

    @Test
    public void hotStartShowsSplashAdUntilClosed() throws Exception {
        startGame();
        run("home");
        Activity ad = host.front();
        assertTrue(ad instanceof SplashAdActivity);
        assertNotNull(host.view("广告"));
        // A second home while the ad is in front, followed by 9 s of waiting, neither replaces nor
        // ends the ad: there is one ad activity in total.
        run("home", "wait 9000");
        assertSame(ad, host.front());
        assertEquals(1, created.size());
        run("tap iv_close");
        assertTrue(host.front() instanceof AppActivity);
    }

    @Test
    public void hotStartLeavesAfterEightSecondsWithoutAnswer() throws Exception {
        startGame();
        run("home");
        Field f = SplashAdActivity.class.getDeclaredField("adResponse");
        f.setAccessible(true);
        f.set(host.front(), false); // the ad never answered
        // Without an answer the ad page gives up between 7.9 and 8.1 s.
        run("wait 7900");
        assertTrue(host.front() instanceof SplashAdActivity);
        run("wait 200");
        assertTrue(host.front() instanceof AppActivity);
    }

    @Test
    public void hotStartFinishesAtOnceWithoutPlaceId() throws Exception {
        serveLogin();
        serve("ad/place/config", "{\"GY_VIDEO_AD\":\"12\"}");
        host.start(data);
        run("home");
        // Without a splash place, the ad activity is created and destroyed at once.
        assertEquals(1, created.size());
        assertTrue(created.get(0).isDestroyed() && host.front() instanceof AppActivity);
    }

    @Test
    public void noHotStartWhileSplashInFront() throws Exception {
        startGame();
        run("launch", "home"); // the splash shows its ad
        // While the splash is in front, going home starts no hot-start ad.
        assertTrue(host.front() instanceof SplashActivity);
        assertTrue(created.isEmpty());
    }
}
