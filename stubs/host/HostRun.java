// The host's part of the start, run by Launcher inside Robolectric (not a test: the name keeps
// surefire away). Starts the server stand-in over the data folder, points the app at it, launches
// the launcher activity and plays the commands: the user's taps and keys, the phone's events and
// the game script's CocosManager calls. After each command it runs the loopers, services and
// started activities and prints what happened.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import com.cbd.buryingpoint.BuryingPointManager;
import com.cbd.generalize.GeneralizeManager;
import com.umeng.analytics.MobclickAgent;
import org.robolectric.shadows.ShadowLog;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.zendera.module_base.config.BaseConstants;

import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRun {
    private static final int RESUMED = 0, PAUSED = 1, STOPPED = 2;

    /** One activity of the task, with the request that started it. */
    private static class Page {
        final ActivityController<? extends Activity> controller;
        final ShadowActivity.IntentForResult req;
        int state = RESUMED;

        Page(ActivityController<? extends Activity> controller, ShadowActivity.IntentForResult req) {
            this.controller = controller;
            this.req = req;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Page> stack = new ArrayList<>();
    private final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
    private Application app;
    private ApiServer server;
    private ShadowLooper main;
    private int seenDialogs, seenToasts, seenScripts, seenRequests, startId;

    @Test
    public void run() throws Exception {
        start(new File(System.getProperty("host.data", "stubs/data")));
        String file = System.getProperty("host.commands", "");
        BufferedReader in = new BufferedReader(new InputStreamReader(
                file.isEmpty() ? System.in : new FileInputStream(file), StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                exec(line);
            } catch (Throwable t) {
                Throwable c = t.getCause() != null ? t.getCause() : t;
                System.out.println("  ! " + c);
            }
        }
        server.stop();
    }

    /** Starts the server stand-in over the data folder and launches the app (tests call it too). */
    public void start(File data) throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = shadowOf(Looper.getMainLooper());
        server = ApiServer.start(data);
        BaseConstants.BaseUrl = server.baseUrl();
        System.out.println("[host] server " + server.baseUrl() + " over " + data);
        copyFiles(new File(data, "files"), app.getFilesDir());
        // the phone's WeChat account: the sign-in stand-in answers with this profile
        File wx = new File(data, "phone/wechat.json");
        if (wx.isFile()) {
            String json = new String(Files.readAllBytes(wx.toPath()), StandardCharsets.UTF_8);
            UMShareAPI.setPlatformInfo(new Gson().fromJson(json.replace("${base}", server.baseUrl()),
                    new TypeToken<Map<String, String>>() {}.getType()));
        }

        File clip = new File(data, "phone/clipboard.txt");
        if (clip.isFile()) command("clip " + new String(Files.readAllBytes(clip.toPath()), StandardCharsets.UTF_8).trim());
        command("launch");
        settle(15);
    }

    /** One command line, then what it set going. */
    public void exec(String line) throws Exception {
        line = line.replace("${base}", server.baseUrl());
        System.out.println("$ " + line);
        command(line);
        settle(15);
    }

    public ApiServer server() {
        return server;
    }

    /** The front activity. */
    public Activity front() {
        return top() == null ? null : top().activity();
    }

    /** The n-th visible view with that id name or text in the front window. */
    public View view(String what) {
        return find(what, 1, true);
    }

    private void command(String line) throws Exception {
        String[] w = line.split(" ", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "js": js(rest.split(" ")); break;
            case "tap": tap(rest); break;
            case "type": {
                String[] p = rest.split(" ", 2);
                ((EditText) find(p[0], 1, false)).setText(p.length > 1 ? p[1] : "");
                break;
            }
            case "back": back(); break;
            case "home": home(); break;
            // Only the broadcast is sent. On a phone, turning the screen off would also pause and
            // stop the front activity, which this host leaves resumed.
            case "screenoff": app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF)); break;
            case "clip":
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("text", rest));
                break;
            case "install": install(rest); break;
            case "launch": {
                // the user taps the app's icon: the launcher intent, with extras key=value
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                open(extras(launch, rest.isEmpty() ? new String[0] : rest.split(" ")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
                break;
            }
            case "open": {
                // another app (e.g. WeChat) starts an exported activity of the app
                String[] p = rest.split(" ");
                String name = p[0].startsWith(".") ? app.getPackageName() + p[0] : p[0];
                ComponentName cn = new ComponentName(app.getPackageName(), name);
                if (!app.getPackageManager().getActivityInfo(cn, 0).exported) {
                    throw new SecurityException(name + " is not exported");
                }
                Intent in = extras(new Intent().setComponent(cn), Arrays.copyOfRange(p, 1, p.length));
                open(in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
                break;
            }
            case "wait": {
                for (long left = Long.parseLong(rest); left > 0; left -= 500) {
                    main.idleFor(Duration.ofMillis(Math.min(left, 500)));
                    settle(2);
                }
                break;
            }
            case "screen": screen(); break;
            case "shot": shot(rest); break;
            default: System.out.println("  ! unknown command " + w[0]);
        }
    }

    /** The game script's call: CocosManager's method with the arguments converted. */
    private void js(String[] p) throws Exception {
        Class<?> cm = Class.forName("org.cocos2dx.javascript.CocosManager");
        Method m = null;
        for (Method x : cm.getMethods()) {
            if (x.getName().equals(p[0]) && x.getParameterCount() == p.length - 1
                    && (m == null || Modifier.isStatic(x.getModifiers()))) m = x;
        }
        if (m == null) throw new NoSuchMethodException("CocosManager." + p[0]);
        Object[] args = new Object[p.length - 1];
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            String s = p[i + 1].equals("\"\"") ? "" : p[i + 1];
            Class<?> t = types[i];
            if (t == int.class || t == Integer.class) args[i] = Integer.parseInt(s);
            else if (t == long.class || t == Long.class) args[i] = Long.parseLong(s);
            else if (t == boolean.class || t == Boolean.class) args[i] = Boolean.parseBoolean(s);
            else if (t == double.class || t == Double.class) args[i] = Double.parseDouble(s);
            else if (t == float.class || t == Float.class) args[i] = Float.parseFloat(s);
            else args[i] = s;
        }
        Object target = Modifier.isStatic(m.getModifiers()) ? null : cm.getField("INSTANCE").get(null);
        Object r = m.invoke(target, args);
        if (m.getReturnType() != void.class) System.out.println("  = " + r);
    }

    private void tap(String what) {
        int n = 1;
        int i = what.lastIndexOf('#');
        if (i > 0 && what.substring(i + 1).matches("\\d+")) {
            n = Integer.parseInt(what.substring(i + 1));
            what = what.substring(0, i);
        }
        View v = find(what, n, true);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private void back() {
        Dialog d = frontDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (d != null) {
            d.dispatchKeyEvent(down);
            d.dispatchKeyEvent(up);
        } else {
            top().activity().dispatchKeyEvent(down);
            top().activity().dispatchKeyEvent(up);
        }
    }

    /** The user leaves for the home screen and comes back. */
    private void home() throws Exception {
        Page p = top();
        p.controller.pause().stop();
        p.state = STOPPED;
        settle(15);
        if (top() == p) {
            p.controller.restart().resume().windowFocusChanged(true);
            p.state = RESUMED;
        }
    }

    private static Intent extras(Intent in, String[] pairs) {
        for (String kv : pairs) {
            String[] e = kv.split("=", 2);
            if (e[1].equals("true") || e[1].equals("false")) in.putExtra(e[0], Boolean.parseBoolean(e[1]));
            else if (e[1].matches("\\d+")) in.putExtra(e[0], Integer.parseInt(e[1]));
            else in.putExtra(e[0], e[1]);
        }
        return in;
    }

    private void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
    }

    private void screen() {
        Dialog d = frontDialog();
        System.out.println("  == " + (d != null ? "dialog " + d.getClass().getSimpleName()
                : top().activity().getClass().getSimpleName()));
        for (View v : visibleViews(frontRoot())) {
            String id = idName(v);
            String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            if (id == null && text.isEmpty()) continue;
            System.out.println("  " + v.getClass().getSimpleName() + (id == null ? "" : " " + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", "\\n") + "\""));
        }
    }

    private void shot(String file) throws Exception {
        View root = top().activity().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        Dialog d = frontDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x99000000);
            c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file + " " + b.getWidth() + "x" + b.getHeight());
    }

    // ---- after each command: loopers, services, activities, and what happened ----

    /** Runs until nothing has moved for `quiet` rounds of 20 ms (network included). */
    private void settle(int quiet) throws Exception {
        int still = 0;
        for (int round = 0; round < 1500 && still < quiet; round++) {
            boolean busy = !main.isIdle();
            main.idle();
            busy |= step();
            busy |= report();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().startsWith("OkHttp http")) busy = true;
            }
            if (busy) {
                still = 0;
            } else {
                still++;
                Thread.sleep(20);
            }
        }
    }

    private boolean step() throws Exception {
        boolean moved = false;
        Intent si;
        while ((si = shadowOf(app).getNextStartedService()) != null) {
            runService(si);
            moved = true;
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult r;
        while ((r = shadowOf(app).getNextStartedActivityForResult()) != null) started.add(0, r);
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult s : started) {
            open(s.intent, s);
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Page p = stack.get(i);
            if (!p.activity().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            System.out.println("  activity finished: " + p.activity().getClass().getSimpleName());
            moved = true;
            if (p.state == RESUMED) p.controller.pause();
            // as on a phone: the one behind comes back before the finished one stops
            if (wasTop && !stack.isEmpty()) {
                Page t = top();
                if (p.req != null && p.req.requestCode >= 0) {
                    ShadowActivity sp = shadowOf(p.activity());
                    shadowOf(t.activity()).receiveResult(p.req.intent, sp.getResultCode(), sp.getResultIntent());
                }
                if (t.state == STOPPED) t.controller.restart();
                if (t.state != RESUMED) t.controller.resume().windowFocusChanged(true);
                t.state = RESUMED;
            }
            if (p.state != STOPPED) p.controller.stop();
            p.controller.destroy();
        }
        return moved;
    }

    private void open(Intent intent, ShadowActivity.IntentForResult req) {
        if (intent.getComponent() == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo != null) {
                intent = new Intent(intent).setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
        }
        Class<? extends Activity> cls = null;
        try {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException ignored) {
        }
        // An intent outside the app's package, or one naming a class that cannot be loaded, is
        // only printed and dropped here. Android would bring up the other app's activity instead.
        if (cls == null) {
            System.out.println("  intent for another app: " + intent);
            return;
        }
        Page behind = top();
        if (behind != null && behind.state == RESUMED) {
            behind.controller.pause();
            behind.state = PAUSED;
        }
        System.out.println("  activity started: " + cls.getSimpleName());
        // Every start pushes a new page whatever the intent flags or launch mode. Android may
        // reuse or clear activities for flags such as FLAG_ACTIVITY_CLEAR_TOP or for singleTask
        // activities.
        Page p = new Page(Robolectric.buildActivity(cls, intent), req);
        stack.add(p);
        p.controller.setup().windowFocusChanged(true);
        if (behind != null) {
            behind.controller.stop();
            behind.state = STOPPED;
        }
    }

    private void runService(Intent si) throws Exception {
        Class<?> cls = Class.forName(si.getComponent().getClassName());
        System.out.println("  service started: " + cls.getSimpleName());
        if (IntentService.class.isAssignableFrom(cls)) {
            // A fresh IntentService instance is built and destroyed for every intent. On Android,
            // intents queued together are handled one after another by the same instance before it
            // stops.
            ServiceController<?> sc = Robolectric.buildService(cls.asSubclass(IntentService.class), si).create();
            // as on a phone, a broadcast carries a copy of the intent as it was when sent
            Field base = ContextWrapper.class.getDeclaredField("mBase");
            base.setAccessible(true);
            base.set(sc.get(), new ContextWrapper((Context) base.get(sc.get())) {
                @Override
                public void sendBroadcast(Intent intent) {
                    super.sendBroadcast(new Intent(intent));
                }
            });
            Method m = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            m.setAccessible(true);
            // as on a phone: onHandleIntent on a worker thread while the main looper runs
            Throwable[] failed = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    m.invoke(sc.get(), si);
                } catch (Throwable t) {
                    failed[0] = t;
                }
            }, "IntentService[" + cls.getSimpleName() + "]");
            worker.start();
            while (worker.isAlive()) {
                main.idle();
                report();
                worker.join(10);
            }
            main.idle();
            sc.destroy();
            if (failed[0] != null) System.out.println("  ! " + failed[0].getCause());
        } else {
            ServiceController<?> sc = services.get(cls);
            if (sc == null) {
                // Other services are created once and kept in the map for the rest of the run, and
                // this host never destroys them. Android would call onDestroy once such a service
                // stops itself.
                sc = Robolectric.buildService(cls.asSubclass(Service.class), si).create();
                services.put(cls, sc);
            }
            sc.withIntent(si).startCommand(0, ++startId);
        }
    }

    /** Prints the dialogs, toasts and script strings that are new; true when there were any. */
    private boolean report() throws Exception {
        boolean any = false;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; seenDialogs < dialogs.size(); seenDialogs++, any = true) {
            System.out.println("  dialog shown: " + dialogs.get(seenDialogs).getClass().getName());
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; seenToasts < toasts.size(); seenToasts++, any = true) {
            Toast t = toasts.get(seenToasts);
            Field f = shadowOf(t).getClass().getDeclaredField("text");
            f.setAccessible(true);
            String text = (String) f.get(shadowOf(t));
            if (text == null && t.getView() != null) {
                StringBuilder sb = new StringBuilder();
                for (View v : visibleViews(t.getView())) {
                    if (v instanceof TextView) sb.append(((TextView) v).getText());
                }
                text = sb.toString();
            }
            System.out.println("  toast: " + text);
        }
        List<String> scripts = Cocos2dxJavascriptJSBridge.scripts;
        synchronized (scripts) {
            for (; seenScripts < scripts.size(); seenScripts++, any = true) {
                System.out.println("  script: " + scripts.get(seenScripts));
            }
        }
        any |= print("analytics", MobclickAgent.events, 0);
        any |= print("point", BuryingPointManager.getInstance().events, 1);
        any |= print("generalize", GeneralizeManager.getInstance().events, 2);
        List<String> plog = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("PLog")) plog.add(l.msg);
        any |= print("plog", plog, 3);
        Set<Integer> shown = new HashSet<>();
        for (StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications()) {
            shown.add(n.getId());
            if (!notifications.contains(n.getId())) System.out.println("  notification " + n.getId() + " shown");
        }
        for (Integer id : notifications) if (!shown.contains(id)) System.out.println("  notification " + id + " cancelled");
        any |= !shown.equals(notifications);
        notifications = shown;
        int n = server.requests().size();
        any |= n != seenRequests;
        seenRequests = n;
        return any;
    }

    private final int[] seenRecords = new int[4];
    private Set<Integer> notifications = new HashSet<>();

    private boolean print(String kind, List<String> records, int i) {
        boolean any = false;
        synchronized (records) {
            for (; seenRecords[i] < records.size(); seenRecords[i]++, any = true) {
                System.out.println("  " + kind + ": " + records.get(seenRecords[i]));
            }
        }
        return any;
    }

    // ---- views of the front window ----

    private Page top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public Dialog frontDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            Activity owner = d.getOwnerActivity();
            if (d.isShowing() && (owner == null || !owner.isDestroyed())) return d;
        }
        return null;
    }

    private View frontRoot() {
        Dialog d = frontDialog();
        return d != null ? d.getWindow().getDecorView() : top().activity().getWindow().getDecorView();
    }

    private View find(String what, int n, boolean byText) {
        for (View v : visibleViews(frontRoot())) {
            boolean text = byText && v instanceof TextView && ((TextView) v).getText().toString().equals(what);
            if ((what.equals(idName(v)) || text) && --n == 0) return v;
        }
        throw new IllegalArgumentException("no visible view " + what);
    }

    private static List<View> visibleViews(View root) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(visibleViews(g.getChildAt(i)));
        }
        return out;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            if (v.getResources().getResourcePackageName(v.getId()).equals("android")) return null;
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private void copyFiles(File from, File to) throws Exception {
        File[] files = from.listFiles();
        if (files == null) return;
        to.mkdirs();
        for (File f : files) {
            File t = new File(to, f.getName());
            if (f.isDirectory()) copyFiles(f, t);
            else if (!f.getName().endsWith(".json")) Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
            else Files.write(t.toPath(), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                    .replace("${base}", server.baseUrl()).getBytes(StandardCharsets.UTF_8));
        }
    }
}
