// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): keeps the events in memory and logs them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    /**
     * Not in the real agent: events are kept here, not uploaded.
     */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public enum PageMode {
        AUTO
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
        Log.i("MobclickAgent", "onEvent " + eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "setPageCollectionMode " + mode);
    }
}
