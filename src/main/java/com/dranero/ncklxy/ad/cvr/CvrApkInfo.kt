package com.dranero.ncklxy.ad.cvr

/**
 * 本地 apk 文件信息
 */
data class CvrApkInfo(val apkPath: String, val apkPackageName: String, val isInstalled: Boolean)
