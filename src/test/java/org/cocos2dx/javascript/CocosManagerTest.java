package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.cbd.buryingpoint.BuryingPointManager;
import com.cbd.generalize.GeneralizeManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zendera.module_base.utils.RewardVideoAdListManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import host.AppTest;

public class CocosManagerTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSingletons() throws Exception {
        // RewardVideoAdListManager keeps its instance in a static field. It is set to null by
        // reflection so a test never reuses the one an earlier test built, and this depends on the
        // field being named "instance".
        Field f = RewardVideoAdListManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Starting the game already records events and scripts. They are cleared so the assertions see
     * only what the test's own commands cause.
     */
    private void startAndClear() throws Exception {
        startGame();
        BuryingPointManager.getInstance().events.clear();
        MobclickAgent.events.clear();
        synchronized (org.cocos2dx.lib.Cocos2dxJavascriptJSBridge.scripts) {
            org.cocos2dx.lib.Cocos2dxJavascriptJSBridge.scripts.clear();
        }
    }

    private static Map<String, String> profile() {
        return Collections.singletonMap("openid", "o1");
    }

    @Test
    public void analyticsPointsReachTheStandInsWithTheirFields() throws Exception {
        startAndClear();
        // A "\"\"" argument reaches the method as an empty string. The two clickPointAll calls
        // differ only in the gold value: the expected events drop "abc" and keep 120 as a number.
        // The empty pLog writes no log line.
        run("js UMPoint ev1", "js clickPoint btnA \"\"", "js clickPoint btnB item9",
                "js clickPointAll btn 按钮 i1 n1 abc 3 5", "js clickPointAll btn 按钮 i1 n1 120 3 5",
                "js viewShowPoint show1 desc1", "js reportAnalysis an1 \"\"", "js reportAnalysis an2 v2",
                "js reportUserWithdraw 1.5", "js reportNewUserTaskFinish", "js pLog \"\"", "js pLog hello");
        assertEquals(Collections.singletonList("ev1"), MobclickAgent.events);
        String all = "\"buttonId\":\"btn\",\"buttonDisplayName\":\"按钮\",\"itemId\":\"i1\",\"itemName\":\"n1\",";
        assertEquals(Arrays.asList("buttonClick {\"buttonId\":\"ev1\"}", "buttonClick {\"buttonId\":\"btnA\"}",
                "buttonClick {\"buttonId\":\"btnB\",\"itemId\":\"item9\"}",
                "buttonClick {" + all + "\"userLevel\":\"3\",\"awardTypeNumber\":\"5\"}",
                "buttonClick {" + all + "\"userGold\":120,\"userLevel\":\"3\",\"awardTypeNumber\":\"5\"}",
                "viewShow {\"viewId\":\"VIEW_COCOS\",\"pageName\":\"CocosManager\",\"itemId\":\"desc1\",\"itemName\":\"show1\"}"),
                BuryingPointManager.getInstance().events);
        assertEquals(Arrays.asList("analysis an1", "analysis an2 v2", "userWithdraw 1.5", "newUserTaskFinish"),
                GeneralizeManager.getInstance().events);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PLog");
        assertEquals(1, logs.size());
        assertEquals("hello", logs.get(0).msg);
    }

    @Test
    public void qqGroupIntentAndNoAppToTakeIt() throws Exception {
        startGame();
        // checkActivities(true) makes Robolectric throw for an intent no activity can take. After
        // that, joinQQGroup returns false, and applyQQ and openQQ start nothing.
        CocosManager.openQQ();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("mqqopensdkapi", i.getData().getScheme());
        assertTrue(i.getDataString().endsWith("k%3DYOUR_QQ_GROUP_KEY"));
        CocosManager.applyQQ();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("YOUR_APPLY_QQ_GROUP_KEY"));
        shadowOf(app).checkActivities(true);
        assertFalse(CocosManager.INSTANCE.joinQQGroup("k"));
        CocosManager.applyQQ();
        CocosManager.openQQ();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatLoginSavesTheUserAndTellsTheScript() throws Exception {
        startAndClear();
        // The server answer must be in place before loginIn posts. setPlatformInfo supplies the
        // profile whose openid must show up in the request body.
        serve("login/v1/weixin", "{\"user_id\":\"9\",\"token\":\"tkw\",\"appFirstChannel\":\"\",\"newUser\":0,"
                + "\"planId\":\"p1\",\"planName\":\"\"}");
        UMShareAPI.setPlatformInfo(profile());
        run("js loginIn");
        String body = requests("POST /login/v1/weixin").get(0);
        assertTrue(body, body.contains("\"openid\":\"o1\"") && body.contains("\"type\":\"0\""));
        assertEquals("tkw", CocosManager.getToken());
        assertTrue(BuryingPointManager.getInstance().events.contains("userLogin {\"userId\":\"9\"}"));
        List<String> s = scripts();
        assertTrue(s.toString(), s.contains("window.CocosManager.loginSuccess(\"tkw\")")
                && s.contains("window.CocosManager.notifyCacheAdStatus(1)"));
    }

    @Test
    public void failedSignInAndServerFailureReachTheScript() throws Exception {
        startAndClear();
        // The first loginIn runs without platform info and fails authorization. The second gets
        // the profile but a code-500 answer, so the script receives the server's message. In both
        // cases the token stays the tourist one, tk7.
        run("js loginIn");
        UMShareAPI.setPlatformInfo(profile());
        fail("login/v1/weixin", 500, "服务器忙");
        run("js loginIn");
        assertEquals(Arrays.asList("window.CocosManager.loginFailed(\"授权失败\")",
                "window.CocosManager.loginFailed(\"服务器忙\")"), scripts());
        assertEquals("tk7", CocosManager.getToken());
    }

    @Test
    public void loginOutClearsUserAndAuthorization() throws Exception {
        startAndClear();
        UMShareAPI.setPlatformInfo(profile());
        // After loginOut the token is empty and the next loginIn fails before any request, so the
        // authorization data must be gone too.
        run("js loginOut");
        assertEquals("", CocosManager.getToken());
        run("js loginIn");
        assertEquals(Arrays.asList("window.CocosManager.loginOutCallBack(true)",
                "window.CocosManager.loginFailed(\"授权失败\")"), scripts());
        assertTrue(requests("POST /login/v1/weixin").isEmpty());
    }

    @Test
    public void valuesForTheScript() throws Exception {
        // ANDROID_ID is set before startGame so the public values read "aid1" for both phone
        // fields.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid1");
        startGame();
        assertEquals("tk7", CocosManager.getToken());
        JsonObject pub = JsonParser.parseString(CocosManager.getPublicValue()).getAsJsonObject();
        assertEquals(1, pub.get("appPlatform").getAsInt());
        assertEquals("aid1", pub.get("phoneId").getAsString());
        assertEquals("aid1", pub.get("phoneImei").getAsString());
        assertEquals("", pub.get("UMDeviceToken").getAsString());
        assertEquals(app.getPackageName(), pub.get("appPackage").getAsString());
        assertEquals(10, pub.size());
        assertFalse(CocosManager.getReturnUser());
        assertEquals("null", CocosManager.getLocation());
        assertEquals("", CocosManager.getOfflineTime());
        // "home" stops and resumes the activity. That leaves an offline time behind, which the
        // first read returns and the second read finds cleared.
        run("home");
        assertTrue(Long.parseLong(CocosManager.getOfflineTime()) > 0);
        assertEquals("", CocosManager.getOfflineTime());
    }

    @Test
    public void returnUserFromTheBaohuoExtra() throws Exception {
        startGame();
        // HostRun turns the digits in baohuo=1 into an int extra. Tapping iv_close must leave
        // AppActivity in front with the returning-user flag set.
        run("launch baohuo=1", "tap iv_close");
        assertTrue(host.front() instanceof AppActivity);
        assertTrue(CocosManager.getReturnUser());
    }

    @Test
    public void decryptGivesBackTheEncryptedTextWithItsSuffix() {
        String x = "a=1&b=中";
        String e = CocosManager.encryptData(x);
        // Two encryptions of the same text differ. Decrypting gives the text followed by a
        // timestamp and a 13-digit random part, and the result is the same when the input is
        // wrapped in %22.
        assertNotEquals(e, CocosManager.encryptData(x));
        String suffix = "&&&timestamp===\\d+&&&random===\\d{13}";
        assertTrue(CocosManager.decryptData(e).matches("a=1&b=中" + suffix));
        assertTrue(CocosManager.decryptData("%22" + e + "%22").matches("a=1&b=中" + suffix));
    }

    /**
     * HostRun.start puts the clipboard file's text on the clipboard before launch, so the check
     * runs on startup. That is why the invitation endpoint is served first.
     */
    private void startWithClip(String text) throws Exception {
        serve("invite/friends/input/invitationCode", "{}");
        file("phone/clipboard.txt", text);
        startGame();
    }

    @Test
    public void clipboardInviteCodeIsPosted() throws Exception {
        // Only text with that prefix and "&" is expected to post the part after it as the code,
        // with place 1.
        startWithClip("ncklxy&CODE9");
        List<String> r = requests("POST /invite/friends/input/invitationCode");
        assertEquals(1, r.size());
        assertTrue(r.get(0), r.get(0).contains("\"invitationCode\":\"CODE9\"") && r.get(0).contains("\"place\":1"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherClipboardTextPostsNothing() throws Exception {
        startWithClip("CODE9");
        assertTrue(requests("POST /invite/friends/input/invitationCode").isEmpty());
    }

    @Test
    public void nativeNoticesReachTheScript() throws Exception {
        startAndClear();
        // "back" reaches the script as onKeyBack. The quote inside the toast text arrives escaped
        // as \".
        run("js refreshBalance", "js updateGameDate", "js updataDrawCash", "js showToast 你\"好", "back",
                "js notifyCacheAdStatus 0");
        assertEquals(Arrays.asList("window.CocosManager.refreshBalance()", "window.CocosManager.updateGameDate()",
                "window.CocosManager.updataDrawCash()", "window.CocosManager.showToast(\"你\\\"好\")",
                "window.CocosManager.onKeyBack()", "window.CocosManager.notifyCacheAdStatus(0)"), scripts());
        assertTrue(host.front() instanceof AppActivity);
    }
}
