/*
 * Checks the notification shown when the screen turns off. Its image is either one downloaded from
 * the image list the server returns or a bundled image. Switching notifications off removes it and
 * stops later ones. shown() reads the notification by its id, and image() inflates its remote
 * views to get the image drawable.
 */
package com.dranero.ncklxy.notify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranero.ncklxy.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import host.AppTest;

public class NotifycationUtilTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        Field f = NotifyImgManager.class.getDeclaredField("instance"); // it keeps the cache folder of its first app
        f.setAccessible(true);
        // Clearing the singleton gives each test a fresh image manager.
        f.set(null, null);
    }

    private Notification shown() {
        // Returns null when nothing is posted under this id.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2143648);
    }

    private Drawable image() {
        FrameLayout parent = new FrameLayout(app);
        return ((ImageView) shown().contentView.apply(app, parent).findViewById(R.id.iv_img)).getDrawable();
    }

    @Test
    public void screenOffShowsNotificationWithDownloadedImage() throws Exception {
        new File(data, "img").mkdirs();
        Files.copy(Paths.get("stubs/data/img/notify.png"), new File(data, "img/n.png").toPath());
        // One listed image is missing and one exists, so only the existing one ends up in the
        // local list, stored under the notifyCache folder in the app cache.
        serve("retention/notice/board/img", "[\"${base}img/none.png\",\"${base}img/n.png\"]");
        startGame();
        run("wait 500");
        List<String> paths = NotifyImgManager.getInstance().getLocalPathList();
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).startsWith(new File(app.getCacheDir(), "notifyCache").getPath()));
        run("screenoff");
        // The shown image is the downloaded file, checked by its bitmap width.
        assertEquals(192, ((BitmapDrawable) image()).getBitmap().getWidth());
    }

    @Test
    public void bundledImageAndSwitchOff() throws Exception {
        // A screen-off before the game has started shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown()); // not before SplashActivity
        serve("retention/notice/board/img", "[]");
        startGame();
        // An empty image list leaves the local list null, and the notification falls back to the
        // bundled image.
        assertNull(NotifyImgManager.getInstance().getLocalPathList());
        run("screenoff");
        assertEquals(R.mipmap.notify_img3, shadowOf(image()).getCreatedFromResId());
        // Switching off removes the shown notification, and a later screen-off posts none.
        new NotifycationUtil(app).switchNotify(false);
        assertNull(shown());
        run("screenoff");
        assertNull(shown());
    }
}
