/*
 * Slot keys passed to AppAdManger.getAdPlaceId, which maps each one to its server-configured place
 * id, or "" when none is configured.
 */
package com.zendera.module_base.manager.ad

/**
 * 广告位key
 */
object AppAdService {
    val GY_VIDEO_AD = "GY_VIDEO_AD"
    val GY_FULL_AD = "GY_FULL_AD"
    val SUPER_VIDEO_AD = "SUPER_VIDEO_AD"
    val GY_BANNER_AD = "GY_BANNER_AD"
    val ORCHARD_CONFIG_INTERSTITIAL = "ORCHARD_CONFIG_INTERSTITIAL"
    val WALLET_WEB_INSERTAD = "WALLET_WEB_INSERTAD"

    val GY_SPLASH_AD = "GY_SPLASH_AD"
}
