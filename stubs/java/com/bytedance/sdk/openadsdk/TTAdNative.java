// Stand-in for Pangle's TTAdNative (the SDK is not served): a load answers with an ad on the main
// looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public interface AppOpenAdListener {
        void onError(int code, String message);

        void onAppOpenAdLoaded(TTAppOpenAd ad);
    }

    /**
     * The timeout is ignored here, whereas Pangle fails a load that runs past it.
     */
    public void loadAppOpenAd(AdSlot adSlot, AppOpenAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onAppOpenAdLoaded(new TTAppOpenAd());
            }
        });
    }
}
