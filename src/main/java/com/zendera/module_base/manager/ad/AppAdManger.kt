package com.zendera.module_base.manager.ad

import com.zendera.module_base.retrofit.RetrofitRequest
import com.zendera.module_base.retrofit.Subscriber

/**
 * 广告位配置：key -> 广告位id
 */
class AppAdManger {
    private val placeIdMap = HashMap<String, String>()

    fun loadAdPlaceIdConfig() {
        RetrofitRequest.sendGetRequest("/ad/place/config", null, object : Subscriber<HashMap<String, String>>() {
            override fun onResult(t: HashMap<String, String>?) {
                if (t != null) {
                    placeIdMap.clear()
                    placeIdMap.putAll(t)
                }
            }
        })
    }

    /**
     * 配置未返回或key未知时为""
     */
    fun getAdPlaceId(key: String?): String {
        return placeIdMap[key] ?: ""
    }

    companion object {
        private val sInstance = AppAdManger()

        fun getInstance(): AppAdManger = sInstance
    }
}
