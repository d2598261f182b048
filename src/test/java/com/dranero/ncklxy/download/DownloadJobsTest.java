/*
 * Robolectric tests of script-driven apk downloads. The stub apk is served from the test data
 * directory. Each test checks the notifyDownloadProgress statuses, the HTTP requests made, and the
 * install or launch intents that result.
 */
package com.dranero.ncklxy.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.javascript.CocosManager;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import host.AppTest;

public class DownloadJobsTest extends AppTest {
    @Before
    public void reset() throws Exception {
        // The helper's mark and the static busy flag are cleared, so a download left over from
        // another test does not make this one look busy.
        DownloadHelper.getHelper().changeDownloadMark();
        DownloadNewService.isDownLoading = false;
        Files.createDirectories(new File(data, "apk").toPath());
        // Served files come from data/apk, so the stub apk is copied there to answer requests for
        // apk/demo.apk.
        Files.copy(Paths.get("stubs/data/apk/demo.apk"), new File(data, "apk/demo.apk").toPath());
    }

    /** What the host printed while running the lines. */
    String out(String... lines) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out is swapped for a UTF-8 buffer while the lines run, so printed intents can be
        // searched. It is restored in finally even if a line throws.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            run(lines);
        } finally {
            System.setOut(old);
        }
        return buf.toString("UTF-8");
    }

    String status(String id) {
        List<String> s = scripts();
        // Scans from the end to return the latest status; the quote after the id keeps "d1" from
        // matching "d10".
        for (int i = s.size() - 1; i >= 0; i--) {
            if (s.get(i).startsWith("window.CocosManager.notifyDownloadProgress(\"" + id + "\"")) return s.get(i);
        }
        return null;
    }

    static String st(String id, int status, int progress) {
        // Builds the exact script NotifyDownloadProgressRunnable produces, e.g. st("d1", 2, -1)
        // gives window.CocosManager.notifyDownloadProgress("d1", 2, -1).
        return "window.CocosManager.notifyDownloadProgress(\"" + id + "\", " + status + ", " + progress + ")";
    }

    @Test
    public void downloadReportsProgressAndInstalls() throws Exception {
        Activity a = startGame();
        String printed = out("js startDownload d1 ${base}apk/demo.apk com.dranero.demo");
        assertEquals(1, requests("GET /apk/demo.apk").size());
        // Status 1 with progress 100 is reported at some point, and the final status is 2 with
        // progress -1.
        assertTrue(scripts().contains(st("d1", 1, 100)));
        assertEquals(st("d1", 2, -1), status("d1"));
        // The copy saved in the cache directory must match the served bytes exactly.
        assertArrayEquals(Files.readAllBytes(new File(data, "apk/demo.apk").toPath()),
                Files.readAllBytes(new File(a.getCacheDir(), "demo.apk").toPath()));
        assertTrue(printed.contains("act=android.intent.action.VIEW dat=content://com.dranero.ncklxy.download.provider/"));
    }

    @Test
    public void startAnswersForInstalledDownloadedBusyEmptyAndFailed() throws Exception {
        Activity a = startGame();
        // With the apk already in the cache directory, the install starts from that copy with
        // status 8, even though the URL points at port 1.
        Files.copy(new File(data, "apk/demo.apk").toPath(), new File(a.getCacheDir(), "demo.apk").toPath());
        CocosManager.startDownload("d1", "http://127.0.0.1:1/apk/demo.apk", "com.dranero.demo");
        Intent install = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals("com.dranero.ncklxy.download.provider", install.getData().getAuthority());
        run("wait 10");
        assertEquals(st("d1", 8, -1), status("d1"));

        assertFalse(CocosManager.isPkgInstalled("com.dranero.demo"));
        // Once the package is installed, a start reports status 7 and launches the app's
        // MainActivity instead of downloading.
        String printed = out("install com.dranero.demo", "js startDownload d2 ${base}apk/demo.apk com.dranero.demo");
        assertTrue(CocosManager.isPkgInstalled("com.dranero.demo"));
        assertEquals(st("d2", 7, -1), status("d2"));
        assertTrue(printed.contains("cmp=com.dranero.demo/.MainActivity"));

        run("js startDownload d3 \"\" com.other");
        // An empty URL reports status 4, and a file the server does not have reports status 5.
        assertEquals(st("d3", 4, -1), status("d3"));
        run("js startDownload d4 ${base}apk/none.apk com.other");
        assertEquals(st("d4", 5, -1), status("d4"));

        DownloadNewService.isDownLoading = true;
        run("js startDownload d5 ${base}apk/demo.apk com.other");
        // While the service is flagged busy, the start is answered with status 3 and nothing is
        // fetched.
        assertEquals(st("d5", 3, -1), status("d5"));
        assertTrue(requests("GET /apk/demo.apk").isEmpty());
    }

    @Test
    public void secondStartBeforeTheFirstEndsStartsNothing() throws Exception {
        startGame();
        CocosManager.startDownload("d1", host.server().baseUrl() + "apk/demo.apk", "com.dranero.demo");
        CocosManager.startDownload("d2", host.server().baseUrl() + "apk/demo.apk", "com.dranero.demo");
        run("wait 10");
        // A second start before the first one finishes makes no request and sends no status for
        // its id.
        assertEquals(1, requests("GET /apk/demo.apk").size());
        assertEquals(null, status("d2"));
    }
}
