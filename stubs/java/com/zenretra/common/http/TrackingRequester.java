// Stand-in for the zenretra ad SDK (com.zenretra.common): sends a tracking url as a GET on a worker
// thread.
package com.zenretra.common.http;

import android.util.Log;

import com.zenretra.hads.net.request.TrackingRequestParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackingRequester {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void request(String url, int flags, TrackingRequestParams params, Callback callback) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                Log.w("TrackingRequester", "tracking failed " + url, e);
            }
        });
    }

    public interface Callback {
    }
}
