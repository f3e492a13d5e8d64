/*
 * Gives today's date in the default time zone; Locale.US keeps the digits ASCII.
 */
package com.ss.baselib.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * 当天日期, 如 2024-01-31
     */
    public static String getCurrentDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
