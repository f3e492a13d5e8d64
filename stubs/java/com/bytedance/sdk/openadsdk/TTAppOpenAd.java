// Stand-in for Pangle's TTAppOpenAd (the SDK is not served): showing it calls onAdShow, then
// onAdCountdownToZero.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAppOpenAd {
    private AppOpenAdInteractionListener listener;

    public interface AppOpenAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdClicked();

        void onAdCountdownToZero();
    }

    public void setOpenAdInteractionListener(AppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Displays nothing and ignores activity.
     */
    public void showAppOpenAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onAdCountdownToZero();
        }
    }
}
