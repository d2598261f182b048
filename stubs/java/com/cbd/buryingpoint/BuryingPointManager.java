// Stand-in for the burying-point SDK (com.cbd.buryingpoint.BuryingPointManager): keeps each event in memory
// (its name and fields as JSON) and logs it.
package com.cbd.buryingpoint;

import android.content.Context;
import android.util.Log;

import com.cbd.buryingpoint.bean.BuryPointForViewShow;
import com.cbd.buryingpoint.bean.BusyPointForClickVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BuryingPointManager {
    private static final BuryingPointManager INSTANCE = new BuryingPointManager();
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static BuryingPointManager getInstance() {
        return INSTANCE;
    }

    private void keep(String name, Object fields) {
        String event = name + " " + new Gson().toJson(fields);
        events.add(event);
        Log.i("BuryingPoint", event);
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    public void buttonClick(BusyPointForClickVo vo) {
        keep("buttonClick", vo);
    }

    public void buttonClick(Context context, BusyPointForClickVo vo) {
        keep("buttonClick", vo);
    }

    public void viewShow(Context context, BuryPointForViewShow vo) {
        keep("viewShow", vo);
    }

    public void userLoginEvent(String userId) {
        keep("userLogin", map("userId", userId));
    }

    public void pageOpen(Context context, String pageName, String referPage, String sessionId, String itemId, String itemName) {
        keep("pageOpen", map("pageName", pageName, "referPage", referPage, "sessionId", sessionId, "itemId", itemId, "itemName", itemName));
    }

    public void pageClose(Context context, String pageName, String sessionId, String showTime, String itemId, String itemName) {
        keep("pageClose", map("pageName", pageName, "sessionId", sessionId, "showTime", showTime, "itemId", itemId, "itemName", itemName));
    }

    public void appOpen(Context context) {
        keep("appOpen", map());
    }
}
