package com.dranero.ncklxy;

import static org.junit.Assert.*;

import android.app.Application;

import com.dranero.ncklxy.wxapi.WXEntryActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zendera.module_base.config.BaseManager;
import com.zendera.module_base.utils.MultiChannelSharedUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.AppTest;

public class GameApplicationTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startUpInitsUmengAndKeepsDeviceToken() {
        UMConfigure.appKey = null;
        PlatformConfig.wxAppId = null;
        MultiChannelSharedUtil.setParam(app, "key_device_token", "dt1");
        app.onCreate();
        assertSame(app, GameApplication.getApplication());
        assertSame(app, BaseManager.INSTANCE.getApplicationContext());
        assertEquals("YOUR_UM_APP_KEY", UMConfigure.appKey);
        assertEquals("official", UMConfigure.channel);
        assertEquals("YOUR_WX_APP_ID", PlatformConfig.wxAppId);
        assertEquals("com.dranero.ncklxy.fileprovider", PlatformConfig.wxFileProvider);
        assertEquals("dt1", MultiChannelSharedUtil.getParam(app, "UMDeviceToken", ""));
    }

    @Test
    public void weChatCallbackEntryStarts() throws Exception {
        startGame();
        run("open .wxapi.WXEntryActivity");
        assertTrue(host.front() instanceof WXEntryActivity);
        run("back");
        assertTrue(host.front() instanceof AppActivity);
    }
}
