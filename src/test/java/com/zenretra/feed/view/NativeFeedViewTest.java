package com.zenretra.feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import host.AppTest;

public class NativeFeedViewTest extends AppTest {
    final List<String> got = new ArrayList<>();
    List<View> views;

    /**
     * `more` is pasted just before the closing brace, so it must be empty or start with a comma.
     * For example, tag "s15" gives the fill link "${base}track?fill=s15".
     */
    static String ad(String dsp, int type, String pos, String tag, String more) {
        return "{\"dspType\":\"" + dsp + "\",\"adType\":" + type + ",\"posId\":\"" + pos + "\",\"adId\":\"" + tag
                + "\",\"trackingUrl\":\"${base}err\",\"fillUrls\":[\"${base}track?fill=" + tag + "\"],"
                + "\"exposeUrls\":[\"${base}track?expose=" + tag + "\"],\"clickUrls\":[\"${base}track?click=" + tag + "\"]" + more + "}";
    }

    /**
     * The sub ad gets tag "s"+id and adType 1, and the candidate gets "f"+id and adType 2. For
     * example, place("21", …) yields the key "21_nativeModel" with tags s21 and f21.
     */
    static String place(String id, String subDsp, String sub, String firstDsp, String first) {
        return "\"" + id + "_nativeModel\":{\"adInfo\":" + ad(subDsp, 1, sub, "s" + id, ",\"appId\":\"a\""
                + ",\"backupEnabled\":true,\"candidates\":[" + ad(firstDsp, 2, first, "f" + id, ",\"appId\":\"a\"") + "]") + "}";
    }

    @Before
    public void config() throws Exception {
        // The tests expect these outcomes: 15 fills with its sub ad, 21 and 23 fill with the
        // candidate, and 22 has neither ad fill. Placement 25 is built by hand, with no appId on
        // either ad.
        file("files/zenretra_ad_config.json", "{" + place("15", "qa_gdt", "3001", "qa_ks", "4001")
                + "," + place("21", "qa_gdt", "", "qa_ks", "4001") + "," + place("22", "qa_gdt", "", "qa_ks", "0")
                + "," + place("23", "qa_ks", "0", "qa_gdt", "3001") + "," + place("24", "qa_ks", "", "qa_gdt", "3001")
                + ",\"25_nativeModel\":{\"adInfo\":" + ad("qa_ks", 1, "4001", "s25", ",\"backupEnabled\":true,\"candidates\":["
                + ad("qa_gdt", 2, "3001", "f25", "") + "]") + "}}");
    }

    @Test
    public void bottomBannerShowsAndHides() throws Exception {
        startGame();
        run("js showBottomAd");
        // The view with that text lies inside the ad, and its parent is kept as the ad. Two levels
        // further up is the container whose FrameLayout params are checked.
        View ad = (View) host.view("广告").getParent();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((View) ad.getParent().getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        // Only the sub ad of placement 15 fills, so the candidate's fill link must never be hit.
        assertEquals(1, requests("GET /track?fill=s15").size());
        assertEquals(0, requests("GET /track?fill=f15").size());
        assertEquals(1, requests("GET /track?expose=s15").size());
        run("tap 广告");
        assertEquals(1, requests("GET /track?click=s15").size());
        run("js hideBottomAd");
        // Either detaching the ad or hiding it counts as hidden.
        assertTrue(ad.getParent() == null || !ad.isShown());
        run("js showBannerAd 1");
        View again = (View) host.view("广告").getParent();
        run("js showBannerAd 0");
        assertTrue(again.getParent() == null || !again.isShown());
    }

    @Test
    public void bannerReportsItsOwnErrorTaskAndShowsTheBackup() throws Exception {
        serveLogin();
        // This call rewrites the ad/place/config file that serveLogin wrote, so the banner uses
        // placement 24. It has to come after serveLogin and before host.start.
        serve("ad/place/config", "{\"GY_BANNER_AD\":\"24\"}");
        host.start(data);
        run("js showBottomAd");
        List<String> err = requests("GET /err?data=");
        assertEquals(1, err.size());
        // substring(14) drops the 14 characters of "GET /err?data=". The rest is URL-decoded and
        // then Base64-decoded into the reported JSON.
        String json = new String(Base64.getDecoder().decode(URLDecoder.decode(err.get(0).substring(14), "UTF-8")), "UTF-8");
        assertTrue(json, json.contains("\"errorCode\":\"11012 catch\"") && json.contains("qa_ks"));
        assertEquals(1, requests("GET /track?fill=f24").size());
        assertEquals(1, requests("GET /track?expose=f24").size());
        run("tap 广告");
        assertEquals(1, requests("GET /track?click=f24").size());
        View ad = (View) host.view("广告").getParent();
        run("tap iv_close");
        assertTrue(!ad.isShown());
    }

    /**
     * Only onLoaded and onError leave a trace: a line in `got`, with the loaded views kept in
     * `views`.
     */
    FeedAdListener listener() {
        return new FeedAdListener() {
            public void onLoaded(List<View> list) {
                got.add("loaded " + list.size());
                views = list;
            }

            public void onError(String msg) {
                got.add("error " + msg);
            }

            public void onClosed(Integer viewHash) {
            }

            public void onClicked() {
            }

            public void onExposed() {
            }
        };
    }

    @Test
    public void firstAdFillsWhenTheSubAdFailsAndBothFailingIsAnError() throws Exception {
        startGame();
        // The constructor starts the load itself, and "wait 100" advances the main looper so the
        // answer arrives.
        new NativeFeedView(host.front(), "21", listener());
        run("wait 100");
        assertEquals("[loaded 1]", got.toString());
        assertEquals(1, requests("GET /track?fill=f21").size());
        assertEquals(0, requests("GET /track?fill=s21").size());
        assertEquals(1, requests("GET /err?data=").size());
        got.clear();
        new NativeFeedView(host.front(), "22", listener());
        run("wait 100");
        assertEquals("[error feed fill mode no ad]", got.toString());
        // No wait is needed and `got` was not cleared, so the error for the unknown placement is
        // the second entry, after the one for 22.
        new NativeFeedView(host.front(), "99", listener());
        assertEquals("error Request error 11000", got.get(1));
        got.clear();
        new NativeFeedView(host.front(), "23", listener());
        run("wait 100");
        assertEquals("[loaded 1]", got.toString());
        // Exposure is only expected once the view is attached, and adding it to the content view
        // does that.
        host.front().addContentView(views.get(0), new FrameLayout.LayoutParams(-1, -2));
        run("wait 100");
        assertEquals(1, requests("GET /track?expose=f23").size());
        assertEquals(0, requests("GET /track?expose=s23").size());
    }

    @Test
    public void failedKsInitAndGdtRenderStillAnswer() throws Exception {
        Activity a = startGame();
        new NativeFeedView(a, "25", listener());
        run("wait 100");
        assertEquals("[loaded 1]", got.toString());
        got.clear();
        new NativeFeedView(a, "15", listener());
        // The activity is finished right after the request, and the load is still expected to
        // report.
        a.finish();
        run("wait 100");
        assertEquals("[loaded 1]", got.toString());
    }
}
