/*
 * Robolectric tests of application start-up and of the WeChat callback entry activity, driven
 * through the AppTest host.
 */
package com.dranero.ncklxy;

import static org.junit.Assert.*;

import android.app.Application;

import com.zendera.module_base.config.BaseManager;
import com.zendera.module_base.utils.MultiChannelSharedUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.AppTest;

public class GameApplicationTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startUpInitsAndKeepsDeviceToken() {
        // The token is saved under key_device_token before onCreate. Start-up must copy it to
        // UMDeviceToken and register the application with both GameApplication and BaseManager.
        MultiChannelSharedUtil.setParam(app, "key_device_token", "dt1");
        app.onCreate();
        assertSame(app, GameApplication.getApplication());
        assertSame(app, BaseManager.INSTANCE.getApplicationContext());
        assertEquals("dt1", MultiChannelSharedUtil.getParam(app, "UMDeviceToken", ""));
    }

    @Test
    public void weChatCallbackEntryClosesBackToTheGame() throws Exception {
        startGame();
        // Opening the WeChat entry activity must leave AppActivity in front, meaning the entry
        // screen closes itself.
        run("open .wxapi.WXEntryActivity");
        assertTrue(host.front() instanceof AppActivity);
    }
}
