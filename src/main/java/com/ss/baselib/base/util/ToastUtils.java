/*
 * Shows a short toast from a string resource, using the app context from AppUtils, placed at the
 * bottom center.
 */
package com.ss.baselib.base.util;

import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    /**
     * 底部短时提示
     */
    public static void showBottomShortToast(int resId) {
        Toast toast = Toast.makeText(AppUtils.getAppContext(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
