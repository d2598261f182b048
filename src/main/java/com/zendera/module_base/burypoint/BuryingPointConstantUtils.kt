/*
 * Kotlin entry points for tracking that pass every argument unchanged to the BuryingPointManager
 * singleton. They cover button clicks, view exposures, user login, and page open and close events
 * with session and item ids. Each call forwards straight through, so any null handling happens in
 * the manager.
 */
package com.zendera.module_base.burypoint

import android.content.Context
import com.cbd.buryingpoint.BuryingPointManager
import com.cbd.buryingpoint.bean.BuryPointForViewShow
import com.cbd.buryingpoint.bean.BusyPointForClickVo

/**
 * 打点工具：转交给BuryingPointManager
 */
object BuryingPointConstantUtils {

    fun buttonClick(context: Context?, vo: BusyPointForClickVo) {
        BuryingPointManager.getInstance().buttonClick(context, vo)
    }

    fun viewShow(context: Context?, vo: BuryPointForViewShow) {
        BuryingPointManager.getInstance().viewShow(context, vo)
    }

    fun userLoginEvent(userId: String?) {
        BuryingPointManager.getInstance().userLoginEvent(userId)
    }

    fun pageOpen(context: Context?, pageName: String?, referPage: String?, sessionId: String?, itemId: String?, itemName: String?) {
        BuryingPointManager.getInstance().pageOpen(context, pageName, referPage, sessionId, itemId, itemName)
    }

    /**
     * showTime is a String and is passed through as is. pageOpen and pageClose share the pageName,
     * sessionId, itemId and itemName arguments.
     */
    fun pageClose(context: Context?, pageName: String?, sessionId: String?, showTime: String?, itemId: String?, itemName: String?) {
        BuryingPointManager.getInstance().pageClose(context, pageName, sessionId, showTime, itemId, itemName)
    }
}
