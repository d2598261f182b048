// Stand-in for the zenretra ad SDK (com.zenretra.sdk): reads the placement map
// ("<id>_nativeModel" -> {"adInfo": {...}}) from the JSON file FILE_NAME in the app's files folder,
// which a test or run writes; null when the file is missing or unreadable.
package com.zenretra.sdk.config;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenretra.sdk.model.AdInfoHolder;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;

public class AdConfigLoader {
    public static final String FILE_NAME = "zenretra_ad_config.json";

    public static HashMap<String, AdInfoHolder> loadConfig(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            return new Gson().fromJson(reader, new TypeToken<HashMap<String, AdInfoHolder>>() {
            }.getType());
        } catch (Exception e) {
            Log.w("AdConfigLoader", "bad config " + file, e);
            return null;
        }
    }
}
