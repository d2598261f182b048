/*
 * String ids for view-show tracking, where each value equals its field name.
 * SimpleRewardVideoAdUtils uses the AD ids, one for each ad callback.
 */
package com.zendera.module_base.burypoint;

/**
 * 打点：页面与广告曝光id
 */
public class BusyPointButtonViewQuery {

    public static class Home {
        public static final String VIEW_COCOS = "VIEW_COCOS";
    }

    public static class AD {
        public static final String onAdLoad = "onAdLoad";
        public static final String onAdError = "onAdError";
        public static final String onAdViewShow = "onAdViewShow";
        public static final String onAdViewClick = "onAdViewClick";
        public static final String onAdClose = "onAdClose";
    }
}
