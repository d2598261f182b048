/*
 * Click-tracking ids for the invite screens. Each constant's value is exactly its own name, so the
 * name is the string that gets reported. They are plain strings with no lookup, so changing a
 * value changes what the tracking side receives, and renaming a field without also changing its
 * value breaks the rule that name equals value.
 */
package com.zendera.module_base.burypoint;

/**
 * 打点：邀请相关按钮id
 */
public class BusyPointConstant {
    public static final String yq_txcg_click_jxzq = "yq_txcg_click_jxzq";
    public static final String yq_txcg_click_jxzq_gb = "yq_txcg_click_jxzq_gb";
    public static final String yq_txxq_click_ljtx = "yq_txxq_click_ljtx";
    public static final String yq_txxq_click_txjl = "yq_txxq_click_txjl";
    public static final String yq_txxq_jgtx_click_je = "yq_txxq_jgtx_click_je";
    public static final String yq_txxq_yqtx_click_je = "yq_txxq_yqtx_click_je";
    public static final String yq_xq_click_fzyqm = "yq_xq_click_fzyqm";
    public static final String yq_xq_click_gz = "yq_xq_click_gz";
    public static final String yq_xq_click_txyqm = "yq_xq_click_txyqm";
    public static final String yq_xq_gz_click_gb = "yq_xq_gz_click_gb";
    public static final String yq_xq_gz_click_ty = "yq_xq_gz_click_ty";
    public static final String yq_xq_txyqm_click_gb = "yq_xq_txyqm_click_gb";
    public static final String yq_xq_txyqm_click_tj = "yq_xq_txyqm_click_tj";
    public static final String yq_xq_wdhy_click_hylb = "yq_xq_wdhy_click_hylb";
    public static final String yq_xq_wdhy_click_ljyq = "yq_xq_wdhy_click_ljyq";
    public static final String yq_xq_wdsy_click_qtx = "yq_xq_wdsy_click_qtx";
}
