/*
 * String helpers for emptiness checks, compact dates and money conversion.
 */
package com.zendera.module_base.utils;

import com.zendera.module_base.config.BaseConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // Whitespace-only text counts as non-empty.
        return str == null || str.length() == 0;
    }

    public static String getDateString4NoLine(long time) {
        // Formats in the device time zone as eight digits with no separators; a new formatter on
        // each call avoids sharing a SimpleDateFormat across threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 金额换算：value / BaseConstants.ratio，保留scale位小数（舍去多余位）
     */
    public static String toRmb(int value, int scale) {
        // RoundingMode.DOWN truncates toward zero: with a ratio of 100, toRmb(1999, 1) gives 19.9.
        // A zero ratio throws ArithmeticException, and toPlainString avoids exponent notation.
        return new BigDecimal(value).divide(new BigDecimal(BaseConstants.ratio), scale, RoundingMode.DOWN).toPlainString();
    }
}
