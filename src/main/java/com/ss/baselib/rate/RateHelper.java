/*
 * Decides from stored preferences and device checks whether to show the rating dialog, and shows
 * it only when every check passes. Both methods run the same checks in the same order: the show
 * flag, the show count, at least one hour since the last show, a working network and a store app
 * being present. Each refusal calls finish(false) on a non-null listener and returns false. A true
 * result means the dialog was shown with the listener passed to it. The count and the last-show
 * time are only read here.
 */
package com.ss.baselib.rate;

import android.content.Context;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.dialog.RateDialog;

public class RateHelper {

    public static boolean showRateDialog(Context context, RateDialogListener rateDialogListener) {
        // 禁止显示
        if (!SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.KEY_RATE_SHOULD_SHOW, true)) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        // 已经显示了两次, 不再显示
        if (SharedPreferencesDataManager.getInstance().getInt(SharedPreferencesDataManager.KEY_RATE_SHOW_TIMES, 0) >= 2) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        // 间隔1小时显示
        long lastShowPromoteTime = SharedPreferencesDataManager.getInstance().getLong(SharedPreferencesDataManager.KEY_RATE_PRE_SHOW_TIME, 0);
        // With no stored time, the default of 0 makes the gap huge, so this check passes. A stored
        // time later than now gives a negative gap and refuses. One hour is 60*60*1000 = 3,600,000
        // ms.
        if ((System.currentTimeMillis()-lastShowPromoteTime) < 60*60*1000L) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        // 没有网络时不显示
        if (!AppUtils.isNetworkOK()) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        // 不存在谷歌商店
        if (!AppUtils.isMarketExist(BaseLibApp.getAppContext())) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        RateDialog rate = new RateDialog(context, rateDialogListener);
        rate.show();
        return true;
    }

    /**
     * Same as showRateDialog except that the count test uses greater than. A count of exactly 2
     * still passes here but is refused there.
     */
    public static boolean showRateDialogLenient(Context context, RateDialogListener rateDialogListener) {
        // 禁止显示
        if (!SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.KEY_RATE_SHOULD_SHOW, true)) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        // 已经显示了两次以上, 不再显示
        if (SharedPreferencesDataManager.getInstance().getInt(SharedPreferencesDataManager.KEY_RATE_SHOW_TIMES, 0) > 2) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        // 间隔1小时显示
        long lastShowPromoteTime = SharedPreferencesDataManager.getInstance().getLong(SharedPreferencesDataManager.KEY_RATE_PRE_SHOW_TIME, 0);
        if ((System.currentTimeMillis()-lastShowPromoteTime) < 60*60*1000L) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        // 没有网络时不显示
        if (!AppUtils.isNetworkOK()) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        // 不存在谷歌商店
        if (!AppUtils.isMarketExist(BaseLibApp.getAppContext())) {
            if (rateDialogListener != null) {
                rateDialogListener.finish(false);
            }
            return false;
        }

        RateDialog rate = new RateDialog(context, rateDialogListener);
        rate.show();
        return true;
    }
}
