/*
 * Persists the logged-in user as Gson JSON under one MMKV key and has no in-memory cache, so every
 * getUserInfo and getToken call decodes the stored JSON again. clearUserInfo stores an empty
 * string, which getUserInfo reads back as null.
 */
package com.zendera.module_base.manager.user

import android.text.TextUtils
import com.cbd.buryingpoint.BuryingPointManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.zendera.module_base.config.BaseManager

/**
 * 用户信息管理：以JSON保存在MMKV中
 */
object UserManager {
    private const val KEY_USER_INFO = "key_user_info"

    fun saveUserInfo(userVo: UserVo?) {
        MMKV.defaultMMKV().encode(KEY_USER_INFO, if (userVo == null) "" else Gson().toJson(userVo))
    }

    fun getUserInfo(): UserVo? {
        val json = MMKV.defaultMMKV().decodeString(KEY_USER_INFO)
        return if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, UserVo::class.java)
    }

    fun getToken(): String? {
        return getUserInfo()?.token
    }

    fun clearUserInfo() {
        saveUserInfo(null)
    }

    fun appOpenPoint() {
        // Reports an app-open event using BaseManager's application context.
        BuryingPointManager.getInstance().appOpen(BaseManager.getApplicationContext())
    }
}
