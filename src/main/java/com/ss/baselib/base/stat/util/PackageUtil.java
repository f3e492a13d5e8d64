/*
 * Tries a store link and falls back to a browser link; the result says only whether the store
 * opened, not whether the browser did.
 */
package com.ss.baselib.base.stat.util;

import android.content.Context;

import com.ss.baselib.base.util.AppUtils;

public class PackageUtil {
    /**
     * 先打开商店, 打不开时用浏览器打开备用地址
     *
     * @return 商店是否打开
     */
    public static boolean goToMarketOrBrowser(Context context, String marketUri, String browserUri) {
        if (AppUtils.gotoMarket(context, marketUri)) {
            return true;
        }
        AppUtils.gotoBrowser(context, browserUri);
        return false;
    }
}
