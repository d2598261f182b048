/*
 * Keeps a local copy of notification board images and publishes their file paths through MMKV.
 * getNotifyImgs fetches the URL list, clears the previous cache and stored paths, then starts a
 * background chain. saveImgToLocal downloads one URL with Glide, and its listener calls
 * saveToCache. saveToCache copies the file, then either starts the next index or, at the last
 * index, stores the collected paths as JSON. getLocalPathList reads that JSON back.
 */
package com.dranero.ncklxy.notify;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dranero.ncklxy.GameApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.module_base.retrofit.RetrofitRequest;
import com.zendera.module_base.retrofit.Subscriber;
import com.zendera.module_base.utils.FileUtils;
import com.zendera.module_base.utils.PLog;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NotifyImgManager {
    private static NotifyImgManager instance = null;
    /**
     * URLs from the latest fetch; the download chain indexes into this list.
     */
    private final List<String> urlList = new ArrayList<>();
    /**
     * Copied file paths in URL order, skipping failed downloads or copies.
     */
    private final List<String> pathStrList = new ArrayList<>();
    /**
     * Resolved when the singleton is built, so the application object must exist by the first
     * getInstance call.
     */
    private final File notifyCacheFile = new File(GameApplication.getApplication().getCacheDir(), "notifyCache");
    private NotifyImgManager() {}

    public static NotifyImgManager getInstance() {
        if (instance == null) {
            synchronized (NotifyImgManager.class) {
                if (instance == null) {
                    instance = new NotifyImgManager();
                }
            }
        }
        return instance;
    }

    public void getNotifyImgs(final Context context) {
        RetrofitRequest.INSTANCE.sendGetRequest("/retention/notice/board/img", new HashMap<>(), new Subscriber<List<String>>() {
            @Override
            public void onResult(List<String> result) {
                // 请求接口，获取图片下载地址
                urlList.clear();
                urlList.addAll(result);
                pathStrList.clear();

                // Blanking the key first makes getLocalPathList return null until the chain stores
                // the new list.
                if (notifyCacheFile.exists()) FileUtils.deleteFile(notifyCacheFile);
                MMKV.defaultMMKV().encode("notify_imgs", "");

                // An empty list ends here and leaves the key blank.
                if (urlList.isEmpty()) return;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveImgToLocal(context, 0);
                    }
                }).start();
            }
        });
    }

    private void saveImgToLocal(final Context context, final int index) {
        String url = urlList.get(index);
        PLog.pi("下载url: "+url);

        Glide.with(context).downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // A failed download passes an empty path, so the chain still moves on to the next
                // URL.
                saveToCache(context, "", index);
                // Returning false in both callbacks leaves Glide's own handling of the result in
                // place.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                //下载成功返回File
                saveToCache(context, resource.getAbsolutePath(), index);
                return false;
            }
        }).preload();
    }

    private void saveToCache(final Context context, String filePath, final int index) {
        if (!TextUtils.isEmpty(filePath)) {
            if (!notifyCacheFile.exists()) notifyCacheFile.mkdir();
            String myCacheDir = notifyCacheFile.getAbsolutePath();

            // Names use the current time in milliseconds and a .png suffix, whatever the source
            // format.
            File saveFile = new File(myCacheDir, "content_" + System.currentTimeMillis() + ".png");
            if (FileUtils.copyFile(filePath, saveFile.getAbsolutePath())) {
                pathStrList.add(saveFile.getAbsolutePath());
            }

            PLog.pi("本地地址: "+saveFile.getAbsolutePath());
        }

        // Example: with three URLs where the second fails, indexes 0 and 1 move on to the next,
        // and index 2 writes a JSON array of two paths.
        if (index == urlList.size()-1) {
            String imgsList = new Gson().toJson(pathStrList);
            MMKV.defaultMMKV().encode("notify_imgs", imgsList);
        } else {
            saveImgToLocal(context, index + 1);
        }
    }

    public List<String> getLocalPathList() {
        String imgs = MMKV.defaultMMKV().decodeString("notify_imgs");
        // Returns null both for a missing key and for the blank value written at the start of each
        // fetch.
        if (TextUtils.isEmpty(imgs)) return null;
        return new Gson().fromJson(imgs, new TypeToken<List<String>>(){}.getType());
    }
}
