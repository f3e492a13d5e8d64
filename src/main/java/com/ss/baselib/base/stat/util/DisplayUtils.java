/*
 * Converts density-independent sizes to pixels and reports screen size, diagonal and density from
 * the context's DisplayMetrics.
 */
package com.ss.baselib.base.stat.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // gives 27.5, then 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕对角线英寸数
     */
    public static Double getScreenInch(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        // Pixels over dpi give inches per side; the diagonal is rounded to one decimal, so 3 by 4
        // inches gives 5.0.
        return Math.round(Math.sqrt(width * width + height * height) * 10) / 10.0;
    }

    /**
     * 宽x高, 单位像素
     */
    public static String screenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static Integer dpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
