/*
 * Shortcuts for click tracking and withdrawal reporting; the click path supplies BaseManager's
 * application context.
 */
package com.zendera.module_base.utils;

import com.cbd.buryingpoint.bean.BusyPointForClickVo;
import com.cbd.generalize.GeneralizeManager;
import com.zendera.module_base.burypoint.BuryingPointConstantUtils;
import com.zendera.module_base.config.BaseManager;

/**
 * 打点简写
 */
public class SimpleUtils {

    public static void clickPointAll(String btnName) {
        // With no value, the click is reported with a null item id.
        clickPointAll(btnName, null);
    }

    /**
     * value作为itemId上报
     */
    public static void clickPointAll(String btnName, String value) {
        BusyPointForClickVo vo = BusyPointForClickVo.Companion.createBusyPointForClickVo();
        vo.setButtonId(btnName);
        // value may be null, as the one-argument overload passes.
        vo.setItemId(value);
        BuryingPointConstantUtils.INSTANCE.buttonClick(BaseManager.INSTANCE.getApplicationContext(), vo);
    }

    public static void reportUserWithdraw(String money) {
        // The amount string is passed through unchanged.
        GeneralizeManager.getInstance().reportUserWithdraw(money);
    }
}
