/*
 * Formats doubles as strings with floor rounding. FLOOR goes toward negative infinity, so 2.999
 * gives 2.99 with two digits and -1.2 gives -2 with none.
 */
package com.ss.baselib.base.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatUtils {
    /**
     * 不保留小数, 向下取整
     */
    public static String parseToNoDigitFloor(double value) {
        DecimalFormat format = new DecimalFormat("0");
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(value);
    }

    /**
     * 保留两位小数, 向下取整
     */
    public static String parseToTwoDigit(double value) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(value);
    }
}
