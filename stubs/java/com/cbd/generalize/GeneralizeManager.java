// Stand-in for the generalize (promotion analytics) SDK (com.cbd.generalize.GeneralizeManager): keeps each report
// in memory and logs it.
package com.cbd.generalize;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneralizeManager {
    private static final GeneralizeManager INSTANCE = new GeneralizeManager();
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static GeneralizeManager getInstance() {
        return INSTANCE;
    }

    private void keep(String event) {
        events.add(event);
        Log.i("Generalize", event);
    }

    public void reportAnalysis(String name) {
        keep("analysis " + name);
    }

    public void reportAnalysis(String name, String value) {
        keep("analysis " + name + " " + value);
    }

    public void reportUserWithdraw(String value) {
        keep("userWithdraw " + value);
    }

    public void reportNewUserTaskFinish() {
        keep("newUserTaskFinish");
    }
}
