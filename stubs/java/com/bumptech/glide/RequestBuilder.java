// Stand-in for Glide (com.bumptech.glide.RequestBuilder): downloads the url (URLConnection) into a cache file
// on a worker thread; into(ImageView) decodes it with BitmapFactory (circle crop when asked) and sets it on the
// main thread; preload() reports the file to the listener on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<T> {
    private static final ExecutorService WORKER = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private String url;
    private RequestListener<T> listener;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void preload() {
        final Target<T> target = new Target<T>() {
        };
        WORKER.execute(() -> {
            try {
                boolean cached = cacheFile().exists();
                final File file = fetch();
                MAIN.post(() -> {
                    if (listener != null) {
                        listener.onResourceReady((T) file, url, target,
                                cached ? DataSource.DATA_DISK_CACHE : DataSource.REMOTE, true);
                    }
                });
            } catch (Exception e) {
                fail(e, target);
            }
        });
    }

    /**
     * Unlike Glide, this makes no main-thread check and returns nothing, and a success never
     * reaches the listener; only a failure does.
     */
    public void into(final ImageView view) {
        final Object request = new Object();
        CURRENT.put(view, request);
        WORKER.execute(() -> {
            try {
                // The whole file is decoded at full size with no memory cache, while Glide
                // downsamples to the view's size and caches in memory.
                Bitmap bitmap = BitmapFactory.decodeFile(fetch().getPath());
                if (bitmap == null) {
                    throw new GlideException("Failed to decode " + url);
                }
                final Bitmap shown = options.isCircleCrop() ? circle(bitmap) : bitmap;
                MAIN.post(() -> {
                    if (CURRENT.get(view) == request) {
                        view.setImageBitmap(shown);
                    }
                });
            } catch (Exception e) {
                fail(e, null);
            }
        });
    }

    private void fail(Exception e, final Target<T> target) {
        Log.w("Glide", "Load failed for " + url + ": " + e);
        final GlideException error = e instanceof GlideException ? (GlideException) e : new GlideException("Fetch failed", e);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onLoadFailed(error, url, target, true);
            }
        });
    }

    private File cacheFile() {
        File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        // The file name comes from the url's hashCode and length, not from Glide's own disk-cache
        // keys.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".0");
    }

    private File fetch() throws Exception {
        if (url == null || url.isEmpty()) {
            throw new GlideException("Received null model");
        }
        File file = cacheFile();
        synchronized (RequestBuilder.class) {
            if (file.exists()) return file;
        }
        File tmp = new File(file.getPath() + ".tmp" + Thread.currentThread().getId());
        URLConnection conn = new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        synchronized (RequestBuilder.class) {
            if (!file.exists() && !tmp.renameTo(file)) {
                throw new GlideException("Failed to write cache file " + file);
            }
            tmp.delete();
        }
        return file;
    }

    private static Bitmap circle(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
