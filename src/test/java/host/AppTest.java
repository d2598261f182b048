package host;

import android.app.Activity;

import com.cbd.buryingpoint.BuryingPointManager;
import com.cbd.generalize.GeneralizeManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Base of the tests: the app started by the host over a data folder of the test's own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected File data;
    protected HostRun host = new HostRun();

    @Before
    public void clearRecords() throws Exception {
        data = tmp.newFolder("data");
        synchronized (Cocos2dxJavascriptJSBridge.scripts) {
            Cocos2dxJavascriptJSBridge.scripts.clear();
        }
        MobclickAgent.events.clear();
        BuryingPointManager.getInstance().events.clear();
        GeneralizeManager.getInstance().events.clear();
        UMShareAPI.setPlatformInfo(null);
    }

    @After
    public void stopServer() {
        if (host.server() != null) host.server().stop();
    }

    /** Serves data (JSON) in the envelope with code 0 at /path. */
    protected void serve(String path, String json) throws Exception {
        file(path + ".json", "{\"code\":0,\"msg\":\"ok\",\"data\":" + json + "}");
    }

    /** Serves a failure with that code and message at /path. */
    protected void fail(String path, int code, String msg) throws Exception {
        file(path + ".json", "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":null}");
    }

    protected void file(String path, String text) throws Exception {
        File f = new File(data, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** What a tourist login needs: the user, the app and ad config, not a cheating device. */
    protected void serveLogin() throws Exception {
        serve("login/v1/tourists", "{\"user_id\":\"7\",\"token\":\"tk7\",\"nickname\":\"游客7\","
                + "\"headurl\":\"\",\"invitationCode\":\"AB12\",\"newUser\":1}");
        serve("app/config", "{}");
        serve("ad/place/config", "{\"GY_SPLASH_AD\":\"11\",\"GY_VIDEO_AD\":\"12\",\"GY_FULL_AD\":\"13\","
                + "\"SUPER_VIDEO_AD\":\"14\",\"GY_BANNER_AD\":\"15\",\"ORCHARD_CONFIG_INTERSTITIAL\":\"16\","
                + "\"WALLET_WEB_INSERTAD\":\"17\"}");
        serve("user/cheat/device", "false");
    }

    /** Logs in as a tourist and opens the game screen. */
    protected Activity startGame() throws Exception {
        serveLogin();
        host.start(data);
        return host.front();
    }

    protected void run(String... lines) throws Exception {
        for (String line : lines) host.exec(line);
    }

    /** The script strings the engine stand-in received. */
    protected List<String> scripts() {
        synchronized (Cocos2dxJavascriptJSBridge.scripts) {
            return new ArrayList<>(Cocos2dxJavascriptJSBridge.scripts);
        }
    }

    /** The requests the server stand-in received whose line starts with the given text. */
    protected List<String> requests(String prefix) {
        List<String> out = new ArrayList<>();
        for (String r : host.server().requests()) if (r.startsWith(prefix)) out.add(r);
        return out;
    }
}
