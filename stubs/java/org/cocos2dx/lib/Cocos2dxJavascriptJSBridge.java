// Stand-in for the Cocos2d-x script bridge (org.cocos2dx.lib.Cocos2dxJavascriptJSBridge): evalString prints the
// script string and keeps it in a static list.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJSBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static void evalString(String value) {
        synchronized (scripts) {
            scripts.add(value);
        }
        Log.i("Cocos2dxJS", value);
    }
}
