/*
 * Keeps the map from ad slot key to place id in memory and mirrors the last server copy as JSON in
 * MMKV. loadAdPlaceIdConfig refreshes both on success. getAdPlaceId fills an empty in-memory map
 * from MMKV on first use.
 */
package com.zendera.module_base.manager.ad

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber

/**
 * 广告位配置：key -> 广告位id（存入MMKV，下次启动先用上次的配置）
 */
class AppAdManger {
    private val placeIdMap = HashMap<String, String>()

    fun loadAdPlaceIdConfig() {
        RetrofitRequest.sendGetRequest("/ad/place/config", null, object : Subscriber<HashMap<String, String>>() {
            override fun onResult(t: HashMap<String, String>?) {
                if (t != null) {
                    // The map is replaced rather than merged, so keys missing from the new
                    // response disappear; null data leaves the old map and the stored copy
                    // untouched.
                    placeIdMap.clear()
                    placeIdMap.putAll(t)
                    MMKV.defaultMMKV().encode(KEY_AD_PLACE, Gson().toJson(t))
                }
            }
        })
    }

    /**
     * 配置未返回（也没有上次的配置）或key未知时为""
     */
    fun getAdPlaceId(key: String?): String {
        // An empty map triggers the MMKV read on every call until a non-empty map arrives, for
        // example when nothing was ever stored or the server sent {}.
        if (placeIdMap.isEmpty()) {
            val json = MMKV.defaultMMKV().decodeString(KEY_AD_PLACE)
            if (!json.isNullOrEmpty()) placeIdMap.putAll(Gson().fromJson<HashMap<String, String>>(json, object : TypeToken<HashMap<String, String>>() {}.type))
        }
        // A null key also yields "", because a HashMap lookup with null simply misses here.
        return placeIdMap[key] ?: ""
    }

    companion object {
        private const val KEY_AD_PLACE = "ad_place_config"
        private val sInstance = AppAdManger()

        fun getInstance(): AppAdManger = sInstance
    }
}
