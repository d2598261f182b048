package com.dranero.ncklxy.view.barrage

/**
 * 弹幕：头像和文字
 */
data class Barrage(val headUrl: String?, val desc: String?)
