package com.jd.ad.sdk;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int jad_back_close = 2131165397;
        public static final int jad_back_ic = 2131165398;
        public static final int jad_border_download_btn = 2131165399;
        public static final int jad_border_view = 2131165400;
        public static final int jad_btn1 = 2131165401;
        public static final int jad_btn_skip_background = 2131165402;
        public static final int jad_close_view = 2131165403;
        public static final int jad_ic_ad = 2131165404;
        public static final int jad_ic_ad_text = 2131165405;
        public static final int jad_ic_close = 2131165406;
        public static final int jad_ic_download_blue = 2131165407;
        public static final int jad_ic_download_font_blue = 2131165408;
        public static final int jad_ic_express_close = 2131165409;
        public static final int jad_jzt_ic = 2131165410;
        public static final int jad_logo_default = 2131165411;
        public static final int jad_logo_no_ic = 2131165412;
        public static final int jad_logo_normal = 2131165413;
        public static final int jad_shape_point_normal = 2131165414;
        public static final int jad_shape_point_select = 2131165415;
        public static final int jad_splash_click_area_arrow = 2131165416;
        public static final int jad_white_close = 2131165417;

        private drawable() {
        }
    }

    public static final class style {
        public static final int JadWebTheme = 2131755255;
        public static final int jad_native_insert_dialog = 2131755775;

        private style() {
        }
    }

    public static final class string {
        public static final int jad_ad_txt = 2131689585;
        public static final int jad_download_now = 2131689586;
        public static final int jad_logo_txt = 2131689587;
        public static final int jad_sdk_name = 2131689588;

        private string() {
        }
    }

    public static final class layout {
        public static final int jad_activity_webview = 2131427445;
        public static final int jad_ad1 = 2131427446;
        public static final int jad_banner_layout = 2131427447;
        public static final int jad_feed_layout_tmp0 = 2131427448;
        public static final int jad_feed_layout_tmp1 = 2131427449;
        public static final int jad_feed_layout_tmp2 = 2131427450;
        public static final int jad_feed_layout_tmp3 = 2131427451;
        public static final int jad_feed_layout_tmp4 = 2131427452;
        public static final int jad_feed_layout_tmp5 = 2131427453;
        public static final int jad_interstitial_layout = 2131427454;
        public static final int jad_skip_btn = 2131427455;
        public static final int jad_splash_click_area_type1 = 2131427456;
        public static final int jad_splash_click_area_type2 = 2131427457;
        public static final int jad_splash_layout = 2131427458;

        private layout() {
        }
    }

    public static final class id {
        public static final int jad_banner_pointId = 2131231331;
        public static final int jad_close = 2131231332;
        public static final int jad_download = 2131231333;
        public static final int jad_glide_custom_view_target_tag = 2131231334;
        public static final int jad_image = 2131231335;
        public static final int jad_logo = 2131231336;
        public static final int jad_native_insert_ad_img = 2131231337;
        public static final int jad_native_insert_ad_root = 2131231338;
        public static final int jad_source = 2131231339;
        public static final int jad_splash_click_area_container = 2131231340;
        public static final int jad_splash_image = 2131231341;
        public static final int jad_splash_skip_btn = 2131231342;
        public static final int jad_src = 2131231343;
        public static final int jad_title = 2131231344;
        public static final int jad_toolbar_back = 2131231345;
        public static final int jad_toolbar_back_1 = 2131231346;
        public static final int jad_toolbar_title = 2131231347;
        public static final int jad_webView = 2131231348;
        public static final int rl_ad_image = 2131232144;
        public static final int tv_count = 2131232397;

        private id() {
        }
    }

    public static final class color {
        public static final int jad_color_accent = 2131034227;
        public static final int jad_color_primary = 2131034228;
        public static final int jad_color_primary_dark = 2131034229;
        public static final int jad_common_half_alpha = 2131034230;
        public static final int jad_common_white = 2131034231;
        public static final int jad_default_window_bg = 2131034232;
        public static final int jad_white = 2131034233;

        private color() {
        }
    }

}
